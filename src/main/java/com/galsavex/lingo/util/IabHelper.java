/*
 * Wraps the store's billing service in a set-up step, an owned-products query and a two-part
 * purchase flow. startSetup creates the service, and the query and purchase calls throw
 * ServiceException until it has run. dispose clears it again. queryInventoryAsync parses each
 * owned purchase's JSON into an Inventory keyed by sku and posts the result to the main looper.
 * launchPurchaseFlow stores the request code and listener when the store accepts the request, and
 * handleActivityResult consumes that pair once, when the matching result arrives.
 */
package com.galsavex.lingo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;

/**
 * Talks to the store's in-app billing service: set-up, the owned products and the purchase flow.
 * Listeners are called on the main thread.
 */
public class IabHelper {
  /**
   * Holds the application context, so the helper keeps no reference to the activity that created
   * it.
   */
  private final Context context;
  /**
   * Null before startSetup and after dispose; checkSetup tests this field to refuse queries and
   * purchases.
   */
  private InAppBillingService service;
  private boolean debugLogging = false;
  /**
   * Set together with purchaseListener only when a buy request is accepted. A non-null
   * purchaseListener also marks that a purchase result is still awaited.
   */
  private int purchaseRequestCode;
  private OnPurchaseFinishedListener purchaseListener;

  public interface OnSetupFinishedListener {
    void onSetupFinished(ErrorInfo result);
  }

  public interface QueryInventoryFinishedListener {
    void onQueryInventoryFinished(ErrorInfo result, Inventory inventory);
  }

  public interface OnPurchaseFinishedListener {
    void onPurchaseFinished(ErrorInfo result, Purchase purchase);
  }

  /** The public key would verify the store's signatures; this helper checks none. */
  public IabHelper(Context context, String publicKey) {
    this.context = context.getApplicationContext();
  }

  public void enableDebugLogging(boolean enable) {
    debugLogging = enable;
  }

  /** Reports whether in-app billing is supported. */
  public void startSetup(OnSetupFinishedListener listener) {
    // Each call makes a new service instance, so calling startSetup again replaces the earlier
    // one.
    service = new InAppBillingService();
    int response = service.isBillingSupported(context.getPackageName());
    log("setup: " + response);
    // The listener is called before startSetup returns, on the caller's thread. Any response other
    // than 0 is reported as unsupported.
    listener.onSetupFinished(new ErrorInfo(response,
        response == 0 ? "Setup successful." : "In-app billing is not supported."));
  }

  /** Fetches the owned purchases and reports them later on the main thread. */
  public void queryInventoryAsync(final QueryInventoryFinishedListener listener)
      throws ServiceException {
    checkSetup();
    final Inventory inventory = new Inventory();
    ErrorInfo info = new ErrorInfo(0, "Inventory refreshed.");
    try {
      // Each JSON string becomes one Purchase. A later purchase with the same sku replaces the
      // earlier one in the map.
      for (String json : service.getPurchases(context.getPackageName())) {
        Purchase purchase = new Purchase(json);
        inventory.purchases.put(purchase.getSku(), purchase);
      }
    } catch (JSONException e) {
      // A parse error ends the loop, so the inventory holds only the purchases read before it.
      // That partial inventory is still delivered, with this failure result.
      info = new ErrorInfo(-1002, "Failed to parse purchase data.");
    }
    // A final copy is needed because the anonymous Runnable can capture only effectively final
    // locals, and info is reassigned in the catch.
    final ErrorInfo result = info;
    // Posting delays the listener until the main looper runs its queue, even when this method is
    // itself called on the main thread.
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        listener.onQueryInventoryFinished(result, inventory);
      }
    });
  }

  /**
   * Asks the store for the purchase: a refusal is reported at once, else the store's purchase
   * screen answers through handleActivityResult.
   */
  public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
      OnPurchaseFinishedListener listener, String payload) throws ServiceException {
    checkSetup();
    Bundle buy = service.getBuyIntent(context.getPackageName(), sku, payload);
    int response = buy.getInt("RESPONSE_CODE");
    log("buy " + sku + ": " + response);
    // A refusal calls the listener at once and returns before the fields are set. Any request code
    // and listener stored by an earlier flow are left as they were.
    if (response != 0) {
      listener.onPurchaseFinished(new ErrorInfo(response, "Unable to buy item."), null);
      return;
    }
    // These are stored before the activity starts so that handleActivityResult can match its
    // result. A second launch before that result replaces the first listener.
    purchaseRequestCode = requestCode;
    purchaseListener = listener;
    activity.startActivityForResult((Intent) buy.getParcelable("BUY_INTENT"), requestCode);
  }

  /** Returns false for a request that is not this helper's purchase. */
  public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
    // A different request code, or no pending listener (never launched, already handled or
    // disposed), returns false and leaves the result to the caller's other handling.
    if (requestCode != purchaseRequestCode || purchaseListener == null) {
      return false;
    }
    // The listener is cleared before it is called. A repeated result for the same code then
    // returns false, so the listener fires only once.
    OnPurchaseFinishedListener listener = purchaseListener;
    purchaseListener = null;
    // With no data the response is 6, and data without the extra reads as 0. Example:
    // RESULT_CANCELED with response 0 takes the failure branch and is reported as response 1, so a
    // failure never carries the success code 0.
    int response = data == null ? 6 : data.getIntExtra("RESPONSE_CODE", 0);
    if (resultCode != Activity.RESULT_OK || response != 0) {
      listener.onPurchaseFinished(new ErrorInfo(response == 0 ? 1 : response, "Purchase not made."), null);
      return true;
    }
    // An OK result still ends as -1002 when the purchase JSON does not parse or lacks productId.
    try {
      listener.onPurchaseFinished(new ErrorInfo(0, "Success."),
          new Purchase(data.getStringExtra("INAPP_PURCHASE_DATA")));
    } catch (JSONException e) {
      listener.onPurchaseFinished(new ErrorInfo(-1002, "Failed to parse purchase data."), null);
    }
    return true;
  }

  /**
   * After this, queries and purchases throw until startSetup runs again, and a late purchase
   * result returns false.
   */
  public void dispose() {
    service = null;
    purchaseListener = null;
  }

  private void checkSetup() throws ServiceException {
    if (service == null) {
      throw new ServiceException(-1, "Billing is not set up.");
    }
  }

  private void log(String message) {
    if (debugLogging) {
      Log.d("IabHelper", message);
    }
  }
}
