/*
 * Base screen that adds form validation and tablet orientation on top of the cancel-voucher base.
 * initialize creates the layout helper and a Validator that reports back to this activity; failed
 * validations mark each offending view with its collated message. It overrides onSuccessWithData
 * with an empty body, so a cancel-voucher response no longer deletes the cart voucher for these
 * screens.
 */
package com.quarerio.pos.newpos.activity;

import android.content.pm.ActivityInfo;
import android.view.MenuItem;
import android.view.View;

import app.network.HttpRequest;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.quarerio.pos.newpos.utils.UtilsLayout;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.util.List;

public abstract class BaseActivityV2 extends BaseActivityCancelVoucher implements Validator.ValidationListener {

    public boolean isTab;
    public UtilsLayout utilsLayout;
    public Validator validator;

    /**
     * Locks landscape only if isTab was assigned beforehand. On phones, the orientation is left
     * unchanged.
     */
    public void initTab() {
        if (isTab) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Must run before any validation result arrives, because onValidationFailed uses utilsLayout.
     */
    public void initialize() {
        utilsLayout = new UtilsLayout(this);
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    @Override
    public void onSuccessWithData(Object object) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Up still falls through to the superclass, so its return value is what the menu system
        // receives, even after onBackPressed.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onValidationSucceeded() {

    }

    @Override
    public void onValidationFailed(final List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            utilsLayout.setError(view, message);
        }
    }

    @Override
    public void onMessageSuccess(String message) {

    }

    @Override
    public void onSuccessNull() {

    }

    @Override
    public void unAuthorized(ExceptionHttpRequest e, HttpRequest httpRequest, String message) {

    }

    @Override
    public void onError(Object object, HttpRequest httpRequest) {

    }
}
