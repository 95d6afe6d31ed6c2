/*
 * Builds a settings screen whose switches and buttons read and write preferences through
 * HelperSetting, showing or hiding rows by subscription tier, device RAM, owner identity and
 * feature flags. onCreate loads the stored ids, the billing record and the controllers, and
 * registers a local broadcast receiver that lives until onDestroy. onCreateView binds every view,
 * sets initial switch states and listeners, and starts one-shot LiveData checks for the online
 * order and table management status. ECR terminal actions leave as local broadcasts and come back
 * through LocalBroadcastReceiver, which can chain a connect into a pending settlement or reprint.
 * Knox device-admin and kiosk-mode changes move through dialogs, activity results and EventBus
 * events received between onStart and onStop.
 */
package com.quarerio.pos.fragment;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.app.enterprise.license.EnterpriseLicenseManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.google.firebase.messaging.FirebaseMessaging;
import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPermission;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.data.repository.DataRepository;
import com.quarerio.pos.main.ui.sync.SyncDialogFragment;
import com.quarerio.pos.model.ModelCompany;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.newpos.callback.dialog.CallBackPermissionKiosk;
import com.quarerio.pos.newpos.customview.base.CustomEdittext;
import com.quarerio.pos.newpos.data.repositories.OutletRepository;
import com.quarerio.pos.newpos.data.repositories.TableManagementRepository;
import com.quarerio.pos.newpos.data.source.remote.api.ercaposbca.model.ResponseSettlementEcrAposBCA;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.ModelStatusTableManagement;
import com.quarerio.pos.newpos.data.utils.Resource;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerAreaV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoBillingV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoCompanyV2;
import com.quarerio.pos.newpos.dialog.DialogLoading;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.ModelBillingV2;
import com.quarerio.pos.newpos.model.employee.ModelCompanyV2;
import com.quarerio.pos.newpos.model.request.RequestSettlementEcrAposBCA;
import com.quarerio.pos.newpos.service.appdatasync.orderonline.AppDataSyncOrderOnlineService;
import com.quarerio.pos.newpos.session.SessionFCM;
import com.quarerio.pos.newpos.socket.client.ecrbri.SocketMessageECRBRI;
import com.quarerio.pos.newpos.utils.CommonUtils;
import com.quarerio.pos.newpos.utils.DeviceInfoUtils;
import com.quarerio.pos.newpos.utils.ServiceUtils;
import com.quarerio.pos.newpos.utils.SubscriptionUtils;
import com.quarerio.pos.newpos.utils.sunmiutility.SunmiSenderAgent;
import com.quarerio.pos.samsung.knox.event.DeviceAdminChangedEvent;
import com.quarerio.pos.samsung.knox.helper.SamsungKnoxHelper;
import com.quarerio.pos.samsung.knox.receiver.DeviceAdminReceiver;
import com.quarerio.pos.security.EncryptionUtil;
import com.quarerio.pos.util.InputFilterIPAddress;
import com.quarerio.pos.view.dialog.ActivationTableManagementDialog;
import com.quarerio.pos.view.dialog.InformationTableManagementDialog;
import com.samsung.android.knox.license.KnoxEnterpriseLicenseManager;

import connection.rxconnection.connection.ExceptionHttpRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.util.DateUtils2;
import app.util.NotificationUtils;
import app.util.OnSafeClickListener;

import com.google.gson.Gson;

import network.AddressProvider;

/**
 * Menu Tab Lain
 */
public class  LainFragment extends Fragment implements CallBackPermissionKiosk, View.OnTouchListener, ConnectionListener, LainInterface {

  /**
   * Request code passed to startActivityForResult when asking the system to add the device admin;
   * onActivityResult matches it to show the outcome and start license activation.
   */
  public static final int DEVICE_ADMIN_ADD_RESULT_ENABLE = 1;
  /**
   * Request code matched in onActivityResult to report a disabled device admin and restore the
   * enable prompt text.
   */
  public static final int DEVICE_ADMIN_ADD_RESULT_DISABLE = 2;
  private static final String TAG = LainFragment.class.getSimpleName();
  /**
   * Request code for the overlay-permission settings screen opened by checkDrawerOverlays;
   * onActivityResult has no case for it, so its result only passes through the log line.
   */
  private final int REQUEST_DRAW_OVER_APPS = 1321;
  private final Object mLock = new Object();
  /**
   * Owner and operator ids read once in onCreate; the V1 pair are ints compared with ==, the V2
   * pair are strings compared with equals, and which pair is used depends on
   * HelperSetting.isV2User.
   */
  private int ownerV1;
  private int operatorV1;
  private String ownerV2;
  private String operatorV2;
  private EditText etCustomStartOrderNumber;
  private RelativeLayout rlCustomStartOrderNumber;
  /**
   * Cached kiosk-mode state, refreshed from SamsungKnoxHelper in onCreateView and onClickScKios;
   * the kiosk switch listener compares the new checked value against it to tell a real change from
   * a repeat of the current state.
   */
  public boolean isKiosModeEnabled;
  private SwitchCompat scCetakNomorOrder;
  private RelativeLayout rlLaciUang, rlCetakNomorOrder, rlTampilkanSaldoRekap;
  private RelativeLayout rlSamsungKnoxEnableDeviceAdministrator;
  private RelativeLayout rlSamsungKnoxActivateLicense;
  private RelativeLayout rlAktifkanTambahCustomer;
  private LinearLayout llAktifkanModulStock;
  private LinearLayout llActivateOnlieOrder;
  private LinearLayout llAktifkanOnlinePrint;
  private LinearLayout llAktifkanAutoSyncGrabfood;
  private LinearLayout llForceDownload;
  private TextView forceDownload;
  private RelativeLayout printReportHolder;
  private SwitchCompat scLaciUang;
  private TextView tvPramusajiStatus;
  private SwitchCompat scRekapKasSaldo;
  private SwitchCompat scCetakRekapKas;
  private SwitchCompat scCetakUlang;
  private SwitchCompat scActiveModuleStock;
  private SwitchCompat scActiveOnlineOrder;
  private SwitchCompat scActiveOnlineOrderPrint;
  private SwitchCompat scActiveAutoSyncGrabfood;
  private SwitchCompat scActiveQuarerioPack;
  private TextView tvAutoSyncGrabfood;
  private LinearLayout llSamsungKnox;
  private LinearLayout llLayoutQuarerioPack;
  private LinearLayout llLayoutECR, llIPAddressBRI;
  private LinearLayout llLayoutECRBCA;
  private LinearLayout llLayoutEcrAposBCA;
  private CustomEdittext cetIPAddressECRBRI;
  private Button btnConnectIPAddress, btnSettlementECRBRI, btnRePrintTransactionECRBRI;
  private Button btnSettlementECRBCA;
  private Button btnSettlementEcrAposBCA;
  private SwitchCompat scCustomStartOrderNumber;
  private TextView tvLabelAdministrator;
  private SwitchCompat scAktifkanModulNama;
  private TextView textKnox;
  /**
   * Mirror of the table-management preference, re-read before each click on the table button and
   * updated when onClickActiveTable gets a server answer.
   */
  private boolean isStatusTableManagement;
  private TextView tvOnlineOrder;
  private TextView tvOnlinePrint;
  private TextView tvCetakNoOrder;
  private TextView tvCetakSaldoRekap;
  private TextView tvViewSaldoRekap;
  private TextView tvActiveModuleStock;
  /**
   * Mendefinisikan Yaps BNI
   */
  private ConstraintLayout layoutSettlementBNI;
  private Button btnReprintMddEDC;
  private Button btnSettlementMddEDC;
  private ControllerOrder controllerOrder;
  private ControllerTableV2 controllerTableV2;
  private ControllerAreaV2 controllerAreaV2;
  private ControllerCompany controllerCompany;
  private Dialogmanager dialogmanager;
  private DialogLoading dialogLoading;
  private LinearLayout layoutYapPayment;
  private TextView bniMopayStatus;
  private LinearLayout layoutErrorSave;
  private Context mContext;
  private EditText sunmiBox;
  private EditText sunmiBoxDescription;
  private LinearLayout sunmiHolder;
  private AlertDialog dialogPermissionKios;
  private SwitchCompat scSamsungKnoxKioskMode;
  private Button midSaveButton;
  private EditText midNumber;
  private ImageView midExitIcon;
  private ImageView tierCetakNoOrder;
  private ImageView tierCetakSaldoRekap;
  private ImageView tierViewSaldoRekap;
  private ImageView tierActiveModuleStock;
  /**
   * Billing record read once in onCreate; when it is null the tier switch in onCreateView and the
   * tier pop-up in showPopUpTier are both skipped.
   */
  private ModelBillingV2 modelBillingV2;
  private LinearLayout llBtnTableManagement;
  private ImageView ivTierTableManagement;
  private TextView textVersionTable;
  private LinearLayout llActivateTableManagement;
  private LinearLayout llActivateTableManagementDescription;
  private TextView tvTableManagement;
  private TextView tvTableManagementDescription;
  private SwitchCompat scActiveTableManagement;
  private TextView tvLabelTable;
  private TextView tvLabelOrderOnline;
  private TextView tvLabelSyncUlang;
  /**
   * Created and registered in onCreate and unregistered in onDestroy, so it keeps receiving across
   * view recreation for the whole fragment lifetime.
   */
  private LocalBroadcastReceiver localBroadcastReceiver;
  private AlertDialog alertDialog;
  private ModelCompany modelCompany;
  private ModelCompanyV2 modelCompanyV2;
  private HttpConnectionManager httpConnectionManager;
  /**
   * Single click dispatcher keyed by view id for the tier badges and labels, the ECR buttons,
   * force download and the two Knox rows; every tier-related id opens the same pop-up through
   * showPopUpTier.
   */
  public OnSafeClickListener singleClick = new OnSafeClickListener() {
    @Override
    public void performClick(View v) {
      switch (v.getId()) {
        case R.id.tier_cetak_nomor_order:
        case R.id.tier_active_stock:
        case R.id.tier_view_saldo_rekap:
        case R.id.tv_cetak_nomor_order:
        case R.id.tv_module_stock:
        case R.id.tv_view_saldo_rekap:
        case R.id.tv_table_management:
        case R.id.iv_tier_table_management:
          showPopUpTier();
          break;
        case R.id.btnSettlementECRBRI:
          sendSettlementECRBRI(true);
          break;
        case R.id.btnConnectIPAddress:
          // The stored connection status, not the button label, decides the direction: when not
          // connected it connects to the typed address; otherwise it disconnects and clears the
          // stored IP, so a later settlement or reprint stops at the not-connected toast instead
          // of reconnecting.
          if (!HelperSetting.getECRBRIConnectionStatus(getActivity())) {
            connectECRBRISocket(cetIPAddressECRBRI.getText().toString(), null);
          } else {
            disconnectECRBRISocket(null);
            HelperSetting.setECRBRIIpAddress(requireContext(), "");
          }
          break;
        case R.id.btnRePrintTransactionECRBRI:
          sendReprintLastTransactionECRBRI(true);
          break;
        case R.id.btnSettlementEcrAposBCA:
          sendSettlementEcrAposBCA();
          break;
        case R.id.btnSettlementECRBCA:
          sendSettlementECRBCA(true);
          break;
        case R.id.ll_force_download:
        case R.id.force_download:
          // Force download requires a live connection; without one only a toast is shown and no
          // dialog opens.
          if (HelperConnection.isInternetAvailable(getContext())) {
            SyncDialogFragment.newInstance(false, true, null)
                .show(getChildFragmentManager(), "dialog");
          } else {
            showToastMessage("Butuh koneksi internet");
          }
          break;
        case R.id.rlSamsungKnoxActivateLicense:
          onClickSamsungKnoxActivateLicenseKey(v);
          break;
        case R.id.rlSamsungKnoxEnableDeviceAdministrator:
          onClickKiosAdmin();
          break;
      }
    }
  };
  private ImageView tierActiveAutoSyncGrabfood;

  /**
   * Activates the Knox license with a key decrypted at runtime by EncryptionUtil, using
   * EnterpriseLicenseManager below Android M and KnoxEnterpriseLicenseManager from M on. Only the
   * M-and-later call is wrapped in a try/catch. The activation result is not awaited here, so the
   * kiosk switch is enabled right after the request is made, whether or not activation later
   * succeeds.
   */
  private void activateLicense() {
    HelperLog.d("[LainFragment][activateLicense][KNOX]");
    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
      EnterpriseLicenseManager instance = EnterpriseLicenseManager.getInstance(getContext());
      // Start Knox MDM License Activation
      instance.activateLicense(EncryptionUtil.decryption(getContext(),
          "f0QCg8jJ9XrNGgJFIJFcTOEEnjqCFDAvjfc8/rqJPSl8+/Olx/V76tDXUfd6w99zzn6hVyJxmeJUXZcCVlu+UcFJT4DiGslJ3DDs/0HTn3C34HjLMRE0HTKc+dy8TZpFt0I7hcohOr9JLHXtXPQqDsAXPBFkN6+UP3el6nFWGKSrP+MD7I8jWgoodqg52WrTjT8if9SCQwzfxFAgWJElWTIL/BV1jUf0MKNqrVSSFQ1zCDNkRzZEoiIyOtSvJ4jUblstbnTYejg1GjuZbhniFrUKWSMoVIoLd94sYNAenPK3ppWXCtE6TI2sxmJPjNwQofJfCDt1xHLr7XkhWM3TUQ=="));
    } else {
      KnoxEnterpriseLicenseManager instance = KnoxEnterpriseLicenseManager.getInstance(getContext());
      // Start Knox MDM License Activation
      try {
        instance.activateLicense(EncryptionUtil.decryption(getContext(),
            "qjTUhHFpuD/VhYlrfpc26nH77nc2o8qHLfJAQbVnFI3ZtTjTTg7+y9u+9vYGgnIy9+LRax2f7X26w24M1WUQnXgIYmlACIIjMIjqjCNOkxjukGukhqq+ih0Sy9oDFDhEY3yXaVc/WOtql/FsNQjbc5dxwzvGhFJJGO8y7QnJEBqrObwsMWB7djvFpHEidlLYecU48FXdrhVywoQ23jcmAmPY02dFq04iiJkQFq6snkKumq0VxJ8l5X82TAPyA5X7pIMAKgsbyQYS5KjJJs5UHG5GMh+TbV++P7AM8z/0nyBS3UPZkGMjbXnS9kybKt7UjaMPmSP7ZgOCN0MHyzkPhQ=="));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    HelperLog.d("[LainFragment][onClickSamsungKnoxActivateLicenseKey][KNOX]");
    scSamsungKnoxKioskMode.setEnabled(true);
  }

  /**
   * Keeps the preference and the three table-management widgets in step: true gives a green
   * button, the new-version label and the activated description; false gives orange, the
   * old-version label and the plain description.
   */
  private void activationTableManagement(boolean isEnabled){
    HelperSetting.setTableManagementEnabled(mContext, isEnabled);
    llBtnTableManagement.setBackgroundResource(isEnabled ? R.drawable.rounded_green_3dp : R.drawable.rounded_orange_3dp);
    textVersionTable.setText(isEnabled ? R.string.label_versi_baru : R.string.label_versi_lama);
    tvTableManagementDescription.setText(isEnabled ? R.string.pref_category_activated_table_description : R.string.pref_category_table_description);
  }

  /**
   * Function untuk mengecek SCREEN_OVERLAY_PERMISSION jika aplikasi dibekali kemampuan untuk
   * menampilkan drawer atau tidak.
   */
  private void checkDrawerOverlays() {
    /* memberikan jeda 1 detik */
    new Handler().postDelayed(() -> {
      // Runs one second after being posted on a Handler bound to the calling thread's looper.
      // Below Android M nothing is needed; from M on, when overlay drawing is not yet allowed, it
      // opens the system overlay-permission screen for this package. Any exception thrown inside
      // the delayed block is swallowed so the settings screen is not interrupted.
      try {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
          // Permission Draw Overlays tidak dibutuhkan di bawah Android M
        } else {
          if (!Settings.canDrawOverlays(getActivity()) && getActivity() != null) {
            // Buka Settings ketika Permission Draw Overlays dibutuhkan.
            startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                Uri.parse("package:" + getContext().getPackageName())), REQUEST_DRAW_OVER_APPS);
          }
        }
      } catch (Exception e) { // Error diabaikan.
      }
    }, TimeUnit.SECONDS.toMillis(1));
  }

  /**
   * Asks OutletRepository for the device's online-order flag, passing whether the internet is
   * reachable. observeForever is used, so the observer is not tied to any lifecycle; it removes
   * itself on SUCCESS or ERROR, which makes this a one-shot check, while LOADING or null emissions
   * are ignored.
   */
  private void checkOrderOnlineActive() {
    LiveData<Resource<Boolean>> liveData =
        OutletRepository.getInstance(getContext()).getDeviceOnlineOrder(HelperConnection.isInternetAvailable(getContext()));
    liveData.observeForever(new Observer<Resource<Boolean>>() {
      @Override
      public void onChanged(@Nullable Resource<Boolean> result) {
        if (result == null) {
          return;
        }
        switch (result.status) {
          case SUCCESS:
            HelperLog.d("[LainFragment][checkOrderOnlineActive][SUCCESS] resource data : "
                + String.valueOf(result.data));
            HelperLog.d("[LainFragment][checkOrderOnlineActive][SUCCESS] scActiveOnlineOrder.isChecked() : "
                + scActiveOnlineOrder.isChecked());
            // A null payload counts as false. Example: switch checked and data null gives true !=
            // false, so the switch is unchecked and the menu, overlay check and auto-sync row are
            // refreshed; when the values already match nothing changes. Because setChecked runs
            // any listener already attached to the switch, a result arriving after onCreateView
            // has set it also triggers that listener.
            if (scActiveOnlineOrder.isChecked() != (result.data == null ? false : result.data)) {
              scActiveOnlineOrder.setChecked(result.data != null && result.data);
              requireActivity().invalidateOptionsMenu();
              checkDrawerOverlays();
              checkVisibilityAutoSyncGrabfood();
            }
            liveData.removeObserver(this);
            break;
          case ERROR:
            HelperLog.d("[LainFragment][checkOrderOnlineActive][ERROR]");
            liveData.removeObserver(this);
            break;
        }
      }
    });
  }

  /**
   * First shows or hides the table rows through configurationNewTableManagement(true). The server
   * is only consulted when the device is online, not 1 GB RAM and not on the mild subscription;
   * offline or limited devices keep whatever the caller set. With the preference off, any pending
   * order that still holds a table forces the old mode; otherwise the server status decides. With
   * the preference already on, the on-state widgets are reapplied without a request.
   */
  private void checkTableManagement() {
    HelperLog.d("[LainFragment] checkStatusTableManagement");
    configurationNewTableManagement(true);

    boolean isMinimumTierTablet = SubscriptionUtils.getInstance(requireContext()).isQuarerioMild();
    boolean isRAM1GB = DeviceInfoUtils.getInstance(requireContext()).isRAM1GB();

    if (HelperConnection.isInternetAvailable(requireContext()) && !isRAM1GB && !isMinimumTierTablet) {
      if (!HelperSetting.isTableManagementEnabled(requireContext())) {
        if (checkTableStillUse() != 0) activationTableManagement(false);
        else {
          LiveData<Resource<ModelStatusTableManagement>> liveData =
              TableManagementRepository.getInstance(requireContext()).getStatusTableManagementAsLiveData();
          liveData.observeForever(new Observer<Resource<ModelStatusTableManagement>>() {
            @Override
            public void onChanged(Resource<ModelStatusTableManagement> resource) {
              if (resource == null) return;
              switch (resource.status) {
                case SUCCESS:
                  // A SUCCESS emission is expected to carry a non-null status model, since
                  // is_active is read from it directly.
                  HelperLog.d("[LainFragment] checkStatusTableManagement status: " + resource.data.is_active());
                  activationTableManagement(resource.data.is_active());
                  liveData.removeObserver(this);
                  break;
                case ERROR:
                  liveData.removeObserver(this);
                  break;
              }
            }
          });
        }
      } else {
        activationTableManagement(true);
      }
    }
  }

  /**
   * Counts orders whose status is 'p' and whose table number is non-zero. Example: orders ('p',
   * table 3), ('p', table 0) and ('x', table 5) give 1. A non-zero result blocks switching to the
   * new table management and keeps the old mode.
   */
  private int checkTableStillUse() {
    int count = 0;
    for (ModelOrder modelOrder : controllerOrder.getAllOrders()) {
      if (modelOrder.getStatus() == 'p') {
        if (modelOrder.getTable_number() != 0) count++;
      }
    }
    return count;
  }

  /**
   * Reads the billing record fresh from the database into a local that shadows the field. When the
   * subscription type is "free" (any case) or the permission set lacks "all toggle", the three
   * gated switches and the table button are hidden, lock badges shown and labels greyed. A null
   * record, null type or null set leaves everything as laid out.
   */
  private void checkTier() {
    DaoBillingV2 db = new DaoBillingV2(getContext());
    ModelBillingV2 modelBillingV2 = db.getBilling();
    Set<String> permissionTier = HelperSetting.getPermissionTier(getContext());
    if (modelBillingV2 != null) {
      if (modelBillingV2.getSubscriptionType() != null && permissionTier != null) {
        if (modelBillingV2.getSubscriptionType().equalsIgnoreCase("free")
            || !permissionTier.contains("all toggle")) {
          scCetakNomorOrder.setVisibility(View.GONE);
          tierCetakNoOrder.setVisibility(View.VISIBLE);
          scRekapKasSaldo.setVisibility(View.GONE);
          tierViewSaldoRekap.setVisibility(View.VISIBLE);
          scActiveModuleStock.setVisibility(View.GONE);
          tierActiveModuleStock.setVisibility(View.VISIBLE);
          llBtnTableManagement.setVisibility(View.GONE);
          ivTierTableManagement.setVisibility(View.VISIBLE);
          if (getActivity() != null) {
            tvCetakNoOrder.setTextColor(getActivity().getResources().getColor(R.color.text_result_tab));
            tvViewSaldoRekap.setTextColor(getActivity().getResources().getColor(R.color.text_result_tab));
            tvActiveModuleStock.setTextColor(getActivity().getResources().getColor(R.color.text_result_tab));
            tvTableManagement.setTextColor(getActivity().getResources().getColor(R.color.text_result_tab));
          }
        }
      }
    }
    // Runs on every path; because it calls setText on the start-number field after onCreateView
    // attached the watcher, it also triggers onSaveCustomStartOrderNumber and marks the start
    // number as applied.
    onShowStartOrderNumber();
  }

  /**
   * Here isVisible is true for the mild tier or a 1 GB RAM device, and in that case every table
   * row is hidden. The table button also needs the argument to be true, while the label and
   * activation rows additionally need a tablet layout.
   */
  private void configurationNewTableManagement(boolean isTableManagement) {

    boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
    boolean isMinimumTierTablet = HelperSetting.getTierType(requireContext()).equalsIgnoreCase("Quarerio_mild");
    boolean isRAM1GB  = DeviceInfoUtils.getInstance(requireContext()).isRAM1GB();
    boolean isVisible = isMinimumTierTablet || isRAM1GB;

    // Example: tablet, Basic tier, 2 GB RAM and argument false gives isVisible false, so the
    // button is hidden while the activation rows stay visible.
    llBtnTableManagement.setVisibility(isTableManagement && !isVisible ? View.VISIBLE : View.GONE);
    if (isTablet && !isVisible) {
      tvLabelTable.setVisibility(View.VISIBLE);
      llActivateTableManagement.setVisibility(View.VISIBLE);
      llActivateTableManagementDescription.setVisibility(View.VISIBLE);
    } else {
      tvLabelTable.setVisibility(View.GONE);
      llActivateTableManagement.setVisibility(View.GONE);
      llActivateTableManagementDescription.setVisibility(View.GONE);
    }
  }

  private void connectECRBRISocket(String address, String event) {
    Intent ecrIntent = new Intent("ECR_BRI_CONNECT");
    ecrIntent.putExtra("DATA", address);
    ecrIntent.putExtra("STATUS", HelperSetting.getECRBRIConnectionStatus(getActivity()));
    ecrIntent.putExtra("DOCUMENT_NAME", event);
    // The broadcast carries the address, the currently stored status and an event code in
    // DOCUMENT_NAME: null for a manual connect, "12" for settlement and "14" for reprint. The
    // address is saved right away, before any connection response arrives.
    LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(ecrIntent);
    // menyimpan address
    HelperSetting.setECRBRIIpAddress(requireContext(), address);
  }

  /* Function untuk mengirim permintaan disconnect Socket ECR BRI */
  private void disconnectECRBRISocket(String event) {
    // Returns silently when the fragment is detached, since requireContext would throw.
    if (getContext() == null) {
      return;
    }
    Intent ecrIntent = new Intent("ECR_BRI_DISCONNECT");
    ecrIntent.putExtra("DOCUMENT_NAME", event);
    LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(ecrIntent);
  }

  private void disconnectECRBRISocketFromResponse(String event) {
    if (getContext() == null) {
      return;
    }
    Intent ecrIntent = new Intent(event);
    LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(ecrIntent);
  }

  private void disconnected() {
    if (getContext() == null) {
      return;
    }
    // Only the button label and a toast change here; the stored connection status is written only
    // by conneted and the CONNECTED_BEFORE responses.
    btnConnectIPAddress.setText(R.string.connect_ip_address);
    HelperLog.d("ECR BRI Terputus");
    showToastMessage("ECR BRI Terputus");
  }

  /**
   * Null-safe so a SUCCESS or ERROR emission without a prior LOADING does nothing; skipped when
   * the activity is finishing.
   */
  private void dismissLoading() {
    if (dialogLoading != null && !getActivity().isFinishing()) {
      dialogLoading.dismiss();
    }
  }

  private void doUploadDB() {
    if (getActivity() != null && !getActivity().isFinishing()) {
      httpConnectionManager.uploadDB();
    }
  }

  /**
   * Turning order-number printing off discards any custom start: the stored start number goes back
   * to 1 and the applied-first-time flag is cleared.
   */
  private void hideCustomStartOrderNumber() {
    rlCustomStartOrderNumber.setVisibility(View.GONE);
    HelperSetting.setStartOrderNumber(getContext(), 1);
    HelperSetting.setStartOrderNumberAppliedFirstTime(getContext(), false);
  }

  private void hideTableManagementMenu() {
    tvLabelTable.setVisibility(View.GONE);
    llActivateTableManagement.setVisibility(View.GONE);
    llActivateTableManagementDescription.setVisibility(View.GONE);
  }

  /**
   * Pushes the current texts to the customer display first, then edits one text depending on form
   * factor: phones edit the welcome line, other devices the description. Each edit saves the text
   * and resends the display; clearing the field stores a default rather than an empty string.
   */
  private void initListenerSunmi() {
    String sunmiWelcome = HelperSetting.getSunmiWelcome(getContext());
    String sunmiWelcomeDescription = HelperSetting.getSunmiWelcomeDescription(getContext());
    SunmiSenderAgent.sendDefaultViceScreen(getContext());
    if (getResources().getBoolean(R.bool.is_phone)) {
      // change text to sunmi box
      sunmiBox.setText(sunmiWelcome == null ? "" : sunmiWelcome);
      // add listener
      sunmiBox.addTextChangedListener(new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override public void afterTextChanged(Editable s) {
          // An empty field stores the welcome string resource, so the display never shows a blank
          // welcome.
          if (s.toString().length() < 1) {
            // default value
            HelperSetting.setSunmiWelcome(requireContext(), getString(R.string.text_sunmi_welcome_to));
          } else {
            HelperSetting.setSunmiWelcome(requireContext(), s.toString());
          }
          SunmiSenderAgent.sendDefaultViceScreen(getContext());
        }
      });
    } else {
      // change text to sunmi box
      sunmiBoxDescription.setText(sunmiWelcomeDescription == null ? "" : sunmiWelcomeDescription);
      // When no business name is stored, the company row from DaoCompanyV2 supplies the hint; it
      // is kept in modelCompanyV2 so the watcher below can fall back to the same name when the
      // field is cleared.
      if (HelperSetting.getBusinessName(requireContext()).length() == 0) {
        DaoCompanyV2 db = new DaoCompanyV2(requireContext());
        db.open();
        modelCompanyV2 = db.getCompany();
        if (modelCompanyV2 != null) sunmiBoxDescription.setHint("Default: " + modelCompanyV2.getName());
      } else {
        sunmiBoxDescription.setHint("Default: " + HelperSetting.getBusinessName(getContext()));
      }
      // add listener
      sunmiBoxDescription.addTextChangedListener(new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override public void afterTextChanged(Editable s) {
          if (s.toString().length() < 1) {
            // default value
            if (modelCompanyV2 != null) HelperSetting.setSunmiWelcomeDescription(getContext(), modelCompanyV2.getName());
            else HelperSetting.setSunmiWelcomeDescription(getContext(), HelperSetting.getBusinessName(getContext()));
          } else {
            HelperSetting.setSunmiWelcomeDescription(getContext(), s.toString());
          }
          SunmiSenderAgent.sendDefaultViceScreen(getContext());
        }
      });
    }
  }

  /**
   * True on a 1 GB RAM device or the mild subscription; used to hide the cash drawer row and,
   * together with the channel flags, the online order rows.
   */
  private boolean isFeatureLimited(Context context) {
    return DeviceInfoUtils.getInstance(context).isRAM1GB() ||
        SubscriptionUtils.getInstance(context).isQuarerioMild();
  }

  /**
   * Returns early if the activity is finishing so no toast is shown on a closing screen. Enabling
   * with RESULT_OK updates the text and starts license activation; a cancel shows the canceled
   * toast. Any other request code, such as the overlay one, falls through with only the log line.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    HelperLog.d("[LainFragment][onActivityResult][KNOX] requestCode: " + requestCode + ", resultCode: " + resultCode);
    if (getActivity().isFinishing()) {
      return;
    }

    switch (requestCode) {
      case DEVICE_ADMIN_ADD_RESULT_ENABLE:
        switch (resultCode) {
          case Activity.RESULT_OK:
            showToastMessage(
                getResources().getString(R.string.samsung_knox_device_administrator_enabled));
            setKnoxDeviceAdministrationText(
                getString(R.string.samsung_knox_device_administrator_description_nonactive));
            activateLicense();
            break;
          case Activity.RESULT_CANCELED:
            showToastMessage(getResources().getString(R.string.samsung_knox_process_canceled));
        }
        break;
      case DEVICE_ADMIN_ADD_RESULT_DISABLE:
        switch (resultCode) {
          case Activity.RESULT_OK:
            showToastMessage(
                getResources().getString(R.string.samsung_knox_device_administrator_disabled));
            setKnoxDeviceAdministrationText(
                getString(R.string.samsung_knox_enable_device_administrator));
            break;
          case Activity.RESULT_CANCELED:
            showToastMessage(getResources().getString(R.string.samsung_knox_process_canceled));
        }
        break;
    }
  }

  /**
   * Callback from the kiosk permission dialog. The dialog is only shown when kiosk mode is off, so
   * the cached field is false; checking the switch therefore differs from it and the switch
   * listener calls setKioskModeEnabled(true).
   */
  @Override
  public void onAllow() {
    HelperLog.d("[LainFragment][onAllow][KNOX]");
    scSamsungKnoxKioskMode.setEnabled(true);
    scSamsungKnoxKioskMode.setChecked(true);
  }

  /**
   * Keeps the context in mContext, which activationTableManagement uses for writing the
   * preference.
   */
  @Override
  public void onAttach(Context context) {
    HelperLog.d("onAttach 1");
    super.onAttach(context);
    mContext = context;
    HelperLog.d("onAttach 1");
  }

  /**
   * Asks the server to change table management and applies the answer once, removing the observer
   * on SUCCESS or ERROR. On SUCCESS the mode counts as active whenever the payload is non-null; an
   * active result also redownloads the table data through controllerTableV2 before the button
   * colour and version label are updated.
   */
  @Override
  public void onClickActiveTable() {
    HelperLog.d("[LainFragment] setStatusTableManagement");
    LiveData<Resource<Boolean>> liveData =
        TableManagementRepository.getInstance(requireContext()).updateStatusTableManagementAsLiveData();
    liveData.observeForever(new Observer<Resource<Boolean>>() {
      @Override public void onChanged(Resource<Boolean> resource) {
        if (resource == null) return;
        switch (resource.status) {
          case SUCCESS:
            boolean isActiveTableManagement = resource.data != null;
            HelperSetting.setTableManagementEnabled(requireContext(), isActiveTableManagement);
            isStatusTableManagement = isActiveTableManagement;
            tvTableManagementDescription.setText(isActiveTableManagement ?
                R.string.pref_category_activated_table_description :
                R.string.pref_category_table_description);
            if (isActiveTableManagement) {
              // Sinkronisasi ulang data meja
              controllerTableV2.downloadTable(null);
            }
            llBtnTableManagement.setBackgroundResource(isActiveTableManagement ? R.drawable.rounded_green_3dp : R.drawable.rounded_orange_3dp);
            textVersionTable.setText(isActiveTableManagement ? R.string.label_versi_baru : R.string.label_versi_lama);
            liveData.removeObserver(this);
            break;
          case ERROR:
            liveData.removeObserver(this);
            break;
        }
      }
    });
  }

  /**
   * Reads the owner and operator ids once, so they hold for this fragment instance. The
   * HttpConnectionManager is built with this fragment as its listener and no dialog by default;
   * the broadcast receiver is registered here rather than in onCreateView so ECR responses are
   * received for the whole fragment lifetime.
   */
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    ownerV1 = HelperSetting.getOwnerId(getActivity());
    operatorV1 = HelperSetting.getOpId(getActivity());
    ownerV2 = HelperSetting.getOwnerIdV2(getActivity());
    operatorV2 = HelperSetting.getEmployeeId(getActivity());
    dialogmanager = new Dialogmanager();
    dialogmanager.setCallBackPermission(this);
    DaoBillingV2 db = new DaoBillingV2(getActivity());
    modelBillingV2 = db.getBilling();
    controllerOrder = new ControllerOrder(getContext());
    controllerTableV2 = new ControllerTableV2(getContext());
    controllerAreaV2 = new ControllerAreaV2(getContext());
    controllerCompany = new ControllerCompany(getContext());
    httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager().setContext(getActivity())
        .setConnectionListener(this)
        .showDialog(false);
    // Register local broadcast receiver for handling data
    registerBroadcastReceiver();
  }

  /**
   * Binds every view, then configures each area in order: waitress sync, click listeners, start
   * order number, tier gating, online-order check, owner-only rows, switches with remote updates,
   * table management by billing tier, RAM limits, payment layouts, Knox kiosk mode, customer
   * display and ECR fields. Several helpers called here read views bound earlier, so binding has
   * to come first.
   */
  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_lain, container, false);

    // Menetapkan View
    // Menetapkan tampilkan saldo rekap kas
    rlTampilkanSaldoRekap = (RelativeLayout) view.findViewById(R.id.rlTampilkanSaldoRekap);

    // Menetapkan cetak nomor order
    rlCetakNomorOrder = (RelativeLayout) view.findViewById(R.id.rlCetakNomorOrder);

    // Mendefinisikan Laci Uang
    rlLaciUang = (RelativeLayout) view.findViewById(R.id.rlLaciUang);

    // Mendefinisikan Samsung Knox
    rlSamsungKnoxEnableDeviceAdministrator = (RelativeLayout) view.findViewById(R.id.rlSamsungKnoxEnableDeviceAdministrator);
    rlSamsungKnoxActivateLicense = (RelativeLayout) view.findViewById(R.id.rlSamsungKnoxActivateLicense);
    // Mendefinisikan custom start order number
    rlCustomStartOrderNumber = (RelativeLayout) view.findViewById(R.id.rl_custom_start_order_number);
    etCustomStartOrderNumber = (EditText) view.findViewById(R.id.et_custom_start_order_number);

    tvLabelAdministrator = (TextView) view.findViewById(R.id.tvLabelAdministrator);
    llSamsungKnox = (LinearLayout) view.findViewById(R.id.llSamsungKnox);
    llLayoutQuarerioPack = (LinearLayout) view.findViewById(R.id.llLayoutQuarerioPack);
    layoutSettlementBNI = (ConstraintLayout) view.findViewById(R.id.layoutSettlementBNI);
    rlAktifkanTambahCustomer = (RelativeLayout) view.findViewById(R.id.rlAktifkanTambahCustomer);

    /**
     * Aktifkan modul stock
     */
    llAktifkanModulStock = (LinearLayout) view.findViewById(R.id.llAktifkanModulStock);
    /**
     * llActivateOnlieOrder
     */
    llActivateOnlieOrder = (LinearLayout) view.findViewById(R.id.llActivateOnlineOrder);
    /**
     * onlineOrderPrint
     */
    llAktifkanOnlinePrint = (LinearLayout) view.findViewById(R.id.llAktifkanOnlineOrderPrint);
    /**
     * llAktifkanAutoSyncGrabfood
     */
    llAktifkanAutoSyncGrabfood = (LinearLayout) view.findViewById(R.id.llAktifkanAutoSyncGrabfood);
    /**
     * llForceDownload
     */
    llForceDownload = (LinearLayout) view.findViewById(R.id.ll_force_download);
    forceDownload = (TextView) view.findViewById(R.id.force_download);
    // Mendefinisikan laci uang
    scLaciUang = (SwitchCompat) view.findViewById(R.id.scLaciUang);
    // Menetapkan cetak nomor order
    scCetakNomorOrder = (SwitchCompat) view.findViewById(R.id.scCetakNomorOrder);
    // Menetapkan Samsung Knox kiosk mode
    scSamsungKnoxKioskMode = (SwitchCompat) view.findViewById(R.id.scSamsungKnoxKioskMode);
    tvPramusajiStatus = (TextView) view.findViewById(R.id.tvPramusajiStatus);
    // Menetapkan cetak rekap kas
    scCetakRekapKas = (SwitchCompat) view.findViewById(R.id.scCetakRekapKas);
    // Menetapkan tampilkan saldo rekap kas
    scRekapKasSaldo = (SwitchCompat) view.findViewById(R.id.scRekapKasSaldo);
    // Menetapkan switch untuk aktifkan modul nama pelanggan pada pesanan
    scAktifkanModulNama = (SwitchCompat) view.findViewById(R.id.scAktifkanModulNama);
    // Menetapkan layout Yaps BNI
    bniMopayStatus = (TextView) view.findViewById(R.id.bniMopayStatus);
    layoutYapPayment = (LinearLayout) view.findViewById(R.id.yapPayment);
    // Menentukan Text (Admin)
    textKnox = (TextView) view.findViewById(R.id.text_knox);
    // Aktifkan modul stok
    scActiveModuleStock = (SwitchCompat) view.findViewById(R.id.sc_active_stock);
    // Aktifkan online order
    scActiveOnlineOrder = (SwitchCompat) view.findViewById(R.id.sc_active_online_order);
    // Aktifkan online order print
    scActiveOnlineOrderPrint = (SwitchCompat) view.findViewById(R.id.sc_active_online_order_print);
    // Aktifkan auto sync grabfood
    scActiveAutoSyncGrabfood = (SwitchCompat) view.findViewById(R.id.sc_active_auto_sync_grabfood);
    // Aktifkan quarerio pack
    scActiveQuarerioPack = (SwitchCompat) view.findViewById(R.id.sc_active_quarerio_pack);

    btnReprintMddEDC = (Button) view.findViewById(R.id.btnRePrintTransaction);
    btnSettlementMddEDC = (Button) view.findViewById(R.id.btnSettlementBNI);
    tierCetakNoOrder = (ImageView) view.findViewById(R.id.tier_cetak_nomor_order);
    tvCetakNoOrder = (TextView) view.findViewById(R.id.tv_cetak_nomor_order);
    tierCetakSaldoRekap = (ImageView) view.findViewById(R.id.tier_cetak_rekap_kas);
    tvCetakSaldoRekap = (TextView) view.findViewById(R.id.tv_cetak_rekap_kas);
    tierActiveModuleStock = (ImageView) view.findViewById(R.id.tier_active_stock);
    tvActiveModuleStock = (TextView) view.findViewById(R.id.tv_module_stock);
    tvOnlineOrder = (TextView) view.findViewById(R.id.tv_online_order);
    tvOnlinePrint = (TextView) view.findViewById(R.id.tv_online_order_print);
    tvAutoSyncGrabfood = (TextView) view.findViewById(R.id.tv_auto_sync_grabfood);
    tierViewSaldoRekap = (ImageView) view.findViewById(R.id.tier_view_saldo_rekap);
    tierActiveAutoSyncGrabfood = view.findViewById(R.id.tier_active_auto_sync_grabfood);
    tvViewSaldoRekap = (TextView) view.findViewById(R.id.tv_view_saldo_rekap);
    tvLabelTable = (TextView) view.findViewById(R.id.tvLabelTable);
    tvLabelOrderOnline = (TextView) view.findViewById(R.id.tvLabelOrderOnline);
    tvLabelSyncUlang = view.findViewById(R.id.tvLabelSyncUlang);
    scActiveTableManagement = (SwitchCompat) view.findViewById(R.id.sc_active_table_management);
    llBtnTableManagement = (LinearLayout) view.findViewById(R.id.ll_btn_table_management);
    textVersionTable = (TextView) view.findViewById(R.id.text_version_table);
    llActivateTableManagement = (LinearLayout) view.findViewById(R.id.llActivateTableManagement);
    llActivateTableManagementDescription = (LinearLayout) view.findViewById(R.id.llActivateTableManagementDescription);
    tvTableManagement = (TextView) view.findViewById(R.id.tv_table_management);
    tvTableManagementDescription = (TextView) view.findViewById(R.id.tvTableManagementDescription);
    ivTierTableManagement = (ImageView) view.findViewById(R.id.iv_tier_table_management);

    llLayoutECR = view.findViewById(R.id.llLayoutECR);
    llIPAddressBRI = view.findViewById(R.id.llIPAddressBRI);
    cetIPAddressECRBRI = view.findViewById(R.id.cetIPAddressECRBRI);
    btnConnectIPAddress = view.findViewById(R.id.btnConnectIPAddress);
    btnSettlementECRBRI = view.findViewById(R.id.btnSettlementECRBRI);
    btnRePrintTransactionECRBRI = view.findViewById(R.id.btnRePrintTransactionECRBRI);

    llLayoutECRBCA = view.findViewById(R.id.llLayoutECRBCA);
    btnSettlementECRBCA = view.findViewById(R.id.btnSettlementECRBCA);

    llLayoutEcrAposBCA = view.findViewById(R.id.llLayoutEcrAposBCA);
    btnSettlementEcrAposBCA = view.findViewById(R.id.btnSettlementEcrAposBCA);

    // Synchronize Waitress app
    RelativeLayout rlSyncWaitress = view.findViewById(R.id.rlSyncWaitress);
    TextView tvSyncAppWaitress = view.findViewById(R.id.tvSyncAppWaitress);
    SwitchCompat scSyncAppWaitress = view.findViewById(R.id.scSyncAppWaitress);

    // The waitress-sync row shows only for Basic or Pro tiers on devices that are not limited, and
    // its label shows this device's IP from AddressProvider.
    boolean isMinimumTierTablet = HelperSetting.getTierType(requireContext()).equalsIgnoreCase("Quarerio_mild");
    boolean isRAM1GB  = DeviceInfoUtils.getInstance(requireContext()).isRAM1GB();
    boolean isVisible = isMinimumTierTablet || isRAM1GB;
    if (!isVisible && (HelperSetting.getTierType(requireContext()).equalsIgnoreCase("Basic") || HelperSetting.getTierType(requireContext()).equalsIgnoreCase("Pro"))) {
      tvSyncAppWaitress.setText(String.format(getResources().getString(R.string.label_sync_waitress_ip_address), AddressProvider.INSTANCE.getIpAddress(requireContext())));
      rlSyncWaitress.setVisibility(View.VISIBLE);
    } else {
      rlSyncWaitress.setVisibility(View.GONE);
    }
    scSyncAppWaitress.setChecked(HelperSetting.getSyncWaitress(requireContext()));
    // Stores the choice and sends exactly one broadcast: COUCHBASE_TO_START when turned on,
    // COUCHBASE_TO_CLOSE when turned off.
    scSyncAppWaitress.setOnCheckedChangeListener((buttonView, isChecked) -> {
      HelperSetting.setSyncWaitress(requireContext(), isChecked);
      Intent start = new Intent("COUCHBASE_TO_START");
      Intent close = new Intent("COUCHBASE_TO_CLOSE");
      Intent selector = isChecked ? start : close;
      LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(selector);
    });

    // Menetapkan SetOnClickListener
    tierCetakNoOrder.setOnClickListener(singleClick);
    // ivTierTableManagement is set twice in this block; the second call sets the same listener
    // again.
    ivTierTableManagement.setOnClickListener(singleClick);
    tvCetakNoOrder.setOnClickListener(singleClick);
    tierActiveModuleStock.setOnClickListener(singleClick);
    tvActiveModuleStock.setOnClickListener(singleClick);
    tierViewSaldoRekap.setOnClickListener(singleClick);
    tvTableManagement.setOnClickListener(singleClick);
    ivTierTableManagement.setOnClickListener(singleClick);
    tvViewSaldoRekap.setOnClickListener(singleClick);
    // Listener llForceDownload dan forceDownload untuk menu force download
    llForceDownload.setOnClickListener(singleClick);
    forceDownload.setOnClickListener(singleClick);

    btnConnectIPAddress.setOnClickListener(singleClick);
    btnSettlementECRBRI.setOnClickListener(singleClick);
    btnRePrintTransactionECRBRI.setOnClickListener(singleClick);
    btnSettlementECRBCA.setOnClickListener(singleClick);
    btnSettlementEcrAposBCA.setOnClickListener(singleClick);

    etCustomStartOrderNumber.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      // Saves on every keystroke, so the stored start number always matches the field; setText
      // calls from onShowStartOrderNumber also run this.
      @Override public void afterTextChanged(Editable s) {
        onSaveCustomStartOrderNumber();
      }
    });
    // checkTier
    checkTier();
    // Runs before the online-order listener is attached, but the result is asynchronous, so it is
    // usually applied after that listener exists.
    checkOrderOnlineActive();

    printReportHolder = (RelativeLayout) view.findViewById(R.id.print_report_holder);
    sunmiHolder = (LinearLayout) view.findViewById(R.id.sunmi_holder);
    sunmiBox = (EditText) view.findViewById(R.id.sunmi_box);
    sunmiBoxDescription = (EditText) view.findViewById(R.id.sunmi_box_description);
    // V2 users lose the print report holder; V1 users keep it but lose the stock module and
    // force-download rows.
    if (HelperSetting.isV2User(getActivity())) printReportHolder.setVisibility(View.GONE);
    else {
      // user V1
      llAktifkanModulStock.setVisibility(View.GONE);
      llForceDownload.setVisibility(View.GONE);
    }
    // tvPramusajiStatus
    tvPramusajiStatus.setText(getString(HelperSetting.getWaiterAppEnabled(getActivity()) ?
        R.string.enabled : R.string.disabled));
    // Mengatur nilai saat ini untuk cetak nomor order
    scCetakNomorOrder.setChecked(HelperSetting.getReceiptOrderNoEnabled(getActivity()));
    // Menetapkan SetOnCheckedChangeListener For CetakNomorOrder
    scCetakNomorOrder.setOnCheckedChangeListener((compoundButton, b) -> {
      // Stores the print flag first; only V2 users get the custom start-number row shown or
      // hidden, and hiding it resets the start to 1.
      HelperSetting.setReceiptOrderNoEnabled(getActivity(), b);

      if (HelperSetting.isV2User(getActivity())) {
        if (b) {
          showCustomStartOrderNumber();
        } else {
          hideCustomStartOrderNumber();
        }
      }
    });
    // Cek Apakah User adalah Owner untuk mengaktifkan menu diatas
    // jika menu diatas diakses oleh Admin Maka dibawah ini berfungsi untuk menonaktifkan
    if ((HelperSetting.isV2User(getActivity()) && operatorV2.equals(ownerV2)) || (!HelperSetting.isV2User(getActivity()) && operatorV1 == ownerV1)) {
      // Example: V2 user with operatorV2 equal to ownerV2 is treated as owner. Owners see the
      // order-number and balance rows, the cash drawer row only when the device is not limited and
      // at least one printer is active, and the Knox block only when Knox is available. Non-owners
      // keep the layout's default visibility and get a different section label.
      rlCetakNomorOrder.setVisibility(View.VISIBLE);
      rlTampilkanSaldoRekap.setVisibility(View.VISIBLE);
      rlLaciUang.setVisibility(!isFeatureLimited(requireContext()) &&
          HelperSetting.getCountActivePrinter(requireContext()) > 0 ? View.VISIBLE : View.GONE);

      llSamsungKnox.setVisibility(SamsungKnoxHelper.isSamsungKnoxAvailable(requireContext()) ? View.VISIBLE : View.GONE);

      if (HelperSetting.isV2User(getActivity()) && scCetakNomorOrder.isChecked()) {
        showCustomStartOrderNumber();
      }

    } else {
      tvLabelAdministrator.setText(getString(R.string.label_lainnya));
    }

    scRekapKasSaldo.setChecked(HelperSetting.getReconcileBalanceRecordedEnabled(getActivity()));
    scRekapKasSaldo.setOnCheckedChangeListener((compoundButton, b) -> {
      HelperSetting.setReconcileBalanceRecordedEnabled(getActivity(), b);
    });

    scCetakRekapKas.setChecked(HelperSetting.getReconcilePrintEnabled(getActivity()));
    scCetakRekapKas.setOnCheckedChangeListener((compoundButton, b) -> {
      HelperSetting.setReconcilePrintEnabled(getActivity(), b);
    });

    // Menetapkan nilai saat ini untuk laci uang
    scLaciUang.setChecked(HelperSetting.getCashDrawerButtonEnabled(getActivity()));
    // Menetapkan SetOnCheckedChangeListene For LaciUang
    scLaciUang.setOnCheckedChangeListener((compoundButton, b) -> {
      HelperSetting.setCashDrawerEnabled(getActivity(), b);
    });

    // Menetapkan untuk mengaktifkan modul stock
    scActiveModuleStock.setChecked(HelperSetting.isStockEnabled(getActivity()));
    // Menetapkan SetOncheckedChangeListener For Aktifkan modul stock
    scActiveModuleStock.setOnCheckedChangeListener((compoundButton, b) -> {
      HelperSetting.setStockEnabled(getActivity(), b);
    });
    // Menetapkan untuk mengaktifkan online order
    llActivateOnlieOrder.setVisibility(isFeatureLimited(requireContext()) && (
        !HelperSetting.isGrabFoodActive(getActivity()) && !HelperSetting.isOnlineOrderActive(getActivity())) &&
        !HelperSetting.isQuarerioOrderActive(getActivity()) ? View.GONE : View.VISIBLE);
    // The online-order row above is hidden only when the device is limited and none of the three
    // online channels is active; for example a limited device with only isQuarerioOrderActive true
    // still shows it. The label below is hidden whenever no channel is active, whatever the
    // device.
    tvLabelOrderOnline.setVisibility(!HelperSetting.isGrabFoodActive(getActivity()) &&
     !HelperSetting.isOnlineOrderActive(getActivity()) &&
      !HelperSetting.isQuarerioOrderActive(getActivity()) ? View.GONE : View.VISIBLE);
    // Initially checked if either the grab-device or the online-order device flag is on.
    scActiveOnlineOrder.setChecked(HelperSetting.isGrabDeviceOrderEnabled(getActivity()) ||
        HelperSetting.isDeviceOnlineOrderEnabled(getActivity()));

    // Menetapkan SetOncheckedChangeListener For Aktifkan online order
    scActiveOnlineOrder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // Turning on also refreshes the menu, checks overlays and asks for notification permission.
      // The switch is disabled until the repository answers; the observer is bound to the activity
      // lifecycle. On SUCCESS the server value is applied with the listener detached so it does
      // not fire again, and a null payload reverts the toggle; ERROR toasts and reverts. The block
      // after the switch runs for every emission, LOADING included.
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // refresh menu delivery
        if (isChecked) {
          requireActivity().invalidateOptionsMenu();
          checkDrawerOverlays();
          // Notification Permission
          notificationPermission();
        }
        if (getActivity() == null) return;
        buttonView.setEnabled(false);
        // Update Active Online Order
        OutletRepository.getInstance(getActivity()).updateDeviceOnlineOrder(isChecked, true)
            .observe(getActivity(), it -> {
              if (it == null) return;
              switch (it.status) {
                case SUCCESS:
                  buttonView.setEnabled(true);
                  // untuk firebase token
                  sendFirebaseToken();
                  scActiveOnlineOrder.setOnCheckedChangeListener(null);
                  if (it.data != null) {
                    scActiveOnlineOrder.setChecked(it.data);
                  } else {
                    scActiveOnlineOrder.setChecked(!isChecked);
                  }
                  scActiveOnlineOrder.setOnCheckedChangeListener(this);
                  break;
                case ERROR:
                  String errorMessage =
                      getString(R.string.error_unknown_message);
                  if (!TextUtils.isEmpty(it.message)) {
                    errorMessage = it.message;
                  }
                  Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                  buttonView.setEnabled(true);
                  scActiveOnlineOrder.setOnCheckedChangeListener(null);
                  scActiveOnlineOrder.setChecked(!isChecked);
                  scActiveOnlineOrder.setOnCheckedChangeListener(this);
                  break;
              }
              // When online order ends up off, auto-sync is unchecked, which runs its own listener
              // and sends that update to the server, and the sync service is stopped; when on, the
              // service is started if needed.
              if (!scActiveOnlineOrder.isChecked()) {
                scActiveAutoSyncGrabfood.setChecked(false);
                stopAppDataSyncOrderOnlineService();
              } else {
                startAppDataSyncOrderOnlineService();
              }
              llAktifkanAutoSyncGrabfood.setVisibility(!scActiveOnlineOrder.isChecked() ? View.GONE : View.VISIBLE);
            });
      }
    });

    /**
     * Check Tier Quarerio
     */
    if (modelBillingV2 != null) {
      HelperLog.d("[LainFragment] modelBillingV2: " + new Gson().toJson(modelBillingV2));
      // Mild and Free tiers hide stock and Knox and force the table rows off; Trial, Basic and Pro
      // run the table status check and install the table button handler; any other tier string
      // leaves these rows as they are.
      switch (modelBillingV2.getTier()) {
        case "Quarerio_mild":
        case "Free":
          // Set Visibility untuk quarerio_mild
          setQuarerioMildTierConfiguration();
          // Konfigurasi table management baru
          configurationNewTableManagement(false);
          break;
        case "Trial":
        case "Basic":
        case "Pro":
          // Check table status
          checkTableManagement();
          isStatusTableManagement = HelperSetting.isTableManagementEnabled(getActivity());
          llBtnTableManagement.setBackgroundResource(isStatusTableManagement ? R.drawable.rounded_green_3dp : R.drawable.rounded_orange_3dp);
          textVersionTable.setText(isStatusTableManagement ? R.string.label_versi_baru : R.string.label_versi_lama);
          // Config table management
          llBtnTableManagement.setOnClickListener(v -> {
            // Re-reads the preference on each click. When on: online opens the information dialog
            // as a warning, offline shows the connection warning, which also turns the preference
            // off. When off: pending orders on tables open the non-warning information dialog;
            // otherwise the activation dialog opens.
            isStatusTableManagement = HelperSetting.isTableManagementEnabled(getActivity());
            if (isStatusTableManagement) {
              if (HelperConnection.isInternetAvailable(getContext())) {
                showInformationTable(true);
              } else {
                showWarningConnection();
              }
            } else {
              if (checkTableStillUse() > 0) showInformationTable(false);
              else showActivationTable();
            }
          });
          break;
      }
    }

    // Runs after the tier block so a 1 GB RAM device hides stock and Knox even on tiers that left
    // them visible.
    setDevice1RAMGBConfiguration();

    // Aktifkan modul quarerio pack
    llLayoutQuarerioPack.setVisibility(!getResources().getBoolean(R.bool.is_phone) && HelperSetting.isQuarerioPackActive(getActivity()) ?
        View.VISIBLE : View.GONE);
    // Aktifkan yaps settlement BNI
    layoutSettlementBNI.setVisibility(HelperPermission.validatePermission(getActivity(), HelperPermission.Permission.EDC_BNI) ? View.VISIBLE : View.GONE);
    // set value quarerio pack
    scActiveQuarerioPack.setChecked(HelperSetting.isQuarerioPackEnabled(getActivity()));
    // check quarerio pack
    if (scActiveQuarerioPack.isChecked()) {
      // Once enabled the pack switch is made non-clickable, so it cannot be turned off from this
      // screen.
      scActiveQuarerioPack.setClickable(false);
    }
    // Menetapkan SetOncheckedChangeListener For Aktifkan quarerio pack
    scActiveQuarerioPack.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // Same disable-until-answered pattern as online order, plus a loading dialog during LOADING.
      // A non-null SUCCESS payload is applied and locks the switch as non-clickable; a null
      // payload or ERROR reverts the toggle with the listener detached. Both end states dismiss
      // the loading dialog.
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (getActivity() == null) return;
        buttonView.setEnabled(false);
        // Update activate quarerio pack
        OutletRepository.getInstance(getActivity()).activeQuarerioPack(isChecked, true)
            .observe(getActivity(), it -> {
              if (it == null) return;
              switch (it.status) {
                case SUCCESS:
                  buttonView.setEnabled(true);
                  scActiveQuarerioPack.setOnCheckedChangeListener(null);
                  if (it.data != null) {
                    scActiveQuarerioPack.setChecked(it.data);
                    scActiveQuarerioPack.setClickable(false);
                    Toast.makeText(getActivity(), "Menghubungkan pada EDC BNI Berhasil!", Toast.LENGTH_SHORT).show();
                  } else {
                    scActiveQuarerioPack.setChecked(!isChecked);
                  }
                  scActiveQuarerioPack.setOnCheckedChangeListener(this);
                  dismissLoading();
                  break;
                case ERROR:
                  String errorMessage = getString(R.string.error_unknown_message);
                  if (!TextUtils.isEmpty(it.message)) errorMessage = it.message;
                  Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                  buttonView.setEnabled(true);
                  scActiveQuarerioPack.setOnCheckedChangeListener(null);
                  scActiveQuarerioPack.setChecked(!isChecked);
                  scActiveQuarerioPack.setOnCheckedChangeListener(this);
                  dismissLoading();
                  break;
                case LOADING:
                  // Loading
                  showLoading("Menghubungkan mesin EDC BNI");
                  break;
              }
            });
      }
    });
    // When online order is already on at creation, the menu is refreshed and the overlay
    // permission checked without waiting for a toggle.
    if (scActiveOnlineOrder.isChecked()) {
      requireActivity().invalidateOptionsMenu();
      checkDrawerOverlays();
    }

    // Visibility follows the stored grab-device flag rather than the switch state.
    checkVisibilityAutoSyncGrabfood();

    // Each click starts a new repository call observed on the activity lifecycle; LOADING shows
    // the dialog, and SUCCESS or ERROR dismiss it before toasting.
    btnReprintMddEDC.setOnClickListener(v -> {
      // Handle Reprint transaksi terakhir EDC MDD
      OutletRepository.getInstance(getActivity()).reprintMddEDC(true)
          .observe(getActivity(), it -> {
            switch (it.status) {
              case SUCCESS:
                dismissLoading();
                showToastMessage("Cetak ulang transaksi pada EDC Berhasil!");
                break;
              case ERROR:
                dismissLoading();
                HelperLog.d("[LainFragment] [reprintMDD]" + it.message);
                showToastMessage("Cetak ulang gagal!");
                break;
              case LOADING:
                showLoading("Mencetak ulang transaksi pada EDC");
                break;
            }
          });

    });

    // Same flow as the reprint button but for settlement; the error message is toasted without
    // logging the details.
    btnSettlementMddEDC.setOnClickListener(v -> {
      // Handle Settlement EDC BNI
      OutletRepository.getInstance(getActivity()).settlementMddEDC(true)
          .observe(getActivity(), it -> {
            switch (it.status) {
              case SUCCESS:
                dismissLoading();
                showToastMessage("Settlement transaksi pada EDC BNI Berhasil diproses!");
                break;
              case ERROR:
                dismissLoading();
                showToastMessage("Settlement transaksi pada EDC BNI Gagal diproses!");
                break;
              case LOADING:
                showLoading("Settlement transaksi pada EDC BNI");
                break;
            }
          });
    });

    /**
     * Online order print
     */
    llAktifkanOnlinePrint.setVisibility(isFeatureLimited(requireContext()) && (!HelperSetting.isGrabFoodActive(getActivity()) &&
        !HelperSetting.isOnlineOrderActive(getActivity())) && !HelperSetting.isQuarerioOrderActive(getActivity()) ? View.GONE : View.VISIBLE);
    // The print row uses the same visibility rule as the online-order row; the switch starts
    // checked if either print flag is set and writes the same value to both flags.
    scActiveOnlineOrderPrint.setChecked(HelperSetting.isGrabPrintEnabled(getActivity()) || HelperSetting.isOnlineOrderPrintEnabled(getActivity()));
    /**
     * Menetapkan SetOncheckedChangeListener
     */
    scActiveOnlineOrderPrint.setOnCheckedChangeListener((compoundButton, b) -> {
      HelperSetting.setGrabPrintEnabled(getActivity(), b);
      HelperSetting.setOnlineOrderPrintEnabled(getActivity(), b);
    });

    scActiveAutoSyncGrabfood.setChecked(HelperSetting.isAutoSyncStockGrabFoodActive(getActivity()));
    // Same disable-until-answered pattern as online order: a non-null SUCCESS payload sets the
    // switch, a null payload or ERROR reverts it, and the listener is detached during the
    // programmatic change so it does not fire twice.
    scActiveAutoSyncGrabfood.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (getActivity() == null) return;
        buttonView.setEnabled(false);
        // Update auto sync stock grabfood
        OutletRepository.getInstance(getActivity()).updateAutoSyncStockGrabfood(isChecked, true)
            .observe(getActivity(), it -> {
              if (it == null) return;
              switch (it.status) {
                case SUCCESS:
                  buttonView.setEnabled(true);
                  scActiveAutoSyncGrabfood.setOnCheckedChangeListener(null);
                  if (it.data != null) {
                    scActiveAutoSyncGrabfood.setChecked(it.data);
                  } else {
                    scActiveAutoSyncGrabfood.setChecked(!isChecked);
                  }
                  scActiveAutoSyncGrabfood.setOnCheckedChangeListener(this);
                  break;
                case ERROR:
                  String errorMessage =
                      getString(R.string.error_unknown_message);
                  if (!TextUtils.isEmpty(it.message)) {
                    errorMessage = it.message;
                  }
                  showToastMessage(errorMessage);
                  buttonView.setEnabled(true);
                  scActiveAutoSyncGrabfood.setOnCheckedChangeListener(null);
                  scActiveAutoSyncGrabfood.setChecked(!isChecked);
                  scActiveAutoSyncGrabfood.setOnCheckedChangeListener(this);
                  break;
              }
            });
      }
    });

    /**
     * Activate Bni Yaps payment and show mid number Layout
     */
    if (!HelperSetting.getBniYapActive(getContext()) &&
        HelperSetting.getBniMopayMidNumber(getActivity()).length() <= 0) {
      // The layout above stays hidden only when the wallet is inactive and no MID is stored;
      // otherwise it shows "MID : " plus the stored number. Example: inactive but MID "123" still
      // shows the layout.
      layoutYapPayment.setVisibility(View.GONE);
    } else {
      String midYaps = HelperSetting.getBniMopayMidNumber(getActivity());
      layoutYapPayment.setVisibility(View.VISIBLE);
      bniMopayStatus.setText(getString(R.string.mid) + " : " + midYaps);
    }
    // Menyembunyikan menu tambah customer
    rlAktifkanTambahCustomer.setVisibility(View.GONE);
    // Status kiosk mode
    isKiosModeEnabled = SamsungKnoxHelper.isKioskModeEnabled(getContext());
    // Menetapkan setOnClickListener
    rlSamsungKnoxEnableDeviceAdministrator.setOnClickListener(singleClick);
    // The kiosk switch is enabled only while the device admin is active, and onTouch consumes its
    // ACTION_DOWN, so taps never toggle it directly; state changes go through onClickScKios,
    // onAllow and the admin events.
    rlSamsungKnoxActivateLicense.setOnClickListener(singleClick);
    // Untuk mengaktifkan KiosMode
    scSamsungKnoxKioskMode.setEnabled(SamsungKnoxHelper.isDeviceAdminEnabled(getContext()));
    // Tampilkan status enabled or disabled pada tombol kios
    scSamsungKnoxKioskMode.setChecked(isKiosModeEnabled);
    scSamsungKnoxKioskMode.setOnTouchListener(this);
    // Set default kiosk admin text
    if (!SamsungKnoxHelper.isDeviceAdminEnabled(getContext())) {
      setKnoxDeviceAdministrationText(getString(R.string.samsung_knox_enable_device_administrator));
    } else {
      setKnoxDeviceAdministrationText(getString(R.string.samsung_knox_device_administrator_description_nonactive));
    }

    // Set handler KioskMode
    scSamsungKnoxKioskMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean isKioskModeEnabled) {
        // Equal values mean the switch is being set to the state kiosk mode already has, so only a
        // toast is shown. Otherwise the helper applies the new state and a SecurityException is
        // reported as a toast. When onClickScKios turns kiosk mode off, the field holds true, so
        // this listener calls the helper and onClickScKios then calls it again.
        if (LainFragment.this.isKiosModeEnabled == isKioskModeEnabled) {
          if (!getActivity().isFinishing()) {
            if (isKioskModeEnabled) {
              Toast.makeText(getContext(), R.string.samsung_knox_kiosk_mode_already_enabled,
                  Toast.LENGTH_SHORT).show();
            } else {
              Toast.makeText(getContext(), R.string.samsung_knox_kiosk_mode_already_disabled,
                  Toast.LENGTH_SHORT).show();
            }
          }
        } else {
          try {
            SamsungKnoxHelper.setKioskModeEnabled(getContext(), isKioskModeEnabled);
          } catch (SecurityException exception) {
            if (!getActivity().isFinishing()) {
              Toast.makeText(getContext(), exception.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
          }
        }
      }
    });

    // Only devices reported by isSunmiDevice get the customer-display fields and their listeners;
    // others hide the whole holder.
    if (HelperSetting.isSunmiDevice()) {
      initListenerSunmi();
    } else {
      sunmiHolder.setVisibility(View.GONE);
    }

    // The button label comes from the stored connection status, not from any live socket check.
    if (HelperSetting.getECRBRIConnectionStatus(getContext())) {
      btnConnectIPAddress.setText(R.string.disconnect_ip_address);
    } else {
      btnConnectIPAddress.setText(R.string.connect_ip_address);
    }

    // The input filter limits the field to IP-style text; it is prefilled with the stored address,
    // and each ECR block shows only when its flag is active.
    cetIPAddressECRBRI.setFilters(new InputFilter[]{new InputFilterIPAddress()});
    cetIPAddressECRBRI.setText(HelperSetting.getECRBRIIpAddress(getActivity()));
    llLayoutECR.setVisibility(HelperSetting.isECRBRIActive(getActivity()) ? View.VISIBLE : View.GONE);
    llIPAddressBRI.setVisibility(HelperSetting.isECRBRIActive(getActivity()) ? View.VISIBLE : View.GONE);
    llLayoutECRBCA.setVisibility(HelperSetting.isECRBCAActive(getActivity()) ? View.VISIBLE : View.GONE);
    llLayoutEcrAposBCA.setVisibility(HelperSetting.isEcrAposBcaActive(getActivity()) ? View.VISIBLE : View.GONE);
    return view;
  }

  /**
   * EventBus subscriber, registered between onStart and onStop. ENABLED starts license activation;
   * DISABLED unchecks and disables the kiosk switch, and if the cached state was on, unchecking
   * also runs the switch listener, which turns kiosk mode off.
   */
  @Subscribe
  public void onDeviceAdminChangedEvent(DeviceAdminChangedEvent event) {
    HelperLog.d("[LainFragment][onDeviceAdminChangedEvent][KNOX] event: " + event);
    if (event == null) {
      return;
    }
    HelperLog.d("[LainFragment][onDeviceAdminChangedEvent][KNOX] event: " + event.getStatus());
    if (event.getStatus() == DeviceAdminChangedEvent.Status.ENABLED) {
      activateLicense();
    } else if (event.getStatus() == DeviceAdminChangedEvent.Status.DISABLED) {
      scSamsungKnoxKioskMode.setChecked(false);
      scSamsungKnoxKioskMode.setEnabled(false);
    }
  }

  /**
   * Only the settlement response type is handled: the progress dialog is hidden and no message is
   * shown; other error types are ignored.
   */
  @Override
  public void onError(Object object, HttpRequest request) {
    if (object instanceof ResponseSettlementEcrAposBCA) {
      if (getActivity() != null) {
        HelperLog.d("[LainFragment][sendSettlementECRBCA] onError");
        httpConnectionManager.showDialog(false);
      }
    }
  }

  // Digunakan sebagai Handler apabila dialog permission KiosMode di Nyalakan
  @Override
  public void onOk() {
    // Confirmation from the admin dialog; the current admin state picks the action, so the same
    // dialog both enables (through the system screen) and removes the admin.
    HelperLog.d("[LainFragment][onOk][KNOX]");
    if (!SamsungKnoxHelper.isDeviceAdminEnabled(getContext())) {
      onClickSamsungKnoxEnableDeviceAdministrator();
    } else {
      onClickSamsungKnoxDisableDeviceAdministrator();
    }
  }

  @Override
  public void onResume() {
    HelperLog.d("onResume");
    super.onResume();
  }

  /**
   * Unregisters only when a context is still present, matching the registration made in onCreate.
   */
  @Override
  public void onDestroy() {
    if (localBroadcastReceiver != null && getContext() != null) {
      LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(localBroadcastReceiver);
    }
    super.onDestroy();
  }

  // Digunakan menyimpan nomor order awal yang custom dari user
  public void onSaveCustomStartOrderNumber() {
    // Empty or whitespace text and values at or below zero store 1. Examples: "" gives 1, "0"
    // gives 1, "25" gives 25. Every call, including ones caused by setText, also marks the start
    // number as applied for the first time.
    int startOrderNumber = 1;

    if (etCustomStartOrderNumber.getText() != null) {
      if (etCustomStartOrderNumber.getText().toString().trim().equals("")) {
        startOrderNumber = 1;
      } else {
        startOrderNumber = Integer.parseInt(etCustomStartOrderNumber.getText().toString());
      }

      startOrderNumber = startOrderNumber <= 0 ? 1 : startOrderNumber;
    }

    HelperSetting.setStartOrderNumberAppliedFirstTime(getContext(), true);
    HelperSetting.setStartOrderNumber(getContext(), startOrderNumber);
  }

  /**
   * Registration for the Knox admin events is tied to the started state, so events posted while
   * stopped are not delivered here.
   */
  @Override
  public void onStart() {
    super.onStart();
    EventBus.getDefault().register(this);
  }

  @Override public void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onSuccessNull() {

  }

  /**
   * A String result means the database upload finished; the settlement response shows a long
   * confirmation and hides the progress dialog. Both are skipped once the fragment is detached.
   */
  @Override
  public void onSuccessWithData(Object object) {
    if (object instanceof String) {
      if (getActivity() != null) {
        showToastMessage("Upload Berhasil");
      }
    } else if (object instanceof ResponseSettlementEcrAposBCA) {
      if (getActivity() != null) {
        HelperLog.d("[LainFragment][sendSettlementECRBCA] onSuccessWithData");
        Toast.makeText(getContext(), R.string.info_message_ecr_apos_bca_settlement, Toast.LENGTH_LONG).show();
        httpConnectionManager.showDialog(false);
      }
    }
  }

  @Override
  public void onMessageSuccess(String message) {

  }
  /**
   * Consumes ACTION_DOWN on the kiosk switch and routes it to onClickScKios, so the switch never
   * flips by itself; other actions and views return false.
   */
  @Override
  public boolean onTouch(View v, MotionEvent motionEvent) {
    HelperLog.d("[LainFragment][onTouch][KNOX] motionEvent.getAction():" + motionEvent.getAction());
    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
      switch (v.getId()) {
        case R.id.scSamsungKnoxKioskMode:
          onClickScKios();
          return true;
      }
    }
    return false;
  }

  @Override
  public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest httpRequest,
      String message) {

  }

  /**
   * Registrasi local broadcast receiver untuk handling data
   */
  public void registerBroadcastReceiver() {
    // Reuses one receiver instance and listens for eight ECR response actions; called from
    // onCreate, where the fragment is already attached so getContext is available.
    if (localBroadcastReceiver == null) {
      localBroadcastReceiver = new LocalBroadcastReceiver();
    }

    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("ECR_BRI_CONNECTED_RESPONSE");
    intentFilter.addAction("ECR_BRI_DISCONNECTED_RESPONSE");
    intentFilter.addAction("ECR_BRI_SETTLEMENT_RESPONSE");
    intentFilter.addAction("ECR_BRI_REPRINT_LAST_TRANSACTION_RESPONSE");
    intentFilter.addAction("ECR_BRI_DISCONNECT_AFTER_SETTLEMENT_RESPONSE");
    intentFilter.addAction("ECR_BRI_DISCONNECT_AFTER_REPRINT_RESPONSE");
    intentFilter.addAction("ECR_BRI_CONNECTED_BEFORE_SETTLEMENT_RESPONSE");
    intentFilter.addAction("ECR_BRI_CONNECTED_BEFORE_REPRINT_RESPONSE");
    LocalBroadcastManager.getInstance(getContext()).registerReceiver(localBroadcastReceiver, intentFilter);
  }

  public void sendReprintLastTransactionECRBCA(boolean show) {
    if (getContext() == null) {
      return;
    }
    if (show) {
      showToastMessage("Memeriksa Koneksi ECR BRI");
    }
    if (HelperSetting.getECRBRIIpAddress(getContext()).length() > 0) {
      if (!HelperSetting.getECRBRIConnectionStatus(getContext())) {
        connectECRBRISocket(HelperSetting.getECRBRIIpAddress(requireContext()), "14");
      } else {
        Intent ecrIntent = new Intent("ECR_BRI_REPRINT_LAST_TRANSACTION");
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(ecrIntent);
      }
    } else {
      showToastMessage("ECR BRI Belum Terhubung");
    }
  }

  // Digunakan mengirim reprint transaksi terakhir BRI

  public void sendReprintLastTransactionECRBRI(boolean show) {
    // The toast is shown only for user clicks; the receiver calls this again with false. An empty
    // stored IP stops at the not-connected toast. When not connected it only connects with event
    // "14"; the CONNECTED_BEFORE_REPRINT response then stores the status and calls back here, and
    // the connected path broadcasts the reprint. The reprint response toasts the result and
    // disconnects with "14".
    if (getContext() == null) {
      return;
    }
    if (show) {
      showToastMessage("Memeriksa Koneksi ECR BRI");
    }
    if (HelperSetting.getECRBRIIpAddress(getContext()).length() > 0) {
      if (!HelperSetting.getECRBRIConnectionStatus(getContext())) {
        connectECRBRISocket(HelperSetting.getECRBRIIpAddress(requireContext()), "14");
      } else {
        Intent ecrIntent = new Intent("ECR_BRI_REPRINT_LAST_TRANSACTION");
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(ecrIntent);
      }
    } else {
      showToastMessage("ECR BRI Belum Terhubung");
    }
  }

  // Digunakan mengirim permintaan settlement ECR BCA

  public void sendSettlementECRBCA(boolean show) {
    // Unlike the ECRBRI path there is no stored-IP or connection check; a SETTLEMENT_REQUEST
    // broadcast is all this sends.
    if (getContext() == null) {
      return;
    }
    Intent ecrIntent = new Intent("SETTLEMENT_REQUEST");
    LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(ecrIntent);
  }

  // Digunakan mengirim settlement ECR BRI

  public void sendSettlementECRBRI(boolean show) {
    // Same two-step flow as the reprint, with event "12": connect first if needed, let
    // CONNECTED_BEFORE_SETTLEMENT call back with show false, then broadcast the settlement. Its
    // response is toasted and followed by a disconnect, so each settlement connects, sends and
    // disconnects.
    if (getContext() == null) {
      return;
    }
    if (show) {
      showToastMessage("Memeriksa Koneksi ECR BRI");
    }
    if (HelperSetting.getECRBRIIpAddress(getContext()).length() > 0) {
      if (!HelperSetting.getECRBRIConnectionStatus(getContext())) {
        connectECRBRISocket(HelperSetting.getECRBRIIpAddress(requireContext()), "12");
      } else {
        Intent ecrIntent = new Intent("ECR_BRI_SETTLEMENT");
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(ecrIntent);
      }
    } else {
      showToastMessage("ECR BRI Belum Terhubung");
    }
  }

  // Digunakan mengirim settlement ECR Apos BCA

  public void sendSettlementEcrAposBCA() {
    // Sends the outlet id over HTTP with the progress dialog shown; the listener is set again
    // before the call, and onSuccessWithData or onError hide the dialog when the response arrives.
    if (getContext() == null) {
      return;
    }
    RequestSettlementEcrAposBCA requestSettlementEcrAposBCA = new RequestSettlementEcrAposBCA();
    requestSettlementEcrAposBCA.setOutletId(HelperSetting.getOutletId(getContext()));
    httpConnectionManager.showDialog(true);
    httpConnectionManager.setConnectionListener(this);
    httpConnectionManager.settlementEcrAposBCA(requestSettlementEcrAposBCA);
  }

  private void disconnectedFromResponse() {

  }

  /**
   * Fetches the current messaging token; failures are logged and end the call, and a null or empty
   * token is never sent to the server.
   */
  private void sendFirebaseToken() {
    FirebaseMessaging.getInstance()
        .getToken()
        .addOnCompleteListener(task -> {
          if (!task.isSuccessful()) {
            HelperLog.e(TAG, "getInstanceId", "failed",
                task.getException());
            return;
          }
          String token = null;
          if (task.getResult() != null) {
            token = task.getResult();
          }
          if (!TextUtils.isEmpty(token)) {
            sendFCMTokenToServer(token);
          }
        });
  }

  private void notificationPermission() {
   // Requests notification permission only when it is missing, so turning online order on
   // repeatedly does not prompt again.
   if (!NotificationUtils.hasNotificationPermission(getActivity())) {
    NotificationUtils.requestNotificationPermission(getActivity());
   }
  }

  /**
   * Both branches show the same confirm dialog with a different message; confirming reaches onOk,
   * which acts on the admin state at that moment.
   */
  private void onClickKiosAdmin() {
    HelperLog.d("[LainFragment][onClickKiosAdmin][KNOX]");
    if (!getActivity().isFinishing()) {
      if (!SamsungKnoxHelper.isDeviceAdminEnabled(getContext())) {
        dialogmanager.dialogKios(getActivity().getResources().getString(R.string.attention),
            getActivity().getResources().getString(R.string.warning_active_admin_kios),
            getActivity().getResources().getString(R.string.cont),
            getActivity().getResources().getString(R.string.cancel),
            getActivity());
      } else {
        dialogmanager.dialogKios(getActivity().getResources().getString(R.string.attention),
            getActivity().getResources()
                .getString(R.string.samsung_knox_device_administrator_disable_requested),
            getActivity().getResources().getString(R.string.cont),
            getActivity().getResources().getString(R.string.cancel),
            getActivity());
      }
    }
  }

  /**
   * Activates with the Knox EnterpriseLicenseManager from com.samsung.android.knox.license and the
   * same encrypted key as the M-and-later path; unlike activateLicense it does not branch on SDK
   * level or enable the kiosk switch afterwards.
   */
  private void onClickSamsungKnoxActivateLicenseKey(View v) {
    HelperLog.d("[LainFragment][onClickSamsungKnoxActivateLicenseKey][KNOX]");
    com.samsung.android.knox.license.EnterpriseLicenseManager instance =
        com.samsung.android.knox.license.EnterpriseLicenseManager.getInstance(getContext());
    instance.activateLicense(EncryptionUtil.decryption(getContext(),
        "qjTUhHFpuD/VhYlrfpc26nH77nc2o8qHLfJAQbVnFI3ZtTjTTg7+y9u+9vYGgnIy9+LRax2f7X26w24M1WUQnXgIYmlACIIjMIjqjCNOkxjukGukhqq+ih0Sy9oDFDhEY3yXaVc/WOtql/FsNQjbc5dxwzvGhFJJGO8y7QnJEBqrObwsMWB7djvFpHEidlLYecU48FXdrhVywoQ23jcmAmPY02dFq04iiJkQFq6snkKumq0VxJ8l5X82TAPyA5X7pIMAKgsbyQYS5KjJJs5UHG5GMh+TbV++P7AM8z/0nyBS3UPZkGMjbXnS9kybKt7UjaMPmSP7ZgOCN0MHyzkPhQ=="));
  }

  /**
   * Removes the admin directly through DevicePolicyManager without a system screen or activity
   * result, then resets the prompt text; a null service skips both.
   */
  private void onClickSamsungKnoxDisableDeviceAdministrator() {
    HelperLog.d("[LainFragment][onClickSamsungKnoxDisableDeviceAdministrator][KNOX]");
    DevicePolicyManager devicePolicyManager =
        (DevicePolicyManager) getActivity().getSystemService(Context.DEVICE_POLICY_SERVICE);
    ComponentName compName = new ComponentName(getActivity(), DeviceAdminReceiver.class);
    if (devicePolicyManager != null) {
      devicePolicyManager.removeActiveAdmin(compName);
      setKnoxDeviceAdministrationText(getString(R.string.samsung_knox_enable_device_administrator));
    }
  }

  /**
   * Opens the system add-admin screen for DeviceAdminReceiver; the user's choice returns to
   * onActivityResult under DEVICE_ADMIN_ADD_RESULT_ENABLE.
   */
  private void onClickSamsungKnoxEnableDeviceAdministrator() {
    HelperLog.d("[LainFragment][onClickSamsungKnoxEnableDeviceAdministrator][KNOX]");
    Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
    intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN,
        new ComponentName(getActivity(), DeviceAdminReceiver.class));
    startActivityForResult(intent, DEVICE_ADMIN_ADD_RESULT_ENABLE);
  }

  /**
   * Refreshes the cached state from the helper first. When off, the permission dialog is created
   * once, reused later and shown only if not already visible; allowing it leads to onAllow. When
   * on, kiosk mode is turned off at once without a confirmation.
   */
  private void onClickScKios() {
    // Check kiosk mode
    isKiosModeEnabled = SamsungKnoxHelper.isKioskModeEnabled(getContext());
    HelperLog.d(
        "[LainFragment][onClickScKios][KNOX] isKiosModeEnabled:" + isKiosModeEnabled);
    if (!getActivity().isFinishing()) {
      if (!isKiosModeEnabled) {
        if (dialogPermissionKios == null) {
          dialogPermissionKios = dialogmanager.dialogPermissionKios(getActivity());
        }
        if (!dialogPermissionKios.isShowing()) {
          dialogPermissionKios.show();
        }
      } else {
        // Menonaktifkan KiosMode
        scSamsungKnoxKioskMode.setChecked(false);
        SamsungKnoxHelper.setKioskModeEnabled(getActivity(), false);
      }
    }
  }

  private void onClickUploadDb() {
    if (getActivity() != null && !getActivity().isFinishing()) {
      dialogmanager.showDialog(getActivity(), true,
          getActivity().getResources().getString(R.string.attention),
          getActivity().getResources().getString(R.string.message_uplaod),
          getActivity().getResources().getString(R.string.upload_now),
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
              dialogInterface.dismiss();
              doUploadDB();
            }
          },
          getActivity().getResources().getString(R.string.cancel));
    }
  }

  /**
   * Parses the JSON reply and appends a result word to the event label. Example: event
   * "Settlement" with filler "Approved" toasts "Settlement Berhasil"; filler "Dibatalkan Pengguna"
   * gives "Settlement Dibatalkan"; any other filler shows just "Settlement".
   */
  private void responseMessageECRBRI(String event, String message) {
    SocketMessageECRBRI socketMessageECRBRI = new Gson().fromJson(message, SocketMessageECRBRI.class);
    if (socketMessageECRBRI.getFiller().equals("Approved")) {
      event = event + " Berhasil";
    } else if (socketMessageECRBRI.getFiller().equals("Dibatalkan Pengguna")) {
      event = event + " Dibatalkan";
    }
    showToastMessage(event);
  }

  private void sendFCMTokenToServer(String deviceToken) {
    // Tokens that are empty or shorter than 50 characters are dropped. The token is stored locally
    // before the request, while the server-side copy is recorded only in onSuccessNull, so a
    // failed call leaves just the local copy; the access time is sent in ISO format.
    if (deviceToken.isEmpty() || deviceToken.length() < 50) {
      return;
    }
    //tanggal akses server
    String currentDate = DateUtils2.isoFormat.format(System.currentTimeMillis());
    new SessionFCM(requireContext()).setTokenFCM(deviceToken);
    //panggil api untuk kirim token
    DataRepository.getInstance(requireContext())
        .getDeviceRepository()
        .getDeviceAPI()
        .setFCMToken(deviceToken, currentDate, new ConnectionListener() {
          @Override
          public void onMessageSuccess(String message) {

          }

          @Override
          public void onSuccessNull() {
            new SessionFCM(requireContext()).setTokenFCMServer(deviceToken);
          }

          @Override
          public void onSuccessWithData(Object result) {

          }

          @Override
          public void onError(Object errorResult, HttpRequest httpRequest) {

          }

          @Override
          public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest,
              HttpRequest currentRequest, String message) {

          }
        });
  }

  private void setDevice1RAMGBConfiguration() {
    // Called after the tier configuration so 1 GB RAM devices lose stock and Knox regardless of
    // tier.
    if (DeviceInfoUtils.getInstance(requireContext()).isRAM1GB()) {
      llAktifkanModulStock.setVisibility(View.GONE);
      llSamsungKnox.setVisibility(View.GONE);
    }
  }

  private void setKnoxDeviceAdministrationText(String textValue) {
    // Guards calls that can arrive before onCreateView has bound textKnox, such as activity
    // results or admin events.
    if (textKnox != null) {
      textKnox.setText(textValue);
    }
  }

  private void setQuarerioMildTierConfiguration() {
    llAktifkanModulStock.setVisibility(View.GONE);
    llSamsungKnox.setVisibility(View.GONE);
  }

  private void showActivationTable() {
    // Passes this fragment into the dialog's factory method.
    ActivationTableManagementDialog activationTableManagementDialog = ActivationTableManagementDialog.newInstance(this);
    activationTableManagementDialog.show(getChildFragmentManager(), "dialog");
  }

  // Menampilkan isian nomor order pertama dari user

  private void showCustomStartOrderNumber() {
    // Shows the row and refills the field from storage, which also runs the field's watcher and
    // saves the value back.
    rlCustomStartOrderNumber.setVisibility(View.VISIBLE);
    onShowStartOrderNumber();
  }

  private void showInformationTable(boolean isWarning) {
    InformationTableManagementDialog informationTableManagementDialog = InformationTableManagementDialog.newInstance();
    Bundle bundle = new Bundle();
    // isWarning selects the dialog's warning mode, and isActive carries the preference as it
    // stands when the dialog opens.
    bundle.putBoolean("isWarning", isWarning);
    bundle.putBoolean("isActive", HelperSetting.isTableManagementEnabled(requireContext()));
    informationTableManagementDialog.setArguments(bundle);
    informationTableManagementDialog.show(getChildFragmentManager(), "dialog");
  }

  private void showLoading(String message) {
    // The dialog is created lazily and non-cancelable; the message is replaced on every call, so
    // repeated LOADING emissions only relabel it, and it is shown once unless the activity is
    // finishing.
    if (dialogLoading == null) {
      dialogLoading = new DialogLoading(getActivity());
      dialogLoading.setCancelable(false);
    }
    if (dialogLoading != null) {
      dialogLoading.setMessage(message);
    }
    if (!dialogLoading.isShowing() && !getActivity().isFinishing()) {
      dialogLoading.show();
    }
  }

  private void showPopUpTier() {
    // Cek visibilitas ikon tier
    boolean checkVisibility = CommonUtils.isVisible(tierCetakNoOrder) &&
        CommonUtils.isVisible(tierViewSaldoRekap) &&
        CommonUtils.isVisible(tierActiveModuleStock) && CommonUtils.isVisible(ivTierTableManagement);
    // The pop-up opens only when all four lock badges are visible, which is the locked state set
    // by checkTier, and a billing record with a subscription type exists; the "all toggle" key is
    // passed along.
    if (modelBillingV2 != null && checkVisibility) {
      String subscriptionType = modelBillingV2.getSubscriptionType();
      if (subscriptionType != null) {
        Dialogmanager dialogTier = new Dialogmanager();
        dialogTier.dialogPopUpTier(subscriptionType, "all toggle", false, false,
            getFragmentManager());
      }
    }
  }

  private void showToastMessage(String message) {
    // No-op when detached so late repository or broadcast callbacks cannot crash.
    if (getActivity() == null) {
      return;
    }

    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT)
        .show();
  }

  private void showWarningConnection() {
    // The preference is turned off before the dialog appears, so the old table mode applies even
    // if the dialog is dismissed.
    HelperSetting.setTableManagementEnabled(requireContext(), false);
    new android.app.AlertDialog.Builder(getActivity())
        .setTitle(R.string.title_error_connection)
        .setMessage(R.string.error_connection_feature)
        .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> { dialogInterface.dismiss(); })
        .show();
  }

  /**
   * start service for sync order online data
   */
  private void startAppDataSyncOrderOnlineService() {
    // Starts the sync service when it is either not running or not yet created, so a stale running
    // state still gets a start call.
    if (getActivity() != null && (!ServiceUtils.isServiceRunning(getActivity(), AppDataSyncOrderOnlineService.class)
        || !AppDataSyncOrderOnlineService.isServiceCreated())) {
      getActivity().startService(new Intent(getActivity(), AppDataSyncOrderOnlineService.class));
    }
  }

  /**
   * Stop service for sync order online data
   */
  private void stopAppDataSyncOrderOnlineService() {
    // Stops only when the service reports it was created.
    if (getActivity() != null && AppDataSyncOrderOnlineService.isServiceCreated()) {
      getActivity().stopService(new Intent(getActivity(), AppDataSyncOrderOnlineService.class));
    }
  }

  public void conneted(boolean status, String ipAddress) {
    // Stores the reported status; only a true status changes the label to disconnect, while false
    // leaves the label as it was.
    if (getContext() == null) {
      return;
    }
    HelperSetting.setECRBRIConnectionStatus(getContext(), status);
    if (status) {
      btnConnectIPAddress.setText(R.string.disconnect_ip_address);
    }
    HelperLog.d("");
  }

  public void checkVisibilityAutoSyncGrabfood(){
    // Driven by the stored grab-device flag, not by the switch, so it changes only after the
    // preference is updated.
    llAktifkanAutoSyncGrabfood.setVisibility(HelperSetting.isGrabDeviceOrderEnabled(getActivity()) ? View.VISIBLE : View.GONE);
  }

  public void onShowStartOrderNumber() {
    // setText runs the watcher, which saves the value back and marks it applied.
    etCustomStartOrderNumber.setText("" + HelperSetting.getStartOrderNumber(getContext()));
  }

  /**
   * Non-static inner class so it can call the fragment's ECR methods; it routes each response
   * action to the matching handler and ignores intents without an action.
   */
  public class LocalBroadcastReceiver extends BroadcastReceiver {

    private LocalBroadcastReceiver() {
    }

    @Override public void onReceive(Context context, Intent intent) {
      if (intent == null || intent.getAction() == null) {
        return;
      }
      switch (intent.getAction()) {

        case "ECR_BRI_CONNECTED_RESPONSE":
          String ipAddress = intent.getStringExtra("DATA");
          boolean status = intent.getBooleanExtra("STATUS", false);
          // The response's IP extra is passed on, though conneted only uses the status.
          conneted(status, ipAddress);
          break;

        case "ECR_BRI_DISCONNECTED_RESPONSE":
          disconnected();
          break;

        case "ECR_BRI_SETTLEMENT_RESPONSE":
          String messageSettlementBRI = intent.getStringExtra("DATA");
          responseMessageECRBRI("Settlement", messageSettlementBRI);
          disconnectECRBRISocket("12");
          break;

        case "ECR_BRI_CONNECTED_BEFORE_SETTLEMENT_RESPONSE":
          // Stores the connection status from the response, then resends the settlement silently;
          // with the status now true, sendSettlementECRBRI broadcasts the request instead of
          // reconnecting.
          HelperSetting.setECRBRIConnectionStatus(context, intent.getBooleanExtra(
              "STATUS", false));
          sendSettlementECRBRI(false);
          break;

        case "ECR_BRI_REPRINT_LAST_TRANSACTION_RESPONSE":
          String messageReprintBRI = intent.getStringExtra("DATA");
          responseMessageECRBRI("Cetak Ulang", messageReprintBRI);
          disconnectECRBRISocket("14");
          break;

        case "ECR_BRI_DISCONNECT_AFTER_SETTLEMENT_RESPONSE":
        case "ECR_BRI_DISCONNECT_AFTER_REPRINT_RESPONSE":
          disconnectedFromResponse();
          break;

        case "ECR_BRI_CONNECTED_BEFORE_REPRINT_RESPONSE":
          // Same chaining as the settlement case: store the status, then resend the reprint
          // without the checking toast.
          HelperSetting.setECRBRIConnectionStatus(context, intent.getBooleanExtra(
              "STATUS", false));
          sendReprintLastTransactionECRBRI(false);
          break;
      }
    }
  }
}
