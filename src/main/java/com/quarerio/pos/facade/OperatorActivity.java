/*
 * Lists the operators of the current location so one can be picked before PIN entry. onCreate
 * builds a BasicRvView list, shows a loading dialog and sends a Volley request to the permission
 * endpoint. On success the listener caches the raw users JSON in shared preferences, rebuilds
 * ControllerOperator's list, fetches the list for a fixed permission id, and refills the shared
 * operatorSet rows. On error it shows whatever ControllerOperator already holds. onChooseData
 * reads the operator field that either listener filled, stores the chosen operator in
 * HelperSetting and opens the phone or tablet PIN screen. onCreate also starts or pings two
 * printer connection services.
 */
package com.quarerio.pos.facade;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanOperator;
import com.quarerio.pos.bean.BeanSetting;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.controller.ControllerOperator;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.event.EventConnectAllBluetooth;
import com.quarerio.pos.event.EventConnectPrinterSano;
import com.quarerio.pos.facade.tablet.PinloginActivityTablet;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelCompany;
import com.quarerio.pos.newpos.activity.PosTwoBaseActivity;
import com.quarerio.pos.newpos.callbackview.CallbackBasicList;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoLog;
import com.quarerio.pos.newpos.dialog.DialogLoading;
import com.quarerio.pos.newpos.utils.ServiceUtils;
import com.quarerio.pos.newpos.view.BasicRvView;
import com.quarerio.pos.service.ServiceConnectPrinterBluetooth;
import com.quarerio.pos.service.ServiceConnectPrinterSano;

import org.greenrobot.eventbus.EventBus;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import org.json.JSONException;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.GoogleAnalytics;

public class OperatorActivity extends PosTwoBaseActivity implements CallbackBasicList {

    /**
     * Root content view; its adapter is reset from operatorSet each time a request listener
     * finishes.
     */
    private BasicRvView basicRvView;

    /**
     * Operators in display order; onChooseData indexes it by the tapped row position, so it must
     * stay aligned with operatorSet. It is null until one of the request listeners runs.
     */
    private ArrayList<BeanOperator> operator = null;
    /**
     * Display rows built one per entry of operator, in the same loop order, with id, name, an
     * empty third value and the image.
     */
    private ArrayList<BeanSetting> operatorSet = null;

    /**
     * Set to this in onCreate before the request URL is built, because the URL getters, the
     * listeners and onChooseData all read settings through it.
     */
    private Context mContext;

    /**
     * Created and shown in onCreate, then dismissed by whichever request listener runs and again
     * in onDestroy.
     */
    private DialogLoading mLoadingDialog;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Gives the printer helper the application context, which outlives this activity.
        HelperPrinter.getInstance().setContext(getApplicationContext());

        // Starts LoginActivity in a fresh task that replaces every activity in the current one,
        // passing EXIT=true.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("EXIT", true);
        startActivity(intent);
    }

    /**
     * Called by BasicRvView when a row is tapped; position indexes operator, which lines up with
     * operatorSet because both lists are built in one loop.
     */
    @Override
    public void onChooseData(View v, int position, long id) {
        HelperLog.d("[OperatorActivity] Operator Clicked");

        BeanOperator data = operator.get(position);

        // The PIN goes into a static field, while id, name and image go through setters that take
        // a Context.
        HelperSetting.pin = data.getPin();
        HelperSetting.setOpId(mContext, data.getId());
        HelperSetting.setOpName(mContext, data.getName());
        HelperSetting.setOpImg(mContext, data.getImage());

        HelperSetting.changeid = data.getId();

        Intent routePage;
        // The is_tablet resource decides which PIN screen class is opened.
        if(getResources().getBoolean(R.bool.is_tablet)){
            routePage = new Intent(this, PinloginActivityTablet.class);
        } else {
            routePage = new Intent(this, PinloginActivity.class);
        }
        routePage.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(routePage);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Crash reports get the stored email as user id, plus outlet and device names when
        // present; nothing is tagged when no email is stored.
        if (HelperSetting.getEmail(getBaseContext()) != null) {
            FirebaseCrashlytics.getInstance().setUserId(HelperSetting.getEmail(getBaseContext()));

            if (HelperSetting.getLocationName(getBaseContext()) != null) {
                FirebaseCrashlytics.getInstance().setCustomKey("outlet_name", HelperSetting.getLocationName(getBaseContext()));
            }

            if (HelperSetting.getDeviceName(getBaseContext()) != null) {
                FirebaseCrashlytics.getInstance().setCustomKey("device_name", HelperSetting.getDeviceName(getBaseContext()));
            }
        }

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        if (getIntent().getBooleanExtra("EXIT", false)) {
            finish();
        }

        //  delete previous log to show only current log
        DaoLog mDaoLog = new DaoLog(getApplication().getApplicationContext());
        mDaoLog.deleteLog();

        basicRvView = new BasicRvView(this);
        basicRvView.setListener(this);
        basicRvView.setTitle(
                getResources().getString(R.string.title_activity_operator)
        );

        // With a null company color the title keeps its default background.
        String getCompanyColor = getCompanyColor();
        if (getCompanyColor != null) {
            basicRvView.setTitleBackgroundColor(getCompanyColor);
        }
        
        // Passes a View, so this resolves to the inherited setContentView(View) and not to the
        // setContentView(int) override further down.
        setContentView(basicRvView);
        mContext = this;

		// Sends one screen view hit named Operator for each creation.
		Tracker tracker = ((QuarerioApplication)getApplication()).getTracker(QuarerioApplication.TrackerName.APP_TRACKER);
		tracker.setScreenName("Operator");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());

		if(getSupportActionBar() != null) {
			getSupportActionBar().setHomeButtonEnabled(false);
		}

        basicRvView.setLayoutManager(new LinearLayoutManager(this));
        // Devices whose is_phone resource is false are locked to landscape.
        if(!getResources().getBoolean(R.bool.is_phone)){
            basicRvView.setLayoutManager(new LinearLayoutManager(this));
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // Starts empty, so the list shows no rows until a listener refills it.
        operatorSet = new ArrayList<>();
        basicRvView.setAdapter(operatorSet);

        // Not cancelable, so the list stays covered until a response or an error arrives; an
        // exception from show() is printed and setup continues.
        mLoadingDialog = new DialogLoading(this);
        mLoadingDialog.setMessage("Mengunduh data. Silakan tunggu.");
        mLoadingDialog.setCancelable(false);
        try {
            mLoadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The query carries token, location id, a fixed id=1, user id, email and device id; only
        // the email comes from a URL-encoding getter.
        String url1 =
                HelperSetting.baseUrlV2 + "/api/permission?" +
                        "token=" + HelperSetting.getToken(mContext) + "&" +
                        "location_id=" + HelperSetting.getLocation(mContext);

        // Fixed permission id passed to getOperatorListByPermission in the success listener.
        final String EXISTING_MENU_FORK_ID = "1903f54cd46d54aa3200a4508c948db0";
        String url = url1 +
                "&id=1&" +
                "user_id=" + HelperSetting.getUserId(mContext) + "&" +
                "email=" + HelperSetting.getEmailUrlEncode(mContext) + "&" +
                "device_id=" + HelperSetting.getDevice(mContext)
        ;

        // the token stays out of the log
        HelperLog.d("OPERATORACTIVITY request to - " + url.replaceFirst("token=[^&]*", "token=***"));

        // With a null request body, this JsonObjectRequest constructor sends a GET.
        JsonObjectRequest request = new JsonObjectRequest(
                url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Masks pin and email values, quoted or bare, so "pin":1234 and
                        // "email":"a@b" both log with "***".
                        HelperLog.d("OPERATORACTIVITY response: " + response.toString()
                                .replaceAll("\"(pin|email)\"\\s*:\\s*(\"[^\"]*\"|[^,}\\]]*)", "\"$1\":\"***\""));
                        try {
                            // Save operator json response to internal storage
                            SharedPreferences pref = getSharedPreferences("Quarerio", MODE_PRIVATE);
                            SharedPreferences.Editor editor = pref.edit();
                            // The users array is cached before status is checked; a response
                            // without users throws here and jumps to the catch, skipping the whole
                            // parse.
                            editor.putString("operator", response.get("users").toString());
                            editor.apply();

                            // A false status takes the message branch; a missing status field
                            // throws into the catch.
                            if (response.getBoolean("status")) {
                                JSONArray userArray = response.getJSONArray("users");
                                // Operators are collected here first and ControllerOperator is
                                // cleared only after every user has parsed, so a JSONException
                                // partway through the array keeps the previous list.
                                ArrayList<BeanOperator> parsedOperators = new ArrayList<>();

                                // Save operator from api response
                                for (int i = 0; i < userArray.length(); i++) {
                                    JSONObject user = userArray.getJSONObject(i);

                                    // Each user must have a permission array, an id and a pin; if
                                    // any is missing, a JSONException aborts the loop.
                                    JSONArray permissionJsonArray = user.getJSONArray("permission");
                                    String[] permissionArray = new String[permissionJsonArray.length()];
                                    for (int j = 0; j < permissionJsonArray.length(); j++) {
                                        permissionArray[j] = permissionJsonArray.getString(j);
                                    }

                                    // name, img and email may be JSON null and become Java null;
                                    // pin is read with getInt, so a non-numeric pin throws.
                                    BeanOperator operator = new BeanOperator(
                                            user.getInt("id"),
                                            user.isNull("name") ? null : user.getString("name"),
                                            user.isNull("img") ? null : user.getString("img"),
                                            user.isNull("email") ? null : user.getString("email"),
                                            user.getInt("pin"),
                                            permissionArray
                                    );

                                    // Only the logged-in account's own user gets its PIN, name and
                                    // image copied into settings; its id is not set here.
                                    if (HelperSetting.getUserId(mContext) == operator.getId()) {
                                        HelperSetting.pin = operator.getPin();
                                        HelperSetting.setOpName(mContext, operator.getName());
                                        HelperSetting.setOpImg(mContext, operator.getImage());
                                    }

                                    parsedOperators.add(operator);
                                }

                                ControllerOperator.getOperatorList().clear(); // Clear operator list
                                for (BeanOperator parsed : parsedOperators) {
                                    ControllerOperator.addOperator(parsed);
                                }
                            } else {
                                HelperLog.d("Error: " + response.getString("message"));
                                // Only the device-unassigned message logs out and returns to
                                // LoginActivity with unassigned=true; any other message is shown
                                // as a toast.
                                if (response.getString("message").equals(getString(R.string.api_device_unassigned_message))) {
                                    HelperSetting.logout(mContext);

                                    Toast.makeText(mContext, getString(R.string.device_unassigned), Toast.LENGTH_LONG).show();

                                    Intent toLoginActivity = new Intent(getApplicationContext(), LoginActivity.class);
                                    toLoginActivity.putExtra("unassigned", true);
                                    toLoginActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(toLoginActivity);
                                } else {
                                    Toast.makeText(mContext, response.getString("message"), Toast.LENGTH_LONG).show();
                                    mLoadingDialog.dismiss();
                                }
                            }
                        } catch (JSONException e) {
                            // Parse errors are only printed; the rows below are still rebuilt from
                            // whatever ControllerOperator now holds.
                            e.printStackTrace();
                        }

                        // Runs after every outcome of this listener, including a parse failure and
                        // the unassigned branch.
                        operator = ControllerOperator.getOperatorListByPermission(mContext, EXISTING_MENU_FORK_ID);
                        operatorSet.clear();
                        for (int i = 0; i < operator.size(); i++) {
                            BeanSetting set = new BeanSetting(operator.get(i).getId(), operator.get(i).getName(), "");
                            set.setImage(operator.get(i).getImage());
                            operatorSet.add(set);
                        }
                        // Setting the adapter again with the refilled list makes the view show the
                        // new rows.
                        basicRvView.setAdapter(operatorSet);

                        mLoadingDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On any Volley error the rows come from
                        // ControllerOperator.getOperatorList(), without the permission-id lookup
                        // used on success.
                        HelperLog.d("OPERATORACTIVITY Error on permission : " + error.getMessage());

                        operator = ControllerOperator.getOperatorList();

                        operatorSet.clear();
                        HelperLog.d("operator size: " + operator.size());
                        for (int i = 0; i < operator.size(); i++) {
                            BeanSetting set = new BeanSetting(operator.get(i).getId(), operator.get(i).getName(), "");
                            set.setImage(operator.get(i).getImage());
                            operatorSet.add(set);
                        }
                        basicRvView.setAdapter(operatorSet);

                        mLoadingDialog.dismiss();
                    }
                }
        );

        // Queued on the application's request queue under the tag permission_request.
        QuarerioApplication.getInstance().addToRequestQueue(request, "permission_request");

        // Starts the Bluetooth printer service if it is not running; otherwise posts an event
        // asking the running service to connect all Bluetooth printers.
        if (!ServiceUtils.isServiceRunning(this, ServiceConnectPrinterBluetooth.class)) {
            startService(new Intent(this, ServiceConnectPrinterBluetooth.class));
        } else {
            EventBus.getDefault().post(new EventConnectAllBluetooth(true));
        }

        // Same start-or-post pattern for the Sano printer service.
        if (!ServiceUtils.isServiceRunning(this, ServiceConnectPrinterSano.class)) {
            startService(new Intent(this, ServiceConnectPrinterSano.class));
        } else {
            EventBus.getDefault().post(new EventConnectPrinterSano(true));
        }
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps the dialog from staying attached to the window of a destroyed
        // activity.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop so Analytics records when this activity becomes visible and when it
        // stops.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * Wraps the given layout inside base_layout's content_wrapper, installs that frame's toolbar
     * as the action bar and tints it with the company theme color.
     */
    @Override
    public void setContentView(int layoutResID) {
        // Inflating against a throwaway LinearLayout with attach=false gives the root its layout
        // params without adding it to any parent.
        ViewGroup fullFrameLayout = (ViewGroup) LayoutInflater.from(this)
                .inflate(R.layout.base_layout, new LinearLayout(this), false);

        ViewGroup contentFrameLayout =
                (ViewGroup) fullFrameLayout.findViewById(R.id.content_wrapper);

        LayoutInflater.from(this).inflate(layoutResID, contentFrameLayout, true);

        getWindow().setContentView(fullFrameLayout);

        ModelCompany modelCompany = new ControllerCompany(this).getCompany();

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (modelCompany != null && !TextUtils.isEmpty(modelCompany.getThemeColor())) {
            try {
                // The stored color gets a leading #; a value Color.parseColor rejects is printed
                // and the toolbar keeps its default color.
                int color = Color.parseColor("#" + modelCompany.getThemeColor());
                toolbar.setBackgroundColor(color);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        setSupportActionBar(toolbar);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its interceptors apply to views this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void finish() {
        super.finish();
    }
}
