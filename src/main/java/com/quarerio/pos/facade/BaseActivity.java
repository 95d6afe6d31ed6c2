/*
 * Base screen for the point-of-sale app that builds a navigation drawer showing operator, outlet,
 * subscription and connection status, and sends each drawer tap to another screen. The destination
 * depends on whether the user is a V2 user, whether the device is a phone or tablet, whether the
 * user has RECON permission or the "owner" type, and the billing tier. Between onResume and
 * onPause it listens to EventBus events and DataRepository sync callbacks, driving the update
 * button and its spinning icon, then refreshing operator, tier and stock when a sync completes. It
 * also fills GPS coordinates into orders. It runs an upload-then-download pass whose concurrent
 * runs wait on each other through the HelperSetting maps currentOrderUpload and currentSynch. The
 * DAOs are static, created by the first onCreate and reused by every later instance.
 */
package com.quarerio.pos.facade;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.snackbar.Snackbar;
import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerBilling;
import com.quarerio.pos.controller.ControllerCart;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.ControllerOrderUpload;
import com.quarerio.pos.event.EventGenericToast;
import com.quarerio.pos.event.EventPrintFinished;
import com.quarerio.pos.facade.tablet.MainActivityTablet;
import com.quarerio.pos.facade.tablet.OperatorActivityTablet;
import com.quarerio.pos.facade.tablet.SettingsActivityTablet;
import com.quarerio.pos.helper.HelperCallBack;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPermission;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.model.ModelBilling;
import com.quarerio.pos.model.ModelCompany;
import com.quarerio.pos.model.NavDrawerItem;
import com.quarerio.pos.newpos.activity.BaseActivityCancelVoucher;
import com.quarerio.pos.newpos.activity.CashManagementActivity;
import com.quarerio.pos.newpos.activity.CashManagementActivityV2;
import com.quarerio.pos.newpos.activity.GetUsersActivity;
import com.quarerio.pos.newpos.activity.MainActivity2;
import com.quarerio.pos.newpos.activity.NewTransactionHistoryActivity;
import com.quarerio.pos.newpos.activity.NewTransactionHistoryActivityV2;
import com.quarerio.pos.newpos.activity.billing.BillingActivity;
import com.quarerio.pos.newpos.activity.tablet.CashManagementActivityTablet;
import com.quarerio.pos.newpos.activity.tablet.CashManagementActivityV2Tablet;
import com.quarerio.pos.newpos.activity.tablet.GetUsersTabletActivity;
import com.quarerio.pos.newpos.activity.tablet.MainActivityTabletV2;
import com.quarerio.pos.newpos.activity.tablet.NewTransactionHistoryActivityTablet;
import com.quarerio.pos.newpos.activity.tablet.NewTransactionHistoryActivityTabletV2;
import com.quarerio.pos.newpos.callback.CallBackUtilsUpdate;
import com.quarerio.pos.newpos.controller.ControllerOrderUploadV2;
import com.quarerio.pos.newpos.controller.ControllerStock;
import com.quarerio.pos.newpos.customview.base.CustomButton;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.data.DataRepository;
import com.quarerio.pos.newpos.data.source.DataSource;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerCashFlow;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerUserV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoBillingV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.dialog.DialogCustomerFeedbackRating_;
import com.quarerio.pos.newpos.dialog.DialogLoading;
import com.quarerio.pos.newpos.job.JobSaveOrderV2;
import com.quarerio.pos.newpos.manageproduct.NewManageProductActivity;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.model.ModelBillingV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.employee.Employee;
import com.quarerio.pos.newpos.report.ReportActivity;
import com.quarerio.pos.newpos.session.SessionDialogGps;
import com.quarerio.pos.newpos.storage.SharedPreferenceProvider;
import com.quarerio.pos.newpos.utils.AppAnimationUtils;
import com.quarerio.pos.newpos.utils.GpsTracker;
import com.quarerio.pos.newpos.utils.UtilsLayout;
import com.quarerio.pos.newpos.utils.UtilsUpdate;
import com.quarerio.pos.newpos.utils.sunmiutility.SunmiSenderAgent;
import com.quarerio.pos.newpos.utils.updater.CallbackUpdater;
import com.quarerio.pos.newpos.utils.updater.NewUpdaterData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import permission.PermissionRequester;

import org.apache.commons.lang3.StringUtils;

/**
 * Update steps report back through finish(int) from CallBackUtilsUpdate, and app-data sync reports
 * progress and completion through DataSource.SyncAppDataCallBack once onResume registers this
 * activity.
 */
public class BaseActivity extends BaseActivityCancelVoucher implements CallBackUtilsUpdate, DataSource.SyncAppDataCallBack {
    /**
     * onRequestPermissionsResult matches this request code and, when the first result is granted,
     * sends the default secondary screen through SunmiSenderAgent.
     */
    public static final int REQUEST_CODE_PERMISSION_WRITE = 878;
    public static final int DOWNLOAD_INTEGRATIONS = 17;
    /**
     * Set in onCreate to 11 for V2 users and 18 otherwise, and used to size the per-task
     * completion flags. The field is static, so the value from the most recent onCreate applies to
     * every instance.
     */
    public static int NUM_DOWNLOAD_TASK;
    /**
     * Static so the checked drawer row survives moving between activities; onResume re-checks it
     * and openActivity never stores position 0.
     */
    public static int mDrawerSelectedPosition = 0;

    public PermissionRequester permissionMarshmellow;

    /**
     * Static and replaced each time setupGPS runs with location permission granted; setDataLatLng
     * reads whichever tracker was created last.
     */
    public static GpsTracker gpsTracker;
    public FrameLayout mFrameLayout;

    public ListView mDrawerList;

    public String[] mDrawerListArray;

    public ArrayList<NavDrawerItem> navDrawerItems;
    /**
     * Created only in the old UI (HelperSetting.isNewVersion false), so setDrawerIndicatorEnabled
     * and onPostCreate check that flag before using it.
     */
    private ActionBarDrawerToggle mDrawerToggle;

    private DrawerLayout mDrawerLayout;
    public DialogLoading mLoadingDialog;

    /**
     * Taken from the logged-in employee's user data type in onCreate; the value "owner" unlocks
     * the report entry and the owner branches of openActivity, and null hides them.
     */
    private String operatorType;

    private ObjectAnimator syncAnimator;

    private Employee employee;

    /**
     * Cleared in onDestroy so code holding this activity can tell it has been torn down.
     */
    public boolean isRunning = true;

    public ModelBillingV2 modelBillingV2;

    /**
     * Shared by all instances and created lazily by the first onCreate; the polling runnable reads
     * it to count unsynced orders for V2 users.
     */
    public static DaoOrderV2 daoOrderV2;

    /**
     * Static billing DAO, created once in onCreate; V2 screens read modelBillingV2 from it.
     */
    public static DaoBillingV2 sDaoBillingV2;

    private boolean isPrinting = false;
    public Handler mHandler;

    /**
     * One flag per download task, indexed by the idTask given to finish(int); cekHash reallocates
     * it with the current NUM_DOWNLOAD_TASK before each run.
     */
    private boolean[] mIsDownloadTaskFinished = new boolean[NUM_DOWNLOAD_TASK];

    /**
     * Kept in a field so finishDownload can ask the legacy upload whether it hit an error.
     */
    private ControllerOrderUpload controllerOrderUpload;


    /**
     * Kept in a field so the updater completion callback and finishDownload can check isHasError
     * after the V2 upload.
     */
    private ControllerOrderUploadV2 controllerOrderUploadV2;


    public CustomButton ctvTambahDiskon;
    private FrameLayout holderDiscount;


    public CustomTextView tvDiskon;

    public CustomButton ctvCustomerModule;
    private FrameLayout holderCustomer;

    public CustomButton ctvTambahVoucher;
    private FrameLayout holderVoucher;

    public CustomButton ctvListPromo;
    private FrameLayout holderPromo;

    public CustomButton ctvBukaLaciUang;
    public CustomButton ctvBatalkanTransaksi;

    public CustomTextView ctvNoTransaksi;

    private FrameLayout holderCashDrawer;

    private DataRepository mDataRepository;

    /**
     * Limits the sync result to a single toast; set when a toast is shown and cleared by the
     * getStock callback at the end of a refresh.
     */
    private boolean isShowingToast = false;

    /**
     * Seeded from the billing config in onCreate and cleared when the rating dialog is shown, so
     * each instance shows that dialog at most once.
     */
    public boolean isShowAppRatesDialog = true;

    private TextView opName;
    private TextView outletLocation;
    private ImageView premiumStar;
    private Button upgradeBtn;
    private ImageView tierDiscount;
    private ImageView tierVoucher;
    private ImageView tierName;
    private ImageView tierDrawer;
    private ImageView tierPromo;
    private ImageView ivPromo;
    private ImageView ivVoucher;
    private TextView tvVoucher;
    private TextView tvPromo;
    private TextView textViewSubscriptionType;
    private TextView textViewSubscriptionInfo;
    private TextView textViewSubscriptionWarning;
    private ImageView ivStatusInet;
    private Button updateBtn;

    /**
     * Polls once a second in the old UI. Each tick sets the online or offline icon, writes the
     * count of orders still to sync followed by a label, and then schedules itself again.
     */
    private Runnable mCheckStateConRunnable = new Runnable() {
        @Override
        public void run() {

            if (HelperConnection.isInternetAvailable(BaseActivity.this)) {

                ivStatusInet.setImageDrawable(getResources().getDrawable(R.drawable.ic_online_new));

            } else {

                ivStatusInet.setImageDrawable(getResources().getDrawable(R.drawable.ic_offline_new));
            }

            TextView tvRemainingOrders = findViewById(R.id.textViewRemainingOrders);

            // V2 users count pending orders through the static DAO; other users use the static
            // count on ControllerOrder.
            if (HelperSetting.isV2User(BaseActivity.this)) {
                tvRemainingOrders.setText(String.valueOf(daoOrderV2.getNumOrderToSync()));
            } else {
                tvRemainingOrders.setText(String.valueOf(ControllerOrder.getNumOrderToSync()));
            }

            tvRemainingOrders.append(" " + getString(R.string.unsynced_transactions));

            // Re-posts this runnable for one second later on a new Handler stored in mHandler, so
            // onDestroy removes it from the latest handler.
            setCheckStateConnection();
        }
    };

    /**
     * Opens the phone or tablet settings screen and passes the drawer position as
     * EXTRA_DRAWER_POSITION.
     */
    private void goToSettings(int position) {
        Intent iSetting;

        if (getResources().getBoolean(R.bool.is_phone)) {
            iSetting = new Intent(this, SettingsActivity.class);
        } else {
            iSetting = new Intent(this, SettingsActivityTablet.class);
        }

        iSetting.putExtra("EXTRA_DRAWER_POSITION", position);
        startActivity(iSetting);
    }

    /**
     * Fills the subscription views from the type stored in settings. When nothing is stored yet,
     * it copies the type, and for trials the end date, from modelBillingV2 into settings and calls
     * itself again to use the stored values.
     */
    private void checkingSubscription() {
        HelperLog.d("[BaseActivity] [checkingSubscription]");

        Timestamp timeStampEndTrialDate = null;
        Date now = HelperDate.trim();
        long diff = 0;

        String subsType = HelperSetting.getSubsType(this);
        if (!subsType.equals("")) {
            // The billing tier is preferred as the label, with the raw subscription type as
            // fallback; the paid case below overwrites it with the stored tier type.
            if (modelBillingV2 != null) {
                if (modelBillingV2.getTier() != null) {
                    textViewSubscriptionType.setText(modelBillingV2.getTier());
                    HelperLog.d("[BaseActivity] [checkingSubscription] ::  modelBillingV2.getTier() != null");
                } else {
                    textViewSubscriptionType.setText(modelBillingV2.getSubscriptionType());
                    HelperLog.d("[BaseActivity] [checkingSubscription] ::  else modelBillingV2.getTier() != null");
                }
            }
            // Any type other than paid, trial and free leaves the views as the lines above set
            // them.
            switch (subsType) {
                case "paid":
                    upgradeBtn.setVisibility(View.GONE);
                    premiumStar.setVisibility(View.VISIBLE);
                    textViewSubscriptionInfo.setVisibility(View.GONE);
                    textViewSubscriptionType.setText(HelperSetting.getTierType(this));
                    // Paid and free accounts store 0 remaining trial days.
                    HelperSetting.setTrialEndDate(this, 0);
                    HelperLog.d("[BaseActivity] [checkingSubscription] ::  HelperSetting.PAID_SUBSCRIPTION");
                    break;
                case "trial":
                    String endTrailDate = HelperSetting.getEndTrialDate(this);
                    if (!StringUtils.isEmpty(endTrailDate)) {
                        timeStampEndTrialDate = HelperDate.parseStringToTimeStamp(endTrailDate);
                        // Days are appended only while today is still before the end date. For
                        // example, with 5 days left the label gains " - 5 " plus the day string,
                        // and 5 is stored through setTrialEndDate. An expired or unparsable date
                        // leaves the label and stored days unchanged.
                        if (now != null && timeStampEndTrialDate != null && now.compareTo(timeStampEndTrialDate) < 0) {

                            HelperLog.d("[BaseActivity] [checkingSubscription] ::  now != null && timeStampEndTrialDate != null");

                            premiumStar.setVisibility(View.GONE);
                            diff = HelperDate.diffDays(timeStampEndTrialDate, now);
                            textViewSubscriptionType.append(" - " + diff + " " + getString(R.string.day));
                            HelperSetting.setTrialEndDate(this, diff);

                        }
                    }

                    break;

                case "free":
                    premiumStar.setVisibility(View.GONE);
                    textViewSubscriptionInfo.setVisibility(View.GONE);
                    textViewSubscriptionWarning.setVisibility(View.GONE);
                    HelperSetting.setTrialEndDate(this, 0);
                    HelperLog.d("[BaseActivity] [checkingSubscription] ::  HelperSetting.FREE_SUBSCRIPTION");
                    break;
            }
        } else {
            // No stored type and no billing record means nothing is shown and nothing recurses.
            if (modelBillingV2 != null) {
                HelperSetting.setSubscriptionType(this, modelBillingV2.getSubscriptionType());
                if (modelBillingV2.getSubscriptionType().equalsIgnoreCase("trial")) {
                    HelperSetting.setEndTrialDate(this, modelBillingV2.getTrialEndDate());
                }

                // The second call takes the branch above, because the type was stored just before
                // it.
                checkingSubscription();
            }
        }

    }

    /**
     * Shows or hides the tier badges on the voucher and promo buttons. A null tier returns without
     * touching them. The voucher badge shows for free, trial and Basic tiers (ignoring case), and
     * the promo badge only for free.
     */
    private void checkTier() {

        if (modelBillingV2 != null) {
            if (modelBillingV2.getTier() == null) {
                return;
            }

            if (modelBillingV2.getTier().equalsIgnoreCase("free") ||
                    modelBillingV2.getTier().equalsIgnoreCase("trial") ||
                    modelBillingV2.getTier().equalsIgnoreCase("Basic")) {

                UtilsLayout.showIconTier(this, tierVoucher, ivVoucher, tvVoucher);

            } else {
                UtilsLayout.hideIconTier(this, tierVoucher, ivVoucher, tvVoucher);
            }

            if (modelBillingV2.getTier().equalsIgnoreCase("free")) {
                UtilsLayout.showIconTier(this, tierPromo, ivPromo, tvPromo);
            } else {
                UtilsLayout.hideIconTier(this, tierPromo, ivPromo, tvPromo);
            }
        }
    }

    /**
     * Sets up the toolbar in one of two ways. The old UI finishes on navigation click and tints
     * the action bar and status bar with the company theme colour. The new UI uses a back icon
     * and, in split-bill mode, runs onBackPressed before finishing.
     */
    public void updateCompany() {

        ControllerCompany controllerCompany = new ControllerCompany(this);
        ModelCompany company = controllerCompany.getCompany();

        if (!HelperSetting.isNewVersion) {
            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            setSupportActionBar(toolbar);
            final ActionBar actionBar = getSupportActionBar();

            if (actionBar != null) {
                // The theme colour is stored without the hash sign, so a stored "FF5722" is parsed
                // as "#FF5722".
                if (company != null && (!TextUtils.isEmpty(company.getThemeColor()))) {
                    try {
                        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#" + company.getThemeColor())));
                        setStatusBarColor("#" + company.getThemeColor());
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }

                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
            }

        } else {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In split-bill mode the back handling runs first, and finish() is called in
                    // every case.
                    if (HelperSetting.inSplitBillMode) {
                        onBackPressed();
                    }
                    finish();
                }
            });

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    private AlertDialog gpsDialog;

    /**
     * Delegates to HelperSetting to start the server service with this activity as context.
     */
    public void initBonjourService() {
        HelperSetting.startServerService(this);
    }

    /**
     * Only V2 users use GPS. With permission granted, a new tracker is created whose status
     * callback may show the GPS-off dialog. Without it, a permission dialog is shown on the UI
     * thread, and a grant comes back through onRequestPermissionsResult, which calls this again.
     */
    public void setupGPS() {
        if (HelperSetting.isV2User(this)) {

            if (permissionMarshmellow.isLocationPermissionGranted()) {

                gpsTracker = new GpsTracker(this, status -> {
                    showDialogGPS(status);

                });
                gpsTracker.getLocation();
            } else {

                runOnUiThread(() -> {
                    new Dialogmanager().gpsDialogPermission(this, permissionMarshmellow);
                });

            }
        }

    }

    /**
     * Acts only when GPS is off and the session still allows the prompt. The dialog is built once
     * and reused, skipped while already showing or while the activity is finishing, and errors
     * from show() are caught.
     */
    private void showDialogGPS(boolean gpsStatus) {
        if (!gpsStatus) {

            SessionDialogGps sessionDialogGps = new SessionDialogGps(this);

            if (sessionDialogGps.isShowAgain()) {

                if (gpsDialog == null) {
                    gpsDialog = new Dialogmanager().gpsDialog(this);
                }

                if (gpsDialog != null) {

                    if (!gpsDialog.isShowing())

                        try {

                            if (!isFinishing())
                                gpsDialog.show();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
            }
        }
    }

    /**
     * Refreshes the tracker and, when a fix is available, copies latitude and longitude as strings
     * onto the order; GPS is stopped afterwards either way. With no tracker the order is left
     * unchanged.
     */
    public void setDataLatLng(ModelOrderV2 modelOrderV2Real) {

        setupGPS();

        if (gpsTracker != null) {

            gpsTracker.getLocation();

            if (gpsTracker.canGetLocation()) {
                String latitude = gpsTracker.getLatitude();
                String longitude = gpsTracker.getLongitude();
                modelOrderV2Real.setLatitude(String.valueOf(latitude));
                modelOrderV2Real.setLongitude(String.valueOf(longitude));
            }
            gpsTracker.stopUsingGPS();
        }

    }

    /**
     * Same steps as the order overload, writing the coordinates into the save-order job instead.
     */
    public void setDataLatLng(JobSaveOrderV2 jobSaveOrderV2) {

        setupGPS();

        if (gpsTracker != null) {

            gpsTracker.getLocation();

            if (gpsTracker.canGetLocation()) {
                String latitude = gpsTracker.getLatitude();
                String longitude = gpsTracker.getLongitude();
                jobSaveOrderV2.setLat(String.valueOf(latitude));
                jobSaveOrderV2.setLng(String.valueOf(longitude));
            }
            gpsTracker.stopUsingGPS();
        }

    }


    /**
     * Refreshes the operator name and, for paid subscriptions, the tier display; every successful
     * sync path ends here.
     */
    public void updateDone() {
        setOperatorName();
        updateTier();
    }


    /**
     * The order matters: DAOs and the task count come first, then the font setup, then
     * setContentView, because every later step looks up views from that layout. The repository is
     * fetched last, before onResume uses it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The static DAOs are shared by all instances, so only the first activity creates them.
        if (sDaoBillingV2 == null) {
            sDaoBillingV2 = new DaoBillingV2(this);
        }
        if (daoOrderV2 == null) {
            daoOrderV2 = new DaoOrderV2(this);
        }

        HelperLog.d("[BaseActivity] [onCreate]");

        permissionMarshmellow = new PermissionRequester(this);

        // This count must be set before cekHash allocates the completion flags and before update
        // tasks report back through finish(int).
        if (HelperSetting.isV2User(this)) {
            NUM_DOWNLOAD_TASK = 11;
        } else {
            NUM_DOWNLOAD_TASK = 18;
        }

        // UtilsUpdate gets this activity as both context and callback, so its legacy update steps
        // can report to finish(int).
        utilsUpdate = new UtilsUpdate(this, this);

        // Every TextView inflated afterwards gets the Roboto regular font by default, through the
        // ViewPump context wrapped in attachBaseContext.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Roboto-RobotoRegular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        setContentView(R.layout.navigation_drawer_base_layout);

        // Needs the toolbar from the layout set just above.
        updateCompany();

        // Non-cancelable loading dialog shown during the hash-check upload and dismissed by the
        // sync completion paths.
        mLoadingDialog = new DialogLoading(this);
        mLoadingDialog.setMessage("Sinkronisasi data. Silakan tunggu.");
        mLoadingDialog.setCancelable(false);

        opName = findViewById(R.id.text_username);
        setOperatorName();

        updateBtn = findViewById(R.id.button_update);
        premiumStar = findViewById(R.id.premium_star);
        upgradeBtn = findViewById(R.id.button_upgrade);

        holderVoucher = findViewById(R.id.content_voucher);

        // The voucher button container appears only for V2 users.
        if (HelperSetting.isV2User(this)) {
            holderVoucher.setVisibility(View.VISIBLE);
        } else {
            holderVoucher.setVisibility(View.GONE);
        }

        tierDiscount = findViewById(R.id.tier_discount);
        tierVoucher = findViewById(R.id.tier_voucher);
        tierName = findViewById(R.id.tier_name);
        tierDrawer = findViewById(R.id.tier_drawer);
        tierPromo = findViewById(R.id.tier_promo);
        ivPromo = findViewById(R.id.iv_promo);
        ivVoucher = findViewById(R.id.iv_voucher);
        tvVoucher = findViewById(R.id.tv_voucher);
        tvPromo = findViewById(R.id.tv_promo);
        textViewSubscriptionType = findViewById(R.id.textViewSubscriptionType);
        textViewSubscriptionInfo = findViewById(R.id.textViewSubscriptionInfo);
        textViewSubscriptionWarning = findViewById(R.id.textViewSubscriptionWarning);

        if (HelperSetting.isV2User(this)) {


            // A null billing record leaves isShowAppRatesDialog at true and makes
            // checkingSubscription and checkTier skip their billing branches.
            modelBillingV2 = BaseActivity.sDaoBillingV2.getBilling();

            if (modelBillingV2 != null) {
                isShowAppRatesDialog = modelBillingV2.getIsNewConfig().isShowAppRatesDialog();
            }
        }

        TextView location = findViewById(R.id.text_location);
        location.setText(HelperSetting.getLocationName(this));

        ivStatusInet = findViewById(R.id.ivStatusInet);

        outletLocation = findViewById(R.id.outlet_location);
        setOutletLocation();

        // Connection polling runs only in the old UI; the first tick is one second after creation.
        if (!HelperSetting.isNewVersion) {
            mHandler = new Handler();
            mHandler.postDelayed(mCheckStateConRunnable, 1_000);
        }

        if (HelperSetting.isV2User(this)) {
            ControllerUserV2 controllerUserV2 = new ControllerUserV2(this);
            // The employee is looked up by the stored id. When it is not found, operatorType stays
            // null and owner-only drawer entries stay hidden.
            employee = controllerUserV2.getUserById(HelperSetting.getEmployeeId(this));
            if (employee != null) {

                HelperLog.d("[BaseActivity][onCreate] employee.getUser() : " + employee.getUser().getData().getType());
                HelperLog.d("[BaseActivity][onCreate] employee.getUser() : " + employee.getPermissionsName());

                operatorType = employee.getUser().getData().getType();
            }
        }


        // V2 users take subscription data from modelBillingV2; other users use the legacy
        // ModelBilling below.
        if (HelperSetting.isV2User(this)) {
            checkingSubscription();
            checkTier();
        } else {
            Date now = new Date();

            ControllerBilling controllerBilling = new ControllerBilling(this);
            ModelBilling billing = controllerBilling.getBilling();
            TextView textViewSubscriptionType;
            if (billing != null) {
                textViewSubscriptionType = findViewById(R.id.textViewSubscriptionType);
                textViewSubscriptionType.setText(billing.getSubscriptionType().toUpperCase());
                TextView textViewSubscriptionInfo = findViewById(R.id.textViewSubscriptionInfo);
                TextView textViewSubscriptionWarning = findViewById(R.id.textViewSubscriptionWarning);

                switch (billing.getSubscriptionType()) {
                    case "trial":
                        // An expired trial (now on or after the end date) is labelled as the free
                        // version and falls through into the free case.
                        if (billing.getTrialEndDate() != null && now.compareTo(billing.getTrialEndDate()) >= 0) {
                            textViewSubscriptionType.setText(R.string.free_version);
                        } else {
                            premiumStar.setVisibility(View.GONE);
                            textViewSubscriptionInfo.setVisibility(View.GONE);

                            // Stays -1 when no end date is known, so the label then reads " - -1 "
                            // plus the day string.
                            long diff = -1;
                            if (billing.getTrialEndDate() != null) {
                                diff = HelperDate.diffDays(billing.getTrialEndDate(), now);
                            }

                            textViewSubscriptionType.append(" - " + diff + " " + getString(R.string.day));
                            // This break sits inside the else branch, so only an active trial
                            // stops here.
                            break;
                        }
                        // an expired trial is shown like the free version
                    case "free":
                        premiumStar.setVisibility(View.GONE);

                        ControllerOrder controllerOrder = new ControllerOrder(this);
                        Date loginDatetime = HelperSetting.getLoginDatetime(this);
                        Calendar loginCal = Calendar.getInstance();
                        Calendar nowCal = Calendar.getInstance();
                        loginCal.setTime(loginDatetime);
                        nowCal.setTime(now);

                        // A new calendar day means a different year or day of year. For example, a
                        // login on the last day of a year and a check on the first day of the next
                        // differ in YEAR and count as new.
                        boolean isNewDay = (loginCal.get(Calendar.YEAR) != nowCal.get(Calendar.YEAR) || loginCal.get(Calendar.DAY_OF_YEAR) != nowCal.get(Calendar.DAY_OF_YEAR));
                        int pastCurrentOrder = isNewDay ? 0 : billing.getFreeCurrentOrders();
                        // Remaining free orders are the daily limit minus this sum. For example, a
                        // limit of 20, 5 past orders and 3 paid today shows 12; on a new day the
                        // stored past count is treated as 0.
                        int currentDayOrder = pastCurrentOrder + controllerOrder.getTodayPaidOrderCount();

                        textViewSubscriptionInfo.setVisibility(View.VISIBLE);
                        textViewSubscriptionInfo.setText(String.format(getString(R.string.subscription_free_info),
                                (billing.getFreeDailyOrders() - currentDayOrder)));

                        textViewSubscriptionWarning.setVisibility(View.GONE);
                        break;
                    case "premium":
                        premiumStar.setVisibility(View.VISIBLE);
                        upgradeBtn.setVisibility(View.GONE);
                        textViewSubscriptionInfo.setVisibility(View.GONE);
                        textViewSubscriptionType.setText(R.string.premium);

                        // The renewal warning appears once now reaches either the login-block date
                        // or the notification date.
                        if ((billing.getPaidLoginBlockDate() != null && now.compareTo(billing.getPaidLoginBlockDate()) >= 0)
                                || (billing.getPaidNotificationDate() != null && now.compareTo(billing.getPaidNotificationDate()) >= 0)) {
                            textViewSubscriptionWarning.setVisibility(View.VISIBLE);
                        }

                        break;
                }
            }
        }

        // A manual sync starts only with internet; otherwise a short toast is shown.
        updateBtn.setOnClickListener(v -> {
            if (HelperConnection.isInternetAvailable(this)) {
                HelperLog.d("[BaseActivity] [onCreate] UPDATE DATA start");
                doSyncAppData();
            } else {
                Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        });

        // Labels and icons are fixed by array index, but only some items are added to the list
        // below, so list positions differ from these indices.
        mDrawerListArray = getResources().getStringArray(R.array.nav_drawer);

        // Add Drawer Item to Arraylist
        NavDrawerItem item0 = new NavDrawerItem(mDrawerListArray[0], R.drawable.selector_chart);
        NavDrawerItem item1 = new NavDrawerItem(mDrawerListArray[1], R.drawable.selector_history);
        NavDrawerItem item2 = new NavDrawerItem(mDrawerListArray[2], R.drawable.selector_rekap);
        NavDrawerItem item3 = new NavDrawerItem(mDrawerListArray[3], R.drawable.selector_product);
        NavDrawerItem item4 = new NavDrawerItem(mDrawerListArray[4], R.drawable.selector_report);
        NavDrawerItem item5 = new NavDrawerItem(mDrawerListArray[5], R.drawable.selector_account);
        NavDrawerItem item6 = new NavDrawerItem(mDrawerListArray[6], R.drawable.selector_absences);
        NavDrawerItem item7 = new NavDrawerItem(mDrawerListArray[7], R.drawable.selector_setting);

        // openActivity receives the list position, so it re-checks the same conditions to tell
        // which item was tapped. For example, a non-V2 user without RECON sees items 0, 1, 5 and
        // 7, so position 2 is the account entry and position 3 is settings.
        navDrawerItems = new ArrayList<>();

        navDrawerItems.add(item0);
        navDrawerItems.add(item1);

        // The RECON permission adds the entry at array index 2.
        if (HelperPermission.validatePermission(this, HelperPermission.Permission.RECON)) {
            navDrawerItems.add(item2);
        }

        // V2 users get the product entry, and owners also get the report entry.
        if (HelperSetting.isV2User(getApplicationContext())) {
            navDrawerItems.add(item3);
            if (operatorType != null && operatorType.equals("owner")) {
                navDrawerItems.add(item4);
            }
        }
        navDrawerItems.add(item5);

        // JIKA ABSENSI VERSI V2 DAN VERSI TIER NYA PRO
        if (HelperSetting.isV2User(getApplicationContext())) {
            // The absence entry is added only when the tier equals "Pro" exactly; the comparison
            // is case-sensitive.
            if (modelBillingV2 != null) {
                if (modelBillingV2.getTier() != null && modelBillingV2.getTier().equals("Pro")) {
                    navDrawerItems.add(item6);
                }
            }
        }
        navDrawerItems.add(item7);

        mFrameLayout = findViewById(R.id.content_frame);
        mDrawerList = findViewById(R.id.left_drawer);

        NavDrawerListAdapter adapter = new NavDrawerListAdapter(this, navDrawerItems);

        mDrawerList.setAdapter(adapter);

        // Drawer Item Click Listener
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openActivity(position);
            }
        });

        // The old UI locks only the end-side drawer closed; the new UI locks every drawer closed.
        mDrawerLayout = findViewById(R.id.drawer_layout);

        if (!HelperSetting.isNewVersion) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
        } else {

            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        if (!HelperSetting.isNewVersion) {
            // The overrides refresh the options menu when the drawer opens or closes, and re-apply
            // the sync animation state on open. The slide offset passed to super is always 0, so
            // the toggle icon stays in its closed form while the drawer slides.
            mDrawerToggle = new ActionBarDrawerToggle(
                    this, (DrawerLayout) findViewById(R.id.drawer_layout), R.string.navigation_drawer_open, R.string.navigation_drawer_close
            ) {

                /**
                 * Called when a drawer has settled in a completely closed state.
                 */
                public void onDrawerClosed(View view) {
                    super.onDrawerClosed(view);
                    invalidateOptionsMenu();
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    invalidateOptionsMenu();

                    // mDataRepository is assigned at the end of onCreate, before the user can open
                    // the drawer.
                    runOnUiThread(() -> updateUIBySyncState(mDataRepository.isSyncAppDataOnProgress()));
                }

                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                    super.onDrawerSlide(drawerView, 0);
                }
            };
            ((DrawerLayout) findViewById(R.id.drawer_layout)).addDrawerListener(mDrawerToggle);

            // Opening billing needs internet; otherwise an explanatory dialog is shown.
            upgradeBtn.setOnClickListener(v -> {
                if (HelperConnection.isInternetAvailable(this)) {
                    redirectToBilling();
                } else {
                    needInternetConnectionDialog();
                }
            });
        }

        ((DrawerLayout) findViewById(R.id.drawer_layout)).addDrawerListener(mDrawerToggle);


        holderDiscount = findViewById(R.id.holder_discount);
        holderCashDrawer = findViewById(R.id.holder_cash_drawer);
        holderCustomer = findViewById(R.id.holder_customer);
        holderPromo = findViewById(R.id.holder_promo);

        // On tablets the cash drawer button appears only when the setting is enabled and at least
        // one printer is active.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            if (HelperSetting.getCashDrawerButtonEnabled(this)) {
                checkConnectedCashDrawer();
            } else {
                holderCashDrawer.setVisibility(View.GONE);
            }
        }

        // May show the email-verification snackbar, which each account flag below lets show only
        // once.
        initSnackBar();

        // The shared repository drives sync state; onResume and onPause add and remove this
        // activity as its listener.
        mDataRepository = DataRepository.getInstance(getApplication().getApplicationContext());
    }

    /**
     * Shows the cash drawer container when the active-printer count is above 0, so a count of 0 or
     * less hides it.
     */
    private void checkConnectedCashDrawer() {

        int num = HelperSetting.getCountActivePrinter(this);

        if (num > 0) {
            holderCashDrawer.setVisibility(View.VISIBLE);
        } else {
            holderCashDrawer.setVisibility(View.GONE);
        }
    }

    /**
     * Stops the polling runnable in the old UI, drops view and dialog references and detaches the
     * print finish listener before the base teardown.
     */
    @Override
    public void onDestroy() {
        HelperLog.d("[BaseActivity] [onDestroy]");
        isRunning = false;
        if (!HelperSetting.isNewVersion) {
            if (mHandler != null) mHandler.removeCallbacks(mCheckStateConRunnable);
        }
        mDrawerList = null;
        mFrameLayout = null;
        mLoadingDialog = null;
        PrintingStar.getInstance().setFinishListener(null);
        super.onDestroy();
    }

    /**
     * Toasts for EventGenericToast are moved to the UI thread, and empty or null messages are
     * skipped.
     */
    @Subscribe
    public void onEventGenericToast(EventGenericToast event) {
        HelperLog.d("[BaseActivity] [onEventGenericToast] event.getMessage(): " + event.getMessage());
        runOnUiThread(() -> {
            if (!TextUtils.isEmpty(event.getMessage())) {
                Toast.makeText(this, event.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Wrapping the base context lets ViewPump intercept inflation so the Calligraphy font
     * configured in onCreate applies.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));

    }

    /**
     * Does nothing in the new UI, where no drawer toggle is created.
     */
    public void setDrawerIndicatorEnabled(boolean set) {
        if (!HelperSetting.isNewVersion) {
            mDrawerToggle.setDrawerIndicatorEnabled(set);
        }
    }

    @Subscribe
    public void onEventPrintFinished(EventPrintFinished event) {
        HelperLog.d("[BaseActivity] [onEventPrintFinished] event.getMessage(): " + event.getMessage());
        runOnUiThread(() -> {

            if (!TextUtils.isEmpty(event.getMessage())) {
                Toast.makeText(this, event.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Syncs the toggle's indicator with the drawer state after restoration, only when the old-UI
     * toggle exists.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!HelperSetting.isNewVersion) {
            mDrawerToggle.syncState();
        }
    }

    /**
     * Only the first grant result is checked. A granted location request re-runs setupGPS, and a
     * granted write request sends the default secondary screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (grantResults.length > 0) {

            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                switch (requestCode) {

                    // location permission
                    case PermissionRequester.REQUEST_CODE_LOCATION:

                        setupGPS();
                        break;

                    case REQUEST_CODE_PERMISSION_WRITE:

                        SunmiSenderAgent.sendDefaultViceScreen(this);
                        break;


                }

            }

        }

    }

    /**
     * Hides all menu items while the drawer with id drawer is open; the toggle's listener
     * invalidates the menu on open and close so this runs again.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean drawerOpen = ((DrawerLayout) findViewById(R.id.drawer_layout)).isDrawerOpen(findViewById(R.id.drawer));

        if (drawerOpen) {
            menu.clear();
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Clears the global discount listener held by ControllerCart each time this screen starts.
        ControllerCart.setGlobalDiscountListner(null);
    }

    @Override
    public void onStop() {
        super.onStop();
        HelperLog.d("[BaseActivity] [onStop]");
    }

    /**
     * The home button toggles the drawer: it closes it if open and opens it otherwise.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        HelperLog.d("[BaseActivity][onOptionsItemSelected] item : " + item);
        if (item.getItemId() == android.R.id.home) {
            if (((DrawerLayout) findViewById(R.id.drawer_layout)).isDrawerOpen(findViewById(R.id.drawer))) {
                ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(findViewById(R.id.drawer));
            } else {
                ((DrawerLayout) findViewById(R.id.drawer_layout)).openDrawer(findViewById(R.id.drawer));
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Mirrors onResume: it stops sync callbacks, resets the update button to idle and unregisters
     * from EventBus.
     */
    @Override
    public void onPause() {
        HelperLog.d("[BaseActivity] [onPause]");
        mDataRepository.removeSyncAppDataListener(this);

        runOnUiThread(() -> updateUIBySyncState(false));

        super.onPause();
        EventBus.getDefault().unregister(this);
        HelperLog.d("[BaseActivity] [super.onPause]");
    }

    /**
     * Registers for events and sync callbacks, shows the current sync state, re-checks the saved
     * drawer row and sets the connection icon at once instead of waiting for polling.
     */
    @Override
    public void onResume() {
        HelperLog.d("[BaseActivity] [onResume] position: " + mDrawerSelectedPosition);
        super.onResume();
        EventBus.getDefault().register(this);

        mDataRepository.addSyncAppDataListener(this);
        runOnUiThread(() -> updateUIBySyncState(mDataRepository.isSyncAppDataOnProgress()));

        mDrawerList.setItemChecked(mDrawerSelectedPosition, true);

        if (HelperConnection.isInternetAvailable(this)) {
            ivStatusInet.setImageDrawable(getResources().getDrawable(R.drawable.ic_online_new));
        } else {
            ivStatusInet.setImageDrawable(getResources().getDrawable(R.drawable.ic_offline_new));
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Kartuku is enabled only when the stored IP title has non-blank text; a value of only
        // spaces counts as empty after trim.
        if (HelperSetting.getKartukuIpTitle(this).trim().length() == 0) {
            HelperSetting.setKartukuEnable(this, false);
        } else {
            HelperSetting.setKartukuEnable(this, true);
        }
    }

    /**
     * Slide menu item click listener
     **/
    public void openActivity(final int position) {
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(findViewById(R.id.drawer));
        // Tapping the already-selected row does nothing beyond closing the drawer.
        Intent iActivity = null;

        if (mDrawerSelectedPosition != position) {

            // Position 0 goes to the main screen, so it is not stored and the previous selection
            // stays recorded.
            if (position != 0) mDrawerSelectedPosition = position;

            mDrawerList.setItemChecked(mDrawerSelectedPosition, true);
            HelperLog.d("position: " + position + ", title: " + mDrawerListArray[mDrawerSelectedPosition]);

            // Each case works out, from the same V2, RECON, owner and tier checks used to build
            // the list, which item sits at this position and opens it.
            switch (position) {
                case 0: {
                    if (HelperSetting.isV2User(this)) {
                        if (getResources().getBoolean(R.bool.is_phone)) {
                            iActivity = new Intent(this, MainActivity2.class);
                        } else {
                            iActivity = new Intent(this, MainActivityTabletV2.class);
                        }
                    } else {
                        if (getResources().getBoolean(R.bool.is_phone)) {
                            iActivity = new Intent(this, MainActivity.class);
                        } else {
                            iActivity = new Intent(this, MainActivityTablet.class);
                        }
                    }

                    // Clearing the task makes the main screen the only activity left in the back
                    // stack.
                    iActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(iActivity);
                }
                break;

                case 1: {
                    if (HelperSetting.isV2User(this)) {

                        if (getResources().getBoolean(R.bool.is_phone)) {
                            iActivity = new Intent(this, NewTransactionHistoryActivityV2.class);

                        } else {
                            iActivity = new Intent(this, NewTransactionHistoryActivityTabletV2.class);

                        }

                    } else {

                        if (getResources().getBoolean(R.bool.is_phone)) {
                            iActivity = new Intent(this, NewTransactionHistoryActivity.class);
                        } else {
                            iActivity = new Intent(this, NewTransactionHistoryActivityTablet.class);
                        }
                    }
                    startActivity(iActivity);
                }
                break;

                // With RECON, position 2 is cash management. Without it, position 2 is the product
                // entry for V2 users and the account entry (operator screen) for others.
                case 2:

                    // RECON
                    if (HelperPermission.validatePermission(this, HelperPermission.Permission.RECON)) {
                        if (HelperSetting.isV2User(getApplicationContext())) {
                            if (getResources().getBoolean(R.bool.is_phone)) {
                                iActivity = new Intent(this, CashManagementActivityV2.class);
                            } else {
                                iActivity = new Intent(this, CashManagementActivityV2Tablet.class);
                            }

                            startActivity(iActivity);

                        } else {
                            if (getResources().getBoolean(R.bool.is_phone)) {
                                iActivity = new Intent(this, CashManagementActivity.class);
                            } else {
                                iActivity = new Intent(this, CashManagementActivityTablet.class);
                            }
                            startActivity(iActivity);

                        }

                    } else {

                        if (HelperSetting.isV2User(this)) {
                            iActivity = NewManageProductActivity.newIntent(this);
                            startActivity(iActivity);
                        } else {
                            HelperSetting.cekin = false;
                            goToOperator();
                        }
                    }

                    break;

                // With RECON, position 3 is the product entry for V2 users and the account entry
                // for others. Without RECON, V2 users go to the operator screen, and other users,
                // whose list is 0, 1, 5, 7, go to settings.
                case 3:
                    HelperLog.d("[BaseActivity][case 3]");

                    if (HelperPermission.validatePermission(this, HelperPermission.Permission.RECON)) {
                        if (HelperSetting.isV2User(this)) {
                            HelperLog.d("[BaseActivity][case 3] Recon & v2");

                            iActivity = NewManageProductActivity.newIntent(this);
                            startActivity(iActivity);

                        } else {
                            HelperLog.d("[BaseActivity][case 3] Recon & !v2");
                            HelperSetting.cekin = false;
                            goToOperator();
                        }

                    } else {

                        if (HelperSetting.isV2User(this)) {

                            if (HelperSetting.isV2User(getApplicationContext())) {
                                HelperLog.d("[BaseActivity][case 3] !Recon & v2");
                                HelperSetting.cekin = false;
                                goToOperator();
                            }
                        } else {
                            HelperLog.d("[BaseActivity][case 3] !Recon & !v2");
                            goToSettings(position);
                        }
                    }

                    HelperLog.d("[BaseActivity][case 3] HelperPermission.validatePermission(BaseActivity.this, Permission.RECON) : " + HelperPermission.validatePermission(this, HelperPermission.Permission.RECON));
                    HelperLog.d("[BaseActivity][case 3] HelperSetting.isV2User(this) : " + HelperSetting.isV2User(this));
                    break;

                // With RECON, V2 owners get the report and other V2 users the operator screen,
                // while non-V2 users, whose list ends with 5 and 7, get settings. Without RECON,
                // V2 tablets go to settings, and phones go to absences on the Pro tier or to
                // settings otherwise.
                case 4:

                    if (HelperPermission.validatePermission(this, HelperPermission.Permission.RECON)) {

                        if (HelperSetting.isV2User(getApplicationContext())) {
                            HelperLog.d("[BaseActivity][case 4] Recon & v2");

                            // Kondisi jika user owner
                            if (operatorType != null && operatorType.equals("owner")) {

                                goToReport();

                            } else {

                                goToOperator();

                            }

                        } else {
                            HelperLog.d("[BaseActivity][case 4] Recon & !v2");
                            goToSettings(position);
                        }

                    } else {

                        if (HelperSetting.isV2User(getApplicationContext())) {
                            HelperLog.d("[BaseActivity][case 4] !Recon & v2");

                            // kondisi jika versi tablet
                            if (!getResources().getBoolean(R.bool.is_phone)) {

                                goToSettings(position);

                            } else {

                                if (modelBillingV2.getTier().equals("Pro")) {
                                    Intent intent = new Intent(this, GetUsersActivity.class);
                                    intent.putExtra("absences", true);
                                    startActivity(intent);
                                } else {

                                    // SELAIN PRO ke Settings
                                    goToSettings(position);
                                }
                            }
                        }

                    }

                    HelperLog.d("[BaseActivity][case 4] HelperPermission.validatePermission(BaseActivity.this, Permission.RECON) : " + HelperPermission.validatePermission(this, HelperPermission.Permission.RECON));
                    HelperLog.d("[BaseActivity][case 4] HelperSetting.isV2User(this) : " + HelperSetting.isV2User(this));

                    break;

                // With RECON, owners open the operator screen; others open absences on the Pro
                // tier or settings otherwise. Without RECON, position 5 opens settings.
                case 5:
                    if (HelperPermission.validatePermission(this, HelperPermission.Permission.RECON)) {

                        // Kondisi jika user owner
                        if (operatorType != null && operatorType.equals("owner")) {

                            HelperSetting.cekin = false;
                            goToOperator();

                        } else {

                            if (modelBillingV2.getTier().equals("Pro")) {
                                goToAbsences();
                            } else {
                                goToSettings(position);
                            }

                        }

                    } else {

                        goToSettings(position);
                    }
                    break;

                // Only a V2 Pro owner with RECON reaches absences; the inner break leaves the
                // switch. Every other case falls through to settings.
                case 6:
                    if (HelperSetting.isV2User(getApplicationContext())) {
                        if (modelBillingV2.getTier().equals("Pro")) {
                            if (HelperPermission.validatePermission(this, HelperPermission.Permission.RECON)) {
                                if (operatorType != null && operatorType.equals("owner")) {
                                    goToAbsences();
                                    break;
                                }
                            }
                        }
                    }
                    goToSettings(position);
                    break;

                case 7:
                    // SETTINGS
                    goToSettings(position);
                    break;
            }
        }
    }

    /**
     * Opens the user list with the "absences" extra set to true.
     */
    private void goToAbsences() {

        Intent intent = new Intent(this, GetUsersActivity.class);
        intent.putExtra("absences", true);
        startActivity(intent);
    }

    /**
     * Chooses the V2 or legacy operator screen for tablet or phone and adds
     * FLAG_ACTIVITY_CLEAR_TASK to the intent.
     */
    private void goToOperator() {
        Intent iOperator;

        if (HelperSetting.isV2User(this)) {
            if (getResources().getBoolean(R.bool.is_tablet)) {
                iOperator = new Intent(getApplicationContext(), GetUsersTabletActivity.class);
            } else {
                iOperator = new Intent(getApplicationContext(), GetUsersActivity.class);
            }
        } else {
            if (getResources().getBoolean(R.bool.is_tablet)) {
                iOperator = new Intent(getApplicationContext(), OperatorActivityTablet.class);
            } else {
                iOperator = new Intent(getApplicationContext(), OperatorActivity.class);
            }
        }

        iOperator.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(iOperator);
    }

    /**
     * Builds the report intent with ReportActivity.newInstance and adds FLAG_ACTIVITY_CLEAR_TASK.
     */
    private void goToReport() {

        Intent iOperator;

        if (getResources().getBoolean(R.bool.is_tablet)) {

            iOperator = ReportActivity.newInstance(this);

        } else {

            iOperator = ReportActivity.newInstance(this);
        }

        iOperator.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(iOperator);
    }

    /**
     * Fetching stock is the last step of a refresh; its callback re-allows the sync toast and
     * dismisses the loading dialog.
     */
    public void getStock() {
        new ControllerStock(this).getStocks(() -> {
            isShowingToast = false;
            dismissLoadingDialog();
        });
    }

    private void setOutletLocation() {
        outletLocation.setText(com.quarerio.pos.helper.HelperSetting.getLocationName(this));
    }

    private void setOperatorName() {
        opName.setText(com.quarerio.pos.helper.HelperSetting.getOpName(this));
    }

    /**
     * Shown when the upgrade button is tapped offline; its single back button only dismisses it.
     */
    private void needInternetConnectionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.need_connection_billing)
                .setTitle(R.string.not_connected);

        builder.setNegativeButton(R.string.label_kembali, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Opens billing and closes every drawer so the drawer is not left open on return.
     */
    private void redirectToBilling() {
        startActivity(new Intent(this, BillingActivity.class));
        mDrawerLayout.closeDrawers();
    }

    /**
     * Acts only for paid subscriptions: it shows the stored tier type when present, hides the
     * upgrade button and subscription info, shows the premium star and stores 0 trial days.
     */
    private void updateTier() {

        if (com.quarerio.pos.helper.HelperSetting.getSubsType(this).equalsIgnoreCase("paid")) {

            if (HelperSetting.getTierType(this) != null && !HelperSetting.getTierType(this).equals("")) {
                textViewSubscriptionType.setText(HelperSetting.getTierType(this));
            }

            upgradeBtn.setVisibility(View.GONE);
            premiumStar.setVisibility(View.VISIBLE);
            textViewSubscriptionInfo.setVisibility(View.GONE);
            HelperSetting.setTrialEndDate(this, 0);

        }
    }

    /**
     * Creates a new Handler each time and replaces mHandler with it.
     */
    private void setCheckStateConnection() {
        mHandler = new Handler();
        mHandler.postDelayed(mCheckStateConRunnable, 1_000);
    }

    /**
     * Setting FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the status bar colour to be drawn.
     * Color.parseColor throws on a malformed string, and updateCompany catches that.
     */
    public void setStatusBarColor(String colorString) {
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor(colorString));
    }

    /**
     * Progress and completion come back through onProgressDataSync and onCompleteDataSync once
     * onResume has registered this listener.
     */
    private void doSyncAppData() {
        mDataRepository.syncAppData();
    }

    /**
     * The update button is disabled during a sync. The spinning icon is touched only while the
     * start drawer is open, or when there is no drawer layout.
     */
    private void updateUIBySyncState(boolean isSyncOnProgress) {
        HelperLog.d("[SYNC][BaseActivity][updateUIBySyncState] onProgress:" + isSyncOnProgress);
        if (updateBtn == null) return;

        updateBtn.setEnabled(!isSyncOnProgress);

        // When the drawer is closed the animation is left alone; onDrawerOpened calls this again
        // to catch up.
        if (mDrawerLayout != null
                && !mDrawerLayout.isDrawerOpen(Gravity.START)) {
            return;
        }

        // The animator is built once and rotates the first compound drawable, which is the left or
        // start icon of the update button.
        if (syncAnimator == null) {
            syncAnimator = AppAnimationUtils.rotate(updateBtn.getCompoundDrawables()[0]);
        }

        if (isSyncOnProgress) {
            syncAnimator.start();
        } else {
            syncAnimator.end();
        }
    }

    /**
     * Skipped while finishing or once a sync toast has already been shown. A success on a V2
     * account may follow up with the rating dialog.
     */
    private void showToast(boolean success) {
        HelperLog.d("[SYNC][BaseActivity][onCompleteDataSync] isSuccess:" + success + " isSuccess:" + isFinishing() + ", isShowingToast:" + isShowingToast);

        if (isFinishing() || isShowingToast) return;

        if (success) {
            Toast.makeText(this, R.string.data_updated, Toast.LENGTH_SHORT).show();
            isShowingToast = true;

            if (HelperSetting.isV2User(this)){
                showDialogRating();
            }

        } else {
            Toast.makeText(this, R.string.data_not_updated, Toast.LENGTH_SHORT).show();
            isShowingToast = true;
        }
    }

    /**
     * May be called off the UI thread, so the view update is posted to it; nothing is done while
     * finishing.
     */
    @Override
    public void onProgressDataSync() {
        if (isFinishing()) return;
        runOnUiThread(() -> updateUIBySyncState(true));
    }


    /**
     * The sellable-products flag is reset before the finishing check, so it is reset even when the
     * screen is closing. The UI refresh runs on the UI thread, and only manual syncs (isAutoSync
     * false) show a toast.
     */
    @Override
    public void onCompleteDataSync(boolean isAutoSync, boolean isSuccess) {
        HelperSetting.setGetProductIsSellable(getApplicationContext(), false);

        HelperLog.d("[SYNC][BaseActivity][onCompleteDataSync] 1");

        if (isFinishing()) return;

        runOnUiThread(() -> {
            HelperLog.d("[SYNC][BaseActivity][onCompleteDataSync] 2");
            updateUIBySyncState(false);
            HelperLog.d("[SYNC][BaseActivity][onCompleteDataSync] 3");
            refreshUIData();
            HelperLog.d("[SYNC][BaseActivity][onCompleteDataSync] 4");
        });
        HelperLog.d("[SYNC][BaseActivity][onCompleteDataSync] 5");
        if (!isAutoSync) {
            showToast(true);
        }
    }

    /**
     * V2 users also get the outlet name and stock reloaded; all users get updateDone.
     */
    private void refreshUIData() {

        if (HelperSetting.isV2User(getApplicationContext())) {
            setOutletLocation();
            getStock();
        }

        updateDone();
    }

    /**
     * Shows the loading dialog and runs an upload-then-download pass on a worker thread.
     * currentOrderUpload and currentSynch are shared maps of running passes: each pass waits until
     * a map is empty, then adds its own key and removes it when done, so passes follow one another
     * instead of overlapping.
     */
    private void cekHash() {
        if (!isFinishing()) {
            mLoadingDialog.show();
        }

        HelperLog.d("[BaseActivity][cekHash] HelperSetting.currentUploadOrder:" + HelperSetting.currentOrderUpload.size());
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (HelperSetting.isV2User(getApplicationContext())) {
                    // Polls once a second while other uploads are registered. After 62 sleeps (k
                    // passes 60 and reaches 61) it clears the map and goes on anyway, so a stuck
                    // entry holds it back for about a minute.
                    int l = HelperSetting.currentOrderUpload.size() > 0 ? 1 : 0;
                    if (l != 0) {
                        int k = 0;
                        // looping until currentOrderUpload is empty
                        while (l != 0) {
                            try {
                                HelperLog.d("[BaseActivity] WAIT HelperSetting.currentUploadOrder:" + HelperSetting.currentOrderUpload);
                                Thread.sleep(1000);
                                l = HelperSetting.currentOrderUpload.size() > 0 ? 1 : 0;

                                if (k > 60) {
                                    l = 0;
                                    HelperSetting.currentOrderUpload.clear();
                                }
                                k++;

                            } catch (Exception localInterruptedException) {
                            }
                        }
                    }
                }
                // add order upload
                final int idTask = HelperSetting.countOrderUpload;
                HelperSetting.countOrderUpload += 1;
                if (HelperSetting.isV2User(getApplicationContext())) {
                    HelperSetting.currentOrderUpload.put(idTask + "", "BaseActivity" + idTask);
                }

                // Fresh flags for this run, sized by the current task count, so finishDownload
                // waits for all of them again.
                mIsDownloadTaskFinished = new boolean[NUM_DOWNLOAD_TASK];

                if (HelperSetting.isV2User(getApplicationContext())) {

                    HelperCallBack orderUploadSuccessCallBack = () -> {

                    };

                    HelperCallBack orderUploadFailedCallBack = () -> {
                    };

                    // Runs once every order upload is done: it frees this run's upload key, sends
                    // cash-flow data, waits for other syncs to clear, then downloads new data.
                    CallbackUpdater syncCallback = new CallbackUpdater() {
                        @Override
                        public void onAllDone() {
                            HelperLog.d("[SYNC][FINISH][BaseActivity] uploadOrder onAllDone");

                            // Removing the key lets another pass waiting in the loop above
                            // continue.
                            HelperSetting.currentOrderUpload.remove(idTask + "");

                            HelperLog.d("[SYNC][START][BaseActivity] sendDataCashFlow");
                            ControllerCashFlow controllerCashFlow = new ControllerCashFlow(BaseActivity.this);
                            controllerCashFlow.sendDataCashFlow(() -> {
                                HelperLog.d("[SYNC][FINISH][BaseActivity] sendDataCashFlow");

                                if (HelperSetting.isV2User(getApplicationContext())) {
                                    // Same wait as for uploads, about a minute at most, but on
                                    // currentSynch; afterwards this run registers its own entry.
                                    int l = HelperSetting.currentSynch.size() > 0 ? 1 : 0;
                                    if (l != 0) {
                                        int k = 0;
                                        // looping until currentSynch is empty
                                        while (l != 0) {
                                            try {
                                                HelperLog.d("[BaseActivity] WAIT HelperSetting.currentSynch:" + HelperSetting.currentSynch);
                                                Thread.sleep(1000);
                                                l = HelperSetting.currentSynch.size() != 0 ? 1 : 0;

                                                if (k > 60) {
                                                    l = 0;
                                                    HelperSetting.currentSynch.clear();
                                                }
                                                k++;

                                            } catch (Exception localInterruptedException) {
                                            }
                                        }
                                    }
                                }
                                // add currentSynch
                                final int countSynch = HelperSetting.countSynch;
                                HelperSetting.countSynch += 1;
                                if (HelperSetting.isV2User(getApplicationContext())) {
                                    HelperSetting.currentSynch.put(countSynch + "", 0);
                                }
                                HelperLog.d("[SYNC][START][BaseActivity] newUpdaterData");
                                NewUpdaterData updaterData = new NewUpdaterData(
                                        getApplicationContext(),
                                        () -> {
                                            HelperLog.d("[SYNC][FINISH][BaseActivity] newUpdaterData ");
                                            if (!isFinishing()) {
                                                mLoadingDialog.dismiss();
                                            }
                                            // remove currentSynch
                                            HelperSetting.currentSynch.remove(countSynch + "");
                                            // An upload error shows the failure toast instead of
                                            // refreshing operator, outlet, tier and stock.
                                            if (controllerOrderUploadV2.isHasError()) {
                                                showToast(false);
                                            } else {
                                                setOperatorName();
                                                setOutletLocation();
                                                updateDone();
                                                getStock();
                                            }
                                        },
                                        false
                                );
                                // The updater is tagged with this run's sync id, the same key it
                                // later removes from currentSynch.
                                updaterData.setIdTask(countSynch);
                                updaterData.startUpdate();
                            });
                        }
                    };

                    // The controller is stored in a field so the completion callbacks can check
                    // isHasError.
                    controllerOrderUploadV2 = new ControllerOrderUploadV2(BaseActivity.this);
                    HelperLog.d("[SYNC][START][BaseActivity] uploadOrder");
                    controllerOrderUploadV2.uploadOrder(
                            0,
                            orderUploadSuccessCallBack,
                            orderUploadFailedCallBack,
                            syncCallback
                    );
                } else {
                    // Legacy users upload orders and then start each V1 update step in turn;
                    // finishDownload counts completions reported through finish(int).
                    controllerOrderUpload = new ControllerOrderUpload(BaseActivity.this);
                    controllerOrderUpload.uploadOrder(0, null, null);

                    utilsUpdate.downloadProductV1();
                    utilsUpdate.updatePromoV1();
                    utilsUpdate.updateOutletV1();
                    utilsUpdate.updateCustomerV1();
                    utilsUpdate.updateCompanyV1();
                    utilsUpdate.updateWholeSaleV1();

                    utilsUpdate.updateHashStaffV1();
                    utilsUpdate.updateModuleV1();
                    utilsUpdate.updateWaiterV1();
                    // The verification step gets the email-verification snackbar built in
                    // initSnackBar.
                    utilsUpdate.updateVerifEmailV1(snackbar);
                }
                HelperLog.d("[BaseActivity] [cekHash] out");
            }
        }).start();
    }

    /**
     * These helpers work on the end-side drawer, which the old UI locks closed in onCreate.
     */
    public void closeRightDrawer() {
        mDrawerLayout.closeDrawer(Gravity.END, true);
    }

    public void openRightDrawer() {
        mDrawerLayout.openDrawer(Gravity.END, true);
    }

    /**
     * Removes the end-side lock set in onCreate so the right drawer can be swiped open.
     */
    public void enableRightDrawer() {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.END);
    }

    /**
     * This overload takes a task id and does not close the activity; it moves the completion onto
     * the UI thread.
     */
    @Override
    public void finish(int idTask) {
        runOnUiThread(() -> finishDownload(idTask));
    }

    /**
     * Marks the task done, then scans the flags from index 0 and stops at the first unfinished
     * one. For example, with 11 tasks of which 10 are done, the scan stops short of 11 and
     * returns. A repeated report for the same id changes nothing.
     */
    public void finishDownload(int idTask) {
        mIsDownloadTaskFinished[idTask] = true;

        // Dismiss the dialog only if all tasks are done
        int i = 0;

        while (i < mIsDownloadTaskFinished.length && mIsDownloadTaskFinished[i]) {
            i++;
        }

        if (i != mIsDownloadTaskFinished.length) return;
        HelperLog.d("[BaseActivity] [finishDownload] Dismiss loading dialog");

        // On the V2 path the loading dialog is closed later by the getStock callback; the legacy
        // path closes it here.
        if (HelperSetting.isV2User(getApplicationContext())) {

            if (controllerOrderUploadV2.isHasError()) {
                showToast(false);
            } else {
                setOperatorName();
                setOutletLocation();
                updateDone();
                getStock();
            }
        } else {
            dismissLoadingDialog();
            if (controllerOrderUpload.isHasError()) {
                showToast(false);
            } else {
                updateDone();
            }
        }
    }

    /**
     * mLoadingDialog is set to null in onDestroy, and dismissing is skipped while the activity is
     * finishing.
     */
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && !isFinishing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Created in onCreate with this activity as its callback, and used by cekHash for the legacy
     * update steps.
     */
    private UtilsUpdate utilsUpdate;

    private Snackbar snackbar;

    /**
     * Builds an indefinite snackbar once, with white message text and an orange action that only
     * dismisses it. It is shown only while the account's flag is unset, and the flag is set right
     * after showing, so later screens skip it.
     */
    private void initSnackBar() {
        if (snackbar == null) {
            snackbar = Snackbar.make(findViewById(R.id.drawer_layout), Html.fromHtml("<font color=\"#ffffff\">" + getString(R.string.email_belum_di_verifikasi) + "</font>"),
                    Snackbar.LENGTH_INDEFINITE);
            snackbar.setActionTextColor(Color.parseColor("#eb7f00"));
            snackbar.setAction(R.string.ok, view -> snackbar.dismiss());
        }

        if (HelperSetting.isV2User(this)) {
            if (!HelperSetting.getActiveEmailNotification(this)) {
                snackbar.show();
                HelperSetting.setActiveEmailNotification(this, true);
            }
        } else {
            if (!SharedPreferenceProvider.getInstance().isVerificationEmail(this)) {
                snackbar.show();
                SharedPreferenceProvider.getInstance().setVerificationEmail(this, true);
            }
        }

    }

    /**
     * Only logs the tap.
     */
    public void clickRightDrawer(View view) {
        HelperLog.d("[BaseActivity] clickrightdrawer");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Shown when the transaction count has reached the configured limit, for example 10 of 10, and
     * both the config and this instance allow it. The instance flag is cleared first, and the
     * dialog cannot be cancelled.
     */
    private void showDialogRating() {
        if (modelBillingV2.getIsNewConfig().getQtyTransaction() >= modelBillingV2.getIsNewConfig().getQtyTransactionLimit()) {
            if (modelBillingV2.getIsNewConfig().isShowAppRatesDialog() && isShowAppRatesDialog) {

                isShowAppRatesDialog = false;

                DialogFragment dialogFeedback = DialogCustomerFeedbackRating_.builder().build();
                dialogFeedback.setCancelable(false);

                dialogFeedback.show(getSupportFragmentManager(), "");
            }
        }
    }


}
