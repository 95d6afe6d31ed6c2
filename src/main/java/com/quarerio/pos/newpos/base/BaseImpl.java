/*
 * Shared base for screen logic that listens to network results, dialog buttons, pull-to-refresh,
 * form validation and database callbacks all at once. Most callbacks are empty so subclasses
 * override only what they need. The network success and error callbacks all stop the refresh
 * spinner. activity, isTab and databaseManager are public fields that must be filled before
 * inject() and initTab() run.
 */
package com.quarerio.pos.newpos.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator.ValidationListener;
import com.quarerio.waiterlibs.model.clientServer.PingAddr;
import com.quarerio.waiterlibs.presenter.callback.db.CallBackDB;
import com.quarerio.waiterlibs.presenter.callback.dialog.CallBackDialog;
import com.quarerio.waiterlibs.presenter.db.dao.BaseDao;
import com.quarerio.waiterlibs.presenter.manager.DatabaseManager;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.util.ArrayList;
import java.util.List;

import lombok.Setter;

public class BaseImpl<T> implements ConnectionListener, CallBackDialog, OnRefreshListener, ValidationListener,
        CallBackDB {

    /**
     * Used by ok(), initTab, onGlobalLayout and onValidationFailed, so it must be set before any
     * of them run.
     */
    public Activity activity;
    public boolean isTab;

    @Setter public T viewAct;

    /**
     * Must be assigned before inject(), which dereferences it.
     */
    public DatabaseManager databaseManager;

    /**
     * Set only through setSwipe. hideSwipe tolerates it being null.
     */
    private SwipeRefreshLayout swipe;

    /**
     * Registers this object as the database manager's callback target, so the empty CallBackDB
     * methods below receive its results.
     */
    public void inject() {
        databaseManager.setCallBackDB(this);
    }

    public void initTab () {
        if (isTab) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Sizes a dialog to 47.4% of the screen width, keeping the decor view's current height. For
     * example, a 1280-pixel-wide display gives 1280 * 47.4 / 100 = 606.72, cast to 606. It then
     * removes the given listener from view so the resize happens once. With a null dialog nothing
     * happens and the listener stays attached.
     */
    public <T extends OnGlobalLayoutListener> void onGlobalLayout(Dialog dialog, View view, T onGlobalLayoutListener) {
        if (dialog != null) {
            Display screen = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            screen.getSize(size);
            int width = (int) (size.x * 47.4 /100);
            dialog.getWindow().setLayout(width,
                    dialog.getWindow().getDecorView().getHeight());
            view.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

    @Override
    public void ok() {
        activity.finish();
    }

    @Override
    public void cancel() {
    }

    @Override
    public void onValidationSucceeded() {
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error: errors) {
            error.getView();
            error.getCollatedErrorMessage(activity);
        }
    }

    public void hideSwipe() {
        if (swipe != null) {
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // Keeps the spinner showing until one of the network callbacks below calls hideSwipe.
        swipe.setRefreshing(true);
    }

    public void setSwipe(SwipeRefreshLayout view) {
        swipe = view;
        // Makes this object the refresh listener, so a pull triggers onRefresh here.
        view.setOnRefreshListener(this);
    }

    @Override
    public void singleData(Object object, PingAddr pingAddr) {
    }

    @Override
    public void list(ArrayList list, PingAddr pingAddr) {
    }

    @Override
    public void lengthList(int length) {
    }

    @Override
    public void create(BaseDao baseDao) {
    }

    @Override
    public void delete(BaseDao baseDao) {
    }

    @Override
    public void update(BaseDao baseDao) {
    }

    public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest httpRequest) {
    }

    @Override
    public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest httpRequest, String message) {
    }

    @Override
    public void onError(Object object, HttpRequest httpRequest) {
        // Every network result path clears the refresh indicator, whether it succeeded or failed.
        hideSwipe();
    }

    @Override
    public void onSuccessWithData(Object object) {
        hideSwipe();
    }

    @Override
    public void onMessageSuccess(String message) {
        hideSwipe();
    }

    @Override
    public void onSuccessNull() {
        hideSwipe();
    }

    public void onOptionsItemSelected(MenuItem menuItem) {
    }
}
