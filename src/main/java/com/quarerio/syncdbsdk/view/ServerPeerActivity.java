/*
 * Server screen that initializes SyncManager2 and starts its endpoint listener as soon as it is
 * created, then hands RECEIVE_DATA local broadcasts to DataReceiver. The receiver is registered in
 * onResume and removed in onPause, so broadcasts sent while the screen is paused are not handled
 * here.
 */
package com.quarerio.syncdbsdk.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import databinding.ServerPeerBinding;

import receiver.DataReceiver;

import app.sync.SyncManager2;

public final class ServerPeerActivity extends BaseActivity {

	public final String tag = "ServerPeerActivityCon";

	public ServerPeerBinding binding;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ServerPeerBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		connectToServer();
	}

	public final void connectToServer() {
		SyncManager2 instance = SyncManager2.INSTANCE.getInstance();
		if (instance != null) {
			instance.init(this);
		}
		// The listener starts even when getInstance() returned null and init was skipped.
		SyncManager2.INSTANCE.startEndpointListener(this, "USERNAME", "PASSWORD");
	}

	@Override
	public void onResume() {
		super.onResume();
		registerBroadcastReceiver();
	}

	@Override
	public void onPause() {
		unregisterBroadcastReceiver();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// After onPause has already unregistered, this second call finds nothing left to remove.
		unregisterBroadcastReceiver();
		super.onDestroy();
	}

	public final void registerBroadcastReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("RECEIVE_DATA");
		// No prior unregister is needed because every onResume is matched by an onPause that
		// removes the receiver.
		LocalBroadcastManager.getInstance(this).registerReceiver(localBroadcastReceiver, filter);
	}

	// Unregister BroadcastReceiver
	public final void unregisterBroadcastReceiver() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(localBroadcastReceiver);
	}

	// BroadcastReceiver
	public final BroadcastReceiver localBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent != null ? intent.getAction() : null;
			// Any other action, a null action or a null intent is ignored.
			if ("RECEIVE_DATA".equals(action)) {
				if (intent.hasExtra("DATA")) {
					String data = intent.getStringExtra("DATA");
					// A DATA extra that is present but null is passed on as an empty string.
					if (data == null) {
						data = "";
					}
					DataReceiver.handleData(ServerPeerActivity.this, data);
				}
			}
		}
	};
}
