/*
 * Lets the user pick which device this installation acts as, then downloads that device's working
 * data before opening the operator screen. On creation it requests the location's device list,
 * fills the list shared through ControllerDevice, and shows a linked no-data text when the list
 * comes back empty. Choosing an entry clears local table data, asks the server to assign the
 * device, saves the id, name and owner in the "Quarerio" preferences, then starts a batch of
 * downloads. Each job marks its own slot in a boolean array through finishDownload on success and
 * on failure alike. When every slot is marked, the dialog closes and the tablet or phone operator
 * activity starts. A server message that the device is unassigned logs out and returns to the
 * login screen instead.
 */
package com.quarerio.pos.facade;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.VolleyError;
import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanSetting;
import com.quarerio.pos.controller.ControllerBilling;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerDevice;
import com.quarerio.pos.controller.ControllerIntegrationPonta;
import com.quarerio.pos.controller.ControllerModule;
import com.quarerio.pos.controller.ControllerModuleList;
import com.quarerio.pos.controller.ControllerProduct;
import com.quarerio.pos.controller.ControllerPromo;
import com.quarerio.pos.controller.ControllerTable;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.facade.tablet.OperatorActivityTablet;
import com.quarerio.pos.helper.HelperCallBack;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelCompany;
import com.quarerio.pos.newpos.activity.PosTwoBaseActivity;
import com.quarerio.pos.newpos.adapter.BasicRvListAdapter;
import com.quarerio.pos.newpos.callbackview.CallbackBasicList;
import com.quarerio.pos.newpos.dialog.DialogLoading;
import com.quarerio.pos.newpos.dialog.DialogWebView_;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.response.IntegrationYap;
import com.quarerio.pos.newpos.model.response.ResponseIntegrationYap;
import com.quarerio.pos.newpos.storage.SharedPreferenceProvider;
import com.quarerio.pos.newpos.view.BasicRvView;
import com.quarerio.pos.service.ServiceDownload;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import org.json.JSONException;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import com.google.gson.Gson;

public class DeviceActivity extends PosTwoBaseActivity implements CallbackBasicList {
    /**
     * Index of the progress slot for company integrations. It is the highest slot, one below
     * NUM_DOWNLOAD_TASK. Several paths can mark it, and only the first mark has any effect.
     */
    private static final int DOWNLOAD_INTEGRATIONS = 12 ;
    /**
     * Size of the progress array. Slot 0 is the assignment response itself, slots 1 to 11 are the
     * individual downloads and slot 12 is integrations. A new job needs a new index below this
     * count and a finishDownload call on each of its outcomes, or the operator screen never opens.
     */
    private static final int NUM_DOWNLOAD_TASK = 13;
    /**
     * Stays -1 until a device is chosen. downloadData sets it before the assignment request
     * because the response listener reads this field when it saves the choice.
     */
    private long deviceid = -1;
    /**
     * Name of the chosen device. It is set with deviceid and saved under "device_name" once the
     * assignment succeeds.
     */
    private String device_name = "";
    /**
     * One dialog object is used both for the device-list request and for the download batch. It is
     * built in onCreate after mContext is set, and onDestroy dismisses it.
     */
    public DialogLoading mLoadingDialog;
    /**
     * One flag per download slot. Each device choice replaces it with a new all-false array, and
     * only finishDownload sets flags in it.
     */
    private boolean[] mIsDownloadTaskFinished;
    /**
     * Set to this activity in onCreate. Requests, toasts and preference access all go through it,
     * so it must be assigned before the loading dialog is built and before the connectivity check.
     */
    private Context mContext ;
    /**
     * Shows the device list and the no-data text. Its adapter supplies the BeanSetting for a
     * clicked position.
     */
    private BasicRvView basicRvView;
    /**
     * Built in onCreate with this activity as its connection listener. Here it is used only for
     * the yap! integration request.
     */
    private HttpConnectionManager httpConnectionManager;
    /**
     * Turns each device JSON object from the list response into a BeanSetting.
     */
    private Gson gson;
    /**
     * Holds the most recent yap! integration request URL, which is built while the company
     * response is handled.
     */
    private String bniYapUrl;

    // hides the session token when a request url is written to the log
    private static String maskToken(String url) {
        // Used only for log lines; the requests themselves keep the real token. Example:
        // "…?token=abc&device_id=5" logs as "…?token=***&device_id=5". A token at the end of the
        // URL is replaced up to the end of the string. Any parameter whose name ends in "token="
        // is masked the same way.
        return url.replaceAll("token=[^&]*", "token=***");
    }

    /**
     * position indexes the adapter and id_ is the device id from the click. Sends the assignment
     * request, and on success starts every download job, each tied to a slot of
     * mIsDownloadTaskFinished. All network results arrive later in Volley listeners.
     */
    private void downloadData(int position, long id_ ) {

        // Kept in a field because the anonymous response listener reads it when it writes
        // preferences.
        this.deviceid = id_;

        // The cast relies on the adapter that onCreate installs through setAdapter. The bean is
        // also captured by the response listener for the pay-by-QR settings.
        BeanSetting beanSetting = ((BasicRvListAdapter) basicRvView.getAdapter()).getItem(position);
        HelperLog.d("[DeviceActivity][onChooseData] device id : " + beanSetting.getId()+ ", " + id_ + "\n" + "device name : " + beanSetting.getName());

        this.device_name = beanSetting.getName();

        // Reset to all false for this choice. Every one of the 13 slots must then be marked before
        // the operator screen opens.
        mIsDownloadTaskFinished = new boolean[NUM_DOWNLOAD_TASK];

        // When offline, only a toast is shown; no dialog appears and no request is sent.
        if (HelperConnection.isInternetAvailable(mContext)){
            mLoadingDialog.setMessage("Mengunduh data. Silakan tunggu.");
            // Not cancelable, so the user cannot leave the batch half done. Only finishDownload or
            // a failure branch closes it.
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.show();

            // Query values are joined as they are. Only the email goes through the URL-encoding
            // helper.
            String url = HelperSetting.baseUrlV2 + "/api/assign_device?" +
                    "token=" + HelperSetting.getToken(mContext) +
                    "&device_id=" + id_ +
                    "&location_id=" + HelperSetting.getLocation(mContext) +
                    "&user_id=" + HelperSetting.getUserId(mContext)+ "&email=" + HelperSetting.getEmailUrlEncode(mContext);

            HelperLog.d("[DeviceActivity][onChooseData] request to - " + maskToken(url));

            // With a null body, Volley sends this JsonObjectRequest as a GET. The listener runs on
            // the main thread, so it can touch views and toasts directly.
            JsonObjectRequest request = new JsonObjectRequest(url, null,
                    new com.android.volley.Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            HelperLog.d("[DeviceActivity][onChooseData] response: " + response.toString());

                            try {
                                // A true status saves the device and starts the batch. A false
                                // status goes to the message branch at the end of this listener.
                                if (response.getBoolean("status")) {

                                    // apply writes to disk in the background but updates the
                                    // in-memory preferences at once, so readers right after this
                                    // see the new values.
                                    SharedPreferences preferences = getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = preferences.edit();

                                    editor.putLong("device", deviceid);
                                    editor.putString("device_name", device_name);
                                    // If "owner_id" is missing, getInt throws before apply.
                                    // Nothing put into this editor is then saved, and the catch
                                    // shows an error and closes the dialog.
                                    editor.putInt("ownerid", response.getInt("owner_id"));
                                    editor.apply();

                                    // The pay-by-QR key, PIN and active flag come from the chosen
                                    // list entry, not from the assignment response.
                                    SharedPreferenceProvider.getInstance().setPayByQR(DeviceActivity.this, beanSetting.getApiKeyDimo(), beanSetting.getPinCodeDimo());
                                    SharedPreferenceProvider.getInstance().setActiveDimo(DeviceActivity.this, beanSetting.isActiveDimo());

                                    //download products
                                    ControllerProduct controllerProduct = new ControllerProduct(mContext);
                                    // Both callbacks mark slot 1, so a failed product download
                                    // still counts as finished and does not block the batch.
                                    controllerProduct.downloadProducts(new HelperCallBack(){
                                        @Override
                                        public void run() {
                                            HelperLog.d("successDownloadCallBack run");
                                            finishDownload(1);
                                        }
                                    }, new HelperCallBack(){

                                        @Override
                                        public void run() {
                                            HelperLog.d("errorDownloadCallBack run");
                                            finishDownload(1);
                                        }
                                    }, null);

                                    //download promos
                                    final ControllerPromo controllerPromo = new ControllerPromo(mContext);
                                    // Success and error both mark slot 2. Each outcome only needs
                                    // to close the slot.
                                    HelperCallBack promoSuccessDownloadCallBack = new HelperCallBack() {
                                        @Override
                                        public void run() {
                                            HelperLog.d("promoSuccessDownloadCallBack run");
                                            finishDownload(2);
                                        }
                                    };

                                    HelperCallBack promoErrorDownloadCallBack = new HelperCallBack() {
                                        @Override
                                        public void run() {
                                            HelperLog.d("promoErrorDownloadCallBack run");
                                            finishDownload(2);
                                        }
                                    };

                                    // The promo download is started between opening and closing
                                    // this controller.
                                    controllerPromo.open();
                                    controllerPromo.downloadPromo(promoSuccessDownloadCallBack, promoErrorDownloadCallBack);
                                    controllerPromo.close();

                                    //download tables
                                    ControllerTable controllerTable = new ControllerTable(mContext);
                                    // Tables use slot 3, and both outcomes mark it.
                                    controllerTable.downloadTables(new HelperCallBack(){
                                        @Override
                                        public void run() {
                                            HelperLog.d("tableSuccessDownloadCallBack run");
                                            finishDownload(3);
                                        }
                                    }, new HelperCallBack(){

                                        @Override
                                        public void run() {
                                            HelperLog.d("tableErrorDownloadCallBack run");
                                            finishDownload(3);
                                        }
                                    });

                                    // Module list request. It reads the device through
                                    // HelperSetting.getDevice rather than from the id_ argument.
                                    final String masterUrl = HelperSetting.baseUrlV2 + "/api/list?model=modules&device_id=" + HelperSetting.getDevice(mContext) +
                                            "&token=" + HelperSetting.getToken(mContext)+"&user_id="+HelperSetting.getUserId(mContext) +
                                            "&email=" + HelperSetting.getEmailUrlEncode(mContext) + "&location_id=" + HelperSetting.getLocation(mContext);
                                    HelperLog.d("[DeviceActivity][onChooseData] Download module data: {url: " + maskToken(masterUrl) + "}" );
                                    JsonObjectRequest masterRequest = new JsonObjectRequest(masterUrl, null,
                                            new com.android.volley.Response.Listener<JSONObject>() {
                                                @Override
                                                public void onResponse(JSONObject response) {
                                                    HelperLog.d("[DeviceActivity][onChooseData] response: " + response.toString());

                                                    try {
                                                        // On success the "modules" string is parsed into
                                                        // ControllerModuleList and then saved. getString
                                                        // throws if the key is missing; the catch only
                                                        // prints, and the slot is still marked below.
                                                        if (response.getBoolean("status")) {
                                                            ControllerModuleList.loadDataFromJsonString(response.getString("modules"));
                                                            ControllerModuleList.saveToStorage(mContext);
                                                        } else {
                                                            String message = response.getString("message");
                                                            // The unassigned case is found by comparing the
                                                            // server message with a string resource. A change to
                                                            // that resource text changes which responses count
                                                            // as unassigned.
                                                            if (message.equals(getString(R.string.api_device_unassigned_message))) {
                                                                HelperSetting.logout(mContext);
                                                                Toast.makeText(mContext, getString(R.string.device_unassigned), Toast.LENGTH_LONG).show();
                                                                Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                                                                i.putExtra("unassigned", true);
                                                                // CLEAR_TASK with NEW_TASK drops the whole back
                                                                // stack, so this activity is finished and the login
                                                                // screen starts fresh with the "unassigned" extra.
                                                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                startActivity(i);
                                                            } else {
                                                                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }

                                                    // Slot 4 is marked after every parsed outcome:
                                                    // success, a plain message, the unassigned branch
                                                    // and a JSON error.
                                                    finishDownload(4);
                                                }
                                            }, new com.android.volley.Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            HelperLog.d("[DeviceActivity][onChooseData] Error: " + error.getMessage());
                                            // A network error shows a generic toast and still
                                            // closes slot 4.
                                            Toast.makeText(mContext, getString(R.string.internal_server_error), Toast.LENGTH_SHORT).show();
                                            finishDownload(4);
                                        }
                                    }
                                    );

                                    QuarerioApplication.getInstance().addToRequestQueue(masterRequest, "module_data_request");

                                    //downlaod customer
                                    ControllerCustomer controllerCustomer = new ControllerCustomer(mContext);
                                    // Customers use slot 5. onError and onSuccess both mark it.
                                    controllerCustomer.downloadCustomers(new ControllerCustomer.CallbackDownload() {
                                        @Override
                                        public void onError() {
                                            finishDownload(5);
                                        }

                                        @Override
                                        public void onSuccess() {
                                            finishDownload(5);
                                        }
                                    });

                                    // cek hash product

                                    if (HelperConnection.isInternetAvailable(mContext)) {
                                        // Product hash check. Connectivity is checked again here,
                                        // and when offline slot 6 is marked directly so the batch
                                        // can still complete.
                                        String urlCheck = HelperSetting.baseUrlV2 + "/api/getHashProduct?token=" + HelperSetting.getToken(mContext) + "&device_id=" + HelperSetting.getDevice(mContext);
                                        urlCheck += "&user_id=" + HelperSetting.getUserId(mContext) + "&email=" + HelperSetting.getEmailUrlEncode(mContext);
                                        HelperLog.d("[DeviceActivity][onChooseData] cekhashproduct to > " + maskToken(urlCheck));
                                        JsonObjectRequest requestCheck = new JsonObjectRequest(urlCheck, null,
                                                new com.android.volley.Response.Listener<JSONObject>() {
                                                    @Override
                                                    public void onResponse(JSONObject response) {

                                                        HelperLog.d("[DeviceActivity][onChooseData] Assign Device get hash product response: " + response.toString());
                                                        // Logs the stored hash before the code below
                                                        // overwrites it, so old and new values can be
                                                        // compared in the log.
                                                        HelperLog.d("[DeviceActivity][onChooseData] Assign Device setting hashproduct: " + HelperSetting.getHashProduct(mContext));
                                                        try {

                                                            if (response.getBoolean("status")) {

                                                                SharedPreferences preferences = mContext.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
                                                                SharedPreferences.Editor editor = preferences.edit();

                                                                // Stored under "hashProduct". A response without
                                                                // "hash" throws, the catch prints, and slot 6 is
                                                                // still marked.
                                                                editor.putString("hashProduct", response.getString("hash"));
                                                                editor.apply();
                                                            } else {
                                                                String message = response.getString("message");
                                                                if (message.equals(mContext.getString(R.string.api_device_unassigned_message))) {
                                                                    HelperSetting.logout(mContext);
                                                                    //Device is no longer assigned!
                                                                    Toast.makeText(mContext,
                                                                            mContext.getString(R.string.device_unassigned),
                                                                            Toast.LENGTH_LONG).show();
                                                                    Intent i = new Intent(mContext, LoginActivity.class);
                                                                    // Only NEW_TASK is set here, without CLEAR_TASK, so
                                                                    // the activities already on the stack stay under the
                                                                    // login screen.
                                                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                    i.putExtra("unassigned", true);
                                                                    startActivity(i);
                                                                }
                                                            }
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }

                                                        // Slot 6 is marked after every parsed response, even
                                                        // when the login screen has just been started.
                                                        finishDownload(6);
                                                    }
                                                }, new com.android.volley.Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError error) {
                                                HelperLog.d("[DeviceActivity][onChooseData] Assign Device Error get hash product : " + error.getMessage());
                                                finishDownload(6);
                                            }
                                        }
                                        );
                                        QuarerioApplication.getInstance().addToRequestQueue(requestCheck, "hash_product_request");
                                    } else {
                                        // The offline path marks the slot without a request.
                                        finishDownload(6);
                                    }

                                    // cek hash promo

                                    if (HelperConnection.isInternetAvailable(mContext)) {
                                        // Promo hash check, the same shape as the product one. Its
                                        // result goes to "hashPromo" and it uses slot 7.
                                        String urlCheck = HelperSetting.baseUrlV2 + "/api/getHashPromo?token=" + HelperSetting.getToken(mContext) + "&device_id=" + HelperSetting.getDevice(mContext);
                                        urlCheck += "&user_id=" + HelperSetting.getUserId(mContext) + "&email=" + HelperSetting.getEmailUrlEncode(mContext);
                                        HelperLog.d("[DeviceActivity][onChooseData] cekhashpromo to > " + maskToken(urlCheck));
                                        JsonObjectRequest requestCheck = new JsonObjectRequest(urlCheck, null,
                                                new com.android.volley.Response.Listener<JSONObject>() {
                                                    @Override
                                                    public void onResponse(JSONObject response) {

                                                        HelperLog.d("[DeviceActivity][onChooseData] Assign Device get hash promo response: " + response.toString());
                                                        try {

                                                            if (response.getBoolean("status")) {

                                                                SharedPreferences preferences = mContext.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
                                                                SharedPreferences.Editor editor = preferences.edit();

                                                                // A missing "hash" key throws before apply, so the
                                                                // old hashPromo stays.
                                                                editor.putString("hashPromo", response.getString("hash"));
                                                                editor.apply();
                                                            } else {
                                                                String message = response.getString("message");
                                                                if (message.equals(mContext.getString(R.string.api_device_unassigned_message))) {
                                                                    HelperSetting.logout(mContext);
                                                                    //Device is no longer assigned!
                                                                    Toast.makeText(mContext,
                                                                            mContext.getString(R.string.device_unassigned),
                                                                            Toast.LENGTH_LONG).show();
                                                                    Intent i = new Intent(mContext, LoginActivity.class);
                                                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                    i.putExtra("unassigned", true);
                                                                    startActivity(i);
                                                                }
                                                            }
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }

                                                        // Slot 7 closes on every parsed outcome, including
                                                        // the unassigned branch.
                                                        finishDownload(7);
                                                    }
                                                }, new com.android.volley.Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError error) {
                                                HelperLog.d("[DeviceActivity][onChooseData] Assign Device Error get hash promo : " + error.getMessage());
                                                finishDownload(7);
                                            }
                                        }
                                        );
                                        QuarerioApplication.getInstance().addToRequestQueue(requestCheck, "hash_promo_request");
                                    } else {
                                        // The offline path closes slot 7 directly.
                                        finishDownload(7);
                                    }

                                    // cek hash staff

                                    if (HelperConnection.isInternetAvailable(mContext)) {
                                        // Staff hash check with slot 8. Its result is stored under
                                        // the key "hashUsers".
                                        String urlCheck = HelperSetting.baseUrlV2 + "/api/getHashStaff?token=" + HelperSetting.getToken(mContext) + "&device_id=" + HelperSetting.getDevice(mContext);
                                        urlCheck += "&user_id=" + HelperSetting.getUserId(mContext) + "&email=" + HelperSetting.getEmailUrlEncode(mContext);
                                        HelperLog.d("[DeviceActivity][onChooseData] cekhashStaff to > " + maskToken(urlCheck));
                                        JsonObjectRequest requestCheck = new JsonObjectRequest(urlCheck, null,
                                                new com.android.volley.Response.Listener<JSONObject>() {
                                                    @Override
                                                    public void onResponse(JSONObject response) {

                                                        HelperLog.d("[DeviceActivity][onChooseData] get hash staff response: " + response.toString());
                                                        try {

                                                            if (response.getBoolean("status")) {
                                                                SharedPreferences preferences = mContext.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
                                                                SharedPreferences.Editor editor = preferences.edit();

                                                                editor.putString("hashUsers", response.getString("hash"));
                                                                editor.apply();
                                                            } else {
                                                                String message = response.getString("message");
                                                                if (message.equals(mContext.getString(R.string.api_device_unassigned_message))) {
                                                                    HelperSetting.logout(mContext);
                                                                    //Device is no longer assigned!
                                                                    Toast.makeText(mContext,
                                                                            mContext.getString(R.string.device_unassigned),
                                                                            Toast.LENGTH_LONG).show();
                                                                    Intent i = new Intent(mContext, LoginActivity.class);
                                                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                    i.putExtra("unassigned", true);
                                                                    startActivity(i);
                                                                }
                                                            }
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }

                                                        // Slot 8 closes after any parsed staff-hash
                                                        // response.
                                                        finishDownload(8);
                                                    }
                                                }, new com.android.volley.Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError error) {
                                                HelperLog.d("[DeviceActivity][onChooseData] Assign Device Error get hash staff : " + error.getMessage());
                                                finishDownload(8);
                                            }
                                        }
                                        );
                                        QuarerioApplication.getInstance().addToRequestQueue(requestCheck, "hash_staff_request");
                                    } else {
                                        // The offline path closes slot 8 directly.
                                        finishDownload(8);
                                    }

                                    // cek data company

                                    if (HelperConnection.isInternetAvailable(mContext)) {
                                        // The company request feeds two slots: 9 for the company
                                        // data and 12 for integrations. Every path through its
                                        // handlers marks slot 9.
                                        String url = HelperSetting.baseUrlV2 + "/api/getCompany?" +
                                                "token=" + HelperSetting.getToken(mContext) +
                                                "&email=" + HelperSetting.getEmailUrlEncode(mContext) +
                                                "&user_id=" + HelperSetting.getUserId(mContext) +
                                                "&device_id=" + HelperSetting.getDevice(mContext);
                                        HelperLog.d("[BaseActivity] urlCompany = " + maskToken(url));
                                        JsonObjectRequest request = new JsonObjectRequest(url, null,
                                                new com.android.volley.Response.Listener<JSONObject>() {
                                                    @Override
                                                    public void onResponse(JSONObject response) {
                                                        HelperLog.d("[BaseActivity] company response: " + response.toString());
                                                        try {
                                                            if (response.getBoolean("status")) {
                                                                // check for company logo data
                                                                ArrayList<String> logoImages = new ArrayList<>();
                                                                ArrayList<String> receiptImages = new ArrayList<>();
                                                                // getJSONObject throws if "company" is missing. The
                                                                // catch then marks slot 12, and slot 9 is marked
                                                                // after it.
                                                                JSONObject company = response.getJSONObject("company");

                                                                // The company model is stored through
                                                                // ControllerCompany before images and integrations
                                                                // are handled, so it is saved even if a later step
                                                                // throws.
                                                                ModelCompany modelCompany = new ModelCompany(company);
                                                                ControllerCompany modelCompanyController = new ControllerCompany(mContext);
                                                                modelCompanyController.setCompany(modelCompany);

                                                                if (!TextUtils.isEmpty(modelCompany.getReceiptImage())) {
                                                                    receiptImages.add(modelCompany.getReceiptImage());
                                                                }
                                                                if (!TextUtils.isEmpty(modelCompany.getLogoImage())) {
                                                                    logoImages.add(modelCompany.getLogoImage());
                                                                }

                                                                // The logo is fetched by ServiceDownload with an
                                                                // ACTION_SYNC intent that carries the type, the
                                                                // target folder under the app's files dir and the
                                                                // URL list. It starts only when a logo URL is
                                                                // present.
                                                                if (!logoImages.isEmpty()) {
                                                                    // download logo
                                                                    Intent intentService = new Intent(Intent.ACTION_SYNC, null, mContext, ServiceDownload.class);
                                                                    intentService.putExtra("data_type", "image");
                                                                    intentService.putExtra("dir", mContext.getFilesDir() + "/company_logo_images/");
                                                                    intentService.putStringArrayListExtra("url_list", logoImages);
                                                                    mContext.startService(intentService);
                                                                }

                                                                if (!TextUtils.isEmpty(modelCompany.getReceiptImage())) {
                                                                    receiptImages.add(modelCompany.getReceiptImage());
                                                                }
                                                                // Receipt images go to a separate
                                                                // company_receipt_images folder through the same
                                                                // service.
                                                                if (!receiptImages.isEmpty()) {
                                                                    // download receipt image
                                                                    Intent intentService = new Intent(Intent.ACTION_SYNC, null, mContext, ServiceDownload.class);
                                                                    intentService.putExtra("data_type", "image");
                                                                    intentService.putExtra("dir", mContext.getFilesDir() + "/company_receipt_images/");
                                                                    intentService.putStringArrayListExtra("url_list", receiptImages);
                                                                    mContext.startService(intentService);
                                                                }

                                                                // Slot 12 must be filled on every path. Each known
                                                                // integration fills it, an unknown name reaches the
                                                                // default, and a null list fills it directly. An
                                                                // empty list fills it after the loop.
                                                                int integrationCount = 0;
                                                                if (modelCompany.getIntegrations() != null){
                                                                    // With several integrations, the first one to mark
                                                                    // slot 12 completes it. For example, with ["e-cash",
                                                                    // "Ponta"], e-cash marks it at once, so the Ponta
                                                                    // configuration download is not waited on.
                                                                    for(String integration : modelCompany.getIntegrations()) {
                                                                        integrationCount++;
                                                                        // A switch on a String compares with equals, so
                                                                        // names must match exactly, including case and
                                                                        // punctuation.
                                                                        switch (integration) {
                                                                            case "Ponta":
                                                                                // Ponta marks slot 12 only when its configuration
                                                                                // download reports onFinish.
                                                                                ControllerIntegrationPonta.downloadConfigurations(
                                                                                        mContext,
                                                                                        new ControllerIntegrationPonta.CallbackDownload() {
                                                                                    @Override
                                                                                    public void onFinish() {
                                                                                        finishDownload(DOWNLOAD_INTEGRATIONS);
                                                                                    }
                                                                                });
                                                                                break;
                                                                            case "e-cash":
                                                                                // e-cash only sets a local flag, so it closes slot
                                                                                // 12 at once.
                                                                                HelperSetting.setEcashActive(mContext,
                                                                                        true);
                                                                                finishDownload(DOWNLOAD_INTEGRATIONS);
                                                                                break;
                                                                            case "yap!":
                                                                                HelperLog.d("Response Integrations "+modelCompany.getIntegrations());
                                                                                // yap! sets its flag, sends the integration request
                                                                                // and closes slot 12 right away without waiting. The
                                                                                // response later reaches onSuccessWithData and
                                                                                // setYapIntegration.
                                                                                HelperSetting.setBniYapActive(mContext,true);
                                                                                // DeviceActivity.this and mContext are the same
                                                                                // object here, so these settings read the same
                                                                                // preferences as the rest of the batch.
                                                                                bniYapUrl = HelperSetting.baseUrlV2 + "/api/integrationYap?"+
                                                                                        "token="+HelperSetting.getToken(DeviceActivity.this)+
                                                                                        "&email="+HelperSetting.getEmailUrlEncode(DeviceActivity.this)+
                                                                                        "&user_id="+HelperSetting.getUserId(DeviceActivity.this)+
                                                                                        "&device_id="+HelperSetting.getDevice(DeviceActivity.this);

                                                                                HelperLog.d("URL Integration BNI "+maskToken(bniYapUrl));
                                                                                httpConnectionManager.getYapIntegration(bniYapUrl);
                                                                                finishDownload(DOWNLOAD_INTEGRATIONS);
                                                                                break;
                                                                            default:
                                                                                finishDownload(DOWNLOAD_INTEGRATIONS);
                                                                        }
                                                                    }
                                                                    if (integrationCount == 0) {
                                                                        finishDownload(DOWNLOAD_INTEGRATIONS);
                                                                    }
                                                                }else {
                                                                    finishDownload(DOWNLOAD_INTEGRATIONS);
                                                                }
                                                            }else {
                                                                // Status false. The unassigned branch sends the user
                                                                // to login without marking slot 12. Any other
                                                                // message marks slot 12 and shows the text.
                                                                String message = response.getString("message");
                                                                if (message.equals(getString(R.string.api_device_unassigned_message))) {
                                                                    HelperSetting.logout(mContext);
                                                                    //Device is no longer assigned!
                                                                    Toast.makeText(mContext,
                                                                            getString(R.string.device_unassigned),
                                                                            Toast.LENGTH_LONG).show();
                                                                    Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                                                                    i.putExtra("unassigned", true);
                                                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                    startActivity(i);
                                                                } else {
                                                                    finishDownload(DOWNLOAD_INTEGRATIONS);
                                                                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                                                                }
                                                            }
                                                        } catch (JSONException e) {
                                                            // A parse error still closes slot 12, then falls
                                                            // through to close slot 9 below.
                                                            e.printStackTrace();
                                                            finishDownload(DOWNLOAD_INTEGRATIONS);
                                                        }
                                                        // Slot 9 is marked after every parsed outcome of the
                                                        // company response.
                                                        finishDownload(9);
                                                    }
                                                }, new com.android.volley.Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError error) {
                                                HelperLog.d("[BaseActivity] Error on company : " + error.getMessage());
                                                // A network error closes both company slots,
                                                // integrations first and then slot 9.
                                                finishDownload(DOWNLOAD_INTEGRATIONS);
                                                Toast.makeText(mContext, getString(R.string.internal_server_error), Toast.LENGTH_SHORT).show();
                                                finishDownload(9);
                                            }
                                        });
                                        QuarerioApplication.getInstance().addToRequestQueue(request, "company_data_request");
                                    } else {
                                        // When offline, both company slots are closed, since
                                        // neither request was sent.
                                        finishDownload(9);
                                        finishDownload(DOWNLOAD_INTEGRATIONS);
                                    }

                                    // Billing uses slot 10, and both outcomes mark it.
                                    ControllerBilling controllerBilling = new ControllerBilling(mContext);
                                    controllerBilling.downloadBilling(new ControllerBilling.CallbackDownload() {
                                        @Override
                                        public void onError() {
                                            finishDownload(10);
                                        }

                                        @Override
                                        public void onSuccess() {
                                            finishDownload(10);
                                        }
                                    });

                                    // The waiter module download uses slot 11, and both outcomes
                                    // mark it.
                                    ControllerModule controllerWaiter = new ControllerModule(mContext);
                                    controllerWaiter.downloadWaiter(new ControllerModule.CallbackDownload() {
                                        @Override
                                        public void onError() {
                                            finishDownload(11);
                                        }

                                        @Override
                                        public void onSuccess() {
                                            finishDownload(11);
                                        }
                                    });
                                    // Slot 0 is marked only after every job above has been
                                    // started. Even if every other slot closed synchronously, the
                                    // operator screen cannot open before all requests are issued.
                                    finishDownload(0);

                                } else {

                                    // The assignment failed. The batch was never started, so no
                                    // slots are marked on this path.
                                    HelperLog.d("[DeviceActivity][onChooseData] Error on asign device : " + response.toString());

                                    String message = response.getString("message");
                                    // On the unassigned message, the user is logged out and sent
                                    // to login with the task cleared, which finishes this
                                    // activity. onDestroy then dismisses the dialog.
                                    if (message.equals(getString(R.string.api_device_unassigned_message))) {
                                        HelperSetting.logout(mContext);
                                        Toast.makeText(mContext, getString(R.string.device_unassigned), Toast.LENGTH_LONG).show();
                                        Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                                        i.putExtra("unassigned", true);
                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(i);
                                    } else {
                                        // Any other message is shown, and the dialog closes so
                                        // another device can be chosen.
                                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                                        mLoadingDialog.dismiss();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A malformed assignment response, including a missing "owner_id",
                                // ends here. The batch is not started.
                                Toast.makeText(mContext, getString(R.string.internal_server_error), Toast.LENGTH_SHORT).show();

                                mLoadingDialog.dismiss();
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    HelperLog.d("[DeviceActivity][onChooseData] Error on asign device : " + error.getMessage());
                    // A network failure on the assignment only shows a toast and closes the
                    // dialog.
                    Toast.makeText(mContext, getString(R.string.internal_server_error), Toast.LENGTH_SHORT).show();

                    mLoadingDialog.dismiss();
                }
            });

            QuarerioApplication.getInstance().addToRequestQueue(request, "asign_device_request");
        } else {
            // no internet connection
            Toast.makeText(mContext, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Marks slot i and opens the operator screen once every slot is marked. A repeated call for
     * the same slot returns at once, so double callbacks or several integrations cannot trigger
     * the screen twice.
     */
    private void finishDownload(int i) {
        if (mIsDownloadTaskFinished[i]) {
            return;
        }
        mIsDownloadTaskFinished[i] = true;
        // The parameter i is reused as the loop index. It ends at the first unmarked slot, or at
        // the array length if none is unmarked. Example: slots 0 to 11 marked and 12 not gives i =
        // 12, so nothing happens; marking 12 later runs the loop to 13, which equals the length.
        for (i = 0; i < mIsDownloadTaskFinished.length; i++) {
            if (!mIsDownloadTaskFinished[i]) {
                break;
            }
        }
        String tempi = String.valueOf(i);
        String downloadTaskCount = String.valueOf(mIsDownloadTaskFinished.length);
        HelperLog.d("[ControllerProduct] in [DeviceActivity] i length:"+tempi);
        HelperLog.d("[ControllerProduct] in [DeviceActivity] mIsDownloadTaskFinished length:"+downloadTaskCount);
        // Every slot is marked. The dialog closes and the login time is recorded before the next
        // screen starts.
        if (i == mIsDownloadTaskFinished.length) {
            mLoadingDialog.dismiss();
            HelperSetting.setLoginDatetime(mContext, new Date());
            Intent intent = null;
            // The R.bool.is_tablet resource picks OperatorActivityTablet; otherwise the phone
            // OperatorActivity starts. This activity is not finished here.
            if (getResources().getBoolean(R.bool.is_tablet)) {
                intent = new Intent(mContext, OperatorActivityTablet.class);
            } else {
                intent = new Intent(mContext, OperatorActivity.class);
            }
            startActivity(intent);
        }
    }
    /**
     * Saves the yap! merchant id from the integration response. The yap! case already marked slot
     * 12 when it sent the request, so this finishDownload call normally hits the early return and
     * does not delay the operator screen.
     */
    private void setYapIntegration(ResponseIntegrationYap dataModel) {
        IntegrationYap mIntegrationYap = dataModel.getMIntegrationYap();
        HelperSetting.setBniYapMidNumber(mContext, mIntegrationYap.getMMerchantId());
        finishDownload(DOWNLOAD_INTEGRATIONS);
    }


    /**
     * Turns the text between '{' and '}' in data into a link that opens link in a web dialog. data
     * must contain one '{' before one '}'.
     */
    public void createSpannableText(String data, final String link) {

        // The end index is the position of '}' minus one because removing '{' shifts the inner
        // text one place left. Example: "No device, {add one} here" has '{' at 11 and '}' at 19.
        // The span covers 11 to 18 exclusive, which is "add one" in the brace-free text.
        int first =  data.indexOf('{');
        int last = data.indexOf('}')-1;
        String temp = data.replace("{","").replace("}","");
        SpannableString wordSpannable = new SpannableString(temp);

        wordSpannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {

                // The dialog reuses the activity title and shows the given link in a web view.
                DialogWebView_.builder().
                        titleDialog(getResources().getString(R.string.title_activity_device)).
                        url(link).build()
                        .show(DeviceActivity.this.getSupportFragmentManager(),"");
            }
        },first,last,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // This text is shown only when the device list turns out empty.
        basicRvView.setTextNoData(wordSpannable);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Empties the device list held by ControllerDevice when the user backs out of the picker.
        ControllerDevice.getDeviceList().clear();
    }

    @Override
    public void setContentView(int i) {
        // Inflates base_layout against a throwaway LinearLayout so its layout params resolve
        // without attaching it. The requested layout then goes inside content_wrapper, and the
        // whole tree becomes the window content.
        ViewGroup fullView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.base_layout, new LinearLayout(this), false);
        ViewGroup contentWrapper = (ViewGroup) fullView.findViewById(R.id.content_wrapper);
        LayoutInflater.from(this).inflate(i, contentWrapper, true);

        Window window = getWindow();
        window.setContentView(fullView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through the override above, so activity_device is wrapped in base_layout.
        setContentView(R.layout.activity_device);
        HelperLog.d("[DeviceActivity][onCreate] V1");
        // The cast follows setContext, whose declared return type is not HttpConnectionManager.
        httpConnectionManager = (HttpConnectionManager)
                new HttpConnectionManager()
                        .setConnectionListener(this).setContext(this);

        gson = new Gson();

        basicRvView = new BasicRvView(this);
        basicRvView.setListener(this);

        // Must run after basicRvView exists. The no_device string must contain the braced link
        // text.
        createSpannableText(getResources().getString(R.string.no_device), getResources().getString(R.string.no_device_link));

        basicRvView.setTitle(getResources().getString(R.string.title_activity_device));
        // This is the View overload, not the int override above, so the list view replaces the
        // earlier content.
        setContentView(basicRvView);

        // Set only here. The loading dialog, the connectivity check and every later request depend
        // on it.
        mContext = this;
        QuarerioApplication application = (QuarerioApplication) getApplication();
        Tracker mTracker = application.getTracker(QuarerioApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName("Device");
        // Sends one "Device" screen view each time the activity is created.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        mLoadingDialog = new DialogLoading(mContext);

        // The toolbar is looked up in whatever content is current at this point.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // disable home button
        ActionBar actionBar = getSupportActionBar();
        // The Up button is turned off, so this screen is left by back or by completing the
        // download.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }

        basicRvView.setLayoutManager(new LinearLayoutManager(this));


        // Anything that is not a phone is locked to landscape.
        if (!getResources().getBoolean(R.bool.is_phone)) {
            basicRvView.setLayoutManager(new LinearLayoutManager(this));
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // The device list is requested only when online; otherwise a toast is shown and the list
        // stays empty.
        if (HelperConnection.isInternetAvailable(mContext)) {

            mLoadingDialog.setMessage("Mengunduh data. Silakan tunggu.");
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.show();

            // Lists devices for the stored location, with the same token, user and email
            // parameters as the other requests.
            String url = HelperSetting.baseUrlV2 + "/api/list?model=device" +
                    "&token=" + HelperSetting.getToken(mContext)+"&location_id="+HelperSetting.getLocation(mContext);

            url += "&user_id=" + HelperSetting.getUserId(mContext)+ "&email=" + HelperSetting.getEmailUrlEncode(mContext);

            HelperLog.d("[DeviceActivity] request to - " + maskToken(url));

            JsonObjectRequest request = new JsonObjectRequest(url, null,
                    new com.android.volley.Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            HelperLog.d("[DeviceActivity] response: " + response.toString());

                            try {
                                if (response.getBoolean("status")) {

                                    // The shared list is cleared before refilling, so a repeated
                                    // response replaces entries rather than adding to them.
                                    JSONArray deviceList = response.getJSONArray("device");
                                    ControllerDevice.getDeviceList().clear();

                                    for (int i = 0; i < deviceList.length(); i++) {
                                        JSONObject deviceObj = deviceList.getJSONObject(i);
                                        // Gson maps each device object to a BeanSetting. The same
                                        // beans later give the name and the pay-by-QR settings on
                                        // selection.
                                        ControllerDevice.addDevice(gson.fromJson(deviceObj.toString(),BeanSetting.class));
                                    }
                                    ArrayList<BeanSetting> arrayList = ControllerDevice.getDeviceList();
                                    // The adapter is given the same list object that
                                    // ControllerDevice holds, and downloadData reads items back
                                    // from it by position.
                                    basicRvView.setAdapter(arrayList);

                                    // An empty array hides the list and shows the linked no-data
                                    // text prepared earlier.
                                    if (deviceList.length() == 0) {
                                        basicRvView.setShowBasicList(View.GONE);
                                        basicRvView.setShowNoData(View.VISIBLE);
                                    }

                                } else {
                                    String message = response.getString("message");
                                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // hide keeps the dialog object, which downloadData shows again later.
                            mLoadingDialog.hide();
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    HelperLog.d("[DeviceActivity] Error on device : " + error.getMessage());
                    Toast.makeText(mContext, getString(R.string.internal_server_error), Toast.LENGTH_SHORT).show();

                    // A failed list request leaves the list empty and hides the dialog.
                    mLoadingDialog.hide();
                }
            }
        );

            QuarerioApplication.getInstance().addToRequestQueue(request, "device_request");
        } else {
            Toast.makeText(mContext, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses the dialog before super.onDestroy, so a showing dialog does not outlive the
        // activity's window.
        mLoadingDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onChooseData(View v, int position, long data) {
        // downloadData runs from the completion listener, so the assignment starts only after the
        // table clear reports completion.
        HelperSetting.clearTable(mContext).addOnCompleteListener(result -> downloadData(position, data));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Consumes the settings item without any further action.
            return true;
        }
        // Respond to the action bar's Up/Home button
        else if (id == android.R.id.home) {

            HelperLog.d("NAVIG");
            // Goes up to LocationActivity, though onCreate turns the Up button off.
            NavUtils.navigateUpTo(this, new Intent(this, LocationActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /*
     * Report activity start and stop to the tracker
     */
    @Override
    public void onStart() {
        super.onStart();

        // Paired with reportActivityStop in onStop, so analytics sees this screen only while it is
        // visible.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);

    }

    @Override
    public void onStop() {
        super.onStop();

        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context in ViewPump so views inflated by this activity pass through its
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onSuccessWithData(Object dataModel) {
        // Only a ResponseIntegrationYap is acted on. Any other data model is just logged.
        if (dataModel instanceof ResponseIntegrationYap)
        {
            setYapIntegration((ResponseIntegrationYap) dataModel);
        }else {
            HelperLog.d("nothing");
        }
    }
}
