/*
 * Lists the devices of an outlet and walks the user through choosing one, driven by
 * DeviceViewModel. onCreate creates the view model before reading intent extras into it, registers
 * observers, then starts loading with the loader shown. The view model answers through LiveData:
 * device lists fill the list or an empty-state text, and error events show a retry or a message
 * dialog. Attention events open a confirmation popup, and a sync event runs a sync dialog that
 * ends by opening the user-selection screen. Popup choices either chain to another attention type
 * or call assignDevice, with true as the last argument only from types 3 and 4.
 */
package com.quarerio.pos.newpos.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.ui.sessioninfo.SessionInfoDialogFragment;
import com.quarerio.pos.main.ui.sync.SyncDialogFragment;
import com.quarerio.pos.newpos.activity.tablet.GetUsersTabletActivity;
import com.quarerio.pos.newpos.adapter.BasicRvListAdapterV2;
import com.quarerio.pos.newpos.bean.BeanSettingV2;
import com.quarerio.pos.newpos.callbackview.CallbackBasicListV2;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.dialog.DialogWebView_;
import com.quarerio.pos.newpos.utils.DialogUtils;
import com.quarerio.pos.newpos.view.BasicRvViewV2;
import com.quarerio.pos.newpos.viewmodel.DeviceViewModel;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.util.OnSafeClickListener;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder;
import com.google.android.gms.analytics.Tracker;

/**
 * Receives list row taps through CallbackBasicListV2.onChooseData.
 */
public class DeviceActivityV2 extends PosTwoBaseActivity  implements CallbackBasicListV2 {
    private static final String TAG = GetOutletsActivity.class.getSimpleName();
    /**
     * Intent extra keys read by initIntent: the outlet count and the selected outlet as JSON.
     */
    public static final String EXTRA_OUTLET_SIZE = "extra_outlet_size";
    public static final String EXTRA_SELECTED_OUTLET_JSON = "extra_selected_outlet_json";
    private BasicRvViewV2 basicRvView;
    /**
     * The recovery popup currently on screen; showRecoveryPopup dismisses a showing one before
     * replacing it, so chained attention types never stack.
     */
    private AlertDialog dialogRecovery;
    private DeviceViewModel deviceViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!getResources().getBoolean(R.bool.is_phone)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // Records a screen view with the application's tracker each time the activity is created.
        Tracker tracker = ((QuarerioApplication) getApplication()).getTracker(QuarerioApplication.TrackerName.APP_TRACKER);
        tracker.setScreenName("Device");
        tracker.send(new ScreenViewBuilder().build());

        showLoaderDialog(null);


        // initViewModel must run first, since initIntent and initObserver write to and observe the
        // view model; getData then starts the load.
        initViewModel();
        setupUI();
        initIntent();
        initObserver();
        getData();
    }

    @NonNull
    private DeviceViewModel getViewModel() {
        // Scoped to this activity through the application factory, so the same instance and its
        // LiveData values survive configuration changes.
        return new ViewModelProvider(this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                .get(DeviceViewModel.class);
    }

    private void initViewModel() {
        // Reuses the existing instance if the field is already set.
        deviceViewModel = deviceViewModel != null ? deviceViewModel : getViewModel();
    }

    private void setupUI() {
        // The int overload of setContentView, overridden below, wraps this layout in base_layout.
        // The View overload called after createSpannableText then replaces it with basicRvView,
        // and the toolbar is looked up in that final content.
        setContentView(R.layout.activity_device);
        basicRvView = new BasicRvViewV2(this);
        basicRvView.setListener(this);

        // The empty-state text is built before the list view is shown; it must contain a braced
        // link part.
        createSpannableText(getResources().getString(R.string.no_device),
                getResources().getString(R.string.no_device_link));

        basicRvView.setTitle(getResources().getString(R.string.title_activity_device));
        setContentView(basicRvView);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
        }

        basicRvView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // A missing outlet size defaults to 0; the outlet JSON string is stored as-is on the view
        // model.
        deviceViewModel.outletSize = intent.getIntExtra(EXTRA_OUTLET_SIZE, 0);
        deviceViewModel.selectedOutletJson = intent.getExtras().getString(EXTRA_SELECTED_OUTLET_JSON);
        HelperLog.d("[DeviceActivityV2] [onRetrieveOutletJson] " + intent.getExtras().getString(EXTRA_SELECTED_OUTLET_JSON));
    }

    private void initObserver() {
        deviceViewModel.beanDevices.observe(this, outletList -> {
            if (outletList != null)
                setList(outletList);
        });
        // The loader is hidden first. A null or empty message means a generic failure and offers a
        // retry that reruns getData; any other text is shown in a plain dialog with an OK button.
        deviceViewModel.onErrorEvent.observe(this, s -> {
            hideLoaderDialog();
            if (TextUtils.isEmpty(s)) {
                showLoaderErrorDialog(null, new OnSafeClickListener() {
                    @Override
                    public void performClick(View v) {
                        getData();
                    }
                });
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(s);
                builder.setPositiveButton(R.string.ok, (dialog, which) ->
                        dialog.dismiss());

                builder.show();
            }
        });
        deviceViewModel.onAttentionEvent.observe(this, attention -> {
            if (attention != null)
                showAttention(attention);
        });
        // The event payload is ignored; any emission starts the sync dialog.
        deviceViewModel.syncDataEvent.observe(this, aVoid -> syncData());
    }

    private void setList(@NonNull ArrayList<BeanSettingV2> outletList) {
        basicRvView.setAdapter(outletList, BasicRvListAdapterV2.TYPE.DEVICE);
        HelperLog.d("[DeviceActivityV2] Device size " + outletList.size());
        // An empty list swaps to the no-data view. With more than one device the loader is hidden
        // so the user can pick; with exactly one it is left showing here.
        if (outletList.isEmpty()) {
            hideLoaderDialog();
            basicRvView.setShowBasicList(View.GONE);
            basicRvView.setShowNoData(View.VISIBLE);
        } else {
            if (outletList.size() > 1)
                hideLoaderDialog();
            basicRvView.setShowBasicList(View.VISIBLE);
            basicRvView.setShowNoData(View.GONE);
        }
    }

    private void showAttention(@NonNull DeviceViewModel.Attention attention) {
        attentionConfirmation(attention,attention.type);
    }

    /**
     * Maps an attention type to popup texts. Types 1, 3 and 4 have no title and differ in message,
     * extra sub-message and button labels; type 2 fills its format strings with the literal
     * Perangkat and the last device name. Any other type value shows nothing.
     */
    private void attentionConfirmation(DeviceViewModel.Attention attention, int type) {
        if (type==1) {
            showRecoveryPopup(attention, 1,
                    "",
                    getResources().getString(R.string.attention_confirmation_1),
                    "",
                    getApplication().getString(R.string.ya_lanjut),
                    getApplication().getString(R.string.no));
        } else if (type == 2) {
            showRecoveryPopup(attention, attention.type,
                    String.format(getString(R.string.attention_login_title),
                            "Perangkat",
                            attention.deviceNameLast),
                    String.format(getString(R.string.attention_login_message), "Perangkat"),
                    String.format(getString(R.string.attention_login_sub_message), "Perangkat"),
                    getResources().getString(R.string.ganti),
                    getResources().getString(R.string.batal));
        } else  if (type==3) {
            showRecoveryPopup(attention, type,
                    "",
                    getResources().getString(R.string.attention_confirmation_2),
                    "",
                    getApplication().getString(R.string.ya_lanjut),
                    getApplication().getString(R.string.batal));
        } else  if (type==4)
            showRecoveryPopup(attention, type,
                    "",
                    getResources().getString(R.string.attention_confirmation_2),
                    getResources().getString(R.string.attention_confirmation_2_additional),
                    getApplication().getString(R.string.ya_lanjut),
                    getApplication().getString(R.string.batal));
    }



    private void showRecoveryPopup(DeviceViewModel.Attention attention, int confirmationType, String title,
                                   String message, String subMessage, String yesText, String noText) {
        if (dialogRecovery != null && dialogRecovery.isShowing()) {
            dialogRecovery.dismiss();
        }
        HelperLog.d("[OutletViewModel][setOutletTotal]" + " outletTotal : " +attention.outletTotal);

        dialogRecovery = DialogUtils.createAlertDialog(this, "", "", null);
        View view = LayoutInflater.from(this).inflate(getResources().getLayout(R.layout.view_popup_recovery1), null, false);

        CustomTextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        CustomTextView tvNo = view.findViewById(R.id.tv_no);
        TextView tvYes = view.findViewById(R.id.tv_yes);
        CustomTextView tvSubMessage = view.findViewById(R.id.tv_sub_message1);
        ImageView ivStore = view.findViewById(R.id.iv_store);
        ImageView ivWarning = view.findViewById(R.id.iv_warning3);

        // Icons by type: 1 and 3 hide both the store and warning icons, 4 hides only the store
        // icon, and 2 shows both.
        if (confirmationType == 3 || confirmationType == 1) {
            ivStore.setVisibility(View.GONE);
            ivWarning.setVisibility(View.GONE);
        }
        if(confirmationType==4){
            ivStore.setVisibility(View.GONE);
        }

        tvTitle.setText(title);
        tvMessage.setText(message);
        tvSubMessage.setText(subMessage);
        tvYes.setText(yesText);
        tvNo.setText(noText);

        LinearLayout llNo = view.findViewById(R.id.ll_no);
        LinearLayout llYes = view.findViewById(R.id.ll_yes);

        View.OnClickListener listener = view1 -> {
            // Cancel on type 1 opens the type 4 popup, which replaces this one, and cancel on type
            // 2 just hides the loader. On types 3 and 4 with an outlet total of at least one, a
            // single-device list goes back to the outlet screen and a longer one hides the loader.
            // Every type except 1 then closes the popup.
            switch (view1.getId()) {
                case R.id.ll_no:
                    HelperLog.d("[DeviceActivityV2][onAttentionCancel]" + " type : " + confirmationType);
                    if (confirmationType == 1) {
                        attentionConfirmation(attention, 4);
                    } else {
                        if (confirmationType == 2) {
                            hideLoaderDialog();
                        } else if (confirmationType == 3 || confirmationType == 4) {

                            if (attention.outletTotal >= 1) {
                                if (deviceViewModel.beanDevices.getValue().size() == 1) {
                                    backToOutlet();
                                } else {
                                    hideLoaderDialog();
                                }
                            }
                        }

                        dialogRecovery.dismiss();
                    }
                    break;

                case R.id.ll_yes:
                    // Confirm on type 1 assigns the device with false as the last argument, type 2
                    // escalates to the type 3 popup, and types 3 and 4 assign with true. Assigning
                    // shows the loader and leaves the outcome to the view model's events.
                    HelperLog.d("[DeviceActivityV2][onAttentionConfirm]" + " type : " + confirmationType);
                    if (confirmationType == 1) {
                        showLoaderDialog(null);

                        dialogRecovery.dismiss();
                        deviceViewModel.assignDevice(attention.deviceID, attention.deviceName, false);


                    } else if (confirmationType == 2) {
                        attentionConfirmation(attention, 3);

                    } else if (confirmationType == 3 || confirmationType == 4) {
                        showLoaderDialog(null);

                        dialogRecovery.dismiss();
                        deviceViewModel.assignDevice(attention.deviceID, attention.deviceName, true);


                    }
                    break;
            }
        };

        llNo.setOnClickListener(listener);
        llYes.setOnClickListener(listener);

        // Tapping the title more than three times opens the session info dialog
        tvTitle.setOnClickListener(new View.OnClickListener() {
            // The counter lives in this listener, so it starts at zero for each new popup; the
            // fourth tap opens the dialog and resets it.
            public int count;

            @Override
            public void onClick(View v) {
                DeviceActivityV2.this.runOnUiThread(() -> {
                    count += 1;
                    if (count > 3) {
                        count = 0;
                        showDialogSessionInfo(attention.deviceID, attention.deviceName);
                    }
                });
            }
        });

        // Dismissing by back or an outside touch with a one-device list returns to the outlet
        // screen; otherwise the list stays.
        dialogRecovery.setOnCancelListener(dialogInterface -> {
            if(deviceViewModel.beanDevices.getValue().size() == 1){
                backToOutlet();
            }
        });

        // The dialog was created with an empty title and message and takes the inflated layout as
        // its whole view; it is not shown once the activity is finishing.
        dialogRecovery.setView(view);
        if (!isFinishing())
            dialogRecovery.show();
    }

    private void getData() {
        // Starts the view model load and shows the loader; the error dialog's retry also uses this
        // method.
        deviceViewModel.start();
        showLoaderDialog(null);
    }

    private void showDialogSessionInfo(@Nullable String deviceId, @Nullable String deviceName) {
        SessionInfoDialogFragment.newInstance("device", deviceId, deviceName).show(getSupportFragmentManager(), "dialog");
    }

    private void syncData() {
        SyncDialogFragment fragment = SyncDialogFragment
                .newInstance(true, true, null);
        // When sync completes, the login time is recorded and the user screen is opened. The sync
        // dialog closes two seconds later through dismissAllowingStateLoss, which does not throw
        // if the activity state has already been saved.
        fragment.setListener(() -> {
            goToOperator();
            new Handler().postDelayed(() -> {
                fragment.dismissAllowingStateLoss();
            }, TimeUnit.SECONDS.toMillis(2));
        });
        fragment.show(getSupportFragmentManager(), "dialog");
    }

    private void goToOperator() {
        HelperSetting.setLoginDatetime(this, new Date());
        Intent intent;
        // Phones and tablets get different user-selection activities; both receive FORCE_USE_LOCAL
        // set to true.
        if (getResources().getBoolean(R.bool.is_phone)) {
            intent = new Intent(this, GetUsersActivity.class);
        } else {
            intent = new Intent(this, GetUsersTabletActivity.class);
        }
        intent.putExtra("FORCE_USE_LOCAL", true);
        startActivity(intent);
        hideLoaderDialog();
    }

    public void backToOutlet() {
        // The loader is hidden before leaving so it is not left open over this screen.
        hideLoaderDialog();
        onBackPressed();
    }

    /**
     * Strips the braces from mainTitle and makes the braced part a link that opens a web dialog at
     * textLink. Example: in "See {here}", '{' is at 4 and '}' at 9, so the span runs from 4 to 8
     * over "here" in "See here"; subtracting one makes up for the removed '{'. The text needs one
     * '{' before one '}'.
     */
    public void createSpannableText(String mainTitle, String textLink) {
        int indexFirst = mainTitle.indexOf('{');
        int indexLast = mainTitle.indexOf('}') - 1;
        String text = mainTitle.replace("{", "").replace("}", "");
        SpannableString spanStringForKey = new SpannableString(text);

        spanStringForKey.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                DialogWebView_.builder().titleDialog(getResources()
                        .getString(R.string.title_activity_device)).url(textLink).build().show(getSupportFragmentManager(), "");
            }
        }, indexFirst, indexLast, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        basicRvView.setTextNoData(spanStringForKey);
    }

    @Override
    public void onChooseData(View view, int i, String s) {
        // The tapped row is disabled for one second to absorb repeated taps, then the index goes
        // to the view model.
        view.setEnabled(false);
        new Handler().postDelayed(() -> view.setEnabled(true), TimeUnit.SECONDS.toMillis(1));
        deviceViewModel.selectedData(i);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Start and stop are reported to Google Analytics as a pair with onStop.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // ViewPump wraps the context so its inflation interceptors apply to this activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates base_layout, places the requested layout inside its content_wrapper and sets
        // the result directly on the window rather than calling super.
        ViewGroup baseView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.base_layout, new LinearLayout(this), false);
        ViewGroup wrapper = baseView.findViewById(R.id.content_wrapper);
        LayoutInflater.from(this).inflate(layoutResID, wrapper, true);

        this.getWindow().setContentView(baseView);
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the base behaviour; backToOutlet relies on it to leave this screen.
        super.onBackPressed();
    }
}
