/*
 * Connects Bluetooth and Sano printers through their background services. If a service is already
 * running and reports itself created, a connect event is posted on the default EventBus; otherwise
 * the service is started with an intent whose show_toast extra is false.
 */
package com.quarerio.pos.newpos.utils;

import android.content.Context;
import android.content.Intent;

import com.quarerio.pos.event.EventConnectAllBluetooth;
import com.quarerio.pos.event.EventConnectPrinterSano;
import com.quarerio.pos.service.ServiceConnectPrinterBluetooth;
import com.quarerio.pos.service.ServiceConnectPrinterSano;

import org.greenrobot.eventbus.EventBus;

public class UtilsPrinter {
    public void connectPrinterBluetooth(Context context,boolean isRequestConnection){
        // Both checks must hold for the event path: the service must be listed as running and its
        // created flag must be set.
        if(ServiceUtils.isServiceRunning(context, ServiceConnectPrinterBluetooth.class) && ServiceConnectPrinterBluetooth.isServiceCreated()){
            EventBus.getDefault().post(new EventConnectAllBluetooth(isRequestConnection));
        }else{
            // On this start path isRequestConnection is not passed to the service; only the event
            // path carries it.
            Intent intentService = new Intent(context, ServiceConnectPrinterBluetooth.class);
            intentService.putExtra("show_toast", false);
            context.startService(intentService);
        }
    }
    public void connectPrinterSano(Context context, boolean isRequestConnection) {
        if (ServiceUtils.isServiceRunning(context, ServiceConnectPrinterSano.class) && ServiceConnectPrinterSano.isServiceCreated()) {
            EventBus.getDefault().post(new EventConnectPrinterSano(isRequestConnection));
        } else {
            Intent intentService = new Intent(context, ServiceConnectPrinterSano.class);
            intentService.putExtra("show_toast", false);
            context.startService(intentService);
        }
    }
}
