/*
 * Builds the after-payment screen from view_finish_order: the payment title lines, the change
 * amount, the issued points, a next-installment line, and switches and fields for printing the
 * receipt or sending it by email or WhatsApp. Host code fills and toggles these through the public
 * setters, and reads the entered email, the WhatsApp number and the switch state back through the
 * getters. Each switch change and each tap on Done or on a send row is forwarded to the
 * CallbackFinishOrder. So setListener has to run before the user can interact, and before any
 * setCheck call that changes a switch state. Done runs Saripaar email validation first whenever
 * the email field holds text, and typing in either field clears the errors shown on both.
 */
package com.quarerio.pos.newpos.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.callback.CallbackFinishOrder;
import com.quarerio.pos.newpos.model.point.ModelPoint;
import com.quarerio.pos.newpos.utils.UtilsLayout;

import java.util.List;

/**
 * The view is its own click, switch, validation and text listener, so init registers every handler
 * below with this.
 */
public class FinishOrderView extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, Validator.ValidationListener, TextWatcher {
    private SwitchCompat scPrintStruck;
    public SwitchCompat scSendStruck;
    public SwitchCompat scSendStruckWhatsApp;

    private RelativeLayout rlPrintStruck;
    private RelativeLayout rlSendStruck;
    private RelativeLayout rlSendStruckWhatsApp;

    private ImageView ivStruck;
    private ImageView ivSendStruck;
    private ImageView ivSendStruckWhatsApp;
    private ImageView ivTierEmail;
    private ImageView tier_WhatsApp;

    private TextView tvTitlePaySuccess;
    private TextView tvTitlePaySuccess2;
    private TextView tvLabelChangeMoney;
    private TextView tvChangeMoney;
    private TextView tvPrintStruck;
    private TextView tvSendStruckToEmail;
    private TextView tvSendStruckToWhatsApp;
    public TextView tvDone;
    private TextView tvIssuedPoint;
    private TextView nextInstallment;

    private CallbackFinishOrder mListener;

    private LinearLayout llSendStruck;
    private Validator validator;

    /**
     * Saripaar reads this rule through validator, which runs only from a Done tap and only while
     * this field is not empty.
     */
    @Email
    private EditText edtEmail;

    private EditText edtWhatsApp;

    private UtilsLayout utilsLayout;

    private ModelPoint modelPoint;
    private Long issuedQuarerioPoin;

    public FinishOrderView(@NonNull Context context) {
        super(context);
        init();
    }

    public FinishOrderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_finish_order, this);

        validator = new Validator(this);
        validator.setValidationListener(this);

        utilsLayout = new UtilsLayout(getContext());

        tvTitlePaySuccess = (TextView) findViewById(R.id.tvTitlePaySuccess);
        tvTitlePaySuccess2 = (TextView) findViewById(R.id.tvTitlePaySuccess2);
        tvLabelChangeMoney = (TextView) findViewById(R.id.tvLabelChangeMoney);
        tvChangeMoney = (TextView) findViewById(R.id.tvChangeMoney);
        rlPrintStruck = (RelativeLayout) findViewById(R.id.rlPrintStruck);
        ivStruck = (ImageView) findViewById(R.id.ivStruck);
        tvPrintStruck = (TextView) findViewById(R.id.tvPrintStruck);
        tvSendStruckToEmail = (TextView) findViewById(R.id.tvSendStruckToEmail);
        tvSendStruckToWhatsApp = (TextView) findViewById(R.id.tvSendStruckToWhatsApp);
        scPrintStruck = (SwitchCompat) findViewById(R.id.scPrintStruck);
        rlSendStruck = (RelativeLayout) findViewById(R.id.rlSendStruck);
        rlSendStruckWhatsApp = (RelativeLayout) findViewById(R.id.rlSendStruckWhatsApp);
        ivSendStruck = (ImageView) findViewById(R.id.ivSendStruck);
        ivSendStruckWhatsApp = (ImageView) findViewById(R.id.ivSendStruckWhatsApp);
        llSendStruck = (LinearLayout) findViewById(R.id.llSendStruck);
        nextInstallment = (TextView) findViewById(R.id.next_installment);
        ivTierEmail = findViewById(R.id.tier_email);

        tier_WhatsApp = findViewById(R.id.tier_WhatsApp);

        edtEmail = (EditText) findViewById(R.id.edtEmail);
        edtWhatsApp = (EditText) findViewById(R.id.edtWhatsApp);
        // Only the WhatsApp field is switched to numeric input here; the email field keeps
        // whatever input type the layout gives it.
        edtWhatsApp.setInputType(InputType.TYPE_CLASS_NUMBER);
        scSendStruck = (SwitchCompat) findViewById(R.id.scSendStruck);
        scSendStruckWhatsApp = (SwitchCompat) findViewById(R.id.scSendStruckWhatsApp);
        tvDone = (TextView) findViewById(R.id.tvDone);
        tvIssuedPoint = findViewById(R.id.issued_point);

        // The listeners are attached after every view is found, and from here on any setChecked
        // call that changes a switch reaches mListener.
        scPrintStruck.setOnCheckedChangeListener(this);
        scSendStruck.setOnCheckedChangeListener(this);
        scSendStruckWhatsApp.setOnCheckedChangeListener(this);

        tvDone.setOnClickListener(this);

        // Runs after the views are looked up, because it sets the typeface on them directly.
        setCustomFont();

        // Both fields share one watcher, so typing in either one runs onTextChanged for the pair.
        edtEmail.addTextChangedListener(this);
        edtWhatsApp.addTextChangedListener(this);

        rlSendStruck.setOnClickListener(this);
        rlSendStruckWhatsApp.setOnClickListener(this);
    }

    public void hideChangeMoney() {
        // INVISIBLE rather than GONE keeps the space these labels take, so the layout around them
        // does not shift.
        tvChangeMoney.setVisibility(View.INVISIBLE);
        tvLabelChangeMoney.setVisibility(View.INVISIBLE);
    }

    /**
     * Adapts the screen to one part of a split payment: Done is relabelled, and both send rows and
     * the main title are removed with GONE.
     */
    public void modeSplitPayment() {
        tvDone.setText(R.string.text_split_payment_moving_payment);
        rlSendStruck.setVisibility(GONE);
        rlSendStruckWhatsApp.setVisibility(GONE);
        tvTitlePaySuccess.setVisibility(GONE);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Dispatches by view id, passing the switch itself and its new state to the listener; an
        // id outside the three switches is ignored.
        switch (buttonView.getId()) {
            case R.id.scPrintStruck:
                mListener.onPrintStruckChecked(buttonView, isChecked);
                break;
            case R.id.scSendStruck:
                mListener.onSendEmailChecked(buttonView, isChecked);
                break;
            case R.id.scSendStruckWhatsApp:
                mListener.onSendWhatsAppChecked(buttonView, isChecked);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvDone:
                // If the email field has text, onDoneClicked is only reached through
                // onValidationSucceeded. A WhatsApp number alone does not trigger validation of the
                // empty email field. With the email field empty, Done goes straight to the listener.
                if (getEmail().length() > 0)
                    validator.validate();
                else
                    mListener.onDoneClicked(view);
                break;
            // Both send rows report the same onEditTextClicked event, so the listener cannot tell
            // from this call which row was tapped.
            case R.id.rlSendStruck:
                mListener.onEditTextClicked();
                break;
            case R.id.rlSendStruckWhatsApp:
                mListener.onEditTextClicked();
                break;
        }
    }

    /**
     * Set custom font
     */
    public void setCustomFont() {
        // The typeface is loaded on every call from the asset path held in the
        // font_assets_roboto_condensed_light string resource.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), getResources().getString(R.string.font_assets_roboto_condensed_light));

        tvLabelChangeMoney.setTypeface(typeface);
        tvTitlePaySuccess.setTypeface(typeface);
        tvPrintStruck.setTypeface(typeface);
        edtEmail.setTypeface(typeface);
        edtWhatsApp.setTypeface(typeface);
        tvSendStruckToEmail.setTypeface(typeface);
        tvSendStruckToWhatsApp.setTypeface(typeface);
    }

    /**
     * Set Listener
     */
    public void setListener(CallbackFinishOrder listener) {
        mListener = listener;
    }

    /**
     * Set Title Pay Success
     */
    public void setTitlePaySuccess(String text) {
        tvTitlePaySuccess.setText(text);
    }

    /**
     * Set Change Money
     */
    public void setChangeMoney(String text) {
        tvChangeMoney.setText(text);
    }

    /**
     * Set Check Print
     */
    public void setCheckPrint(boolean show) {
        scPrintStruck.setChecked(show);
    }

    /**
     * Enables or disables only the email field; the send switch keeps its own state.
     */
    public void setEnableEmail(boolean show) {
        edtEmail.setEnabled(show);
    }

    /**
     * Set WhatsApp visibility
     */
    public void setVisibleWhatsApp(boolean show) {
        // The hidden state uses GONE, so the WhatsApp row takes no space.
        if (show)
            rlSendStruckWhatsApp.setVisibility(View.VISIBLE);
        else
            rlSendStruckWhatsApp.setVisibility(View.GONE);
    }

    /**
     * Changes only the switch's visibility; the surrounding rlSendStruck row is left as it is.
     */
    public void setVisibleSendEmail(int visibility) {
        scSendStruck.setVisibility(visibility);
    }

    public void setVisibleSendWhatsApp(int visibility) {
        scSendStruckWhatsApp.setVisibility(visibility);
    }

    public void setVisibleTier(int visibility) {
        ivTierEmail.setVisibility(visibility);
    }

    public void setVisibleTierWhatsApp(int visibility) {
        tier_WhatsApp.setVisibility(visibility);
    }

    /**
     * Set Title Pay Success
     */
    public void setTitlePaySuccess(Spannable text) {
        tvTitlePaySuccess.setText(text);
    }

    /**
     * Show Title Pay Success
     */
    public void showTitlePaySuccess(boolean show) {
        // Toggles the second title line, which is the line setTextSplitPayment writes to.
        if (show)
            tvTitlePaySuccess2.setVisibility(View.VISIBLE);
        else
            tvTitlePaySuccess2.setVisibility(View.GONE);

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Any non-empty text in either field clears the error on both fields, while emptying a
        // field leaves existing errors in place.
        if (charSequence.length() > 0) {
            utilsLayout.setError(edtWhatsApp, null);
            utilsLayout.setError(edtEmail, null);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onValidationSucceeded() {
        // Reached only from validator.validate() in onClick, and it passes tvDone as the clicked
        // view, so the listener gets the same argument as on the direct path.
        mListener.onDoneClicked(tvDone);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each error is logged, then its collated message is shown on the view that failed it. The
        // listener is not called, so Done does nothing further until it is tapped again.
        for (ValidationError e : errors) {
            HelperLog.d("[onValidationFailed] errors : " + e);

            View view = e.getView();
            String message = e.getCollatedErrorMessage(getContext());

            HelperLog.d("[onValidationFailed] errors view : " + view);
            HelperLog.d("[onValidationFailed] errors message : " + message);

            utilsLayout.setError(view, message);

        }
    }

    public void setTextNextInstallment(String text) {
        nextInstallment.setText(text);
    }

    public void setVisibilityNextInstallment(int visibility) {
        nextInstallment.setVisibility(visibility);
    }

    public void setVisibilityTitlePaySuccess(int visibility) {
        tvTitlePaySuccess.setVisibility(visibility);
    }

    /**
     * Done stops reacting to taps, and its text is unchanged.
     */
    public void disableButtonFinish() {
        tvDone.setClickable(false);
    }

    public void enableButtonFinish() {
        tvDone.setClickable(true);
    }

    /**
     * Reports the state of the WhatsApp switch, not the number.
     */
    public boolean getScSendStruckWhatsApp() {
        return scSendStruckWhatsApp.isChecked();
    }

    public void setWhatsApp(String text) {
        edtWhatsApp.setText(text);
    }

    /**
     * Returns the raw text, which may be empty; no format check is applied to the number here.
     */
    public String getWhatsApp() {
        return edtWhatsApp.getText().toString();

    }

    /**
     * onClick also uses this to decide whether Done runs validation.
     */
    public String getEmail() {
        return edtEmail.getText().toString();

    }

    public void setEmail(String email) {
        edtEmail.setText(email);

    }

    /**
     * Fires onCheckedChanged, and so the listener, only when the state actually changes.
     */
    public void setCheckSendEmail(boolean checkSendEmail) {
        scSendStruck.setChecked(checkSendEmail);

    }


    public void setCheckSendWhatsApp(boolean checkSendWhatsApp) {
        scSendStruckWhatsApp.setChecked(checkSendWhatsApp);
    }

    public String getChangeMoney() {
        return tvChangeMoney.getText().toString();
    }

    public String getTextTitleSuccess() {
        return tvTitlePaySuccess.getText().toString();
    }

    public void setEnableWhatsApp(boolean enabled) {
        edtWhatsApp.setEnabled(enabled);
    }

    /**
     * Fills the second title line from the text_split_finish_order template, replacing the
     * placeholders ####1, ####2 and ####3 with total, paid and remaining. For example, "100", "40"
     * and "60" put those three values into the template in that order.
     */
    public void setTextSplitPayment(String total, String paid, String remaining) {
        String paySuccess = getResources()
                .getString(R.string.text_split_finish_order)
                .replaceAll("####1", total)
                .replaceAll("####2", paid)
                .replaceAll("####3", remaining);

        tvTitlePaySuccess2.setText(paySuccess);
    }

    public void setIssuedPoint(String point) {
        // Text is written only while the label is GONE, so once it is shown, later calls keep the
        // first value.
        if (tvIssuedPoint.getVisibility() == GONE) {
            tvIssuedPoint.setVisibility(VISIBLE);
            // The issued_point resource is used as a format pattern, with point as its one
            // argument.
            tvIssuedPoint.setText(String.format(getContext().getString(R.string.issued_point), point));
        }

    }
}
