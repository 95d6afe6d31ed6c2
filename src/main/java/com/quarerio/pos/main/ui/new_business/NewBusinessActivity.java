/*
 * Screen that lists extra business offers and opens each in a web view dialog. On creation it sets
 * up the toolbar and subscribes to the view model's events. One event fetches a link from the
 * server through HttpConnectionManager and opens it. Five others each open a fixed page with its
 * own title. The view model raises these events from its constructor and from its click methods.
 * The Up button and Back both call finish.
 */
package com.quarerio.pos.main.ui.new_business;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XActivityNewBusinessBinding;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.main.ui.BaseActivityViewModel;
import com.quarerio.pos.newpos.dialog.DialogWebView_;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.response.ResponseLinkPage;

import connection.rxconnection.connection.ExceptionHttpRequest;

public class NewBusinessActivity extends BaseActivityViewModel<XActivityNewBusinessBinding, NewBusinessViewModel> {

    private ProgressDialog progressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_new_business;
    }

    @Override
    public NewBusinessViewModel getViewModel() {
        // Scoped to this activity: ViewModelProvider returns the same cached instance on every
        // call, so every getViewModel call in initObserver subscribes to the same events.
        return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(NewBusinessViewModel.class);
    }

    private void setupView(){

    }

    private void initObserver(){
        // The link request is not made directly; it is triggered by the event the view model
        // raises in its constructor.
        getViewModel().onGetLink.observe(this, v->getLinkPage());

        // Each of the five event subscriptions opens a web view dialog with a fixed title resource
        // and a fixed page address; they differ only in those two values.
        getViewModel().onBensuEvent.observe(this, v -> DialogWebView_.builder().titleDialog(getResources().getString(R.string.x_new_business_bensu)).url("https://www.pos-vendor.example/franchise-bensu/").build().show(getSupportFragmentManager(),null));
        getViewModel().onSgbEvent.observe(this, v -> DialogWebView_.builder().titleDialog(getResources().getString(R.string.x_new_business_sgb)).url("https://www.pos-vendor.example/sistem-ganti-baterai/").build().show(getSupportFragmentManager(),null));
        getViewModel().onSicepatEvent.observe(this, v -> DialogWebView_.builder().titleDialog(getResources().getString(R.string.x_new_business_sicepat)).url("https://www.pos-vendor.example/drop-point-sicepat/").build().show(getSupportFragmentManager(),null));
        getViewModel().onVoltaEvent.observe(this, v -> DialogWebView_.builder().titleDialog(getResources().getString(R.string.x_new_business_volta)).url("https://www.pos-vendor.example/new-business/volta/").build().show(getSupportFragmentManager(),null));
        getViewModel().onDmmxEvent.observe(this, v -> DialogWebView_.builder().titleDialog(getResources().getString(R.string.x_new_business_dmmx)).url("https://www.pos-vendor.example/new-business/dmmx/").build().show(getSupportFragmentManager(),null));
    }

    /**
     * Requests the link page with the connection's progress dialog enabled. Only a successful
     * response that is a ResponseLinkPage opens a dialog. Any other success payload, a null
     * result, an authorization failure or an error is ignored, so nothing is shown.
     */
    private void getLinkPage(){
        ((HttpConnectionManager) ((HttpConnectionManager) new HttpConnectionManager()
                .setContext(getApplicationContext())
                .showDialog(true))
                .setConnectionListener(new ConnectionListener() {
                    @Override
                    public void onSuccessWithData(Object str) {
                        if (str instanceof ResponseLinkPage) {
                            ResponseLinkPage linkPage = (ResponseLinkPage) str;
                            // Logs the received address before it is opened.
                            HelperLog.d("Link : " + linkPage.getUrl());
                            String url = linkPage.getUrl();
                            DialogWebView_.builder()
                                    .titleDialog(getResources().getString(R.string.x_menu_new_business))
                                    .url(url)
                                    .build()
                                    .show(getSupportFragmentManager(), null);
                        }
                    }

                    @Override
                    public void onMessageSuccess(String message) {

                    }

                    @Override
                    public void onSuccessNull() {

                    }

                    @Override
                    public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest httpRequest, String message) {

                    }

                    @Override
                    public void onError(Object error, HttpRequest httpRequest) {

                    }
                })).getLinkPage();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar((Toolbar) getViewDataBinding().toolbarLayout);
        setupActionBarUpEnable(true);

        // Observers are registered here in onCreate, with this activity as the lifecycle owner, so
        // they stop receiving events once it is destroyed.
        initObserver();
        setupView();
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // finish is called even after the default back handling.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            // Routes the toolbar Up button through the same path as Back.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
