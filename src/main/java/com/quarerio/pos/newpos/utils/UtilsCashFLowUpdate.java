/*
 * Relays in-app cash-flow update broadcasts to a listener. registerReceiver subscribes the single
 * receiver instance to ACTION_UPDATE through LocalBroadcastManager. unRegisterReceiver removes
 * that same instance, so each registration is ended by a matching unregister call.
 */
package com.quarerio.pos.newpos.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quarerio.pos.newpos.callback.UpdateCashFlowListener;
import com.quarerio.pos.receiver.UpdateUICashFlowReceiver;

public class UtilsCashFLowUpdate {
  private final Context context;
  private final UpdateCashFlowListener updateCashFlowListener;
  public static final String ACTION_UPDATE = "com.quarerio.pos.UPDATE_CASHFLOW_UI";

  /**
   * Runs the parent receiver's handling first, then calls updateUI only for ACTION_UPDATE intents.
   */
  private UpdateUICashFlowReceiver updateUICashFlowReceiver = new UpdateUICashFlowReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      super.onReceive(context, intent);
      switch (intent.getAction()) {
        case ACTION_UPDATE:
          updateCashFlowListener.updateUI();
          break;
      }
    }
  };

  public UtilsCashFLowUpdate(Context context, UpdateCashFlowListener updateCashFlowListener) {
    this.context = context;
    this.updateCashFlowListener = updateCashFlowListener;
  }

  public void registerReceiver() {
    IntentFilter filter = new IntentFilter(ACTION_UPDATE);
    LocalBroadcastManager.getInstance(context).registerReceiver(updateUICashFlowReceiver, filter);
  }

  public void unRegisterReceiver() {
    LocalBroadcastManager.getInstance(context).unregisterReceiver(updateUICashFlowReceiver);
  }
}
