/*
 * Shows a help screen on managing products: onCreate loads the layout, colours the toolbar from
 * the stored company's theme, turns the braced part of a description string into a tappable link
 * and wires a button. Both the link and the button open the same URL in a Custom Tab.
 */
package com.quarerio.pos.newpos.activity;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.model.ModelCompany;

public class ManageProductActivity extends AppCompatActivity {

    private TextView manageProductLink, manageProductBtn;
    private Toolbar toolbar;

    private void setToolbarBackground(){

        ControllerCompany controllerCompany = new ControllerCompany(this);

        ModelCompany company = controllerCompany.getCompany();

        // The stored theme colour is expected without a leading '#'; an unparsable value is caught
        // and the toolbar keeps its layout colour.
        if (company != null && !TextUtils.isEmpty(company.getThemeColor())) {
            try {
                toolbar.setBackgroundColor(Color.parseColor("#" + company.getThemeColor()));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

    }

    public void createSpannableText(final String text, final String link){

        // Expects one '{' before one '}'. For "Tap {here} now", startIndex is 4 and '}' sits at 9,
        // so endIndex is 8; once both braces are removed, "here" spans 4 up to 8 exclusive.
        int startIndex = text.indexOf('{');
        int endIndex = text.indexOf('}') - 1;

        String newText = text.replace("{", "");
        newText = newText.replace("}", "");

        SpannableString ss = new SpannableString(newText);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Drops the default underline and colours the link text in the primary blue.
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.blue_primary));
            }
            @Override
            public void onClick(View view) {
                openChromeTab(link);
            }
        };
        ss.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        manageProductLink.setText(ss);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        manageProductLink.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.added_product);

        toolbar = findViewById(R.id.toolbar);
        // Must follow findViewById, since it writes to the toolbar field.
        setToolbarBackground();

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        manageProductLink = findViewById(R.id.manage_product);

        manageProductBtn = findViewById(R.id.tvManageProduct);


        String descArray = getResources().getString(R.string.how_to_manage_product_text);
        String link = getResources().getString(R.string.manage_product_link);
        // The description resource supplies the braces that mark the link text, while the URL
        // comes from a separate resource.
        createSpannableText(descArray, link);

        manageProductBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChromeTab(getResources().getString(R.string.manage_product_link));
            }
        });



    }

    public void openChromeTab(String url) {

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

        // The Custom Tab's own toolbar uses a fixed cyan, not the company theme colour applied to
        // this screen.
        builder.setToolbarColor(getResources().getColor(R.color.cyan_700));

        builder.setStartAnimations(this, R.anim.in_right_to_left, R.anim.in_left_to_right);
        builder.setExitAnimations(this, R.anim.out_right_to_left, R.anim.out_left_to_right);
        builder.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_arrow_back_white));


        builder.setShowTitle(true);

        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(this, Uri.parse(url));

    }
}
