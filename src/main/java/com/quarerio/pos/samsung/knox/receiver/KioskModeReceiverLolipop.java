/*
 * Handles the legacy enterprise kiosk-mode result broadcasts using only the android.app.enterprise
 * API, with no API-level check. An enable result adds a home-screen shortcut for this app and a
 * disable result removes it. An unexpected-behaviour broadcast shows the kiosk-mode error toast.
 * Any other action, or a null intent or action, is ignored.
 */
package com.quarerio.pos.samsung.knox.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.quarerio.pos.R;

public class KioskModeReceiverLolipop extends BroadcastReceiver
{
 //#region BroadCase Receiver
 //---------------------------------------------------------------------------------
 @Override
 public void onReceive(Context context, Intent intent)
 {
   if (intent != null)
   {
     final String action = intent.getAction();
     if (action != null)
     {
       switch (action)
       {
         // The result intent's extras are not read, so the shortcut changes whatever outcome the
         // broadcast reports.
         case "edm.intent.action.enable.kiosk.mode.result":
           addApplicationShortcut(context);
           break;

         case "edm.intent.action.disable.kiosk.mode.result":
           removeApplicationShortcut(context);
           break;

         case "edm.intent.action.unexpected.kiosk.behavior":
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
   // A null manager or a null application policy ends the call silently and leaves the shortcut as
   // it was.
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

 /**
  * Uses the same lookup and null checks as addApplicationShortcut, but deletes this package's home
  * shortcut instead of adding it.
  */
 public void removeApplicationShortcut(Context context)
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
 //#endregion helpers
}
