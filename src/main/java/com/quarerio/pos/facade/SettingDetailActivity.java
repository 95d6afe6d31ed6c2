/*
 * Hosts one settings screen chosen by an int "TYPE" intent extra and wraps it in a shared base
 * layout with a toolbar. onCreate reads the type first, then calls the overridden setContentView,
 * which builds the toolbar, tints it with the company theme color and picks the title from the
 * type. Only after that does it place the matching fragment into content_frame. For V2 users the
 * options menu can show a report action, which opens a log report dialog whose callback sends the
 * entered text. Screen views and activity start and stop are reported to Google Analytics.
 */
package com.quarerio.pos.facade;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.fragment.AkunFragment_;
import com.quarerio.pos.fragment.KelolaKasFragment;
import com.quarerio.pos.fragment.LainFragment;
import com.quarerio.pos.fragment.PosisiFragment_;
import com.quarerio.pos.fragment.PrinterFragment;
import com.quarerio.pos.fragment.TentangFragment;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.model.ModelCompany;
import com.quarerio.pos.newpos.activity.BaseActivityReceiverWaiter;
import com.quarerio.pos.newpos.callback.dialog.CallbackDialogReportLog;
import com.quarerio.pos.newpos.dialog.DialogReportLog;
import com.quarerio.pos.newpos.dialog.DialogReportLog_;
import com.quarerio.pos.newpos.fragment.InformasiFragment_;
import com.quarerio.pos.newpos.fragment.PromoFragment_;
import com.quarerio.pos.newpos.utils.UtilsSendReport;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class SettingDetailActivity extends BaseActivityReceiverWaiter implements CallbackDialogReportLog {

    private static ProgressDialog progressDialog;

    /**
     * These are the values callers put in the "TYPE" extra; onCreate, setContentView and
     * onCreateOptionsMenu each switch on them.
     */
    public static final int TYPE_POSISI_PRODUK = 0;
    public static final String TYPE_POSISI_PRODUK_TAG = "TAG_POSISI_PRODUK";
    public static final int TYPE_PRINTER = 1;
    public static final int TYPE_KELOLA_KAS = 2;
    public static final int TYPE_LAINNYA = 3;
    public static final int TYPE_AKUN = 4;
    public static final int TYPE_MODELAYOUT = 5;
    public static final int TYPE_TENTANG = 6;
    public static final int TYPE_PROMO = 7;
    public static final String TYPE_PROMO_TAG = "TAG_PROMO";
    public static final int TYPE_POSISI_PRODUK_FAVORIT = 8;
    public static final int TYPE_INFORMASI = 9;

    /**
     * Defaults to TYPE_POSISI_PRODUK, and Bundle.getInt also yields 0, the same type, when the
     * extras lack the key.
     */
    private int type = TYPE_POSISI_PRODUK;

    private FrameLayout contentFrame;

    /**
     * Kept so that a second tap on the report action while the dialog is up does not open another
     * one.
     */
    private DialogReportLog dialogReportLog;

    /**
     * Does nothing while the activity is finishing. Otherwise it builds a fresh dialog only when
     * none exists, its dialog is not created yet, or it is not showing, and it registers this
     * activity to receive the report text.
     */
    private void showDialogReport() {
        if (!isFinishing()) {
            if (null == dialogReportLog || null == dialogReportLog.getDialog() || !dialogReportLog.getDialog().isShowing()) {
                dialogReportLog = DialogReportLog_
                        .builder()
                        .build();

                dialogReportLog.setCallback(this);
                dialogReportLog.show(getSupportFragmentManager(), "");
            }
        }
    }

    /**
     * Points the shared PrintingStar instance at this activity and turns its own dialog off. This
     * runs on every create, so the newest activity replaces any earlier one.
     */
    public void initPrinterStar() {
        PrintingStar.getInstance().setContext(this);
        PrintingStar.getInstance().setShowStarDialog(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The type must be set before setContentView, because the overridden setContentView
        // chooses the toolbar title from it. getExtras() returns null when the intent has no
        // extras, so the launcher must always supply them.
        type = getIntent().getExtras().getInt("TYPE");
        HelperLog.d("type : "+type);

        setContentView(R.layout.activity_setting_detail);
        contentFrame = findViewById(R.id.content_frame);
        initPrinterStar();

        QuarerioApplication application = (QuarerioApplication) getApplication();
        Tracker mTracker = application.getTracker(QuarerioApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName("Settings");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Tablets, flagged by the is_tablet boolean resource, are locked to landscape.
        if(getResources().getBoolean(R.bool.is_tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // The action bar is available here only because setContentView has already installed the
        // toolbar as the support action bar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        switch (type) {
            // Both product position types load the same fragment and differ only in the isFromFav
            // flag; both hide the line under the toolbar.
            case TYPE_POSISI_PRODUK:
                findViewById(R.id.line_toolbar).setVisibility(View.GONE);
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.content_frame, PosisiFragment_
                                .builder()
                                .isFromFav(false)
                                .build())
                        .commit();
                break;

            case TYPE_POSISI_PRODUK_FAVORIT:
                findViewById(R.id.line_toolbar).setVisibility(View.GONE);
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.content_frame, PosisiFragment_
                                .builder()
                                .isFromFav(true)
                                .build())
                        .commit();
                break;

            case TYPE_PRINTER:
                PrinterFragment printerFragment = new PrinterFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, printerFragment).commit();

                break;

            case TYPE_KELOLA_KAS:
                KelolaKasFragment kasFragment = new KelolaKasFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, kasFragment).commit();
                break;

            case TYPE_LAINNYA:
                LainFragment lainFragment = new LainFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, lainFragment).commit();
                break;

            case TYPE_AKUN:
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.content_frame, AkunFragment_
                                .builder()
                                .build())
                        .commit();
                break;

            case TYPE_TENTANG:
                TentangFragment tentangFragment = new TentangFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, tentangFragment).commit();
                break;
            case TYPE_PROMO:
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.content_frame, PromoFragment_
                                .builder()
                                .build())
                        .commit();
                // Only the promo screen sets a white background on the content frame.
                contentFrame.setBackgroundColor(getResources().getColor(R.color.white));
                break;

            case TYPE_INFORMASI:
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.content_frame, InformasiFragment_
                                .builder()
                                .build())
                        .commit();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The report menu is inflated only for V2 users, and its item is made visible only for
        // TYPE_AKUN and TYPE_INFORMASI. For other types it keeps the visibility the menu resource
        // gives it.
        if (HelperSetting.isV2User(this)) {
            getMenuInflater().inflate(R.menu.report, menu);
            MenuItem reportItem = menu.findItem(R.id.report);
            switch (type) {
                case TYPE_AKUN:
                    reportItem.setVisible(true);
                    break;
                case TYPE_INFORMASI:
                    reportItem.setVisible(true);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home acts like the back key, and the report item opens the dialog through the duplicate
        // guard in showDialogReport.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.report:
                showDialogReport();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop, so Analytics sees each start matched by a
        // stop.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    public void setContentView(int layoutResID) {

        // The requested layout is inflated into content_wrapper inside base_layout rather than
        // used as the window content directly. A throwaway LinearLayout is passed as parent with
        // attach set to false, so the root's layout parameters are resolved without attaching it.
        ViewGroup container = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.base_layout, new LinearLayout(this), false);
        ViewGroup contentWrapper = (ViewGroup) container.findViewById(R.id.content_wrapper);
        LayoutInflater.from(this).inflate(layoutResID, contentWrapper, true);
        getWindow().setContentView(container);

        // The company record may be absent or lack a theme color, and then the toolbar keeps its
        // layout color. The stored color has no leading "#", so one is added here. A value
        // parseColor rejects throws IllegalArgumentException, which is caught so the screen still
        // opens with default colors.
        ControllerCompany controllerCompany = new ControllerCompany(this);
        ModelCompany company = controllerCompany.getCompany();

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (company != null && !TextUtils.isEmpty(company.getThemeColor())) {
            try {
                toolbar.setBackgroundColor(Color.parseColor("#" + company.getThemeColor()));
                setStatusBarColor("#" + company.getThemeColor());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        // Types without a case here, such as TYPE_POSISI_PRODUK_FAVORIT, leave the title empty;
        // TYPE_INFORMASI is handled after the switch.
        String title = "";
        switch (type) {
            case TYPE_POSISI_PRODUK:
                title = getString(R.string.label_posisi_produk);
                break;

            case TYPE_PRINTER:
                title = getString(R.string.label_printer);
                break;

            case TYPE_KELOLA_KAS:
                title = getString(R.string.label_kelola_kas);
                break;

            case TYPE_LAINNYA:
                title = getString(R.string.label_lainnya);
                break;

            case TYPE_AKUN:
                title = getString(R.string.label_akun);
                break;

            case TYPE_TENTANG:
                title = getString(R.string.tentang);
                break;
            case TYPE_PROMO:
                title = getString(R.string.label_promo);
                break;
        }

        if (type == TYPE_INFORMASI) {
            title = getString(R.string.label_informasi_akun);
        }

        toolbar.setTitle(title);
        // Installing the toolbar as the support action bar is what lets onCreate enable the up
        // arrow and lets the options menu appear on it.
        setSupportActionBar(toolbar);
    }

    /**
     * The system-bar-backgrounds flag is needed for setStatusBarColor to take effect. parseColor
     * throws on a malformed string, which setContentView catches.
     */
    public void setStatusBarColor(String colorStr) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor(colorStr));
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that views inflated by this activity pass
        // through its registered interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onReportClicked(String text) {
        new UtilsSendReport(this).sendLog(text);
    }
}
