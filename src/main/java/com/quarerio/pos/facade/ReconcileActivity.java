/*
 * Runs the reconciliation screen inside the drawer frame of its base activity, showing one or two
 * tabs whose selection swaps a fragment into the container view. onCreate locks tablets to
 * landscape, binds the shared printer instance to this activity, inflates the layout, builds both
 * fragments and then the tab strip. That order matters because the tab listener replaces the
 * container with those fragment fields. onResume re-marks the drawer entry and title, onStart and
 * onStop report visibility to Google Analytics, and onDestroy dismisses the printer dialog.
 */
package com.quarerio.pos.facade;

import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.quarerio.pos.R;
import com.quarerio.pos.fragment.KartukuManagementFragment;
import com.quarerio.pos.fragment.ReconcilePhoneFragment;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.analytics.GoogleAnalytics;

public class ReconcileActivity extends BaseActivity {

    private TabLayout slidingTab;
    /**
     * Created once in initView and reused, so switching tabs back and forth puts the same
     * instances into the container rather than new ones.
     */
    private Fragment fragmentReconcilePhone;
    private Fragment fragmentKartukuManagement;

    private void initSlidingTab() {
        slidingTab = (TabLayout) findViewById(R.id.slidingTab);
        slidingTab.setTabTextColors(this.getResources().getColor(R.color.white), this.getResources().getColor(R.color.orange_tab));
        slidingTab.setSelectedTabIndicatorColor(this.getResources().getColor(R.color.orange_tab));
        // Registered before setTabs adds any tab, because TabLayout selects the first tab added to
        // an empty strip. That selection must reach this listener to put the first fragment on
        // screen.
        slidingTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are matched by their visible label, ignoring case; a label matching neither
                // string leaves the container unchanged.
                if (tab.getText().toString().equalsIgnoreCase(getString(R.string.label_rekap_kas))) {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.container, fragmentReconcilePhone);
                    fragmentTransaction.commit();
                } else if (tab.getText().toString().equalsIgnoreCase(getString(R.string.kartuku))) {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.container, fragmentKartukuManagement);
                    fragmentTransaction.commit();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        setTabs();
    }

    private void setTabs() {
        String[] tabsArray = getTabArray();
        int tabPadding = getResources().getDimensionPixelSize(R.dimen.tab_padding);
        for (String item : tabsArray) {
            slidingTab.addTab(slidingTab.newTab().setText(item));
            // Child 0 of the TabLayout is its tab strip, and the last child of that strip is the
            // tab just added. Its child at index 1 is taken as the text view that gets the bold
            // condensed font.
            View tabs = ((ViewGroup) slidingTab.getChildAt(0)).getChildAt(slidingTab.getTabCount() - 1);
            ((AppCompatTextView) ((LinearLayout) tabs).getChildAt(1)).setTypeface(Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_assets_roboto_condensed_bold)));
            tabs.setPadding(tabPadding, 0, tabPadding, 0);
            tabs.requestLayout();
        }
    }

    public String[] getTabArray() {
        List<String> tabList = new ArrayList<>();
        // The Kartuku tab appears first only when that setting is on; Rekap Kas is always present,
        // so the array holds one or two labels.
        if (HelperSetting.getKartukuEnable(this)) {
            tabList.add("Kartuku");
        }
        tabList.add("Rekap Kas");
        return tabList.toArray(new String[0]);
    }

    public void initPrinterStar() {
        PrintingStar.getInstance().setContext(this);
        PrintingStar.getInstance().setShowStarDialog(true);


    }

    public void initView() {
        fragmentReconcilePhone = new ReconcilePhoneFragment();
        fragmentKartukuManagement = new KartukuManagementFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getResources().getBoolean(R.bool.is_tablet))
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        initPrinterStar();

        // Inflated into the base activity's frame before initView and initSlidingTab, since
        // findViewById for the tab strip needs this layout attached.
        getLayoutInflater().inflate(R.layout.activity_reconcile, mFrameLayout);
        initView();
        initSlidingTab();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog of the shared printer instance bound in initPrinterStar, so it is
        // not left showing for a destroyed activity.
        PrintingStar.getInstance().dismissDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks drawer row 5 as checked on every resume, so coming back from another screen
        // restores this screen's entry and title.
        mDrawerSelectedPosition = 5;
        mDrawerList.setItemChecked(mDrawerSelectedPosition, true);
        getSupportActionBar().setTitle(getString(R.string.recon));
    }

    @Override
    public void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * This method converts dp unit to equivalent pixels, depending on device density.
     *
     * @param dp A value in dp (density independent pixels) unit. Which we need to convert into pixels
     * @return An int value to represent px equivalent to dp depending on device density
     */
    public int convertDpToPixels(float dp){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
