/*
 * Runs a password-reset screen. The email field is validated, and its text is posted through
 * HttpConnectionManager as a RequestResponseForgot. The outcome comes back through onError or
 * onSuccessWithData. init must run before any request, because it creates the manager that the
 * other methods use.
 */
package com.quarerio.pos.newpos.activity;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.network.HttpRequest;

import com.mobsandgeeks.saripaar.annotation.Email;
import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomEdittext;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.request.RequestResponseForgot;
import com.quarerio.pos.newpos.utils.UtilsLayout;

public class ForgotPassActivity extends BaseActivityV2 {

    private HttpConnectionManager httpConnectionManager;

    /**
     * This Saripaar rule is checked when reset calls validator.validate(). Its message is the one
     * shown when the field does not look like an email address.
     */
    @Email(message = "Format email salah")
    public CustomEdittext email;
    public Toolbar toolbar;

    public void init(){
        initTab();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager().setConnectionListener(this).setContext(this);
    }

    @Override
    public void onError(Object object, HttpRequest request) {
        String errorMessage = HttpConnectionManager.getErrorMessage(object);
        if(errorMessage!=null){
            // Server messages that mention email are shown on the field itself, whatever their
            // case. All other messages go to a dialog.
            if(errorMessage.toLowerCase().contains("email")){
                utilsLayout.setError(email, errorMessage);
            }else{
                // A network timeout is shown as the generic internal-server-error text, not the
                // raw message.
                if(errorMessage.contains("timed out")) {
                        errorMessage = getResources().getString(R.string.internal_server_error);
                }
                httpConnectionManager.showDialog(errorMessage);
            }
        }
    }

    @Override
    public void onSuccessWithData(Object object) {
        if(object instanceof RequestResponseForgot){
            // The email is taken from the response object, not from the field. The screen is then
            // finished, so back does not return to the form.
            SuccessForgot_.intent(this).emailForgot(((RequestResponseForgot) object).getEmail()).start();
            finish();
        }
    }

    @Override
    public void onValidationSucceeded() {
        // The manager's show-error flag is turned off before the request is sent.
        httpConnectionManager.setShowError(false).forgot(new RequestResponseForgot().setEmail(new UtilsLayout(this).
                getBodyText(email)));
    }

    /**
     * Typing any character clears the field's error. Emptying the field leaves the current error
     * in place.
     */
    public void textChange(TextView tv, CharSequence text) {
        if(text.length()>0){
            utilsLayout.setError(tv, "");
        }
    }

    public void reset(){
        validator.validate();
    }
}
