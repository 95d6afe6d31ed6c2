/*
 * Gives activities one startup sequence: lock the orientation, run the subclass's own onCreate(),
 * then set up the toolbar. The toolbar gets the company theme color and an up button that finishes
 * the activity. Redirects are passed to a lazily created ActivityController.
 */
package com.quarerio.pos.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.model.ModelCompany;

/**
 * Base activity that sets the page orientation, the toolbar and handles redirects.
 */
public abstract class SimplerBaseActivity extends AppCompatActivity {

    private ActivityController activityController;

    /**
     * Creates the controller on first use and reuses it for later redirects from the same
     * activity.
     */
    public ActivityController getActivityController() {
        if (activityController == null) {
            activityController = new ActivityController(this);
        }
        return activityController;
    }

    /**
     * The order matters: setToolbar runs after the subclass's onCreate() so that findViewById can
     * see a toolbar the subclass put in its content view. If no toolbar view exists, the toolbar
     * step does nothing.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageOrientation();

        onCreate();

        setToolbar();
    }

    public abstract void onCreate();

    /**
     * The is_phone resource is resolved for the current device configuration: phones are locked to
     * portrait and every other device to landscape.
     */
    private void setPageOrientation() {
        if (isPhone()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow in the action bar closes this activity rather than navigating to a
            // parent activity.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private Boolean isPhone() {
        return getResources().getBoolean(R.bool.is_phone);
    }

    /**
     * this methods will do the redirect to another activity.
     * @param activity class of the destination activity
     */
    public void redirect(Class<? extends Activity> activity) {
        redirect(activity, null);
    }

    /**
     * the method will set the status bar on the specified color
     * @param color example:"#ff000000"
     */
    public void setStatusBarColor(String color) {
        // The status bar color only takes effect when the window draws the system bar backgrounds,
        // so that flag is added first. An unparseable string makes Color.parseColor throw
        // IllegalArgumentException, which this method does not catch.
        Window window = getWindow();
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor(color));
    }

    /**
     * the will do the redirect to another activity with parameters.
     * @param activity class of the destination activity
     * @param bundle extras passed to the destination activity
     */
    public void redirect(Class<? extends Activity> activity, Bundle bundle) {
        getActivityController().redirect(activity, bundle);
    }

    public void setToolbar() {
        // The company theme color is stored without a leading '#', so "FF5722" becomes "#FF5722"
        // below.
        ModelCompany company = new ControllerCompany(this).getCompany();
        final Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            setSupportActionBar(toolbar);

            ActionBar ab = getSupportActionBar();
            if (ab != null) {
                // An empty or missing theme color leaves the default bar colors in place, but the
                // up button is still enabled.
                if(company!=null && !TextUtils.isEmpty(company.getThemeColor())) {
                    // Parsing happens first inside setBackgroundDrawable, so an invalid color
                    // throws before either the bar or the status bar changes. The catch keeps the
                    // toolbar setup going.
                    try {
                        ab.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#" + company.getThemeColor())));
                        setStatusBarColor("#" + company.getThemeColor());
                    } catch (IllegalArgumentException ex) {
                        ex.printStackTrace();
                    }
                }

                ab.setDisplayHomeAsUpEnabled(true);
                ab.setHomeButtonEnabled(true);
            }
        }
    }
}
