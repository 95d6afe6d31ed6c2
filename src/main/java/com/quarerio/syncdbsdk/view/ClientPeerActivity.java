/*
 * Client screen that starts sync replication with whatever the user typed and reacts to status and
 * data sent back as local broadcasts. Each edit copies the field into inputText and enables the
 * connect button only while InputValidator accepts it. Connecting saves the text through
 * UserPrefs, initializes SyncManager and calls startReplication. A receiver registered in onResume
 * and removed in onDestroy does three things: it shows status text, sets needReconnect, which
 * switches the send button between saving a document and reconnecting, and passes received data to
 * DataReceiver.
 */
package com.quarerio.syncdbsdk.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.couchbase.lite.MutableDocument;
import com.quarerio.syncdbsdk.R;

import databinding.ClientPeerBinding;

import receiver.DataReceiver;

import app.sync.SyncManager;

import util.InputValidator;
import util.UserPrefs;

public final class ClientPeerActivity extends BaseActivity {

	public final String tag = "ClientPeerActivityCon";
	public ClientPeerBinding binding;

	/**
	 * Mirrors the input field after every change; it is the value passed to startReplication and
	 * stored in prefs on connect.
	 */
	public String inputText = "";
	/**
	 * Changed only by CONNECTION_STATUS broadcasts that carry NEED_RECONNECT; until one arrives,
	 * the send button saves documents.
	 */
	public boolean needReconnect = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ClientPeerBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		// save text
		binding.inputField.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable s) {
				inputText = binding.inputField.getText().toString();
				// Re-checked on every edit, so emptying or breaking the text disables connect
				// straight away.
				binding.connectButton.setEnabled(InputValidator.isValid(inputText));
			}
		});
		// Runs after the watcher is attached, so restoring the saved text also fires
		// afterTextChanged and sets inputText and the connect button state from it.
		binding.inputField.setText(new UserPrefs(this).loadInputText());

		// connect btn click
		binding.connectButton.setOnClickListener(v -> {
			// Saved before connecting so the next launch restores the last text used, whether or
			// not the connection works.
			new UserPrefs(this).saveInputText(inputText);
			connectToServer();
		});

		// send btn click
		binding.sendButton.setOnClickListener(v -> {
			// While needReconnect is true, the button shows the retry label and a tap reconnects.
			if (!needReconnect) {
				// send data
				MutableDocument mutableDoc = new MutableDocument("update");
				// Each tap saves a new, empty document under the fixed id "update".
				SyncManager.instance.saveDocument(mutableDoc);
			} else {
				connectToServer();
			}
		});
	}

	public final void connectToServer() {
		SyncManager instance = SyncManager.instance.getInstance();
		if (instance != null) {
			instance.initialize(this);
		}
		// Replication starts even when getInstance() returned null and initialize was skipped.
		SyncManager.instance.startReplication(this, inputText, "USERNAME", "PASSWORD");
	}

	@Override
	public void onResume() {
		super.onResume();
		registerBroadcastReceiver();
	}

	@Override
	public void onDestroy() {
		unregisterBroadcastReceiver();
		super.onDestroy();
	}

	// Register BroadcastReceiver
	public final void registerBroadcastReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("CONNECTION_STATUS");
		filter.addAction("RECEIVE_DATA");
		// Removing the receiver first keeps it registered once, because onResume can run many
		// times before the single unregister in onDestroy.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(localBroadcastReceiver);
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
			// A null intent or an intent with no action is ignored.
			String action = intent != null ? intent.getAction() : null;
			if (action == null) {
				return;
			}
			switch (action) {
				case "CONNECTION_STATUS":
					if (intent.hasExtra("STATUS")) {
						binding.statusText.setText(intent.getStringExtra("STATUS"));
					}
					if (intent.hasExtra("NEED_RECONNECT")) {
						// A NEED_RECONNECT extra of another type reads as false, which sets the
						// button back to sending.
						needReconnect = intent.getBooleanExtra("NEED_RECONNECT", false);
						binding.sendButton.setText(getString(needReconnect
								? R.string.retry_connection
								: R.string.send_data));
					}
					break;
				case "RECEIVE_DATA":
					if (intent.hasExtra("DATA")) {
						String data = intent.getStringExtra("DATA");
						// A DATA extra that is present but null becomes an empty string, so
						// DataReceiver never gets null.
						if (data == null) {
							data = "";
						}
						DataReceiver.handleData(ClientPeerActivity.this, data);
					}
					break;
				default:
					break;
			}
		}
	};
}
