/*
 * Gives the rest of the app one static place for stored settings, in-memory session state and
 * server addresses. Each setter opens an editor, puts one key and calls apply, and each getter
 * reads that key with its own fixed default. Defaults differ: most strings fall back to "", some
 * to null or a fixed text, and most flags to false. Address builders start from baseUrlV2 and, for
 * outlet paths, from the outlet id in the default file, read at every call, so setOutletId has to
 * run before those addresses are built. logout removes the login keys from both files, clears two
 * session stores, stops the local server and resets the order and PIN fields; the three-argument
 * logout stores a report first, then does the same.
 */
package com.quarerio.pos.helper;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.quarerio.pos.BuildConfig;
import com.quarerio.pos.R;
import com.quarerio.pos.asyncandroid.ServerBonjourService;
import com.quarerio.pos.model.ModelIntegrationPonta;
import com.quarerio.pos.newpos.database.core.HelperDb;
import com.quarerio.pos.newpos.model.ModelLogFcm;
import com.quarerio.pos.newpos.model.employee.SocketConfig;
import com.quarerio.pos.newpos.model.grab.RequestActionOrderGrab;
import com.quarerio.pos.newpos.ppob.data.model.ModelConfigurationPPOB;
import com.quarerio.pos.newpos.storage.SharedPreferenceProvider;
import com.quarerio.waiterlibs.model.content.Outlet;
import com.quarerio.waiterlibs.presenter.session.SessionOutlet;

import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Semaphore;

import app.util.DateUtils2;
import app.util.DebugLog;
import db.AuthSession;
import model.LogEntry;

/**
 * The app's settings and session holder. Stored settings live in the private "Quarerio" file and,
 * for the keys the V2 screens share with TransactionSharedPref, in the default preferences file;
 * each getter reads the key and the file its setter writes. The static fields below hold the state
 * of the order being taken and of the running session; they are not persisted.
 *
 * Every server address is built from one setting: the base URL stored under "base_url" in the
 * "Quarerio" file, read once when this class loads, with DEFAULT_BASE_URL when none is stored.
 */
public class HelperSetting {
    private final static String TAG = "HelperSetting";

    /**
     * Key of the stored base address in the Quarerio file. This class only reads it, and only
     * once, while the class loads, so a value written under this key later has no effect on
     * baseUrlV2 until the class is loaded again in a new process.
     */
    private static final String PREF_BASE_URL = "base_url";
    /**
     * Fallback base address, used when no Application object exists yet or when nothing is stored
     * under base_url.
     */
    private static final String DEFAULT_BASE_URL = "https://api.pos.example";

    /**
     * Locale made from the ISO language code id and country code ID, that is Indonesian as used in
     * Indonesia.
     */
    public static final Locale LOCALE = new Locale("id", "ID");

    /**
     * Serial port profile, the service every Bluetooth receipt printer offers.
     */
    public static final UUID BLUETOOTH_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public static final int ECR_DEVICE_PORT = 9001;

    /**
     * One print job at a time on the Bluetooth printers.
     */
    public static final Semaphore printerSemaphore = new Semaphore(1);

    // Server
    public static String baseUrlV2 = readBaseUrl();

    /**
     * These constants are built once, at class load, from baseUrlV2 as it is at that moment. Java
     * runs static initializers in textual order, so they must stay below the baseUrlV2
     * declaration. Assigning baseUrlV2 later changes only the addresses built by the methods
     * further down, which read it at each call; these constants keep the first value.
     */
    public static final String LOGIN = baseUrlV2 + "/oauth/token";
    public static final String REGISTER = baseUrlV2 + "/api/register";
    public static final String FORGOT = baseUrlV2 + "/v2/password/forgot";
    public static final String QUARERIO = baseUrlV2 + "/v2/app_keys";
    /**
     * Uses the same include list as urlGetOutletByUuid, which adds it to the stored outlet's own
     * address instead of the outlet list.
     */
    public static final String LIST_OUTLET = baseUrlV2 + "/v2/outlets?include=company,addresses,tax_and_service,loyalty";
    public static final String DEVICE_ME = baseUrlV2 + "/v2/devices/me";
    public static final String BILLING = baseUrlV2 + "/v2/billings/me";
    public static final String BUSINESS = baseUrlV2 + "/v2/businesses";
    public static final String PROVINCE = baseUrlV2 + "/v2/provinces";
    public static final String CITY = baseUrlV2 + "/v2/cities";
    public static final String CUSTOMER = baseUrlV2 + "/v2/customers";
    /**
     * Built from CUSTOMER, so it must follow CUSTOMER in the file; the result is the base plus
     * "/v2/customers?include=customer_type".
     */
    public static final String CUSTOMER_INCLUDE = CUSTOMER + "?include=customer_type";
    public static final String ADD_PRODUCT = baseUrlV2 + "/v2/products";
    public static final String UPLOAD_IMAGE = baseUrlV2 + "/v2/images";
    public static final String CASH_FLOW = baseUrlV2 + "/v2/cash_flows";
    public static final String RECON = baseUrlV2 + "/v2/reconciliations";
    /**
     * Built from RECON. The reconciliation builders further down append to RECON as well, so
     * changing its path moves all of them at once.
     */
    public static final String RECONNEW = RECON + "/new";
    public static final String REPORT_LOG = baseUrlV2 + "/v2/report_logs";
    public static final String PERMISSION_TIER = baseUrlV2 + "/v2/companies/me/permissions";
    /**
     * The filter guard_name=company is part of the constant, not a parameter, so every use asks
     * for the same list.
     */
    public static final String PERMISSION_LIST = baseUrlV2 + "/v2/permissions?guard_name=company";

    /**
     * Starts as null and nothing in this class assigns it, so code reading it must handle null.
     */
    public static String urlUpgrade;

    // The order being taken
    public static int currentOrderId = 0;
    /**
     * Starts at 0, the value logout puts back together with currentOrderId.
     */
    public static int currentOrderNumber = 0;
    /**
     * -1 both at start and after logout, the same as splitParentOrderId below.
     */
    public static int editedOrderId = -1;
    public static int splitParentOrderId = -1;
    /**
     * Reset to false by logout together with splitParentOrderId, so the split state leaves as one.
     */
    public static boolean inSplitBillMode = false;
    /**
     * logout clears all the customer fields below: the strings and customerId to null, the point
     * balance to 0 and the type back to "default".
     */
    public static String currentOrderIdCustomer;
    /**
     * Boxed Integer so that it can be null; unboxing it into an int while it is null throws
     * NullPointerException.
     */
    public static Integer customerId;
    public static String customerUUID;
    public static String customerName;
    /**
     * A long, so a point balance above the int range still fits.
     */
    public static long customerPoint = 0;
    /**
     * Starts as "default", the same text logout restores, so this class never leaves it null.
     */
    public static String currentCustomerType = "default";
    /**
     * Empty string, not null, both at start and after logout.
     */
    public static String traceNumber = "";

    // The operator chosen by PIN
    public static int pin = -1;
    public static String pinV2;
    /**
     * changeid, changeidv2, employee_name and cekin are not touched by logout, so they keep the
     * last operator's values until they are assigned again.
     */
    public static int changeid = -1;
    public static String changeidv2 = "";
    /**
     * Memory only. setEmployeeName writes the stored employee_name key in the default preferences
     * file and does not change this field, so the two can differ.
     */
    public static String employee_name;
    public static boolean cekin = false;

    // The running session
    public static boolean isNewVersion = false;
    /**
     * These session flags are not persisted; every new process starts them again from these
     * initial values.
     */
    public static boolean isApplicationRunning = false;
    /**
     * The one session flag that starts as true.
     */
    public static boolean isPrintingNormally = true;
    public static boolean isRegisteredWaiter = false;

    /**
     * Static counters start at 0 and count across the whole process, not per screen; nothing in
     * this class resets them.
     */
    public static int countSynch = 0;
    public static int countOrderUpload = 0;
    /**
     * final only stops the reference from being replaced; entries can still be added and removed.
     * HashMap has no thread safety of its own, so threads sharing it need to coordinate their
     * access.
     */
    public static final Map<String, Integer> currentSynch = new HashMap<>();
    /**
     * Same rules as currentSynch, with String values instead of Integer counts.
     */
    public static final Map<String, String> currentOrderUpload = new HashMap<>();

    // The device used before the current login, kept by setDataLastDevice
    public static String outletIdLast;
    public static String deviceIdLast;
    public static String deviceNameLast;
    public static boolean isV2UserLast;
    /**
     * Outlet object of the previous login; while it is null, setDataLastDevice leaves the outlet
     * already saved in SessionOutlet as it is.
     */
    public static Outlet outletLast;

    /**
     * The application exists before any class of the app is loaded, so the stored base URL is
     * seen here; without one, or outside an application, DEFAULT_BASE_URL is used.
     */
    private static String readBaseUrl() {
        // currentApplication is a hidden platform call that returns this process's Application
        // object, or null when none has been created yet.
        Application application = ActivityThread.currentApplication();
        // Without an application there is no Context to open preferences with, so the fixed
        // fallback address is returned.
        if (application == null) {
            return DEFAULT_BASE_URL;
        }
        // Reads the same Quarerio file as the other getters here; a stored value replaces
        // DEFAULT_BASE_URL for the whole process, since this runs once.
        return getQuarerioSharedPreferences(application).getString(PREF_BASE_URL, DEFAULT_BASE_URL);
    }

    /**
     * Same file name on every call. Within one process the platform returns the same
     * SharedPreferences instance for a given name, so every getter and setter here works on one
     * shared in-memory copy.
     */
    private static SharedPreferences getQuarerioSharedPreferences(Context context) {
        return context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
    }

    /**
     * Reads the stored outlet id on each call. Example: outlet id "o1" gives baseUrlV2 +
     * "/v2/outlets/o1". With no outlet stored the id is the empty default and the path ends in
     * "/v2/outlets/".
     */
    private static String urlOutlet(Context context) {
        return baseUrlV2 + "/v2/outlets/" + getOutletId(context);
    }

    /**
     * Null becomes an empty string, so a missing value gives an empty query value and never the
     * text "null". The one-argument URLEncoder uses form encoding with the platform default
     * charset, UTF-8 on Android: "a b&c" becomes "a+b%26c".
     */
    private static String encode(String value) {
        return value == null ? "" : URLEncoder.encode(value);
    }

    /**
     * -1 when absent; logout removes opid, so this reads -1 again after logout.
     */
    public static int getOpId(Context context) {
        return getQuarerioSharedPreferences(context).getInt("opid", -1);
    }

    /**
     * apply changes the in-memory copy before it returns and writes the file in the background, so
     * a getter called right afterwards sees the new value even before it reaches disk.
     */
    public static void setOpId(Context context, int opId) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putInt("opid", opId);
        preferenceEditor.apply();
    }

    /**
     * Empty when absent; logout removes opname along with the other operator keys.
     */
    public static String getOpName(Context context) {
        return getQuarerioSharedPreferences(context).getString("opname", "");
    }

    public static void setOpName(Context context, String opName) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putString("opname", opName);
        preferenceEditor.apply();
    }

    /**
     * No getter for opimg exists in this class; logout removes it with opid and opname.
     */
    public static void setOpImg(Context context, String opImg) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putString("opimg", opImg);
        preferenceEditor.apply();
    }

    /**
     * 0 when nothing is stored.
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
     * Nothing in this class writes locationTaxRate, so it reads 0 until something stores a value.
     */
    public static int getLocationTaxRate(Context context) {
        return getQuarerioSharedPreferences(context).getInt("locationTaxRate", 0);
    }

    /**
     * An empty stored name counts as absent: both "" and a missing key fall back to the
     * R.string.tax text, resolved for the configuration of the given context.
     */
    public static String getLocationTaxName(Context context) {
        String taxName = getQuarerioSharedPreferences(context).getString("locationTaxName", "");
        if (TextUtils.isEmpty(taxName)) {
            taxName = context.getString(R.string.tax);
        }
        return taxName;
    }

    /**
     * Storing an empty name does not blank the label, because the getter replaces an empty value
     * with the resource text.
     */
    public static void setLocationTaxName(Context context, String name) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putString("locationTaxName", name);
        preferenceEditor.apply();
    }

    /**
     * -1 when absent. The value is stored as a long, so it must be written with setLocation;
     * getLong on a key that holds an int throws ClassCastException.
     */
    public static long getLocation(Context context) {
        return getQuarerioSharedPreferences(context).getLong("location", -1);
    }

    public static void setLocation(Context context, long location) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putLong("location", location);
        preferenceEditor.apply();
    }

    /**
     * logout does not remove locationName, so the outlet name is still there when the
     * three-argument logout builds its report.
     */
    public static String getLocationName(Context context) {
        return getQuarerioSharedPreferences(context).getString("locationName", "");
    }

    public static void setLocationName(Context context, String locationName) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putString("locationName", locationName);
        preferenceEditor.apply();
    }

    public static String getLocationCity(Context context) {
        return getQuarerioSharedPreferences(context).getString("locationCity", "");
    }

    public static void setLocationCity(Context context, String locationCity) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putString("locationCity", locationCity);
        preferenceEditor.apply();
    }

    /**
     * Nothing in this class writes locationDesc; it reads empty until something stores it.
     */
    public static String getLocationDesc(Context context) {
        return getQuarerioSharedPreferences(context).getString("locationDesc", "");
    }

    public static String getLocationAddress1(Context context) {
        return getQuarerioSharedPreferences(context).getString("locationAddress1", "");
    }

    public static void setLocationAddress1(Context context, String address1) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putString("locationAddress1", address1);
        preferenceEditor.apply();
    }

    /**
     * Nothing in this class writes locationAddress2; empty until something stores it.
     */
    public static String getLocationAddress2(Context context) {
        return getQuarerioSharedPreferences(context).getString("locationAddress2", "");
    }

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
     * true when absent. setInit stores false and logout removes the key, so this reads true before
     * the first setInit and again after every logout.
     */
    public static boolean getInit(Context context) {
        return getQuarerioSharedPreferences(context).getBoolean("init", true);
    }

    /**
     * logout does not remove the email, so the last one survives and is reported by the
     * forced-logout path.
     */
    public static String getEmail(Context context) {
        return getQuarerioSharedPreferences(context).getString("email", "");
    }

    /**
     * Puts both keys in one editor, so they are applied together: init becomes false and the email
     * is stored in the same step.
     */
    public static void setInit(Context context, String email) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putBoolean("init", false);
        preferenceEditor.putString("email", email);
        preferenceEditor.apply();
    }

    /**
     * Nothing in this class writes userid; logout removes it, after which it reads -1.
     */
    public static int getUserId(Context context) {
        return getQuarerioSharedPreferences(context).getInt("userid", -1);
    }

    /**
     * ownerid in the Quarerio file is an int; the string owner id used by the V2 getters is a
     * separate key in the default file.
     */
    public static int getOwnerId(Context context) {
        return getQuarerioSharedPreferences(context).getInt("ownerid", -1);
    }

    public static void setOwnerId(Context context, int ownerId) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putInt("ownerid", ownerId);
        preferenceEditor.apply();
    }

    /**
     * Encodes the stored email directly with URLEncoder: "x+y" becomes "x%2By". getEmail falls
     * back to "", and putting null removes a key, so the input here is never null.
     */
    public static String getEmailUrlEncode(Context context) {
        return URLEncoder.encode(getEmail(context));
    }

    /**
     * The hash getters read keys that this class never writes; each reads empty until something
     * stores it, and logout leaves them.
     */
    public static String getHashCustomer(Context context) {
        return getQuarerioSharedPreferences(context).getString("hashCustomer", "");
    }

    public static String getHashProduct(Context context) {
        return getQuarerioSharedPreferences(context).getString("hashProduct", "");
    }

    /**
     * logout removes token, so this returns "" after logout.
     */
    public static String getToken(Context context) {
        return getQuarerioSharedPreferences(context).getString("token", "");
    }

    /**
     * Boxes a primitive boolean read, so the result is never null: false when absent.
     */
    public static Boolean getMigrasi(Context context) {
        return getQuarerioSharedPreferences(context).getBoolean("migrasi", false);
    }

    /**
     * Pairs with setDeviceId through the key "device" despite the different method names; -1 when
     * absent and after logout.
     */
    public static long getDevice(Context context) {
        return getQuarerioSharedPreferences(context).getLong("device", -1);
    }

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

    /**
     * Reads the key "hashWholesalePrice", which does not match the method name.
     */
    public static String getHashWholesale(Context context) {
        return getQuarerioSharedPreferences(context).getString("hashWholesalePrice", "");
    }

    /**
     * logout removes device_name; the forced-logout report reads it before that removal happens.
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
     * Neither receipt printer key is written in this class; both read empty until something sets
     * them.
     */
    public static String getReceiptPrinterAddress(Context context) {
        return getQuarerioSharedPreferences(context).getString("receipt_printer_address", "");
    }

    public static String getReceiptPrinterName(Context context) {
        return getQuarerioSharedPreferences(context).getString("receipt_printer_name", "");
    }

    /**
     * Falls back to a fixed greeting text when nothing is stored.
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
     * The default comes from getBusinessName, which reads the default preferences file. Java
     * evaluates arguments first, so that read happens on every call, even when a description is
     * stored.
     */
    public static String getSunmiWelcomeDescription(Context context) {
        return getQuarerioSharedPreferences(context).getString("sunmi_welcome_description", getBusinessName(context));
    }

    public static void setSunmiWelcomeDescription(Context context, String sunmiWelcomeDescription) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putString("sunmi_welcome_description", sunmiWelcomeDescription);
        preferenceEditor.apply();
    }

    /**
     * When the key is absent a fixed timestamp string is parsed instead; stored text and fallback
     * both go through DateUtils2.parseIso, so its handling of bad text decides the result.
     */
    public static Date getLoginDatetime(Context context) {
        return DateUtils2.parseIso(getQuarerioSharedPreferences(context).getString("login_datetime", "1970-01-01T00:00:00+0000"));
    }

    /**
     * Stores the text produced by DateUtils2.formatIsoUtc, the form the getter hands back to
     * parseIso.
     */
    public static void setLoginDatetime(Context context, Date loginDatetime) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putString("login_datetime", DateUtils2.formatIsoUtc(loginDatetime));
        preferenceEditor.apply();
    }

    /**
     * Write-only in this class; no getter here reads user_created_datetime.
     */
    public static void setUserCreatedDatetime(Context context, Date userCreatedDatetime) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putString("user_created_datetime", DateUtils2.formatIsoUtc(userCreatedDatetime));
        preferenceEditor.apply();
    }

    /**
     * Stored in the default file, not the Quarerio one. Every outlet address reads it at call time
     * through urlOutlet, so it must be set before those addresses are built, and a new value takes
     * effect at the next build.
     */
    public static void setOutletId(Context context, String outletId) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("outlet_id", outletId);
        editor.apply();
    }

    /**
     * Empty when absent; logout keeps outlet_id.
     */
    public static String getOutletId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("outlet_id", "");
    }

    public static void setOutletTaxServiceId(Context context, String outletTaxServiceId) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("outlet_tax_service_id", outletTaxServiceId);
        editor.apply();
    }

    /**
     * Defaults to null, unlike most string getters here, which default to "".
     */
    public static String getOutletTaxServiceId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("outlet_tax_service_id", null);
    }

    /**
     * Stored as a float and 0 when absent, so a zero rate and a missing rate read the same.
     */
    public static float getOutletTaxServiceRate(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("outlet_tax_service_rate", 0);
    }

    public static void setOutletTaxServiceRate(Context context, float outletTaxServiceRate) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putFloat("outlet_tax_service_rate", outletTaxServiceRate);
        editor.apply();
    }

    public static String getBusinessName(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("business_name", "");
    }

    public static void setBusinessName(Context context, String businessName) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("business_name", businessName);
        editor.apply();
    }

    /**
     * Kept as text, empty when absent.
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
     * The setters that call DebugLog log the new value before writing it, so every call is logged,
     * even one that stores an unchanged value.
     */
    public static void setReconcilePrintEnabled(Context context, boolean enabled) {
        DebugLog.debugLog("[Setting] [setReconcilePrintEnabled] value: " + enabled);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("reconcile_report_enabled", enabled);
        editor.apply();
    }

    /**
     * false when absent, like most feature flags in the default file.
     */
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

    public static void setGrabPrintEnabled(Context context, boolean enabled) {
        DebugLog.debugLog("[Setting] [setGrabPrintEnabled] value: " + enabled);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("grab_print_enabled", enabled);
        editor.apply();
    }

    public static boolean isGrabPrintEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("grab_print_enabled", false);
    }

    /**
     * Device order flag in the default file; a similarly named device_online_order_enabled flag
     * lives in the Quarerio file under its own key, and the two are independent.
     */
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
     * startServerService reads this flag and starts the local server only while it is true.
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
     * 0 when absent, and again after logout, which removes device_assignment_id.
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
     * logout removes access_token together with the refresh token, token type and expiry, so this
     * reads "" after logout.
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
     * Stored as an int; nothing in this class reads expires_in back.
     */
    public static void setExpiresIn(Context context, int value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("expires_in", value);
        editor.apply();
    }

    /**
     * No getter in this class; logout removes refresh_token.
     */
    public static void setRefreshTokenV2(Context context, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("refresh_token", value);
        editor.apply();
    }

    public static void setTokenTypeV2(Context context, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("token_type", value);
        editor.apply();
    }

    /**
     * urlSetFCM and urlGetDeviceOnlineOrder read this at call time. logout removes it, after which
     * those addresses carry an empty device id segment.
     */
    public static void setDeviceIdV2(Context context, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("device_id_v2", value);
        editor.apply();
    }

    public static String getDeviceIdV2(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("device_id_v2", "");
    }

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
     * Written by setOwnerIdV2 further down; empty when absent and kept by logout.
     */
    public static String getOwnerIdV2(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("owner_id_v2", "");
    }

    /**
     * Nothing in this class writes userid_v2, so it reads empty until something does.
     */
    public static String getUserIdV2(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("userid_v2", "");
    }

    /**
     * logout removes employee_id together with employee_name and employee_img.
     */
    public static String getEmployeeId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("employee_id", "");
    }

    public static void setEmployeeId(Context context, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("employee_id", value);
        editor.apply();
    }

    /**
     * Writes only the stored key; the static employee_name field of this class is separate and
     * stays as it is.
     */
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

    /**
     * null when nothing is stored; saveModules writes it. The platform forbids changes to a set
     * returned by getStringSet, so copy it before modifying.
     */
    public static Set<String> getModules(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getStringSet("modules", null);
    }

    /**
     * setDataLastDevice saves a separate copy of the account kind under is_v2_user_last, taken
     * from the isV2UserLast field and not from this key.
     */
    public static void setV2User(Context context, boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("is_v2_user", value);
        editor.apply();
    }

    /**
     * The only getter in this class that accepts a null context: it returns false instead of
     * throwing.
     */
    public static boolean isV2User(Context context) {
        return context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_v2_user", false);
    }

    /**
     * Saves the set under permissions_tier; clearPermissionTier removes it, after which the getter
     * returns null.
     */
    public static void setPermissionTier(Context context, Set<String> values) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putStringSet("permissions_tier", values);
        editor.apply();
    }

    /**
     * null when absent or cleared; the returned set must not be modified.
     */
    public static Set<String> getPermissionTier(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getStringSet("permissions_tier", null);
    }

    /**
     * Pairs with setSearchBarActive further down; false when absent.
     */
    public static boolean getSearchBarActive(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("search_bar", false);
    }

    /**
     * Pairs with setSubscriptionType through subs_type; empty when absent.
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
     * Defaults to true, unlike most flags here, so loyalty counts as on until false is stored; the
     * boxed Boolean it returns is never null.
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
     * Removes only permissions_tier; the modules set and every other key stay.
     */
    public static void clearPermissionTier(Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.remove("permissions_tier");
        editor.apply();
    }

    /**
     * No setter in this class; null when absent, so callers have to check for null.
     */
    public static Set<String> getKitchenPrinterCategoriesNotSelected(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getStringSet("kitchen_printer_categories_not_selected", null);
    }

    public static void setKartukuEnable(Context context, boolean enable) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("kartuku_mpos_enabled", enable);
        editor.apply();
    }

    public static boolean getKartukuEnable(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("kartuku_mpos_enabled", false);
    }

    /**
     * Stored in the default file under is_rekap; the getter returns false when absent.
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
     * Reads the current count and writes it plus or minus one. Example: from 0, true gives 1, true
     * again gives 2, false gives 1. apply updates memory at once, so back-to-back calls on one
     * thread see each other's result. Nothing keeps the count at or above 0, so one more false
     * than true gives -1.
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
     * 0 when absent.
     */
    public static int getCountActivePrinter(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("count_printer_connected", 0);
    }

    /**
     * Writes the set getModules reads back.
     */
    public static void saveModules(Context context, Set<String> modules){
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putStringSet("modules", modules);
        editor.apply();
    }

    public static boolean getEcashActive(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("ecash_active", false);
    }

    public static void setEcashActive(Context context, boolean active) {
        Editor preferenceEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        preferenceEditor.putBoolean("ecash_active", active);
        preferenceEditor.apply();
    }

    public static void setActiveEmailNotification(Context context, boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("email_active", value);
        editor.apply();
    }

    public static boolean getActiveEmailNotification(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("email_active", false);
    }

    /**
     * Active flag in the default file; its show-button partner further down lives in the Quarerio
     * file, so the two can be cleared or copied apart.
     */
    public static void setLinkAjaActive(Context context, boolean active) {
        Editor preferenceEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        preferenceEditor.putBoolean("linkaja_active", active);
        preferenceEditor.apply();
    }

    public static boolean getLinkAjaActive(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("linkaja_active", false);
    }

    /**
     * Same split as the flag above: active here in the default file, show-button in the Quarerio
     * file.
     */
    public static boolean getOvoActive(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("ovo_active", false);
    }

    public static void setOvoActive(Context context, boolean active) {
        Editor preferenceEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        preferenceEditor.putBoolean("ovo_active", active);
        preferenceEditor.apply();
    }

    /**
     * Same split: the active flag is in the default file, its show-button flag in the Quarerio
     * file.
     */
    public static boolean getDanaActive(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("dana_active", false);
    }

    public static void setDanaActive(Context context, boolean active) {
        Editor preferenceEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        preferenceEditor.putBoolean("dana_active", active);
        preferenceEditor.apply();
    }

    /**
     * This wallet has an active flag but no show-button key in this class.
     */
    public static boolean getBniYapActive(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("yap_active", false);
    }

    public static void setBniYapActive(Context context, boolean active) {
        Editor preferenceEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        preferenceEditor.putBoolean("yap_active", active);
        preferenceEditor.apply();
    }

    /**
     * Same split as the other default-file wallet flags: the show-button partner is in the
     * Quarerio file.
     */
    public static boolean getGopayActive(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("gopay_active", false);
    }

    /**
     * Writes bni_mopay_mid_number, the key the next getter reads despite the different method
     * name.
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

    /**
     * Kept in the Quarerio file, unlike the wallet flags that sit in the default file.
     */
    public static boolean getDivaPPOBActive(Context context) {
        return getQuarerioSharedPreferences(context).getBoolean("diva_ppob_active", false);
    }

    public static void setDivaPPOBActive(Context context, boolean active) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putBoolean("diva_ppob_active", active);
        preferenceEditor.apply();
    }

    /**
     * String end date in the default file under trials_end_date; the long handled by
     * getTrialEndDate is a different key in the Quarerio file.
     */
    public static void setEndTrialDate(Context context, String endTrial) {
        Editor preferenceEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        preferenceEditor.putString("trials_end_date", endTrial);
        preferenceEditor.apply();
    }

    public static String getEndTrialDate(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("trials_end_date", "");
    }

    public static void setStockEnabled(Context context, boolean stockYn) {
        DebugLog.debugLog("[Setting] [setStockEnabled] value: " + stockYn);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("stock_enabled", stockYn);
        editor.apply();
    }

    public static void setSearchBarActive(Context context, boolean active) {
        Editor preferenceEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        preferenceEditor.putBoolean("search_bar", active);
        preferenceEditor.apply();
    }

    /**
     * false when absent.
     */
    public static boolean isStockEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("stock_enabled", false);
    }

    public static boolean isGrabFoodActive(@NonNull Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("grab_food_active", false);
    }

    public static void setGrabFoodActive(@NonNull Context context, boolean active) {
        Editor preferenceEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        preferenceEditor.putBoolean("grab_food_active", active);
        preferenceEditor.apply();
    }

    public static void setReceiptOrderNoEnabled(Context context, boolean enabled) {
        DebugLog.debugLog("[Setting] [setReceiptOrderNoEnabled] value: " + enabled);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("receipt_order_no_enabled", enabled);
        editor.apply();
    }

    public static boolean getReceiptOrderNoEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("receipt_order_no_enabled", false);
    }

    /**
     * Pairs with getCashDrawerButtonEnabled through cash_drawer_button_enabled.
     */
    public static void setCashDrawerEnabled(Context context, boolean enabled) {
        DebugLog.debugLog("[Setting] [setReconcileBalanceRecordedEnabled] value: " + enabled);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("cash_drawer_button_enabled", enabled);
        editor.apply();
    }

    public static boolean getCashDrawerButtonEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("cash_drawer_button_enabled", false);
    }

    /**
     * Same null-when-absent rule as the first kitchen printer's set, under its own key.
     */
    public static Set<String> getKitchen2PrinterCategoriesNotSelected(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getStringSet("kitchen_2_printer_categories_not_selected", null);
    }

    public static Set<String> getLabelPrinterCategoriesNotSelected(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getStringSet("label_printer_categories_not_selected", null);
    }

    /**
     * Falls back to a fixed title when absent; the second kitchen printer has its own fixed
     * fallback title.
     */
    public static String getKitchenTitle(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("kitchen_printer_title", "DAPUR");
    }

    public static String getKitchen2Title(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("kitchen_2_printer_title", "DAPUR 2");
    }

    /**
     * Empty when absent; nothing in this class writes it.
     */
    public static String getKartukuIpTitle(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("kartuku_ip_title", "");
    }

    /**
     * One key per kind of data, built by appending a suffix: key "products" is stored under
     * "products_last_updated", as formatIsoUtc text.
     */
    public static void setLastUpdated(Context context, String key, Date lastUpdated) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(key + "_last_updated", DateUtils2.formatIsoUtc(lastUpdated));
        editor.apply();
    }

    /**
     * Returns the stored text as it is, not a Date, and null when that kind was never stored.
     */
    public static String getLastUpdated(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key + "_last_updated", null);
    }

    /**
     * Write-only in this class.
     */
    public static void setGopayMidNumber(Context context, String number) {
        Editor preferenceEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        preferenceEditor.putString("gopay_mid_number", number);
        preferenceEditor.apply();
    }

    /**
     * Reads server_key; no setter in this class writes it.
     */
    public static String getGopayServerKey(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("server_key", "");
    }

    /**
     * Every QRIS provider keeps an active flag and a show-button flag as two separate keys in the
     * Quarerio file; both default to false, and neither setter touches the other key.
     */
    public static boolean getBCAQRISActive(Context context) {
        return getQuarerioSharedPreferences(context).getBoolean("bca_qris_active", false);
    }

    public static void setBCAQRISActive(Context context, boolean value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putBoolean("bca_qris_active", value);
        preferenceEditor.apply();
    }

    public static boolean getBCAQRISShowButton(Context context) {
        return getQuarerioSharedPreferences(context).getBoolean("bca_qris_show_button", false);
    }

    public static void setBCAQRISShowButton(Context context, boolean value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putBoolean("bca_qris_show_button", value);
        preferenceEditor.apply();
    }

    public static boolean getBNIQRISActive(Context context) {
        return getQuarerioSharedPreferences(context).getBoolean("bni_qris_active", false);
    }

    public static void setBNIQRISActive(Context context, boolean value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putBoolean("bni_qris_active", value);
        preferenceEditor.apply();
    }

    public static boolean getBNIQRISShowButton(Context context) {
        return getQuarerioSharedPreferences(context).getBoolean("bni_qris_show_button", false);
    }

    public static void setBNIQRISShowButton(Context context, boolean value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putBoolean("bni_qris_show_button", value);
        preferenceEditor.apply();
    }

    public static boolean getBRIQRISActive(Context context) {
        return getQuarerioSharedPreferences(context).getBoolean("bri_qris_active", false);
    }

    public static void setBRIQRISActive(Context context, boolean value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putBoolean("bri_qris_active", value);
        preferenceEditor.apply();
    }

    public static boolean getBRIQRISShowButton(Context context) {
        return getQuarerioSharedPreferences(context).getBoolean("bri_qris_show_button", false);
    }

    public static void setBRIQRISShowButton(Context context, boolean value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putBoolean("bri_qris_show_button", value);
        preferenceEditor.apply();
    }

    public static boolean getDKIQRISActive(Context context) {
        return getQuarerioSharedPreferences(context).getBoolean("dki_qris_active", false);
    }

    public static void setDKIQRISActive(Context context, boolean value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putBoolean("dki_qris_active", value);
        preferenceEditor.apply();
    }

    public static boolean getDKIQRISShowButton(Context context) {
        return getQuarerioSharedPreferences(context).getBoolean("dki_qris_show_button", false);
    }

    public static void setDKIQRISShowButton(Context context, boolean value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putBoolean("dki_qris_show_button", value);
        preferenceEditor.apply();
    }

    public static boolean getMandiriQRISActive(Context context) {
        return getQuarerioSharedPreferences(context).getBoolean("mandiri_qris_active", false);
    }

    public static void setMandiriQRISActive(Context context, boolean value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putBoolean("mandiri_qris_active", value);
        preferenceEditor.apply();
    }

    public static boolean getMandiriQRISShowButton(Context context) {
        return getQuarerioSharedPreferences(context).getBoolean("mandiri_qris_show_button", false);
    }

    public static void setMandiriQRISShowButton(Context context, boolean value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putBoolean("mandiri_qris_show_button", value);
        preferenceEditor.apply();
    }

    public static boolean getYukkQRISActive(Context context) {
        return getQuarerioSharedPreferences(context).getBoolean("yukk_qris_active", false);
    }

    public static void setYukkQRISActive(Context context, boolean value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putBoolean("yukk_qris_active", value);
        preferenceEditor.apply();
    }

    public static boolean getYukkQRISShowButton(Context context) {
        return getQuarerioSharedPreferences(context).getBoolean("yukk_qris_show_button", false);
    }

    public static void setYukkQRISShowButton(Context context, boolean value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putBoolean("yukk_qris_show_button", value);
        preferenceEditor.apply();
    }

    /**
     * Both keys of this wallet are in the Quarerio file, unlike the wallets whose active flag sits
     * in the default file.
     */
    public static boolean getShopeePayActive(Context context) {
        return getQuarerioSharedPreferences(context).getBoolean("shopeepay_active", false);
    }

    public static void setShopeePayActive(Context context, boolean value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putBoolean("shopeepay_active", value);
        preferenceEditor.apply();
    }

    public static boolean getShopeePayShowButton(Context context) {
        return getQuarerioSharedPreferences(context).getBoolean("shopeepay_show_button", false);
    }

    public static void setShopeePayShowButton(Context context, boolean value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putBoolean("shopeepay_show_button", value);
        preferenceEditor.apply();
    }

    public static boolean getDanaShowButton(Context context) {
        return getQuarerioSharedPreferences(context).getBoolean("dana_show_button", false);
    }

    public static void setDanaShowButton(Context context, boolean value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putBoolean("dana_show_button", value);
        preferenceEditor.apply();
    }

    public static boolean getGopayShowButton(Context context) {
        return getQuarerioSharedPreferences(context).getBoolean("gopay_show_button", false);
    }

    public static void setGopayShowButton(Context context, boolean value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putBoolean("gopay_show_button", value);
        preferenceEditor.apply();
    }

    public static boolean getLinkAjaShowButton(Context context) {
        return getQuarerioSharedPreferences(context).getBoolean("linkaja_show_button", false);
    }

    public static void setLinkAjaShowButton(Context context, boolean value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putBoolean("linkaja_show_button", value);
        preferenceEditor.apply();
    }

    public static boolean getOvoShowButton(Context context) {
        return getQuarerioSharedPreferences(context).getBoolean("ovo_show_button", false);
    }

    public static void setOvoShowButton(Context context, boolean value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putBoolean("ovo_show_button", value);
        preferenceEditor.apply();
    }

    /**
     * The EDC flags follow the QRIS pattern: active and show-button as two separate Quarerio keys.
     */
    public static boolean getEDCBNIActive(Context context) {
        return getQuarerioSharedPreferences(context).getBoolean("edc_bni_active", false);
    }

    public static void setEDCBNIActive(Context context, boolean value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putBoolean("edc_bni_active", value);
        preferenceEditor.apply();
    }

    public static boolean getEDCBNIShowButton(Context context) {
        return getQuarerioSharedPreferences(context).getBoolean("edc_bni_show_button", false);
    }

    public static void setEDCBNIShowButton(Context context, boolean value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putBoolean("edc_bni_show_button", value);
        preferenceEditor.apply();
    }

    /**
     * The ECR group adds button text, address and connection-status keys to the usual active and
     * show-button pair, all in the Quarerio file.
     */
    public static boolean isECRBRIActive(Context context) {
        return getQuarerioSharedPreferences(context).getBoolean("ecr_bri_active", false);
    }

    public static void setECRBRIActive(Context context, boolean value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putBoolean("ecr_bri_active", value);
        preferenceEditor.apply();
    }

    public static boolean getECRBRIShowButton(Context context) {
        return getQuarerioSharedPreferences(context).getBoolean("ecr_bri_show_button", false);
    }

    public static void setECRBRIShowButton(Context context, boolean value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putBoolean("ecr_bri_show_button", value);
        preferenceEditor.apply();
    }

    /**
     * Empty when absent.
     */
    public static String getECRBRITextButton(Context context) {
        return getQuarerioSharedPreferences(context).getString("ecr_bri_text_button", "");
    }

    public static void setECRBRITextButton(Context context, String value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putString("ecr_bri_text_button", value);
        preferenceEditor.apply();
    }

    /**
     * Stored as plain text; nothing here checks its format.
     */
    public static String getECRBRIIpAddress(Context context) {
        return getQuarerioSharedPreferences(context).getString("ecr_bri_ip_address", "");
    }

    public static void setECRBRIIpAddress(Context context, String value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putString("ecr_bri_ip_address", value);
        preferenceEditor.apply();
    }

    /**
     * A stored boolean, so it gives the last saved status, not a live check of the connection.
     */
    public static boolean getECRBRIConnectionStatus(Context context) {
        return getQuarerioSharedPreferences(context).getBoolean("ecr_bri_connection_status", false);
    }

    public static void setECRBRIConnectionStatus(Context context, boolean value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putBoolean("ecr_bri_connection_status", value);
        preferenceEditor.apply();
    }

    /**
     * This flag and the apos variant below use separate keys, so both can be true at the same
     * time.
     */
    public static boolean isECRBCAActive(Context context) {
        return getQuarerioSharedPreferences(context).getBoolean("ecr_bca_active", false);
    }

    public static void setECRBCAActive(Context context, boolean value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putBoolean("ecr_bca_active", value);
        preferenceEditor.apply();
    }

    public static boolean getEcrBCAShowButton(Context context) {
        return getQuarerioSharedPreferences(context).getBoolean("ecr_bca_show_button", false);
    }

    public static void setEcrBCAShowButton(Context context, boolean value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putBoolean("ecr_bca_show_button", value);
        preferenceEditor.apply();
    }

    public static boolean isEcrAposBcaActive(Context context) {
        return getQuarerioSharedPreferences(context).getBoolean("ecr_apos_bca_active", false);
    }

    public static void setEcrAposBcaActive(Context context, boolean value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putBoolean("ecr_apos_bca_active", value);
        preferenceEditor.apply();
    }

    public static boolean getEcrAposBcaShowButton(Context context) {
        return getQuarerioSharedPreferences(context).getBoolean("ecr_apos_bca_show_button", false);
    }

    public static void setEcrAposBcaShowButton(Context context, boolean value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putBoolean("ecr_apos_bca_show_button", value);
        preferenceEditor.apply();
    }

    /**
     * Online orders use three independent flags: active, print-enabled and device-enabled, each
     * false when absent.
     */
    public static boolean isOnlineOrderActive(Context context) {
        return getQuarerioSharedPreferences(context).getBoolean("online_order_active", false);
    }

    public static void setOnlineOrderActive(Context context, boolean value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putBoolean("online_order_active", value);
        preferenceEditor.apply();
    }

    public static boolean isOnlineOrderPrintEnabled(Context context) {
        return getQuarerioSharedPreferences(context).getBoolean("online_order_print_enabled", false);
    }

    public static void setOnlineOrderPrintEnabled(Context context, boolean value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putBoolean("online_order_print_enabled", value);
        preferenceEditor.apply();
    }

    /**
     * The default file holds a separate device order flag under grab_device_order_enabled; the two
     * keys never affect each other.
     */
    public static boolean isDeviceOnlineOrderEnabled(Context context) {
        return getQuarerioSharedPreferences(context).getBoolean("device_online_order_enabled", false);
    }

    public static void setDeviceOnlineOrderEnabled(Context context, boolean value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putBoolean("device_online_order_enabled", value);
        preferenceEditor.apply();
    }

    public static boolean isAutoSyncStockGrabFoodActive(Context context) {
        return getQuarerioSharedPreferences(context).getBoolean("auto_sync_stock_grab_food_active", false);
    }

    public static void setAutoSyncStockGrabFoodActive(Context context, boolean value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putBoolean("auto_sync_stock_grab_food_active", value);
        preferenceEditor.apply();
    }

    public static boolean isQuarerioOrderActive(Context context) {
        return getQuarerioSharedPreferences(context).getBoolean("quarerio_order_active", false);
    }

    public static void setQuarerioOrderActive(Context context, boolean value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putBoolean("quarerio_order_active", value);
        preferenceEditor.apply();
    }

    /**
     * The pack state is three separate keys, active, enabled and ready; nothing here makes one
     * imply another.
     */
    public static boolean isQuarerioPackActive(Context context) {
        return getQuarerioSharedPreferences(context).getBoolean("quarerio_pack_active", false);
    }

    public static void setQuarerioPackActive(Context context, boolean value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putBoolean("quarerio_pack_active", value);
        preferenceEditor.apply();
    }

    public static boolean isQuarerioPackEnabled(Context context) {
        return getQuarerioSharedPreferences(context).getBoolean("quarerio_pack_enabled", false);
    }

    public static void setQuarerioPackEnabled(Context context, boolean value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putBoolean("quarerio_pack_enabled", value);
        preferenceEditor.apply();
    }

    public static boolean isQuarerioPackReady(Context context) {
        return getQuarerioSharedPreferences(context).getBoolean("quarerio_pack_ready", false);
    }

    public static void setQuarerioPackReady(Context context, boolean value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putBoolean("quarerio_pack_ready", value);
        preferenceEditor.apply();
    }

    public static boolean isTableManagementEnabled(Context context) {
        return getQuarerioSharedPreferences(context).getBoolean("table_management_enabled", false);
    }

    public static void setTableManagementEnabled(Context context, boolean value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putBoolean("table_management_enabled", value);
        preferenceEditor.apply();
    }

    public static boolean isGetProductIsSellable(Context context) {
        return getQuarerioSharedPreferences(context).getBoolean("get_product_is_sellable", false);
    }

    public static void setGetProductIsSellable(Context context, boolean value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putBoolean("get_product_is_sellable", value);
        preferenceEditor.apply();
    }

    public static boolean getSyncWaitress(Context context) {
        return getQuarerioSharedPreferences(context).getBoolean("sync_waitress", false);
    }

    public static void setSyncWaitress(Context context, boolean value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putBoolean("sync_waitress", value);
        preferenceEditor.apply();
    }

    /**
     * A plain flag; this class performs no migration itself, it only stores whether one was done.
     */
    public static boolean getDoneMigrationSharedPreferences(Context context) {
        return getQuarerioSharedPreferences(context).getBoolean("done_migration_shared_preferences", false);
    }

    public static void setDoneMigrationSharedPreferences(Context context, boolean value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putBoolean("done_migration_shared_preferences", value);
        preferenceEditor.apply();
    }

    /**
     * Defaults to 1, not 0.
     */
    public static int getStartOrderNumber(Context context) {
        return getQuarerioSharedPreferences(context).getInt("start_order_number", 1);
    }

    public static void setStartOrderNumber(Context context, int value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putInt("start_order_number", value);
        preferenceEditor.apply();
    }

    /**
     * false when absent; kept apart from the start number itself.
     */
    public static boolean getStartOrderNumberAppliedFirstTime(Context context) {
        return getQuarerioSharedPreferences(context).getBoolean("start_order_number_applied_first_time", false);
    }

    public static void setStartOrderNumberAppliedFirstTime(Context context, boolean value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putBoolean("start_order_number_applied_first_time", value);
        preferenceEditor.apply();
    }

    public static String getTierType(Context context) {
        return getQuarerioSharedPreferences(context).getString("tier_type", "");
    }

    public static void setTierType(Context context, String value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putString("tier_type", value);
        preferenceEditor.apply();
    }

    /**
     * A long under the key trial_end_days; 0 when absent.
     */
    public static long getTrialEndDate(Context context) {
        return getQuarerioSharedPreferences(context).getLong("trial_end_days", 0);
    }

    public static void setTrialEndDate(Context context, long value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putLong("trial_end_days", value);
        preferenceEditor.apply();
    }

    /**
     * version_code and version_code_apps are separate ints, both 0 when absent.
     */
    public static int getVersionCode(Context context) {
        return getQuarerioSharedPreferences(context).getInt("version_code", 0);
    }

    public static void setVersionCode(Context context, int value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putInt("version_code", value);
        preferenceEditor.apply();
    }

    public static int getVersionCodeApps(Context context) {
        return getQuarerioSharedPreferences(context).getInt("version_code_apps", 0);
    }

    public static void setVersionCodeApps(Context context, int value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putInt("version_code_apps", value);
        preferenceEditor.apply();
    }

    /**
     * Defaults to "no reason". The three-argument logout writes it as JSON and logout does not
     * remove it, so it stays until overwritten.
     */
    public static String getReasonLogout(Context context) {
        return getQuarerioSharedPreferences(context).getString("reason_logout", "no reason");
    }

    public static void setReasonLogout(Context context, String value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putString("reason_logout", value);
        preferenceEditor.apply();
    }

    /**
     * Three plain string keys in the Quarerio file, each empty when absent.
     */
    public static String getQuarerio(Context context) {
        return getQuarerioSharedPreferences(context).getString("quarerio", "");
    }

    public static void setQuarerio(Context context, String value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putString("quarerio", value);
        preferenceEditor.apply();
    }

    public static String getQuarerioA(Context context) {
        return getQuarerioSharedPreferences(context).getString("quarerio_a", "");
    }

    public static void setQuarerioA(Context context, String value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putString("quarerio_a", value);
        preferenceEditor.apply();
    }

    public static String getQuarerioAc(Context context) {
        return getQuarerioSharedPreferences(context).getString("quarerio_ac", "");
    }

    public static void setQuarerioAc(Context context, String value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putString("quarerio_ac", value);
        preferenceEditor.apply();
    }

    /**
     * Getter and setter have different names but share last_update_table_management; null when
     * absent.
     */
    public static String getLastUpdateTableManagementEnabled(Context context) {
        return getQuarerioSharedPreferences(context).getString("last_update_table_management", null);
    }

    public static void setLastUpdatedTableManagement(Context context, String value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putString("last_update_table_management", value);
        preferenceEditor.apply();
    }

    /**
     * The three order-billing values are write-only in this class.
     */
    public static void setCheckOrderBilling(Context context, boolean value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putBoolean("check_order_billing", value);
        preferenceEditor.apply();
    }

    public static void setIdOrderBilling(Context context, int value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putInt("id_order_billing", value);
        preferenceEditor.apply();
    }

    public static void setStatusOrderBilling(Context context, String value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putString("status_order_billing", value);
        preferenceEditor.apply();
    }

    public static void setPrinterIminDeviceName(Context context, String value) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.putString("printer_imin_device_name", value);
        preferenceEditor.apply();
    }

    /**
     * BuildConfig.DEBUG is a constant fixed when the app is built.
     */
    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    /**
     * Exact, case-sensitive match against the build type name; it does not depend on isDebug,
     * which reads BuildConfig.DEBUG instead.
     */
    public static boolean isBuildTypeRelease() {
        return "release".equals(BuildConfig.BUILD_TYPE);
    }

    /**
     * Case-insensitive comparison of Build.MANUFACTURER with one fixed name, so any letter case of
     * that name matches.
     */
    public static boolean isSunmiDevice() {
        return "SUNMI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Writes the key getOwnerIdV2 reads; logout keeps it.
     */
    public static void setOwnerIdV2(Context context, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("owner_id_v2", value);
        editor.apply();
    }

    /**
     * Same key and form as CompanySharedPref, so both read one configuration.
     */
    public static void setDivaPPOBConfiguration(Context context, ModelConfigurationPPOB divaPPOBConfiguration) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        // Stored as Gson JSON text. A null configuration is passed to putString as null, which the
        // platform treats as removing the key.
        preferenceEditor.putString("diva_ppob_configuration", divaPPOBConfiguration == null ? null : new Gson().toJson(divaPPOBConfiguration));
        preferenceEditor.apply();
    }

    public static ModelIntegrationPonta getIntegrationPonta(Context context) {
        // Read with a null default so an absent key can be told apart; Gson throws
        // JsonSyntaxException when stored text is not valid JSON.
        String data = getQuarerioSharedPreferences(context).getString("integration_ponta", null);
        return data != null ? new Gson().fromJson(data, ModelIntegrationPonta.class) : new ModelIntegrationPonta();  // none stored: Ponta off
    }

    public static void setIntegrationPonta(Context context, ModelIntegrationPonta modelIntegrationPonta) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        // Same null rule: null removes the key, so the getter later returns a freshly made object.
        preferenceEditor.putString("integration_ponta", modelIntegrationPonta == null ? null : new Gson().toJson(modelIntegrationPonta));
        preferenceEditor.apply();
    }

    public static SocketConfig getSocketConfig(Context context) {
        String data = getQuarerioSharedPreferences(context).getString("socket_config", null);
        // Returns null when absent, unlike the integration getter above, which returns a new
        // object, so callers must check for null.
        return data != null ? new Gson().fromJson(data, SocketConfig.class) : null;
    }

    public static void setSocketConfig(Context context, SocketConfig socketConfig) {
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        // A null config removes socket_config.
        preferenceEditor.putString("socket_config", socketConfig == null ? null : new Gson().toJson(socketConfig));
        preferenceEditor.apply();
    }

    /**
     * Keeps the outlet, device and account kind read into the ...Last fields, under the keys the
     * device screen reads back after the next login.
     */
    public static void setDataLastDevice(Context context) {
        // These keys differ from the live ones (outlet_id_last against outlet_id, and so on), so
        // logout, which removes live device keys, leaves them. A string field still null makes
        // putString remove its key.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("outlet_id_last", outletIdLast);
        editor.putString("device_id_v2_last", deviceIdLast);
        // A primitive field, so this stores false when it was never assigned.
        editor.putBoolean("is_v2_user_last", isV2UserLast);
        editor.apply();

        // The device id and name also go to SessionOutlet, a second store written in addition to
        // the preferences.
        SessionOutlet sessionOutlet = new SessionOutlet(context);
        sessionOutlet.setDeviceLastID(deviceIdLast);
        sessionOutlet.setDeviceLastName(deviceNameLast);
        // Skipped while null, so an outlet saved earlier in SessionOutlet is kept.
        if (outletLast != null) {
            sessionOutlet.setOutletLast(outletLast);
        }
    }

    /**
     * Deletes every local table; the task completes once both databases are open again.
     */
    public static Task<Boolean> clearTable(Context context) {
        // Returns the task from HelperDb; wait for it to complete before reading or writing the
        // tables.
        return HelperDb.clearAllTable(context);
    }

    /**
     * The local server for the waiter app runs only while the waiter app is enabled.
     */
    public static void startServerService(Context context) {
        // The stored flag is read on each call, so turning it off blocks the next start but does
        // not stop a server already running.
        if (getWaiterAppEnabled(context)) {
            HelperLog.d("[HelperSetting][startServerService]");
            // Context.startService can throw IllegalStateException on recent Android releases when
            // the app is in the background, so this needs to run while the app is in the
            // foreground.
            context.startService(new Intent(context, ServerBonjourService.class));
        }
    }

    public static void stopServerService(Context context) {
        // Runs without checking the waiter flag, so it stops the server even after the flag was
        // turned off.
        HelperLog.d("[HelperSetting][stopServerService]");
        context.stopService(new Intent(context, ServerBonjourService.class));
    }

    /**
     * Ends the session on this device: the login, device assignment and operator are removed
     * from both preference files and from the auth session, the local server stops and the order
     * being taken is dropped. The email, outlet data and settings stay.
     */
    public static void logout(Context context) {
        HelperLog.d("[HelperSetting][logout]");
        // After these removals, getInit reads true again, and token, device, device name, user id
        // and the operator getters return their defaults.
        Editor preferenceEditor = getQuarerioSharedPreferences(context).edit();
        preferenceEditor.remove("init");
        preferenceEditor.remove("token");
        preferenceEditor.remove("device");
        preferenceEditor.remove("device_name");
        preferenceEditor.remove("userid");
        preferenceEditor.remove("opid");
        preferenceEditor.remove("opname");
        preferenceEditor.remove("opimg");
        preferenceEditor.apply();

        // Default-file keys of the V2 login: tokens, device and assignment, and the employee.
        // Feature flags and the outlet id are not in this list.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.remove("access_token");
        editor.remove("refresh_token");
        editor.remove("token_type");
        editor.remove("expires_in");
        editor.remove("device_id_v2");
        editor.remove("device_assignment_id");
        editor.remove("employee_id");
        editor.remove("employee_name");
        editor.remove("employee_img");
        editor.apply();

        SharedPreferenceProvider.getInstance().clearSession(context);
        new AuthSession(context).clear();

        // Stops the local server whatever the waiter flag says.
        stopServerService(context);

        // Only the order, customer and PIN fields are reset; changeid, the employee name field,
        // the counters, maps and the ...Last fields keep their values.
        currentOrderId = 0;
        currentOrderNumber = 0;
        editedOrderId = -1;
        splitParentOrderId = -1;
        inSplitBillMode = false;
        currentOrderIdCustomer = null;
        customerId = null;
        customerUUID = null;
        customerName = null;
        customerPoint = 0;
        currentCustomerType = "default";
        traceNumber = "";
        pin = -1;
        pinV2 = null;
    }

    /**
     * Logout forced by the server: the reason is kept, with the request that got it, for the login
     * screen and for the monitoring call after the next login.
     */
    public static void logout(Context context, String title, LogEntry logEntry) {
        // The report is built before the plain logout runs, because that removes device_name; read
        // afterwards, the device name would be empty. The location name and email are not removed
        // by logout.
        ModelLogFcm modelLogFcm = new ModelLogFcm();
        modelLogFcm.setModelLog(logEntry);
        modelLogFcm.setMessage(title);
        modelLogFcm.setOutletName(getLocationName(context));
        modelLogFcm.setDeviceName(getDeviceName(context));
        modelLogFcm.setUsername(getEmail(context));
        // Stored as JSON under reason_logout, a key logout does not remove, so the report survives
        // the logout that follows.
        setReasonLogout(context, new Gson().toJson(modelLogFcm));

        logout(context);
    }

    // Addresses on the server

    public static String companyUrlWithOutlet(Context context) {
        // Puts the outlet in a query parameter instead of the path; with no stored outlet the
        // value is empty, giving ".../companies/me?outlet_id=".
        return baseUrlV2 + "/v2/companies/me?outlet_id=" + getOutletId(context);
    }

    /**
     * Example: outlet "o1" gives baseUrlV2 + "/v2/outlets/o1/users?include=user".
     */
    public static String urlUserByOutlet(Context context) {
        return urlOutlet(context) + "/users?include=user";
    }

    /**
     * Takes the outlet id as an argument, not the stored one, and inserts it unencoded, so it must
     * already be URL-safe.
     */
    public static String urlListDevice(Context context, String outletID) {
        return baseUrlV2 + "/v2/devices?outlet_id=" + outletID;
    }

    /**
     * deviceID goes into the path unencoded.
     */
    public static String urlAssign(String deviceID) {
        return baseUrlV2 + "/v2/devices/" + deviceID + "/assign";
    }

    /**
     * The device id is form-encoded; null becomes an empty value.
     */
    public static String urlGetLastOutletDevice(Context context, String deviceId) {
        return baseUrlV2 + "/v2/devices/last_outlet?native_uuid=" + encode(deviceId);
    }

    /**
     * Reads the stored V2 device id at call time; after logout it is empty, giving
     * ".../v2/devices//set-fcm".
     */
    public static String urlSetFCM(Context context) {
        return baseUrlV2 + "/v2/devices/" + getDeviceIdV2(context) + "/set-fcm";
    }

    /**
     * Same include list as LIST_OUTLET, but for the stored outlet only.
     */
    public static String urlGetOutletByUuid(Context context) {
        return urlOutlet(context) + "?include=company,addresses,tax_and_service,loyalty";
    }

    public static String urlGetTaxesServicesById(Context context) {
        return urlOutlet(context) + "?include=taxes_and_services";
    }

    /**
     * Not scoped to one outlet: lists outlets with their taxes and services, while
     * urlGetTaxesServicesById covers only the stored outlet.
     */
    public static String urlGetMultipleTaxesServices(Context context) {
        return baseUrlV2 + "/v2/outlets?include=taxes_and_services";
    }

    public static String urlGetOutletMonitoringConfigurations(Context context) {
        return urlOutlet(context) + "/monitoring_configurations";
    }

    public static String urlPostMonitoringTransactions(Context context) {
        return urlOutlet(context) + "/monitoring_transactions";
    }

    public static String urlRequestOTP() {
        return baseUrlV2 + "/v2/register/otp";
    }

    public static String urlRequestNewRegister() {
        return baseUrlV2 + "/v2/register";
    }

    /**
     * The email is form-encoded, so "a b" becomes "a+b" and null becomes an empty value.
     */
    public static String urlCheckEmail(String email) {
        return baseUrlV2 + "/v2/register/check_email?email=" + encode(email);
    }

    public static String urlGetBusinessTypes() {
        return baseUrlV2 + "/v2/business_types";
    }

    /**
     * The province name is encoded: "North Side" becomes "North+Side".
     */
    public static String urlCity(String provinceName) {
        return CITY + "?province=" + encode(provinceName);
    }

    /**
     * Example: keyword "new town", page 1, limit 20 gives CITY +
     * "?search=new+town&page=1&limit=20".
     */
    public static String urlSearchCity(String keyword, int page, int limit) {
        return CITY + "?search=" + encode(keyword) + "&page=" + page + "&limit=" + limit;
    }

    public static String urlGetLink() {
        return baseUrlV2 + "/v2/links";
    }

    public static String urlSubmitRating() {
        return baseUrlV2 + "/v2/ratings";
    }

    public static String apiLogError() {
        return baseUrlV2 + "/v2/log_errors";
    }

    public static String urlUploadDb(Context context) {
        return urlOutlet(context) + "/databases";
    }

    // Products and stock

    public static String urlLastUpdated(String update) {
        // update is inserted as a path segment without encoding: "products" gives baseUrlV2 +
        // "/v2/products/last_updated".
        return baseUrlV2 + "/v2/" + update + "/last_updated";
    }

    public static String urlLastUpdatedNew(String update) {
        // Returns the address ending in "?outlet_id=" with no value, so any text appended to the
        // result becomes the outlet id.
        return urlLastUpdated(update) + "?outlet_id=";
    }

    public static String urlCustomAmount(String customAmountParam) {
        // customAmountParam is added as it is after "&", so it must already be an encoded
        // key=value list.
        return ADD_PRODUCT + "?is_custom_amount=1&" + customAmountParam;
    }

    /**
     * Editing goes through the stored outlet's path, while urlDeleteProduct uses the global
     * products path.
     */
    public static String urlEditProduct(Context context, String productId) {
        return urlOutlet(context) + "/products/" + productId;
    }

    public static String urlDeleteProduct(String productId) {
        return ADD_PRODUCT + "/" + productId;
    }

    public static String urlUpdateProductToServer(Context context) {
        return urlOutlet(context) + "/products/stocks";
    }

    /**
     * update is used as the page number.
     */
    public static String urlGetStock(Context context, int update) {
        return urlOutlet(context) + "/stocks?page=" + update;
    }

    /**
     * The product id goes into the path unencoded.
     */
    public static String urlHitProductSoldForGrab(String productQuarerioId, Context context) {
        return urlOutlet(context) + "/grab/products/" + productQuarerioId + "/sold";
    }

    public static String urlUpdateAutoSyncStockGrabFood(Context context) {
        return urlOutlet(context) + "/grab/auto_sync_stock";
    }

    /**
     * salesTypeParam follows "?" as it is and must already be encoded.
     */
    public static String urlGetSalesTypes(String salesTypeParam) {
        return baseUrlV2 + "/v2/sales_types?" + salesTypeParam;
    }

    public static String urlGetCustomerTypes() {
        return baseUrlV2 + "/v2/customer_types";
    }

    /**
     * staffId is a long written in decimal.
     */
    public static String urlCommission(Context context, long staffId) {
        return urlOutlet(context) + "/commissions?staff_id=" + staffId;
    }

    // Promos, points and vouchers

    public static String urlPromo(Context context) {
        return urlOutlet(context) + "/promos";
    }

    /**
     * update is used as the page: page 3 gives the promo address + "?page=3".
     */
    public static String urlPromo(Context context, long update) {
        return urlPromo(context) + "?page=" + update;
    }

    public static String urlGetPromoAble(Context context) {
        return urlOutlet(context) + "/promoables";
    }

    /**
     * Redeem and unredeem use global paths, not the stored outlet's path.
     */
    public static String urlRedeemPromoQuota() {
        return baseUrlV2 + "/v2/promo_quotas/redeem";
    }

    public static String urlUnRedeemPromoQuota() {
        return baseUrlV2 + "/v2/promo_quotas/unredeem";
    }

    public static String urlRedeemVoucher(Context context) {
        return urlOutlet(context) + "/vouchers/redeem";
    }

    /**
     * Returns the same address as urlRedeemVoucher.
     */
    public static String urlUpdateRedeemVoucher(Context context) {
        return urlOutlet(context) + "/vouchers/redeem";
    }

    /**
     * Also the same address as urlRedeemVoucher.
     */
    public static String cancelVoucher(Context context) {
        return urlOutlet(context) + "/vouchers/redeem";
    }

    public static String urlRedeemPoint(Context context) {
        return urlOutlet(context) + "/points/redeem";
    }

    /**
     * Returns the same address as urlRedeemPoint.
     */
    public static String cancelPoint(Context context) {
        return urlOutlet(context) + "/points/redeem";
    }

    // Customers

    public static String urlGetCustomers(long update, Date date) {
        // The updated-after filter is added only with a date: page 2 and null give CUSTOMER +
        // "?page=2". With a date the formatIsoUtc text is encoded, so ":" becomes "%3A" and "+"
        // becomes "%2B".
        return CUSTOMER + "?page=" + update + (date != null ? "&gt_updated_at=" + encode(DateUtils2.formatIsoUtc(date)) : "");
    }

    /**
     * customerId goes into the path unencoded.
     */
    public static String urlDeleteCustomer(String customerId) {
        return CUSTOMER + "/" + customerId;
    }

    /**
     * isDashboard becomes 1 or 0. Example: id "c1", true, outlet "o1" gives CUSTOMER +
     * "/c1/loyalty?outlet_id=o1&is_dashboard=1"; neither id is encoded.
     */
    public static String urlGetCustomerLoyalty(String customerId, boolean isDashboard, Context context) {
        return CUSTOMER + "/" + customerId + "/loyalty?outlet_id=" + getOutletId(context) + "&is_dashboard=" + (isDashboard ? 1 : 0);
    }

    /**
     * Same shape as the loyalty address, under /points instead.
     */
    public static String urlGetCustomerPoint(String customerId, boolean isDashboard, Context context) {
        return CUSTOMER + "/" + customerId + "/points?outlet_id=" + getOutletId(context) + "&is_dashboard=" + (isDashboard ? 1 : 0);
    }

    // Transactions

    public static String urlTransaction(Context context) {
        return urlOutlet(context) + "/sync";
    }

    /**
     * serverId goes into the path unencoded.
     */
    public static String urlGetOrderMultipleByServerId(String serverId) {
        return baseUrlV2 + "/v2/transactions/" + serverId + "/multiple";
    }

    /**
     * Takes a numeric transaction id, while urlPayInstallment takes a unique id string, though
     * both end in /installments.
     */
    public static String urlGetInstallment(Context context, int transactionId) {
        return urlOutlet(context) + "/transactions/" + transactionId + "/installments";
    }

    public static String urlPayInstallment(Context context, String uniqueId) {
        return urlOutlet(context) + "/transactions/" + uniqueId + "/installments";
    }

    public static String urlTransactionInstallment(Context context, String uniqueId) {
        return urlOutlet(context) + "/transactions/" + uniqueId + "?include=installments";
    }

    public static String urlTransactionIntegration(Context context) {
        return urlOutlet(context) + "/transaction_integrations";
    }

    /**
     * Base of the confirmation, status, void and cancel addresses below, so changing it moves all
     * four.
     */
    public static String urlGetTransactionIntegration(Context context, String transactionId) {
        return urlTransactionIntegration(context) + "/" + transactionId;
    }

    /**
     * Uses the outletId argument rather than the stored outlet; with a null time there is no query
     * string at all.
     */
    public static String urlGetTransactionIntegrations(Context context, String outletId, Date time) {
        return baseUrlV2 + "/v2/outlets/" + outletId + "/transaction_integrations" + (time != null ? "?gt_updated_at=" + encode(DateUtils2.formatIsoUtc(time)) : "");
    }

    public static String urlPutTransactionIntegrationConfirmation(Context context, String transactionId) {
        return urlGetTransactionIntegration(context, transactionId) + "/confirmation";
    }

    public static String urlTransactionIntegrationCheckStatus(Context context, String id) {
        return urlGetTransactionIntegration(context, id) + "/status";
    }

    public static String urlTransactionIntegrationVoid(Context context, String id) {
        return urlGetTransactionIntegration(context, id) + "/void";
    }

    public static String urlTransactionIntegrationCancel(Context context, String id) {
        return urlGetTransactionIntegration(context, id) + "/cancel";
    }

    public static String urlSettlementEcrAposBCA(Context context) {
        return urlOutlet(context) + "/ecr_apos_bca/settlements";
    }

    public static String settlementMddEDC(Context context) {
        return urlOutlet(context) + "/edc/settlements";
    }

    public static String reprintMddEDC(Context context) {
        return urlOutlet(context) + "/edc/reprints";
    }

    /**
     * A global path, not scoped to the stored outlet.
     */
    public static String voidMddEDCTransaction() {
        return baseUrlV2 + "/v2/edc/voids";
    }

    public static String urlActiveQuarerioPack(Context context) {
        return urlOutlet(context) + "/quarerio_pack";
    }

    // Online orders

    public static String getTransactionOrderOnline(Context context, long update) {
        // update is used as the page number.
        return urlOutlet(context) + "/online_orders?page=" + update;
    }

    public static String urlGetDeviceOnlineOrder(Context context) {
        // Needs both the stored outlet id and the stored V2 device id; either one empty leaves an
        // empty path segment.
        return urlOutlet(context) + "/devices/" + getDeviceIdV2(context) + "/online_order";
    }

    public static String urlUpdateOnlineOrder(Context context) {
        // Returns the same address as urlGetDeviceOnlineOrder.
        return urlGetDeviceOnlineOrder(context);
    }

    public static String actionOrderGrab(Context context, RequestActionOrderGrab requestActionGrabOrder) {
        // requestActionGrabOrder must not be null; its server order id goes into the path
        // unencoded.
        return urlOutlet(context) + "/grab/orders/" + requestActionGrabOrder.getServerOrderId();
    }

    public static String actionRequestDelivery(Context context, String orderId) {
        return urlOutlet(context) + "/orders/" + orderId + "/delivery";
    }

    public static String actionQuarerioOrder() {
        return baseUrlV2 + "/v2/quarerio_orders";
    }

    // PPOB

    public static String urlCheckStatusPPOB(Context context, int transaction_id, String transaction_type) {
        // Example: id 15 and type "x y" give the outlet address +
        // "/ppob/transactions/15/status?type=x+y".
        return urlGetTransactionPPOB(context, transaction_id) + "/status?type=" + encode(transaction_type);
    }

    public static String urlGetTransactionPPOB(Context context, int transaction_id) {
        return urlOutlet(context) + "/ppob/transactions/" + transaction_id;
    }

    // Tables

    public static String urlTable(Context context) {
        return urlOutlet(context) + "/tables";
    }

    public static String urlTableManagement(Context context, String last_date) {
        // With last_date null no filter is added; otherwise the text is encoded as the
        // gt_updated_at value.
        return urlOutlet(context) + "/table_management" + (last_date != null ? "?gt_updated_at=" + encode(last_date) : "");
    }

    public static String urlLasUpdateTableManagement(Context context, String last_date) {
        // Same optional filter as urlTableManagement, on the last_updated path.
        return urlOutlet(context) + "/table_management/last_updated" + (last_date != null ? "?gt_updated_at=" + encode(last_date) : "");
    }

    public static String urlListDeletedTableManagement(Context context) {
        return urlOutlet(context) + "/table_management/deleted";
    }

    public static String urlConfigTableManagement(Context context) {
        return urlOutlet(context) + "/table_management/config";
    }

    public static String urlUpdateTableManagement(Context context) {
        return urlOutlet(context) + "/table_management";
    }

    public static String urlStatusTableManagement(Context context) {
        return urlOutlet(context) + "/table_management/status";
    }

    public static String urlUpdateStatusTableManagement(Context context) {
        // Returns the same address as urlStatusTableManagement.
        return urlStatusTableManagement(context);
    }

    public static String urlFinishTableManagement(Context context) {
        return urlOutlet(context) + "/table_management/finish";
    }

    // Cash recap and reports

    public static String urReconciliationList() {
        // Both this and urlStoreReconciliation return RECON itself.
        return RECON;
    }

    public static String urlStoreReconciliation() {
        return RECON;
    }

    public static String urlDetailReconciliation(String reconciliationId) {
        return RECON + "/" + reconciliationId;
    }

    /**
     * The code is encoded into the query; null gives "?recon_code=".
     */
    public static String urlDetailReconciliationReconCode(String reconCode) {
        return RECON + "?recon_code=" + encode(reconCode);
    }

    /**
     * The four calculate addresses differ only in their last path segment.
     */
    public static String urlCashFlowsCalculateReconciliation() {
        return RECON + "/calculate/cash_flows";
    }

    public static String urlCashCardCalculateReconciliation() {
        return RECON + "/calculate/cash_card";
    }

    public static String urlCustomPaymentCalculateReconciliation() {
        return RECON + "/calculate/custom_payment";
    }

    public static String urlIntegratedPaymentPaymentCalculateReconciliation() {
        return RECON + "/calculate/integrated_payment";
    }

    public static String urlGetBestSellingProductReconcile(String reconciliation_id) {
        // reconciliation_id is appended unencoded, unlike the from and to values of the custom
        // version below.
        return baseUrlV2 + "/v2/reports/best_selling_products?reconciliation_id=" + reconciliation_id;
    }

    public static String urlGetBestSellingProductCustom(String from, String to) {
        return baseUrlV2 + "/v2/reports/best_selling_products?from=" + encode(from) + "&to=" + encode(to);
    }

    private static String urlReport(Context context, String report) {
        // Shared prefix of the outlet report addresses: report "sales" gives the outlet address +
        // "/reports/sales".
        return urlOutlet(context) + "/reports/" + report;
    }

    public static String urlGetSalesReport(Context context, String dateStart, String dateEnd) {
        // Both dates are encoded; null dates give empty values.
        return urlReport(context, "sales") + "?start_date=" + encode(dateStart) + "&end_date=" + encode(dateEnd);
    }

    public static String urlGetReportProductSales(Context context, String dateStart, String dateEnd) {
        return urlReport(context, "product_sales") + "?start_date=" + encode(dateStart) + "&end_date=" + encode(dateEnd);
    }

    public static String urlGetSummaryReport(Context context, String dateStart, String dateEnd) {
        return urlReport(context, "summary") + "?start_date=" + encode(dateStart) + "&end_date=" + encode(dateEnd);
    }

    public static String urlGetReportPaymentMethods(Context context, String dateStart, String dateEnd) {
        return urlReport(context, "payment_methods") + "?start_date=" + encode(dateStart) + "&end_date=" + encode(dateEnd);
    }

    public static String urlGetReconciliationReport(Context context, String dateStart, String dateEnd, int page, int limit) {
        // Example: dates "d1" and "d2", page 2, limit 10 give the reconciliations report +
        // "?start_date=d1&end_date=d2&page=2&limit=10".
        return urlReport(context, "reconciliations") + "?start_date=" + encode(dateStart) + "&end_date=" + encode(dateEnd) + "&page=" + page + "&limit=" + limit;
    }

    public static String urlGetReconciliationDetailReport(Context context, String reconciliation_id) {
        // The id joins the report name unencoded: "r1" gives ".../reports/reconciliations/r1".
        return urlReport(context, "reconciliations/" + reconciliation_id);
    }

    public static String urlGetReconciliationDetailActualIncomeReport(Context context, String reconciliation_id) {
        return urlReport(context, "reconciliations/" + reconciliation_id + "/actual_income");
    }

    public static String urlGetReconciliationDetailTypeInReport(Context context, String reconciliation_id) {
        // The cash-in and cash-out addresses add /cash_in and /cash_out to the same detail path.
        return urlReport(context, "reconciliations/" + reconciliation_id + "/cash_in");
    }

    public static String urlGetReconciliationDetailTypeOutReport(Context context, String reconciliation_id) {
        return urlReport(context, "reconciliations/" + reconciliation_id + "/cash_out");
    }

    // Absences

    public static String urlAbsences() {
        // Base of the two absence addresses below.
        return baseUrlV2 + "/v2/absences";
    }

    public static String urlAbsencesUploadImage() {
        return urlAbsences() + "/images";
    }

    public static String urlGetLastAbsences(String staffUuid) {
        // staffUuid is appended unencoded.
        return urlAbsences() + "/last?staff_id=" + staffUuid;
    }

    // Billing

    public static String urlBillingPaymentMethod() {
        return baseUrlV2 + "/v2/billings/payment_methods";
    }

    public static String urlBillingCheckout() {
        return baseUrlV2 + "/v2/billings/checkout";
    }

    public static String urlBillingInvoice(int billingId) {
        // Base of the cancel address below, which adds /cancel.
        return baseUrlV2 + "/v2/billings/invoices/" + billingId;
    }

    public static String urlCancelBillingInvoice(int invoiceId) {
        return urlBillingInvoice(invoiceId) + "/cancel";
    }

    public static String urlCheckBillingPrice(int billingTypeId, int cycleType, int totalMainDevice, String code) {
        // Only code is encoded; the three ints are written in decimal. Example: 1, 12, 2 and null
        // give ".../check_price?billing_type_id=1&cycle_type=12&total_main_device=2&code=".
        return baseUrlV2 + "/v2/billings/check_price?billing_type_id=" + billingTypeId + "&cycle_type=" + cycleType + "&total_main_device=" + totalMainDevice + "&code=" + encode(code);
    }
}
