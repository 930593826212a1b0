/*
 * Parses a purchase JSON string once and keeps its productId as the sku, along with its
 * developerPayload.
 */
package com.galsavex.lingo.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An owned product, read from the store's purchase JSON.
 */
public class Purchase {
  private final String sku;
  private final String developerPayload;

  public Purchase(String json) throws JSONException {
    JSONObject purchase = new JSONObject(json);
    sku = purchase.getString("productId");
    // optString turns a missing payload into an empty string, while getString above throws
    // JSONException for a missing productId.
    developerPayload = purchase.optString("developerPayload");
  }

  public String getSku() {
    return sku;
  }

  public String getDeveloperPayload() {
    return developerPayload;
  }
}
