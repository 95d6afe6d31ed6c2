/*
 * Sends one request string through EcrLink and returns the parsed reply to the calling activity.
 * onCreate reads the string from the "KARTUKU" extra, and its first two characters ("03", "04" or
 * "05") choose the button, icon, title and dialog text. When the view calls onRequest, the string
 * is sent on a background thread and the reply is parsed by the matching KartukuResponse method.
 * The UI thread then returns the resulting map under the same "KARTUKU" key with RESULT_OK and
 * finishes. isProcessing is shared across these steps and blocks back presses while a request is
 * in flight.
 */
package com.quarerio.pos.mpos.kartuku;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelCompany;
import com.quarerio.pos.mpos.kartuku.callbackview.CallbackKartuku;
import com.quarerio.pos.mpos.kartuku.utils.KartukuResponse;
import com.quarerio.pos.mpos.kartuku.view.KartukuView;
import com.quarerio.pos.newpos.activity.PosTwoBaseActivity;

import ecrlink.EcrLink;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashMap;

public class KartukuActivity extends PosTwoBaseActivity implements CallbackKartuku {
    private KartukuView viewKartuku;
    private String parameter;
    private EcrLink ecrLink;

    /**
     * Written by the background thread and read by the UI-thread runnable it posts; it stays null
     * on a first request whose prefix matches none of the three cases.
     */
    private HashMap<String, String> resultMap = null;
    /**
     * Set to true when onRequest starts and back to false just before the result is delivered;
     * while it is true, onBackPressed does nothing.
     */
    private boolean isProcessing = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewPump is set up before setContentView, so the default font applies to the views
        // inflated there.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Roboto-RobotoRegular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        // Devices whose is_phone resource is false are locked to landscape.
        if (!getResources().getBoolean(R.bool.is_phone)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.activity_kartuku);

        // findView must run before initAction, because it reads the parameter string that
        // initAction switches on. initEcrLink must run before any onRequest call can use ecrLink.
        initActionBar();
        findView();
        initEcrLink();
        initAction(viewKartuku, parameter);
    }

    private void initAction(KartukuView viewKartuku, String parameter) {
        // Only the first two characters select the mode; for example, "03..." gets the pay label
        // and icon. Any other prefix matches no case and leaves the view as inflated. In each case
        // the total comes from the EXTRA_TOTAL long extra, 0 when absent, and is formatted by
        // HelperCurrency.
        switch (parameter.substring(0, 2)) {
            case "03":
                viewKartuku.setBackgroundButton(R.drawable.selector_rounded_gradient_b_low);
                viewKartuku.setIconButton(R.drawable.ic_kartuku);
                viewKartuku.setButtonName(getString(R.string.label_process_pay_kartuku));
                getSupportActionBar().setTitle(R.string.label_pay_kartuku);
                viewKartuku.setTotal(HelperCurrency.format(getIntent().getLongExtra("EXTRA_TOTAL", 0L)));
                viewKartuku.setTitleDialog(getResources().getString(R.string.memproses_pembayaran_kartuku));
                break;
            case "04":
                viewKartuku.setBackgroundButton(R.drawable.selector_rounded_gradient_r);
                viewKartuku.setIconButton(R.drawable.ic_remove_shopping_cart);
                viewKartuku.setButtonName(getString(R.string.label_void_transaction));
                getSupportActionBar().setTitle(R.string.label_void_transaction_kartuku);
                viewKartuku.setTotal(HelperCurrency.format(getIntent().getLongExtra("EXTRA_TOTAL", 0L)));
                viewKartuku.setTitleDialog(getResources().getString(R.string.memproses_void_kartuku));
                break;
            case "05":
                viewKartuku.setBackgroundButton(R.drawable.selector_rounded_gradient_b_low);
                viewKartuku.setIconButton(R.drawable.ic_kartuku);
                viewKartuku.setButtonName(getString(R.string.label_process_settlement));
                getSupportActionBar().setTitle(R.string.label_settlement_kartuku);
                viewKartuku.setTotal(HelperCurrency.format(getIntent().getLongExtra("EXTRA_TOTAL", 0L)));
                viewKartuku.setTitleDialog(getResources().getString(R.string.memproses_settlement_kartuku));
                break;
        }
    }


    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so layout inflation goes through the interceptor
        // registered in onCreate.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void findView() {
        viewKartuku = (KartukuView) findViewById(R.id.viewKartuku);
        // Registers this activity as the view's listener, so the view's request calls arrive at
        // onRequest.
        viewKartuku.setListener(this);
        parameter = getIntent().getStringExtra("KARTUKU");
    }

    public void initActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Navigation clicks finish the activity directly rather than going through onBackPressed.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        ControllerCompany controllerCompany = new ControllerCompany(this);
        ModelCompany modelCompany = controllerCompany.getCompany();

        if (actionBar != null) {
            // A theme color like "1E88E5" becomes "#1E88E5". If parseColor throws
            // IllegalArgumentException before anything is set, both bars keep their defaults.
            if (modelCompany != null && !TextUtils.isEmpty(modelCompany.getThemeColor())) {
                try {
                    actionBar.setBackgroundDrawable(new ColorDrawable(
                            Color.parseColor("#" + modelCompany.getThemeColor())));
                    setStatusBarColor("#" + modelCompany.getThemeColor());
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    public void initEcrLink() {
        // permitAll relaxes StrictMode for the calling thread, so no disk or network access on
        // that thread is flagged.
        StrictMode.ThreadPolicy gfgPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(gfgPolicy);
        ecrLink = new EcrLink();
        // The host comes from the stored setting; the port is fixed at 80.
        ecrLink.setHost(HelperSetting.getKartukuIpTitle(this));
        ecrLink.setPort(80);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up item goes through onBackPressed, so it is ignored while a request runs.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        if (!isProcessing) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequest() {
        // An empty parameter does nothing: no flag change, no thread and no result.
        if (parameter.length() > 0) {
            isProcessing = true;
            // Swaps the button for the loading indicator for as long as the request runs.
            viewKartuku.setButtonVisiblity(View.INVISIBLE);
            viewKartuku.setLoadingVisiblity(View.VISIBLE);

            // sendRequest and the parsing run on a new thread; the switch repeats initAction's
            // prefix choice to pick the parser.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String result = ecrLink.sendRequest(parameter);
                    switch (parameter.substring(0, 2)) {
                        case "03":
                            resultMap = KartukuResponse.responseSalePaymentRequest(result);
                            break;
                        case "04":
                            resultMap = KartukuResponse.responseVoidRequest(result);
                            break;
                        case "05":
                            resultMap = KartukuResponse.responseSettlementRequest(result);
                            break;
                    }
                    // The UI updates and finish are posted to the main thread. The HashMap goes
                    // into the Intent as a Serializable extra under the same "KARTUKU" key that
                    // carried the request string. RESULT_OK is set whatever the parser returned,
                    // including null.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            KartukuResponse.echoRespone(resultMap);
                            isProcessing = false;

                            Intent intent = new Intent();
                            intent.putExtra("KARTUKU", resultMap);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    });
                }
            }).start();
        }
    }
}
