/*
 * Lists customers with a debounced search and lets the user pick, add, view or edit one, handing
 * the choice back to the caller as a CUSTOMER_CHOOSE result. On phones, the detail and add screens
 * are separate activities whose results come back through onActivityResult. On tablets the same
 * actions run in an AlertDialog built here, sometimes after a loyalty-points request. Saves go
 * through HttpConnectionManager for V2 users or a Volley POST otherwise, and on success the local
 * ControllerCustomer store and the list are refreshed. A chosen customer is also copied into
 * HelperSetting static fields. With the choose_customer_installment extra, the choice opens
 * installment setup instead, and its OK result is passed on.
 */
package com.quarerio.pos.newpos.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;
import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerIntegrationPonta;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.facade.LoginActivity;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperMisc.GENDER;
import com.quarerio.pos.helper.HelperPermission;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.newpos.activity.tablet.InstallmentSetupTabletActivity;
import com.quarerio.pos.newpos.callback.ScannerListener;
import com.quarerio.pos.newpos.callbackview.CallbackAddCustomer;
import com.quarerio.pos.newpos.callbackview.CallbackDetailCustomer;
import com.quarerio.pos.newpos.callbackview.CallbackDetailCustomerTablet;
import com.quarerio.pos.newpos.callbackview.CallbackListCustomer;
import com.quarerio.pos.newpos.connection.ConGetCustomerPoint;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.data.model.CustomerType;
import com.quarerio.pos.main.data.repository.CustomerTypeRepository;
import com.quarerio.pos.newpos.dialog.DialogLoading;
import com.quarerio.pos.newpos.dialog.scanner.DialogScanner_;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.response.ResponseCityCustomer;
import com.quarerio.pos.newpos.model.response.ResponseCreateCustomer;
import com.quarerio.pos.newpos.model.response.ResponseGetCustomerLoyalty;
import com.quarerio.pos.newpos.session.SessionCity;
import com.quarerio.pos.newpos.utils.DialogUtils;
import com.quarerio.pos.newpos.utils.UtilsLayout;
import com.quarerio.pos.newpos.view.AddCustomerViewTablet;
import com.quarerio.pos.newpos.view.CustomerDetailViewTablet;
import com.quarerio.pos.newpos.view.CustomerListView;
import com.quarerio.pos.newpos.view.EditCustomerViewTablet;
import com.quarerio.pos.ponta.ScanPontaCustomerActivity;

import connection.rxconnection.connection.ExceptionHttpRequest;

import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import org.json.JSONException;

import org.androidannotations.api.UiThreadExecutor;

import com.google.gson.Gson;

/**
 * Implements CallbackListCustomer for row taps and the add action, and ScannerListener for QR
 * results. Its onError, onSuccessWithData and related overrides receive the results of the city
 * and loyalty requests it starts with itself as listener.
 */
public class CustomerListActivity extends BaseSimpleActivity implements CallbackListCustomer, ScannerListener {

    /**
     * Extra keys for the chosen-customer result. Several places below write the same keys as
     * string literals, so a renamed key must be changed there too.
     */
    public static final String KEY_CUSTOMER_ID = "customerID";
    public static final String KEY_CUSTOMER_UUID = "customerUUID";
    public static final String KEY_CUSTOMER_NAME = "customerName";
    public static final String KEY_CUSTOMER_POINT = "customerPoint";
    public static final String KEY_METHOD = "method";
    /**
     * These numbers serve both as request codes for startActivityForResult and as result codes
     * that child screens and this activity return. onActivityResult switches on them, so the
     * values must stay distinct from each other and from SCAN_CUSTOMER_PONTA.
     */
    public static final int CUSTOMER_ADD = 1;
    public static final int CUSTOMER_EDIT = 2;
    public static final int CUSTOMER_DELETE = 3;
    public static final int CUSTOMER_DETAIL = 4;
    public static final int CUSTOMER_CHOOSE = 5;
    /**
     * Request code for the Ponta scan screen, and also the result code this activity returns
     * together with the scanned member id.
     */
    public static final int SCAN_CUSTOMER_PONTA = 28;

    /**
     * Debounce in milliseconds between the last search keystroke and the query.
     */
    public static final int DELAY_SEARCH = 250;

    private ControllerCustomer controllerCustomer;
    private CustomerListView customerListView;

    /**
     * Replaced on each setup call. The text watcher and the initial search post mSearchCustomer to
     * it, so removeCallbacks only cancels runs posted to the current instance.
     */
    private Handler handler;
    /**
     * Latest search text, written by the watcher and read by mSearchCustomer when it runs, so a
     * delayed run searches the newest text rather than the text at posting time.
     */
    private String keyword;
    private TextWatcher textWatcher;
    /**
     * Cached CUSTOMER permission result, refreshed at the end of each setup. The add and edit
     * actions check this field instead of asking HelperPermission again.
     */
    private boolean isManageCustomer;

    private DialogLoading mLoadingDialog;
    /**
     * The single tablet dialog, add or detail, currently in use. Each builder dismisses the
     * previous one before replacing it. Later callbacks such as attachCustomer and the upload
     * handlers dismiss whatever the field holds at that time.
     */
    private AlertDialog dialog;
    private UtilsLayout utilsLayout;
    /**
     * Rebuilt with each add or detail dialog and initialised to today, so a date tap always fills
     * the form of the dialog built last.
     */
    private DatePickerDialog datePickerDialog;
    /**
     * Longer side of the screen in pixels, set only on tablets. The dialogs take 45 percent of it
     * as their width.
     */
    private int deviceHeight;
    /**
     * Holds the latest activity-level request manager, for either the city list or loyalty points.
     * The update and create requests use local managers with their own listeners.
     */
    private HttpConnectionManager httpConnectionManager;
    /**
     * Row tapped on a tablet, stashed together with customerPos so the asynchronous loyalty
     * callbacks can open the detail dialog for it.
     */
    private ModelCustomer modelCustomerClicked;
    private SessionCity sessionCity;
    private int customerPos;
    /**
     * Search task posted by setup and by the text watcher. It reads keyword when it runs.
     */
    private Runnable mSearchCustomer = new Runnable() {
        @Override
        public void run() {
            search(keyword);
        }
    };

    /**
     * Starts at 0 and is set each time a detail dialog opens, to the loyalty points or to 0 when
     * there is no loyalty data. The choose and attach paths pass on whatever value it holds at
     * that time.
     */
    private long customerPoint;

    /**
     * Normalises a possibly missing text for display. Null, blank-only or the literal text null
     * become an empty string, and any other value is returned untrimmed: "  " gives "" and " ab"
     * gives " ab". It overloads Activity.getString(int), so calls with an R.string id still go to
     * resource lookup.
     */
    public String getString(String string) {
        if (string != null && string.trim().length() != 0) {
            if (string.equals("null")) {
                return "";
            } else {
                return string;
            }
        }
        return "";
    }

    /**
     * Opens the add flow for the device type. Phones get a CustomerEditActivity with isAdd, whose
     * result comes back under CUSTOMER_ADD; tablets get the in-place add dialog. Without the
     * CUSTOMER permission cached in isManageCustomer, it only shows a toast.
     */
    @Override
    public void addCustomer() {

        // Phone
        if (getResources().getBoolean(R.bool.is_phone)) {

            if (isManageCustomer) {
                Intent intent = new Intent(this, CustomerEditActivity.class);
                intent.putExtra("isAdd", true);
                startActivityForResult(intent, CUSTOMER_ADD);
            } else {
                Toast.makeText(this, getString(R.string.invalid_permission), Toast.LENGTH_SHORT).show();
            }
        }
        // Tablet
        else {
            if (isManageCustomer) {
                showCustomerAddDialog();
            } else {
                Toast.makeText(this, getString(R.string.invalid_permission), Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Handles results from every screen this activity starts. The blocks below are independent ifs
     * and a switch, so one result can pass through several of them. For example, a CUSTOMER_CHOOSE
     * result from the detail activity reaches the first if and then the switch on CUSTOMER_DETAIL,
     * which has no case there.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Installment setup finished with OK, so its data is forwarded unchanged to this
        // activity's caller and the list closes.
        if (resultCode == RESULT_OK && requestCode == PayOrderActivityV2.REQUEST_INSTALLMENT) {
            setResult(RESULT_OK, data);
            finish();
        }

        // A child screen returned a chosen customer, and the activity's own launch extras decide
        // the route. With the installment flag, the choice opens installment setup. With no extras
        // at all, it is returned directly. With extras but no flag, this block does nothing.
        if (resultCode == CUSTOMER_CHOOSE) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                boolean isChooseInstallmentCustomer = extras.getBoolean("choose_customer_installment", false);
                if (isChooseInstallmentCustomer) {
                    HelperSetting.currentOrderIdCustomer = String.valueOf(data.getIntExtra(KEY_CUSTOMER_ID, 0));
                    Intent intentInstallment;
                    if (getResources().getBoolean(R.bool.is_tablet)) {
                        intentInstallment = new Intent(CustomerListActivity.this, InstallmentSetupTabletActivity.class);
                    } else {
                        intentInstallment = new Intent(CustomerListActivity.this, InstallmentSetupActivity.class);
                    }
                    intentInstallment.putExtras(extras);
                    // Only the id and UUID are copied into HelperSetting on this path, not name or
                    // points. The installment screen's OK result comes back into the first block
                    // of this method and is forwarded.
                    HelperSetting.customerId = data.getIntExtra(KEY_CUSTOMER_ID, 0);
                    HelperSetting.customerUUID = data.getStringExtra(KEY_CUSTOMER_UUID);
                    startActivityForResult(intentInstallment, PayOrderActivityV2.REQUEST_INSTALLMENT);
                }
            } else {
                // Direct return: the chosen id, UUID, name and points are copied both into the
                // result Intent and into the HelperSetting statics. Id and points default to 0
                // when the child sent none.
                Intent mIntent = new Intent();
                HelperSetting.currentOrderIdCustomer = String.valueOf(data.getIntExtra(KEY_CUSTOMER_ID, 0));
                mIntent.putExtra("customerID", data.getIntExtra(KEY_CUSTOMER_ID, 0));
                mIntent.putExtra("customerUUID", data.getStringExtra(KEY_CUSTOMER_UUID));
                mIntent.putExtra("customerName", data.getStringExtra(KEY_CUSTOMER_NAME));
                mIntent.putExtra("customerPoint", data.getLongExtra(KEY_CUSTOMER_POINT, 0L));
                HelperSetting.customerId = data.getIntExtra(KEY_CUSTOMER_ID, 0);
                HelperSetting.customerUUID = data.getStringExtra(KEY_CUSTOMER_UUID);
                HelperSetting.customerName = data.getStringExtra(KEY_CUSTOMER_NAME);
                HelperSetting.customerPoint = data.getLongExtra(KEY_CUSTOMER_POINT, 0L);
                setResult(CUSTOMER_CHOOSE, mIntent);
                finish();
            }
        }

        switch (requestCode) {
            // Add or edit screens that report CUSTOMER_ADD or CUSTOMER_EDIT close this list and
            // return the saved id as a CUSTOMER_CHOOSE result, or 0 if the child sent no id. Other
            // result codes are ignored.
            case CUSTOMER_ADD:
            case CUSTOMER_EDIT:
                switch (resultCode) {
                    case CUSTOMER_ADD:
                    case CUSTOMER_EDIT:
                        Intent intent = new Intent();
                        intent.putExtra(KEY_CUSTOMER_ID, data.getIntExtra(KEY_CUSTOMER_ID, 0));
                        setResult(CUSTOMER_CHOOSE, intent);
                        finish();
                        break;
                }
                break;
            // A delete reported by the child reloads the whole list from the local store and
            // toggles the empty state. A null list leaves the view as it was.
            case CUSTOMER_DELETE:
                if (resultCode == CUSTOMER_DELETE) {
                    List<ModelCustomer> mCustomers = controllerCustomer.getAllCustomersOrderByName();
                    if (mCustomers != null) {
                        customerListView.setAdapter(mCustomers);
                        if (mCustomers.size() == 0) {
                            customerListView.setEmpty(true);
                        } else {
                            customerListView.setEmpty(false);
                        }
                    }
                }
                break;
            case CUSTOMER_CHOOSE:
                HelperLog.d("[CustomerListActivity] [onActivityResult] ");
                break;
        }

        // The Ponta scan succeeded, and the launch extras again choose the route. The installment
        // path sets the current customer type to the Ponta member type first. The direct path
        // returns the scanned member id under the SCAN_CUSTOMER_PONTA result code.
        if (requestCode == SCAN_CUSTOMER_PONTA && resultCode == RESULT_OK) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                boolean isChooseInstallmentCustomer = extras.getBoolean("choose_customer_installment", false);
                if (isChooseInstallmentCustomer) {
                    HelperSetting.currentOrderIdCustomer = String.valueOf(data.getIntExtra(KEY_CUSTOMER_ID, 0));
                    HelperSetting.currentCustomerType = "ponta_member";
                    Intent intentInstallment;
                    if (getResources().getBoolean(R.bool.is_tablet)) {
                        intentInstallment = new Intent(CustomerListActivity.this, InstallmentSetupTabletActivity.class);
                    } else {
                        intentInstallment = new Intent(CustomerListActivity.this, InstallmentSetupActivity.class);
                    }
                    intentInstallment.putExtras(extras);
                    startActivityForResult(intentInstallment, PayOrderActivityV2.REQUEST_INSTALLMENT);
                }
            } else {
                Intent intent = new Intent();
                intent.putExtra("ponta_member_id", data.getStringExtra("ponta_member_id"));
                setResult(SCAN_CUSTOMER_PONTA, intent);
                finish();
            }
        }
    }

    /**
     * Row tap. Phones open CustomerDetailActivity under CUSTOMER_DETAIL. Tablets stash the row and
     * fetch points first, but only when online, with loyalty enabled and as a V2 user; the detail
     * dialog then opens from onSuccessWithData or onError. In every other case the dialog opens at
     * once without points.
     */
    @Override
    public void onClickCustomerCH(final int pos, final View view, ModelCustomer customer) {
        if (getResources().getBoolean(R.bool.is_phone)) {
            Intent intent = new Intent(this, CustomerDetailActivity.class);
            intent.putExtra("customerID", customer.getId());
            intent.putExtra("customerUUID", customer.getUuid());
            startActivityForResult(intent, CUSTOMER_DETAIL);
        } else {
            customerPos = pos;
            modelCustomerClicked = customer;

            if (HelperConnection.isInternetAvailable(this) && HelperSetting.getLoyaltyEnabled(this) && HelperSetting.isV2User(this)) {
                httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager()
                        .setConnectionListener(this)
                        .setContext(this);
                httpConnectionManager.getCustomerPoint(customer.getUuid(), false);
            } else {
                showCustomerDetailDialog(pos, customer, null);
            }
        }
    }

    /**
     * Builds the screen. It starts a background city fetch when none are cached, locks tablets to
     * landscape, sets the title and runs setup. On tablets it also prepares the loading dialog and
     * the dialog sizing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_list);
        utilsLayout = new UtilsLayout(this);

        // The city list is fetched only for V2 users and only when the session has none.
        // onSuccessWithData stores the response, and errors are not shown because setShowError is
        // false.
        sessionCity = new SessionCity(this);
        if (sessionCity.getListCity() == null || sessionCity.getListCity().size() == 0) {
            if (HelperSetting.isV2User(this)) {
                httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager()
                        .setShowError(false)
                        .setConnectionListener(this)
                        .setContext(this);
                httpConnectionManager.getCityCustomer();
            }
        }

        if (getResources().getBoolean(R.bool.is_tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        initActionBar();

        // Relies on initActionBar having installed an action bar, since the result is used
        // directly.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getResources().getString(R.string.pilih_pelanggan));

        setup();

        // Tablet-only state. mLoadingDialog is created only here, and the upload path that shows
        // it is reached from the tablet dialogs. The longer screen side is kept so the dialog
        // width is the same in either orientation: 1920 by 1200 gives 1920 and a dialog 864 pixels
        // wide.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            mLoadingDialog = new DialogLoading(this);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            deviceHeight = width > height ? width : height;
        }

        // The clear button passes the current watcher to clearSearch. The watcher is replaced on
        // each setup, so the field is read at click time.
        customerListView.setClickForClear(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customerListView.clearSearch(textWatcher);
            }
        });
    }

    /**
     * Add is shown only with the CUSTOMER permission, and Ponta only when its integration is
     * enabled. Ponta is also hidden whenever the list was opened to pick an installment customer,
     * whatever the configuration says.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.customer_list, menu);
        MenuItem itemAdd = menu.findItem(R.id.action_add);
        MenuItem menuPontaCustomer = menu.findItem(R.id.action_ponta_customer);

        if (HelperPermission.validatePermission(this, HelperPermission.Permission.CUSTOMER)) {
            itemAdd.setVisible(true);
        } else {
            itemAdd.setVisible(false);
        }

        boolean isPontaEnabled = ControllerIntegrationPonta.getConfigurations(this).isEnabled();
        if (isPontaEnabled) {
            menuPontaCustomer.setVisible(true);
        } else {
            menuPontaCustomer.setVisible(false);
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            boolean isChooseInstallmentCustomer = extras.getBoolean("choose_customer_installment", false);
            if (isChooseInstallmentCustomer) {
                menuPontaCustomer.setVisible(false);
            }

        }

        return true;
    }

    /**
     * Home returns true at once. The other handled items act and then fall through to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {

            // Opens the scanner dialog with this activity as callback. A scan arrives in result(),
            // which ends the activity.
            case R.id.action_qr :

                DialogScanner_.builder()
                        .build()
                        .setCallback(this)
                        .show(getSupportFragmentManager(), "");
                break;


            case R.id.action_add:
                addCustomer();
                break;
            case android.R.id.home:
                onBackPressed();
                return true;
            // Opens the Ponta scan screen. Its result is handled under SCAN_CUSTOMER_PONTA in
            // onActivityResult.
            case R.id.action_ponta_customer:
                Intent intent = new Intent(CustomerListActivity.this, ScanPontaCustomerActivity.class);
                startActivityForResult(intent, SCAN_CUSTOMER_PONTA);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs setup on every resume, after onCreate already ran it once. The list is rebuilt from the
     * local store and the permission re-read each time the screen returns to the front.
     * isIntentToPayOrder is an inherited flag set true here.
     */
    @Override
    public void onResume() {
        super.onResume();
        isIntentToPayOrder = true;
        setup();
    }

    /**
     * A failed loyalty request still opens the detail dialog for the stashed row, without points.
     * Errors from the city request are not handled here.
     */
    @Override
    public void onError(Object error, HttpRequest httpRequest) {
        if (httpRequest instanceof ConGetCustomerPoint) {
            showCustomerDetailDialog(customerPos, modelCustomerClicked, null);
        }
    }

    @Override
    public void onMessageSuccess(String message) {

    }

    @Override
    public void onSuccessNull() {

    }

    /**
     * Routes by response type. A city response fills the session cache. A loyalty response opens
     * the detail dialog, with its points, for the row stashed in onClickCustomerCH.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onSuccessWithData(Object object) {
        if (object instanceof ResponseCityCustomer) {
            ResponseCityCustomer responseCityCustomer = (ResponseCityCustomer) object;
            // Raw ArrayList cast, which is why the method carries the unchecked-warning
            // suppression.
            sessionCity.setListCity((ArrayList) responseCityCustomer.getData());
        } else if (object instanceof ResponseGetCustomerLoyalty) {
            ResponseGetCustomerLoyalty responseGetCustomerLoyalty = (ResponseGetCustomerLoyalty) object;
            showCustomerDetailDialog(customerPos, modelCustomerClicked, responseGetCustomerLoyalty.getData());

        }
    }

    @Override
    public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest httpRequest, String httpRequestName) {

    }

    /**
     * Closes the current dialog and returns id, name and points as a CUSTOMER_CHOOSE result. No
     * UUID is included and nothing is written to HelperSetting. uploadCustomer calls it when it is
     * given no callback.
     */
    private void attachCustomer(int customerID, String customerName, long customerPoint) {
        dialog.dismiss();
        Intent mIntent = new Intent();
        mIntent.putExtra("customerID", customerID);
        mIntent.putExtra("customerName", customerName);
        mIntent.putExtra("customerPoint", customerPoint);
        setResult(CUSTOMER_CHOOSE, mIntent);
        finish();
    }

    /**
     * Pads date parts to two digits for values below 10: 7 gives 07 and 12 gives 12.
     */
    private String beautifyNumber(int number) {
        if (number < 10) {
            return "0" + number;
        } else {
            return number + "";
        }
    }

    /**
     * Checks every field before returning, so all invalid fields are marked in one pass. The name
     * must be non-empty, the phone 5 to 15 characters long (1234 fails, 12345 passes), and an
     * email, if given, must match the platform email pattern. On any failure the form scrolls to
     * the top. The edit dialog also passes its EditCustomerViewTablet here, so that type must stay
     * assignable to AddCustomerViewTablet.
     */
    private boolean customerValidation(ModelCustomer modelCustomer, AddCustomerViewTablet addCustomerViewTablet) {
        boolean isFinished = true;
        if (TextUtils.isEmpty(modelCustomer.getName())) {
            isFinished = false;
            addCustomerViewTablet.setErrorName();
        }
        if (TextUtils.isEmpty(modelCustomer.getPhone()) || modelCustomer.getPhone().length() < 5 || modelCustomer.getPhone().length() > 15) {
            isFinished = false;
            addCustomerViewTablet.setErrorPhone();
        }
        if (modelCustomer.getEmail() != null && modelCustomer.getEmail().length() > 0) {
            if (!validEmail(modelCustomer.getEmail())) {
                isFinished = false;
                addCustomerViewTablet.setErrorEmail();
            }
        }
        if (!isFinished) {
            addCustomerViewTablet.scrollTo(0, 0);
        }
        return isFinished;
    }

    /**
     * Hides the soft keyboard using the window token of any view in that window. Callers pass the
     * dialog's view or the tapped view.
     */
    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Builds and shows the tablet add dialog. Any open dialog is dismissed first because the
     * dialog field is shared, and the date picker field is replaced so birth-date taps fill this
     * form.
     */
    private void showCustomerAddDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        dialog = DialogUtils.createAlertDialog(this, "", "", null);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        LayoutInflater factory = LayoutInflater.from(this);
        final View view = factory.inflate(R.layout.dialog_customer_add, null);

        // Width is 45 percent of the longer screen side. deviceHeight is set in onCreate on
        // tablets, the only devices that reach this dialog.
        int dialogWidth = (int) (deviceHeight * 0.45);
        view.setLayoutParams(new RecyclerView.LayoutParams(dialogWidth, RecyclerView.LayoutParams.WRAP_CONTENT));
        final AddCustomerViewTablet addCustomerTablet = (AddCustomerViewTablet) view.findViewById(R.id.addCustomerTablet);
        final TextView tvSave = (CustomTextView) view.findViewById(R.id.tvSave);
        ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
        CustomTextView ctvTitle = (CustomTextView) view.findViewById(R.id.ctvTitle);
        EditText edtMemberID = (EditText) view.findViewById(R.id.edtMemberID);

        ctvTitle.setText(getString(R.string.tambah_pelanggan));

        // Customer types come from the local repository only; no network fetch happens here.
        CustomerTypeRepository customerTypeRepository = CustomerTypeRepository.getInstance(this);
        ArrayList<CustomerType> customerTypes = customerTypeRepository.getAllFromLocal();
        addCustomerTablet.setCustomerTypeList(customerTypes);

        // The form's own save callback is left empty, because saving is driven by the tvSave click
        // handler below.
        addCustomerTablet.setListener(new CallbackAddCustomer() {
            @Override
            public void onDateClicked(View v) {
                hideKeyboard(v);
                datePickerDialog.show();
            }

            @Override
            public void onSaveCustomer(View v, ModelCustomer modelCustomer) {

            }
        });


        // Save disables the button at once to block repeated taps, then re-enables it. When
        // validation fails this happens immediately, since enableDelay stays 0; when a request was
        // sent it happens after enableDelay.
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                long enableDelay = 0L;
                ModelCustomer addCustomerModel = addCustomerTablet.createCustomer();
                if (customerValidation(addCustomerModel, addCustomerTablet)) {
                    // Fills the fields the form does not collect before upload: the operator id
                    // from settings, active set to true, company id 0, an empty UUID and a zero
                    // registration time.
                    addCustomerModel.setUserId(HelperSetting.getOpId(CustomerListActivity.this));
                    addCustomerModel.setActive(true);
                    addCustomerModel.setCompanyId("0");
                    addCustomerModel.setUuid("");
                    addCustomerModel.setRegisteredTimestamp(0L);

                    // V2 users create through HttpConnectionManager, where edtMemberID can receive
                    // a server error for the member id. Other users go through the Volley upload,
                    // which on success reloads the list and opens the new customer's details.
                    if (HelperSetting.isV2User(CustomerListActivity.this)) {
                        uploadCustomerV2(addCustomerModel, view, edtMemberID);
                    } else {
                        uploadCustomerV1(addCustomerModel, view);
                    }
                    // A submitted customer keeps Save disabled for 3 seconds, as the edit form does.
                    enableDelay = TimeUnit.SECONDS.toMillis(3);
                }
                // Posted through the androidannotations UiThreadExecutor with an empty id, so the
                // button update runs on the UI thread after enableDelay milliseconds.
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        v.setEnabled(true);
                    }
                }, enableDelay);
            }
        });

        // Close hides the keyboard using the dialog view before dismissing, so the keyboard does
        // not stay up after the dialog is gone.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.ivClose) {
                    hideKeyboard(view);
                    dialog.dismiss();
                }
            }
        });

        dialog.setView(view);
        // DatePicker months start at 0, hence month + 1. Day 5 of month index 2 is written as
        // 05-03 followed by the year.
        DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                addCustomerTablet.setBirthDate(beautifyNumber(dayOfMonth) + "-" + beautifyNumber(month + 1) + "-" + year);
            }
        };
        Calendar c = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this, mDateSetListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * Builds and shows the tablet detail dialog, which holds both a read-only detail view and an
     * edit form, toggled in place. pos is the list row to refresh after an edit, or -1 when the
     * dialog opens right after a create. loyalty is null when points were not fetched or the
     * request failed.
     */
    private void showCustomerDetailDialog(final int pos, final ModelCustomer customer, ModelCustomer loyalty) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        dialog = DialogUtils.createAlertDialog(this, "", "", null);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        LayoutInflater factory = LayoutInflater.from(this);
        final View view = factory.inflate(R.layout.dialog_customer_detail, null);

        int dialogWidth = (int) (deviceHeight * 0.45);
        view.setLayoutParams(new RecyclerView.LayoutParams(dialogWidth, RecyclerView.LayoutParams.WRAP_CONTENT));
        final CustomerDetailViewTablet cdvDetail = (CustomerDetailViewTablet) view.findViewById(R.id.cdvDetail);
        final EditCustomerViewTablet ecvEdit = (EditCustomerViewTablet) view.findViewById(R.id.ecvEdit);
        final ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
        final CustomTextView ctvTitle = (CustomTextView) view.findViewById(R.id.ctvTitle);
        final CustomTextView tvSave = (CustomTextView) view.findViewById(R.id.tvSave);
        final EditText edtMemberID = (EditText) view.findViewById(R.id.edtMemberID);

        CustomerTypeRepository customerTypeRepository = CustomerTypeRepository.getInstance(this);
        ArrayList<CustomerType> customerTypes = customerTypeRepository.getAllFromLocal();
        ecvEdit.setContent(customer, customerTypes);
        ecvEdit.setListener(new CallbackAddCustomer() {
            @Override
            public void onDateClicked(View v) {
                datePickerDialog.show();
            }

            @Override
            public void onSaveCustomer(View v, ModelCustomer modelCustomer) {


            }
        });

        // The initial is the first character of the untrimmed name, so a name starting with a
        // space gives a space. Blank or null names give an empty initial.
        String initial = "";
        if (customer.getName() != null && customer.getName().trim().length() != 0) {
            initial = customer.getName().charAt(0) + "";
        }

        // Points are shown only when positive. customerPoint is set here so that choosing from
        // this dialog passes them on, and it is reset to 0 without loyalty data so points from an
        // earlier customer are not reused.
        if (loyalty != null) {
            cdvDetail.setVisibilityPoint(loyalty.getLoyalty().getData().getPoint() <= 0 ? View.GONE : View.VISIBLE);
            cdvDetail.setTvCustomerPoint(String.valueOf(loyalty.getLoyalty().getData().getPoint()));
            customerPoint = loyalty.getLoyalty().getData().getPoint();
        } else {
            customerPoint = 0;
        }
        cdvDetail.setInitial(initial);
        cdvDetail.setCustomerName(getString(customer.getName()));
        cdvDetail.setPhone(getString(customer.getPhone()));
        cdvDetail.setEmail(getString(customer.getEmail()).length() > 0 ? getString(customer.getEmail()) : getString(R.string.email_tidak_terdaftar));
        // The type name is shown only when the customer has a type id, the local repository knows
        // that id, and the name is non-empty. Otherwise the view keeps its default.
        if (!TextUtils.isEmpty(customer.getCustomerTypeId())) {
            CustomerType customerType = CustomerTypeRepository.getInstance(this).get(customer.getCustomerTypeId());
            if (customerType != null) {
                if (!TextUtils.isEmpty(customerType.getName())) {
                    cdvDetail.setCustomerType(customerType.getName());
                }
            }
        }
        // V2 accounts show the member id, others the barcode.
        cdvDetail.setMemberID(getString(HelperSetting.isV2User(this) ? customer.getMemberId() : customer.getBarcode()));
        // For V2, the gender text is mapped onto the customer object in place: male becomes MALE
        // and any other non-null text becomes FEMALE, while null leaves the existing type. The
        // display below uses the R.string.pria label only for MALE, and R.string.wanita for
        // anything else, including an unset type.
        if (HelperSetting.isV2User(this)) {
            if (customer.getGender() != null) {
                customer.setGenderType(customer.getGender().equals("male") ? GENDER.MALE : GENDER.FEMALE);
            }
        }
        cdvDetail.setGender(getString(customer.getGenderType() == GENDER.MALE ? getResources().getString(R.string.pria) : getResources().getString(R.string.wanita)));
        cdvDetail.setBirthDate(getString(customer.getBirthDate()));
        cdvDetail.setAddress(getString(customer.getAddress()));
        cdvDetail.setNotes(customer.getNote());

        // Choose follows the same routing as a choice returned by a child screen in
        // onActivityResult. currentOrderIdCustomer is set first in every case. Launch extras with
        // the flag lead to installment setup, no extras lead to a direct CUSTOMER_CHOOSE result
        // with id, UUID, name and points, and extras without the flag lead to nothing further.
        cdvDetail.setListener(new CallbackDetailCustomer() {
            @Override
            public void onChooseCustomer(View v) {
                hideKeyboard(v);
                dialog.dismiss();
                Bundle extras = getIntent().getExtras();

                HelperSetting.currentOrderIdCustomer = String.valueOf(customer.getId());

                if (extras != null) {
                    boolean isChooseInstallmentCustomer = extras.getBoolean("choose_customer_installment", false);
                    if (isChooseInstallmentCustomer) {
                        Intent intent;
                        if (getResources().getBoolean(R.bool.is_tablet)) {
                            intent = new Intent(CustomerListActivity.this, InstallmentSetupTabletActivity.class);
                        } else {
                            intent = new Intent(CustomerListActivity.this, InstallmentSetupActivity.class);
                        }
                        HelperSetting.customerId = customer.getId();
                        HelperSetting.customerUUID = customer.getUuid();
                        HelperSetting.customerName = customer.getName();
                        HelperSetting.customerPoint = customerPoint;
                        intent.putExtras(extras);
                        startActivityForResult(intent, PayOrderActivityV2.REQUEST_INSTALLMENT);
                    }
                } else {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("customerID", customer.getId());
                    mIntent.putExtra("customerUUID", customer.getUuid());
                    mIntent.putExtra("customerName", customer.getName());
                    mIntent.putExtra("customerPoint", customerPoint);
                    HelperSetting.customerId = customer.getId();
                    HelperSetting.customerUUID = customer.getUuid();
                    HelperSetting.customerName = customer.getName();
                    HelperSetting.customerPoint = customerPoint;
                    setResult(CUSTOMER_CHOOSE, mIntent);
                    finish();
                }
            }
        });

        // Edit swaps the detail view for the edit form, shows Save and turns close into a back
        // arrow. Without the CUSTOMER permission, only a toast appears.
        cdvDetail.setListenerTablet(new CallbackDetailCustomerTablet() {
            @Override
            public void onClickEditCustomer() {
                if (isManageCustomer) {
                    tvSave.setVisibility(View.VISIBLE);
                    ivClose.setImageResource(R.drawable.ic_arrow_left);
                    ctvTitle.setText(getString(R.string.ubah_pelanggan));
                    ecvEdit.setVisibility(View.VISIBLE);
                    cdvDetail.setVisibility(View.GONE);
                } else {
                    Toast.makeText(CustomerListActivity.this, getString(R.string.invalid_permission), Toast.LENGTH_SHORT).show();
                }
            }
        });

        ctvTitle.setText(getString(R.string.detail_pelanggan));

        // Save in edit mode is disabled for a fixed 3 seconds, posted before validation. It
        // therefore comes back even when validation fails or the request is still running.
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);

                final Handler in = new Handler();
                in.postDelayed(() -> v.setEnabled(true), TimeUnit.SECONDS.toMillis(3));

                ModelCustomer editCustomerModel = ecvEdit.createCustomer();
                if (customerValidation(editCustomerModel, ecvEdit)) {
                    editCustomerModel.setUserId(HelperSetting.getOpId(CustomerListActivity.this));
                    editCustomerModel.setActive(true);

                    // V2 users update through HttpConnectionManager, others through the Volley
                    // upload. On success, both refresh the row at pos and return the dialog to the
                    // detail view.
                    if (HelperSetting.isV2User(CustomerListActivity.this)) {
                        updateCustomerV2(editCustomerModel, pos, view, tvSave, cdvDetail, ivClose, ctvTitle, ecvEdit, edtMemberID);
                    } else {
                        updateCustomer(editCustomerModel, pos, view, tvSave, cdvDetail, ivClose, ctvTitle, ecvEdit);
                    }
                }
            }
        });
        // Close has two roles. In detail view it dismisses the dialog. In edit view it acts as
        // back, restoring the detail view, Save visibility, icon and title without saving.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.ivClose) {
                    hideKeyboard(view);
                    if (cdvDetail.getVisibility() == View.VISIBLE) {
                        dialog.dismiss();
                    } else {
                        tvSave.setVisibility(View.GONE);
                        ivClose.setImageResource(R.drawable.ic_close_black_24dp);
                        ctvTitle.setText(getString(R.string.detail_pelanggan));
                        cdvDetail.setVisibility(View.VISIBLE);
                        ecvEdit.setVisibility(View.GONE);
                    }
                }
            }
        });

        dialog.setView(view);
        DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                ecvEdit.setBirthDate(beautifyNumber(dayOfMonth) + "-" + beautifyNumber(month + 1) + "-" + year);
            }
        };
        Calendar c = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this, mDateSetListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Skips showing when the activity is finishing. This method can run from a network
        // callback after the user has left, and adding a window to a finishing activity can fail.
        boolean isFinishing = isFinishing();
        if (!isFinishing) {
            dialog.show();
        }
    }

    /**
     * Sends an edit for V2 users, and success arrives as onSuccessNull. It updates the local store
     * only for a customer with a positive id and refreshes the list row unless pos is -1. It then
     * refills the detail view from the edited model and switches back to it.
     */
    private void updateCustomerV2(final ModelCustomer modelCustomer, final int pos, final View view, final CustomTextView tvSave, final CustomerDetailViewTablet cdvDetail, final ImageView ivClose, final CustomTextView ctvTitle, final EditCustomerViewTablet ecvEdit, EditText edtMemberID) {
        HttpConnectionManager httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager()
                .setShowError(false)
                .setContext(this)
                .setConnectionListener(new ConnectionListener() {
                    @Override
                    public void onSuccessNull() {
                        if (modelCustomer.getId() > 0) {
                            controllerCustomer.updateCustomer(modelCustomer);
                            if (pos != -1) {
                                customerListView.updateItemAtPosition(pos, modelCustomer);
                            }
                        }
                        hideKeyboard(view);
                        tvSave.setVisibility(View.GONE);
                        String initial = "";
                        if (modelCustomer.getName() != null && modelCustomer.getName().trim().length() != 0) {
                            initial = modelCustomer.getName().charAt(0) + "";
                        }
                        cdvDetail.setInitial(initial);
                        cdvDetail.setCustomerName(getString(modelCustomer.getName()));
                        cdvDetail.setPhone(getString(modelCustomer.getPhone()));
                        cdvDetail.setEmail(getString(modelCustomer.getEmail()).length() > 0 ? getString(modelCustomer.getEmail()) : getString(R.string.email_tidak_terdaftar));
                        cdvDetail.setMemberID(HelperSetting.isV2User(CustomerListActivity.this.getApplicationContext()) ? modelCustomer.getMemberId() : getString(modelCustomer.getBarcode()));
                        cdvDetail.setGender(getString(modelCustomer.getGenderType() == GENDER.MALE ? getResources().getString(R.string.pria) : getResources().getString(R.string.wanita)));
                        cdvDetail.setBirthDate(getString(modelCustomer.getBirthDate()));
                        cdvDetail.setAddress(getString(modelCustomer.getAddress()));
                        cdvDetail.setNotes(modelCustomer.getNote());
                        ivClose.setImageResource(R.drawable.ic_close_black_24dp);
                        ctvTitle.setText(getString(R.string.detail_pelanggan));
                        cdvDetail.setVisibility(View.VISIBLE);
                        ecvEdit.setVisibility(View.GONE);
                    }

                    @Override
                    public void onMessageSuccess(String message) {

                    }

                    @Override
                    public void onSuccessWithData(Object object) {

                    }

                    // Errors are first parsed as a ModelCustomer, and a non-empty memberId there
                    // is shown as the member-id field's error on edtMemberID. Otherwise a general
                    // message, if there is one, appears in an error dialog; an empty message is
                    // dropped.
                    @Override
                    public void onError(Object error, HttpRequest httpRequest) {
                        ModelCustomer modelCustomerAdd = null;
                        try {
                            modelCustomerAdd = new Gson().fromJson((String) error, ModelCustomer.class);
                        } catch (JsonSyntaxException e) {
                            // the error body is not a customer payload
                        }
                        if (modelCustomerAdd != null && !TextUtils.isEmpty(modelCustomerAdd.getMemberId())) {
                            utilsLayout.setError(edtMemberID, modelCustomerAdd.getMemberId());
                        } else {
                            String errorMessage = HttpConnectionManager.getErrorMessage(error);
                            if (TextUtils.isEmpty(errorMessage)) {
                                return;
                            }
                            Dialogmanager dialogmanager = new Dialogmanager();
                            dialogmanager.errorDialog(errorMessage, getApplicationContext());
                        }
                    }

                    @Override
                    public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest httpRequest, String httpRequestName) {

                    }
                });

        httpConnectionManager.updateCustomer(modelCustomer);
    }

    /**
     * Edit for non-V2 users through the Volley upload. The callback refreshes the row unless pos
     * is -1, then refills the detail view from the model it is given, which carries the existing
     * id.
     */
    private void updateCustomer(final ModelCustomer modelCustomer, final int pos, final View view, final CustomTextView tvSave, final CustomerDetailViewTablet cdvDetail, final ImageView ivClose, final CustomTextView ctvTitle, final EditCustomerViewTablet ecvEdit) {
        uploadCustomer(modelCustomer, new CallbackUploadRequest() {
            @Override
            public void onRefreshEditedCustomer(ModelCustomer modelCustomerAdd) {
                if (pos != -1) {
                    customerListView.updateItemAtPosition(pos, modelCustomerAdd);
                }
                hideKeyboard(view);
                tvSave.setVisibility(View.GONE);
                String initial = "";
                if (modelCustomerAdd.getName() != null && modelCustomerAdd.getName().trim().length() != 0) {
                    initial = modelCustomerAdd.getName().charAt(0) + "";
                }
                cdvDetail.setInitial(initial);
                cdvDetail.setCustomerName(getString(modelCustomerAdd.getName()));
                cdvDetail.setPhone(getString(modelCustomerAdd.getPhone()));
                cdvDetail.setEmail(getString(modelCustomerAdd.getEmail()).length() > 0 ? getString(modelCustomerAdd.getEmail()) : getString(R.string.email_tidak_terdaftar));
                cdvDetail.setMemberID(HelperSetting.isV2User(CustomerListActivity.this.getApplicationContext()) ? modelCustomerAdd.getMemberId() : getString(modelCustomerAdd.getBarcode()));
                cdvDetail.setGender(getString(modelCustomerAdd.getGenderType() == GENDER.MALE ? getResources().getString(R.string.pria) : getResources().getString(R.string.wanita)));
                cdvDetail.setBirthDate(getString(modelCustomerAdd.getBirthDate()));
                cdvDetail.setAddress(getString(modelCustomerAdd.getAddress()));
                cdvDetail.setNotes(modelCustomerAdd.getNote());
                ivClose.setImageResource(R.drawable.ic_close_black_24dp);
                ctvTitle.setText(getString(R.string.detail_pelanggan));
                cdvDetail.setVisibility(View.VISIBLE);
                ecvEdit.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Create for non-V2 users. After upload the whole list is reloaded from the local store. The
     * add dialog is then replaced by a detail dialog for the created customer, with pos -1 and no
     * points.
     */
    private void uploadCustomerV1(final ModelCustomer modelCustomer, final View view) {
        uploadCustomer(modelCustomer, new CallbackUploadRequest() {
            @Override
            public void onRefreshEditedCustomer(ModelCustomer modelCustomer) {
                List<ModelCustomer> mCustomers = controllerCustomer.getAllCustomersOrderByName();
                if (mCustomers != null) {
                    customerListView.setAdapter(mCustomers);
                    if (mCustomers.size() == 0) {
                        customerListView.setEmpty(true);
                    } else {
                        customerListView.setEmpty(false);
                    }
                }
                hideKeyboard(view);
                dialog.dismiss();
                showCustomerDetailDialog(-1, modelCustomer, null);
            }
        });
    }

    /**
     * Create for V2 users. The customer returned by the server is stored locally and given the
     * local id from createCustomer; then the list is reloaded and the detail dialog opened for it.
     * Responses of other types are ignored, and errors are handled as in updateCustomerV2.
     */
    private void uploadCustomerV2(final ModelCustomer modelCustomer, final View view, final EditText edtMemberID) {
        HttpConnectionManager httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager()
                .setShowError(false)
                .setContext(this)
                .setConnectionListener(new ConnectionListener() {
                    @Override
                    public void onSuccessWithData(Object object) {
                        if (object instanceof ResponseCreateCustomer) {
                            ResponseCreateCustomer responseCreateCustomer = (ResponseCreateCustomer) object;
                            ModelCustomer modelCustomers = responseCreateCustomer.getData();
                            modelCustomers.setId(controllerCustomer.createCustomer(modelCustomers).getId());

                            List<ModelCustomer> mCustomers = controllerCustomer.getAllCustomersOrderByName();
                            if (mCustomers != null) {
                                customerListView.setAdapter(mCustomers);
                                if (mCustomers.size() == 0) {
                                    customerListView.setEmpty(true);
                                } else {
                                    customerListView.setEmpty(false);
                                }
                            }
                            hideKeyboard(view);
                            dialog.dismiss();
                            showCustomerDetailDialog(-1, modelCustomers, null);
                        }
                    }

                    @Override
                    public void onSuccessNull() {

                    }

                    @Override
                    public void onMessageSuccess(String message) {

                    }

                    @Override
                    public void onError(Object error, HttpRequest httpRequest) {
                        ModelCustomer modelCustomerAdd = null;
                        try {
                            modelCustomerAdd = new Gson().fromJson((String) error, ModelCustomer.class);
                        } catch (JsonSyntaxException e) {
                            // the error body is not a customer payload
                        }
                        if (modelCustomerAdd != null && !TextUtils.isEmpty(modelCustomerAdd.getMemberId())) {
                            utilsLayout.setError(edtMemberID, modelCustomerAdd.getMemberId());
                        } else {
                            String errorMessage = HttpConnectionManager.getErrorMessage(error);
                            if (TextUtils.isEmpty(errorMessage)) {
                                return;
                            }
                            Dialogmanager dialogmanager = new Dialogmanager();
                            dialogmanager.errorDialog(errorMessage, getApplicationContext());
                        }
                    }

                    @Override
                    public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest httpRequest, String httpRequestName) {

                    }
                });

        httpConnectionManager.createCustomer(modelCustomer);
    }

    /**
     * Volley upload shared by V1 create and edit. Without the CUSTOMER permission or without
     * internet it only shows a toast and sends nothing. The customer goes as JSON in the member
     * form field of a POST (method 1), with account, location, device and user details in the
     * query string. The loading dialog stays up until a response or error arrives.
     */
    private void uploadCustomer(final ModelCustomer modelCustomer, final CallbackUploadRequest callbackUploadRequest) {
        if (!HelperPermission.validatePermission(this, HelperPermission.Permission.CUSTOMER)) {
            Toast.makeText(this, getString(R.string.invalid_permission), Toast.LENGTH_LONG).show();
            return;
        }

        String strUrl = "https://my.pos.example/api/addCustomer?" +
                "token=" + HelperSetting.getToken(this) +
                "&location_id=" + HelperSetting.getLocation(this) +
                "&device_id=" + HelperSetting.getDevice(this) +
                "&user_id=" + HelperSetting.getUserId(this) +
                "&email=" + HelperSetting.getEmailUrlEncode(this);
        if (HelperConnection.isInternetAvailable(this)) {
            final StringRequest customerRequest = new StringRequest(1, strUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String res) {
                    try {
                        JSONObject jObj = new JSONObject(res);
                        // On success the server's customer is decoded and stored locally. Id 0 on
                        // the form model means a new customer: a local row is created and its id
                        // and member id are copied onto the form model. Otherwise the existing
                        // local row is updated under the form model's id. The form model, not the
                        // decoded one, is then handed on.
                        if (jObj.getBoolean("status")) {
                            String customerString = jObj.getString("customer");
                            ModelCustomer customerTmp = ControllerCustomer.decodeCustomerFromJson(customerString);
                            ControllerCustomer controllerCustomer = new ControllerCustomer(CustomerListActivity.this);
                            if (modelCustomer.getId() == 0) {
                                customerTmp = controllerCustomer.createCustomer(customerTmp);
                                modelCustomer.setId(customerTmp.getId());
                                modelCustomer.setMemberId(customerTmp.getMemberId());
                                Toast.makeText(CustomerListActivity.this, "Pelanggan berhasil disimpan.", Toast.LENGTH_SHORT).show();
                            } else {
                                customerTmp.setId(modelCustomer.getId());
                                controllerCustomer.updateCustomer(customerTmp);
                            }
                            // With no callback, the customer is returned straight to the caller
                            // via attachCustomer, using whatever customerPoint holds.
                            if (callbackUploadRequest == null) {
                                attachCustomer(modelCustomer.getId(), modelCustomer.getName(), customerPoint);
                            } else {
                                callbackUploadRequest.onRefreshEditedCustomer(modelCustomer);
                            }
                        } else {
                            // A message equal to the device-unassigned resource logs out and
                            // starts LoginActivity in a fresh task with the unassigned flag. Any
                            // other failure message is only shown.
                            if (jObj.getString("message").equals(getString(R.string.api_device_unassigned_message))) {
                                HelperSetting.logout(CustomerListActivity.this);
                                Toast.makeText(CustomerListActivity.this, getString(R.string.device_unassigned), Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.putExtra("unassigned", true);
                                startActivity(intent);

                            } else {
                                // A failed create or edit only shows the server message.
                                String message = jObj.getString("message");
                                Toast.makeText(CustomerListActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Dismissed after each parsed response, and also in the catch block and
                        // the error listener below, so the loading dialog closes whether the
                        // request succeeded or failed.
                        mLoadingDialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mLoadingDialog.dismiss();
                        Toast.makeText(CustomerListActivity.this, getString(R.string.internal_server_error), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                // Network or HTTP failures show a generic toast and close the loading dialog;
                // nothing is stored.
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(CustomerListActivity.this, getString(R.string.internal_server_error), Toast.LENGTH_SHORT).show();
                    mLoadingDialog.dismiss();
                }
            }) {
                // The form body is built when Volley sends the request, so it encodes
                // modelCustomer as it is at that moment.
                @Override
                public Map<String, String> getParams() {
                    String customerStr = ControllerCustomer.encodeCustomerToJson(modelCustomer);
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("member", customerStr);
                    return params;
                }
            };

            // Cancelable, so the user can close the waiting dialog; no cancel listener is set, so
            // the request itself keeps running.
            mLoadingDialog.setMessage("Menyimpan data pelanggan. Silakan tunggu.");
            mLoadingDialog.setCancelable(true);
            mLoadingDialog.show();

            String TAG_REQUEST = "tag_upload_customer";
            // Queued on the application-wide Volley queue under a fixed tag.
            QuarerioApplication.getInstance().addToRequestQueue(customerRequest, TAG_REQUEST);
        } else {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Full match against the platform email pattern. customerValidation calls it only for
     * non-empty input.
     */
    private boolean validEmail(String text) {
        return Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    /**
     * Runs on the UI thread from the handler. An empty keyword lists every customer, otherwise the
     * keyword query is used, both ordered by name. The empty view follows the result size.
     */
    public void search(String s) {
        List customersByKeywordOrderByName;
        if (!TextUtils.isEmpty(s)) {
            customersByKeywordOrderByName = controllerCustomer.getCustomersByKeywordOrderByName(s);
        } else {
            customersByKeywordOrderByName = controllerCustomer.getAllCustomersOrderByName();
        }
        customerListView.setAdapter(customersByKeywordOrderByName);
        if (customersByKeywordOrderByName.size() == 0) {
            customerListView.setEmpty(true);
        } else {
            customerListView.setEmpty(false);
        }
    }

    /**
     * Rebuilds the list state; it is called from onCreate and from every onResume. It resets the
     * keyword and schedules one full search after DELAY_SEARCH. It also creates a new controller
     * and watcher, installs the layout manager, loads all customers at once and refreshes the
     * cached permission.
     */
    public void setup() {
        keyword = "";

        handler = new Handler();
        handler.postDelayed(mSearchCustomer, DELAY_SEARCH);

        controllerCustomer = new ControllerCustomer(this);

        // Registers this activity as the CallbackListCustomer, so row taps reach
        // onClickCustomerCH.
        customerListView = (CustomerListView) findViewById(R.id.customerListView);
        customerListView.setListener(this);

        // Each text change stores the new keyword and shows the clear button only for non-empty
        // text. It also restarts the debounce by removing and reposting the pending search, so
        // typing a then b quickly runs one search for ab 250 ms after the last key.
        textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString();

                if (key.length() > 0) {
                    customerListView.setVisibilityClear(View.VISIBLE);
                } else {
                    customerListView.setVisibilityClear(View.GONE);
                }

                keyword = key;

                handler.removeCallbacks(mSearchCustomer);
                handler.postDelayed(mSearchCustomer, DELAY_SEARCH);
            }
        };

        customerListView.addTextSearch(textWatcher);

        // After each layout, decides whether to show the fast scroller. It is hidden when nothing
        // is laid out (first position -1). When the top row is the first item, it shows only if
        // there are more items than fit: rows 0 to 9 visible means 10, so 25 items show it and 8
        // hide it. Scrolled positions leave it as it is.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                super.onLayoutChildren(recycler, state);
                final int firstVisibleItemPosition = findFirstVisibleItemPosition();

                switch (firstVisibleItemPosition) {
                    case -1:
                        customerListView.setVisiblityRvFastScroller(View.GONE);
                        break;
                    case 0:
                        final int lastItem = findLastVisibleItemPosition();
                        final int visibleItemCount = lastItem - firstVisibleItemPosition + 1;
                        final int totalItemCount = customerListView.getItemCount();
                        customerListView.setVisiblityRvFastScroller(totalItemCount > visibleItemCount ? View.VISIBLE : View.GONE);
                        break;
                    default:
                        break;
                }
            }
        };
        mLayoutManager.setAutoMeasureEnabled(false);
        customerListView.setLayoutManager(mLayoutManager);

        List<ModelCustomer> mCustomers = controllerCustomer.getAllCustomersOrderByName();
        if (mCustomers != null) {
            customerListView.setAdapter(mCustomers);
            if (mCustomers.size() == 0) {
                customerListView.setEmpty(true);
            } else {
                customerListView.setEmpty(false);
            }
        }

        // Read last, so the add and edit checks use the permission as of this setup run.
        isManageCustomer = HelperPermission.validatePermission(this, HelperPermission.Permission.CUSTOMER);
    }

    /**
     * Success hook for uploadCustomer. It is called after the local store has been updated, with
     * the form model carrying the local id.
     */
    public interface CallbackUploadRequest {
        void onRefreshEditedCustomer(ModelCustomer modelCustomer);
    }

    /**
     * Scanner callback. The scanned text is returned as the customer UUID, with KEY_METHOD true,
     * under CUSTOMER_CHOOSE, and the list closes without looking the customer up.
     */
    @Override
    public void result(String qrResult) {
        Intent intent = new Intent();
        intent.putExtra(KEY_CUSTOMER_UUID, qrResult);
        intent.putExtra(KEY_METHOD, true);
        setResult(CUSTOMER_CHOOSE, intent);
        finish();
    }

}
