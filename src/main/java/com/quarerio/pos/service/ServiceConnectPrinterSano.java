package com.quarerio.pos.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.quarerio.pos.controller.ControllerPrinter;
import com.quarerio.pos.event.EventConnectPrinterSano;
import com.quarerio.pos.event.EventConnectionSano;
import com.quarerio.pos.event.EventPrintingSano;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.helper.HelperPrinterSano;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.job.JobPrint;
import com.quarerio.pos.model.ModelPrinter;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTransactionPrinter;
import com.quarerio.pos.newpos.model.ModelTransactionPrinter;
import com.quarerio.pos.receiver.ServiceBroadcastReceiver;
import com.quarerio.printer.sano.utils.PosPrinterDev;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Started service that keeps one network connection per SANO printer, keyed by its IP address
 * (the part of the port after the first colon), and prints the jobs HelperPrinter posts as
 * EventPrintingSano. The printout bytes come from HelperPrinterSano and go to the printer's raw
 * printing port. Connect and print work runs on worker threads.
 */
public class ServiceConnectPrinterSano extends Service {
    /**
     * The raw printing port of the printer, as in PrinterConnectionsService.
     */
    private static final int PORT = 9100;
    private static final int CONNECT_TIMEOUT = 5000;

    private static HashMap<String, PosPrinterDev> mapSanoDevice;
    private volatile boolean isConnecting = false;
    private boolean showToast;
    private Toast toast;
    private Handler mainHandler;
    private static ServiceConnectPrinterSano mInstance = null;

    /**
     * Same as the Bluetooth service: the toast is shown through mainHandler, replacing the
     * previous one, and not shown on Sunmi devices.
     */
    private void showToast(final String toastText) {
        if (showToast) {
            try {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            toast.cancel();
                            toast = Toast.makeText(ServiceConnectPrinterSano.this, toastText, Toast.LENGTH_SHORT);
                            if (!HelperSetting.isSunmiDevice()) toast.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate() {
        HelperLog.d("[ServiceConnectPrinterSano] onCreate");

        mInstance = this;

        isConnecting = false;

        mapSanoDevice = new HashMap<>();

        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        HelperLog.d("[ServiceConnectPrinterSano] onDestroy");

        mInstance = null;

        EventBus.getDefault().unregister(this);

        // No connection outlives the service.
        synchronized (mapSanoDevice) {
            for (PosPrinterDev printer : mapSanoDevice.values()) {
                printer.close();
            }
            mapSanoDevice.clear();
        }

        // tell the receiver which service was destroyed
        Intent broadcastIntent = new Intent(this, ServiceBroadcastReceiver.class);
        broadcastIntent.putExtra("SERVICE", "ServiceConnectPrinterSano");
        sendBroadcast(broadcastIntent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding returns no interface.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        HelperLog.d("[ServiceConnectPrinterSano] onStartCommand");

        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                showToast = bundle.getBoolean("show_toast");
            }
        }

        mainHandler = new Handler(getMainLooper());
        toast = Toast.makeText(this, "SANO Service", Toast.LENGTH_SHORT);

        // A fresh start connects every SANO printer, as a later EventConnectPrinterSano does.
        onEventConnectPrinterSano(new EventConnectPrinterSano(showToast));

        return START_NOT_STICKY;
    }

    /**
     * True between onCreate and onDestroy.
     */
    public static boolean isServiceCreated() {
        try {
            return (mInstance != null
                    && mInstance.ping()); // check if mInstance is created
        } catch (NullPointerException e) {
            return false; // service is not created
        }
    }

    private boolean ping() {
        return true;
    }

    /**
     * Opens a connection to the address unless a live one is kept already. Blocks up to
     * CONNECT_TIMEOUT; returns the connection, or null when the printer cannot be reached.
     */
    private PosPrinterDev connectPrinter(String address) {
        synchronized (mapSanoDevice) {
            PosPrinterDev printer = mapSanoDevice.get(address);
            if (printer != null) {
                if (printer.isConnected()) {
                    HelperLog.d("[ServiceConnectPrinterSano] connected to " + address);
                    return printer;
                }
                // A stale connection is closed and dropped before a new one is made.
                printer.close();
                mapSanoDevice.remove(address);
            }
        }

        HelperLog.d("[ServiceConnectPrinterSano][connectPrinter] start connect " + address);
        showToast("Menghubungkan ke printer SANO pada " + address);
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(address, PORT), CONNECT_TIMEOUT);
        } catch (Exception e) {
            HelperLog.d("[ServiceConnectPrinterSano][connectPrinter] failed " + address + " e: " + e);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            showToast("Gagal terhubung ke " + address);
            return null;
        }
        PosPrinterDev printer = new PosPrinterDev(socket);
        synchronized (mapSanoDevice) {
            PosPrinterDev existing = mapSanoDevice.get(address);
            if (existing != null && existing.isConnected()) {
                printer.close();
                return existing;
            }
            if (existing != null) {
                existing.close();
            }
            mapSanoDevice.put(address, printer);
        }
        showToast("Terhubung ke " + address);
        return printer;
    }

    private void disconnectPrinter(String address) {
        HelperLog.d("[ServiceConnectPrinterSano][disconnectPrinter] " + address);
        synchronized (mapSanoDevice) {
            PosPrinterDev printer = mapSanoDevice.remove(address);
            if (printer != null) {
                printer.close();
            }
        }
    }

    /**
     * The address an EventPrintingSano carries for this printer: the port after its first colon.
     */
    private static String addressOf(ModelPrinter printer) {
        String[] portInfo = printer.getPort().split(":", 2);
        return portInfo.length > 1 ? portInfo[1] : portInfo[0];
    }

    @Subscribe
    public synchronized void onEventConnectPrinterSano(EventConnectPrinterSano event) {
        showToast = event.isShowToast();
        // Only one connect-all pass runs at a time.
        if (!isConnecting) {
            isConnecting = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (ModelPrinter printer : new ControllerPrinter(getApplicationContext()).getAllPrinters()) {
                        if ("SANO".equals(printer.getManufacturer())) {
                            connectPrinter(addressOf(printer));
                        }
                    }
                    isConnecting = false;
                }
            }).start();
        }
    }

    @Subscribe
    public void onEventConnectionSano(final EventConnectionSano event) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                switch (event.connectionTask) {
                    case EventConnectionSano.TASK_CONNECT:
                        connectPrinter(addressOf(event.printerSano));
                        break;
                    case EventConnectionSano.TASK_DISCONNECT:
                        disconnectPrinter(addressOf(event.printerSano));
                        break;
                }
            }
        }).start();
    }

    @Subscribe
    public void onEventPrintingSano(final EventPrintingSano event) {
        // Marks the print record as taken, as the Bluetooth service does.
        ControllerTransactionPrinter controllerTransactionPrinter = new ControllerTransactionPrinter(getApplicationContext());
        List<ModelTransactionPrinter> list = controllerTransactionPrinter.getById(event.transactionPrinterId);
        if (list != null && list.size() > 0) {
            ModelTransactionPrinter transactionPrinter = list.get(0);
            if (transactionPrinter.getStatus() != 1) {
                transactionPrinter.setStatus(1);
                controllerTransactionPrinter.updateTransactionPrinterById(transactionPrinter);
            }
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                HelperPrinter.setState(HelperPrinter.PRINTER_TYPE.SANO, HelperPrinter.STATE_PRINTING);
                try {
                    print(event);
                } finally {
                    HelperPrinter.setState(HelperPrinter.PRINTER_TYPE.SANO, HelperPrinter.STATE_IDLE);
                }
            }
        }).start();
    }

    /**
     * Builds the printout for the event's type and sends it. Non-label jobs are skipped when the
     * printer is a label printer, as in the Bluetooth service. A printout that fails to build
     * (null) is not sent.
     */
    private void print(EventPrintingSano event) {
        HelperPrinterSano helper = new HelperPrinterSano(getApplicationContext());
        // A paper size of 0 is the default width of 32 characters.
        int width = event.columnWidth == 0 ? 32 : event.columnWidth;
        helper.paperSize = event.columnWidth;
        boolean runsOnLabelPrinter = event.print_type == JobPrint.PRINT_TYPE.TEST
                || event.print_type == JobPrint.PRINT_TYPE.KICK_DRAWER;
        if (event.isUseLabel && !runsOnLabelPrinter) {
            return;
        }
        int copies = Math.max(event.numCopy, 1);

        switch (event.print_type) {
            case BILL:
                for (int i = 0; i < copies; i++) {
                    send(event.address, helper.buildPrintBill(event.orderId, event.table, width, false, false));
                }
                break;
            case RECEIPT:
            case PPOB_DATA_BY_ITEM:
                for (int i = 0; i < copies; i++) {
                    send(event.address, helper.buildPrintReceipt(event.orderId, event.table, false, true, width, false, i, event.reprint, event.modelOrderV2));
                }
                break;
            case KITCHEN:
            case KITCHEN_ALL:
                HelperPrinter.PRINTER_TYPE printerType = event.print_type == JobPrint.PRINT_TYPE.KITCHEN
                        ? HelperPrinter.PRINTER_TYPE.KITCHEN : HelperPrinter.PRINTER_TYPE.KITCHEN_ALL;
                // One ticket per copy; copy i takes the title and excluded categories of kitchen
                // model i, "DAPUR" when there is none.
                for (int i = 0; i < copies; i++) {
                    String title = "DAPUR";
                    Set<String> notPrintCategory = new HashSet<>();
                    if (event.kitchenModelList != null && event.kitchenModelList.size() > i) {
                        if (event.kitchenModelList.get(i).getTitle() != null && event.kitchenModelList.get(i).getTitle().length() > 0) {
                            title = event.kitchenModelList.get(i).getTitle();
                        }
                        notPrintCategory = event.kitchenModelList.get(i).getNotPrintCategory();
                    }
                    send(event.address, helper.buildPrintKitchen(printerType, event.orderId, event.table, notPrintCategory, title, false, width));
                }
                if (event.useSleep) {
                    try {
                        Thread.sleep(2000L * copies);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case RECONCILE_ID:
                send(event.address, helper.buildPrintReconcileById(event.reconcileId, width, false));
                break;
            case RECONCILE_DATA:
                send(event.address, helper.buildPrintReconcileByData(event.totalPontaRedeem, event.totalVoid, event.cashIn, event.cashOut,
                        event.cash, event.credit, event.timestamp, event.orderIds, width, false));
                break;
            case PPOB_FAILED:
                for (int i = 0; i < copies; i++) {
                    send(event.address, helper.buildPrintPpobFailed(event.modelPpob, width, false));
                }
                break;
            case TEST:
                send(event.address, helper.buildPrintTest());
                break;
            case KICK_DRAWER:
                // ESC p 0: pulse on drawer pin 2.
                List<byte[]> kick = new ArrayList<>();
                kick.add(new byte[]{27, 112, 0, 25, (byte) 250});
                send(event.address, kick);
                break;
            default:
                HelperLog.d("[ServiceConnectPrinterSano][print] no SANO printout for " + event.print_type);
                break;
        }
    }

    /**
     * Sends the pieces of one printout in order over the kept connection, connecting first if
     * needed. A failed write drops the connection, so the next job reconnects.
     */
    private void send(String address, List<byte[]> data) {
        if (data == null) {
            return;
        }
        PosPrinterDev printer = connectPrinter(address);
        if (printer == null) {
            return;
        }
        synchronized (printer) {
            try {
                for (byte[] piece : data) {
                    printer.write(piece);
                }
            } catch (IOException e) {
                HelperLog.d("[ServiceConnectPrinterSano][send] failed " + address + " e: " + e);
                showToast("Gagal mencetak ke " + address);
                disconnectPrinter(address);
            }
        }
    }
}
