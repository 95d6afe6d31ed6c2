/*
 * Runs a four-digit PIN entry screen that switches the active operator once the right PIN is
 * entered. Key presses from the PinView arrive through onClick, which routes them to onPinClicked
 * or onClearPinClicked; these push or pop digits on pinStack and keep the four indicator
 * checkboxes in step with it. When the fourth digit arrives, the joined digits are compared with
 * the PIN held in HelperSetting. On a match, the stored operator id is saved to preferences, the
 * sync service is started and the main screen for the device type is opened; on a mismatch, the
 * entry is reset. The shared static flags HelperSetting.cekin, pin and changeid control the check.
 */
package com.quarerio.pos.facade;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.facade.tablet.MainActivityTablet;
import com.quarerio.pos.facade.tablet.OperatorActivityTablet;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelCompany;
import com.quarerio.pos.newpos.activity.MainActivity2;
import com.quarerio.pos.newpos.activity.tablet.MainActivityTabletV2;
import com.quarerio.pos.newpos.callbackview.CallbackInputPin;
import com.quarerio.pos.newpos.service.appdatasync.AppDataSyncService;
import com.quarerio.pos.newpos.utils.ServiceUtils;
import com.quarerio.pos.newpos.view.PinView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Stack;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class PinloginActivity extends AppCompatActivity implements CallbackInputPin, View.OnClickListener {

    /**
     * Indicator boxes in entry order: box i is checked exactly when at least i+1 digits are on
     * pinStack.
     */
    private CheckBox[] cbFillPin;
    private Context mContext;
    /**
     * Digits in the order they were typed, at most four; it is created in setCbFillPin, so that
     * must run before any key press.
     */
    private Stack<Integer> pinStack;

    private PinView pinView;

    /**
     * Collect pin values from stack
     *
     * @return agregated pin values
     */
    private String getPinValues() {
        // Joins the digits without separators, so entering 0, 4, 2, 7 gives "0427".
        StringBuilder builder = new StringBuilder();
        for (Integer pinAngka : pinStack) {
            builder.append("" + pinAngka);
        }
        return builder.toString();
    }

    /**
     * Run AppDataSyncService for sync data
     */
    private void runService() {
        // Skips the start when the service already runs, so repeated logins do not issue extra
        // startService calls.
        if (ServiceUtils.isServiceRunning(this, AppDataSyncService.class)) {
            return;
        }
        startService(new Intent(this, AppDataSyncService.class));
    }

    private void setCbFillPin() {
        pinStack = new Stack<Integer>();

        cbFillPin = new CheckBox[4];
        cbFillPin[0] = pinView.getCb1();
        cbFillPin[1] = pinView.getCb2();
        cbFillPin[2] = pinView.getCb3();
        cbFillPin[3] = pinView.getCb4();
    }

    /**
     * Has a side effect: a valid theme color is also applied to the status bar. A stored value
     * "FF5722" becomes "#FF5722". If Color.parseColor rejects the value, the
     * IllegalArgumentException is caught and null is returned, leaving the default title color.
     */
    public String getCompanyColor(){
        ControllerCompany controllerCompany = new ControllerCompany(this);
        ModelCompany company = controllerCompany.getCompany();
        if (company != null && !TextUtils.isEmpty(company.getThemeColor())) {
            try {
                setStatusBarColor("#"+ company.getThemeColor());
                return "#" + company.getThemeColor();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    @Override
    public void onClearPinClicked(View view) {
        // Clearing with no digits entered does nothing, which keeps size()-1 from reaching -1.
        if (pinStack.size() == 0) {
            return;
        }
        // Unchecks the box for the last digit before popping it: with three digits, cbFillPin[2]
        // is cleared.
        cbFillPin[pinStack.size() - 1].setChecked(false);
        pinStack.pop();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cpvClear) {
            onClearPinClicked(view);
        } else {
            // Every key other than the clear button must carry a numeric tag, or parseInt throws
            // NumberFormatException.
            onPinClicked(view, Integer.parseInt(view.getTag() + ""));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        pinView = new PinView(this);
        pinView.setTitle(HelperSetting.getOpName(this));
        String color = getCompanyColor();
        if(color != null){
            pinView.setTitleBackgroundColor(color);
        }
        HelperSetting.isNewVersion = false;

        // Uses the View overload, so the layout-ID override below does not wrap this screen in
        // base_layout.
        setContentView(pinView);
        // Must follow pinView creation because the checkbox getters read from it.
        setCbFillPin();

        // Report the screen view
        Tracker t = ((QuarerioApplication) getApplication()).getTracker(
                QuarerioApplication.TrackerName.APP_TRACKER);
        t.setScreenName("PIN");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        } else if (id == android.R.id.home) {
            if (getResources().getBoolean(R.bool.is_tablet)) {
                Intent i = new Intent(this, OperatorActivityTablet.class);
                NavUtils.navigateUpTo(this, i);
            } else {
                Intent i = new Intent(this, OperatorActivity.class);
                NavUtils.navigateUpTo(this, i);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPinClicked(View view, int pin) {

        // A fifth press is ignored until a digit is cleared or the entry is reset.
        if (pinStack.size() == 4) {
            return;
        }
        HelperSetting.isNewVersion = false;

        pinStack.add(Integer.parseInt(view.getTag() + ""));
        cbFillPin[pinStack.size() - 1].setChecked(true);

        // The check runs only if cekin is clear. If the fourth digit arrives while cekin is
        // already set, no check runs and the else branch just clears the flag.
        if (pinStack.size() == 4 && !HelperSetting.cekin) {
            HelperSetting.cekin = true;

            // Parsing drops leading zeros, so "0427" is compared as 427 against HelperSetting.pin.
            final int truepin = Integer.parseInt(this.getPinValues());
            Log.d("quarerio", "pin entered");

            Handler handler = new Handler();
            // The Handler is bound to the thread making the call, the main thread for click
            // events, so the check runs after the current click returns.
            handler.post(() -> {
                if (truepin == HelperSetting.pin) {
                    try {
                        // Resetting pin to -1 consumes the expected PIN.
                        HelperSetting.pin = -1;
                        SharedPreferences settings = getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        // V2 users store the chosen id under "employee_id", others under "userid";
                        // the id is then cleared so it cannot be applied twice.
                        if(HelperSetting.isV2User(getApplicationContext())){
                            editor.putInt("employee_id", HelperSetting.changeid);
                        }else{
                            editor.putInt("userid", HelperSetting.changeid);
                        }
                        editor.apply();
                        HelperSetting.changeid = -1;
                        HelperSetting.changeidv2 = "";

                        runService();
                        if (getResources().getBoolean(R.bool.is_phone)) {
                            Intent i;
                            if(HelperSetting.isV2User(this)){
                                i = new Intent(mContext, MainActivity2.class);
                            }else{
                                i = new Intent(mContext, MainActivity.class);
                            }
                            // NEW_TASK with CLEAR_TASK removes this screen and everything beneath
                            // it from the back stack, so Back cannot return to PIN entry.
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                        } else {
                            Intent i;
                            if(HelperSetting.isV2User(this)) {
                                i = new Intent(mContext, MainActivityTabletV2.class);
                            } else {
                                i = new Intent(mContext, MainActivityTablet.class);
                            }
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                            startActivity(i);
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }

                } else {
                    // A wrong PIN clears all four indicators and starts a fresh stack, so the user
                    // re-enters from the first digit.
                    for (CheckBox c : cbFillPin) {
                        c.setChecked(false);
                    }
                    pinStack = new Stack<Integer>();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Shows the error text as a long toast.
                            Toast.makeText(mContext, "PIN salah", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            });
        } else {
            if (HelperSetting.cekin) {
                HelperSetting.cekin = false;
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Analytics start and stop reports are paired with onStart and onStop to time the
        // activity's visible period.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The inflated layout gets a throwaway LinearLayout as parent only for its layout params
        // and is not attached (attach is false). The requested layout is then placed inside
        // content_wrapper.
        ViewGroup fullView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.base_layout,
                new LinearLayout(this), false);

        final ViewGroup contentWrapper = (ViewGroup) fullView.findViewById(R.id.content_wrapper);
        LayoutInflater.from(this).inflate(layoutResID, contentWrapper, true);

        getWindow().setContentView(fullView);
    }

    public void setStatusBarColor(String color){
        Window window = this.getWindow();
        // This window flag is required for setStatusBarColor to take effect. parseColor throws on
        // a malformed string, and getCompanyColor catches that.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor(color));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context makes views inflated by this activity pass through ViewPump
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
