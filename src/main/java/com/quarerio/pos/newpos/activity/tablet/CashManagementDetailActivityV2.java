/*
 * Shows the detail of one cash reconciliation by hosting CashManagementDetailFragmentV2, wrapped
 * in a toolbar themed with the company color. onCreate reads the reconcile id from the intent and
 * loads the matching ModelReconcile. An id of -1 gets a freshly built temporary model instead. The
 * phone-only refresh menu item posts a RefreshEvent on the default EventBus, and finish reports
 * RESULT_OK when the fragment says it is a recap.
 */
package com.quarerio.pos.newpos.activity.tablet;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.controller.ControllerReconcile;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.fragment.CashManagementDetailFragmentV2;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.model.ModelCompany;
import com.quarerio.pos.model.ModelReconcile;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerUserV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.model.reconciliatons.event.RefreshEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;

import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder;
import com.google.android.gms.analytics.Tracker;

import com.google.gson.Gson;

public class CashManagementDetailActivityV2 extends AppCompatActivity {

    private MenuItem itemRefresh;
    private ControllerReconcile controllerReconcile;
    private ModelReconcile modelReconcile;
    /**
     * Bundle.getInt yields 0 when the "rekapId" extra is absent; -1 marks a reconciliation that
     * has no stored record yet.
     */
    private int rekapId;
    private String uuid;
    private ControllerUserV2 controllerUserV2;
    private DaoOrderV2 controllerOrder;
    private ControllerItemV2 controllerItem;
    private CashManagementDetailFragmentV2 cashManagementDetailFragmentV2;



    @Override
    public void onCreate(Bundle sis) {
        super.onCreate(sis);

        controllerReconcile = new ControllerReconcile(getApplicationContext());


        // Calls the overridden setContentView below, which installs the toolbar as the support
        // action bar, so getSupportActionBar further down is non-null only because this runs
        // first.
        setContentView(R.layout.activity_transaction_history_detail);

        Bundle extras = getIntent().getExtras();
        rekapId = extras.getInt("rekapId");
        uuid = extras.getString("rekapUuid");
        controllerUserV2 = new ControllerUserV2(this);
        QuarerioApplication application = (QuarerioApplication) getApplication();
        Tracker mTracker = application.getTracker(QuarerioApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName("Reconcile Detail");
        mTracker.send(new ScreenViewBuilder().build());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        controllerOrder = new DaoOrderV2(getContext());
        controllerItem = new ControllerItemV2(getContext());
        cashManagementDetailFragmentV2 = new CashManagementDetailFragmentV2();
        Bundle arguments = new Bundle();
        arguments.putInt("rekapId",rekapId);
        // Loaded for every id, including -1, and kept in the field so onCreateOptionsMenu can
        // check it, even when the fragment receives the temporary model instead.
        modelReconcile = controllerReconcile.getReconcileByIdNew(rekapId);
        cashManagementDetailFragmentV2.setArguments(arguments);
        // For rekapId -1 the fragment gets a model with id -1, the current operator name and the
        // current time; otherwise it gets whatever the lookup returned, which may be null.
        cashManagementDetailFragmentV2.setReconcileModel(rekapId == -1 ? generateTempModelReconcile() : modelReconcile );

        // replace rather than add, so the frame holds only this one fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_frame,cashManagementDetailFragmentV2)
                .commit();


    }

    /**
     * Builds an unsaved reconciliation stamped with the current operator and the current time in
     * epoch milliseconds; nothing else on the model is set.
     */
    private ModelReconcile generateTempModelReconcile() {
        ModelReconcile tempModel = new ModelReconcile();
        tempModel.setId(-1);
        tempModel.setOperator(HelperSetting.getOpName(getContext()));
        tempModel.setTimestamp(new Date().getTime());
        HelperLog.d("[generateTempModelReconcile] modelReconcile : "+ new Gson().toJson(tempModel));
        return tempModel;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The rekap menu is inflated only when R.bool.is_phone is true; on other devices the menu
        // stays empty and itemRefresh stays null.
        if (getResources().getBoolean(R.bool.is_phone)) {
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.rekap, menu);

            itemRefresh = menu.findItem(R.id.action_refresh);
            // Refresh is offered only for a stored reconciliation: for example, rekapId -1 or a
            // failed lookup hides it.
            itemRefresh.setVisible(rekapId != -1 && modelReconcile != null);
        }

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();

        // Every item other than refresh, including the home/up arrow, behaves as back.
        if (i == R.id.action_refresh) {
            refreshData();
        } else {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    private void refreshData() {
        HelperLog.d("Refresh di klik");
        // Posts the event with both arguments null; listeners registered on the default bus do the
        // actual reload.
        EventBus.getDefault().post(new RefreshEvent(null, null));
    }

    @Override
    public void finish() {
        // Depends on onCreate having created the fragment; the result is RESULT_OK only when the
        // fragment reports a recap, otherwise the default result is left.
        HelperLog.d("[budi] override finish " + cashManagementDetailFragmentV2.isRekap());
        if (cashManagementDetailFragmentV2.isRekap()) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Done on every resume so the shared PrintingStar instance points at whichever activity is
        // in front, with its dialog enabled.
        initPrinterStar();
    }

    public void initPrinterStar() {
        PrintingStar printingStar = PrintingStar.getInstance();
        printingStar.setContext(this);
        printingStar.setShowStarDialog(true);
    }

    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated against a throwaway LinearLayout with attachToRoot false, so base_layout's root
        // layout params resolve without attaching to it.
        ViewGroup wrapper = (ViewGroup) inflater.inflate(R.layout.base_layout, new LinearLayout(this), false);
        ViewGroup contentWrapper = wrapper.findViewById(R.id.content_wrapper);
        inflater.inflate(layoutResID, contentWrapper, true);
        getWindow().setContentView(wrapper);
        ControllerCompany controllerCompany = new ControllerCompany(this);
        ModelCompany modelCompany = controllerCompany.getCompany();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (modelCompany != null) {
            // The stored theme color has no leading "#"; for example "FF5722" becomes "#FF5722"
            // before parsing.
            if (!TextUtils.isEmpty(modelCompany.getThemeColor())) {
                try {
                    toolbar.setBackgroundColor(android.graphics.Color.parseColor("#"+modelCompany.getThemeColor()));
                    setStatusBarColor("#"+modelCompany.getThemeColor());
                } catch (IllegalArgumentException ex) {
                    ex.printStackTrace();
                }
            }

        }
        // Title is set before setSupportActionBar so the action bar shows it from the start.
        toolbar.setTitle(R.string.detil_rekap_kas);
        setSupportActionBar(toolbar);

    }

    public void setStatusBarColor(String color) {

        Window window = this.getWindow();
        // Window.setStatusBarColor only takes effect when the window draws the system bar
        // backgrounds, so this flag is added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor(color));
    }

    private Context getContext(){ return this;}
}
