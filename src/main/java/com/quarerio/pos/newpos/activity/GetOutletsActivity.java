/*
 * Lists outlets supplied by OutletViewModel and routes the choice onward. onCreate shows a loader,
 * builds the list view, subscribes to the view model's LiveData, and only then asks it to start
 * loading. Taps forward the list position to the view model, and the observers react to whichever
 * event it emits. goToDeviceEvent opens DeviceActivityV2 with the outlet count and JSON.
 * onAttentionEvent opens a recovery popup whose confirm path takes two steps before
 * saveOutletData. The loader dialog is shared state that several paths show and only some hide.
 * Pressing back reopens LoginActivity on a fresh task.
 */
package com.quarerio.pos.newpos.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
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

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.quarerio.pos.R;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.facade.LoginActivity;
import com.quarerio.pos.main.ui.sessioninfo.SessionInfoDialogFragment;
import com.quarerio.pos.newpos.adapter.BasicRvListAdapterV2;
import com.quarerio.pos.newpos.bean.BeanSettingV2;
import com.quarerio.pos.newpos.callbackview.CallbackBasicListV2;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.dialog.DialogWebView_;
import com.quarerio.pos.newpos.utils.DialogUtils;
import com.quarerio.pos.newpos.view.BasicRvViewV2;
import com.quarerio.pos.newpos.viewmodel.OutletViewModel;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.util.OnSafeClickListener;

public class GetOutletsActivity  extends PosTwoBaseActivity implements CallbackBasicListV2 {

    private static final String TAG = "GetOutletsActivity";

    private BasicRvViewV2 basicRvView;
    private OutletViewModel outletViewModel;
    /**
     * The popup currently on screen, kept so a new one can dismiss it first. The popup's button
     * handler also uses this field to close itself.
     */
    private AlertDialog dialogRecovery;

    @Override
    public void setContentView(int layoutResID) {
        // A layout set by resource id is nested inside base_layout's content_wrapper. The
        // throwaway LinearLayout only supplies layout params, and the wrapper is not attached to
        // it.
        ViewGroup wrapper = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.base_layout, new LinearLayout(this), false);
        ViewGroup content_wrapper = wrapper.findViewById(R.id.content_wrapper);
        LayoutInflater.from(this).inflate(layoutResID, content_wrapper, true);
        getWindow().setContentView(wrapper);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screens that are not phones are locked to landscape.
        if(!getResources().getBoolean(R.bool.is_phone)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        Tracker tracker = ((QuarerioApplication) this.getApplication()).
                getTracker(QuarerioApplication.TrackerName.APP_TRACKER);
        tracker.setScreenName("Location");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Observers are registered before getData starts the view model. Every result therefore
        // reaches them while the loader is already up.
        showLoaderDialog(null);
        initViewModel();
        setupUI();
        initObserver();
        getData();
    }

    private void initViewModel(){
        // Reuses the existing reference if there is one. The activity-scoped provider hands back
        // the same instance anyway.
        outletViewModel = outletViewModel != null ? outletViewModel : getViewModel();
    }

    @NonNull
    private OutletViewModel getViewModel(){
        // Scoped to this activity, so repeated calls return the same OutletViewModel for the
        // activity's lifetime. The later getViewModel() call in the popup acts on the same object.
        return new ViewModelProvider(this,
                ViewModelProvider.AndroidViewModelFactory
                        .getInstance(getApplication()))
                .get(OutletViewModel.class);
    }

    private void setupUI() {
        basicRvView = new BasicRvViewV2(this);
        basicRvView.setListener(this);
        basicRvView.setTitle(getResources().getString(R.string.select_outlet));
        createSpannableText(getResources().getString(R.string.no_outlets), getResources()
        .getString(R.string.no_outlets_link));

        setContentView(basicRvView);
        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            // Home and up are disabled, so the toolbar shows no back arrow on this screen.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
        }
        basicRvView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initObserver(){
        outletViewModel.beanOutlets.observe(this, outlets->{
            // A null list is ignored, leaving the view and loader as they were.
            if (outlets != null) {
                this.setList(outlets);
            }
        });

        outletViewModel.onErrorEvent.observe(this, o -> {
            // The retry button re-runs getData, which restarts the view model and shows the loader
            // again.
            showLoaderErrorDialog(null, new OnSafeClickListener() {
                @Override
                public void performClick(View v) {
                    getData();
                }
            });
        });

        outletViewModel.onAttentionEvent.observe(this, attention->{
            if(attention != null) {
                showAttention(attention);
            }
        });

        outletViewModel.goToDeviceEvent.observe(this, outlet->{
           // The outlet from this event is used without a null check. The loader is hidden only
           // after the next activity has been started.
           goToDevice(outlet.outletSize, outlet.outletJson);
           hideLoaderDialog();
        });
    }

    private void goToDevice(int outletSize, @NonNull String outletJson) {
        Intent newIntent = new Intent(GetOutletsActivity.this, DeviceActivityV2.class);
        newIntent.putExtra("extra_outlet_size", outletSize);
        newIntent.putExtra("extra_selected_outlet_json", outletJson);
        startActivity(newIntent);
    }

    private void getData() {
        outletViewModel.start();
        showLoaderDialog(null);
    }

    private void setList(@NonNull ArrayList<BeanSettingV2> listData) {
        basicRvView.setAdapter(listData, BasicRvListAdapterV2.TYPE.OUTLET);
        // An empty list hides the loader and swaps the list for the no-data text with its link.
        if (listData.isEmpty()) {
            hideLoaderDialog();
            basicRvView.setShowBasicList(View.GONE);
            basicRvView.setShowNoData(View.VISIBLE);
        }
        else {
            // With two or more outlets the loader is hidden so the user can choose. With exactly
            // one, the loader stays showing here, and only other paths hide it, such as the
            // goToDeviceEvent observer.
            if (listData.size()>1) {
                hideLoaderDialog();
            }
            basicRvView.setShowBasicList(View.VISIBLE);
            basicRvView.setShowNoData(View.GONE);
        }
    }

    private void createSpannableText(String textOri, String url){
        // textOri must contain a '{' before a '}', and only the first of each counts. The closing
        // index is reduced by one because removing '{' shifts the text left. For example, "ab {cd}
        // e" gives start 3 and end 5. The stripped text "ab cd e" then has the span over "cd".
        int startSpan = textOri.indexOf('{');
        int endSpan = textOri.indexOf('}')-1;
        SpannableString ss = new SpannableString(textOri.replace("{", "").replace("}", ""));
        final String finalUrl = url;
        ClickableSpan span1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Tapping the marked text opens the given url in DialogWebView_, titled with the
                // select-outlet string.
                DialogWebView_.builder().titleDialog(getResources().getString(R.string.select_outlet)).
                        url(finalUrl).build().show(getSupportFragmentManager(), "");
            }
        };
        ss.setSpan(span1, startSpan, endSpan, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        basicRvView.setTextNoData(ss);
    }

    @Override
    public void onChooseData(@NonNull View view, int position, String item) {
        // The tapped row is disabled for one second to absorb repeat taps. The Handler posts the
        // re-enable to the current thread's looper.
        view.setEnabled(false);
        new Handler().postDelayed(() -> {
            view.setEnabled(true);
        }, TimeUnit.SECONDS.toMillis(1));

        // Only the position is forwarded. The item text is not used.
        outletViewModel.selectedData(position);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first. LoginActivity is then started with NEW_TASK and
        // CLEAR_TASK, so the old task's activities are cleared and back lands on login.
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(), LoginActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    private void showAttention(@NonNull OutletViewModel.Attention attention){
        // The title and messages are formatted with the word "Outlet". The title also gets the
        // outlet name from attention.outletNameLast.
        showRecoveryPopup(attention,
                attention.type,
                attention.position,
                String.format(getString(R.string.attention_login_title), "Outlet", attention.outletNameLast),
                String.format(getString(R.string.attention_login_message), "Outlet"),
                String.format(getString(R.string.attention_login_sub_message), "Outlet"),
                getResources().getString(R.string.ganti),
                getResources().getString(R.string.batal)
        );
    }


    @SuppressWarnings({"WeakerAccess"})
    private void showRecoveryPopup(@NonNull OutletViewModel.Attention attention,
                                          int attentionType,
                                          int position,
                                          String title,
                                          String message,
                                          String subMessage,
                                          String yesButton, String noButton) {
        // Any popup still showing is dismissed before a new one is built, so only one is visible.
        // The confirmation step depends on this when it calls this method again.
        if(dialogRecovery != null && dialogRecovery.isShowing())dialogRecovery.dismiss();
        dialogRecovery = DialogUtils.createAlertDialog(this, "", "", null);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.view_popup_recovery1, null, false);

        CustomTextView textTitle = (CustomTextView) dialogView.findViewById(R.id.tv_title);
        TextView textMessage = (TextView)dialogView.findViewById(R.id.tv_message);
        CustomTextView textNo = dialogView.findViewById(R.id.tv_no);

        TextView textYes = dialogView.findViewById(R.id.tv_yes);
        CustomTextView subMessageTextView = (CustomTextView) dialogView.findViewById(R.id.tv_sub_message1);
        ImageView imageSubMessage = dialogView.findViewById(R.id.iv_warning3);
        ImageView imageOutlet = dialogView.findViewById(R.id.iv_store);
        // Type 3 is the confirmation step. It hides the warning icon and the store image.
        if(attentionType == 3) {
            imageSubMessage.setVisibility(View.GONE);
            imageOutlet.setVisibility(View.GONE);
        }
        textTitle.setText(title);
        textMessage.setText(message);
        subMessageTextView.setText(subMessage);
        textYes.setText(yesButton);
        textNo.setText(noButton);

        LinearLayout ll_yes = (LinearLayout) dialogView.findViewById(R.id.ll_yes);
        LinearLayout ll_no  = (LinearLayout) dialogView.findViewById(R.id.ll_no);


        View.OnClickListener listener = v -> {
            switch (v.getId()) {
                case R.id.ll_no:
                    dialogRecovery.dismiss();
                    // Cancelling at either step closes the popup and also hides the loader.
                    hideLoaderDialog();
                    break;

                case R.id.ll_yes:
                    // Type 2 confirms by rebuilding this popup as type 3, with an empty title and
                    // the confirmation message. Only the type 3 yes actually saves. For any other
                    // type, yes does nothing.
                    if (attentionType == 2) {
                        showRecoveryPopup(attention,
                                3,
                                position,
                                "",
                                getString(R.string.attention_confirmation_2),
                                "",
                                getApplication().getString(R.string.ya_lanjut),
                                getApplication().getString(R.string.batal));
                    }
                    else if (attentionType == 3) {
                        dialogRecovery.dismiss();
                        // Saves the outlet at the position from the attention. Any later
                        // navigation is left to the view model's events.
                        getViewModel().saveOutletData(position);
                    }
                    break;
            }
        };

        // set onclick
        ll_yes.setOnClickListener(listener);
        ll_no.setOnClickListener(listener);

        // more than three taps on the title open the session info dialog
        textTitle.setOnClickListener(new View.OnClickListener() {
            // The counter lives in this listener, so each rebuilt popup starts again from zero.
            // The session dialog opens on the fourth tap, and the count then resets.
            int count = 0;
            @Override
            public void onClick(View v) {
                // Clicks already arrive on the UI thread, so runOnUiThread runs this block at
                // once.
                GetOutletsActivity.this.runOnUiThread(() -> {
                    count++;

                    if (count > 3) {
                        count = 0;
                        showDialogSessionInfo(attention.outletId, attention.outletName);
                    }
                });
            }
        });

        // defined view dialog
        dialogRecovery.setView(dialogView);
        // Showing is skipped while the activity is finishing, since attaching a dialog window then
        // can fail.
        if (!isFinishing()) {
            dialogRecovery.show();
        }
    }

    private void showDialogSessionInfo(@Nullable String outletId, @Nullable String outletName) {
        SessionInfoDialogFragment.newInstance("outlet", outletId, outletName).show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void onStart() {
        super.onStart();
        // This start report is paired with the stop report in onStop, so Google Analytics can
        // track the activity's visible time.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump, so its interceptors apply to every view this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
