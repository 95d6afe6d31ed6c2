/*
 * Activity that shows KartukuManagementFragment inside content_frame under a toolbar tinted with
 * the company theme color. It reports a "Settings" screen view to the application's analytics
 * tracker and locks tablets to landscape.
 */
package com.quarerio.pos.newpos.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.fragment.KartukuManagementFragment;
import com.quarerio.pos.model.ModelCompany;

import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder;
import com.google.android.gms.analytics.Tracker;

public class SettlementKartukuActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before getSupportActionBar(), because the overridden setContentView installs
        // the toolbar.
        setContentView(R.layout.activity_setting_detail);

        QuarerioApplication application = (QuarerioApplication) getApplication();
        Tracker mTracker = application.getTracker(QuarerioApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName("Settings");
        mTracker.send(new ScreenViewBuilder().build());

        // Tablets are locked to landscape, and other devices keep their default orientation.
        if (getResources().getBoolean(R.bool.is_tablet)){setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);}
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        KartukuManagementFragment fragment = new KartukuManagementFragment();
        // Each onCreate, including after recreation, commits a new fragment that replaces whatever
        // content_frame holds.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,
                fragment).commit();
    }

    /**
     * Wraps the layout in base_layout's content_wrapper and sets a fixed title. An unparsable
     * company color is caught before either bar changes.
     */
    @Override
    public void setContentView(int layoutResID) {
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(this).inflate(
                R.layout.base_layout,
                new LinearLayout(this),
                false
        );
        ViewGroup contentWrapper = (ViewGroup) viewGroup.findViewById(R.id.content_wrapper);
        LayoutInflater.from(this).inflate(layoutResID, contentWrapper, true);
        getWindow().setContentView(viewGroup);

        ModelCompany company = new ControllerCompany(this).getCompany();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (company != null && !TextUtils.isEmpty(company.getThemeColor())){
            try {
                toolbar.setBackgroundColor(Color.parseColor("#"+company.getThemeColor()));
                setStatusBarColor("#"+company.getThemeColor());
            }catch (IllegalArgumentException e){
                e.printStackTrace();
            }
        }
        // The title is set before setSupportActionBar so that the action bar shows it.
        toolbar.setTitle(R.string.detil_riwayat);
        setSupportActionBar(toolbar);
    }

    public void setStatusBarColor(String colorHex) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        window.setStatusBarColor(Color.parseColor(colorHex));
    }
}
