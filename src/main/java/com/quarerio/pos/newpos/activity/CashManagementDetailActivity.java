/*
 * Shows the detail of one cash reconcile inside CashManagementDetailFragment. It loads the record
 * by the rekapId extra, or builds an unsaved placeholder for the current operator when that id is
 * -1. setContentView wraps the layout in a shared base layout whose toolbar is tinted with the
 * company theme colour. onResume points the Star printing helper at this activity. On finish,
 * RESULT_OK is reported only if the fragment's isRekap() is true.
 */
package com.quarerio.pos.newpos.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.controller.ControllerItem;
import com.quarerio.pos.controller.ControllerOperator;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.ControllerReconcile;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.fragment.CashManagementDetailFragment;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.model.ModelCompany;
import com.quarerio.pos.model.ModelReconcile;

import java.util.Date;

import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder;
import com.google.android.gms.analytics.Tracker;

public class CashManagementDetailActivity extends AppCompatActivity {
    private ControllerOrder controllerOrder;
    private ControllerItem controllerItem;
    private CashManagementDetailFragment cashManagementDetailFragment;
    private int rekapId;
    private ModelReconcile modelReconcile;

    private Context getContext(){
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_history_detail);

        // Callers must start this screen with an int extra named rekapId.
        rekapId = getIntent().getExtras().getInt("rekapId");

        // Records a screen view in the analytics tracker each time the activity is created,
        // including after recreation.
        Tracker tracker = ((QuarerioApplication) getApplication()).getTracker(
                QuarerioApplication.TrackerName.APP_TRACKER);
        tracker.setScreenName("Reconcile Detail");
        tracker.send(new ScreenViewBuilder().build());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        controllerOrder = new ControllerOrder(getContext());
        controllerItem = new ControllerItem(getContext());
        ControllerReconcile rc = new ControllerReconcile(getContext());
        // The reconcile controller is opened before getReconcileById is called below.
        rc.open();

        cashManagementDetailFragment = new CashManagementDetailFragment();
        Bundle bdl = new Bundle();
        // The fragment receives the id both as an argument and through the model set below.
        bdl.putInt("rekapId", rekapId);
        cashManagementDetailFragment.setArguments(bdl);
        // An id of -1 stands for a reconcile that is not saved yet
        cashManagementDetailFragment.setReconcileModel(rekapId == -1
                ? generateTempModelReconcile() : rc.getReconcileById(rekapId));

        // replace swaps any fragment already in the frame instead of stacking another one.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_frame, cashManagementDetailFragment)
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            // Returning true marks the Up press as handled, so the superclass does not process it
            // again.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        initPrinterStar();
    }

    public void initPrinterStar() {
        // Done on every resume, so the singleton printer helper uses this activity as its context
        // and shows its dialog here.
        PrintingStar.getInstance().setContext(this);
        PrintingStar.getInstance().setShowStarDialog(true);
    }

    private ModelReconcile generateTempModelReconcile() {
        ModelReconcile modelReconcile = new ModelReconcile();
        // Matches the -1 sentinel for rekapId. The operator is the name of the logged-in user id,
        // and the timestamp is the current time in milliseconds.
        modelReconcile.setId(-1);
        modelReconcile.setOperator(ControllerOperator.getNameById(
                HelperSetting.getUserId(getContext())));
        modelReconcile.setTimestamp(new Date().getTime());

        return modelReconcile;
    }

    @Override
    public void finish() {
        HelperLog.d("[dev] override finish " + cashManagementDetailFragment.isRekap());
        // Only in that case is RESULT_OK set. Otherwise the caller receives any result set
        // earlier, by default canceled.
        if(cashManagementDetailFragment.isRekap()) {
            setResult(RESULT_OK);
        }

        super.finish();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated against a temporary LinearLayout parent so its layout params are resolved,
        // without attaching it to that parent.
        ViewGroup baseLayout = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.base_layout, new LinearLayout(this), false);
        ViewGroup contentWrapper = baseLayout.findViewById(R.id.content_wrapper);

        // The requested layout goes inside the base layout's content_wrapper, and the whole base
        // layout becomes the window content.
        LayoutInflater.from(this).inflate(layoutResID, contentWrapper, true);
        getWindow().setContentView(baseLayout);

        ControllerCompany controllerCompany = new ControllerCompany(this);
        ModelCompany company = controllerCompany.getCompany();

        Toolbar toolbar = findViewById(R.id.toolbar);

        // The stored colour gets a '#' prefix. An invalid value is only printed, and the toolbar
        // keeps its default colour.
        if (company != null && !TextUtils.isEmpty(company.getThemeColor())) {
            try {
                toolbar.setBackgroundColor(Color.parseColor("#" + company.getThemeColor()));
                setStatusBarColor("#" + company.getThemeColor());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        // The title and action bar are set even when theming failed.
        toolbar.setTitle(R.string.detil_rekap_kas);
        setSupportActionBar(toolbar);
    }

    public void setStatusBarColor(String colorCode) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor(colorCode));
    }
}
