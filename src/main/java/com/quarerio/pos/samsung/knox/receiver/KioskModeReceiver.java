/*
 * Handles Knox kiosk-mode result broadcasts: an enable result adds a home-screen shortcut for this
 * app, and a disable result removes it. Both helpers choose the Knox 3 API or the legacy
 * enterprise API by API level, and each one stops silently if a manager or policy is null. An
 * unexpected-behaviour broadcast is ignored, and any other action shows the kiosk-mode error
 * toast.
 */
package com.quarerio.pos.samsung.knox.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperLog;
import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.application.ApplicationPolicy;

public class KioskModeReceiver extends BroadcastReceiver
{
 //#region BroadCase Receiver
 //---------------------------------------------------------------------------------
 @Override
 public void onReceive(Context context, Intent intent)
 {
   // A null intent or a null action is ignored without any message.
   if (intent != null)
   {
     final String action = intent.getAction();
     HelperLog.d( "[KioskModeReceiver][onReceive][KNOX] action:" + action );
     if (action != null)
     {
       switch(action)
       {
         case "com.samsung.android.knox.intent.action.ENABLE_KIOSK_MODE_RESULT":
           addApplicationShortcut(context);
           break;

         case "com.samsung.android.knox.intent.action.DISABLE_KIOSK_MODE_RESULT":
           removeApplicationShortcut(context);
           break;

         case "com.samsung.android.knox.intent.action.UNEXPECTED_KIOSK_BEHAVIOR":
           break;

         // Any action not listed above shows the generic kiosk-mode error toast.
         default:
           Toast.makeText(context, context.getString(R.string.samsung_knox_error_kiosk_mode), Toast.LENGTH_SHORT).show();
           break;
       }
     }
   }
 }
 //#endregion BroadCase Receiver

 //#region helpers
 //---------------------------------------------------------------------------------
 public void addApplicationShortcut(Context context)
 {
   // The shortcut is added whatever the outcome in the result intent, because the intent's extras
   // are never read. getInstance is called without a try, so any exception it throws propagates
   // out of onReceive.
   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
   {
     EnterpriseDeviceManager edm = EnterpriseDeviceManager.getInstance(context);

     if (edm != null)
     {
       ApplicationPolicy applicationPolicy = edm.getApplicationPolicy();

       if (applicationPolicy != null)
       {
         applicationPolicy.addHomeShortcut(context.getPackageName(), null);
       }
     }
   }
   else
   {
     // Below API 23 the legacy manager is looked up by its literal service name, and a null
     // manager or policy skips the shortcut.
     android.app.enterprise.EnterpriseDeviceManager enterpriseDeviceManager =
         (android.app.enterprise.EnterpriseDeviceManager) context.getSystemService("enterprise_policy");

     if (enterpriseDeviceManager != null)
     {
       android.app.enterprise.ApplicationPolicy applicationPolicy =
           enterpriseDeviceManager.getApplicationPolicy();

       if (applicationPolicy != null)
       {
         applicationPolicy.addHomeShortcut(context.getPackageName(), null);
       }
     }
   }
 }

 public void removeApplicationShortcut(Context context)
 {
   // Mirrors addApplicationShortcut with the same lookups and null checks, but deletes this
   // package's home shortcut instead of adding it.
   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
   {
     EnterpriseDeviceManager edm = EnterpriseDeviceManager.getInstance(context);
     if (edm != null)
     {
       ApplicationPolicy applicationPolicy = edm.getApplicationPolicy();
       if (applicationPolicy != null)
       {
         applicationPolicy.deleteHomeShortcut(context.getPackageName(), null);
       }
     }
   } else
   {
     android.app.enterprise.EnterpriseDeviceManager enterpriseDeviceManager =
         (android.app.enterprise.EnterpriseDeviceManager) context.getSystemService("enterprise_policy");
     if (enterpriseDeviceManager != null)
     {
       android.app.enterprise.ApplicationPolicy applicationPolicy =
           enterpriseDeviceManager.getApplicationPolicy();
       if (applicationPolicy != null)
       {
         applicationPolicy.deleteHomeShortcut(context.getPackageName(), null);
       }
     }
   }
 }
 //#endregion helpers
}
