/*
 * Shows one product detail fragment inside a shared base layout whose toolbar takes the stored
 * company theme color, and reports this screen and activity start and stop to Google Analytics.
 * onCreate first calls the overridden setContentView, which wraps the layout and installs the
 * toolbar as action bar, so the title and up-button calls after it depend on that order. The
 * "item_id" intent extra, default -1, picks the title and is passed unchanged to the fragment.
 */
package com.quarerio.pos.facade;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.controller.ControllerCart;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.model.ModelCompany;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.GoogleAnalytics;

public class ProductDetailActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);

        // Obtain the shared Tracker instance.
        QuarerioApplication application = (QuarerioApplication) getApplication();

        Tracker mTracker = application.getTracker(QuarerioApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName("Product Details");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        // Tablets are locked to landscape
        if (!getResources().getBoolean(R.bool.is_phone)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // -1 means no cart item; any other value indexes the list from getCartItemListNoDelete, so
        // 2 selects its third entry.
        int item_id = getIntent().getIntExtra("item_id", -1);
        if (item_id != -1) {
            BeanCartItem item = ControllerCart.getCartItemListNoDelete().get(item_id);
            getSupportActionBar().setTitle(R.string.ubah_pesanan);
        } else {
            getSupportActionBar().setTitle("Total Diskon");
        }

        // On recreation the fragment manager restores the existing fragment, so adding only on
        // first creation keeps a single copy in the container.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            arguments.putInt("item_id", getIntent().getIntExtra("item_id", -1));
            ProductDetailFragment fragment = new ProductDetailFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.product_detail_container, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Returns to the parent activity declared for this one, within the current task.
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop so Analytics sees the visible span of this
        // activity.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The throwaway LinearLayout lets the root's layout params resolve without attaching the
        // view to any parent.
        ViewGroup TOPLEVEL = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.base_layout,
                new LinearLayout(this),false);
        ViewGroup contentWrapper = (ViewGroup) TOPLEVEL.findViewById(R.id.content_wrapper);
        LayoutInflater.from(this).inflate(layoutResID, contentWrapper, true);
        // Sets the window content directly, since calling setContentView here would re-enter this
        // override.
        getWindow().setContentView(TOPLEVEL);
        ControllerCompany cc = new ControllerCompany(this);
        ModelCompany company = cc.getCompany();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (company != null && !TextUtils.isEmpty(company.getThemeColor())) {
            // set theme color
            try {
                // The stored theme color carries no leading '#', which parseColor requires; a
                // value parseColor rejects leaves the toolbar's default background.
                toolbar.setBackgroundColor(Color.parseColor("#" + company.getThemeColor()));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        // Runs after tinting so the toolbar installed as action bar already carries the theme
        // color.
        setSupportActionBar(toolbar);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so views inflated by this activity pass through its
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }}
