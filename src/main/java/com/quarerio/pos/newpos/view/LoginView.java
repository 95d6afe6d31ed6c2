/*
 * Email and password login form that checks its input while the user types and again on submit,
 * then hands the raw strings to the CallbackLogin set through setListener. Each text change
 * updates the error line of the edited field and enables the login button only when both fields
 * pass, without touching the other field's error. Submit reruns the checks with errors shown and
 * calls onLoginClicked only when they pass; the forgot-password link is forwarded directly.
 */
package com.quarerio.pos.newpos.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.quarerio.pos.R;
import com.quarerio.pos.newpos.callbackview.CallbackLogin;
import com.quarerio.pos.newpos.utils.CommonUtils;

public class LoginView extends ConstraintLayout implements View.OnClickListener {
    private static final String TAG = LoginView.class.getSimpleName();

    private Toolbar mToolBar;
    private ImageView ivBanner;
    private TextInputEditText etEmail;
    private TextInputEditText etPassword;
    private TextView tvErrorEmail;
    private TextView tvErrorPassword;
    private TextView tvForgotPassword;
    /**
     * Enabled state is toggled by the text watchers after every edit; before the first edit it is
     * whatever the layout sets.
     */
    private Button btnLogin;
    private CallbackLogin mListener;

    public LoginView(Context mContext) {
        super(mContext);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_login, this);

        mToolBar = findViewById(R.id.toolbar);
        ivBanner = findViewById(R.id.ivBanner);
        etEmail = findViewById(R.id.etEmail);
        etPassword = findViewById(R.id.etPassword);
        tvErrorEmail = findViewById(R.id.tvEmailError);
        tvErrorPassword = findViewById(R.id.tvPasswordError);
        tvForgotPassword = findViewById(R.id.tvForgotPassword);
        btnLogin = findViewById(R.id.btnSubmit);

        // Loads the banner drawable through CommonUtils when the view is built.
        CommonUtils.loadImage(getContext(), ivBanner, R.drawable.login_1);

        setViewListener();
    }

    public LoginView(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        init();
    }

    private void setViewListener() {
        tvForgotPassword.setOnClickListener(this);
        btnLogin.setOnClickListener(this);

        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows or clears the email error, then re-checks the whole form silently, so the
                // password error line is not changed while the email is typed.
                isEmailValid(true);
                btnLogin.setEnabled(isFormValid(false));
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isPasswordValid(true);
                btnLogin.setEnabled(isFormValid(false));
            }
        });
    }

    private void validateForm() {
        // isFormValid short-circuits, so an invalid email stops here before the password error
        // line is updated.
        if (!isFormValid(true)) return;

        mListener.onLoginClicked(btnLogin, etEmail.getText().toString(), etPassword.getText().toString());
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one message shows: empty
     * first, then format through CommonUtils, then length. With isNeedSetError false it only
     * returns the result.
     */
    private boolean isEmailValid(boolean isNeedSetError) {
        String email = etEmail.getText().toString();

        if (TextUtils.isEmpty(email)) {
            if (isNeedSetError) {
                tvErrorEmail.setText(getContext().getString(R.string.error_input_required));
            }

            return false;
        }

        if (!CommonUtils.isEmailValid(email)) {
            if (isNeedSetError) {
                tvErrorEmail.setText(getContext().getString(R.string.error_input_invalid_format));
            }

            return false;

        }

        // A length of five or less is rejected, so a five-character address fails here even if its
        // format passes.
        if (email.length() <= 5) {
            if (isNeedSetError) {
                tvErrorEmail.setText(getContext().getString(R.string.error_input_min));
            }

            return false;

        }

        if (isNeedSetError) {
            // A passing value clears any earlier message.
            tvErrorEmail.setText("");
        }

        return true;
    }

    private boolean isPasswordValid(boolean isNeedSetError) {
        String password = etPassword.getText().toString();

        if (TextUtils.isEmpty(password)) {
            if (isNeedSetError) {
                tvErrorPassword.setText(getContext().getString(R.string.error_input_required));
            }

            return false;
        }

        // Example: "12345" fails with the minimum-length message, while "123456" passes.
        if (password.length() < 6) {
            if (isNeedSetError) {
                tvErrorPassword.setText(getContext().getString(R.string.error_input_min));
            }

            return false;
        }

        if (isNeedSetError) {
            tvErrorPassword.setText("");
        }

        return true;
    }

    private boolean isFormValid(boolean isNeedSetError) {
        return isEmailValid(isNeedSetError) && isPasswordValid(isNeedSetError);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                validateForm();
                break;
            case R.id.tvForgotPassword:
                // mListener must be set before either the submit button or this link is tapped.
                mListener.onForgotPasswordClicked(view);
                break;
            default:
                break;
        }
    }

    public Toolbar getToolBar() {
        return mToolBar;
    }

    public void setListener(CallbackLogin listener) {
        this.mListener = listener;
    }
}
