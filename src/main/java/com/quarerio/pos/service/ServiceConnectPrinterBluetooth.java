/*
 * Keeps Bluetooth printer connections open for the app and runs print jobs on them, driven by
 * EventBus events. Connection requests, a connect-all pass over stored printers and print jobs
 * each start a worker thread. That thread opens a HelperPrinterBluetooth, polls a shared state
 * field until the helper's callback resets it, then pauses 2 seconds. Helpers that report success
 * are cached in a static map keyed by address, so later jobs reuse an open link and reconnect only
 * when the cached one has dropped. onStartCommand must run before any message can appear, since it
 * creates the handler and the first toast that showToast needs.
 */
package com.quarerio.pos.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.quarerio.pos.controller.ControllerPrinter;
import com.quarerio.pos.event.EventConnectAllBluetooth;
import com.quarerio.pos.event.EventConnectionBluetooth;
import com.quarerio.pos.event.EventPrintingBluetooth;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPrinterBluetooth;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelPrinter;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTransactionPrinter;
import com.quarerio.pos.newpos.model.ModelTransactionPrinter;
import com.quarerio.pos.receiver.ServiceBroadcastReceiver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.List;

/**
 * A started service that is also the callback target of every helper it creates, so onConnected
 * and onConnectFailed are where connection attempts end and where the waiting workers are
 * released.
 */
public class ServiceConnectPrinterBluetooth extends Service implements HelperPrinterBluetooth.Callback {
    /**
     * Values held by statePrinterBluetooth. The worker loops compare only against
     * STATE_CONNECTING, so any other value counts as not busy.
     */
    public final int STATE_IDLE = 0;
    public final int STATE_CONNECTING = 1;
    public final int STATE_PRINTING = 2;
    /**
     * Helpers with an open link, keyed by the address text a helper passes to onConnected. Entries
     * are added only there, and removed by disconnectPrinter and by the reconnect paths. The field
     * is static, yet onCreate swaps in a new empty map, so a new service instance starts with no
     * cached links.
     */
    private static HashMap<String, HelperPrinterBluetooth> mapBtDevice;
    /**
     * One flag for all printers, read and written from several threads. A worker sets
     * STATE_CONNECTING when its helper's connect() returns true, and only onConnected or
     * onConnectFailed sets it back to STATE_IDLE, which ends every polling loop in this class.
     */
    private int statePrinterBluetooth = STATE_IDLE;
    /**
     * True while the connect-all worker loops over stored printers, so a repeated connect-all
     * event in that time starts no second pass.
     */
    private boolean isConnecting = false;
    /**
     * Whether showToast displays anything. It is read from the start intent and then replaced by
     * each connect-all event.
     */
    private boolean showToast;
    /**
     * The last toast made, kept so the next message can cancel it first. onStartCommand creates
     * the first one, so the cancel does not meet null once the service has started.
     */
    private Toast toast;
    /**
     * Handler on the main looper, created in onStartCommand. showToast posts through it so that
     * toasts are built on the main thread while connect and print work runs on worker threads.
     */
    private Handler mainHandler;
    /**
     * The running service, set in onCreate and cleared in onDestroy, and read by the static
     * isServiceCreated.
     */
    private static ServiceConnectPrinterBluetooth mInstance = null;

    /**
     * Shows a status message on the main thread when showToast is set, replacing any toast still
     * on screen. When showToast is false the text is dropped. Errors inside the posted runnable
     * and in posting it are printed and swallowed, so a toast failure does not stop a connect or
     * print worker.
     */
    private void showToast(final String toastText) {
        if (showToast) {
            try {
                // cancel maintoast
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Cancelling before replacing means a burst of messages, say three
                            // failed ports in a row, shows only the latest instead of queuing each
                            // one for its full LENGTH_SHORT.
                            toast.cancel();
                            toast = Toast.makeText(ServiceConnectPrinterBluetooth.this, toastText, Toast.LENGTH_SHORT);
                            // The toast is always built, but it is shown only when HelperSetting's
                            // device check returns false.
                            if (!HelperSetting.isSunmiDevice()) toast.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                // If a message is sent before onStartCommand has run, mainHandler is still null
                // and this line throws NullPointerException, which the outer catch absorbs.
                mainHandler.post(myRunnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resets per-instance state and subscribes to events. The subscription must exist before
     * onStartCommand's delayed connect-all pass, and before any other component posts print or
     * connection events.
     */
    @Override
    public void onCreate() {
        HelperLog.d("[ServiceConnectPrinterBluetooth] onCreate");

        mInstance = this;

        isConnecting = false;

        mapBtDevice = new HashMap<>();

        // Registers every @Subscribe method below. EventBus delivers to them on the posting thread
        // by default, which is why each handler moves its blocking work onto a new Thread.
        EventBus.getDefault().register(this);
    }

    /**
     * Clears the static instance and the event subscription before the broadcast, so
     * isServiceCreated already reports false and no new events arrive here once the receiver is
     * told. Helpers cached in mapBtDevice are not disconnected here.
     */
    @Override
    public void onDestroy() {
        HelperLog.d("[ServiceConnectPrinterBluetooth]onDestroy");

        mInstance = null;

        EventBus.getDefault().unregister(this);

        // tell the receiver which service was destroyed
        Intent broadcastIntent = new Intent(this, ServiceBroadcastReceiver.class);
        broadcastIntent.putExtra("SERVICE", "ServiceConnectPrinterBluetooth");
        sendBroadcast(broadcastIntent);
    }

    /**
     * Binding is not supported. The service is only started, and clients reach it through events
     * and isServiceCreated.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Runs on the main thread for every start request. The handler and seed toast are recreated
     * each time, and each call schedules one more connect-all pass.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        HelperLog.d("[ServiceConnectPrinterBluetooth] onStartCommand");

        // A null intent or bundle leaves showToast as it was. A bundle without the key yields
        // false from getBoolean.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                showToast = bundle.getBoolean("show_toast");
            }
        }

        mainHandler = new Handler(getMainLooper());
        // Seed toast, made only so that showToast has something to cancel. It is never shown
        // itself.
        toast = Toast.makeText(this, "Bluetooth Service", Toast.LENGTH_SHORT);

        // new Handler() binds to this thread's looper, the main one here, so the event handler is
        // called on the main thread after 500 ms. It then starts its own worker thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                onEventConnectAllBluetooth(new EventConnectAllBluetooth(true));
            }
        }, 500);

        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // unless new start intents are pending.
        return START_NOT_STICKY;
    }

    /**
     * Lets other code check for a live instance without binding. The field is read twice, once for
     * the null test and once for the call. The NullPointerException catch covers onDestroy
     * clearing it in between, and in that case yields false.
     */
    public static boolean isServiceCreated() {
        try {
            return (mInstance != null
                    && mInstance.ping()); // check if mInstance is created
        } catch (NullPointerException e) {
            return false; // service is not created
        }
    }

    /**
     * Only reachable through a live instance, so it always answers true.
     *
     * @return true
     */
    private boolean ping() {
        return true;
    }

    /**
     * Connects one stored printer and blocks the calling thread until the attempt ends, so it is
     * called only from worker threads. Whatever branch runs, the do-while sleeps at least once, so
     * each call takes at least 3 seconds: 1 second of polling plus the fixed 2-second pause, even
     * when the printer was already connected.
     */
    public void connectPrinter(ModelPrinter printer) {
        try {
            // Label for the message: the name if non-empty, else the model, else the port. A
            // printer with a null name and model "X1" is shown as X1.
            String printerName = "";
            if (printer.getName() != null && !printer.getName().isEmpty()) {
                printerName += printer.getName();
            } else if (printer.getModel() != null && !printer.getModel().isEmpty()) {
                printerName += printer.getModel();
            } else {
                printerName += printer.getPort();
            }
            String toast = "Menghubungkan ke printer " + printerName +
                    ", pada port " + printer.getPort();
            showToast(toast);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HelperLog.d("[ServiceConnectPrinterBluetooth][connectPrinter] start connect " + printer.getPort());
        // The port holds a prefix, a colon, then the address. Split with limit 2 cuts only at the
        // first colon, so a port "P:12:34:56" gives the address "12:34:56" with its own colons
        // kept. A port with no colon leaves one element, and index 1 throws
        // ArrayIndexOutOfBoundsException.
        String[] tempAddress = printer.getPort().split(":", 2);
        String address = tempAddress[1];
        // Only helpers that have already reported onConnected are found here. A helper still
        // connecting for another worker is not in the map.
        HelperPrinterBluetooth printerBluetooth = mapBtDevice.get(address);
        if (printerBluetooth == null) {
            HelperLog.d("[ServiceConnectPrinterBluetooth][connectPrinter] printer still null");
            // The new helper is not put in the map here. onConnected adds it once the link is up,
            // and a failed attempt leaves nothing cached.
            HelperPrinterBluetooth newHelperPrinterBluetooth = new HelperPrinterBluetooth(getApplicationContext());
            newHelperPrinterBluetooth.setCallback(ServiceConnectPrinterBluetooth.this);
            // Exceptions from connect are ignored. The state becomes STATE_CONNECTING only when an
            // attempt was started, since only then does a callback set it back.
            try {
                if (newHelperPrinterBluetooth.connect(address)) statePrinterBluetooth = STATE_CONNECTING;
            } catch (Exception e) {
            }
        } else {
            HelperLog.d("[ServiceConnectPrinterBluetooth][connectPrinter] printer not null");
            // A cached helper that is no longer connected is force-closed and dropped before a
            // fresh helper takes its place, so the stale entry is gone before the new attempt
            // starts.
            if (!printerBluetooth.isStateConnected()) {
                HelperLog.d("[ServiceConnectPrinterBluetooth][connectPrinter] printer not connected");
                printerBluetooth.disconnectForce();
                mapBtDevice.remove(address);
                HelperPrinterBluetooth newHelperPrinterBluetooth = new HelperPrinterBluetooth(getApplicationContext());
                newHelperPrinterBluetooth.setCallback(ServiceConnectPrinterBluetooth.this);
                try {
                    if (newHelperPrinterBluetooth.connect(address)) statePrinterBluetooth = STATE_CONNECTING;
                } catch (Exception e) {
                }
            } else {
                // Already connected: no new attempt is made, but the wait below still runs.
                HelperLog.d("[ServiceConnectPrinterBluetooth] connected to port " + address);
            }
        }

        // Polls once a second until a callback moves the state off STATE_CONNECTING. As a
        // do-while, it sleeps once even when no attempt started. Because the state is shared, this
        // also waits out an attempt started by another worker.
        do {
            HelperLog.d("[ServiceConnectPrinterBluetooth] waiting for connect to printer");
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } while (statePrinterBluetooth == STATE_CONNECTING);
        try {
            // Extra 2-second pause after the attempt ends, before the caller moves on, for example
            // to the next printer in the connect-all loop.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes and forgets the cached helper for the printer's address, using the same
     * port-to-address split as connectPrinter. It does not block, and when no helper is cached it
     * only logs.
     */
    public void disconnectPrinter(ModelPrinter printer) {
        HelperLog.d("[ServiceConnectPrinterBluetooth][disconnectPrinter] start disconnect " + printer.getPort());
        String[] tempAddress = printer.getPort().split(":", 2);
        String address = tempAddress[1];
        HelperPrinterBluetooth printerBluetooth = mapBtDevice.get(address);
        if (printerBluetooth != null) {
            if (printerBluetooth.isStateConnected()) {
                HelperLog.d("[ServiceConnectPrinterBluetooth][disconnectPrinter] printer connected " + address);
                printerBluetooth.disconnect(true);
            }
            HelperLog.d("[ServiceConnectPrinterBluetooth][disconnectPrinter] printer remove " + address);
            // The entry is removed even when the helper was no longer connected, so the next
            // connectPrinter for this address builds a fresh helper.
            mapBtDevice.remove(address);
        } else {
            HelperLog.d("[ServiceConnectPrinterBluetooth][disconnectPrinter] printer tidak ditemukan " + address);
        }
    }

    /**
     * Callback from a helper whose attempt failed. The failing helper is not cached, and resetting
     * the shared state releases every loop waiting on STATE_CONNECTING.
     */
    @Override
    public void onConnectFailed(String address) {
        HelperLog.d("[ServiceConnectPrinterBluetooth]onConnectFailed " + address);
        showToast("Gagal terhubung ke port " + address);
        this.statePrinterBluetooth = STATE_IDLE;
    }

    /**
     * Caches the reporting helper under the address it gives, replacing any earlier entry for that
     * key, then releases the waiting workers.
     */
    @Override
    public void onConnected(HelperPrinterBluetooth drv, String address) {
        HelperLog.d("[ServiceConnectPrinterBluetooth]onConnected " + address);
        showToast("Terhubung ke port " + address);
        mapBtDevice.put(address, drv);
        this.statePrinterBluetooth = STATE_IDLE;
    }

    /**
     * Connects every printer that ControllerPrinter returns for type "0", one after another on a
     * single worker thread, so with three printers the pass takes at least 9 seconds. The event's
     * flag replaces showToast before the busy check, even when no new pass starts.
     */
    @Subscribe
    public void onEventConnectAllBluetooth(EventConnectAllBluetooth event) {
        showToast = event.isShowToast();
        if (!isConnecting) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Set inside the worker and cleared only after the loop, so the check above
                    // reads true for the rest of the pass.
                    isConnecting = true;
                    HelperLog.d("[ServiceConnectPrinterBluetooth][onEventConnectAllBluetooth] start connect");
                    // Connections are made in list order. Each connectPrinter call returns only
                    // after its own wait, so attempts within this pass do not overlap.
                    for (ModelPrinter printer : new ControllerPrinter(getApplicationContext()).getPrinterByType("0")) {
                        connectPrinter(printer);
                    }
                    // Cleared after the last printer's wait, so the next connect-all event can
                    // start a new pass.
                    isConnecting = false;
                }
            }).start();
        }
    }

    /**
     * Runs a connect or disconnect request for event.printerBt on a new thread, so the blocking
     * connectPrinter wait stays off the posting thread. There is no isConnecting check here, so
     * this may run alongside a connect-all pass, and both then share the one state flag.
     */
    @Subscribe
    public void onEventConnectionPrinter(final EventConnectionBluetooth event) {
        HelperLog.d("[ServiceConnectPrinterBluetooth][onEventConnectionPrinter] start connection");

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Any connectionTask other than the two constants does nothing.
                switch (event.connectionTask) {
                    case EventConnectionBluetooth.TASK_CONNECT: // connect
                        connectPrinter(event.printerBt);
                        break;
                    case EventConnectionBluetooth.TASK_DISCONNECT: // disconnect
                        disconnectPrinter(event.printerBt);
                        break;
                }
            }
        }).start();
    }

    /**
     * Marks the transaction printer record, then prints one job on a worker thread, reusing the
     * cached helper for event.address or connecting first. The method returns at once, and the
     * caller gets no result for the print.
     */
    @Subscribe
    public void onEventPrintingBluetooth(final EventPrintingBluetooth event) {
        // Runs on the posting thread before the worker starts. The first record for
        // transactionPrinterId gets status 1 unless it already has it, and it is written back only
        // when changed. A null or empty list skips this step, and printing still goes ahead.
        ControllerTransactionPrinter controllerTransactionPrinter = new ControllerTransactionPrinter(getApplicationContext());
        List<ModelTransactionPrinter> list = controllerTransactionPrinter.getById(event.transactionPrinterId);
        if (list != null && list.size() > 0) {
            ModelTransactionPrinter transactionPrinter = list.get(0);
            if (transactionPrinter.getStatus() != 1) {
                transactionPrinter.setStatus(1);
                controllerTransactionPrinter.updateTransactionPrinterById(transactionPrinter);
            }
        }

        HelperLog.d("[ServiceConnectPrinterBluetooth][onEventPrintingBluetooth] start connection");

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays false when a cached helper was found, or when another attempt was running
                // at the check below.
                boolean isStarted = false;
                // Another connection attempt in progress is waited out first, so this job then
                // finds the helper that attempt cached for its address, or opens its own.
                while (statePrinterBluetooth == STATE_CONNECTING) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // event.address is used as the map key as given, without the port split that
                // connectPrinter does, so it must already be the bare address.
                HelperPrinterBluetooth printerBluetooth = mapBtDevice.get(event.address);
                if (printerBluetooth != null) {
                    // Column width is applied here to a helper already cached for the address.
                    // Helpers built below get it right after they are created.
                    printerBluetooth.setColumnWidth(event.columnWidth);
                }
                // A new connection is opened here only when nothing is cached for the address and
                // no other attempt has started since the wait above. isStarted records that a
                // fresh attempt was made here, which keeps the per-case retry below from opening
                // a second one.
                if (statePrinterBluetooth != STATE_CONNECTING && printerBluetooth == null) {
                    printerBluetooth = new HelperPrinterBluetooth(getApplicationContext());
                    printerBluetooth.setColumnWidth(event.columnWidth);
                    printerBluetooth.setCallback(ServiceConnectPrinterBluetooth.this);
                    // A connect() that returns false leaves the state as it was, so the wait below
                    // then ends after its first second.
                    if (printerBluetooth.connect(event.address)) statePrinterBluetooth = STATE_CONNECTING;
                    // Same poll as in connectPrinter: at least 1 second, then on until a callback
                    // ends the attempt. An attempt that another worker started in the meantime is
                    // waited out too.
                    do {
                        HelperLog.d("[ServiceConnectPrinterBluetooth] Printer receipt connecting 2");
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } while (statePrinterBluetooth == STATE_CONNECTING);
                    try {
                        // Fixed 2-second pause after the attempt, so a fresh connection costs this
                        // job at least 3 seconds before printing.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // The local printerBluetooth now holds the new helper whether or not it
                    // connected. The case below checks isStateConnected, and with isStarted true
                    // it skips printing when the connection failed.
                    isStarted = true;
                }

                // Dispatches on print type. Every case first needs a helper: when none was cached
                // and another attempt was running, printerBluetooth is null and nothing prints. A
                // connected helper prints at once. A cached but disconnected one is evicted and,
                // if no attempt is running, replaced by a fresh connection, after which the job
                // prints without checking the connection again. A print_type with no case does
                // nothing.
                switch (event.print_type) {
                    // Bill: skipped when event.isUseLabel is set, as is every case below except
                    // LABEL, TEST and KICK_DRAWER.
                    case BILL:
                        if (printerBluetooth != null && !event.isUseLabel) {
                            if (printerBluetooth.isStateConnected()) {
                                printerBluetooth.printBill(event.orderId, event.table);
                            } else {
                                HelperLog.d("[ServiceConnectPrinterBluetooth][onEventPrintingBluetooth] bill printer belum terkonek" + event.address);
                                // isStarted is set only when nothing was cached, so a helper that
                                // came from the cache always arrives here with isStarted false. A
                                // fresh helper that failed to connect has it true, and the bill is
                                // dropped.
                                if (!isStarted) {
                                    // The dead helper is removed before the state check, so even
                                    // when the retry is skipped because another attempt is
                                    // running, the stale entry is gone.
                                    mapBtDevice.remove(event.address);
                                    // Another attempt in progress means this job gives up: it
                                    // neither waits nor prints.
                                    if (statePrinterBluetooth != STATE_CONNECTING) {
                                        printerBluetooth = new HelperPrinterBluetooth(getApplicationContext());
                                        printerBluetooth.setColumnWidth(event.columnWidth);
                                        printerBluetooth.setCallback(ServiceConnectPrinterBluetooth.this);
                                        if (printerBluetooth.connect(event.address)) statePrinterBluetooth = STATE_CONNECTING;
                                        do {
                                            HelperLog.d("[ServiceConnectPrinterBluetooth] Printer receipt connecting 4");
                                            try {
                                                Thread.sleep(1000);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        } while (statePrinterBluetooth == STATE_CONNECTING);
                                        try {
                                            Thread.sleep(2000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }

                                        // Printed after the wait without a new isStateConnected
                                        // check.
                                        printerBluetooth.printBill(event.orderId, event.table);
                                    }
                                }
                            }
                        }
                        break;
                    // Receipt: passes numCopy, the reprint flag and modelOrderV2, with the same
                    // trailing false in both calls.
                    case RECEIPT:
                        if (printerBluetooth != null && !event.isUseLabel) {
                            if (printerBluetooth.isStateConnected()) {
                                printerBluetooth.printReceipt(event.orderId, event.table, event.numCopy, event.reprint, event.modelOrderV2, false);
                            } else {
                                HelperLog.d("[ServiceConnectPrinterBluetooth][onEventPrintingBluetooth] receipt printer belum terkonek" + event.address);
                                // Same retry rule as the bill case: only a cached helper that has
                                // dropped is replaced, and only while no other attempt runs.
                                if (!isStarted) {
                                    mapBtDevice.remove(event.address);
                                    if (statePrinterBluetooth != STATE_CONNECTING) {
                                        printerBluetooth = new HelperPrinterBluetooth(getApplicationContext());
                                        printerBluetooth.setColumnWidth(event.columnWidth);
                                        printerBluetooth.setCallback(ServiceConnectPrinterBluetooth.this);
                                        if (printerBluetooth.connect(event.address)) statePrinterBluetooth = STATE_CONNECTING;
                                        do {
                                            HelperLog.d("[ServiceConnectPrinterBluetooth] Printer receipt connecting 3");
                                            try {
                                                Thread.sleep(1000);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        } while (statePrinterBluetooth == STATE_CONNECTING);
                                        try {
                                            Thread.sleep(2000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }

                                        printerBluetooth.printReceipt(event.orderId, event.table, event.numCopy, event.reprint, event.modelOrderV2, false);
                                    }
                                }
                            }
                        }
                        break;
                    // Kitchen ticket for kitchenModelList, with the event's copy count and
                    // useSleep flag.
                    case KITCHEN:
                        if (printerBluetooth != null && !event.isUseLabel) {
                            if (printerBluetooth.isStateConnected()) {
                                printerBluetooth.printKitchen(event.orderId, event.table, event.numCopy, event.useSleep, event.kitchenModelList, event.modelOrderV2);
                            } else {
                                HelperLog.d("[ServiceConnectPrinterBluetooth][onEventPrintingBluetooth] kitchen printer belum terkonek" + event.address);
                                // As above, a retry happens only for a cached helper, and it
                                // prints right after a wait of at least 3 seconds.
                                if (!isStarted) {
                                    mapBtDevice.remove(event.address);
                                    if (statePrinterBluetooth != STATE_CONNECTING) {
                                        printerBluetooth = new HelperPrinterBluetooth(getApplicationContext());
                                        printerBluetooth.setColumnWidth(event.columnWidth);
                                        printerBluetooth.setCallback(ServiceConnectPrinterBluetooth.this);
                                        if (printerBluetooth.connect(event.address)) statePrinterBluetooth = STATE_CONNECTING;
                                        do {
                                            HelperLog.d("[ServiceConnectPrinterBluetooth] Printer receipt connecting 5");
                                            try {
                                                Thread.sleep(1000);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        } while (statePrinterBluetooth == STATE_CONNECTING);
                                        try {
                                            Thread.sleep(2000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }

                                        printerBluetooth.printKitchen(event.orderId, event.table, event.numCopy, event.useSleep, event.kitchenModelList, event.modelOrderV2);
                                    }
                                }
                            }
                        }
                        break;
                    // Same arguments as KITCHEN, but sent to printKitchenAll.
                    case KITCHEN_ALL:
                        if (printerBluetooth != null && !event.isUseLabel) {
                            if (printerBluetooth.isStateConnected()) {
                                printerBluetooth.printKitchenAll(event.orderId, event.table, event.numCopy, event.useSleep, event.kitchenModelList, event.modelOrderV2);
                            } else {
                                HelperLog.d("[ServiceConnectPrinterBluetooth][onEventPrintingBluetooth] kitchen printer belum terkonek" + event.address);
                                if (!isStarted) {
                                    mapBtDevice.remove(event.address);
                                    if (statePrinterBluetooth != STATE_CONNECTING) {
                                        printerBluetooth = new HelperPrinterBluetooth(getApplicationContext());
                                        printerBluetooth.setColumnWidth(event.columnWidth);
                                        printerBluetooth.setCallback(ServiceConnectPrinterBluetooth.this);
                                        if (printerBluetooth.connect(event.address)) statePrinterBluetooth = STATE_CONNECTING;
                                        do {
                                            HelperLog.d("[ServiceConnectPrinterBluetooth] Printer receipt connecting 6");
                                            try {
                                                Thread.sleep(1000);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        } while (statePrinterBluetooth == STATE_CONNECTING);
                                        try {
                                            Thread.sleep(2000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }

                                        printerBluetooth.printKitchenAll(event.orderId, event.table, event.numCopy, event.useSleep, event.kitchenModelList, event.modelOrderV2);
                                    }
                                }
                            }
                        }
                        break;
                    // Label jobs run whatever isUseLabel says, since that flag gates only the
                    // other print types. labelNotPrint is passed straight to printLabel.
                    case LABEL:
                        if (printerBluetooth != null) {
                            if (printerBluetooth.isStateConnected()) {
                                HelperLog.d("[ServiceConnectPrinterBluetooth][onEventPrintingBluetooth] label printer berhasil terkonek" + event.address);
                                printerBluetooth.printLabel(event.orderId, event.labelNotPrint, event.table, event.numCopy, event.useSleep, event.modelOrderV2);
                            } else {
                                HelperLog.d("[ServiceConnectPrinterBluetooth][onEventPrintingBluetooth] label printer belum terkonek" + event.address);
                                if (!isStarted) {
                                    // Eviction here happens even when the retry below is skipped,
                                    // so a later label job starts from an empty map entry.
                                    mapBtDevice.remove(event.address);
                                    if (statePrinterBluetooth != STATE_CONNECTING) {
                                        printerBluetooth = new HelperPrinterBluetooth(getApplicationContext());
                                        printerBluetooth.setColumnWidth(event.columnWidth);
                                        printerBluetooth.setCallback(ServiceConnectPrinterBluetooth.this);
                                        if (printerBluetooth.connect(event.address)) statePrinterBluetooth = STATE_CONNECTING;
                                        do {
                                            HelperLog.d("[ServiceConnectPrinterBluetooth] Printer receipt connecting 6");
                                            try {
                                                Thread.sleep(1000);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        } while (statePrinterBluetooth == STATE_CONNECTING);
                                        try {
                                            Thread.sleep(2000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }

                                        printerBluetooth.printLabel(event.orderId, event.labelNotPrint, event.table, event.numCopy, event.useSleep, event.modelOrderV2);
                                    }
                                }
                            }
                        }
                        break;
                    // Reconcile report looked up by event.reconcileId. No order fields are used.
                    case RECONCILE_ID:
                        if (printerBluetooth != null && !event.isUseLabel) {
                            if (printerBluetooth.isStateConnected()) {
                                printerBluetooth.printReconcileReportById(event.reconcileId);
                            } else {
                                HelperLog.d("[ServiceConnectPrinterBluetooth][onEventPrintingBluetooth] reconcile id printer belum terkonek" + event.address);
                                if (!isStarted) {
                                    mapBtDevice.remove(event.address);
                                    if (statePrinterBluetooth != STATE_CONNECTING) {
                                        printerBluetooth = new HelperPrinterBluetooth(getApplicationContext());
                                        printerBluetooth.setColumnWidth(event.columnWidth);
                                        printerBluetooth.setCallback(ServiceConnectPrinterBluetooth.this);
                                        if (printerBluetooth.connect(event.address)) statePrinterBluetooth = STATE_CONNECTING;
                                        do {
                                            HelperLog.d("[ServiceConnectPrinterBluetooth] Printer receipt connecting 7");
                                            try {
                                                Thread.sleep(1000);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        } while (statePrinterBluetooth == STATE_CONNECTING);
                                        try {
                                            Thread.sleep(2000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }

                                        printerBluetooth.printReconcileReportById(event.reconcileId);
                                    }
                                }
                            }
                        }
                        break;
                    // Reconcile report built from totals carried in the event itself, together
                    // with its timestamp and orderIds.
                    case RECONCILE_DATA:
                        if (printerBluetooth != null && !event.isUseLabel) {
                            if (printerBluetooth.isStateConnected()) {
                                printerBluetooth.printReconcileReportByData(event.totalSale, event.totalPontaRedeem,
                                        event.totalVoid, event.cashIn, event.cashOut, event.cash, event.credit, event.timestamp, event.orderIds);
                            } else {
                                HelperLog.d("[ServiceConnectPrinterBluetooth][onEventPrintingBluetooth] reconcile data printer belum terkonek" + event.address);
                                if (!isStarted) {
                                    mapBtDevice.remove(event.address);
                                    if (statePrinterBluetooth != STATE_CONNECTING) {
                                        printerBluetooth = new HelperPrinterBluetooth(getApplicationContext());
                                        printerBluetooth.setColumnWidth(event.columnWidth);
                                        printerBluetooth.setCallback(ServiceConnectPrinterBluetooth.this);
                                        if (printerBluetooth.connect(event.address)) statePrinterBluetooth = STATE_CONNECTING;
                                        do {
                                            HelperLog.d("[ServiceConnectPrinterBluetooth] Printer receipt connecting 8");
                                            try {
                                                Thread.sleep(1000);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        } while (statePrinterBluetooth == STATE_CONNECTING);
                                        try {
                                            Thread.sleep(2000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }

                                        printerBluetooth.printReconcileReportByData(event.totalSale, event.totalPontaRedeem,
                                                event.totalVoid, event.cashIn, event.cashOut, event.cash, event.credit, event.timestamp, event.orderIds);
                                    }
                                }
                            }
                        }
                        break;
                    // Test print. Like LABEL, it is not gated by isUseLabel.
                    case TEST:
                        if (printerBluetooth != null) {
                            if (printerBluetooth.isStateConnected()) {
                                printerBluetooth.printTest();
                            } else {
                                HelperLog.d("[ServiceConnectPrinterBluetooth][onEventPrintingBluetooth] test printer belum terkonek" + event.address);
                                if (!isStarted) {
                                    mapBtDevice.remove(event.address);
                                    if (statePrinterBluetooth != STATE_CONNECTING) {
                                        printerBluetooth = new HelperPrinterBluetooth(getApplicationContext());
                                        printerBluetooth.setColumnWidth(event.columnWidth);
                                        printerBluetooth.setCallback(ServiceConnectPrinterBluetooth.this);
                                        if (printerBluetooth.connect(event.address)) statePrinterBluetooth = STATE_CONNECTING;
                                        do {
                                            HelperLog.d("[ServiceConnectPrinterBluetooth] Printer receipt connecting 9");
                                            try {
                                                Thread.sleep(1000);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        } while (statePrinterBluetooth == STATE_CONNECTING);
                                        try {
                                            Thread.sleep(2000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }

                                        printerBluetooth.printTest();
                                    }
                                }
                            }
                        }
                        break;
                    // Prints event.modelPpob. Unlike most other cases, a disconnected printer is
                    // not logged before the retry.
                    case PPOB_FAILED:
                        if (printerBluetooth != null && !event.isUseLabel) {
                            if (printerBluetooth.isStateConnected()) {
                                printerBluetooth.printPpobFailed(event.modelPpob);
                            } else {
                                if (!isStarted) {
                                    mapBtDevice.remove(event.address);
                                    if (statePrinterBluetooth != STATE_CONNECTING) {
                                        printerBluetooth = new HelperPrinterBluetooth(getApplicationContext());
                                        printerBluetooth.setColumnWidth(event.columnWidth);
                                        printerBluetooth.setCallback(ServiceConnectPrinterBluetooth.this);
                                        if (printerBluetooth.connect(event.address)) statePrinterBluetooth = STATE_CONNECTING;
                                        do {
                                            HelperLog.d("[ServiceConnectPrinterBluetooth] Printer receipt connecting 10");
                                            try {
                                                Thread.sleep(1000);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        } while (statePrinterBluetooth == STATE_CONNECTING);
                                        try {
                                            Thread.sleep(2000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }

                                        printerBluetooth.printPpobFailed(event.modelPpob);
                                    }
                                }
                            }
                        }
                        break;
                    // Order-based PPOB print. isNotOnePpob is passed through unchanged.
                    case PPOB_DATA_BY_ITEM:
                        if (printerBluetooth != null && !event.isUseLabel) {
                            if (printerBluetooth.isStateConnected()) {
                                printerBluetooth.printPPOB(event.orderId, event.table, event.reprint, event.modelOrderV2, event.isNotOnePpob);
                            } else {
                                HelperLog.d("[ServiceConnectPrinterBluetooth] [onEventPrintingBluetooth] receipt printer belum terkonek" + event.address);
                                if (!isStarted) {
                                    mapBtDevice.remove(event.address);
                                    if (statePrinterBluetooth != STATE_CONNECTING) {
                                        printerBluetooth = new HelperPrinterBluetooth(getApplicationContext());
                                        printerBluetooth.setColumnWidth(event.columnWidth);
                                        printerBluetooth.setCallback(ServiceConnectPrinterBluetooth.this);
                                        if (printerBluetooth.connect(event.address)) statePrinterBluetooth = STATE_CONNECTING;
                                        do {
                                            HelperLog.d("[ServiceConnectPrinterBluetooth] Printer receipt connecting...");
                                            try {
                                                Thread.sleep(1000);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        } while (statePrinterBluetooth == STATE_CONNECTING);
                                        try {
                                            Thread.sleep(2000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }

                                        printerBluetooth.printPPOB(event.orderId, event.table, event.reprint, event.modelOrderV2, event.isNotOnePpob);
                                    }
                                }
                            }
                        }
                        break;
                    // A drawer kick goes through the same connect-or-reuse steps as a print. It
                    // ignores isUseLabel, and its reconnect wait logs nothing.
                    case KICK_DRAWER:
                        if (printerBluetooth != null) {
                            if (printerBluetooth.isStateConnected()) {
                                printerBluetooth.kickDrawer();
                            } else {
                                if (!isStarted) {
                                    mapBtDevice.remove(event.address);
                                    if (statePrinterBluetooth != STATE_CONNECTING) {
                                        printerBluetooth = new HelperPrinterBluetooth(getApplicationContext());
                                        printerBluetooth.setColumnWidth(event.columnWidth);
                                        printerBluetooth.setCallback(ServiceConnectPrinterBluetooth.this);
                                        if (printerBluetooth.connect(event.address)) statePrinterBluetooth = STATE_CONNECTING;
                                        do {
                                            try {
                                                Thread.sleep(1000);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        } while (statePrinterBluetooth == STATE_CONNECTING);
                                        try {
                                            Thread.sleep(2000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }

                                        // Runs once the retry wait ends. The new helper is held
                                        // only in this local variable until onConnected caches it.
                                        printerBluetooth.kickDrawer();
                                    }
                                }
                            }
                        }
                        break;
                }
            }
        }).start();
    }
}
