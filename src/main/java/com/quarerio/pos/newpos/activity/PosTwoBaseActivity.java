/*
 * Base activity that gives subclasses a default font, a loading/error dialog and the company theme
 * colour. onCreate installs Calligraphy through ViewPump. One LoaderDialog per activity is created
 * on first use and reused by the show, error and hide methods. The company's theme colour is read
 * from ControllerCompany and also applied to the status bar. The ConnectionListener callbacks do
 * nothing here until a subclass overrides them.
 */
package com.quarerio.pos.newpos.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.main.ui.BaseActivity;
import com.quarerio.pos.main.ui.loader.LoaderDialog;
import com.quarerio.pos.model.ModelCompany;

import connection.rxconnection.connection.ExceptionHttpRequest;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import app.util.OnSafeClickListener;

public class PosTwoBaseActivity extends BaseActivity implements ConnectionListener {

  private static final String TAG = "PosTwoBaseActivity";

  private LoaderDialog loaderDialog;

  private void initCalligraphy() {
    CalligraphyConfig config = new CalligraphyConfig.Builder()
        .setDefaultFontPath("fonts/Roboto-RobotoRegular.ttf")
        .setFontAttrId(R.attr.fontPath)
        .build();

    // ViewPump.init sets a process-wide configuration, so each activity that reaches onCreate
    // installs the same font setup again.
    ViewPump.init(ViewPump.builder()
        .addInterceptor(new CalligraphyInterceptor(config))
        .build());
  }

  private void setupLoaderDialog() {
    // Every dialog method calls this first, so loaderDialog is never null when they use it.
    if (loaderDialog == null) {
      loaderDialog = LoaderDialog.newInstance(this);
    }
  }

  @Nullable
  public String getCompanyColor() {
    ControllerCompany controllerCompany = new ControllerCompany(this);
    final ModelCompany modelCompany = controllerCompany.getCompany();
    if (modelCompany != null) {
      if (!TextUtils.isEmpty(modelCompany.getThemeColor())) {
        // For a theme colour of "1A2B3C", the status bar is set to #1A2B3C and "#1A2B3C" is
        // returned; a malformed value makes Color.parseColor throw, and the method then returns
        // null instead.
        try {
          setStatusBarColor("#" + modelCompany.getThemeColor());
          return "#" + modelCompany.getThemeColor();
        } catch (IllegalArgumentException e) {
          e.printStackTrace();
        }
      }
    }

    return null;
  }

  public void hideLoaderDialog() {
    setupLoaderDialog();
    // Safe to call before any show, because this creates the dialog without displaying it.
    if (loaderDialog.isShowing()) {
      loaderDialog.dismiss();
    }
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initCalligraphy();
  }

  public void setStatusBarColor(String statusBarColor) {
    Window window = getWindow();

    // let the window draw the system bar backgrounds
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

    // finally change the color
    window.setStatusBarColor(Color.parseColor(statusBarColor));
  }

  public void showLoaderDialog(@Nullable String message) {
    setupLoaderDialog();
    // Calling show only when hidden lets repeated calls update the message in place without
    // stacking dialogs.
    if (!loaderDialog.isShowing()) {
      loaderDialog.show();
    }
    loaderDialog.showLoading(true);
    // Null and empty messages both fall back to the default loading text.
    loaderDialog.setMessage(TextUtils.isEmpty(message) ? getString(R.string.x_getting_data) : message);
    loaderDialog.hideBtnRetry();
  }

  public void showLoaderErrorDialog(@Nullable String message, @Nullable OnSafeClickListener onSafeClickListener) {
    setupLoaderDialog();
    if (!loaderDialog.isShowing()) {
      loaderDialog.show();
    }
    loaderDialog.showLoading(false);
    loaderDialog.setMessage(TextUtils.isEmpty(message) ? getString(R.string.x_error_load_data) : message);
    // The retry button switches from hidden to visible, and the loading indicator from on to off,
    // so the same dialog can move between the loading and error states.
    loaderDialog.showBtnRetry(onSafeClickListener);
  }

  /**
   * Each callback does nothing here; a subclass must override the ones it needs.
   */
  @Override public void onMessageSuccess(String message) {

  }

  @Override public void onSuccessWithData(Object object) {

  }

  @Override public void onSuccessNull() {

  }

  @Override public void onError(Object errorCode, HttpRequest httpRequest) {

  }

  @Override public void unAuthorized(ExceptionHttpRequest errorCode, HttpRequest httpRequest, String message) {

  }

  @Override public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void finish() {
    super.finish();
  }
}
