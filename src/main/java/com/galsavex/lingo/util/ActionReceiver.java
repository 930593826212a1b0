/*
 * Forwards every broadcast it receives, whatever the intent, to a single Listener callback; a null
 * listener makes it do nothing.
 */
package com.galsavex.lingo.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ActionReceiver extends BroadcastReceiver {
  private final Listener listener;

  public interface Listener {
    public void onAction();
  }

  public ActionReceiver(Listener l) {
    listener = l;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (listener  != null) {
      listener.onAction();
    }
  }
}
