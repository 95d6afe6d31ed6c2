/*
 * Shows the license status from a Knox license broadcast as a toast prefixed with a fixed
 * activation label. Any other action, or a null action, is ignored.
 */
package com.quarerio.pos.samsung.knox.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.quarerio.pos.helper.HelperLog;

public class LicenseReceiverLolipop extends BroadcastReceiver
{
 @Override
 public void onReceive(Context context, Intent intent)
 {
   HelperLog.d( "[LicenseReceiver]" );
   String action = intent.getAction();
   if (action != null)
   {
     if (action.equals("com.samsung.android.knox.intent.action.LICENSE_STATUS"))
     {
       // If the status extra is absent, string concatenation renders it as "null".
       String message = "Samsung Knox activation: " + intent.getStringExtra("com.samsung.android.knox.intent.extra.LICENSE_STATUS");
       showToast(context, message);
     }
   }
 }

 public void showToast(Context context, CharSequence sequence)
 {
   Toast.makeText(context, sequence, Toast.LENGTH_SHORT).show();
 }
}
