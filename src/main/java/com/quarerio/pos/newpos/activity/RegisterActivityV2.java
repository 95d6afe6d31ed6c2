/*
 * Collects the sign-up form and sends it through a fresh HttpConnectionManager whose answers come
 * back to this activity's listener methods. Province and city lists arrive as responses and are
 * shown in a list dialog. Picking a province clears the city, and the picked city's id is the only
 * location sent. register marks every empty field and sends nothing until all seven are filled.
 */
package com.quarerio.pos.newpos.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.customview.base.CustomEdittext;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.dialog.DialogSuccessRegister_;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.ModelBaseList;
import com.quarerio.pos.newpos.model.request.RequestRegister;
import com.quarerio.pos.newpos.model.response.ResponseCity;
import com.quarerio.pos.newpos.model.response.ResponseLogin;
import com.quarerio.pos.newpos.model.response.ResponseProvince;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The earlier sign-up form (register_form): e-mail, password, business name and type, phone,
 * province and city, sent as one RequestRegister. Views, resources and click handlers are bound by
 * RegisterActivityV2_. Province and city are picked from the server's lists, the business type
 * from the list_business array.
 */
public class RegisterActivityV2 extends BaseActivityV2 {

    public String base;
    public String termCondition;
    public String serta;
    public String privacy;
    public String quarerio;
    public String linkTerm;
    public String linkPrivacy;
    public String[] listBusiness;
    public int blue;

    public Toolbar toolbar;
    public CustomEdittext password;
    public CustomEdittext email;
    public CustomEdittext business;
    public CustomEdittext phone;
    public CustomTextView province;
    public CustomTextView city;
    public LinearLayout layoutDetail;
    public CustomTextView businessType;
    public CustomTextView term;

    /**
     * Id of the picked city, parsed from a string id. 0 means none has been picked yet, and it is
     * reset to 0 whenever the province changes.
     */
    private long cityId;
    private boolean passwordShown;

    private HttpConnectionManager connection() {
        // A new manager per request, wired to this activity so its answers arrive in
        // onSuccessWithData. The cast gives back the manager's own type after the chained setters.
        return (HttpConnectionManager) new HttpConnectionManager().setContext(this).setConnectionListener(this);
    }

    /**
     * Runs once the views are bound: tablet orientation, then the toolbar with its back arrow.
     */
    public void initialize() {
        initTab();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The footer under the form: base text, the terms link, "serta", the privacy link and the
     * company name. Both links are blue and open their page.
     */
    public void init() {
        // Pieces are appended in order, so link can take the current length as the start of its
        // label. Example: a base of length 10 plus the space puts the terms label at 10.
        SpannableStringBuilder footer = new SpannableStringBuilder(base).append(' ');
        link(footer, termCondition, linkTerm);
        footer.append(' ').append(serta).append(' ');
        link(footer, privacy, linkPrivacy);
        footer.append(' ').append(quarerio);
        term.setText(footer);
        // Without LinkMovementMethod the TextView does not pass taps to the URLSpans, so the links
        // would not open.
        term.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void link(SpannableStringBuilder text, String label, String url) {
        // start is read before the append, so both spans cover exactly the label.
        // EXCLUSIVE_EXCLUSIVE keeps text appended afterwards out of the link and the colour.
        int start = text.length();
        text.append(label);
        text.setSpan(new URLSpan(url), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(blue), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void province() {
        connection().getProvince();
    }

    public void city() {
        // A city list is asked for only once a province is chosen. Otherwise the province is
        // flagged with an empty error and no request is made.
        if (TextUtils.isEmpty(province.getText())) {
            province.setError("");
            return;
        }
        connection().getCity(province.getText().toString());
    }

    public void businessType() {
        new AlertDialog.Builder(this)
                .setItems(listBusiness, (dialog, which) -> businessType.setText(listBusiness[which]))
                .show();
    }

    /**
     * A picker screen answers with the picked "name" (and for cities its "id").
     */
    public void resultProvince(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            province.setText(data.getStringExtra("name"));
            // A new province makes the earlier city invalid, so both the city text and cityId are
            // cleared.
            city.setText("");
            cityId = 0;
        }
    }

    public void resultCity(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            city.setText(data.getStringExtra("name"));
            // A missing or non-numeric id makes Long.parseLong throw NumberFormatException.
            cityId = Long.parseLong(data.getStringExtra("id"));
        }
    }

    public void resultBusinessType(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            businessType.setText(data.getStringExtra("name"));
        }
    }

    public void showHide() {
        passwordShown = !passwordShown;
        password.setInputType(InputType.TYPE_CLASS_TEXT
                | (passwordShown ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        // Changing the input type can move the cursor, so it is put back after the last character.
        password.setSelection(password.getText().length());
    }

    /**
     * Typing in a field clears its error.
     */
    public void textChange(TextView view, CharSequence text) {
        // An empty text leaves any error in place, so clearing a field does not remove its mark.
        if (text.length() > 0) {
            view.setError(null);
        }
    }

    public void register() {
        boolean valid = true;
        // Every field is checked instead of stopping at the first empty one, so all missing fields
        // are marked at once.
        for (TextView field : new TextView[]{email, password, business, phone, province, city, businessType}) {
            if (TextUtils.isEmpty(field.getText())) {
                field.setError("");
                valid = false;
            }
        }
        if (!valid) {
            return;
        }
        RequestRegister request = new RequestRegister();
        request.setEmail(email.getText().toString().trim());
        // Email, business and phone are trimmed; the password is sent exactly as typed.
        request.setPassword(password.getText().toString());
        request.setName(business.getText().toString().trim());
        // The business text fills both name and business name. The province travels only through
        // cityId.
        request.setBusinessName(business.getText().toString().trim());
        request.setPhone(phone.getText().toString().trim());
        request.setCityId(cityId);
        request.setBusinessType(businessType.getText().toString());
        connection().register(request);
    }

    public void showDialogSuccess() {
        // showAllowingStateLoss lets the dialog appear even when the response arrives after the
        // activity has saved its state.
        DialogSuccessRegister_.builder().build().showAllowingStateLoss(getSupportFragmentManager(), "register_success");
    }

    private void pick(List<ModelBaseList> items, boolean isCity) {
        // names keeps the order of items, so the index which from the dialog selects the matching
        // item.
        String[] names = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            names[i] = items.get(i).getName();
        }
        new AlertDialog.Builder(this)
                .setItems(names, (dialog, which) -> {
                    ModelBaseList item = items.get(which);
                    // A city stores its id as a number. A province clears the city, as
                    // resultProvince does.
                    if (isCity) {
                        city.setText(item.getName());
                        cityId = Long.parseLong(item.getId());
                    } else {
                        province.setText(item.getName());
                        city.setText("");
                        cityId = 0;
                    }
                })
                .show();
    }

    @Override
    public void onSuccessWithData(Object data) {
        // Responses are told apart by type, and a province or city response with null data opens
        // nothing. The data is copied into a new list typed as ModelBaseList for pick.
        if (data instanceof ResponseProvince && ((ResponseProvince) data).getData() != null) {
            pick(new ArrayList<>(((ResponseProvince) data).getData()), false);
        } else if (data instanceof ResponseCity && ((ResponseCity) data).getData() != null) {
            pick(new ArrayList<>(((ResponseCity) data).getData()), true);
        } else if (data instanceof ResponseLogin) {
            showDialogSuccess();
        }
    }

    @Override
    public void onSuccessNull() {
    }

    @Override
    public void onMessageSuccess(String message) {
    }

    @Override
    public void onError(Object message, HttpRequest request) {
    }

    @Override
    public void unAuthorized(ExceptionHttpRequest e, HttpRequest request, String error) {
    }
}
