package com.quarerio.pos.main.util;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.quarerio.pos.event.EventConnectAllBluetooth;
import com.quarerio.pos.newpos.utils.ServiceUtils;
import com.quarerio.pos.service.ServiceConnectPrinterBluetooth;

import org.greenrobot.eventbus.EventBus;

public class CommonUtils {
    private static final String TAG = "CommonUtils";

    /**
     * This method will check whether my service <code>ServiceConnectPrinterBluetooth</code> class is running or not.
     * If it is not running, it will create service and then connecting to printer.
     * But if it's running, it will connecting to printer.
     *
     * @param context    the context, should use ApplicationContext, not ActivityContext to avoid leak memory.
     * @param showToast, will show toast when connecting result (true/false)
     */
    public static void connectPrinterBluetooth(Context context, boolean showToast) {

        if (!ServiceUtils.isServiceRunning(context, ServiceConnectPrinterBluetooth.class)) {
            Intent serviceIntent = new Intent(context, ServiceConnectPrinterBluetooth.class);
            // A freshly started service gets showToast as an extra. In the branch below it
            // travels with the event instead.
            serviceIntent.putExtra(Constant.SHOW_TOAST, showToast);
            context.startService(serviceIntent);
        } else {
            // A running service is not started again; only an EventConnectAllBluetooth carrying
            // showToast is passed to EventBus.getDefault().post.
            EventBus.getDefault().post(new EventConnectAllBluetooth(showToast));
        }
    }

    /**
     * ex : Anda -> A,Anda Sugih -> AS,Anda Sugih Banget -> AS
     *
     */
    public static String getInitialName(@NonNull String name) {
        String[] nameArr = org.apache.commons.lang3.StringUtils.split(name);
        // If nameArr is null or empty, the result is this default, upper-cased to "U".
        String nameInitial = "u";
        if (nameArr != null && nameArr.length > 0) {
            // Only the first two parts are used. Each used part must be non-empty, or substring(0,
            // 1) throws.
            if (nameArr.length == 1)
                nameInitial = nameArr[0].substring(0, 1);
            else
                nameInitial = nameArr[0].substring(0, 1) + nameArr[1].substring(0, 1);
        }
        nameInitial = nameInitial.toUpperCase();

        return nameInitial;
    }
}
