/*
 * Reads and writes the app's persisted settings, with one static getter and setter per key, spread
 * over a named private preferences file and the app's default preferences file. Each accessor
 * opens its store from the Context passed in, so callers need no setup first and none of these
 * static methods go through the singleton returned by getInstance. Getters return a fixed fallback
 * when a key was never written, and that fallback differs by key: -1, 0, false, true, an empty
 * string, null, or a literal or resource string. A few methods do more than store a value: one
 * counter is read and rewritten, one key name is built from a caller's string, and dates are kept
 * as strings made by DateUtils2.formatIsoUtc.
 */
package com.quarerio.pos.main.data.source.local.sharedpref.transaction;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.quarerio.pos.R;

import java.net.URLEncoder;
import java.util.Date;
import java.util.Set;

import app.util.DateUtils2;
import app.util.DebugLog;

/**
 * Static accessors for persisted settings, spread over two stores. Methods that go through
 * getQuarerioSharedPreferences use one named private file. Methods that go through PreferenceManager
 * use the app's default preferences file. A key written in one store is not visible in the other,
 * so a getter and its setter must use the same store. Every setter uses apply(): the in-memory
 * value changes at once, so a read right after sees it, but the disk write happens later.
 */
public class TransactionSharedPref {
    private final static String TAG = "TransactionSharedPref";
    /**
     * Marked volatile because getInstance reads it outside the lock; without it a second thread
     * could see a non-null reference before the constructor's write to mApplicationContext became
     * visible to it.
     */
    private static volatile TransactionSharedPref mInstance;
    /**
     * Always an application context, because getInstance passes context.getApplicationContext();
     * mInstance is only ever assigned once, so this context is held for the life of the process.
     */
    private final Context mApplicationContext;


    private TransactionSharedPref(@NonNull Context applicationContext) {
        this.mApplicationContext = applicationContext;
    }

    /**
     * Double-checked lazy creation: the outer null test skips the lock once the instance exists,
     * and the inner test stops two threads that both saw null from each building one. Only the
     * first caller's context is used; later calls return the same object whatever Context they
     * pass.
     */
    public static TransactionSharedPref getInstance(@NonNull Context context) {
        if (mInstance == null) {
            synchronized (TransactionSharedPref.class) {
                if (mInstance == null) {
                    // Taking the application context keeps the singleton from holding on to the
                    // calling Activity or Service after that component is destroyed.
                    mInstance = new TransactionSharedPref(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * Opens the named private file that holds the older keys. Android hands back the same
     * SharedPreferences object for the same name within a process, so every accessor that comes
     * through here sees the others' in-memory writes at once.
     */
    private static SharedPreferences getQuarerioSharedPreferences(Context context) {
        return context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
    }

    /**
     * Opens the same named file as the overload above, but with a mode chosen by the caller
     * instead of MODE_PRIVATE.
     */
    @SuppressWarnings("SameParameterValue")
    private static SharedPreferences getQuarerioSharedPreferences(Context context, int mode) {
        return context.getSharedPreferences("Quarerio", mode);
    }

    /**
     * Returns -1 when no operator id was stored, so -1 is the unset marker here; a stored -1
     * cannot be told apart from no value.
     */
    public static int getOpId(Context context) {
        return getQuarerioSharedPreferences(context).getInt("opid", -1);
    }

    /**
     * Changes only the id; the operator name and image are separate keys and keep their old values
     * until their own setters run.
     */
    public static void setOpId(Context context, int opId) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putInt("opid", opId);
        preferenceEditor.apply();
    }

    /**
     * Empty string, not null, when unset; because of that, an emptiness check covers both a
     * missing key and a stored empty name.
     */
    public static String getOpName(Context context) {
        return getQuarerioSharedPreferences(context).getString("opname", "");
    }

    /**
     * Passing null removes the key, as putString does for null, so the getter goes back to
     * returning the empty string.
     */
    public static void setOpName(Context context, String opName) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putString("opname", opName);
        preferenceEditor.apply();
    }

    public static String getOpImg(Context context) {
        return getQuarerioSharedPreferences(context).getString("opimg", "");
    }

    /**
     * Stores the image value as a plain string with no checking; the same null-removes-key rule
     * holds.
     */
    public static void setOpImg(Context context, String opImg) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putString("opimg", opImg);
        preferenceEditor.apply();
    }

    /**
     * Default 0 when unset; the setter stores any int it gets with no range check, and this getter
     * hands it back unchanged.
     */
    public static int getProductsViewType(Context context) {
        return getQuarerioSharedPreferences(context).getInt("products_view_type", 0);
    }

    public static void setProductsViewType(Context context, int productsViewType) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putInt("products_view_type", productsViewType);
        preferenceEditor.apply();
    }

    /**
     * Int with default 0 from the named file; the outlet rate in the default store is a separate
     * float key read by getOutletTaxServiceRate.
     */
    public static int getLocationTaxRate(Context context) {
        return getQuarerioSharedPreferences(context).getInt("locationTaxRate", 0);
    }

    /**
     * Falls back to the localized R.string.tax text when the stored name is null or empty. Storing
     * an empty string through setLocationTaxName therefore has the same effect as never storing
     * one.
     */
    public static String getLocationTaxName(Context context) {
        String taxName = getQuarerioSharedPreferences(context).getString("locationTaxName", "");
        if (TextUtils.isEmpty(taxName)) {
            taxName = context.getString(R.string.tax);
        }
        return taxName;
    }

    /**
     * Any non-empty name written here replaces the resource fallback in getLocationTaxName;
     * writing "" or null brings the fallback back.
     */
    public static void setLocationTaxName(Context context, String name) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putString("locationTaxName", name);
        preferenceEditor.apply();
    }

    /**
     * Long with -1 as the unset value, the same -1 convention the int ids in this file use.
     */
    public static long getLocation(Context context) {
        return getQuarerioSharedPreferences(context).getLong("location", -1);
    }

    /**
     * Written as a long, so the key must always be read with getLong; reading it with another
     * typed getter would throw ClassCastException.
     */
    public static void setLocation(Context context, long location) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putLong("location", location);
        preferenceEditor.apply();
    }

    /**
     * The location fields in this file (name, city, description, addresses, phones) are
     * independent string keys, each empty when unset and each changed only by its own setter.
     */
    public static String getLocationName(Context context) {
        return getQuarerioSharedPreferences(context).getString("locationName", "");
    }

    public static void setLocationName(Context context, String locationName) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putString("locationName", locationName);
        preferenceEditor.apply();
    }

    public static boolean getPrint(Context context) {
        return getQuarerioSharedPreferences(context).getBoolean("print", false);
    }

    /**
     * City string from the named file; no link to the outletCity key in the default store.
     */
    public static String getLocationCity(Context context) {
        return getQuarerioSharedPreferences(context).getString("locationCity", "");
    }

    public static void setLocationCity(Context context, String locationCity) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putString("locationCity", locationCity);
        preferenceEditor.apply();
    }

    public static String getLocationDesc(Context context) {
        return getQuarerioSharedPreferences(context).getString("locationDesc", "");
    }

    /**
     * First and second address lines are separate keys, so clearing one leaves the other in place.
     */
    public static String getLocationAddress1(Context context) {
        return getQuarerioSharedPreferences(context).getString("locationAddress1", "");
    }

    public static void setLocationAddress1(Context context, String address1) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putString("locationAddress1", address1);
        preferenceEditor.apply();
    }

    public static String getLocationAddress2(Context context) {
        return getQuarerioSharedPreferences(context).getString("locationAddress2", "");
    }

    public static void setLocationAddress2(Context context, String address2) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putString("locationAddress2", address2);
        preferenceEditor.apply();
    }

    /**
     * Phone values are stored as raw strings; nothing here normalises or validates them.
     */
    public static String getLocationPhone1(Context context) {
        return getQuarerioSharedPreferences(context).getString("locationPhone1", "");
    }

    public static void setLocationPhone1(Context context, String locationPhone1) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putString("locationPhone1", locationPhone1);
        preferenceEditor.apply();
    }

    public static String getLocationPhone2(Context context) {
        return getQuarerioSharedPreferences(context).getString("locationPhone2", "");
    }

    public static void setLocationPhone2(Context context, String locationPhone2) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putString("locationPhone2", locationPhone2);
        preferenceEditor.apply();
    }

    /**
     * Returns true until setInit has run, because true is the fallback for an absent key; setInit
     * is the only method here that writes this key, and it only writes false.
     */
    public static boolean getInit(Context context) {
        return getQuarerioSharedPreferences(context).getBoolean("init", true);
    }

    /**
     * Email written by setInit; empty string when setInit never ran or was given null.
     */
    public static String getEmail(Context context) {
        return getQuarerioSharedPreferences(context).getString("email", "");
    }

    /**
     * Both values go on one editor and are applied together, so a reader sees the init flag and
     * the new email change at the same moment. The flag is set to false whatever email is given; a
     * null email removes the email key while still setting init to false.
     */
    public static void setInit(Context context, String email) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putBoolean("init", false);
        preferenceEditor.putString("email", email);
        preferenceEditor.apply();
    }

    /**
     * Int id in the named file; the string key userid_v2 in the default store, read by
     * getUserIdV2, is a separate value and neither updates the other.
     */
    public static int getUserId(Context context) {
        return getQuarerioSharedPreferences(context).getInt("userid", -1);
    }

    /**
     * Int owner id with -1 when unset; getOwnerIdV2 keeps a string owner id in the other store
     * under its own key.
     */
    public static int getOwnerId(Context context) {
        return getQuarerioSharedPreferences(context).getInt("ownerid", -1);
    }

    public static void setOwnerId(Context context, int ownerId) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putInt("ownerid", ownerId);
        preferenceEditor.apply();
    }

    public static String getEmailUrlEncode(Context context) {
        return URLEncoder.encode(getEmail(context));
    }

    /**
     * Falls back to the literal "Rp" when no currency is stored; setCurrency with null removes the
     * key, so that fallback is returned again.
     */
    public static String getCurrency(Context context) {
        return getQuarerioSharedPreferences(context).getString("currency", "Rp");
    }

    public static void setCurrency(Context context, String currency) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putString("currency", currency);
        preferenceEditor.apply();
    }

    /**
     * Empty string when unset; each hash getter reads its own key, so a value stored for one list
     * never answers for another.
     */
    public static String getHashCustomer(Context context) {
        return getQuarerioSharedPreferences(context).getString("hashCustomer", "");
    }

    public static String getHashProduct(Context context) {
        return getQuarerioSharedPreferences(context).getString("hashProduct", "");
    }

    public static String getHash(Context context) {
        return getQuarerioSharedPreferences(context).getString("hash", "");
    }

    /**
     * Token kept in the named file; the access_token key read by getAccessTokenV2 lives in the
     * default store and is a separate value.
     */
    public static String getToken(Context context) {
        return getQuarerioSharedPreferences(context).getString("token", "");
    }

    /**
     * Boxes the primitive result of getBoolean, so the returned Boolean is never null; false when
     * the key is absent.
     */
    public static Boolean getMigrasi(Context context) {
        return getQuarerioSharedPreferences(context).getBoolean("migrasi", false);
    }

    /**
     * Reads the 'device' key that setDeviceId writes, although the method names differ; -1 means
     * no device id. The string device_id_v2 in the default store is a separate value.
     */
    public static long getDevice(Context context) {
        return getQuarerioSharedPreferences(context).getLong("device", -1);
    }

    /**
     * Pairs with getDevice through the shared 'device' key, not with getDeviceIdV2.
     */
    public static void setDeviceId(Context context, long deviceId) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putLong("device", deviceId);
        preferenceEditor.apply();
    }

    public static String getHashUsers(Context context) {
        return getQuarerioSharedPreferences(context).getString("hashUsers", "");
    }

    public static String getHashPromo(Context context) {
        return getQuarerioSharedPreferences(context).getString("hashPromo", "");
    }

    public static String getHashWholesale(Context context) {
        return getQuarerioSharedPreferences(context).getString("hashWholesalePrice", "");
    }

    /**
     * Device name string, empty when unset; the setter below replaces it in memory at once.
     */
    public static String getDeviceName(Context context) {
        return getQuarerioSharedPreferences(context).getString("device_name", "");
    }

    public static void setDeviceName(Context context, String deviceName) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putString("device_name", deviceName);
        preferenceEditor.apply();
    }

    /**
     * Printer address and printer name are two keys with no shared write, so they can hold values
     * from different printers if only one is updated.
     */
    public static String getReceiptPrinterAddress(Context context) {
        return getQuarerioSharedPreferences(context).getString("receipt_printer_address", "");
    }

    public static String getReceiptPrinterName(Context context) {
        return getQuarerioSharedPreferences(context).getString("receipt_printer_name", "");
    }

    /**
     * The fallback is a fixed literal greeting returned until the matching setter stores a value;
     * storing null removes the key and the literal returns.
     */
    public static String getSunmiWelcome(Context context) {
        return getQuarerioSharedPreferences(context).getString("sunmi_welcome", "Selamat Datang di");
    }

    public static void setSunmiWelcome(Context context, String sunmiWelcome) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putString("sunmi_welcome", sunmiWelcome);
        preferenceEditor.apply();
    }

    /**
     * The fallback is computed on every call by reading business_name from the default store, even
     * when this key already has a value, so this getter reads both stores. When neither key has a
     * value the result is the empty string from getBusinessName.
     */
    public static String getSunmiWelcomeDescription(Context context) {
        return getQuarerioSharedPreferences(context).getString("sunmi_welcome_description", getBusinessName(context));
    }

    /**
     * Once a value is stored here, later changes to the business name no longer affect the
     * description getter; storing null removes the key and brings that fallback back.
     */
    public static void setSunmiWelcomeDescription(Context context, String sunmiWelcomeDescription) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putString("sunmi_welcome_description", sunmiWelcomeDescription);
        preferenceEditor.apply();
    }

    /**
     * An absent key is replaced by the string for the start of the Unix epoch before parsing, so
     * DateUtils2.parseIso always gets a non-null string here. The stored text is whatever
     * setLoginDatetime made with DateUtils2.formatIsoUtc, so a format change on one side needs the
     * same change on the other.
     */
    public static Date getLoginDatetime(Context context) {
        return DateUtils2.parseIso(getQuarerioSharedPreferences(context).getString("login_datetime", "1970-01-01T00:00:00+0000"));
    }

    /**
     * Converts the Date to text with DateUtils2.formatIsoUtc before storing, since
     * SharedPreferences has no date type; getLoginDatetime parses it back.
     */
    public static void setLoginDatetime(Context context, Date loginDatetime) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putString("login_datetime", DateUtils2.formatIsoUtc(loginDatetime));
        preferenceEditor.apply();
    }

    /**
     * Same string-and-parse scheme as getLoginDatetime under its own key, with the same
     * epoch-start fallback.
     */
    public static Date getUserCreatedDatetime(Context context) {
        return DateUtils2.parseIso(getQuarerioSharedPreferences(context).getString("user_created_datetime", "1970-01-01T00:00:00+0000"));
    }

    /**
     * Written in the same form as setLoginDatetime so the creation getter can parse it with the
     * same DateUtils2 call.
     */
    public static void setUserCreatedDatetime(Context context, Date userCreatedDatetime) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putString("user_created_datetime", DateUtils2.formatIsoUtc(userCreatedDatetime));
        preferenceEditor.apply();
    }

    /**
     * Logs the value through DebugLog before writing; this pair lives in the default store, so
     * getUpdatedItems reads from there too.
     */
    public static void setUpdatedItems(Context context, boolean updated) {
        DebugLog.debugLog("[Setting] [setUpdatedItems] value: " + updated);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("update_items_free_product", updated);
        editor.apply();
    }

    public static boolean getUpdatedItems(Context context) {
        // Returns true when never written, so a fresh install or cleared data reports true until
        // setUpdatedItems stores false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("update_items_free_product", true);
    }

    /**
     * Logs, then stores the detail as an opaque string; nothing here parses or checks it.
     */
    public static void setCurrencyDetail(Context context, String currencyDetail) {
        DebugLog.debugLog("[Setting] [setCurrencyDetail] value: " + currencyDetail);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("currencyDetail", currencyDetail);
        editor.apply();
    }

    public static String getCurrencyDetail(Context context) {
        // Null when unset, unlike most string getters here; callers must handle null both when the
        // key was never written and after setCurrencyDetail(null), which removes it.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("currencyDetail", null);
    }

    public static void setOutletId(Context context, String outletId) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("outlet_id", outletId);
        editor.apply();
    }

    /**
     * Current outlet id; getOutletIdLast reads its own '_last' key, so updating one never changes
     * the other.
     */
    public static String getOutletId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("outlet_id", "");
    }

    /**
     * Changes only outlet_id_last; the current id under outlet_id keeps its value.
     */
    public static void setOutletIdLast(Context context, String outletId) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("outlet_id_last", outletId);
        editor.apply();
    }

    public static String getOutletIdLast(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("outlet_id_last", "");
    }

    public static void setOutletTaxServiceId(Context context, String outletTaxServiceId) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("outlet_tax_service_id", outletTaxServiceId);
        editor.apply();
    }

    /**
     * Null when unset, like getOutletTaxServiceType; the id, type and rate are three independent
     * keys, each written by its own setter with its own apply.
     */
    public static String getOutletTaxServiceId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("outlet_tax_service_id", null);
    }

    /**
     * Type is stored as a raw string; null passed here removes the key and the getter returns null
     * again.
     */
    public static void setOutletTaxServiceType(Context context, String outletTaxServiceType) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("outlet_tax_service_type", outletTaxServiceType);
        editor.apply();
    }

    public static String getOutletTaxServiceType(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("outlet_tax_service_type", null);
    }

    /**
     * Float with default 0; if this key ever held a value of another type, getFloat would throw
     * ClassCastException instead of returning the default.
     */
    public static float getOutletTaxServiceRate(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("outlet_tax_service_rate", 0);
    }

    public static void setOutletTaxServiceRate(Context context, float outletTaxServiceRate) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putFloat("outlet_tax_service_rate", outletTaxServiceRate);
        editor.apply();
    }

    /**
     * Also serves as the fallback for the welcome-description getter in the named file, so
     * changing this value changes that getter's result whenever its own key is absent.
     */
    public static String getBusinessName(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("business_name", "");
    }

    /**
     * The new name is visible in memory at once to both getBusinessName and the
     * welcome-description fallback that reads through it.
     */
    public static void setBusinessName(Context context, String businessName) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("business_name", businessName);
        editor.apply();
    }

    /**
     * The outlet fields in the default store use keys distinct from the location fields in the
     * named file (outletName versus locationName and so on), so the two sets hold separate values.
     */
    public static String getOutletName(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("outletName", "");
    }

    public static String getOutletAddress1(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("outletAddress1", "");
    }

    public static String getOutletAddress2(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("outletAddress2", "");
    }

    public static String getOutletCity(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("outletCity", "");
    }

    public static String getOutletDesc(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("outletDesc", "");
    }

    public static String getOutletPhone1(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("outletPhone1", "");
    }

    public static String getOutletPhone2(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("outletPhone2", "");
    }

    /**
     * The 'round' value is kept as a raw string, empty when unset; nothing here parses it, so its
     * format is whatever setRound was given.
     */
    public static String getRound(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("round", "");
    }

    public static void setRound(Context context, String round) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("round", round);
        editor.apply();
    }

    /**
     * Null when unset, as is getCommissionText; isCommissionMandatory is a separate boolean key.
     */
    public static String getCommission(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("commission", null);
    }

    /**
     * Each commission setter logs its value through DebugLog before writing it.
     */
    public static void setCommission(Context context, String commission) {
        DebugLog.debugLog("[Setting] [setCommission] value: " + commission);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("commission", commission);
        editor.apply();
    }

    public static String getCommissionText(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("commission_text", null);
    }

    public static void setCommissionText(Context context, String commissionText) {
        DebugLog.debugLog("[Setting] [setCommissionText] value: " + commissionText);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("commission_text", commissionText);
        editor.apply();
    }

    /**
     * The reconcile flags that follow each have their own key and default to false, and each
     * setter logs its value through DebugLog before writing.
     */
    public static void setAutoReconcileEnabled(Context context, boolean enabled) {
        DebugLog.debugLog("[Setting] [setAutoReconcileEnabled] value: " + enabled);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("reconcile_auto_enabled", enabled);
        editor.apply();
    }

    public static boolean getAutoReconcileEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("reconcile_auto_enabled", false);
    }

    public static void setReconcilePrintEnabled(Context context, boolean enabled) {
        DebugLog.debugLog("[Setting] [setReconcilePrintEnabled] value: " + enabled);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("reconcile_report_enabled", enabled);
        editor.apply();
    }

    public static boolean getReconcilePrintEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("reconcile_report_enabled", false);
    }

    public static void setReconcileBalanceRecordedEnabled(Context context, boolean enabled) {
        DebugLog.debugLog("[Setting] [setReconcileBalanceRecordedEnabled] value: " + enabled);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("reconcile_balance_recorded_enabled", enabled);
        editor.apply();
    }

    public static boolean getReconcileBalanceRecordedEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("reconcile_balance_recorded_enabled", false);
    }

    /**
     * The two flags in this group, print and device order, are separate keys; enabling one leaves
     * the other at its stored value or false.
     */
    public static void setGrabPrintEnabled(Context context, boolean enabled) {
        DebugLog.debugLog("[Setting] [setGrabPrintEnabled] value: " + enabled);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("grab_print_enabled", enabled);
        editor.apply();
    }

    public static boolean isGrabPrintEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("grab_print_enabled", false);
    }

    public static void setGrabDeviceOrderEnabled(Context context, boolean enabled) {
        DebugLog.debugLog("[Setting] [setGrabDeviceOrderEnabled] value: " + enabled);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("grab_device_order_enabled", enabled);
        editor.apply();
    }

    public static boolean isGrabDeviceOrderEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("grab_device_order_enabled", false);
    }

    /**
     * Waiter-app flag, logged on write, false when unset.
     */
    public static void setWaiterAppEnabled(Context context, boolean enabled) {
        DebugLog.debugLog("[Setting] [setWaiterAppEnabled] value: " + enabled);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("waiter_app_enabled", enabled);
        editor.apply();
    }

    public static boolean getWaiterAppEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("waiter_app_enabled", false);
    }

    /**
     * Int with default 0, so 0 is the unset marker for this assignment id.
     */
    public static int getAssignIdV2(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("device_assignment_id", 0);
    }

    public static void setAssignIdV2(Context context, int value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("device_assignment_id", value);
        editor.apply();
    }

    /**
     * The access token, expires-in, refresh token and token type are separate keys, each written
     * with its own apply; setting them one after another leaves moments where a reader on another
     * thread sees a mix of old and new values.
     */
    public static String getAccessTokenV2(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("access_token", "");
    }

    public static void setAccessTokenV2(Context context, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("access_token", value);
        editor.apply();
    }

    /**
     * Returned exactly as stored, 0 when unset; no unit or time base is applied here.
     */
    public static int getExpiresIn(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("expires_in", 0);
    }

    public static void setExpiresIn(Context context, int value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("expires_in", value);
        editor.apply();
    }

    /**
     * Empty string from the getter when unset or after a null was stored.
     */
    public static void setRefreshTokenV2(Context context, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("refresh_token", value);
        editor.apply();
    }

    public static String getRefreshTokenV2(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("refresh_token", "");
    }

    /**
     * Token type is stored verbatim with no checks.
     */
    public static void setTokenTypeV2(Context context, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("token_type", value);
        editor.apply();
    }

    public static String getTokenTypeV2(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("token_type", "");
    }

    /**
     * String device id in the default store, separate from the long 'device' key in the named
     * file.
     */
    public static void setDeviceIdV2(Context context, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("device_id_v2", value);
        editor.apply();
    }

    public static String getDeviceIdV2(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("device_id_v2", "");
    }

    /**
     * Separate key from device_id_v2; the '_last' value changes only when this setter runs.
     */
    public static void setDeviceIdV2Last(Context context, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("device_id_v2_last", value);
        editor.apply();
    }

    public static String getDeviceIdV2Last(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("device_id_v2_last", "");
    }

    /**
     * Logged through DebugLog, stored under activate_reconcile_balance, false when unset.
     */
    public static void setActivateReconcileBalanceEnabled(Context context, boolean enabled) {
        DebugLog.debugLog("[Setting] [setActivateReconcileBalanceEnabled] value: " + enabled);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("activate_reconcile_balance", enabled);
        editor.apply();
    }

    public static boolean getActivateReconcileBalanceEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("activate_reconcile_balance", false);
    }

    /**
     * String id in the default store, distinct from the int ownerid in the named file.
     */
    public static String getOwnerIdV2(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("owner_id_v2", "");
    }

    /**
     * Empty string when unset, kept apart from the int userid in the named file.
     */
    public static String getUserIdV2(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("userid_v2", "");
    }

    /**
     * Company id kept as an opaque string, empty when unset.
     */
    public static void setCompanyId(Context context, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("company_id", value);
        editor.apply();
    }

    public static String getCompanyId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("company_id", "");
    }

    /**
     * Employee id, name and image are three separate keys, each with its own setter and apply.
     */
    public static String getEmployeeId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("employee_id", "");
    }

    public static void setEmployeeId(Context context, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("employee_id", value);
        editor.apply();
    }

    public static void setEmployeeName(Context context, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("employee_name", value);
        editor.apply();
    }

    public static void setEmployeeImage(Context context, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("employee_img", value);
        editor.apply();
    }

    public static String getEmployeeName(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("employee_name", "");
    }

    public static String getEmployeeImage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("employee_img", "");
    }

    /**
     * Null when unset. The set that getStringSet returns must not be changed in place; copy it
     * first, or the cached preference data can change without ever being written.
     */
    public static Set<String> getModules(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getStringSet("modules", null);
    }

    /**
     * is_v2_user and is_v2_user_last are separate keys; setting one leaves the other as it was.
     */
    public static void setV2User(Context context, boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("is_v2_user", value);
        editor.apply();
    }

    /**
     * The null check short-circuits, so a null Context returns false instead of reaching
     * PreferenceManager.
     */
    public static boolean isV2User(Context context) {
        return context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_v2_user", false);
    }

    public static void setV2UserLast(Context context, boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("is_v2_user_last", value);
        editor.apply();
    }

    /**
     * Same null-Context guard as isV2User, over its own '_last' key.
     */
    public static boolean isV2UserLast(Context context) {
        return context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_v2_user_last", false);
    }

    /**
     * Stores the given set; passing null removes the key, the same result clearPermissionTier
     * gives.
     */
    public static void setPermissionTier(Context context, Set<String> values) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putStringSet("permissions_tier", values);
        editor.apply();
    }

    /**
     * Null both when never written and after clearPermissionTier; an empty set is a stored value
     * and comes back empty, not null.
     */
    public static Set<String> getPermissionTier(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getStringSet("permissions_tier", null);
    }

    /**
     * False when unset; setSearchBarActive, further down, writes the same key.
     */
    public static boolean getSearchBarActive(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("search_bar", false);
    }

    /**
     * Reads a double kept as the 64 bits of a long, since SharedPreferences has no double type.
     * The default is converted the same way, so an absent key returns defaultValue exactly; for
     * example 1.5 becomes the long 0x3FF8000000000000 and back to 1.5. The key must hold a long,
     * or getLong throws ClassCastException.
     */
    private static double getDouble(SharedPreferences prefs, String key, double defaultValue) {
        return Double.longBitsToDouble(prefs.getLong(key, Double.doubleToLongBits(defaultValue)));
    }

    /**
     * Reads 'subs_type', which setSubscriptionType writes despite the different method name; empty
     * when unset.
     */
    public static String getSubsType(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("subs_type", "");
    }

    public static void setSubscriptionType(Context context, String subsType) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("subs_type", subsType);
        editor.apply();
    }

    /**
     * Boxes a primitive read, so it is never null; true when unset, unlike most flags here.
     */
    public static Boolean getLoyaltyEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("loyalty", true);
    }

    public static void setLoyaltyEnabled(Context context, boolean enabled) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("loyalty", enabled);
        editor.apply();
    }

    /**
     * Removes the key instead of writing an empty set, so getPermissionTier returns null
     * afterwards.
     */
    public static void clearPermissionTier(Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.remove("permissions_tier");
        editor.apply();
    }

    /**
     * Writes activate_name_module, which getAktifkanModulNama reads further down the class.
     */
    public static void setAktifkanModulNama(Context context, boolean enabled) {
        DebugLog.debugLog("[Setting] [setAktifkanModulNama] value: " + enabled);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("activate_name_module", enabled);
        editor.apply();
    }

    /**
     * Writes reprint_struk_kitchen, read by getCetakUlangStruk further down.
     */
    public static void setCetakUlangStruk(Context context, boolean enabled) {
        DebugLog.debugLog("[Setting] [setCetakUlangStruk] value: " + enabled);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("reprint_struk_kitchen", enabled);
        editor.apply();
    }

    /**
     * Stores the not-selected category set for the first kitchen printer; the second kitchen
     * printer and the label printer each have their own key, so this only affects this one.
     * Passing null removes the key and the getter returns null.
     */
    public static void setKitchenPrinterCategoriesNotSelected(Context context, Set<String> categories) {
        DebugLog.debugLog("[Setting] [setKitchenPrinterCategoriesNotSelected] value: " + categories);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putStringSet("kitchen_printer_categories_not_selected", categories);
        editor.apply();
    }

    public static Set<String> getKitchenPrinterCategoriesNotSelected(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getStringSet("kitchen_printer_categories_not_selected", null);
    }

    /**
     * Boolean flag with default false; only this setter writes the key.
     */
    public static void setKartukuEnable(Context context, boolean enable) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("kartuku_mpos_enabled", enable);
        editor.apply();
    }

    public static boolean getKartukuEnable(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("kartuku_mpos_enabled", false);
    }

    /**
     * setIsAfterRekap and getIsAfterRekap share the 'is_rekap' key; the getter boxes a primitive,
     * so it never returns null.
     */
    public static void setIsAfterRekap(Context context, boolean isRekap) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("is_rekap", isRekap);
        editor.apply();
    }

    public static Boolean getIsAfterRekap(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_rekap", false);
    }

    /**
     * Read-modify-write on a counter: reads the count through getCountActivePrinter and stores one
     * more or one less. With a count of 2, true stores 3 and false stores 1. There is no lower
     * bound, so false at 0 stores -1; true and false calls have to stay balanced for the count to
     * track connected printers.
     */
    public static void setActivePrinter(Context context, boolean status){
        Editor preferenceEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (status) {
            preferenceEditor.putInt("count_printer_connected", getCountActivePrinter(context) + 1);
        } else {
            preferenceEditor.putInt("count_printer_connected", getCountActivePrinter(context) - 1);
        }
        preferenceEditor.apply();
    }

    /**
     * Zero when never written; in this class only setActivePrinter changes it.
     */
    public static int getCountActivePrinter(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("count_printer_connected", 0);
    }

    /**
     * Writes the 'modules' key that getModules reads; passing null removes it.
     */
    public static void saveModules(Context context, Set<String> modules){
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putStringSet("modules", modules);
        editor.apply();
    }

    /**
     * The int is logged and stored unchanged; the getter returns 0 when unset.
     */
    public static void setLayoutModeEnabled(Context context, int value) {
        DebugLog.debugLog("[Setting] [setLayoutModeEnabled] value: " + value);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("layout_mode", value);
        editor.apply();
    }

    public static int getLayoutModeEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("layout_mode", 0);
    }

    /**
     * Each payment toggle in this stretch uses its own boolean key with default false, so turning
     * one on never turns another on.
     */
    public static boolean getEcashActive(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("ecash_active", false);
    }

    public static void setEcashActive(Context context, boolean active) {
        Editor preferenceEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        preferenceEditor.putBoolean("ecash_active", active);
        preferenceEditor.apply();
    }

    /**
     * Reads the key written by setAktifkanModulNama; false when unset.
     */
    public static boolean getAktifkanModulNama(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("activate_name_module", false);
    }

    /**
     * Reads the key written by setCetakUlangStruk; false when unset.
     */
    public static boolean getCetakUlangStruk(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("reprint_struk_kitchen", false);
    }

    /**
     * Email-notification flag under 'email_active', false when unset.
     */
    public static void setActiveEmailNotification(Context context, boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("email_active", value);
        editor.apply();
    }

    public static boolean getActiveEmailNotification(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("email_active", false);
    }

    public static void setLinkAjaActive(Context context, boolean active) {
        Editor preferenceEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        preferenceEditor.putBoolean("linkaja_active", active);
        preferenceEditor.apply();
    }

    public static boolean getLinkAjaActive(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("linkaja_active", false);
    }

    public static boolean getOvoActive(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("ovo_active", false);
    }

    public static void setOvoActive(Context context, boolean active) {
        Editor preferenceEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        preferenceEditor.putBoolean("ovo_active", active);
        preferenceEditor.apply();
    }

    public static boolean getDanaActive(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("dana_active", false);
    }

    public static void setDanaActive(Context context, boolean active) {
        Editor preferenceEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        preferenceEditor.putBoolean("dana_active", active);
        preferenceEditor.apply();
    }

    public static boolean getBniYapActive(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("yap_active", false);
    }

    public static void setBniYapActive(Context context, boolean active) {
        Editor preferenceEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        preferenceEditor.putBoolean("yap_active", active);
        preferenceEditor.apply();
    }

    public static boolean getGopayActive(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("gopay_active", false);
    }

    /**
     * Writes bni_mopay_mid_number; the getter just below reads this key under a method name that
     * differs from this setter's, so trace it by the key.
     */
    public static void setBniYapMidNumber(Context context, String number) {
        Editor preferenceEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        preferenceEditor.putString("bni_mopay_mid_number", number);
        preferenceEditor.apply();
    }

    public static String getBniMopayMidNumber(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("bni_mopay_mid_number", "");
    }

    public static void setGopayActive(Context context, boolean active) {
        Editor preferenceEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        preferenceEditor.putBoolean("gopay_active", active);
        preferenceEditor.apply();
    }

    public static boolean getDivaPPOBActive(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("diva_ppob_active", false);
    }

    public static void setDivaPPOBActive(Context context, boolean active) {
        Editor preferenceEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        preferenceEditor.putBoolean("diva_ppob_active", active);
        preferenceEditor.apply();
    }

    /**
     * The trial end date is stored as the raw string given, with no parsing, unlike the login and
     * creation dates that go through DateUtils2.
     */
    public static void setEndTrialDate(Context context, String endTrial) {
        Editor preferenceEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        preferenceEditor.putString("trials_end_date", endTrial);
        preferenceEditor.apply();
    }

    public static String getEndTrialDate(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("trials_end_date", "");
    }

    /**
     * Logged through DebugLog; isStockEnabled reads this key with default false.
     */
    public static void setStockEnabled(Context context, boolean stockYn) {
        DebugLog.debugLog("[Setting] [setStockEnabled] value: " + stockYn);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("stock_enabled", stockYn);
        editor.apply();
    }

    /**
     * Writes 'search_bar', which getSearchBarActive reads.
     */
    public static void setSearchBarActive(Context context, boolean active) {
        Editor preferenceEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        preferenceEditor.putBoolean("search_bar", active);
        preferenceEditor.apply();
    }

    public static boolean isStockEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("stock_enabled", false);
    }

    /**
     * Reads 'grab_food_active' with default false; the setter below writes the same key.
     */
    public static boolean isGrabFoodActive(@NonNull Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("grab_food_active", false);
    }

    public static void setGrabFoodActive(@NonNull Context context, boolean active) {
        Editor preferenceEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        preferenceEditor.putBoolean("grab_food_active", active);
        preferenceEditor.apply();
    }

    /**
     * Defaults to true, so receipt printing reads as on until setReceiptPrinterEnabled stores
     * false.
     */
    public static boolean getReceiptPrinterEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("receipt_printer_enabled", true);
    }

    public static void setReceiptPrinterEnabled(Context context, boolean receiptPrinterEnabled) {
        DebugLog.debugLog("[Setting] [setWaiterAppEnabled] value: " + receiptPrinterEnabled);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("receipt_printer_enabled", receiptPrinterEnabled);
        editor.apply();
    }

    /**
     * Pairs with getReceiptOrderNoEnabled through 'receipt_order_no_enabled', false when unset.
     */
    public static void setReceiptOrderNoEnabled(Context context, boolean enabled) {
        DebugLog.debugLog("[Setting] [setReceiptOrderNoEnabled] value: " + enabled);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("receipt_order_no_enabled", enabled);
        editor.apply();
    }

    /**
     * False when unset; independent of the commission value and text keys.
     */
    public static boolean isCommissionMandatory(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("commission_mandatory", false);
    }

    public static void setCommissionMandatory(Context context, boolean enabled) {
        DebugLog.debugLog("[Setting] [setCommissionMandatory] value: " + enabled);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("commission_mandatory", enabled);
        editor.apply();
    }

    public static boolean getReceiptOrderNoEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("receipt_order_no_enabled", false);
    }

    /**
     * getCashDrawerEnabled and getCashDrawerButtonEnabled read this same key with the same
     * default, so they always agree and this setter changes both.
     */
    public static void setCashDrawerEnabled(Context context, boolean enabled) {
        DebugLog.debugLog("[Setting] [setReconcileBalanceRecordedEnabled] value: " + enabled);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("cash_drawer_button_enabled", enabled);
        editor.apply();
    }

    public static boolean getCashDrawerEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("cash_drawer_button_enabled", false);
    }

    public static boolean getCashDrawerButtonEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("cash_drawer_button_enabled", false);
    }

    /**
     * Its own key, separate from the first kitchen printer's set; null removes it.
     */
    public static void setKitchen2PrinterCategoriesNotSelected(Context context, Set<String> categories) {
        DebugLog.debugLog("[Setting] [setKitchenPrinterCategoriesNotSelected] value: " + categories);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putStringSet("kitchen_2_printer_categories_not_selected", categories);
        editor.apply();
    }

    public static Set<String> getKitchen2PrinterCategoriesNotSelected(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getStringSet("kitchen_2_printer_categories_not_selected", null);
    }

    /**
     * The label printer's not-selected categories under their own key; null removes it and the
     * getter returns null.
     */
    public static void setLabelPrinterCategoriesNotSelected(Context context, Set<String> categories) {
        DebugLog.debugLog("[Setting] [setKitchenPrinterCategoriesNotSelected] value: " + categories);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putStringSet("label_printer_categories_not_selected", categories);
        editor.apply();
    }

    public static Set<String> getLabelPrinterCategoriesNotSelected(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getStringSet("label_printer_categories_not_selected", null);
    }

    /**
     * Falls back to a fixed literal title when nothing is stored; the second kitchen printer has
     * its own key and its own literal fallback.
     */
    public static String getKitchenTitle(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("kitchen_printer_title", "DAPUR");
    }

    public static String getKitchen2Title(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("kitchen_2_printer_title", "DAPUR 2");
    }

    /**
     * Logged, then stored as given; the getter returns an empty string when unset.
     */
    public static void setKartukuIpTitle(Context context, String title) {
        DebugLog.debugLog("[Setting] [setKartukuIpTitle] value: " + title);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("kartuku_ip_title", title);
        editor.apply();
    }

    public static String getKartukuIpTitle(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("kartuku_ip_title", "");
    }

    /**
     * Builds the key by appending "_last_updated" to the caller's key, so a base key of "product"
     * is stored as "product_last_updated". Base keys from different callers must stay distinct
     * after the suffix is added. The date is turned into text by DateUtils2.formatIsoUtc.
     */
    public static void setLastUpdated(Context context, String key, Date lastUpdated) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(key + "_last_updated", DateUtils2.formatIsoUtc(lastUpdated));
        editor.apply();
    }

    /**
     * Returns the stored string without parsing, and null when that key was never set; callers
     * needing a Date must parse it themselves and pass the same base key they gave setLastUpdated.
     */
    public static String getLastUpdated(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key + "_last_updated", null);
    }

    /**
     * Write side of getDouble: stores the raw bit pattern of the double as a long. It returns the
     * editor without applying, so the caller still has to call apply or commit.
     */
    private static SharedPreferences.Editor putDouble(final SharedPreferences.Editor edit, final String key,
                                                      final double value) {
        return edit.putLong(key, Double.doubleToRawLongBits(value));
    }

    /**
     * The referral code and the printable-voucher flag are kept in the named file, so they have to
     * be read through that store, not the default one.
     */
    public static void setReferralCode(Context context, String value) {
        DebugLog.debugLog("[TransactionSharedPref][setReferralCode] value: " + value);
        Editor editor = getQuarerioSharedPreferences(context).edit();
        editor.putString("referral_code", value);
        editor.apply();
    }

    public static String getReferralCode(Context context) {
        return getQuarerioSharedPreferences(context).getString("referral_code", "");
    }

    /**
     * False when unset; written only by setHasPrintableVouchers.
     */
    public static boolean getHasPrintableVouchers(Context context) {
        return getQuarerioSharedPreferences(context).getBoolean("has_printable_vouchers", false);
    }

    public static void setHasPrintableVouchers(Context context, boolean hasPrintableVouchers) {
        DebugLog.debugLog("[Setting][setHasPrintableVouchers] value: " + hasPrintableVouchers);
        Editor editor = getQuarerioSharedPreferences(context).edit();
        editor.putBoolean("has_printable_vouchers", hasPrintableVouchers);
        editor.apply();
    }

    /**
     * The MID number and server key are plain strings in the default store; the server key uses
     * the generic name 'server_key', so any other write to that key in this store replaces it.
     */
    public static void setGopayMidNumber(Context context, String number) {
        Editor preferenceEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        preferenceEditor.putString("gopay_mid_number", number);
        preferenceEditor.apply();
    }

    public static void setGopayServerKey(Context context, String serverKey) {
        Editor preferenceEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        preferenceEditor.putString("server_key", serverKey);
        preferenceEditor.apply();
    }

    public static String getGopayMidNumber(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("gopay_mid_number", "");
    }

    /**
     * Empty string when unset; reads the same 'server_key' entry the server-key setter above
     * writes.
     */
    public static String getGopayServerKey(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("server_key", "");
    }
}
