/*
 * Receives the system's device-administrator callbacks for this app and republishes each one as a
 * DeviceAdminChangedEvent on the default EventBus, so other components can react without a
 * receiver of their own. Every callback except onDisableRequested also shows a short toast. This
 * class is the admin component that SamsungKnoxHelper.isDeviceAdminEnabled checks.
 */
package com.quarerio.pos.samsung.knox.receiver;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.quarerio.pos.R;
import com.quarerio.pos.samsung.knox.event.DeviceAdminChangedEvent;

import org.greenrobot.eventbus.EventBus;

public class DeviceAdminReceiver extends android.app.admin.DeviceAdminReceiver
{
 /**
  * Posts DISABLE_REQUESTED without a toast and returns a warning text, which the system shows to
  * the user when asking them to confirm deactivation.
  */
 @Override
 public CharSequence onDisableRequested(Context context, Intent intent)
 {
   EventBus.getDefault().post(new DeviceAdminChangedEvent(DeviceAdminChangedEvent.Status.DISABLE_REQUESTED));
   return context.getString(R.string.samsung_knox_device_administrator_disable_requested);
 }

 /**
  * In this callback and each one below, the toast is shown before the event is posted.
  */
 @Override
 public void onDisabled(Context context, Intent intent)
 {
   showToast(context, R.string.samsung_knox_device_administrator_disabled);
   EventBus.getDefault().post(new DeviceAdminChangedEvent(DeviceAdminChangedEvent.Status.DISABLED));
 }

 @Override
 public void onEnabled(Context context, Intent intent)
 {
   showToast(context, R.string.samsung_knox_device_administrator_enabled);
   EventBus.getDefault().post(new DeviceAdminChangedEvent(DeviceAdminChangedEvent.Status.ENABLED));
 }

 /**
  * The three password callbacks fire on a password change and on each failed or successful unlock
  * attempt, and each posts its own Status value.
  */
 @Override
 public void onPasswordChanged(Context context, Intent intent)
 {
   showToast(context, R.string.samsung_knox_device_administrator_password_changed);
   EventBus.getDefault().post(new DeviceAdminChangedEvent(DeviceAdminChangedEvent.Status.PASSWORD_CHANGED));
 }

 @Override
 public void onPasswordFailed(Context context, Intent intent)
 {
   showToast(context, R.string.samsung_knox_device_administrator_password_failed);
   EventBus.getDefault().post(new DeviceAdminChangedEvent(DeviceAdminChangedEvent.Status.PASSWORD_FAILED));
 }

 @Override
 public void onPasswordSucceeded(Context context, Intent intent)
 {
   showToast(context, R.string.samsung_knox_device_administrator_password_succeeded);
   EventBus.getDefault().post(new DeviceAdminChangedEvent(DeviceAdminChangedEvent.Status.PASSWORD_SUCCEEDED));
 }

 //#region private helpers
 //-------------------------------------------------------------------------------
 private void showToast(Context context, int errorTextId)
 {
   // The id is used for every message shown by this receiver, not only for errors.
   Toast.makeText(context, errorTextId, Toast.LENGTH_SHORT).show();
 }
 //#endregion private helpers
}
