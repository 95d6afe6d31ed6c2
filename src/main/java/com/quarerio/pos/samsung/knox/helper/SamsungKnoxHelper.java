/*
 * Queries and toggles Samsung Knox kiosk mode and device-admin state through static methods. Each
 * method picks one of two SDK families by API level: the com.samsung.android.knox classes on
 * Marshmallow (API 23) and later, and the older android.app.enterprise classes below it. The two
 * private lookups return a kiosk-mode service or null and swallow any lookup exception, so each
 * caller only has to check for null. setKioskModeEnabled builds one KioskSetting from the enabled
 * flag and uses it to enable or disable kiosk mode. Nothing is cached, so every call fetches its
 * managers again.
 */
package com.quarerio.pos.samsung.knox.helper;

import android.annotation.SuppressLint;
import android.app.admin.DevicePolicyManager;
import android.app.enterprise.RestrictionPolicy;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.samsung.knox.receiver.DeviceAdminReceiver;
import com.samsung.android.knox.AppIdentity;
import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.application.ApplicationPolicy;
import com.samsung.android.knox.kiosk.KioskMode;
import com.samsung.android.knox.kiosk.KioskSetting;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SamsungKnoxHelper
{
 //#region private static helpers for lollipop
 //------------------------------------------------------------------------------
 private static android.app.enterprise.kioskmode.KioskMode getKioskModeServiceLolipop(Context context)
 {
   android.app.enterprise.kioskmode.KioskMode kioskMode = null;
   // Any RuntimeException from getInstance is swallowed, so callers get null both when the legacy
   // service is absent and when the lookup fails.
   try
   {
     kioskMode = android.app.enterprise.kioskmode.KioskMode.getInstance(context);
   }
   catch (RuntimeException e)
   {
   }
   return kioskMode;
 }
 //#endregion private static helpers for lollipop

 //#region private static helpers for marshmallow+
 //------------------------------------------------------------------------------
 private static com.samsung.android.knox.kiosk.KioskMode getKioskModeService(Context context)
 {
   com.samsung.android.knox.kiosk.KioskMode kioskMode = null;
   // Below API 23 the Knox 3 lookup is not tried at all and null is returned, which callers treat
   // like an unavailable service.
   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
   {
     try
     {
       // Any exception from the manager or its kiosk lookup is swallowed, and null then signals
       // the failure.
       kioskMode = EnterpriseDeviceManager.getInstance(context).getKioskMode();
     }
     catch (Exception e)
     {
     }
   }
   return kioskMode;
 }
 //#endregion private static helpers for marshmallow+

 //#region public static methods
 //------------------------------------------------------------------------------
 public static boolean isDeviceAdminEnabled(Context context)
 {
   HelperLog.d( "[SamsungKnoxHelper][isDeviceAdminEnabled][KNOX]" );
   // The initial true is always overwritten, because both branches below assign the result.
   boolean isDeviceAdminEnabled = true;
   // Both branches perform the same check: the result is true only if the system
   // DevicePolicyManager reports this package's DeviceAdminReceiver as an active admin. A missing
   // DevicePolicyManager counts as not enabled.
   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
   {
     ComponentName cn = new ComponentName(context, DeviceAdminReceiver.class);
     DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
     if (dpm != null)
       isDeviceAdminEnabled = dpm.isAdminActive(cn);
     else
       isDeviceAdminEnabled = false;
   }
   else
   {
     ComponentName cn = new ComponentName(context, DeviceAdminReceiver.class);
     DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
     if (dpm != null)
       isDeviceAdminEnabled = dpm.isAdminActive(cn);
     else
       isDeviceAdminEnabled = false;
   }
   return isDeviceAdminEnabled;
 }

 /**
  * Returns true only when the manufacturer string contains "samsung" (case-insensitive) and the
  * kiosk service for this API level exists and reports kiosk mode on. Any other device, or a null
  * service, gives false.
  */
 public static boolean isKioskModeEnabled(Context context)
 {
   boolean isKioskModeEnabled = false;
   boolean isSamsung = Build.MANUFACTURER.toLowerCase().contains("samsung");
   if (isSamsung)
   {
     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
     {
       HelperLog.d( "[SamsungKnoxHelper][isKioskModeEnabled][KNOX]" );
       com.samsung.android.knox.kiosk.KioskMode kioskModeService = getKioskModeService(context);
       if ((kioskModeService != null) && kioskModeService.isKioskModeEnabled())
         isKioskModeEnabled = true;
     }
     else
     {
       android.app.enterprise.kioskmode.KioskMode kioskMode = getKioskModeServiceLolipop(context);
       if ((kioskMode != null) && kioskMode.isKioskModeEnabled())
         isKioskModeEnabled = true;
     }
   }
   return isKioskModeEnabled;
 }

 /**
  * Checks only that a Knox manager can be obtained, not that a license is active. On API 23 and
  * later it uses EnterpriseDeviceManager.getInstance, and an exception there is printed and
  * counted as unavailable. Below API 23 it uses the legacy manager fetched from the
  * "enterprise_policy" system service.
  */
 public static boolean isSamsungKnoxAvailable(Context context)
 {
   HelperLog.d( "[SamsungKnoxHelper][isSamsungKnoxAvailable][KNOX]" );
   boolean isSamsungKnoxAvailable = false;
   boolean isSamsung = Build.MANUFACTURER.toLowerCase().contains("samsung");
   if (isSamsung)
   {
     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
     {
       EnterpriseDeviceManager emd = null;
       try
       {
         emd = EnterpriseDeviceManager.getInstance(context);
       }
       catch (Exception e)
       {
         e.printStackTrace();
       }
       if (emd != null)
         isSamsungKnoxAvailable = true;
     }
     else
     {
       android.app.enterprise.EnterpriseDeviceManager edm =
           (android.app.enterprise.EnterpriseDeviceManager) context.getSystemService("enterprise_policy");
       if (edm != null)
         isSamsungKnoxAvailable = true;
     }
   }
   return isSamsungKnoxAvailable;
 }

 /**
  * The lint suppression covers the literal "enterprise_policy" service name that is passed to
  * getSystemService in the legacy branch.
  */
 @SuppressLint("WrongConstant")
 public static void setKioskModeEnabled(Context context, boolean enabled) throws RuntimeException
 {
   HelperLog.d( "[SamsungKnoxHelper][setKioskModeEnabled][KNOX]" );
   // A missing manager, policy or kiosk service, and a SecurityException from the kiosk call, are
   // reported by a short toast and do not throw. Other runtime exceptions from the policy calls
   // still reach the caller.
   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
   {
     EnterpriseDeviceManager edm = null;
     try
     {
       edm = EnterpriseDeviceManager.getInstance(context);
     }
     catch (Exception e)
     {
       e.printStackTrace();
     }
     HelperLog.d( "[SamsungKnoxHelper][setKioskModeEnabled][KNOX] edm:" + edm );
     // Without a manager nothing can be changed, so the user sees the kiosk-mode error toast and
     // the call ends.
     if (edm == null)
     {
       Toast.makeText(context, R.string.samsung_knox_error_kiosk_mode, Toast.LENGTH_SHORT).show();
       return;
     }

     // Before kiosk mode changes, the shortcut-install permission is applied to this package. The
     // outcome is only logged: a non-zero result or any exception does not stop the kiosk change
     // below.
     List<String> permissions = new ArrayList<String>();
     permissions.add("com.android.launcher.permission.INSTALL_SHORTCUT");

     ApplicationPolicy appPolicy = edm.getApplicationPolicy();
     // The identity carries only the package name, with a null signature, as the second log line
     // shows.
     AppIdentity appIdentity = new AppIdentity(context.getPackageName(), null);
     HelperLog.d( "[SamsungKnoxHelper][setKioskModeEnabled][KNOX] appIdentity.getPackageName():" + appIdentity.getPackageName());
     HelperLog.d( "[SamsungKnoxHelper][setKioskModeEnabled][KNOX] appIdentity.getSignature():" + appIdentity.getSignature());

     try
     {
       HelperLog.d( "[SamsungKnoxHelper][setKioskModeEnabled][KNOX] Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);
       // A return of 0 is treated as success, and each applied permission is then logged. Any
       // other value only logs that the permission was not obtained.
       int error = appPolicy.applyRuntimePermissions(appIdentity, permissions, 1);
       if (error == 0)
       {
         HelperLog.d( "[SamsungKnoxHelper][setKioskModeEnabled][KNOX] GET PERMISSION");
         Iterator it = permissions.iterator();
         while (it.hasNext())
         {
           HelperLog.d( "[SamsungKnoxHelper][setKioskModeEnabled][KNOX] GET PERMISSION permission:" + (String) it.next());
         }
       }
       else
       {
         HelperLog.d( "[SamsungKnoxHelper][setKioskModeEnabled][KNOX] NO GET PERMISSION");
       }
     }
     catch (Exception e)
     {
       HelperLog.d( "[SamsungKnoxHelper][setKioskModeEnabled][KNOX] ERROR PERMISSION");
       e.printStackTrace();
     }

     KioskMode kioskModeService = edm.getKioskMode();
     HelperLog.d( "[SamsungKnoxHelper][setKioskModeEnabled][KNOX] kioskModeService:" + kioskModeService );
     if (kioskModeService == null)
     {
       Toast.makeText(context, R.string.samsung_knox_error_kiosk_mode, Toast.LENGTH_SHORT).show();
       return;
     }

     // Each user-facing feature flag is set to !enabled. For example, enabled=true gives
     // settingsChanges=false and taskManager=false, and enabled=false turns them back to true. The
     // home key, the three bar flags, wiping recent tasks and clearing notifications get the same
     // values in both directions.
     KioskSetting setting = new KioskSetting();
     setting.settingsChanges = !enabled;
     setting.statusBarExpansion = !enabled;
     setting.homeKey = true;
     setting.airCommand = !enabled;
     setting.airView = !enabled;
     setting.multiWindow = !enabled;
     setting.smartClip = !enabled;
     setting.taskManager = !enabled;
     setting.navigationBar = false;
     setting.statusBar = false;
     setting.systemBar = false;
     setting.wipeRecentTasks = true;
     setting.clearAllNotifications = true;

     // Only SecurityException is caught, printed and toasted here. KioskModeReceiver reacts to the
     // enable and disable result broadcasts for this mode.
     try
     {
       if (enabled)
         kioskModeService.enableKioskMode(setting);
       else
         kioskModeService.disableKioskMode(setting);
     }
     catch (SecurityException e)
     {
       e.printStackTrace();
       Toast.makeText(context, R.string.samsung_knox_error_kiosk_mode, Toast.LENGTH_SHORT).show();
     }
   }
   else
   {
     // The pre-Marshmallow path needs three objects: the enterprise manager, its restriction
     // policy and the legacy kiosk service. If any one is missing, the call stops with the error
     // toast before anything is changed.
     android.app.enterprise.EnterpriseDeviceManager enterpriseDeviceManager = null;
     try
     {
       enterpriseDeviceManager = (android.app.enterprise.EnterpriseDeviceManager)
           context.getSystemService("enterprise_policy");
     }
     catch (Exception e)
     {
       e.printStackTrace();
     }
     if (enterpriseDeviceManager == null)
     {
       Toast.makeText(context, R.string.samsung_knox_error_kiosk_mode, Toast.LENGTH_SHORT).show();
       return;
     }

     RestrictionPolicy restrictionPolicy = enterpriseDeviceManager.getRestrictionPolicy();
     if (restrictionPolicy == null)
     {
       Toast.makeText(context, R.string.samsung_knox_error_kiosk_mode, Toast.LENGTH_SHORT).show();
       return;
     }

     android.app.enterprise.kioskmode.KioskMode kioskModeService = getKioskModeServiceLolipop(context);
     if (kioskModeService == null)
     {
       Toast.makeText(context, R.string.samsung_knox_error_kiosk_mode, Toast.LENGTH_SHORT).show();
       return;
     }

     // Uses the same flag mapping as the Knox 3 setting above, written to the legacy class's
     // capitalised fields.
     android.app.enterprise.kioskmode.KioskSetting setting = new android.app.enterprise.kioskmode.KioskSetting();
     setting.SettingsChanges = !enabled;
     setting.StatusBarExpansion = !enabled;
     setting.HomeKey = true;
     setting.AirCommand = !enabled;
     setting.AirView = !enabled;
     setting.MultiWindow = !enabled;
     setting.SmartClip = !enabled;
     setting.TaskManager = !enabled;
     setting.NavigationBar = false;
     setting.StatusBar = false;
     setting.SystemBar = false;
     setting.WipeRecentTasks = true;
     setting.ClearAllNotifications = true;

     try
     {
       if (enabled)
         kioskModeService.enableKioskMode(setting);
       else
         kioskModeService.disableKioskMode(setting);

       // Safe mode and the lock-screen view are allowed only when kiosk mode is being disabled. If
       // the kiosk call throws SecurityException, both of these calls are skipped.
       restrictionPolicy.allowSafeMode(!enabled);
       restrictionPolicy.allowLockScreenView(1, !enabled);
     }
     catch (SecurityException e)
     {
       // Here the exception is only toasted and not printed.
       Toast.makeText(context, R.string.samsung_knox_error_kiosk_mode, Toast.LENGTH_SHORT).show();
     }
   }
 }
 //#endregion public static methods
}
