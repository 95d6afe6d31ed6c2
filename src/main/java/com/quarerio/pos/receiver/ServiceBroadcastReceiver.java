/*
 * Starts one app service, chosen by the string extra "SERVICE" of the received broadcast, and only
 * while HelperSetting.isApplicationRunning is true. onReceive maps each known name to a helper
 * that builds an explicit Intent for that service class. Some helpers use startService and the
 * others ContextCompat.startForegroundService, and each helper prints and swallows any exception
 * from the start. A missing extra, a null value or an unknown name starts nothing.
 */
package com.quarerio.pos.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.data.DataRepository;
import com.quarerio.pos.newpos.service.AposService;
import com.quarerio.pos.newpos.service.PrinterService;
import com.quarerio.pos.newpos.service.appdatasync.AppDataSyncService;
import com.quarerio.pos.newpos.service.appdatasync.orderonline.AppDataSyncOrderOnlineService;
import com.quarerio.pos.newpos.socket.client.SocketOrderIntegrationService;
import com.quarerio.pos.newpos.socket.client.ecrbri.SocketECRBRIService;
import com.quarerio.pos.newpos.socket.server.SocketServerService;
import com.quarerio.pos.service.ServiceConnectPrinterBluetooth;
import com.quarerio.printer.sano.service.PosPrinterService;

public class ServiceBroadcastReceiver extends BroadcastReceiver {

    /**
     * True only with a non-null token and either a V2 user with a non-empty device id, or a non-V2
     * user whose device id is -1; for example, a non-V2 user with device 5 gives false.
     */
    private boolean isLoggedIn(@NonNull Context context) {
        String token = DataRepository.getInstance(context).getToken();
        String deviceId = DataRepository.getInstance(context).getDeviceIdV2();
        long oPOSDevicesID = DataRepository.getInstance(context).getDevice();
        boolean isV2 = DataRepository.getInstance(context).isV2User();

        boolean isV2UserAndAlreadyLoggedIn = isV2 && deviceId.length() > 0;
        boolean isOldUserAndAlreadyLoggedIn = !isV2 && oPOSDevicesID == -1;

        return token != null && (isV2UserAndAlreadyLoggedIn || isOldUserAndAlreadyLoggedIn);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        HelperLog.d("Service All Running");

        Bundle extras = intent.getExtras();
        // Starting from "" means a broadcast with no extras reaches the switch, but no case
        // matches it.
        String order = "";
        if (extras != null) {
            order = extras.getString("SERVICE");
        }
        // getString returns null when extras exist but lack "SERVICE"; this check skips them,
        // since a switch on a null String throws NullPointerException.
        if(order != null) {
            // The flag is read when each broadcast arrives, so broadcasts received while it is
            // false are dropped, not queued.
            if (HelperSetting.isApplicationRunning) {
                // Names match exactly and with case, so "printer" starts nothing.
                switch (order) {
                    case "Printer":
                        servicePrinter(context);
                        break;
                    case "Socket":
                        serviceSocket(context);
                        break;
                    case "ServiceSocketEDCBRI":
                        serviceSocketEDCBRI(context);
                        break;
                    case "Server":
                        serviceSocketServer(context);
                        break;
                    case "Apos":
                        serviceAposBCA(context);
                        break;
                    case "AppDataSync":
                        serviceAppDataSync(context);
                        break;
                    case "ServiceConnectPrinterSano":
                        serviceConnectPrinterSano(context);
                        break;
                    case "ServiceConnectPrinterBluetooth":
                        serviceConnectPrinterBluetooth(context);
                        break;
                }
            }
        }
    }

    private void servicePrinter(Context context) {
        try {
            Intent i = new Intent(context, PrinterService.class);
            // A plain startService; on Android 8 and later it can throw IllegalStateException when
            // the app is in the background, and the catch below absorbs that.
            context.startService(i);
            HelperLog.d("Service Printer Running");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void serviceSocket(Context context) {
        try {
            Intent i = new Intent(context, SocketOrderIntegrationService.class);
            // ContextCompat.startForegroundService uses startForegroundService on API 26 and later
            // and startService below that; on newer versions the started service must then call
            // startForeground itself.
            ContextCompat.startForegroundService(context, i);
            HelperLog.d("Service Socket Running");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void serviceSocketEDCBRI(Context context) {
        try {

            Intent i = new Intent(context, SocketECRBRIService.class);
            ContextCompat.startForegroundService(context, i);

            HelperLog.d("Service serviceSocketEDCBRI Server Running");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void serviceSocketServer(Context context) {
        try {

            Intent i = new Intent(context, SocketServerService.class);
            ContextCompat.startForegroundService(context, i);

            HelperLog.d("Service Socket Server Running");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void serviceAposBCA(Context context) {
        try {

            Intent i = new Intent(context, AposService.class);
            ContextCompat.startForegroundService(context, i);

            HelperLog.d("Service AposService Server Running");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void serviceAppDataSync(Context context) {
        try {
            Intent intent = new Intent(context, AppDataSyncService.class);
            // Started with startService like servicePrinter, so it is subject to the same
            // background limits.
            context.startService(intent);
            HelperLog.d("Service AppDataSync Running");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void serviceAppDataSyncOrderOnline(Context context) {
        try {
            Intent intent = new Intent(context, AppDataSyncOrderOnlineService.class);
            context.startService(intent);
            HelperLog.d("Service AppDataSync Running");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts PosPrinterService in the foreground on the "ServiceConnectPrinterSano" order.
     */
    private void serviceConnectPrinterSano(Context context) {
        try {
            Intent i = new Intent(context, PosPrinterService.class);
            ContextCompat.startForegroundService(context, i);
            HelperLog.d("Service serviceConnectPrinterSano Server Running");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts ServiceConnectPrinterBluetooth in the foreground on the
     * "ServiceConnectPrinterBluetooth" order.
     */
    private void serviceConnectPrinterBluetooth(Context context) {
        try {
            Intent i = new Intent(context, ServiceConnectPrinterBluetooth.class);
            ContextCompat.startForegroundService(context, i);
            HelperLog.d("Service ServiceConnectPrinterBluetooth Server Running");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
