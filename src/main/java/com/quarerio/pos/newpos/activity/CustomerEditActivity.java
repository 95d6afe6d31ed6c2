/*
 * Screen for adding a new customer or editing and deleting an existing one. The "isAdd" intent
 * extra decides whether an add form view or an edit form view is built, and that view calls back
 * here for the date picker and for saving. A save is first validated locally. It is then sent
 * either by a hand-built Volley POST or through HttpConnectionManager, depending on
 * HelperSetting.isV2User, and deletion splits the same way. On server success the local customer
 * store is updated through ControllerCustomer, and the screen finishes with a result code for
 * CustomerListActivity. A server message equal to the unassigned-device text logs the user out and
 * restarts at the login screen.
 */
package com.quarerio.pos.newpos.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;
import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.facade.LoginActivity;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPermission;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.data.repository.DataRepository;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.newpos.callbackview.CallbackAddCustomer;
import com.quarerio.pos.newpos.data.model.CustomerType;
import com.quarerio.pos.newpos.dialog.DialogLoading;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.response.ResponseCreateCustomer;
import com.quarerio.pos.newpos.model.response.ResponseDeleteCustomer;
import com.quarerio.pos.newpos.utils.UtilsLayout;
import com.quarerio.pos.newpos.view.AddCustomerView;
import com.quarerio.pos.newpos.view.EditCustomerView;

import connection.rxconnection.connection.ExceptionHttpRequest;

import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import org.json.JSONException;

import com.google.gson.Gson;

/**
 * Serves as both the form views' callback and the date picker's listener; isAdd decides which of
 * addCustomerView and editCustomerView is built, and only that one is non-null.
 */
public class CustomerEditActivity extends BaseSimpleActivity
        implements CallbackAddCustomer, DatePickerDialog.OnDateSetListener {

    /**
     * Built once in onCreate, starting on the current date, and shared by both form modes; each
     * pick comes back through onDateSet.
     */
    private DatePickerDialog datePickerDialog;
    /**
     * In edit mode this is loaded from the local store by the "customerID" extra; in add mode it
     * stays null until onSaveCustomer replaces it with the submitted model, which attachCustomer
     * later reads for the result extras.
     */
    private ModelCustomer modelCustomer;
    /**
     * Shown during the legacy Volley calls and dismissed in their callbacks.
     */
    private DialogLoading mLoadingDialog;
    private AddCustomerView addCustomerView;
    private EditCustomerView editCustomerView;
    /**
     * True when the screen opened in add mode; onCreateOptionsMenu also uses it to hide the delete
     * item.
     */
    private boolean isAdd;

    /**
     * Used for the edit-mode lookup and by the V2 save callbacks; the legacy paths create their
     * own instances.
     */
    private ControllerCustomer controllerCustomer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_customer);
        initActionBar();
        mLoadingDialog = new DialogLoading(this);
        final Calendar calendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(
                this, this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        controllerCustomer = new ControllerCustomer(this);
        // Exactly one form view is added to this container.
        final LinearLayout llContainer = findViewById(R.id.llContainer);
        // Customer types come from the local repository and are handed to whichever form is built.
        final ArrayList<CustomerType> customerType = DataRepository.getInstance(this)
                .getCustomerTypeRepository().getAllFromLocal();
        // When the extra is missing, the screen opens in add mode.
        final boolean isAddCustomer = getIntent().getBooleanExtra("isAdd", true);
        if (isAddCustomer) {
            isAdd = true;
            getSupportActionBar().setTitle(R.string.tambah_pelanggan);
            addCustomerView = new AddCustomerView(this);
            addCustomerView.setListener(this);
            addCustomerView.setCustomerTypeList(customerType);
            llContainer.addView(addCustomerView);
        } else {
            isAdd = false;
            getSupportActionBar().setTitle(R.string.ubah_pelanggan);
            // Defaults to 0 when the extra is absent.
            final int customerID = getIntent().getIntExtra("customerID", 0);
            modelCustomer = controllerCustomer.getCustomerById(customerID);
            editCustomerView = new EditCustomerView(this);
            editCustomerView.setListener(this);
            editCustomerView.setContent(modelCustomer, customerType);
            llContainer.addView(editCustomerView);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.customer_edit, menu);
        // Delete is offered only when editing, and only to users who are not V2 users.
        if (isAdd || HelperSetting.isV2User(getApplicationContext())) {
            menu.findItem(R.id.action_delete).setVisible(false);
        }
        return true;
    }

    @Override
    public void onDateClicked(View v) {
        datePickerDialog.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Forwards the date to whichever form view exists, matching isAdd.
        if (isAdd) {
            // The picker's month is zero-based, hence the +1; day 5 and month 2 give "05-03-"
            // followed by the year.
            addCustomerView.setBirthDate(
                    beautifyNumber(day) + "-" + beautifyNumber(month + 1) + "-" + year
            );
        } else {
            editCustomerView.setBirthDate(
                    beautifyNumber(day) + "-" + beautifyNumber(month + 1) + "-" + year
            );
        }
    }

    /**
     * Left-pads single-digit values with one zero: 7 gives "07", while 12 stays "12".
     */
    private String beautifyNumber(int value) {
        String result = "" + value;
        if (value < 10) {
            result = "0" + value;
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Respond to the action bar's Up/Home button
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            // Opens a confirmation, and choosing yes deletes through the V2 or the legacy path.
            // The case has no return, so after the dialog is shown control falls through to
            // super.onOptionsItemSelected.
            case R.id.action_delete: {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.attention)
                        .setMessage(R.string.delete_customer_confirmation)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (HelperSetting.isV2User(getApplicationContext())) {
                                    deleteCustomerV2(modelCustomer.getUuid());
                                } else {
                                    // The legacy delete is keyed by the local id, the V2 delete by
                                    // uuid.
                                    deleteCustomer(modelCustomer.getId());
                                }
                            }
                        })
                        .setNegativeButton(R.string.no, null)
                        .show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Legacy delete: checks permission, re-reads the customer by local id and stops silently when
     * none is found, then sends a request carrying the account parameters and the customer's
     * server id.
     */
    private void deleteCustomer(int id) {
        if (!HelperPermission.validatePermission(this, HelperPermission.Permission.CUSTOMER)) {
            Toast.makeText(this, getString(R.string.invalid_permission), Toast.LENGTH_LONG).show();
            return;
        }
        final ControllerCustomer controllerCustomer = new ControllerCustomer(this);
        final ModelCustomer modelCustomer = controllerCustomer.getCustomerById(id);
        if (modelCustomer == null) {
            return;
        }
        String url = "https://api.shop.example/api/deleteCustomer?token=" + HelperSetting.getToken(this)
                + "&device_id=" + HelperSetting.getDevice(this);
        url += "&user_id=" + HelperSetting.getUserId(this);
        url += "&email=" + HelperSetting.getEmailUrlEncode(this);
        url += "&customer_id=" + modelCustomer.getServerId();
        // The token is masked so it does not end up in the log
        HelperLog.d("[MainActivity] [deleteCustomer] url: " + url.replaceFirst("token=[^&]*", "token=***"));
        // With no connection, only a toast is shown and nothing is sent.
        if (HelperConnection.isInternetAvailable(this)) {
            mLoadingDialog.setMessage("Menghapus Pelanggan. Silahkan Tunggu");
            mLoadingDialog.setCancelable(true);
            mLoadingDialog.show();
            // Volley's constructor without a method argument sends a GET, so every value travels
            // in the query string.
            StringRequest postRequest = new StringRequest(url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            HelperLog.d("[MainActivity] [deleteCustomer] response: " + response);
                            try {
                                final JSONObject jsonObject = new JSONObject(response);
                                final boolean status = jsonObject.getBoolean("status");
                                if (status) {
                                    // The reply carries the server-side id, and the local row is
                                    // found by that id rather than by the local id used above; if
                                    // no row matches, the screen stays open.
                                    final int customerId = jsonObject.getInt("customer_id");
                                    final ControllerCustomer controllerCustomer = new ControllerCustomer(CustomerEditActivity.this);
                                    final ModelCustomer modelCustomer = controllerCustomer.getCustomerByServerId(customerId);
                                    if (modelCustomer != null) {
                                        controllerCustomer.deleteCustomer(modelCustomer);
                                        setResult(CustomerListActivity.CUSTOMER_DELETE);
                                        finish();
                                        Toast.makeText(CustomerEditActivity.this, "delete customer success...", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // A refusal message equal to the unassigned-device string logs
                                    // the user out and restarts login flagged with "unassigned";
                                    // any other message is only shown.
                                    final String message = jsonObject.getString("message");
                                    if (message.equals(getString(R.string.api_device_unassigned_message))) {
                                        HelperSetting.logout(CustomerEditActivity.this);
                                        Toast.makeText(CustomerEditActivity.this, getString(R.string.device_unassigned), Toast.LENGTH_LONG).show();
                                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                        // NEW_TASK together with CLEAR_TASK removes this screen
                                        // and everything below it from the back stack.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        intent.putExtra("unassigned", true);
                                        startActivity(intent);
                                    } else
                                        Toast.makeText(CustomerEditActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                                // Reached on both success and refusal; the JSON catch below also
                                // dismisses, so the dialog closes after a reply that parses or
                                // fails as JSON.
                                mLoadingDialog.dismiss();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                mLoadingDialog.dismiss();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network or HTTP errors only show the generic server error.
                            Log.d("PosApp", "[MainActivity] [DeleteCustomer] Error delete customer : " + error.getMessage());
                            Toast.makeText(CustomerEditActivity.this, getString(R.string.internal_server_error), Toast.LENGTH_SHORT).show();
                            mLoadingDialog.dismiss();
                        }
                    });
            QuarerioApplication.getInstance().addToRequestQueue(postRequest, "hash_product_request");
        } else {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * V2 delete: sends the uuid through HttpConnectionManager with its own error display turned
     * on, and results come back through the listener below.
     */
    private void deleteCustomerV2(String uuid) {
        if (!HelperPermission.validatePermission(this, HelperPermission.Permission.CUSTOMER)) {
            Toast.makeText(this, getString(R.string.invalid_permission), Toast.LENGTH_LONG).show();
            return;
        }
        ((HttpConnectionManager) new HttpConnectionManager()
                .setShowError(true)
                .setContext(this)
                .setConnectionListener(new ConnectionListener() {
                    @Override
                    public void onSuccessNull() {

                    }

                    @Override
                    public void onSuccessWithData(Object o) {
                        // Only a ResponseDeleteCustomer payload counts as success; the local row
                        // is then found by the same uuid and removed before the screen finishes
                        // with CUSTOMER_DELETE.
                        if (o instanceof ResponseDeleteCustomer) {
                            HelperLog.d("[MainActivity] [deleteCustomer] response o : " + o);
                            final ControllerCustomer controllerCustomer = new ControllerCustomer(CustomerEditActivity.this);
                            final ModelCustomer modelCustomer = controllerCustomer.getCustomerByUUID(uuid);
                            if (modelCustomer != null) {
                                controllerCustomer.deleteCustomerV2(modelCustomer);
                                setResult(CustomerListActivity.CUSTOMER_DELETE);
                                finish();
                                Toast.makeText(CustomerEditActivity.this, "delete customer success...", Toast.LENGTH_SHORT).show();
                            }
                        }
                        mLoadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Object o, HttpRequest httpRequest) {
                        if (o instanceof ResponseDeleteCustomer) {
                            Log.d("PosApp", "[MainActivity] [DeleteCustomerV2] Error delete customer : " + ((ResponseDeleteCustomer) o).getMessage());
                            Toast.makeText(CustomerEditActivity.this, getString(R.string.internal_server_error), Toast.LENGTH_SHORT).show();
                        }
                        mLoadingDialog.dismiss();
                    }

                    @Override
                    public void onMessageSuccess(String s) {
                        // Same unassigned-device handling as the legacy path; any other message is
                        // only shown.
                        if (s.equals(getString(R.string.api_device_unassigned_message))) {
                            HelperSetting.logout(CustomerEditActivity.this);
                            Toast.makeText(CustomerEditActivity.this, getString(R.string.device_unassigned), Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra("unassigned", true);
                            startActivity(intent);
                        } else
                            Toast.makeText(CustomerEditActivity.this, s, Toast.LENGTH_SHORT).show();
                        mLoadingDialog.dismiss();
                    }

                    @Override
                    public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest httpRequest, String s) {
                        // Unauthorized replies get the same unassigned-device check as message
                        // replies.
                        if (s.equals(getString(R.string.api_device_unassigned_message))) {
                            HelperSetting.logout(CustomerEditActivity.this);
                            Toast.makeText(CustomerEditActivity.this, getString(R.string.device_unassigned), Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra("unassigned", true);
                            startActivity(intent);
                        } else
                            Toast.makeText(CustomerEditActivity.this, s, Toast.LENGTH_SHORT).show();
                        mLoadingDialog.dismiss();
                    }
                }))
                .deleteCustomer(uuid);
    }

    /**
     * Called by either form view; a validation failure flags a field and stops here. The submitted
     * model becomes the activity's modelCustomer, so ids the upload callbacks set on it reach
     * attachCustomer.
     */
    @Override
    public void onSaveCustomer(View view, ModelCustomer modelCustomer) {
        if (!customerValidation(modelCustomer)) {
            return;
        }
        modelCustomer.setUserId(HelperSetting.getOpId(this));
        this.modelCustomer = modelCustomer;

        // Looked up inside the calling view so the V2 path can mark a member-id error on it.
        EditText edtMemberId = view.findViewById(R.id.edtMemberID);

        // A model whose id is 0 or less is treated as new.
        boolean isCreate = modelCustomer.getId() <= 0;
        if (HelperSetting.isV2User(this)) {
            uploadCustomerV2(modelCustomer, isCreate, edtMemberId);
        } else {
            uploadCustomer(modelCustomer, isCreate);

        }
    }

    /**
     * Checks the name, phone presence, phone length and email, in that order. Only the first
     * failing field is flagged, on whichever form view exists, and false is returned.
     */
    private boolean customerValidation(ModelCustomer modelCustomer) {
        final String name = modelCustomer.getName();
        if (TextUtils.isEmpty(name)) {
            if (addCustomerView != null) {
                addCustomerView.setErrorName();
            } else if (editCustomerView != null) {
                editCustomerView.setErrorName();
            }
            return false;
        } else {
            if (TextUtils.isEmpty(modelCustomer.getPhone())) {
                if (addCustomerView != null) {
                    addCustomerView.setErrorPhone();
                } else if (editCustomerView != null) {
                    editCustomerView.setErrorPhone();
                }
                return false;
            } else {
                // Length must be 5 to 15 characters inclusive: "1234" fails, while "12345" passes.
                if (modelCustomer.getPhone().length() < 5 || modelCustomer.getPhone().length() > 15) {
                    if (addCustomerView != null) {
                        addCustomerView.setErrorPhone();
                    } else if (editCustomerView != null) {
                        editCustomerView.setErrorPhone();
                    }
                    return false;
                } else {
                    // Email is optional: null or empty skips the format check, and any other value
                    // must match Android's email pattern.
                    if (modelCustomer.getEmail() != null
                            && modelCustomer.getEmail().length() > 0
                            && !validEmail(modelCustomer.getEmail())) {
                        if (addCustomerView != null) {
                            addCustomerView.setErrorEmail();
                        } else if (editCustomerView != null) {
                            editCustomerView.setErrorEmail();
                        }
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private boolean validEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Legacy save: POSTs the customer as JSON to the add endpoint for both create and update, then
     * writes the customer returned by the server into the local store.
     */
    private void uploadCustomer(final ModelCustomer modelCustomer, final boolean isCreate) {
        if (!HelperPermission.validatePermission(this, HelperPermission.Permission.CUSTOMER)) {
            Toast.makeText(this, getString(R.string.invalid_permission), Toast.LENGTH_LONG).show();
            return;
        }
        String url = "https://api.shop.example/api/addCustomer?token=" + HelperSetting.getToken(this);
        url += "&location_id=" + HelperSetting.getLocation(this);
        url += "&device_id=" + HelperSetting.getDevice(this);
        url += "&user_id=" + HelperSetting.getUserId(this);
        url += "&email=" + HelperSetting.getEmailUrlEncode(this);
        // The token is masked so it does not end up in the log
        HelperLog.d("[MainActivity] [uploadCustomer] url: " + url.replaceFirst("token=[^&]*", "token=***"));
        if (HelperConnection.isInternetAvailable(this)) {
            mLoadingDialog.setMessage("Menyimpan data pelanggan. Silakan tunggu.");
            mLoadingDialog.setCancelable(true);
            mLoadingDialog.show();
            StringRequest request = new StringRequest(
                    1, // POST
                    url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                final JSONObject root = new JSONObject(response);
                                final boolean status = root.getBoolean("status");
                                if (status) {
                                    String customerData = root.getString("customer");
                                    ModelCustomer temp = ControllerCustomer.decodeCustomerFromJson(customerData);
                                    ControllerCustomer controllerCustomer = new ControllerCustomer(CustomerEditActivity.this);
                                    // Create versus update is decided here by an id of exactly 0;
                                    // isCreate is used only for the result chosen in
                                    // attachCustomer.
                                    if (modelCustomer.getId() == 0) {
                                        ModelCustomer nCustomer = controllerCustomer.createCustomer(temp);
                                        // Copies the new local id back onto modelCustomer so
                                        // attachCustomer returns it.
                                        modelCustomer.setId(nCustomer.getId());
                                        Toast.makeText(CustomerEditActivity.this, "Pelanggan berhasil disimpan.", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // The server's copy overwrites the local row while keeping
                                        // the local id.
                                        temp.setId(modelCustomer.getId());
                                        controllerCustomer.updateCustomer(temp);
                                    }
                                    attachCustomer(isCreate);
                                } else {
                                    if (root.getString("message").equals(getString(R.string.api_device_unassigned_message))) {
                                        HelperSetting.logout(CustomerEditActivity.this);
                                        Toast.makeText(CustomerEditActivity.this, getString(R.string.device_unassigned), Toast.LENGTH_LONG).show();
                                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        intent.putExtra("unassigned", true);
                                        startActivity(intent);
                                    } else {
                                        // On a refusal, a new or an existing customer only sees
                                        // the server message and the screen stays open.
                                        final String message = root.getString("message");
                                        Toast.makeText(CustomerEditActivity.this, message, Toast.LENGTH_SHORT).show();
                                    }
                                }
                                // Dismisses only while the dialog is still showing, and swallows
                                // any exception that dismiss throws.
                                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                                    try {
                                        mLoadingDialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (JSONException e) {
                                // A malformed reply closes the dialog and shows the generic server
                                // error; the screen stays open.
                                e.printStackTrace();
                                mLoadingDialog.dismiss();
                                Toast.makeText(CustomerEditActivity.this, getString(R.string.internal_server_error), Toast.LENGTH_SHORT).show();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Transport errors show the generic server error and leave the form
                            // open for another try.
                            HelperLog.d("[MainActivity] [AddCustomer] Error send customer: " + error.getMessage());
                            Toast.makeText(CustomerEditActivity.this, getString(R.string.internal_server_error), Toast.LENGTH_SHORT).show();
                            mLoadingDialog.dismiss();
                        }
                    }
            ) {
                // Volley calls this while building the POST body, so the customer is encoded at
                // send time and sent form-encoded under "member".
                @Override
                public Map<String, String> getParams() throws AuthFailureError {
                    final String jsonCustomer = ControllerCustomer.encodeCustomerToJson(modelCustomer);
                    Map<String, String> params = new HashMap<>();
                    params.put("member", jsonCustomer);
                    return params;
                }
            };
            QuarerioApplication.getInstance().addToRequestQueue(request, "tag_upload_customer");
        } else {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A new customer returns CUSTOMER_CHOOSE with modelCustomer's uuid and id as extras, and an
     * edit returns CUSTOMER_EDIT with no data; either way the screen finishes.
     */
    private void attachCustomer(boolean isCreated) {
        if (isCreated) {
            Intent intent = new Intent();
            intent.putExtra("customerUUID", modelCustomer.getUuid());
            intent.putExtra("customerID", modelCustomer.getId());
            setResult(CustomerListActivity.CUSTOMER_CHOOSE, intent);
            finish();
        } else {
            setResult(CustomerListActivity.CUSTOMER_EDIT);
            finish();
        }
    }

    private void attachCustomerDelete() {

    }

    /**
     * V2 save: creates or updates through HttpConnectionManager with its own error display off, so
     * errors are handled in onError below; no loading dialog is shown on this path.
     */
    private void uploadCustomerV2(ModelCustomer modelCustomer, boolean isCreate, EditText edtMemberId) {
        if (!HelperPermission.validatePermission(this, HelperPermission.Permission.CUSTOMER)) {
            Toast.makeText(this, getString(R.string.invalid_permission), Toast.LENGTH_LONG).show();
            return;
        }
        HttpConnectionManager hc = (HttpConnectionManager) new HttpConnectionManager()
                .setShowError(false)
                .setContext(this)
                .setConnectionListener(new ConnectionListener() {
                    @Override
                    public void onSuccessNull() {
                        // A success with no body is taken as an accepted update, so the local row
                        // is overwritten with the edited model.
                        controllerCustomer.updateCustomer(modelCustomer);
                        attachCustomer(isCreate);
                    }

                    @Override
                    public void onSuccessWithData(Object o) {
                        if (o instanceof ResponseCreateCustomer) {
                            // The customer created by the server is stored locally, and its id and
                            // uuid are copied onto modelCustomer, which is the activity's field,
                            // before finishing.
                            ModelCustomer nCustomer = ((ResponseCreateCustomer) o).getData();
                            ModelCustomer customer = controllerCustomer.createCustomer(nCustomer);
                            modelCustomer.setId(customer.getId());
                            modelCustomer.setUuid(customer.getUuid());
                            attachCustomer(isCreate);
                        }
                    }

                    @Override
                    public void onError(Object o, HttpRequest httpRequest) {
                        // This local shadows the parameter: it holds the error payload, parsed
                        // from a JSON string as a customer so that its memberId field can carry a
                        // field error.
                        ModelCustomer modelCustomer = null;
                        try {
                            modelCustomer = new Gson().fromJson((String) o, ModelCustomer.class);
                        } catch (JsonSyntaxException e) {

                        }
                        // A non-empty memberId in the error is shown on the member-id field.
                        // Otherwise a general message is taken from the payload and shown in a
                        // dialog, and nothing happens when that message is empty.
                        if (modelCustomer != null && !TextUtils.isEmpty(modelCustomer.getMemberId())) {
                            new UtilsLayout(getApplicationContext())
                                    .setError(edtMemberId, modelCustomer.getMemberId());
                        } else {
                            String error = HttpConnectionManager.getErrorMessage(o);
                            if (TextUtils.isEmpty(error)) {
                                return;
                            }
                            new Dialogmanager().errorDialog(error, getApplicationContext());
                        }
                    }

                    @Override
                    public void onMessageSuccess(String s) {

                    }

                    @Override
                    public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest httpRequest, String s) {

                    }
                });
        // isCreate picks the endpoint, and the listener above handles both.
        if (isCreate) {
            hc.createCustomer(modelCustomer);
        } else {
            hc.updateCustomer(modelCustomer);
        }
    }
}
