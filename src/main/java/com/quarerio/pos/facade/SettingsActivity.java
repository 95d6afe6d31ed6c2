/*
 * Runs the settings screen in one of two layouts, chosen by the is_tablet resource flag. On
 * tablets, tapping a menu row highlights it and swaps a settings fragment into fragment_frame. On
 * phones, each row starts SettingDetailActivity with a TYPE extra. onCreate inflates
 * activity_settings into the base activity's frame, binds rows through bindViews and checkUserV2,
 * then opens a first page chosen from the fromFavorite and fromTable extras. The V2-user flag
 * decides which rows exist and whether a report menu item is created; its dialog calls back into
 * onReportClicked and updateDone.
 */
package com.quarerio.pos.facade;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.fragment.AkunFragment;
import com.quarerio.pos.fragment.AkunFragment_;
import com.quarerio.pos.fragment.KelolaKasFragment;
import com.quarerio.pos.fragment.LainFragment;
import com.quarerio.pos.fragment.ModeFragment;
import com.quarerio.pos.fragment.PosisiFragmentTablet;
import com.quarerio.pos.fragment.PosisiFragmentTablet_;
import com.quarerio.pos.fragment.PrinterFragment;
import com.quarerio.pos.fragment.TentangFragment;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.newpos.callback.dialog.CallbackDialogReportLog;
import com.quarerio.pos.newpos.dialog.DialogReportLog;
import com.quarerio.pos.newpos.dialog.DialogReportLog_;
import com.quarerio.pos.newpos.fragment.InformasiFragment;
import com.quarerio.pos.newpos.fragment.InformasiFragment_;
import com.quarerio.pos.newpos.fragment.PromoFragment;
import com.quarerio.pos.newpos.fragment.PromoFragment_;
import com.quarerio.pos.newpos.utils.DeviceInfoUtils;
import com.quarerio.pos.newpos.utils.SubscriptionUtils;
import com.quarerio.pos.newpos.utils.UtilsSendReport;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.GoogleAnalytics;

/**
 * Phone rows are routed through onClick and tablet rows through onClickTablet; the report dialog
 * reports back through CallbackDialogReportLog.
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener, CallbackDialogReportLog {
    /**
     * Intent extra holding the drawer row to mark as checked; onCreate reads it with a default of
     * 2.
     */
    public static final String EXTRA_DRAWER_POSITION = "EXTRA_DRAWER_POSITION";
    /**
     * Last report dialog built, kept so that showDialogReport does not open a second one while it
     * is still showing.
     */
    private DialogReportLog dialogReportLog;
    /**
     * Assigned only when onCreateOptionsMenu inflates the report menu for a V2 user, so every use
     * checks for null first.
     */
    private MenuItem sendLogItem;
    /**
     * Set in onCreate from the fromFavorite extra; the tablet product-position page uses it once
     * and then resets it.
     */
    private boolean isFromFav = false;
    private boolean isFromTable = false;
    /**
     * Drawer position read in onCreate and applied to the drawer in each onResume.
     */
    private int tempSelectedDrawerPosition;

    /**
     * Some of these are assigned only for certain user and device combinations in checkUserV2 and
     * stay null otherwise.
     */
    private TextView tvModeLayout, tvAkun, tvTentang, tvPromo,
            tvInformasi, tvPosisiProduk, tvPrinter, tvKelolaKas, tvLainnya;
    private LinearLayout rlPosisiProduk, llModeLayout, llAkun, llTentang, llPromo,
            llInformasi, llPosisiProduk, llPrinter, llKelolaKas, llLainnya;

    /**
     * Must run after activity_settings is inflated, or every lookup returns null. checkUserV2 runs
     * first so the V2-specific rows are shown or hidden before the shared rows are bound.
     */
    private void bindViews() {
        checkUserV2();
        tvPosisiProduk = findViewById(R.id.tvPosisiProduk);
        tvPrinter = findViewById(R.id.tvPrinter);
        tvKelolaKas = findViewById(R.id.tvKelolaKas);
        tvLainnya = findViewById(R.id.tvLainnya);
        rlPosisiProduk = findViewById(R.id.rlPosisiProduk);
        llPosisiProduk = findViewById(R.id.llPosisiProduk);
        llPrinter = findViewById(R.id.llPrinter);
        llKelolaKas = findViewById(R.id.llKelolaKas);
        llLainnya = findViewById(R.id.llLainnya);
    }

    /**
     * Four cases: V2 tablet, V2 phone, non-V2 tablet, and non-V2 phone, which binds nothing here.
     */
    private void checkUserV2() {
        if (HelperSetting.isV2User(this)) {
            // A V2 tablet shows the Informasi row and hides the mode, promo, account and about
            // rows. Only the Informasi references are kept, which is why setLayoutSelected uses
            // its V2 branch for these users.
            if (getResources().getBoolean(R.bool.is_tablet)) {
                findViewById(R.id.llInformasi).setVisibility(View.VISIBLE);
                llInformasi = findViewById(R.id.llInformasi);
                tvInformasi = findViewById(R.id.tvInformasi);
                findViewById(R.id.tvModeLayout).setVisibility(View.GONE);
                findViewById(R.id.llModeLayout).setVisibility(View.GONE);
                findViewById(R.id.llPromo).setVisibility(View.GONE);
                findViewById(R.id.llAkun).setVisibility(View.GONE);
                findViewById(R.id.llTentang).setVisibility(View.GONE);
            } else {
                // A V2 phone swaps the account, about and promo rows for Informasi. Phone rows are
                // handled by onClick through their view ids, so no fields are stored.
                findViewById(R.id.rlInformasi).setVisibility(View.VISIBLE);
                findViewById(R.id.rlAkun).setVisibility(View.GONE);
                findViewById(R.id.rlTentang).setVisibility(View.GONE);
                findViewById(R.id.rlPromo).setVisibility(View.GONE);
            }
        } else if (getResources().getBoolean(R.bool.is_tablet)) {
            tvModeLayout = findViewById(R.id.tvModeLayout);
            llModeLayout = findViewById(R.id.llModeLayout);
            tvTentang = findViewById(R.id.tvTentang);
            llTentang = findViewById(R.id.llTentang);
            llAkun = findViewById(R.id.llAkun);
            tvAkun = findViewById(R.id.tvAkun);
            llPromo = findViewById(R.id.llPromo);
            tvPromo = findViewById(R.id.tvPromo);
        }

    }

    /**
     * Hides the product-position row when the subscription reports isQuarerioMild or the device
     * reports isRAM1GB. onClick and onCreate test the same condition, so the hidden page is never
     * opened from code either.
     */
    private void initViewForQuarerioMild() {
        boolean isFeatsNotAvailable = SubscriptionUtils.getInstance(this).isQuarerioMild() || DeviceInfoUtils.getInstance(this).isRAM1GB();
        if (isFeatsNotAvailable) {
            if (!getResources().getBoolean(R.bool.is_tablet)) {
                rlPosisiProduk.setVisibility(View.GONE);
            } else {
                llPosisiProduk.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Highlights the row whose id matches v: its text turns white and it is marked selected, while
     * every other row gets black_text and is unselected. For example, v = llPrinter turns
     * tvPrinter white and selects only llPrinter.
     */
    private void setLayoutSelected(View v) {
        tvKelolaKas.setTextColor(getResources().getColor(v.getId() == R.id.llKelolaKas ? R.color.white : R.color.black_text));
        tvPrinter.setTextColor(getResources().getColor(v.getId() == R.id.llPrinter ? R.color.white : R.color.black_text));
        tvPosisiProduk.setTextColor(getResources().getColor(v.getId() == R.id.llPosisiProduk ? R.color.white : R.color.black_text));
        tvLainnya.setTextColor(getResources().getColor(v.getId() == R.id.llLainnya ? R.color.white : R.color.black_text));
        llPosisiProduk.setSelected(v.getId() == R.id.llPosisiProduk);
        llPrinter.setSelected(v.getId() == R.id.llPrinter);
        llKelolaKas.setSelected(v.getId() == R.id.llKelolaKas);
        llLainnya.setSelected(v.getId() == R.id.llLainnya);
        // Non-V2 users get the mode, promo, account and about rows; V2 users get only Informasi,
        // because checkUserV2 never assigns the other fields for them.
        if (!HelperSetting.isV2User(this)) {
            tvModeLayout.setTextColor(getResources().getColor(v.getId() == R.id.llModeLayout ? R.color.white : R.color.black_text));
            llModeLayout.setSelected(v.getId() == R.id.llModeLayout);
            tvPromo.setTextColor(getResources().getColor(v.getId() == R.id.llPromo ? R.color.white : R.color.black_text));
            llPromo.setSelected(v.getId() == R.id.llPromo);
            tvAkun.setTextColor(getResources().getColor(v.getId() == R.id.llAkun ? R.color.white : R.color.black_text));
            tvTentang.setTextColor(getResources().getColor(v.getId() == R.id.llTentang ? R.color.white : R.color.black_text));
            llAkun.setSelected(v.getId() == R.id.llAkun);
            llTentang.setSelected(v.getId() == R.id.llTentang);
        } else {
            tvInformasi.setTextColor(getResources().getColor(v.getId() == R.id.llInformasi ? R.color.white : R.color.black_text));
            llInformasi.setSelected(v.getId() == R.id.llInformasi);
        }
    }

    /**
     * Skipped while the activity is finishing. A new dialog is built when none exists, when it has
     * no Dialog yet, or when the previous one is no longer showing.
     */
    private void showDialogReport() {
        if (!isFinishing()) {
            if (dialogReportLog == null || dialogReportLog.getDialog() == null || !dialogReportLog.getDialog().isShowing()) {
                dialogReportLog = DialogReportLog_.builder().build();
                // The callback is this activity, so report choices arrive in onReportClicked and
                // update notices in updateDone.
                dialogReportLog.setCallback(this);
                dialogReportLog.show(getSupportFragmentManager(), "");
            }
        }
    }

    @Override
    public void onClick(View view) {
        Intent toSetting;
        switch (view.getId()) {
            case R.id.rlKelolaKas:
                toSetting = new Intent(this, SettingDetailActivity.class);
                toSetting.putExtra("TYPE", SettingDetailActivity.TYPE_KELOLA_KAS);
                startActivity(toSetting);
                break;
            case R.id.rlPosisiProduk:
                // Same availability check as initViewForQuarerioMild. Returning here also stops
                // the fromFavorite start in onCreate, which calls this method directly.
                boolean isFeatsNotAvailable = SubscriptionUtils.getInstance(this).isQuarerioMild() || DeviceInfoUtils.getInstance(this).isRAM1GB();
                if (isFeatsNotAvailable) {
                    return;
                }
                // When opened from favourites, the favourite product-position page is started and
                // this activity finishes, so it is dropped from the back stack.
                if (isFromFav) {
                    toSetting = new Intent(this, SettingDetailActivity.class);
                    toSetting.putExtra("TYPE", SettingDetailActivity.TYPE_POSISI_PRODUK_FAVORIT);
                    startActivity(toSetting);
                    finish();
                } else {
                    toSetting = new Intent(this, SettingDetailActivity.class);
                    toSetting.putExtra("TYPE", SettingDetailActivity.TYPE_POSISI_PRODUK);
                    startActivity(toSetting);
                }
                break;
            case R.id.rlPrinter:
                toSetting = new Intent(this, SettingDetailActivity.class);
                toSetting.putExtra("TYPE", SettingDetailActivity.TYPE_PRINTER);
                startActivity(toSetting);
                break;
            case R.id.rlLainnya:
                toSetting = new Intent(this, SettingDetailActivity.class);
                toSetting.putExtra("TYPE", SettingDetailActivity.TYPE_LAINNYA);
                startActivity(toSetting);
                break;
            case R.id.rlAkun:
                toSetting = new Intent(this, SettingDetailActivity.class);
                toSetting.putExtra("TYPE", SettingDetailActivity.TYPE_AKUN);
                startActivity(toSetting);
                break;
            case R.id.rlTentang:
                toSetting = new Intent(this, SettingDetailActivity.class);
                toSetting.putExtra("TYPE", SettingDetailActivity.TYPE_TENTANG);
                startActivity(toSetting);
                break;
            case R.id.rlPromo:
                toSetting = new Intent(this, SettingDetailActivity.class);
                toSetting.putExtra("TYPE", SettingDetailActivity.TYPE_PROMO);
                startActivity(toSetting);
                break;

            case R.id.rlInformasi:
                toSetting = new Intent(this, SettingDetailActivity.class);
                toSetting.putExtra("TYPE", SettingDetailActivity.TYPE_INFORMASI);
                startActivity(toSetting);
                break;
        }
    }

    /**
     * Tablet path, also called by onCreate with the first row to show. The report item is hidden
     * first and shown again only for the account and Informasi pages.
     */
    public void onClickTablet(View v) {
        if (sendLogItem != null) {
            sendLogItem.setVisible(false);
        }
        setLayoutSelected(v);
        switch (v.getId()) {
            case R.id.llKelolaKas:
                KelolaKasFragment kelolaKas = new KelolaKasFragment();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_frame, kelolaKas)
                        .commit();
                break;
            case R.id.llPrinter:
                PrinterFragment printer = new PrinterFragment();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_frame, printer)
                        .commit();
                break;
            case R.id.llModeLayout:
                ModeFragment mode = new ModeFragment();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_frame, mode)
                        .commit();
                break;
            case R.id.llPosisiProduk:
                // The favourite mode is used once: the flag is cleared so later taps on this row
                // open the normal product-position page.
                if (isFromFav) {
                    PosisiFragmentTablet posisi = PosisiFragmentTablet_.builder().isFromFav(true).build();
                    // The tag lets the fragment be looked up later by TAG_POSISI_PRODUK.
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_frame, posisi, "TAG_POSISI_PRODUK").commit();
                    isFromFav = false;
                    return;
                }
                PosisiFragmentTablet posisi = PosisiFragmentTablet_.builder().isFromFav(false).build();
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_frame, posisi, "TAG_POSISI_PRODUK").commit();
                break;
            case R.id.llLainnya:
                LainFragment lain = new LainFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_frame, lain).commit();
                // Opening the Lainnya page clears the fromTable state set in onCreate.
                isFromTable = false;
                break;
            case R.id.llTentang:
                TentangFragment tentang = new TentangFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_frame, tentang).commit();
                break;
            case R.id.llPromo:
                PromoFragment promo = PromoFragment_.builder().build();
                // updateDone finds this fragment through the TAG_PROMO tag.
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_frame, promo, "TAG_PROMO").commit();
                break;
            case R.id.llAkun:
                // Only the account and Informasi pages make the report menu item visible.
                if(sendLogItem !=null){
                   sendLogItem.setVisible(true);
                }
                AkunFragment akun = AkunFragment_.builder().build();
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_frame, akun).commit();
                break;
            case R.id.llInformasi:
                if(sendLogItem !=null){
                    sendLogItem.setVisible(true);
                }
                InformasiFragment informasi = InformasiFragment_.builder().build();
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_frame, informasi).commit();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to drawer position 2 when the caller passes no extra.
        tempSelectedDrawerPosition = getIntent().getIntExtra(EXTRA_DRAWER_POSITION, 2);
        // Sends a screen-view hit named Settings to the app tracker.
        Tracker t = ((QuarerioApplication) getApplication()).getTracker(
                QuarerioApplication.TrackerName.APP_TRACKER);
        t.setScreenName("Settings");
        t.send(new HitBuilders.ScreenViewBuilder().build());

        if (getResources().getBoolean(R.bool.is_tablet)) {
            // Computed before binding because it decides which page opens first.
            boolean isFeatsNotAvailable = SubscriptionUtils.getInstance(this).isQuarerioMild() || DeviceInfoUtils.getInstance(this).isRAM1GB();
            getLayoutInflater().inflate(R.layout.activity_settings, mFrameLayout);
            bindViews();
            if (getIntent().getBooleanExtra("fromFavorite", false)) {
                // Favourite mode is kept only when the feature is available. Otherwise the printer
                // page opens instead, for example on a mild subscription.
                isFromFav = !isFeatsNotAvailable;
                onClickTablet(isFeatsNotAvailable ? llPrinter : llPosisiProduk);
            } else if (getIntent().getBooleanExtra("fromTable", false)) {
                isFromTable = true;
                onClickTablet(llLainnya);
            } else {
                // V2 tablets hide the mode row, so they start on product position, or on the
                // printer page when that feature is unavailable. Non-V2 users start on the mode
                // page.
                if (HelperSetting.isV2User(this)) {
                    onClickTablet(isFeatsNotAvailable ? llPrinter : llPosisiProduk);
                } else {
                    onClickTablet(llModeLayout);
                }
            }
        } else {
            getLayoutInflater().inflate(R.layout.activity_settings, mFrameLayout);
            bindViews();
            // On phones the flag is set without the availability check; onClick does that check
            // and returns early.
            if (getIntent().getBooleanExtra("fromFavorite", false)) {
                isFromFav = true;
                onClick(rlPosisiProduk);
            } else if (getIntent().getBooleanExtra("fromTable", false)) {
                isFromTable = true;
                onClick(findViewById(R.id.rlLainnya));
            }
        }
        // Runs after the first page is chosen, hiding the product-position row when the feature is
        // unavailable.
        initViewForQuarerioMild();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Non-V2 users get no report item, so sendLogItem stays null for them.
        if (HelperSetting.isV2User(this)) {
            getMenuInflater().inflate(R.menu.report, menu);
            sendLogItem = menu.findItem(R.id.report);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.report) {
            showDialogReport();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applied on every resume so the drawer marks the settings row again after returning
        // from another screen.
        mDrawerSelectedPosition = tempSelectedDrawerPosition;
        mDrawerList.setItemChecked(mDrawerSelectedPosition, true);
        setTitle(getResources().getText(R.string.action_settings));
        // Points the shared PrintingStar instance at this activity and rebuilds its dialog for it.
        // The finish listener is cleared so one set elsewhere does not fire here.
        PrintingStar.getInstance().setContext(this);
        PrintingStar.getInstance().setShowStarDialog(true);
        PrintingStar.getInstance().recreateDialog(this);
        PrintingStar.getInstance().setFinishListener(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // reportActivityStart here is paired with reportActivityStop in onStop.
        GoogleAnalytics tr = GoogleAnalytics.getInstance(this);
        tr.reportActivityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics tr = GoogleAnalytics.getInstance(this);
        tr.reportActivityStop(this);
    }

    @Override
    public void updateDone() {
        // Only a promo fragment that is attached and visible is refreshed. On phones this activity
        // never adds one under TAG_PROMO, so nothing happens.
        PromoFragment promo = (PromoFragment) getSupportFragmentManager().findFragmentByTag("TAG_PROMO");
        if (promo != null && promo.isVisible()) {
            promo.setList();
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its interceptors apply to views inflated in this
        // activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onReportClicked(String type) {
        // Passes the report type picked in the dialog to UtilsSendReport, which sends the log.
        new UtilsSendReport(this).sendLog(type);
    }
}
