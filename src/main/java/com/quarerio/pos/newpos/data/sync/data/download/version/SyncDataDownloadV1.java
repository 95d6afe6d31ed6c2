/*
 * Downloads a point-of-sale device's master data from the server as a set of named sync commands,
 * and stores it through controllers and the "Quarerio" shared preferences. buildCommand supplies
 * the command names. onStartCommand, which overrides the BaseSyncData hook, routes each name to a
 * private method that queues one or two Volley JSON requests and then returns. Each command is
 * finished later, from a response listener or a controller callback, by a call to
 * onSuccessCommand, onFailureCommand or onUnAuthorizeCommand. Products, promos, wholesale prices,
 * staff and customers are first checked against a stored hash, and they are downloaded only when
 * the server's hash differs. A false status whose message equals the device-unassigned string logs
 * the device out and restarts LoginActivity in a new task.
 */
package com.quarerio.pos.newpos.data.sync.data.download.version;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanLocation;
import com.quarerio.pos.bean.BeanOperator;
import com.quarerio.pos.bean.result.ResultGetDevice;
import com.quarerio.pos.controller.ControllerBilling;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerIntegrationPonta;
import com.quarerio.pos.controller.ControllerLocation;
import com.quarerio.pos.controller.ControllerModule;
import com.quarerio.pos.controller.ControllerModuleList;
import com.quarerio.pos.controller.ControllerOperator;
import com.quarerio.pos.controller.ControllerProduct;
import com.quarerio.pos.controller.ControllerPromo;
import com.quarerio.pos.controller.ControllerWholesalePriceList;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.facade.LoginActivity;
import com.quarerio.pos.helper.HelperCallBack;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelCompany;
import com.quarerio.pos.newpos.data.sync.data.BaseSyncData;
import com.quarerio.pos.newpos.data.sync.data.SyncCommand;
import com.quarerio.pos.newpos.storage.SharedPreferenceProvider;
import com.quarerio.pos.service.ServiceDownload;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONObject;
import org.json.JSONArray;

import org.json.JSONException;

import com.google.gson.Gson;

public class SyncDataDownloadV1 extends BaseSyncData {

    private static final String TAG = "SyncDataDownloadV1";
    /**
     * Lazily created shared instance. It is volatile so that a thread which sees a non-null
     * reference in getInstance's unsynchronized first check also sees a fully constructed object,
     * which double-checked locking relies on.
     */
    private static volatile SyncDataDownloadV1 mInstance;
    /**
     * Only the application context is kept, so this long-lived singleton does not hold an Activity
     * alive. Because it is not an Activity context, every LoginActivity intent in this class must
     * add FLAG_ACTIVITY_NEW_TASK before startActivity.
     */
    private final Context mContext;

    /**
     * Private so that getInstance is the only way to obtain an object. The base class receives the
     * caller's context as passed, while this class keeps only the application context derived from
     * it.
     */
    private SyncDataDownloadV1(@NonNull Context context) {
        super(context);
        mContext = context.getApplicationContext();
    }

    /**
     * Returns the shared instance. On the first call it builds the instance under a class lock,
     * and the second null check inside the lock keeps two threads racing on first use from
     * building two. The context argument matters only on that first call; later calls ignore
     * whatever context they pass.
     */
    public static SyncDataDownloadV1 getInstance(@NonNull Context context) {
        if (mInstance == null) {
            synchronized (SyncDataDownloadV1.class) {
                if (mInstance == null) {
                    mInstance = new SyncDataDownloadV1(context);
                }
            }
        }

        return mInstance;
    }

    /**
     * Builds a fresh list on every call, so a caller may consume or reorder it freely. It holds
     * eleven names in a fixed order: products, promos, outlets, customers, company, billing,
     * wholesale prices, staff, modules, waiter and email verification. Each name must match a case
     * in onStartCommand exactly, or that command reaches the default branch and fails.
     */
    @NonNull
    public LinkedList<SyncCommand> buildCommand() {
        LinkedList<SyncCommand> commands = new LinkedList<>();

        commands.add(new SyncCommand("GET_PRODUCT"));
        commands.add(new SyncCommand("GET_PROMO"));
        commands.add(new SyncCommand("GET_OUTLET"));
        commands.add(new SyncCommand("GET_CUSTOMER"));
        commands.add(new SyncCommand("GET_COMPANY"));
        commands.add(new SyncCommand("GET_BILLING"));
        commands.add(new SyncCommand("GET_WHOLE_SALE"));
        commands.add(new SyncCommand("GET_STAFF"));
        commands.add(new SyncCommand("GET_MODULE"));
        commands.add(new SyncCommand("GET_WAITER"));
        commands.add(new SyncCommand("GET_VERIFY_EMAIL"));

        return commands;
    }

    /**
     * Runs the base class handling first, then dispatches on an exact, case-sensitive string match
     * of the command name. Every branch only starts network or controller work and returns at
     * once, so the outcome is reported later from that work's callbacks. An unknown name fails
     * immediately through the default branch, for example a name added to buildCommand without a
     * matching case here.
     */
    @Override
    public void onStartCommand(@NonNull final SyncCommand command) {
        super.onStartCommand(command);
        switch (command.getName()) {
            case "GET_PRODUCT":
                getProduct(command);
                break;
            case "GET_PROMO":
                getPromo(command);
                break;
            case "GET_WHOLE_SALE":
                getWholeSale(command);
                break;
            case "GET_CUSTOMER":
                getCustomer(command);
                break;
            case "GET_COMPANY":
                getCompany(command);
                break;
            case "GET_STAFF":
                getStaff(command);
                break;
            case "GET_MODULE":
                getModule(command);
                break;
            case "GET_BILLING":
                getBilling(command);
                break;
            case "GET_OUTLET":
                getOutlet(command);
                break;
            case "GET_WAITER":
                getWaiter(command);
                break;
            case "GET_VERIFY_EMAIL":
                getVerifyEmail(command);
                break;
            default:
                onFailureCommand(command);
                break;
        }
    }

    /**
     * Two-step download of the wholesale price list. Step one asks /api/getHashProductPrice for
     * the server hash. Only when status is true and that hash differs from
     * HelperSetting.getHashWholesale does step two request /api/hargabertingkat and pass its
     * "multiprice" string to ControllerWholesalePriceList. For example, a stored "abc" against a
     * server "abd" starts the download, while "abc" against "abc" ends with onFailureCommand and
     * no second request.
     */
    private void getWholeSale(@NonNull final SyncCommand command) {
        // Every request in this class authenticates with the same values read from HelperSetting:
        // token, device id, user id and email. The URL is built at call time, so it uses whatever
        // those settings hold at that moment, for example the new values after a re-login.
        String urlWholesale = HelperSetting.baseUrlV2 + "/api/getHashProductPrice"
                + "?token=" + HelperSetting.getToken(mContext)
                + "&device_id=" + HelperSetting.getDevice(mContext)
                + "&user_id=" + HelperSetting.getUserId(mContext)
                + "&email=" + HelperSetting.getEmailUrlEncode(mContext);
        // The log masks the token by replacing the exact substring "token=" plus the stored value
        // with "token=***". The token is read a second time for the replacement, so masking works
        // only while the stored value still matches what was put into the URL.
        HelperLog.d("[UtilsUpdate] [CekHashMultiprice] cekhashWholesalePrice to > "+urlWholesale.replace("token=" + HelperSetting.getToken(mContext), "token=***"));
        // A JsonObjectRequest with a null body is sent as a GET. Volley delivers listener calls on
        // the main thread by default, which is where the toasts and startActivity calls below run.
        JsonObjectRequest wholesaleRequest = new JsonObjectRequest(urlWholesale, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        HelperLog.d("[UtilsUpdate] [CekHashMultiprice] current hash: "+HelperSetting.getHashWholesale(mContext) + " get hash wholesale response: " + response.toString());
                        try {
                            // getBoolean throws JSONException when "status" is absent or cannot be
                            // read as a boolean. The catch at the end of this listener then fails
                            // the command without touching any stored data.
                            boolean status = response.getBoolean("status");

                            if (status) {
                                // The wholesale hash is written to preferences only after the
                                // price list has been downloaded and saved.
                                if (!HelperSetting.getHashWholesale(mContext).equals(response.getString("hash"))) {
                                    // Held in a final local so the nested anonymous listener can
                                    // capture it. The value stored later is the hash seen at check
                                    // time, even if the server's hash changes while the price list
                                    // is downloading.
                                    final String newHashWholesale = response.getString("hash");

                                    HelperLog.d("[UtilsUpdate] [GetMultiprice] get new hash wholesale : "+newHashWholesale);

                                    /**
                                     * Get All Wholesale Data
                                     */
                                    String urlWholesaleData = HelperSetting.baseUrlV2 + "/api/hargabertingkat"
                                            + "?token=" + HelperSetting.getToken(mContext)
                                            + "&device_id=" + HelperSetting.getDevice(mContext);
                                    urlWholesaleData += "&user_id=" + HelperSetting.getUserId(mContext);
                                    urlWholesaleData += "&email=" + HelperSetting.getEmailUrlEncode(mContext);

                                    HelperLog.d("[UtilsUpdate] [GetMultiprice] Download wholesale data: {url: " + urlWholesaleData.replace("token=" + HelperSetting.getToken(mContext), "token=***") + "}");
                                    // The second request is queued from inside the first listener,
                                    // so the command stays open across both round trips. It
                                    // finishes only in one of the two listeners attached to this
                                    // request.
                                    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(urlWholesaleData, null,
                                            new Response.Listener<JSONObject>() {
                                                @Override
                                                public void onResponse(JSONObject responseWholesaleList) {
                                                    HelperLog.d("response: " + responseWholesaleList.toString());
                                                    try {
                                                        // A missing or malformed "multiprice" field fails the
                                                        // command and keeps the old hash.
                                                        String getMultiprice = responseWholesaleList.getString("multiprice");
                                                        // The list is loaded into
                                                        // ControllerWholesalePriceList before saveToStorage
                                                        // runs, so the data persisted is the list just
                                                        // parsed from "multiprice".
                                                        ControllerWholesalePriceList.loadDataFromJsonString(getMultiprice);
                                                        ControllerWholesalePriceList.saveToStorage(mContext);

                                                        // The hash is written after the list is saved. A
                                                        // JSONException or network error before this point
                                                        // leaves the old hash in place, so the next sync
                                                        // sees a difference again and repeats both requests.
                                                        // apply() updates the in-memory preferences at once
                                                        // and writes to disk in the background.
                                                        SharedPreferences.Editor mEditor = mContext.getSharedPreferences("Quarerio", Context.MODE_PRIVATE).edit();
                                                        mEditor.putString("hashWholesale", newHashWholesale);
                                                        mEditor.apply();

                                                        onSuccessCommand(command);
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                        onFailureCommand(command);
                                                    }
                                                }
                                            }, new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            // A network or HTTP error on the list download fails
                                            // the command and leaves the stored hash unchanged, so
                                            // the next sync starts again from the hash check.
                                            HelperLog.d("Error: " + error.getMessage());
                                            onFailureCommand(command);
                                            Toast.makeText(mContext, mContext.getString(R.string.internal_server_error), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                    QuarerioApplication.getInstance().addToRequestQueue(jsonObjectRequest, "wholesale_data_request");

                                } else {
                                    // Equal hashes mean the local price list already matches the
                                    // server. This path still reports onFailureCommand rather than
                                    // success, and it makes no second request.
                                    onFailureCommand(command);
                                }
                            } else {
                                // A false status is expected to carry a "message". If it is
                                // missing, getString throws and the outer catch fails the command
                                // instead.
                                String message = response.getString("message");
                                // The server text is compared with equals against a localized
                                // string resource. This branch is taken only when the server
                                // message and the current locale's
                                // R.string.api_device_unassigned_message match character for
                                // character; any other text falls to the plain failure branch.
                                if (message.equals(mContext.getString(R.string.api_device_unassigned_message))) {
                                    // Unassigned devices are handled in this order: the command is
                                    // reported unauthorized, HelperSetting.logout clears the
                                    // session, a long toast tells the user, and then LoginActivity
                                    // is started with the "unassigned" extra set to true.
                                    onUnAuthorizeCommand(command);
                                    HelperSetting.logout(mContext);
                                    Toast.makeText(mContext, mContext.getString(R.string.device_unassigned), Toast.LENGTH_LONG).show();

                                    Intent loginIntent = new Intent(mContext, LoginActivity.class);
                                    loginIntent.putExtra("unassigned", true);
                                    // NEW_TASK is required to start an Activity from the
                                    // application context held in mContext. CLEAR_TASK removes the
                                    // existing task, so back navigation cannot return to screens
                                    // of the logged-out session.
                                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    mContext.startActivity(loginIntent);

                                } else {
                                    // Any other server message fails the command, and the message
                                    // is shown to the user exactly as the server sent it.
                                    onFailureCommand(command);
                                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onFailureCommand(command);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error on the hash request, such as a timeout, no connection or a
                // non-2xx reply, fails the command and shows the generic server-error toast.
                // Nothing stored is changed.
                HelperLog.d("[UtilsUpdate] [CekHashMultiprice] Error get hash wholesale : " + error.getMessage());
                onFailureCommand(command);
                Toast.makeText(mContext, mContext.getString(R.string.internal_server_error), Toast.LENGTH_SHORT).show();
            }
        });
        // Queued under the tag "hash_wholesale_request". The method returns right after queuing,
        // before any response arrives.
        QuarerioApplication.getInstance().addToRequestQueue(wholesaleRequest, "hash_wholesale_request");
    }

    /**
     * Checks the product hash at /api/getHashProduct and, when it differs from the stored one,
     * hands the download to ControllerProduct. Unlike the wholesale and promo paths, this method
     * never writes a hash itself. Success and failure come only from the two HelperCallBack
     * objects passed to downloadProducts, or from the branches of this listener.
     */
    private void getProduct(@NonNull final SyncCommand command) {
        String urlProduct = HelperSetting.baseUrlV2 + "/api/getHashProduct"
                + "?token=" + HelperSetting.getToken(mContext)
                + "&device_id=" + HelperSetting.getDevice(mContext)
                + "&user_id=" + HelperSetting.getUserId(mContext)
                + "&email=" + HelperSetting.getEmailUrlEncode(mContext);
        HelperLog.d("[SYNC][UtilsUpdate] [CekHashProduct] cekhashproduct to > "+urlProduct.replace("token=" + HelperSetting.getToken(mContext), "token=***"));
        JsonObjectRequest productRequest = new JsonObjectRequest(urlProduct, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(final JSONObject response) {
                        HelperLog.d("[UtilsUpdate] [CekHashProduct] current hash: "+HelperSetting.getHashProduct(mContext) + " get hash product response: " + response.toString());
                        try {
                            boolean status = response.getBoolean("status");
                            if (status) {
                                HelperLog.d("[UtilsUpdate] [CekHashProduct] Get Has Status : "+status);
                                HelperLog.d("[UtilsUpdate] [CekHashProduct] Get Hash Response : "+HelperSetting.getHashProduct(mContext).equals(response.getString("hash")));
                                if (!HelperSetting.getHashProduct(mContext).equals(response.getString("hash"))) {
                                    HelperLog.d("[UtilsUpdate] [CekHashProduct] Get Hash : "+HelperSetting.getHashProduct(mContext));
                                    HelperLog.d("[UtilsUpdate] isV2User: "+HelperSetting.isV2User(mContext));

                                    // The product hash is passed to the controller, which
                                    // writes it to preferences once the download has finished.
                                    ControllerProduct controllerProduct = new ControllerProduct(mContext);
                                    // The "hash" field is read again here rather than kept from
                                    // the comparison above; both reads return the same value from
                                    // the same response object.
                                    controllerProduct.setHash_product(response.getString("hash"));

                                    // The first callback maps to onSuccessCommand and the second
                                    // to onFailureCommand, and the third argument is passed as
                                    // null. The command stays open until ControllerProduct runs
                                    // one of the two callbacks.
                                    controllerProduct.downloadProducts(new HelperCallBack() {
                                        @Override
                                        public void run() {
                                            HelperLog.d("successDownloadCallBack run");
                                            onSuccessCommand(command);
                                        }
                                    }, new HelperCallBack() {
                                        @Override
                                        public void run() {
                                            HelperLog.d("errorDownloadCallBack run");
                                            onFailureCommand(command);
                                        }
                                    }, null);
                                } else {
                                    // An unchanged product hash ends the command here with
                                    // onFailureCommand, and ControllerProduct is never created.
                                    onFailureCommand(command);
                                }
                            } else {
                                String message = response.getString("message");
                                if (message.equals(mContext.getString(R.string.api_device_unassigned_message))) {
                                    onUnAuthorizeCommand(command);
                                    HelperSetting.logout(mContext);
                                    Toast.makeText(mContext, mContext.getString(R.string.device_unassigned), Toast.LENGTH_LONG).show();

                                    Intent loginIntent = new Intent(mContext, LoginActivity.class);
                                    // Same unassigned handling as in the other commands. The flags
                                    // and the extra are set in a different order, which has no
                                    // effect because both are set before startActivity.
                                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    loginIntent.putExtra("unassigned", true);
                                    mContext.startActivity(loginIntent);
                                } else {
                                    onFailureCommand(command);
                                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onFailureCommand(command);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A Volley error on the product hash check fails the command with the generic
                // server-error toast and leaves the stored product hash untouched.
                HelperLog.d("[UtilsUpdate] [CekHash] Error get hash : " + error.getMessage());
                onFailureCommand(command);
                Toast.makeText(mContext, mContext.getString(R.string.internal_server_error), Toast.LENGTH_SHORT).show();
            }
        });
        // Queued under the tag "hash_product_request". The command finishes in one of the
        // listeners above.
        QuarerioApplication.getInstance().addToRequestQueue(productRequest, "hash_product_request");
    }

    /**
     * This checks the promo hash, downloads promos through ControllerPromo, and then stores the
     * new hash.
     */
    private void getPromo(@NonNull final SyncCommand command) {
        String urlPromo = HelperSetting.baseUrlV2 + "/api/getHashPromo"
                + "?token=" + HelperSetting.getToken(mContext)
                + "&device_id=" + HelperSetting.getDevice(mContext)
                + "&user_id=" + HelperSetting.getUserId(mContext)
                + "&email=" + HelperSetting.getEmailUrlEncode(mContext);
        HelperLog.d("[UtilsUpdate] [CekHashPromo] cekhashpromo to > "+urlPromo.replace("token=" + HelperSetting.getToken(mContext), "token=***"));

        // The hash check follows the same shape as getWholeSale. Here the download and the hash
        // write are instead driven by ControllerPromo through the two callbacks built below.
        JsonObjectRequest promoRequest = new JsonObjectRequest(urlPromo, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(final JSONObject response) {
                        HelperLog.d("[UtilsUpdate] [CekHashPromo] current hash: "+HelperSetting.getHashPromo(mContext) + " get hash promo response: " + response.toString());
                        try {
                            boolean status = response.getBoolean("status");
                            if (status) {
                                if (!HelperSetting.getHashPromo(mContext).equals(response.getString("hash"))) {
                                    // The promo hash is stored only after the promo download
                                    // succeeds.
                                    final String newHashPromo = response.getString("hash");

                                    HelperLog.d("[UtilsUpdate] [CekHashPromo] get new hash promo : "+newHashPromo);

                                    /**
                                     * Download Promo
                                     */
                                    ControllerPromo controllerPromo = new ControllerPromo(mContext);

                                    // Writing "hashPromo" inside the success callback means that a
                                    // download which fails, or never calls back, leaves the old
                                    // hash. The next sync then sees a difference and downloads the
                                    // promos again.
                                    HelperCallBack successDownloadCallBack = new HelperCallBack() {
                                        @Override
                                        public void run() {
                                            HelperLog.d("successDownloadCallBack run");
                                            SharedPreferences.Editor mEditor = mContext.getSharedPreferences("Quarerio", Context.MODE_PRIVATE).edit();
                                            mEditor.putString("hashPromo", newHashPromo);
                                            mEditor.apply();
                                            onSuccessCommand(command);
                                        }
                                    };
                                    // The error callback only fails the command. It shows no toast
                                    // and changes no stored hash.
                                    HelperCallBack errorDownloadCallBack = new HelperCallBack() {
                                        @Override
                                        public void run() {
                                            HelperLog.d("errorDownloadCallBack run");
                                            onFailureCommand(command);
                                        }
                                    };
                                    // Keep this order: the controller is opened first,
                                    // downloadPromo is called on the open controller, and close
                                    // follows once downloadPromo returns.
                                    controllerPromo.open();
                                    controllerPromo.downloadPromo(successDownloadCallBack, errorDownloadCallBack);
                                    controllerPromo.close();
                                } else {
                                    // Equal promo hashes fail the command without creating any
                                    // download work.
                                    onFailureCommand(command);
                                }
                            } else {
                                String message = response.getString("message");
                                if (message.equals(mContext.getString(R.string.api_device_unassigned_message))) {
                                    onUnAuthorizeCommand(command);
                                    HelperSetting.logout(mContext);
                                    Toast.makeText(mContext, mContext.getString(R.string.device_unassigned), Toast.LENGTH_LONG).show();

                                    Intent loginIntent = new Intent(mContext, LoginActivity.class);
                                    loginIntent.putExtra("unassigned", true);
                                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    mContext.startActivity(loginIntent);

                                } else {
                                    onFailureCommand(command);
                                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onFailureCommand(command);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A Volley error on the promo hash check fails the command with the generic toast.
                // The stored promo hash stays as it was.
                HelperLog.d("[UtilsUpdate] [CekHashPromo] Error get hash : " + error.getMessage());
                onFailureCommand(command);
                Toast.makeText(mContext, mContext.getString(R.string.internal_server_error), Toast.LENGTH_SHORT).show();
            }
        });
        QuarerioApplication.getInstance().addToRequestQueue(promoRequest, "hash_promo_request");
    }

    /**
     * Fetches company data with no hash check, so it runs in full on every sync. The "company"
     * object becomes a ModelCompany and goes to ControllerCompany.setCompany. After that, the logo
     * and receipt images are handed to ServiceDownload and the listed integrations are switched
     * on, and then success is reported.
     */
    private void getCompany(@NonNull final SyncCommand command) {
        String urlCompany = HelperSetting.baseUrlV2 + "/api/getCompany"
                + "?token=" + HelperSetting.getToken(mContext)
                + "&email=" + HelperSetting.getEmailUrlEncode(mContext)
                + "&user_id=" + HelperSetting.getUserId(mContext)
                + "&device_id=" + HelperSetting.getDevice(mContext);
        HelperLog.d("[UtilsUpdate] urlCompany = " + urlCompany.replace("token=" + HelperSetting.getToken(mContext), "token=***"));

        JsonObjectRequest getCompanyRequest = new JsonObjectRequest(urlCompany, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(final JSONObject response) {
                        HelperLog.d("[UtilsUpdate] company response: " + response.toString());
                        try {
                            boolean status = response.getBoolean("status");

                            // A true status with no "company" object makes getJSONObject throw,
                            // which fails the command before setCompany runs.
                            if (status) {
                                ModelCompany company;
                                // Two separate lists are used because ServiceDownload takes a list
                                // extra, and logo and receipt images go to different target
                                // directories.
                                ArrayList<String> imageListDownload = new ArrayList<>();
                                ArrayList<String> imageListReceipt = new ArrayList<>();

                                JSONObject companyJO = response.getJSONObject("company");
                                company = new ModelCompany(companyJO);

                                ControllerCompany controllerCompany = new ControllerCompany(mContext);
                                controllerCompany.setCompany(company);

                                // TextUtils.isEmpty treats null and "" alike, so a company without
                                // a logo never starts the service for it.
                                if (!TextUtils.isEmpty(company.getLogoImage())) {
                                    imageListDownload.add(company.getLogoImage());
                                }

                                if (!imageListDownload.isEmpty()) {
                                    // The service receives the action ACTION_SYNC, a "data_type"
                                    // of "image", a target directory under the app's private files
                                    // dir, and the URL list.
                                    Intent logoDownload = new Intent(Intent.ACTION_SYNC, null, mContext, ServiceDownload.class);
                                    logoDownload.putExtra("data_type", "image");
                                    logoDownload.putExtra("dir", mContext.getFilesDir() + "/company_logo_images/");
                                    logoDownload.putStringArrayListExtra("url_list", imageListDownload);
                                    // startService can throw IllegalStateException when the app is
                                    // not allowed to start a background service. The exception is
                                    // caught, that image download is skipped, and the sync carries
                                    // on to success.
                                    try {
                                        mContext.startService(logoDownload);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                if (!TextUtils.isEmpty(company.getReceiptImage())) {
                                    imageListReceipt.add(company.getReceiptImage());
                                }

                                if (!imageListReceipt.isEmpty()) {
                                    Intent receiptDownload = new Intent(Intent.ACTION_SYNC, null, mContext, ServiceDownload.class);
                                    receiptDownload.putExtra("data_type", "image");
                                    receiptDownload.putExtra("dir", mContext.getFilesDir() + "/company_receipt_images/");
                                    receiptDownload.putStringArrayListExtra("url_list", imageListReceipt);
                                    try {
                                        // Only IllegalStateException is caught around the receipt
                                        // download, while the logo start above catches any
                                        // Exception.
                                        mContext.startService(receiptDownload);
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                    }
                                }

                                /**
                                 * Get Company Integration
                                 */
                                if (company.getIntegrations() != null) {
                                    for (String integrationName : company.getIntegrations()) {
                                        // enable integrations
                                        switch (integrationName) {
                                            case "e-cash":
                                                HelperSetting.setEcashActive(mContext, true);
                                                break;

                                            case "Ponta":
                                                /*
                                                  * Download configuration
                                                  */
                                                ControllerIntegrationPonta.downloadConfigurations(mContext, null);
                                                break;
                                        }
                                    }
                                }

                                // Success is reported as soon as the image services and the Ponta
                                // download have been started, not when they finish.
                                onSuccessCommand(command);
                            } else {
                                String message = response.getString("message");
                                if (message.equals(mContext.getString(R.string.api_device_unassigned_message))) {
                                    onUnAuthorizeCommand(command);
                                    HelperSetting.logout(mContext);
                                    Toast.makeText(mContext, mContext.getString(R.string.device_unassigned), Toast.LENGTH_LONG).show();

                                    Intent loginIntent = new Intent(mContext, LoginActivity.class);
                                    loginIntent.putExtra("unassigned", true);
                                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    mContext.startActivity(loginIntent);
                                } else {
                                    onFailureCommand(command);
                                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onFailureCommand(command);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A Volley error on the company request fails the command and shows the generic
                // toast. The company held by ControllerCompany is left as before.
                HelperLog.d("[UtilsUpdate] Error on company : " + error.getMessage());
                onFailureCommand(command);
                Toast.makeText(mContext, mContext.getString(R.string.internal_server_error), Toast.LENGTH_SHORT).show();
            }
        });
        QuarerioApplication.getInstance().addToRequestQueue(getCompanyRequest, "company_data_request");
    }

    /**
     * This checks the staff hash and, when it has changed, reloads all operators and their
     * permissions for the current location and then stores it.
     */
    private void getStaff(@NonNull final SyncCommand command) {
        String urlHashStaff = HelperSetting.baseUrlV2 + "/api/getHashStaff"
                + "?token=" + HelperSetting.getToken(mContext)
                + "&device_id=" + HelperSetting.getDevice(mContext)
                + "&user_id=" + HelperSetting.getUserId(mContext)
                + "&email=" + HelperSetting.getEmailUrlEncode(mContext);
        HelperLog.d("[UtilsUpdate] [CekHashStaff] cekhashStaff to > "+urlHashStaff.replace("token=" + HelperSetting.getToken(mContext), "token=***"));

        // The hash reply decides whether operators are reloaded. A differing hash triggers a
        // second request to /api/permission for the stored location id, while an equal hash fails
        // the command without touching the operators.
        JsonObjectRequest hashStaffRequest = new JsonObjectRequest(urlHashStaff, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(final JSONObject response) {
                        HelperLog.d("[UtilsUpdate] [CekHashStaff] current hash: "+HelperSetting.getHashUsers(mContext) + " get hash staff response: " + response.toString());
                        try {
                            boolean status = response.getBoolean("status");

                            if (status) {
                                if (!HelperSetting.getHashUsers(mContext).equals(response.getString("hash"))) {
                                    // Captured as final for the nested listener. It is written to
                                    // "hashUsers" only after every operator has been replaced.
                                    final String newHashUsers = response.getString("hash");

                                    HelperLog.d("[UtilsUpdate] [CekHashStaff] get new hash staff : "+newHashUsers);

                                    /**
                                     * Get All Staff
                                     */
                                    String url = HelperSetting.baseUrlV2 + "/api/permission"
                                            + "?token=" + HelperSetting.getToken(mContext)
                                            + "&location_id=" + HelperSetting.getLocation(mContext);
                                    url += "&user_id=" + HelperSetting.getUserId(mContext);
                                    url += "&email=" + HelperSetting.getEmailUrlEncode(mContext);
                                    url += "&device_id=" + HelperSetting.getDevice(mContext);

                                    HelperLog.d("[UtilsUpdate] [GetStaff] getStaff to > "+url.replace("token=" + HelperSetting.getToken(mContext), "token=***"));

                                    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                                            new Response.Listener<JSONObject>() {

                                                @Override
                                                public void onResponse(JSONObject response) {
                                                    JSONObject userJo;
                                                    try {
                                                        // The operator list is replaced only after every
                                                        // user has been read. A missing "users" array or a
                                                        // bad entry partway through keeps the old operators.
                                                        JSONArray UserJA = response.getJSONArray("users");
                                                        ArrayList<BeanOperator> parsed = new ArrayList<>();
                                                        for (int i = 0; i < UserJA.length(); i++) {
                                                            userJo = UserJA.getJSONObject(i);
                                                            // Each user needs an integer "id" and "pin" and a
                                                            // "permission" array; lacking any of them throws and
                                                            // aborts the whole parse. "name", "img" and "email"
                                                            // may be absent or JSON null, and isNull then makes
                                                            // them Java null.
                                                            int id = userJo.getInt("id");
                                                            String name = userJo.isNull("name") ? null : userJo.getString("name");
                                                            String image = userJo.isNull("img") ? null : userJo.getString("img");
                                                            String email = userJo.isNull("email") ? null : userJo.getString("email");
                                                            // getInt also accepts a numeric string, so a pin
                                                            // sent as "1234" becomes 1234. It is stored as an
                                                            // int, so "0123" becomes 123.
                                                            int pin = userJo.getInt("pin");
                                                            JSONArray permissionJA = userJo.getJSONArray("permission");
                                                            // Permissions are copied in order into an array
                                                            // sized to the JSON array. Two entries give a
                                                            // two-element array, and an empty list gives a
                                                            // zero-length array.
                                                            String[] permission = new String[permissionJA.length()];
                                                            for (int j = 0; j < permissionJA.length(); j++) {
                                                                permission[j] = permissionJA.getString(j);
                                                            }
                                                            BeanOperator bo = new BeanOperator(id, name, image, email, pin, permission);
                                                            parsed.add(bo);
                                                        }
                                                        // clearOperator runs only after the whole array has
                                                        // been parsed, so a parse error cannot leave the
                                                        // operator list half filled. An empty "users" array
                                                        // still clears the list and stores the new hash.
                                                        ControllerOperator.clearOperator();
                                                        for (BeanOperator bo : parsed) {
                                                            ControllerOperator.addOperator(bo);
                                                        }

                                                        SharedPreferences.Editor mEditor = mContext.getSharedPreferences("Quarerio", Context.MODE_PRIVATE).edit();
                                                        mEditor.putString("hashUsers", newHashUsers);
                                                        mEditor.apply();

                                                        // Success is reported only when the whole
                                                        // permission response has been parsed.
                                                        onSuccessCommand(command);
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                        onFailureCommand(command);
                                                    }
                                                }
                                            }, new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            // A Volley error on the permission request fails the
                                            // command with the generic toast. The stored hash
                                            // stays as it was, so the next sync retries.
                                            HelperLog.d("[UtilsUpdate] [GetStaff] Error on permission : " + error.getMessage());
                                            onFailureCommand(command);
                                            Toast.makeText(mContext, mContext.getString(R.string.internal_server_error), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                    QuarerioApplication.getInstance().addToRequestQueue(jsonObjectRequest, "permission_request");

                                } else {
                                    // An unchanged staff hash ends the command with
                                    // onFailureCommand and no permission request.
                                    onFailureCommand(command);
                                }
                            } else {
                                String message = response.getString("message");
                                if (message.equals(mContext.getString(R.string.api_device_unassigned_message))) {
                                    onUnAuthorizeCommand(command);
                                    HelperSetting.logout(mContext);
                                    Toast.makeText(mContext, mContext.getString(R.string.device_unassigned), Toast.LENGTH_LONG).show();

                                    Intent loginIntent = new Intent(mContext, LoginActivity.class);
                                    loginIntent.putExtra("unassigned", true);
                                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    mContext.startActivity(loginIntent);

                                } else {
                                    onFailureCommand(command);
                                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onFailureCommand(command);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A Volley error on the staff hash check fails the command with the generic toast
                // and no change to operators.
                HelperLog.d("[UtilsUpdate] [CekHashStaff] Error get hash permission : " + error.getMessage());
                onFailureCommand(command);
                Toast.makeText(mContext, mContext.getString(R.string.internal_server_error), Toast.LENGTH_SHORT).show();
            }
        });
        QuarerioApplication.getInstance().addToRequestQueue(hashStaffRequest, "hash_staff_request");
    }

    /**
     * Fetches the module list from /api/list with model=modules for the stored location. There is
     * no hash check, so the list is reloaded on every sync. The "modules" value is handed as a raw
     * string to ControllerModuleList, which loads it and then saves it with the context.
     */
    private void getModule(@NonNull final SyncCommand command) {
        String url = HelperSetting.baseUrlV2 + "/api/list"
                + "?model=" + "modules"
                + "&device_id=" + HelperSetting.getDevice(mContext)
                + "&token=" + HelperSetting.getToken(mContext)
                + "&user_id=" + HelperSetting.getUserId(mContext)
                + "&email=" + HelperSetting.getEmailUrlEncode(mContext)
                + "&location_id=" + HelperSetting.getLocation(mContext);

        HelperLog.d("[MainActivity] [onAssign] Download module data: {url: " + url.replace("token=" + HelperSetting.getToken(mContext), "token=***") + "}");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(final JSONObject response) {
                        HelperLog.d("response: " + response.toString());
                        try {
                            boolean status = response.getBoolean("status");
                            if (status) {
                                // getString returns the field as text even when the server sends
                                // an array or object, which is why the raw string form can be
                                // passed straight to loadDataFromJsonString.
                                String moduleData = response.getString("modules");
                                ControllerModuleList.loadDataFromJsonString(moduleData);
                                ControllerModuleList.saveToStorage(mContext);

                                onSuccessCommand(command);
                            } else {
                                String message = response.getString("message");
                                if (message.equals(mContext.getString(R.string.api_device_unassigned_message))) {
                                    onUnAuthorizeCommand(command);
                                    HelperSetting.logout(mContext);
                                    Toast.makeText(mContext, mContext.getString(R.string.device_unassigned), Toast.LENGTH_LONG).show();

                                    Intent loginIntent = new Intent(mContext, LoginActivity.class);
                                    loginIntent.putExtra("unassigned", true);
                                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    mContext.startActivity(loginIntent);

                                } else {
                                    // Here the message toast is shown before failure is reported,
                                    // the reverse of the other methods. Both happen in the same
                                    // listener call.
                                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                                    onFailureCommand(command);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onFailureCommand(command);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                HelperLog.d("Error: " + error.getMessage());
                // A Volley error fails the command and shows the generic toast; the saved module
                // list is kept.
                onFailureCommand(command);
                Toast.makeText(mContext, mContext.getString(R.string.internal_server_error), Toast.LENGTH_SHORT).show();
            }
        });
        QuarerioApplication.getInstance().addToRequestQueue(jsonObjectRequest, "module_data_request");
    }

    /**
     * Delegates entirely to ControllerBilling.downloadBilling, which makes its own request. Its
     * two callbacks map directly to success and failure, and no unassigned-device handling for
     * billing happens in this class.
     */
    private void getBilling(@NonNull final SyncCommand command) {
        ControllerBilling controllerBilling = new ControllerBilling(mContext);
        controllerBilling.downloadBilling(new ControllerBilling.CallbackDownload() {
            @Override
            public void onSuccess() {
                onSuccessCommand(command);
            }

            @Override
            public void onError() {
                onFailureCommand(command);
            }
        });
    }

    /**
     * Checks the customer hash and, when it differs, lets ControllerCustomer download customers
     * with the new hash set on it. Equal hashes fail the command. Unlike most methods here, a
     * Volley error on the hash check fails with no toast.
     */
    private void getCustomer(@NonNull final SyncCommand command) {
        final String urlHashCustomer = HelperSetting.baseUrlV2 + "/api/getHashCustomer"
                + "?token=" + HelperSetting.getToken(mContext)
                + "&device_id=" + HelperSetting.getDevice(mContext)
                + "&user_id=" + HelperSetting.getUserId(mContext)
                + "&email=" + HelperSetting.getEmailUrlEncode(mContext);
        HelperLog.d("SYNCSERVICE cekhashcustomer to > " + urlHashCustomer.replace("token=" + HelperSetting.getToken(mContext), "token=***"));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(urlHashCustomer, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(final JSONObject response) {
                        HelperLog.d("" + "[UtilsUpdate] [CekHashCustomer] current hash: "+HelperSetting.getHashCustomer(mContext) + " get hash customer response: " + response.toString());
                        try {
                            boolean status = response.getBoolean("status");

                            if (status) {
                                if (!HelperSetting.getHashCustomer(mContext).equals(response.getString("hash"))) {
                                    // The controller is final so the callback class can refer to
                                    // it. The server hash is set on it before downloadCustomers
                                    // starts.
                                    final ControllerCustomer controllerCustomer = new ControllerCustomer(mContext);
                                    controllerCustomer.setHash_customer(response.getString("hash"));

                                    /**
                                     * Download Customer
                                     */
                                    controllerCustomer.downloadCustomers(new ControllerCustomer.CallbackDownload() {
                                        @Override
                                        public void onSuccess() {
                                            onSuccessCommand(command);
                                        }

                                        @Override
                                        public void onError() {
                                            onFailureCommand(command);
                                        }
                                    });

                                } else {
                                    // An unchanged customer hash ends the command with
                                    // onFailureCommand, and no controller is created.
                                    onFailureCommand(command);
                                }
                            } else {
                                String message = response.getString("message");
                                if (message.equals(mContext.getString(R.string.api_device_unassigned_message))) {
                                    onUnAuthorizeCommand(command);
                                    HelperSetting.logout(mContext);
                                    Toast.makeText(mContext, mContext.getString(R.string.device_unassigned), Toast.LENGTH_LONG).show();

                                    Intent loginIntent = new Intent(mContext, LoginActivity.class);
                                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    loginIntent.putExtra("unassigned", true);
                                    mContext.startActivity(loginIntent);

                                } else {
                                    onFailureCommand(command);
                                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onFailureCommand(command);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The network error is only logged before the command is failed; no toast is shown
                // for this request.
                HelperLog.d("SYNCSERVICE Error get hash : " + error.getMessage());
                onFailureCommand(command);
            }
        });
        QuarerioApplication.getInstance().addToRequestQueue(jsonObjectRequest, "hash_customer_request");
    }

    /**
     * Downloads every location of the account from /api/list with model=location. It rebuilds
     * ControllerLocation's in-memory list from the reply and mirrors the current location's
     * details into preferences. No hash check is made, so the list is rebuilt on every sync.
     */
    private void getOutlet(@NonNull final SyncCommand command) {
        String urlLocation = HelperSetting.baseUrlV2 + "/api/list"
                + "?model=location"
                + "&token=" + HelperSetting.getToken(mContext)
                + "&user_id=" + HelperSetting.getUserId(mContext)
                + "&email=" + HelperSetting.getEmailUrlEncode(mContext)
                + "&device_id=" + HelperSetting.getDevice(mContext);
        HelperLog.d("[UtilsUpdate] urlLocation = " + urlLocation.replace("token=" + HelperSetting.getToken(mContext), "token=***"));

        JsonObjectRequest locationRequest = new JsonObjectRequest(urlLocation, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(final JSONObject response) {
                        HelperLog.d("[UtilsUpdate] location response: " + response.toString());
                        try {
                            boolean status = response.getBoolean("status");
                            if (status) {
                                JSONObject locationJA = null;
                                JSONArray locationListJA;

                                // A true status with no "location" array throws before the clear
                                // below, so the existing list is kept and the command fails.
                                locationListJA = response.getJSONArray("location");
                                // The in-memory list is cleared before the loop. If an entry fails
                                // partway, the locations added before the bad entry stay in the
                                // list and the command fails.
                                ControllerLocation.getLocationList().clear();
                                BeanLocation location;
                                for (int i = 0; i < locationListJA.length(); i++) {
                                    locationJA = locationListJA.getJSONObject(i);

                                    // "id", "company_id" and "name" are required. A missing or
                                    // non-numeric id or company_id throws out of the loop to the
                                    // outer catch.
                                    int id = locationJA.getInt("id");
                                    int companyId = locationJA.getInt("company_id");
                                    String name = locationJA.getString("name");

                                    // The fourth constructor argument is passed as an empty
                                    // string; every other detail comes from the setters that
                                    // follow.
                                    location = new BeanLocation(id, companyId, name, "");

                                    // Each optional field has its own try, so a missing key only
                                    // skips that one setter and leaves the bean's default. The
                                    // stack trace is printed and parsing continues with the next
                                    // field.
                                    try {
                                        location.setDesc(locationJA.getString("description"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        location.setAddress1(locationJA.getString("address1"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        location.setAddress2(locationJA.getString("address2"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        location.setCity(locationJA.getString("city"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        location.setPhone1(locationJA.getString("phone1"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        location.setPhone2(locationJA.getString("phone2"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // "tax_name" is the only optional field with a fallback. When
                                    // it is absent, the name becomes the localized R.string.tax
                                    // text.
                                    try {
                                        location.setTaxName(locationJA.getString("tax_name"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        location.setTaxName(mContext.getResources().getString(R.string.tax));
                                    }

                                    try {
                                        // getInt truncates a fractional value, so a "tax_rate" of
                                        // 10.5 is kept as 10. A missing rate leaves the bean's
                                        // default.
                                        location.setTaxRate(locationJA.getInt("tax_rate"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    ControllerLocation.addLocation(location);
                                    // Only the location whose id equals the stored location id is
                                    // mirrored into the "Quarerio" preferences. Every other location
                                    // lives only in ControllerLocation's in-memory list.
                                    if (location.getId() == HelperSetting.getLocation(mContext)) {
                                        // Every key is written from the parsed bean, so optional
                                        // fields that were skipped store the bean's defaults. If
                                        // two entries share the stored id, the later one's values
                                        // overwrite the earlier in preferences.
                                        SharedPreferences.Editor mEditor = mContext.getSharedPreferences("Quarerio", Context.MODE_PRIVATE).edit();
                                        mEditor.putString("locationName", location.getName());
                                        mEditor.putString("locationDesc", location.getDesc());
                                        mEditor.putString("locationAddress1", location.getAddress1());
                                        mEditor.putString("locationAddress2", location.getAddress2());
                                        mEditor.putString("locationCity", location.getCity());
                                        mEditor.putString("locationPhone1", location.getPhone1());
                                        mEditor.putString("locationPhone2", location.getPhone2());
                                        mEditor.putString("locationTaxName", location.getTaxName());
                                        mEditor.putInt("locationTaxRate", location.getTaxRate());

                                        mEditor.apply();
                                    }
                                }

                                // Success is reported after the loop even for an empty array,
                                // which leaves ControllerLocation with an empty list and the
                                // preferences unchanged.
                                onSuccessCommand(command);

                            } else {
                                String message = response.getString("message");
                                if (message.equals(mContext.getString(R.string.api_device_unassigned_message))) {
                                    onUnAuthorizeCommand(command);
                                    HelperSetting.logout(mContext);
                                    Toast.makeText(mContext, mContext.getString(R.string.device_unassigned), Toast.LENGTH_LONG).show();

                                    Intent loginIntent = new Intent(mContext, LoginActivity.class);
                                    loginIntent.putExtra("unassigned", true);
                                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    mContext.startActivity(loginIntent);

                                } else {
                                    onFailureCommand(command);
                                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onFailureCommand(command);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A Volley error fails the command with the generic toast, and the in-memory list
                // is not cleared.
                HelperLog.d("[UtilsUpdate] Error on location : " + error.getMessage());
                onFailureCommand(command);
                Toast.makeText(mContext, mContext.getString(R.string.internal_server_error), Toast.LENGTH_SHORT).show();
            }
        });
        QuarerioApplication.getInstance().addToRequestQueue(locationRequest, "location_data_request");
    }

    /**
     * Fetches this device's record from /api/getDevice and stores its dimo key, pin code and
     * active flag through SharedPreferenceProvider. It then asks ControllerModule to download
     * waiter data. The reply is mapped onto ResultGetDevice with Gson rather than read with
     * JSONObject getters.
     */
    private void getWaiter(@NonNull final SyncCommand command) {
        final String urlGetDevice = HelperSetting.baseUrlV2 + "/api/getDevice"
                + "?token=" + HelperSetting.getToken(mContext)
                + "&device_id=" + HelperSetting.getDevice(mContext)
                + "&user_id=" + HelperSetting.getUserId(mContext)
                + "&email=" + HelperSetting.getEmailUrlEncode(mContext);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(urlGetDevice, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(final JSONObject response) {
                        // the response carries the QR payment key and pin, so its body is not logged
                        HelperLog.d("SYNCSERVICE getDevice response received");
                        // Gson leaves absent fields at their defaults, so a reply with no "status"
                        // reads as false and goes to the message checks. Gson does not throw
                        // JSONException, so this listener has no try block.
                        final ResultGetDevice resultGetDevice = new Gson().fromJson(response.toString(), ResultGetDevice.class);
                        if (resultGetDevice.status) {
                            // Payment settings are saved before the waiter download starts, so
                            // they are kept even if that download later fails.
                            SharedPreferenceProvider.getInstance().setPayByQR(mContext, resultGetDevice.device.dimo_api_key, resultGetDevice.device.dimo_pin_code);
                            SharedPreferenceProvider.getInstance().setActiveDimo(mContext, resultGetDevice.device.dimo_active);
                            /**
                             * Download Waiter
                             */
                            ControllerModule controllerModule = new ControllerModule(mContext);
                            // The waiter download callbacks map directly to success and failure;
                            // the command stays open until one of them runs.
                            controllerModule.downloadWaiter(new ControllerModule.CallbackDownload() {
                                @Override
                                public void onSuccess() {
                                    onSuccessCommand(command);
                                }

                                @Override
                                public void onError() {
                                    onFailureCommand(command);
                                }
                            });

                        } else if (resultGetDevice.message.equals(mContext.getString(R.string.api_device_unassigned_message))) {
                            onUnAuthorizeCommand(command);
                            HelperSetting.logout(mContext);
                            Toast.makeText(mContext, mContext.getString(R.string.device_unassigned), Toast.LENGTH_LONG).show();

                            Intent loginIntent = new Intent(mContext.getApplicationContext(), LoginActivity.class);
                            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            loginIntent.putExtra("unassigned", true);
                            mContext.startActivity(loginIntent);

                        } else {
                            // Any other false status fails the command and toasts the server's
                            // message as given.
                            onFailureCommand(command);
                            Toast.makeText(mContext, resultGetDevice.message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The network error is only logged before the command is failed; no toast is shown
                // for the device request.
                HelperLog.d("SYNCSERVICE Error get getDevice : " + error.getMessage());
                onFailureCommand(command);
            }
        });

        // Queued under the tag "hash_device_request". The command finishes in the listener or in
        // the waiter download callbacks.
        QuarerioApplication.getInstance().addToRequestQueue(jsonObjectRequest, "hash_device_request");
    }

    /**
     * Reads the account's status from /api/getUserStatus and stores whether the email is verified.
     * The status branches are tested in reverse order from the other methods, with the false case
     * first.
     */
    private void getVerifyEmail(@NonNull final SyncCommand command) {
        final String urlHashCustomer = HelperSetting.baseUrlV2 + "/api/getUserStatus"
                + "?token=" + HelperSetting.getToken(mContext)
                + "&device_id=" + HelperSetting.getDevice(mContext)
                + "&user_id=" + HelperSetting.getUserId(mContext)
                + "&email=" + HelperSetting.getEmailUrlEncode(mContext);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(urlHashCustomer, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        try {
                            boolean status = response.getBoolean("status");
                            if (!status) {
                                String message = response.getString("message");
                                if (message.equals(mContext.getString(R.string.api_device_unassigned_message))) {
                                    onUnAuthorizeCommand(command);
                                    HelperSetting.logout(mContext);
                                    Toast.makeText(mContext, mContext.getString(R.string.device_unassigned), Toast.LENGTH_LONG).show();

                                    Intent loginIntent = new Intent(mContext, LoginActivity.class);
                                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    loginIntent.putExtra("unassigned", true);
                                    mContext.startActivity(loginIntent);

                                } else {
                                    onFailureCommand(command);
                                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // "user_status" must be an integer or numeric text, or getInt
                                // throws and the outer catch fails the command.
                                int userStatus = response.getInt("user_status");
                                try {
                                    // Any nonzero value counts as verified: 1 or 2 store true, and
                                    // only 0 stores false.
                                    SharedPreferenceProvider.getInstance().setVerificationEmail(mContext, userStatus != 0);
                                    onSuccessCommand(command);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    onFailureCommand(command);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onFailureCommand(command);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network error fails the command with a log line only; the stored
                        // verification flag is left as it was.
                        HelperLog.d("SYNCSERVICE Error get hash : " + error.getMessage());
                        onFailureCommand(command);
                    }
                });
        // Queued under the tag "hash_verification_email". The command finishes in one of the two
        // listeners above.
        QuarerioApplication.getInstance().addToRequestQueue(jsonObjectRequest, "hash_verification_email");
    }
}
