/*
 * Hosts the point-of-sale transaction screens in a navigation host with a side drawer, and turns
 * view-model events into dialogs, scanners, loading indicators and drawer-menu changes. onCreate
 * creates the cart and product view models, routes the launch intent, builds the toolbar and
 * drawer, and only then attaches the LiveData observers, because those observers use both the view
 * models and the drawer toggle. Later intents go through the same extra-based routing in
 * onNewIntent. Drawer selections go through onNavigationItemSelected, which also opens the
 * absences activity and the new-business web page. Between onResume and onPause the activity is
 * registered on EventBus to receive printer-failure events.
 */
package com.quarerio.pos.main.ui.transaction;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import app.util.OnSafeClickListener;

import com.google.android.material.navigation.NavigationView;
import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.databinding.XActivityTransactionBinding;
import com.quarerio.pos.databinding.XNavHeaderTransactionBinding;
import com.quarerio.pos.event.EventGenericToast;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.ui.BaseActivityViewModel;
import com.quarerio.pos.main.ui.report.ReportDialogFragment;
import com.quarerio.pos.main.ui.transaction.home.cart.HomeCartViewModel;
import com.quarerio.pos.main.ui.transaction.home.product.HomeProductViewModel;
import com.quarerio.pos.newpos.activity.GetUsersActivity;
import com.quarerio.pos.newpos.activity.billing.BillingActivity;
import com.quarerio.pos.newpos.activity.tablet.GetUsersTabletActivity;
import com.quarerio.pos.newpos.callback.CallbackSubscription;
import com.quarerio.pos.newpos.callback.ScannerListener;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.dialog.DialogCustomerFeedbackRating_;
import com.quarerio.pos.newpos.dialog.DialogLoading;
import com.quarerio.pos.newpos.dialog.DialogWebView_;
import com.quarerio.pos.newpos.dialog.scanner.DialogScanner;
import com.quarerio.pos.newpos.dialog.scanner.DialogScanner_;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.ModelBillingV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.response.ResponseLinkPage;
import com.quarerio.pos.newpos.presentationscreen.RoutePresentation;
import com.quarerio.pos.newpos.session.SessionDialogGps;
import com.quarerio.pos.newpos.storage.SharedPreferenceProvider;
import com.quarerio.pos.newpos.utils.DeviceInfoUtils;
import com.quarerio.pos.newpos.utils.GpsTracker;
import com.quarerio.pos.newpos.utils.SubscriptionUtils;
import com.quarerio.pos.newpos.utils.sunmiutility.SunmiSenderAgent;

import connection.rxconnection.connection.ExceptionHttpRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import permission.PermissionRequester;

/**
 * The base class is given the binding and view model types and supplies the helpers called here
 * without a receiver, such as getViewDataBinding, isTab, setupActionBar, showToastLong and
 * hideKeyboard.
 */
public class TransactionActivity extends BaseActivityViewModel<XActivityTransactionBinding, TransactionViewModel>
    implements NavigationView.OnNavigationItemSelectedListener {
  private static final String TAG = "TransactionActivity";
  /**
   * Intent contract: ARG_ACTION set to ACTION_OPEN_SAVED_ORDER, together with ARG_ORDER_ID, makes
   * onNewIntent reset the transaction and open the saved-order payment screen for that id.
   */
  public static final String ARG_ACTION = "ARG_ACTION";
  public static final String ARG_ORDER_ID = "ARG_ORDER_ID";
  public static final String ACTION_OPEN_SAVED_ORDER = "OPEN_SAVED_ORDER";
  /**
   * Request codes matched in onRequestPermissionsResult: a granted write request resets the
   * secondary display, the camera code opens the scanner, and the bluetooth code resets the
   * display without checking the grant.
   */
  private static final int REQUEST_CODE_PERMISSION_WRITE = 878;
  private static final int PERMISSION_REQUEST_CAMERA = 1999;
  private static final int PERMISSION_REQUEST_BLUETOOTH_PRIVILEGED = 2000;

  /**
   * Built in setupNavDrawer with the home fragment as the only top-level destination, and read
   * again by onSupportNavigateUp.
   */
  private AppBarConfiguration mAppBarConfiguration;
  /**
   * Created only in setupDrawerPhone, which runs when isTab() is false; isMainMenuView switches it
   * between the drawer and back-arrow indicators.
   */
  private ActionBarDrawerToggle mDrawerToggle;
  /**
   * Created lazily by showLoading and reused, so the message changes without opening a second
   * dialog.
   */
  private DialogLoading dialogLoading;
  /**
   * Built once by showDialogGPS and reused; its isShowing check keeps repeated GPS callbacks from
   * stacking dialogs.
   */
  private AlertDialog dialogGps;
  /**
   * inisialisasi library PermissionMarshmellow
   */
  private PermissionRequester permissionMarshmellow;
  /**
   * Assigned in setupDrawerPhone; isMainMenuView locks and unlocks it.
   */
  private DrawerLayout drawerLayout;
  private HomeCartViewModel homeCartViewModel;
  private HomeProductViewModel homeProductViewModel;
  /**
   * Replaced on each new-business link request; every listener callback except success with
   * unexpected data dismisses it.
   */
  private ProgressDialog progressDialog;
  /**
   * Built once so its result callback is attached once; later showScanner calls reuse the same
   * fragment.
   */
  private DialogScanner dialogScanner;

  /**
   * Keeps isMainMenuView from attaching a new toolbar click listener on every non-main-menu event;
   * cleared when the main menu returns.
   */
  private boolean mToolBarNavigationListenerIsRegistered = false;
  /**
   * Package-private so LoggerTapListener can navigate with it; it stays null until setupNavDrawer
   * runs, which is why users check for null first.
   */
  NavController mNavController;

  /**
   * Method initSubscription
   * Method ini untuk cek subscription ketika open activity atau open application
   */
  private void initSubscription() {
    // One dialog helper serves all three outcomes: a notice shows an info alert, while blocked and
    // churned states both show the error dialog and differ only in its final boolean flag.
    Dialogmanager dialogmanager = new Dialogmanager();
    // The check answers through callbacks that may arrive after the activity starts finishing, so
    // each one skips the dialog when isFinishing() is true. It runs at creation and again whenever
    // the checkSubscription event fires.
    getViewModel().getDaoBilling().checkSubscription(new CallbackSubscription() {
      @Override
      public void onNotified(String message) {
        if (!isFinishing()) {
          dialogmanager.alertDialog(getResources().getString(R.string.info), message, getResources().getString(R.string.ok), TransactionActivity.this);
        }
      }

      @Override
      public void onBlocked(String message) {
        if (!isFinishing()) {
          dialogmanager.newErrorDialog(getResources().getString(R.string.attention), message, getResources().getString(R.string.ok), TransactionActivity.this, false);
        }
      }

      @Override
      public void onChurn(String message) {
        if (!isFinishing()) {
          dialogmanager.newErrorDialog(getResources().getString(R.string.attention), message, getResources().getString(R.string.ok), TransactionActivity.this, true);
        }
      }
    });
  }

  @Override
  public int getLayoutId() {
    return R.layout.x_activity_transaction;
  }

  @Override
  public TransactionViewModel getViewModel() {
    // A new provider is built on each call, but for the same activity and ViewModel class it
    // returns the stored instance, so every getViewModel() call shares one TransactionViewModel.
    return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
           .get(TransactionViewModel.class);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    // The extra view models are created first because the intent routing and observers below read
    // them. onNewIntent looks up the navigation controller itself, so it works before
    // setupNavDrawer assigns mNavController.
    super.onCreate(savedInstanceState);
    // Create extra view model
    initExtraViewModel();
    // Call getIntent; a screen recreated after a configuration change keeps its cart and screens
    if (savedInstanceState == null) {
      onNewIntent(getIntent());
    }
    // Setup UI
    setupUI();
    // Observers are attached after setupUI because isMainMenuView and closeFragmentView use the
    // drawer, toggle and header views that setupUI creates.
    initObserver();
    initSubscription();
    getViewModel().checkFCMToken();
    // Only logs the display size in pixels; nothing reads the values.
    checkDimension();
  }

  private void checkDimension() {
    DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metrics);

    int height = metrics.heightPixels;
    int width = metrics.widthPixels;

    HelperLog.d("[TransactionActivity][dimension] height: " + height + ", width: " + width);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Registration is limited to the resumed period, so printer-failure events posted while the
    // screen is paused are not delivered here.
    EventBus.getDefault().register(this);
    // Clears the stored print-history flag each time the screen returns to the foreground.
    SharedPreferenceProvider.getInstance().setPrintHistory(TransactionActivity.this, false);

    getViewModel().invalidate();
    // Only on devices where HelperSetting's device check passes, and only when both an order and a
    // custom payment are set, is the current order sent to the customer-facing display; otherwise
    // onResume stops after invalidate().
    if (!HelperSetting.isSunmiDevice()) {
      return;
    }

    if (getViewModel().transaction.modelOrder.getValue() == null) {
      return;
    }

    if (getViewModel().transaction.paymentCustomOrder.getValue() == null) {
      return;
    }

    // The first argument is passed through unchanged as the screen code expected by
    // updateScreenMain.
    RoutePresentation.getInstance().updateScreenMain(104, getViewModel().transaction.modelOrder.getValue(), getViewModel().transaction.paymentCustomOrder.getValue());
  }

  @Override
  public void onPause() {
    super.onPause();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onDestroy() {
    // A real finish clears the current transaction; a configuration change keeps it for the
    // recreated screen.
    if (!isChangingConfigurations()) {
      getViewModel().resetTransaction();
    }
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }
  //------------------------------------------------------------------------------------------------------------------
  //[SETUP] setup component
  //------------------------------------------------------------------------------------------------------------------

  private void setupUI() {
    // Setup action bar
    setupActionBar();

    // Setup nav drawer
    setupNavDrawer();
  }

  /**
   * Up navigation is enabled on all devices. The drawer toggle and the search and barcode bar are
   * set up only on phones, so on a tablet drawerLayout and mDrawerToggle stay null.
   */
  private void setupActionBar() {
    setupActionBar(getViewDataBinding().header.toolbar);
    setupActionBarUpEnable(true);

    setupActionBarDevMode();

    if (!isTab()) {
      setupDrawerPhone();
      setupActionBarsearchProductPhone();
    }
  }

  /**
   * Left empty; setupActionBar calls it after the up button is enabled.
   */
  private void setupActionBarDevMode() {
  }

  private void setupDrawerPhone() {
    // Rebuilds the options menu before the drawer toggle takes over the toolbar navigation icon.
    invalidateOptionsMenu();
    drawerLayout = getViewDataBinding().drawerLayout;
    // The toggle binds the toolbar's navigation icon to the drawer, and syncState makes the icon
    // match whether the drawer is open right now.
    mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, getViewDataBinding().header.toolbar, R.string.x_open, R.string.close);
    drawerLayout.addDrawerListener(mDrawerToggle);
    mDrawerToggle.syncState();
  }

  private void setupActionBarsearchProductPhone() {

    getViewDataBinding().header.llBarcode.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Posting null rather than true is what separates this tap from openScanProduct; the
        // toolbar is hidden while the scanner is up, and closeScanProduct shows it again.
        getViewModel().showScanProduct.postValue(null);
        getViewDataBinding().header.toolbar.setVisibility(View.GONE);
      }
    });

    getViewDataBinding().header.etSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Each edit posts the whole current text as the search keyword; if several posts happen
        // before the main thread dispatches, LiveData delivers only the latest value.
        getViewModel().keyword.postValue(s.toString());
      }
    });

  }

  @Override
  public void onBackPressed() {
    // Back handling goes in this order: an open drawer closes; with no controller or destination
    // the default back runs; away from the start destination the default back runs; at the start
    // destination closeFragmentView collapses one phone overlay, and super.onBackPressed is not
    // called, so back does not leave the home screen.
    if (getViewDataBinding().drawerLayout.isDrawerOpen(GravityCompat.START)) {
      getViewDataBinding().drawerLayout.closeDrawer(GravityCompat.START);
    } else {
      if (mNavController == null || mNavController.getCurrentDestination() == null) {
        super.onBackPressed();
        return;
      }

      if (mNavController.getCurrentDestination().getId() != mNavController.getGraph().getStartDestination()) {
        super.onBackPressed();
      } else {
        closeFragmentView();
      }
    }
  }

  private void setupNavDrawer() {
    // Passing top level id to set app bar configuration
    mAppBarConfiguration = new AppBarConfiguration.Builder(R.id.fragment_transaction_home)
                           .setOpenableLayout(getViewDataBinding().drawerLayout)
                           .build();
    // Set nav reference
    mNavController = Navigation.findNavController(this, R.id.nav_host_fragment);
    // Setup app bar
    NavigationUI.setupActionBarWithNavController(this, mNavController, mAppBarConfiguration);
    // Setup navigation view
    NavigationUI.setupWithNavController(getViewDataBinding().nvLeft, mNavController);
    // Setup nav header
    setupNavDrawerHeader();
    // Setup nav menu
    setupNavDrawerMenu();
    // Setup nav footer
    setupNavDrawerFooter();
  }

  private void setupNavDrawerHeader() {
    // Header index 0 must exist and be a data-binding layout, since bind returns null for a view
    // without a binding; either missing case leaves the header unbound.
    if (getViewDataBinding().nvLeft.getHeaderView(0) == null) {
      return;
    }
    // A null tint list keeps the drawer icons in their own colours instead of a uniform tint.
    getViewDataBinding().nvLeft.setItemIconTintList(null);
    XNavHeaderTransactionBinding navHeaderBinding = DataBindingUtil.bind(getViewDataBinding().nvLeft.getHeaderView(0));

    if (navHeaderBinding == null) {
      return;
    }

    navHeaderBinding.setViewModel(getViewModel());
    navHeaderBinding.setLifecycleOwner(this);
    // Pushes the current view-model values into the header now rather than on the next frame.
    navHeaderBinding.executePendingBindings();
  }

  private void setupNavDrawerMenu() {
    // The badge goes on the menu item at position 3, counted by index, so reordering the drawer
    // menu moves the badge.
    addIconNew(3);
    getViewDataBinding().nvLeft.setNavigationItemSelectedListener(this);
  }

  private void setupNavDrawerFooter() {
    getViewDataBinding().btnUpgradeSubscription.setOnClickListener(new OnSafeClickListener() {
      @Override
      public void performClick(View v) {
        // Billing opens only when a connection is available; otherwise a dialog asks for one and
        // the drawer stays open.
        if (HelperConnection.isInternetAvailable(TransactionActivity.this)) {
          redirectToBilling();
        } else {
          needInternetConnectionDialog();
        }
      }
    });
  }

  //------------------------------------------------------------------------------------------------------------------
  //[INIT] init function
  //------------------------------------------------------------------------------------------------------------------

  private void initExtraViewModel() {
    // Both use this activity as owner, so fragments that request the same classes with the
    // activity as owner share these instances and their LiveData.
    homeCartViewModel = new ViewModelProvider(
      this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())
    ).get(HomeCartViewModel.class);
    homeProductViewModel = new ViewModelProvider(
      this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())
    ).get(HomeProductViewModel.class);
  }

  private void initObserver() {

    // Null messages are ignored; any other value is shown as a long toast.
    getViewModel().toastMessage.observe(this, message -> {
      if (message != null) {
        showToastLong(message);
      }
    });

    getViewModel().invalidateOptionMenu.observe(this, this::isMainMenuView);

    getViewModel().showDialogRating.observe(this, aBoolean -> runOnUiThread(() -> showDialogRating()));

    // Only the transition to false, meaning syncing finished, refreshes the view model; null and
    // true are ignored.
    getViewModel().syncOnProgress.observe(this, isSyncing -> {
      if (isSyncing != null && !isSyncing) {
        getViewModel().invalidate();
      }
    });

    // Any non-null value of any of these three flags re-runs validateNavDrawerMenu, which
    // recomputes every item at once rather than just the one that changed.
    getViewModel().enableCashManagement.observe(this, aBoolean -> runOnUiThread(() -> {
      if (aBoolean != null) {
        validateNavDrawerMenu();
      }
    }));

    getViewModel().enableReport.observe(this, aBoolean -> runOnUiThread(() -> {
      if (aBoolean != null) {
        validateNavDrawerMenu();
      }
    }));

    getViewModel().enableAbsences.observe(this, aBoolean -> runOnUiThread(() -> {
      if (aBoolean != null) {
        validateNavDrawerMenu();
      }
    }));

    // The space flag triggers a menu refresh only when it is true and the device is a tablet; the
    // space item's visibility is still set whenever another flag triggers validateNavDrawerMenu.
    getViewModel().enableSpace.observe(this, aBoolean -> runOnUiThread(() -> {
      if (aBoolean == null) {
        return;
      }

      if (!aBoolean) {
        return;
      }

      if (!isTab()) {
        return;
      }

      validateNavDrawerMenu();
    }));

    getViewModel().itemNotFoundWarningEvent.observe(this, s -> runOnUiThread(() -> {
      if (s != null) {
        showDialogItemNotFound(s);
      }
    }));

    // Without camera permission this only requests it; the scanner then opens from
    // onRequestPermissionsResult when the camera request is granted.
    getViewModel().showQRScannerEvent.observe(this, hanlde -> runOnUiThread(() -> {
      if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
        setupPermissionCamera();
      } else {
        showScanner();
      }
    }));

    // A new report dialog fragment is shown for each emission, whatever the value.
    getViewModel().showSuccessFirstTransaction.observe(this, s -> runOnUiThread(() -> {
      ReportDialogFragment reportDialogFragment = ReportDialogFragment.newInstance();
      reportDialogFragment.show(getSupportFragmentManager(), "dialog_report");
    }));

    getViewModel().sendSocketMessageToClientEvent.observe(this, s -> runOnUiThread(() -> {
      if (s != null) {
        sendSocketMessageToClient(s);
      }
    }));

    // Forwards the voucher event unchanged to the cart view model.
    getViewModel().onSetVoucher.observe(this, aVoid -> {
      homeCartViewModel.onSetVoucher.postValue(aVoid);
    });

    // A null index is treated as 0; showSunmiAgent separately treats -1 as a request for the
    // default display.
    homeCartViewModel.sunmiSenderAgentEvent.observe(this, integer -> runOnUiThread(() -> {
      if (integer == null) {
        showSunmiAgent(0);
        return;
      }

      showSunmiAgent(integer);
    }));

    getViewModel().closeFragmentView.observe(this, aVoid -> runOnUiThread(() -> {
      closeFragmentView();
    }));

    // Closing the scanner posts false and makes the toolbar visible again.
    homeProductViewModel.closeScannerEvent.observe(this, e -> closeScanProduct());

    getViewModel().showTierLimitTransactionPopupDialogEvent.observe(this, billing -> runOnUiThread(() -> {
      if (billing != null) {
        showDialogLimitTier(billing);
      }
    }));

    // Lets the view model ask for the same subscription check that runs at creation.
    getViewModel().checkSubscription.observe(this, unused -> runOnUiThread(() -> initSubscription()));

    // Dialog failed redeem promo quota
    getViewModel().showDialogUnRedeemPromoQuota.observe(this, message -> {
      Dialogmanager dialogmanager = new Dialogmanager();
      dialogmanager.alertDialog(getResources().getString(R.string.title_error_connection),
                                message, getResources().getString(R.string.ok), TransactionActivity.this);
    });

    // The value is the message shown in the reused loading dialog.
    getViewModel().showProgressBarDialog.observe(this, s -> showLoading(s));

    // Any non-null value, true or false, dismisses the loading dialog; only null is ignored.
    getViewModel().dismissProgressBarDialog.observe(this, aBoolean -> {
      if (aBoolean == null) {
        return;
      }

      dismissLoading();
    });
  }

  @SuppressLint("MissingPermission")
  private void initPermissionOS() {
    permissionMarshmellow = new PermissionRequester(this);
    setupPermissionGPS();
  }

  //------------------------------------------------------------------------------------------------------------------
  //[CONTROL] flow control
  //------------------------------------------------------------------------------------------------------------------

  private void setupPermissionGPS() {
    // Applies only to V2 users. With location permission, GpsTracker reports whether GPS is
    // enabled to showDialogGPS; without it, a dialog is shown on the UI thread for permission to
    // be granted.
    if (HelperSetting.isV2User(this)) {
      if (permissionMarshmellow.isLocationPermissionGranted()) {
        GpsTracker gpsTracker = new GpsTracker(this, isEnabled -> showDialogGPS(isEnabled));
        gpsTracker.getLocation();
      } else {
        runOnUiThread(() -> new Dialogmanager().gpsDialogPermission(TransactionActivity.this , permissionMarshmellow));
      }
    }
  }

  private void showDialogGPS(boolean isEnabled) {
    // The prompt appears only when GPS is off and the stored session setting still allows it;
    // failures when showing are printed and otherwise ignored.
    if (!isEnabled && new SessionDialogGps(TransactionActivity.this).isShowAgain()) {
      if (dialogGps == null) {
        dialogGps = new Dialogmanager().gpsDialog(TransactionActivity.this);
      }

      if (dialogGps != null && !dialogGps.isShowing()) {
        try {
          if (!isFinishing()) {
            dialogGps.show();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  private void setupPermissionCamera () {
    // When permission is missing, the request's answer comes back to onRequestPermissionsResult
    // under PERMISSION_REQUEST_CAMERA.
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        != PackageManager.PERMISSION_GRANTED) {
      ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.CAMERA},
                                        PERMISSION_REQUEST_CAMERA);
    }
  }

  private void showScanner () {
    // The scanner view embedded in the layout is paused before the voucher scanner dialog opens.
    getViewDataBinding().scanner.pause();

    if (dialogScanner == null) {
      // show scanner
      dialogScanner = (DialogScanner) DialogScanner_.builder().build()
                      .setCallback((ScannerListener) result -> {
                        // call function to setupdata
                        getViewModel().onQRScannerVoucherResultEvent.postValue(result);
                      });
    }

    // A scanner that is still showing is dismissed first, then shown again through the fragment
    // manager.
    if (dialogScanner.getDialog() != null && dialogScanner.getDialog().isShowing()) {
      dialogScanner.dismiss();
    }

    dialogScanner.show(getSupportFragmentManager(), null);
  }

  private void openScanProduct () {
    getViewModel().showScanProduct.postValue(true);
    getViewDataBinding().header.toolbar.setVisibility(View.GONE);
  }

  private void closeScanProduct () {
    getViewModel().showScanProduct.postValue(false);
    getViewDataBinding().header.toolbar.setVisibility(View.VISIBLE);
  }

  public void closeFragmentView () {
    // Phones only; one layer closes per call, in this order: the scanner inside an open search,
    // then the search itself with text cleared and keyboard hidden, then cart editing, then the
    // cart. For example, with search and scanner both open, the first back closes the scanner and
    // the second closes the search.
    if (!isTab()) {
      if (homeCartViewModel.showOpenSearchProduct.getValue() != null &&
          homeCartViewModel.showOpenSearchProduct.getValue()) {
        if (homeProductViewModel.showScanProduct.getValue() != null && homeProductViewModel.showScanProduct.getValue()) {
          closeScanProduct();
        } else {
          homeCartViewModel.showOpenSearchProduct.postValue(false);
          getViewDataBinding().header.etSearch.setText("");
          hideKeyboard();
        }
      } else if (homeCartViewModel.showOpenCartEdit.getValue() != null && homeCartViewModel.showOpenCartEdit.getValue()) {
        homeCartViewModel.showOpenCartEdit.postValue(false);
        // Leaving cart editing with an empty cart also refreshes the product list and closes the
        // cart view, so no empty cart stays open.
        if (homeCartViewModel.getCartItems().getValue().size() == 0) {
          getViewModel().refreshAllProductList.call();

          homeCartViewModel.showOpenCart.postValue(false);
        }
      } else if (homeCartViewModel.showOpenCart.getValue() != null && homeCartViewModel.showOpenCart.getValue()) {
        homeCartViewModel.showOpenCart.postValue(false);
      }
    }
  }


  // penanganan splitbill. tapi check dlu nama arg yg akan dikirim nanti
  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);

    // Routing reads the extras of getIntent(), which setIntent above makes the intent delivered.
    // Keys are tested in this order and only the first one present is handled: split_bill,
    // ARG_ACTION, isLast, payment_installment, detail_installment. onCreate also passes the
    // launch intent here, so the same routing applies at startup (not when recreated).
    if (getIntent().hasExtra("split_bill")) {
      HelperLog.d("Transaction Activity. Split bill = " + getIntent().getBooleanExtra("split_bill", false));
      if (getIntent().getBooleanExtra("split_bill", false)) {
        // Only a true split_bill value resets the transaction; false is just logged.
        getViewModel().resetTransaction();
      }
    } else if (getIntent().hasExtra(ARG_ACTION)) {
      String action = getIntent().getStringExtra(ARG_ACTION);
      // A missing order id is read as 0, and an action other than ACTION_OPEN_SAVED_ORDER does
      // nothing.
      int orderId = getIntent().getIntExtra(ARG_ORDER_ID, 0);
      if (action != null) {
        String operation = action;
        if (operation.equals(ACTION_OPEN_SAVED_ORDER)) {
          // The current transaction is cleared before the saved order opens, so the payment screen
          // does not mix the two.
          getViewModel().resetTransaction();
          Bundle bundle = new Bundle();
          bundle.putInt("orderId", orderId);
          Navigation.findNavController(this, R.id.nav_host_fragment).navigate(R.id.action_global_saved_transaction_payment, bundle);
        }
      }

    } else if (getIntent().hasExtra("isLast")) {
      Bundle bundle = new Bundle();

      Bundle extras = getIntent().getExtras();

      getViewModel().isLastSplitBill = getIntent().getBooleanExtra("isLast", true);
      HelperLog.d("isLastSplitBill: " + getIntent().getBooleanExtra("isLast", true));

      // Payment type and sales type are copied from the intent into the payment screen's
      // navigation arguments.
      bundle.putByte("payment_type", extras.getByte("payment_type"));
      bundle.putParcelable("sales_type", extras.getParcelable("sales_type"));

      Navigation.findNavController(this, R.id.nav_host_fragment).navigate(R.id.fragment_transaction_payment, bundle);

    } // penangkapan intent intallment
    else if (getIntent().hasExtra("payment_installment")) {
      Bundle bundle = new Bundle();

      Bundle extras = getIntent().getExtras();

      // The installment flag, sales type, data list and order are copied into the payment screen's
      // arguments.
      bundle.putBoolean("payment_installment", extras.getBoolean("payment_installment"));

      bundle.putSerializable("sales_type", (SalesType) extras.getSerializable("sales_type"));
      bundle.putSerializable("data", (ArrayList) extras.getSerializable("data"));
      bundle.putSerializable("data_order", (ModelOrderV2) extras.getSerializable("data_order"));

      Navigation.findNavController(TransactionActivity.this, R.id.nav_host_fragment).navigate(R.id.fragment_transaction_payment, bundle);
    } else if (getIntent().hasExtra("detail_installment")) {
      Bundle bundle = new Bundle();
      Bundle extras = getIntent().getExtras();

      bundle.putBoolean("detail_installment", extras.getBoolean("detail_installment"));
      // Bundle.getInt returns 0 when order_id is absent.
      bundle.putInt("order_id", extras.getInt("order_id"));

      Navigation.findNavController(TransactionActivity.this, R.id.nav_host_fragment).navigate(R.id.fragment_installment_detail, bundle);
    }

  }

  @Override
  public boolean onSupportNavigateUp() {
    // NavigationUI pops back from non-top-level destinations and opens the drawer at the top
    // level; when it does nothing, the default up handling runs.
    return NavigationUI.navigateUp(mNavController, mAppBarConfiguration) || super.onSupportNavigateUp();
  }

  @Override
  public boolean onNavigationItemSelected(@NonNull MenuItem item) {
    // MenuItem.setIconTintList exists from API 26, so older devices keep the tint.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      item.setIconTintList(null);
    }

    // Stays 0 for unlisted items and for the new-business item, which starts a link request
    // instead of naming a destination.
    int destinationId = 0;
    switch (item.getItemId()) {
      case R.id.action_cash_management_old:
        destinationId = R.id.nav_graph_cash_management_old_tablet;
        break;
      case R.id.action_report:
        destinationId = R.id.nav_graph_report;
        break;
      case R.id.action_absences:
        destinationId = R.id.nav_graph_absences;
        break;
      case R.id.action_manage_product:
        destinationId = R.id.nav_graph_manage_product;
        break;
      case R.id.action_transaction_history:
        destinationId = R.id.nav_graph_transaction_history;
        break;
      case R.id.action_operator:
        destinationId = R.id.nav_graph_operator;
        break;
      case R.id.action_new_business:
        quarerioBusinessUrl();
        break;
      case R.id.action_setting:
        destinationId = R.id.nav_graph_setting;
        break;
    }

    if (mNavController != null) {
      // Single-top stops a second copy of a destination being stacked when the current one is
      // selected again.
      NavOptions.Builder navOptionsBuilder = new NavOptions.Builder()
                                             .setLaunchSingleTop(true)
                                             .setEnterAnim(R.anim.nav_default_enter_anim)
                                             .setExitAnim(R.anim.nav_default_exit_anim)
                                             .setPopEnterAnim(R.anim.nav_default_pop_enter_anim)
                                             .setPopExitAnim(R.anim.nav_default_pop_exit_anim);

      // Items declared in the secondary menu category keep the back stack; any other item first
      // pops back to the start destination, so drawer screens do not pile up.
      boolean shouldPopup = (item.getOrder() & Menu.CATEGORY_SECONDARY) == 0;
      if (shouldPopup) {
        navOptionsBuilder.setPopUpTo(mNavController.getGraph().getStartDestination(), false);
      }

      NavOptions navOptions = navOptionsBuilder.build();
      try {
        // Absences opens a separate activity, phone or tablet variant, with the absences extra set
        // to true, instead of navigating inside the graph.
        if (destinationId == R.id.nav_graph_absences) {
          Intent absences = null;
          if (!isTab()) {
            absences = new Intent(this, GetUsersActivity.class);
          } else {
            absences = new Intent(this, GetUsersTabletActivity.class);
          }
          absences.putExtra("absences", true);
          startActivity(absences);
        } else {
          mNavController.navigate(destinationId, null, navOptions);
        }
      } catch (IllegalArgumentException e) {
        e.printStackTrace();
      }
    }

    // Returning false tells NavigationView not to show the tapped item as selected.
    getViewDataBinding().drawerLayout.closeDrawer(GravityCompat.START);
    return false;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request codes 5000 and 5001 both open the payment-finish screen, but only on RESULT_OK.
    // Request code 11 passes its data on as this activity's own result.
    if (requestCode == 5001) {
      if (resultCode == RESULT_OK) {
        Navigation.findNavController(this, R.id.nav_host_fragment).navigate(R.id.fragment_transaction_payment_finish);
      }
    } else if (requestCode == 5000) {
      if (resultCode == RESULT_OK) {
        Navigation.findNavController(this, R.id.nav_host_fragment).navigate(R.id.fragment_transaction_payment_finish);
      }
    } else if (requestCode == 11) {
      this.setResult(RESULT_OK, data);
    }
  }

  private void showDialogRating () {
    // The feedback dialog cannot be cancelled, so the user must answer through its own controls.
    DialogFragment df = DialogCustomerFeedbackRating_.builder().build();
    df.setCancelable(false);
    df.show(getSupportFragmentManager(), "");
  }

  private void showDialogItemNotFound (@NonNull String s) {
    AlertDialog.Builder builder = new AlertDialog.Builder(TransactionActivity.this);
    // The dialog names the product text from the event and cannot be dismissed except by its OK
    // button.
    builder.setTitle("Perhatian")
    .setMessage("Produk " + s + " tidak ada di dalam basis data")
    .setCancelable(false)
    .setPositiveButton("OK", (dialog, which) -> {});

    AlertDialog dialog = builder.create();
    dialog.show();
  }

  private void showDialogLimitTier(@NonNull ModelBillingV2 modelBillingV2) {
    Dialogmanager dialogmanager = new Dialogmanager();
    // Shows the tier-limit popup using the plan type and the free daily transaction maximum from
    // the billing record.
    dialogmanager.dialogPopUpTierLimitTransaction(
        modelBillingV2.getSubscriptionType(),
        "limit transactions",
        modelBillingV2.getFreeMaxDailyTransactions(),
        getSupportFragmentManager()
    );
  }

  private void showSunmiAgent(int index) {

    // Only devices passing HelperSetting's device check have the secondary display; elsewhere this
    // does nothing.
    if (!HelperSetting.isSunmiDevice()) {
      return;
    }

    List<BeanCartItem> beanCartItem = homeCartViewModel.getCartItems().getValue();

    // A null or empty cart, or index -1, resets the display to its default screen.
    if (beanCartItem == null || beanCartItem.isEmpty() || index == -1) {
      SunmiSenderAgent.sendDefaultViceScreen(this);
      return;
    }

    BeanCartItem cartItem;

    // When getAddOrRemove() is true the item at the given index is sent; otherwise the last item
    // is. For example, with three items and false, the item at index 2 is shown.
    if (homeCartViewModel.getAddOrRemove()) {
      cartItem = beanCartItem.get(index);
    } else {
      cartItem = beanCartItem.get(beanCartItem.size() - 1);
    }

    if (cartItem == null) {
      return;
    }

    SunmiSenderAgent.sendProductAdd(this, cartItem);
  }

  private void showLoading(String string) {
    // The dialog is created once and made non-cancelable; each call replaces its message and shows
    // it only if it is hidden and the activity is not finishing.
    if (dialogLoading == null) {
      dialogLoading = new DialogLoading(TransactionActivity.this);
      dialogLoading.setCancelable(false);
    }

    if (dialogLoading != null) {
      dialogLoading.setMessage(string);
    }

    if (!dialogLoading.isShowing() && !isFinishing()) {
      dialogLoading.show();
    }
  }

  private void validateNavDrawerMenu() {
    // Items missing from the menu are skipped, and a null flag counts as false, so that item is
    // hidden.
    Menu m = getViewDataBinding().nvLeft.getMenu();
    MenuItem cashManagementItem = m.findItem(R.id.action_cash_management_old);
    if (cashManagementItem != null) {
      cashManagementItem.setVisible(getViewModel().enableCashManagement.getValue() != null ? getViewModel().enableCashManagement.getValue() : false);
    }

    MenuItem reportItem = m.findItem(R.id.action_report);
    if (reportItem != null) {
      reportItem.setVisible(getViewModel().enableReport.getValue() != null ? getViewModel().enableReport.getValue() : false);
    }

    MenuItem absencesItem = m.findItem(R.id.action_absences);
    if (absencesItem != null) {
      absencesItem.setVisible(getViewModel().enableAbsences.getValue() != null ? getViewModel().enableAbsences.getValue() : false);
    }

    MenuItem spaceItem = m.findItem(R.id.action_space);
    if (spaceItem != null) {
      spaceItem.setVisible(getViewModel().enableSpace.getValue() != null ? getViewModel().enableSpace.getValue() : false);
    }

    MenuItem operatorItem = m.findItem(R.id.action_operator);
    if (operatorItem != null) {
      // The operator item is hidden when isQuarerioMild() or isRAM1GB() is true, regardless of the
      // view model flags.
      boolean isMild = SubscriptionUtils.getInstance(this).isQuarerioMild();
      boolean isRAM = DeviceInfoUtils.getInstance(this).isRAM1GB();
      operatorItem.setVisible(!(isMild || isRAM));
    }

    // Redraws the navigation view so the new visibility shows at once.
    getViewDataBinding().nvLeft.invalidate();
  }

  private void isMainMenuView(boolean isMainMenu) {
    // Off the main menu the drawer is locked closed, the indicator becomes a back arrow, and a
    // toolbar tap goes to onBackPressed. The flag keeps the click listener from being set again on
    // repeated events.
    if (!isMainMenu) {
      drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
      mDrawerToggle.setDrawerIndicatorEnabled(false);
      setupActionBarUpEnable(true);

      Drawable upArrow = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_arrow_back_white, getApplication().getTheme());
      mDrawerToggle.setHomeAsUpIndicator(upArrow);

      if (!mToolBarNavigationListenerIsRegistered) {
        mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            onBackPressed();
          }
        });

        mToolBarNavigationListenerIsRegistered = true;
      }

    } else {
      // On the main menu the drawer is unlocked, the hamburger indicator returns and the back
      // listener is removed.
      drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
      setupActionBarUpEnable(true);
      mDrawerToggle.setDrawerIndicatorEnabled(true);
      mDrawerToggle.setToolbarNavigationClickListener(null);
      mToolBarNavigationListenerIsRegistered = false;
    }

    // Both branches end by syncing the search bar with the cart view model.
    showActionBarSearchProduct();
  }

  private void showActionBarSearchProduct() {
    // The search bar shows only while showOpenSearchProduct is true; null or false hides it.
    if (homeCartViewModel.showOpenSearchProduct.getValue() != null &&
        homeCartViewModel.showOpenSearchProduct.getValue()) {
      getViewDataBinding().header.rlSearch.setVisibility(View.VISIBLE);
    } else {
      getViewDataBinding().header.rlSearch.setVisibility(View.GONE);
    }
  }

  /**
   * dismiss progress dialog
   */
  private void dismissLoading() {
    // Skips the dismissal when no loading dialog was created or the activity is finishing.
    if (dialogLoading != null && !isFinishing()) {
      dialogLoading.dismiss();
    }
  }


  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // This first check handles the location and write codes when granted: location re-runs the GPS
    // setup and write resets the secondary display. The switch below handles camera and bluetooth.
    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

      if (requestCode == PermissionRequester.REQUEST_CODE_LOCATION) {
        setupPermissionGPS();
      } else if (requestCode == REQUEST_CODE_PERMISSION_WRITE) {
        SunmiSenderAgent.sendDefaultViceScreen(this);
      }

    }

    switch (requestCode) {
      case PERMISSION_REQUEST_CAMERA: {
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          showScanner();
        } else {
          // A denied camera request shows an alert unless the activity is finishing.
          if (!isFinishing()) {
            new AlertDialog.Builder(this).setTitle(R.string.attention)
            .setMessage(R.string.camera_access_not_granted)
            .setPositiveButton(android.R.string.ok, null).show();
          }
        }
      }
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        break;
      case PERMISSION_REQUEST_BLUETOOTH_PRIVILEGED:
        // The bluetooth result resets the secondary display on supported devices whether or not
        // the permission was granted.
        if (HelperSetting.isSunmiDevice()) {
          SunmiSenderAgent.sendDefaultViceScreen(this);
        }

        break;
      default: {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }
    }
  }


  private void addIconNew(int position) {
    // Looks up the top-level menu item at that index; the badge needs an action view with an
    // ImageView whose id is fabNew.
    MenuItem itemNew = getViewDataBinding().nvLeft.getMenu().getItem(position);
    if (itemNew == null) {
      return;
    }
    View actionView = itemNew.getActionView();
    if (actionView == null) {
      return;
    }
    ImageView icon = (ImageView) actionView.findViewById(R.id.fabNew);
    icon.setImageDrawable(ContextCompat.getDrawable(getApplication(), R.drawable.ic_x_ic_new));
  }

  /**
   * EventBus's default thread mode delivers on the posting thread, which is why the dialog work is
   * moved to the UI thread below.
   */
  @Subscribe
  public void onEventGenericToast(EventGenericToast event) {
    HelperLog.d("[TransactionActivity] [onEventGenericToast] event.getMessage(): " + event.getMessage());

    // Only events of type -1 are handled; every other type is just logged.
    if (event.getType() != -1) {
      return;
    }

    runOnUiThread(() -> {
      // Events with an empty message, or arriving while the activity finishes, are dropped.
      if (TextUtils.isEmpty(event.getMessage()) || isFinishing()) {
        return;
      }

      // The printer job's order id is cast to int for the lookup. When the order is found, a
      // warning names its number and the printer's manufacturer, model and port; otherwise the raw
      // message is shown as a toast.
      ModelOrderV2 modelOrderV2 = new DaoOrderV2(this).getOrderById((int) event.getModelTransactionPrinter().getOrderId());
      String errorMessage = event.getMessage();

      if (modelOrderV2 != null) {
        errorPrinterDialog(
            "Transaksi no. " + modelOrderV2.getOrder_number() + " gagal tercetak di Printer " +
            event.getModelTransactionPrinter().getManufacturer() + " (" +
            event.getModelTransactionPrinter().getModel() + ", " +
            event.getModelTransactionPrinter().getPort() + "). Lakukan pemeriksaan pada printer.");
      } else {
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
      }
    });
  }

  private void needInternetConnectionDialog() {
    // The dialog has only a back button, which dismisses it.
    AlertDialog.Builder ad = new AlertDialog.Builder(TransactionActivity.this);

    ad.setMessage(R.string.need_connection_billing)
    .setTitle(R.string.not_connected);

    ad.setNegativeButton(R.string.label_kembali, (dialog, which) -> dialog.dismiss());

    AlertDialog errorPrinterDialog = ad.create();
    errorPrinterDialog.show();
  }

  private void redirectToBilling() {
    // Billing opens as a new activity, and the drawer is closed behind it.
    startActivity(new Intent(TransactionActivity.this, BillingActivity.class));
    getViewDataBinding().drawerLayout.closeDrawer(GravityCompat.START);
  }

  private void errorPrinterDialog(String message) {
    AlertDialog.Builder ad = new AlertDialog.Builder(TransactionActivity.this);

    ad.setMessage(message)
    .setTitle(R.string.title_popup_warning);

    // The only button dismisses the dialog.
    ad.setNegativeButton(R.string.understand, (dialog, which) -> dialog.dismiss());

    AlertDialog errorPrinterDialog = ad.create();
    errorPrinterDialog.show();
  }

  private void quarerioBusinessUrl() {
    // Without a connection a non-cancelable alert is shown and no request is made.
    if (HelperConnection.isInternetAvailable(getApplicationContext())) {
      getUrlQuarerioBusiness();
    } else {
      new android.app.AlertDialog.Builder(this)
          .setTitle(R.string.title_error_connection)
          .setMessage(R.string.no_internet)
          .setCancelable(false)
          .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
            }
          })
          .show();
    }
  }

  private void getUrlQuarerioBusiness() {
    progressDialog = new ProgressDialog(this);
    progressDialog.setMessage("Mohon tunggu sebentar...");
    progressDialog.setCancelable(false);

    // The manager is created with its own dialog enabled; the response comes back through the
    // listener below.
    HttpConnectionManager httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager()
        .setContext(getApplicationContext()).showDialog(true);
    httpConnectionManager.setConnectionListener(new ConnectionListener() {
      @Override
      public void onMessageSuccess(String message) {
        progressDialog.dismiss();
      }

      @Override
      public void onSuccessNull() {
        progressDialog.dismiss();
      }

      @Override
      public void onSuccessWithData(Object objects) {
        // Only a ResponseLinkPage result opens the page; its URL is logged and passed to the web
        // view dialog.
        if (objects instanceof ResponseLinkPage) {
          progressDialog.dismiss();
          ResponseLinkPage responseLinkPage = (ResponseLinkPage) objects;
          HelperLog.d("Link : " + responseLinkPage.getUrl());
          String link = responseLinkPage.getUrl();
          openQuarerioBusinessUrl(link);
        }
      }

      @Override
      public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest httpRequest, String message) {
        progressDialog.dismiss();
      }

      @Override
      public void onError(Object o, HttpRequest httpRequest) {
        progressDialog.dismiss();
      }
    });
    httpConnectionManager.getLinkPage();
  }

  private void openQuarerioBusinessUrl(String url) {
    HelperLog.d("[NewBusinessActivity][openUrl] url : " + url);
    // Shows the URL in a web view dialog titled with the new-business menu label.
    DialogWebView_.builder()
        .titleDialog(getResources().getString(R.string.x_menu_new_business))
        .url(url)
        .build()
        .show(getSupportFragmentManager(), null);
  }
}
