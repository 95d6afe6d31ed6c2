/*
 * Base for simple screens. On create, it sets a default Roboto font through ViewPump and
 * Calligraphy, and attachBaseContext wraps the context so that the font interceptor applies to
 * this activity's inflated views. It also opens URLs in a Custom Tab styled with app colours and
 * slide animations, and themes the action bar and status bar from the company's stored theme
 * colour.
 */
package com.quarerio.pos.newpos.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.browser.customtabs.CustomTabsIntent;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.model.ModelCompany;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class BaseSimpleActivity extends BaseActivityCancelVoucher {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ViewPump.init sets static configuration, so every onCreate of any subclass
        // re-initializes it with the same interceptor.
        ViewPump.init(
                ViewPump.builder()
                        .addInterceptor(new CalligraphyInterceptor(
                                new CalligraphyConfig.Builder()
                                        .setDefaultFontPath("fonts/Roboto-RobotoRegular.ttf")
                                        .setFontAttrId(R.attr.fontPath)
                                        .build()
                        )).build()
        );
    }

    public void openChromeTab(String url) {
        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();

        intentBuilder.setToolbarColor(getResources().getColor(R.color.cyan_700));

        intentBuilder.setStartAnimations(this, R.anim.in_right_to_left,
                R.anim.in_left_to_right);
        intentBuilder.setExitAnimations(this, R.anim.out_right_to_left,
                R.anim.out_left_to_right);

        // Decoded on every call. The bitmap becomes the tab's close button.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_arrow_back_white);
        intentBuilder.setCloseButtonIcon(bm);
        intentBuilder.setShowTitle(true);

        CustomTabsIntent customTabsIntent = intentBuilder.build();
        customTabsIntent.launchUrl(this, Uri.parse(url));
    }

    public void setStatusBarColor(String colorCode) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Color.parseColor throws IllegalArgumentException for a code it does not recognize;
        // initActionBar catches this.
        window.setStatusBarColor(Color.parseColor(colorCode));
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // This wrapping is what lets the ViewPump interceptor see views inflated by this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void initActionBar() {
        ControllerCompany controllerCompany = new ControllerCompany(this);
        ModelCompany company = controllerCompany.getCompany();

        // Expects the layout to contain a view with id toolbar, which becomes the support action
        // bar.
        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            // The theme colour is stored without '#': for example, 00838F becomes #00838F. An
            // invalid value is only printed, and the home-button setup below still runs.
            if (company != null && !TextUtils.isEmpty(company.getThemeColor())) {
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
    }
}
