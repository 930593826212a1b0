package com.galsavex.lingo.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The player's owned products by sku.
 */
public class Inventory {
  final Map<String, Purchase> purchases = new HashMap<>();

  /** Returns null when the product is not owned. */
  public Purchase getPurchase(String sku) {
    return purchases.get(sku);
  }
}
