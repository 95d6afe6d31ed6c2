/*
 * Handles sign-in for the point-of-sale app. On creation it reports any stored logout reason to
 * Crashlytics, can clear saved sessions, asks for location and notification permissions, and runs
 * a local data conversion before the login layout is shown. Credentials typed into LoginView
 * arrive through onLoginClicked and go to HttpConnectionManager. Its callbacks onSuccessWithData,
 * onError and unAuthorized then drive the rest: the user is stored, the quarerio values are
 * fetched and saved, and outlet selection opens. A separate Volley path, callTokenV1, posts the
 * same email and password fields directly, stores the token itself and opens LocationActivity.
 */
package com.quarerio.pos.facade;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.GoogleAnalytics;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.bean.BeanOrder;
import com.quarerio.pos.controller.ControllerItem;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.ControllerOrderList;
import com.quarerio.pos.controller.ControllerTable;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelItem;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.model.ModelTable;
import com.quarerio.pos.newpos.activity.ForgotPassActivity_;
import com.quarerio.pos.newpos.activity.GetOutletsActivity;
import com.quarerio.pos.newpos.activity.OnBoardActivity;
import com.quarerio.pos.newpos.activity.PosTwoBaseActivity;
import com.quarerio.pos.newpos.callbackview.CallbackLogin;
import com.quarerio.pos.newpos.data.DataRepository;
import com.quarerio.pos.newpos.dialog.DialogLoading;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.ModelLogFcm;
import com.quarerio.pos.newpos.model.request.RequestLogin;
import com.quarerio.pos.newpos.model.response.ResponseLogin;
import com.quarerio.pos.newpos.model.response.ResponseQuarerio;
import com.quarerio.pos.newpos.register.NewRegisterActivity;
import com.quarerio.pos.newpos.session.SessionDialogGps;
import com.quarerio.pos.newpos.session.SessionFCM;
import com.quarerio.pos.newpos.session.SessionUser;
import com.quarerio.pos.newpos.storage.SharedPreferenceProvider;
import com.quarerio.pos.newpos.utils.GpsTracker;
import com.quarerio.pos.newpos.utils.UtilsUser;
import com.quarerio.pos.newpos.view.LoginView;

import connection.rxconnection.connection.ExceptionHttpRequest;

import db.AuthSession;

import app.network.HttpRequest;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.google.gson.Gson;

import app.util.NotificationUtils;

import org.json.JSONException;

import permission.PermissionRequester;

import com.android.volley.toolbox.StringRequest;

import com.google.firebase.FirebaseApp;

/**
 * Registers itself as the listener for LoginView clicks and for HttpConnectionManager results, so
 * every request started here reports back to this same instance.
 */
public class LoginActivity extends PosTwoBaseActivity implements CallbackLogin {
    /**
     * Set in onLoginClicked and read later by callTokenV2, the Volley getParams and both success
     * handlers, which store email with the user; both stay null until the first login click.
     */
    private String email;
    private String password;
    private Context mContext;
    /**
     * Created only inside callTokenV1, so it can still be null when onDestroy runs; that is why
     * onDestroy checks it.
     */
    private DialogLoading mLoadingDialog;
    private PermissionRequester permissionRequester;
    public DataRepository mDataRepository;

    private HttpConnectionManager httpConnectionManager;
    /**
     * Allows one retry of a failed getQuarerio call; it is reset to false on each successful
     * login, so every login gets its own single retry.
     */
    private boolean quarerioRetried;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        HelperLog.d(new SessionFCM(this).toString());


        Intent intent = getIntent();
        // An intent carrying EXIT=true finishes at once and skips all setup, so mDataRepository
        // and httpConnectionManager are never assigned on that path.
        if (intent.getBooleanExtra("EXIT", false))
            finish();
        else {

            mDataRepository = DataRepository.getInstance(mContext);
            mDataRepository.resetSyncRequested();

            // Crashlytics setup sits inside this try so that a Firebase or JSON parsing failure is
            // only printed and the login screen still loads.
            try {
                FirebaseApp.initializeApp(mContext);

                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.setCrashlyticsCollectionEnabled(true);

                String fcReasonLogout = HelperSetting.getReasonLogout(this);
                // The saved logout reason is JSON; when Gson gives null, the user id and custom
                // keys stay unset but the raw reason is still recorded below.
                ModelLogFcm modelLogFcm = new Gson().fromJson(fcReasonLogout, ModelLogFcm.class);

                if (modelLogFcm != null) {
                    String fcUsername = modelLogFcm.getUsername();
                    String fcOutletName = modelLogFcm.getOutletName();
                    String fcDeviceName = modelLogFcm.getDeviceName();

                    crashlytics.setUserId(fcUsername);
                    crashlytics.setCustomKey("outlet_name", fcOutletName);
                    crashlytics.setCustomKey("device_name", fcDeviceName);
                }

                // Sent as a non-fatal on every launch where parsing did not throw, whether or not
                // a ModelLogFcm was produced; a parse exception jumps to the catch and nothing is
                // recorded.
                crashlytics.recordException(new Throwable(fcReasonLogout));

            } catch (Exception e) {
                e.printStackTrace();
            }

            // With CLEAN_DATA=true, the user, auth and GPS-dialog sessions are wiped before the
            // permission and migration steps below read anything.
            if (getIntent().getBooleanExtra("CLEAN_DATA", false)) {
                clearSharedPreference();
            }

            // Permission checks start before the layout exists; depending on the grant state they
            // either show the permission dialog or start GpsTracker straight away.
            initPermissionOS();

            // Created before the layout, so login and getQuarerio calls from view callbacks always
            // find a manager. This activity is the listener, so results come back through
            // onSuccessWithData, onError and unAuthorized.
            httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager().setContext(this).setConnectionListener(this);

            // Runs synchronously inside onCreate on every launch, before setContentView; the order
            // migration it contains is guarded by its own flag.
            operationV1();

            setContentView(R.layout.activity_login);

            LoginView loginView = findViewById(R.id.loginView);
            // From here on, clicks in the view reach the CallbackLogin methods of this activity.
            loginView.setListener(this);
            if (loginView.getToolBar() != null)
                setSupportActionBar(loginView.getToolBar());

            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(getString(R.string.title_activity_login));
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            // The is_phone resource decides the orientation: phones are locked to portrait and all
            // other devices to landscape.
            boolean isPhone = getResources().getBoolean(R.bool.is_phone);
            if (isPhone) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            // Sends one Login screen-view hit each time the activity is created.
            Tracker analyticsTracker = ((QuarerioApplication) getApplication()).getTracker(QuarerioApplication.TrackerName.APP_TRACKER);
            analyticsTracker.setScreenName("Login");
            analyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());

            Bundle extras = getIntent().getExtras();
            // The unassigned extra shows a warning that the user can only dismiss; show() sits in
            // a try because showing a dialog can throw when the window is not usable.
            boolean isDeviceUnassigned = extras != null && extras.getBoolean("unassigned");
            if (isDeviceUnassigned) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Peringatan!");
                builder.setMessage(getString(R.string.device_unassigned)).setCancelable(true)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog dialog = builder.create();
                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        // Only calls the base class; getIntent is not replaced, so EXIT, CLEAN_DATA or unassigned
        // extras on a later intent are not acted on.
        super.onNewIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop, so analytics counts the time this screen is
        // visible.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the soft keyboard hidden every time the screen resumes, including on return from
        // other screens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that view inflation for this activity passes
        // through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Posts email and password with Volley and handles the reply itself instead of using the
     * HttpConnectionManager callbacks. Without a connection it only shows the no-internet error. A
     * true status stores token, user id and email, records the creation time and verification
     * state, marks the user as non-v2 and opens LocationActivity. A false status or a network
     * error shows an error dialog.
     */
    private void callTokenV1() {
        if (HelperConnection.isInternetAvailable(mContext)) {
            // The dialog cannot be cancelled by the user, so it stays up until one of the response
            // branches dismisses it.
            mLoadingDialog = new DialogLoading(mContext);
            mLoadingDialog.setMessage("Sedang login. Silakan tunggu.");
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.show();


            // 1 = POST
            StringRequest paramStringRequest = new StringRequest(1, "https://pos.example/api/auth", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    JSONObject jsonObject;

                    try {
                        jsonObject = new JSONObject(response);

                        // A false status is shown to the user as a wrong email or password, with
                        // no further detail from the body.
                        if (jsonObject.getBoolean("status")) {
                            int intUserStatus = jsonObject.getInt("user_status");
                            HelperLog.d("LoginActivity User Status: " + intUserStatus);


                            HelperLog.d("login_request response received");

                            // Written to the same "Quarerio" preference file that operationV1 and
                            // the migration flag use.
                            SharedPreferences sp = getSharedPreferences("Quarerio", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putBoolean("init", false);
                            editor.putString("token", jsonObject.getString("token"));
                            editor.putInt("userid", jsonObject.getInt("id"));
                            editor.putString("email", email);
                            editor.apply();

                            String createdAt = jsonObject.getString("create_at");
                            // The account creation time from create_at is parsed and stored
                            // through HelperSetting for later use.
                            HelperSetting.setUserCreatedDatetime(mContext, HelperDate.parseString(createdAt));

                            mLoadingDialog.dismiss();
                            SharedPreferenceProvider.getInstance().setOnBoardActive(LoginActivity.this, false);

                            try {
                                boolean isVerificationEmail = false;
                                // Any non-zero user_status counts as verified email: user_status 0
                                // stores false, while 1 or 2 store true.
                                if (intUserStatus != 0) {
                                    isVerificationEmail = true;
                                }

                                SharedPreferenceProvider.getInstance().setVerificationEmail(LoginActivity.this, isVerificationEmail);
                            } catch (Exception e) {
                                // ignored
                            }

                            // This path always stores the user as non-v2, while the
                            // HttpConnectionManager path in onSuccessWithData stores true.
                            boolean isV2User = false;

                            HelperLog.d("LoginActivity", "onLoginClicked", "is_v2_user: " + isV2User);

                            HelperSetting.setV2User(mContext, isV2User);
                            Intent iLocation = new Intent(mContext, LocationActivity.class);
                            startActivity(iLocation);
                        } else {
                            mLoadingDialog.dismiss();
                            Dialogmanager dialogmanager = new Dialogmanager();
                            dialogmanager.errorDialog(getResources().getString(R.string.email_atau_password_salah), LoginActivity.this);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and HTTP failures come here instead of onResponse; the loading
                    // dialog is dismissed before the error dialog is shown.
                    mLoadingDialog.dismiss();
                    Dialogmanager dialogmanager = new Dialogmanager();
                    dialogmanager.errorDialog(error.getMessage(), LoginActivity.this);
                }
            }) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> map = new HashMap<>();
                    map.put("email", email);
                    map.put("password", password);
                    return map;
                }
            };

            HelperLog.d("login_request url: " + "https://pos.example/api/auth");

            QuarerioApplication.getInstance().addToRequestQueue(paramStringRequest, "login_request");
        } else {
            Dialogmanager dialogmanager = new Dialogmanager();
            dialogmanager.errorDialog(getString(R.string.no_internet), this);
        }
    }

    private void initPermissionOS() {
        // Must be created before setupPermissionGPS, which reads it at once;
        // onRequestPermissionsResult and the GPS permission dialog use the same instance.
        permissionRequester = new PermissionRequester(this);
        setupPermissionGPS();
    }

    private void setupPermissionGPS() {
        // Without location permission, a dialog that holds permissionRequester is shown and the
        // answer comes back through onRequestPermissionsResult. With permission, GpsTracker
        // reports to showDialogGPS and the notification permission is requested next.
        if (!permissionRequester.hasPermission()) {
            runOnUiThread(() -> new Dialogmanager().gpsDialogPermission(LoginActivity.this, permissionRequester));
        } else {
            new GpsTracker(this, this::showDialogGPS).getLocation();
            requestPermissionNotification();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the location request code is handled. A grant re-enters setupPermissionGPS, which
        // now takes the granted branch. A denial shows a notice, and the notification permission
        // is asked only after OK is tapped; if the activity is finishing, the notice is skipped
        // and no notification request follows.
        switch (requestCode) {
            case PermissionRequester.REQUEST_CODE_LOCATION:

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setupPermissionGPS();
                } else {
                    if (!isFinishing()) {
                        new AlertDialog.Builder(this)
                                .setTitle(R.string.attention)
                                .setMessage(R.string.gps_access_not_granted)
                                .setPositiveButton(android.R.string.ok,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                requestPermissionNotification();
                                            }
                                        })
                                .show();
                    }
                }
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;

            default:
                break;
        }

    }

    /**
     * Built at most once and reused, so repeated GpsTracker callbacks do not stack several GPS
     * dialogs; the isShowing check stops a second show.
     */
    private AlertDialog dialogGps;

    /**
     * Acts only when called with false; a true value does nothing. The show-again setting in
     * SessionDialogGps can suppress the dialog, and show() is guarded by isFinishing and a try
     * because showing on a closing window can throw.
     */
    private void showDialogGPS(boolean visible) {
        if (!visible) {
            SessionDialogGps sessionDialogGps = new SessionDialogGps(this);
            if (sessionDialogGps.isShowAgain()) {
                if (dialogGps == null)
                    dialogGps = new Dialogmanager().gpsDialog(this);
                if (dialogGps != null && !dialogGps.isShowing()) {
                    try {
                        if (!isFinishing())
                            dialogGps.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onMessageSuccess(String message) {
        super.onMessageSuccess(message);
    }

    @Override
    public void onError(Object object, HttpRequest httpRequest) {
        // A failed quarerio request is sent again once per login. Errors for any other response
        // type are ignored here.
        if (object instanceof ResponseQuarerio && !quarerioRetried) {
            quarerioRetried = true;
            getQuarerio();
        }
    }

    @Override
    public void onDestroy() {
        HelperLog.d("[LoginActivity] [onDestroy]");
        // Dismissing here keeps the loading dialog from outliving its window when the activity is
        // destroyed while a request is still pending.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        HelperLog.d("[LoginActivity] [onDetachedFromWindow]");
        super.onDetachedFromWindow();
    }

    @Override
    public void onBackClicked(View v) {
        Intent intent = new Intent(this, OnBoardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onLoginClicked(View view, String email, String password) {
        // The credentials are kept in fields because the login success handler later reads email
        // to store the user.
        this.email = email;
        this.password = password;
        this.callTokenV2();
    }

    public void callTokenV2() {
        // No connectivity check is made here; the result arrives later through onSuccessWithData,
        // onError or unAuthorized on this activity.
        httpConnectionManager.login(new RequestLogin().setUsername(email).setPassword(password));
    }

    @Override
    public void onSuccessWithData(Object response) {
        // After login, the FCM session is cleared, the user is marked v2 and user data is stored.
        // Quarerio values are then fetched, and when those arrive they are saved and outlet
        // selection opens.
        if (response instanceof ResponseLogin) {
            new SessionFCM(mContext).clear();
            HelperSetting.setV2User(this.mContext, true);
            UtilsUser utilsUser = new UtilsUser();
            ResponseLogin responseLogin = (ResponseLogin) response;
            utilsUser.setData(this, responseLogin, email);
            if (responseLogin.isOwner()) {
                responseLogin.isFirstTimeLogin();
            }//end owner
            // Reset before the request so that this login gets a fresh single retry in onError.
            quarerioRetried = false;
            getQuarerio();
        } else {
            // Any response that is neither ResponseLogin nor ResponseQuarerio falls through here
            // with no effect.
            if (response instanceof ResponseQuarerio) {

                // All three values are saved before outlet selection starts, so they are already
                // stored when GetOutletsActivity opens.
                HelperSetting.setQuarerio(mContext, ((ResponseQuarerio) response).getQuarerio());
                HelperSetting.setQuarerioA(mContext, ((ResponseQuarerio) response).getQuarerioA());
                HelperSetting.setQuarerioAc(mContext, ((ResponseQuarerio) response).getQuarerioAc());
                goToOutlet();
            }
        }
    }//end success

    private void goToOutlet() {
        // This activity is not finished here, so it stays on the back stack below outlet
        // selection.
        Intent iOutlets = new Intent(mContext, GetOutletsActivity.class);
        startActivity(iOutlets);
    }

    @Override
    public void onSuccessNull() {
        super.onSuccessNull();
    }

    @Override
    public void onBackPressed() {
        // Hardware back goes to onboarding in a cleared task instead of simply closing this
        // screen.
        onBackClicked(null);
    }

    @Override
    public void onEmailClicked(View view, ScrollView scrollView) {
        // Posting defers the scroll until after the current layout pass, so getBottom reads the
        // field's laid-out bottom edge, measured in its parent, and the ScrollView smoothly
        // scrolls vertically to that position.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, view.getBottom());
            }
        });
    }

    @Override
    public void onForgotPasswordClicked(View view) {
        ForgotPassActivity_.intent(this).start();
    }

    @Override
    public void onPasswordClicked(View view, ScrollView scrollView) {
        // Same deferred scroll as onEmailClicked, applied to the password field.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, view.getBottom());
            }
        });
    }

    @Override
    public void onRegisterClicked(View view) {
        startActivity(NewRegisterActivity.newInstance(this));
    }

    @Override
    public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest httpRequest, String description) {
        // Any unauthorized reply, whichever request caused it, is shown as a wrong email or
        // password; the description and request details are not used.
        Dialogmanager dialogmanager = new Dialogmanager();
        dialogmanager.errorDialog(getResources().getString(R.string.email_atau_password_salah), LoginActivity.this);
    }// end unauthorize

    private void getQuarerio() {
        httpConnectionManager.getQuarerio();
    }


    private void requestPermissionNotification() {
        // The request goes through runOnUiThread, so it runs on the main thread whichever thread
        // calls this, and only when the permission is missing.
        if (!NotificationUtils.hasNotificationPermission(this)) {
            runOnUiThread(()-> NotificationUtils.requestNotificationPermission(LoginActivity.this));
        }
    }


    /**
     * Converts data from the older local format. Old receipt printer name and address keys become
     * model and port keys. Stored orders and their cart items are copied into the database once,
     * guarded by the migrasi flag. Printer model names with several words are cut to their first
     * word.
     */
    private void operationV1() {
        String printerName = HelperSetting.getReceiptPrinterName(mContext);
        String printerАдрес = HelperSetting.getReceiptPrinterAddress(mContext);
        // Runs when either old key has a value; the manufacturer key is then always written, and
        // each old key is replaced only if it was set. Example: an address alone gives a port of
        // BT: followed by that address, and no model key is written.
        if (!TextUtils.isEmpty(printerName) || !TextUtils.isEmpty(printerАдрес)) {
            SharedPreferences sp = getSharedPreferences("Quarerio", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("receipt_printer_manufacturer", "Zonerich");
            if (!TextUtils.isEmpty(printerName)) {
                editor.putString("receipt_printer_model", printerName);
                editor.remove("receipt_printer_name");
            }
            if (!TextUtils.isEmpty(printerАдрес)) {
                editor.putString("receipt_printer_port", "BT:" + printerАдрес);
                editor.remove("receipt_printer_address");
            }
            editor.apply();
        }

        // Opened before the migration block and closed after it, on every path, including when no
        // migration runs.
        ControllerOrder coOrder = new ControllerOrder(mContext);
        coOrder.open();

        ControllerItem coItem = new ControllerItem(mContext);

        // Fills the static order list that getOrderList returns on the next line.
        ControllerOrderList.loadFromStorage(mContext);

        List<BeanOrder> orders = ControllerOrderList.getOrderList();
        HelperLog.d("orders.size: " + orders.size());

        // The flag is written only when at least one order was migrated, so with zero orders it
        // stays false and this check repeats on every launch.
        if (!HelperSetting.getMigrasi(mContext)) {
            // Jika terdapat order, maka lakukan migrasi data
            if (orders.size() > 0) {
                //Insert data order
                for (int i = 0; i < orders.size(); i++) {
                    BeanOrder order = orders.get(i);
                    // Orders marked removed are not inserted, but the cleanup loop below still
                    // deletes them from the old store.
                    if (!order.getIsRemoved()) {

                        ModelOrder modelOrder = new ModelOrder();
                        modelOrder.setServerId(order.getServerId());
                        modelOrder.setUserId(HelperSetting.getOwnerId(mContext));
                        modelOrder.setNumber(order.getNumber());
                        // Status mapping: VOID becomes 'v', PAID becomes 's', and any other status
                        // becomes 'p'.
                        if (order.getStatus() == BeanOrder.Status.VOID) {
                            modelOrder.setStatus('v');
                        } else {
                            if (order.getStatus() == BeanOrder.Status.PAID) {
                                modelOrder.setStatus('s');
                            } else {
                                modelOrder.setStatus('p');
                            }
                        }
                        // The payment is rounded with Math.round, while the discount, cash, card
                        // and change amounts use a plain long cast.
                        modelOrder.setPayment(Math.round(order.getPay()));
                        // Payment mapping: PAYUP, CARD and KARTUKU keep their own type strings,
                        // and every other method is stored as cash.
                        if (order.getPaymentMethod() == BeanOrder.PaymentMethod.PAYUP) {
                            modelOrder.setPaymentType("pay-up");
                        } else {
                            if (order.getPaymentMethod() == BeanOrder.PaymentMethod.CARD) {
                                modelOrder.setPaymentType("card");
                            } else {
                                if (order.getPaymentMethod() == BeanOrder.PaymentMethod.KARTUKU) {
                                    modelOrder.setPaymentType("kartuku");
                                } else {
                                    modelOrder.setPaymentType("cash");
                                }
                            }
                        }
                        modelOrder.setCartDiscount((long) order.getCartDiscount());
                        // Every migrated order gets percent as its cart discount unit, whatever
                        // the old order held.
                        modelOrder.setCartDiscountUnit(ModelCart.DiscountUnit.PERCENT);
                        modelOrder.setCash((long) order.getCash());
                        modelOrder.setCard((long) order.getCard());
                        modelOrder.setCardNumber("");
                        modelOrder.setCustomerEmail("");
                        modelOrder.setCustomerName("");
                        modelOrder.setCustomerPhone("");
                        modelOrder.setCustomerId(order.getCustomerId());
                        modelOrder.setChange((long) order.getChange());
                        modelOrder.setTimestamp(order.getTimestamp());
                        // Location, device and operator come from the current settings, not from
                        // the old order.
                        modelOrder.setLocationId((int) HelperSetting.getLocation(mContext));
                        modelOrder.setDeviceId((int) HelperSetting.getDevice(mContext));
                        modelOrder.setOperatorId(HelperSetting.getUserId(mContext));
                        modelOrder.setReconciled(order.getReconciled() != 0);
                        modelOrder.setUploaded(false);
                        modelOrder.setUuid("");
                        // The order returned by the controller supplies the database id that links
                        // each cart item inserted below to its order.
                        ModelOrder newOrder = coOrder.createOrder(modelOrder);

                        //Insert data item pada order
                        List<BeanCartItem> items = order.getCartItemList();
                        HelperLog.d("items.size: " + items.size());
                        for (int j = 0; j < items.size(); j++) {
                            BeanCartItem item = items.get(j);
                            ModelItem modelItem = new ModelItem();
                            modelItem.setOrderId(newOrder.getId());
                            // Both ids are parsed in one try: if the product id is not numeric the
                            // promo id is skipped too, and if only the promo id fails the product
                            // id is kept.
                            try {
                                modelItem.setProductId(Integer.parseInt(item.getProduct_id()));
                                modelItem.setPromoId(Integer.parseInt(item.getPromoId()));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            // Type mapping: DISCOUNT, FREE_PRODUCT and CUSTOM_AMOUNT keep matching
                            // strings, and any other type is stored as product.
                            if (item.getType() == BeanCartItem.Type.DISCOUNT) {
                                modelItem.setType("discount");
                            } else {
                                if (item.getType() == BeanCartItem.Type.FREE_PRODUCT) {
                                    modelItem.setType("free_product");
                                } else {
                                    if (item.getType() == BeanCartItem.Type.CUSTOM_AMOUNT) {
                                        modelItem.setType("custom_amount");
                                    } else {
                                        modelItem.setType("product");
                                    }
                                }
                            }
                            modelItem.setTitle(item.getTitle());
                            // Turns a tax-inclusive price into a pre-tax one with price × 100 /
                            // (tax + 100). Example: price 11000 with tax 10 gives 11000 × 100 /
                            // 110 = 10000. The 100.0 keeps the division in floating point.
                            modelItem.setPrice(item.getPrice() * 100.0 / (item.getTax() + 100L));
                            modelItem.setTax(item.getTax());
                            modelItem.setDiscount(item.getDiscount());
                            modelItem.setDiscountUnit(item.getDiscountUnit());
                            modelItem.setQty(item.getQty());
                            modelItem.setRevision(item.getRevision());
                            modelItem.setStatus(item.getStatus());
                            coItem.createItem(modelItem);
                        }//end for
                    }//end if
                }//end for

                // Runs only after every order has been inserted, and deletes every old order by
                // id, including the removed ones skipped above.
                for (int i = 0; i < orders.size(); i++) {
                    int id = orders.get(i).getId();
                    ControllerOrderList.removeOrder(mContext, id);
                }

                //Penambahan nomor nota
                ControllerTable coTable = new ControllerTable(mContext);
                coTable.open();
                List<ModelTable> tables = coTable.getAllTables();
                for (int i = 0; i < tables.size(); i++) {
                    ModelTable table = tables.get(i);
                    // Tables with order id -1 are left alone; any other order id is raised by one,
                    // so 4 becomes 5.
                    if (table.getOrderId() != -1) {
                        //Jika terdapat meja memiliki order maka tambah nomor nota
                        table.setOrderId(table.getOrderId() + 1);
                        coTable.updateTable(table);
                    }
                }//end for
                coTable.close();

                //Simpan status bahwa sudah berhasil melakukan migrasi
                SharedPreferences sp = getSharedPreferences("Quarerio", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("migrasi", true);
                editor.apply();

                // The static currentOrderId is reset to 0 only on a launch that has just migrated
                // orders.
                HelperSetting.currentOrderId = 0;
            }//end if jumlah order lebih dari 0
        }//end if sudah melakukan migrasi atau belum
        coOrder.close();

        HelperPrinter helperPrinter = HelperPrinter.getInstance();
        // The shared HelperPrinter gets the application context, so the singleton keeps no
        // reference to this activity.
        helperPrinter.setContext(mContext.getApplicationContext());
        String mdlRcpt = helperPrinter.getReceiptPrinter().getModel();
        if (!TextUtils.isEmpty(mdlRcpt)) {
            // Only a model name containing a space is shortened and saved again; for example "A B"
            // becomes "A". A single-word model is left as stored.
            String[] mdlRcptLines = mdlRcpt.split(" ");
            if (mdlRcptLines.length > 1) {
                mdlRcpt = mdlRcptLines[0];
                SharedPreferences.Editor sp = mContext.getSharedPreferences("Quarerio", MODE_PRIVATE).edit();
                sp.putString("receipt_printer_model", mdlRcpt).apply();
            }
        }

        // Same first-word trimming as for the receipt printer, stored under the kitchen printer
        // model key.
        String mdlKtchn = helperPrinter.getKitchenPrinter().getModel();
        if (!TextUtils.isEmpty(mdlKtchn)) {
            String[] mdlKtchnLines = mdlKtchn.split(" ");
            if (mdlKtchnLines.length > 1) {
                mdlKtchn = mdlKtchnLines[0];
                SharedPreferences.Editor sp = mContext.getSharedPreferences("Quarerio", MODE_PRIVATE).edit();
                sp.putString("kitchen_printer_model", mdlKtchn).apply();
            }
        }// end if

    }// end operation V1


    private void clearSharedPreference() {
        HelperLog.d("[LoginActivity][clearSharedPreference]");
        // Clears the session stored under the same "Quarerio" name as the preference file above.
        new SessionUser(this, "Quarerio").clear();
        // The auth and GPS-dialog sessions are cleared as well, so CLEAN_DATA resets all three
        // stores together.
        new AuthSession(this).clear();
        new SessionDialogGps(this).clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The toolbar home arrow behaves like the back key and goes to onboarding; every other
            // item is left to the base class.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}// end class LoginActivity
