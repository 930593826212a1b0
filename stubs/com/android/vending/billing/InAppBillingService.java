package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the store's in-app billing service, which is not rebuilt: billing is supported,
 * nothing can be paid for, so every purchase request is refused (response 6, error), and the
 * player owns nothing until a test's own call adds a purchase to purchases.
 */
public class InAppBillingService {

	public static final int RESPONSE_OK = 0;
	public static final int RESPONSE_ERROR = 6;

	/** Owned purchases, each as the store's purchase JSON (productId, developerPayload). */
	public static final List<String> purchases = new ArrayList<>();

	public int isBillingSupported(String packageName) {
		return RESPONSE_OK;
	}

	public List<String> getPurchases(String packageName) {
		return new ArrayList<>(purchases);
	}

	/** RESPONSE_CODE, and BUY_INTENT (the store's purchase screen) when the store sells. */
	public Bundle getBuyIntent(String packageName, String sku, String developerPayload) {
		Bundle response = new Bundle();
		response.putInt("RESPONSE_CODE", RESPONSE_ERROR);
		return response;
	}
}
