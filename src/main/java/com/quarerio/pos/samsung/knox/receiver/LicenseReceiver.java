/*
 * Turns license-status broadcasts into toasts and debug log lines. On API 23 and later it reads
 * the integer error code from the Knox license intent and maps each listed code to a string
 * resource, with 0 as the only success case. An unlisted code falls back to a formatted message
 * that carries the code and the intent's status text. Below API 23 it shows the raw status string
 * from the legacy license intent.
 */
package com.quarerio.pos.samsung.knox.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.widget.Toast;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperLog;

public class LicenseReceiver extends BroadcastReceiver
{
 /**
  * getIntExtra returns this value when the code extra is missing. Because -1 matches no case, such
  * an intent goes to the default branch and is reported as an unknown code "-1".
  */
 private int DEFAULT_ERROR_CODE = -1;

 //#region BroadCase Receiver
 //---------------------------------------------------------------------------------
 @Override
 public void onReceive(Context context, Intent intent)
 {
   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
   {
     // On this path a null intent or a null action is reported to the user by a toast.
     if (intent == null)
     {
       showToast(context, R.string.no_intent);
       return;
     }

     String action = intent.getAction();

     if (action == null)
     {
       showToast(context, R.string.no_intent_action);
       return;
     }

     if (action.equals("com.samsung.android.knox.intent.action.KNOX_LICENSE_STATUS"))
     {
       int errorCode =
           intent.getIntExtra("com.samsung.android.knox.intent.extra.KNOX_LICENSE_ERROR_CODE",
           DEFAULT_ERROR_CODE);

       // Every listed error case stores a resource id in message. The success case and the default
       // branch return early with their own toast and log line, so only the listed error cases
       // reach the shared toast after the switch.
       int message = 0;
       switch (errorCode)
       {
         case 0:
           message = R.string.klm_activated_successfully;
           showToast(context, message);
           HelperLog.d( "[LicenseReceiver][onReceive][KNOX] msg:" + context.getString(message) );
           return;
         case 401:
           message = R.string.err_klm_internal_server;
           break;
         case 301:
           message = R.string.err_klm_internal;
           break;
         case 201:
           message = R.string.err_klm_licence_invalid_license;
           break;
         case 203:
           message = R.string.err_klm_licence_terminated;
           break;
         case 501:
           message = R.string.err_klm_network_disconnected;
           break;
         case 205:
           message = R.string.err_klm_not_current_date;
           break;
         case 601:
           message = R.string.err_klm_user_disagrees_license_agreement;
           break;
         case 502:
           message = R.string.err_klm_network_general;
           break;
         case 204:
           message = R.string.err_klm_invalid_package_name;
           break;
         case 101:
           message = R.string.err_klm_null_params;
           break;
         case 102:
           message = R.string.err_klm_unknown;
           break;
         default:
           String errorMessage =
               intent.getStringExtra("com.samsung.android.knox.intent.extra.KNOX_LICENSE_STATUS");

           // The resource is formatted with the code as text and the status string. The status
           // string can be null if that extra is absent.
           String err = context.getResources().getString(R.string.err_klm_code_unknown,
               Integer.toString(errorCode), errorMessage);
           showToast(context, err);
           HelperLog.d( "[LicenseReceiver][onReceive][KNOX] msg:" + err );
           return;
       }


       showToast(context, message);
       HelperLog.d( "[LicenseReceiver][onReceive][KNOX] msg:" + context.getString(message) );
     }
   }
   else
   {
     // Only the legacy license-status action is handled here, and any other or null action is
     // ignored.
     HelperLog.d( "[LicenseReceiver]" );
     String action = intent.getAction();
     if (action != null)
     {
       if (action.equals("edm.intent.action.license.status"))
       {
         String message = "Samsung Knox activation: " + intent.getStringExtra("edm.intent.extra.license.status");
         showToast(context, message);
       }
     }
   }
 }
 //#endregion BroadCase Receiver

 //#region private helpers
 //---------------------------------------------------------------------------------
 private void showToast(Context context, int messageId)
 {
   // Resolves the resource id to its text and passes it to the String overload.
   Resources resources = context.getResources();
   String message = resources.getString(messageId);
   showToast(context, message);
 }

 private void showToast(Context context, String toast)
 {
   Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
 }
 //#endregion private helpers
}
