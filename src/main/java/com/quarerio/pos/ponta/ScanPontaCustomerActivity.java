/*
 * Scans a Ponta member card with the camera and returns the member's account card to the calling
 * activity. onResume checks the camera permission; when it is granted, a scan listener stops the
 * scanner and passes the scanned text to loginThenValidateMember. That method logs in, then
 * validates the card with the login token; the network work runs on the io scheduler and the
 * results arrive on the main thread. A valid member ends the activity with RESULT_OK, while an
 * invalid reply or an error shows a dialog that restarts the scanner. progressDialog and
 * validateDisposable are replaced on each scan and released in onDestroy.
 */
package com.quarerio.pos.ponta;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.quarerio.pos.R;
import com.quarerio.pos.activity.SimplerBaseActivity;
import com.quarerio.pos.controller.ControllerIntegrationPonta;
import com.quarerio.pos.di.ApplicationComponent;
import com.quarerio.pos.di.ApplicationModule;
import com.quarerio.pos.di.DaggerApplicationComponent;
import com.quarerio.pos.di.NetworkingModule;
import com.quarerio.pos.di.PontaNetworkingRetrofitService;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.model.ModelIntegrationPonta;
import com.quarerio.pos.newpos.rest.request.ponta.BalanceInquiryRequest;
import com.quarerio.pos.newpos.rest.request.ponta.ValidateMemberRequest;
import com.quarerio.pos.newpos.rest.response.ponta.BalanceInquiryResponse;
import com.quarerio.pos.newpos.rest.response.ponta.LoginResponse;
import com.quarerio.pos.newpos.rest.response.ponta.ValidateMemberResponse;

import eu.livotov.zxscan.ScannerView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.google.gson.Gson;

public class ScanPontaCustomerActivity extends SimplerBaseActivity {

  /**
   * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
   * with any other code are ignored.
   */
  private final int MY_PERMISSIONS_REQUEST_CAMERA = 55;
  /**
   * Created anew for each scan in loginThenValidateMember and dismissed by the success consumer,
   * by pontaErrorConsumer or by onDestroy.
   */
  private ProgressDialog progressDialog;
  /**
   * Holds only the login-then-validate subscription, so onDestroy can dispose it and no reply
   * reaches the dialogs after the activity is gone.
   */
  private Disposable validateDisposable;

  public ApplicationComponent applicationComponent;
  /**
   * Every network helper dereferences this field, so it must be set by
   * applicationComponent.inject(this) in onCreate before any code is scanned.
   */
  public PontaNetworkingRetrofitService pontaNetworkingRetrofitService;

  public ScannerView scannerView;

  @Override
  public void onCreate() {
    setContentView(R.layout.activity_scan_ponta_customer);
    scannerView = findViewById(R.id.scanner);
    // A new component is built for each activity instance, and its ApplicationModule is given this
    // activity.
    applicationComponent = DaggerApplicationComponent.builder()
        .applicationModule(new ApplicationModule(this))
        .networkingModule(new NetworkingModule())
        .build();
    applicationComponent.inject(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The scanner is stopped and the pending request disposed before the progress dialog is
    // dismissed, so no callback can reopen the scanner or a dialog on a destroyed activity.
    scannerView.stopScanner();
    if (validateDisposable != null) {
      validateDisposable.dispose();
    }
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }

  @Override
  public void setToolbar() {
    // nothing to do
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    switch (requestCode) {
      case MY_PERMISSIONS_REQUEST_CAMERA: {
        // An empty grantResults array, as when the request is interrupted, counts as a denial, and
        // nothing is started.
        if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          scannerView.startScanner();
          HelperLog.d("startScanner");
        }
        return;
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every return to the foreground, so the permission is checked again and, when
    // granted, the scan listener is installed again.
    requestCameraPermission();
  }

  @Override
  public void onPause() {
    // The camera is stopped before the base pause runs, so it is not held while the activity is in
    // the background.
    scannerView.stopScanner();
    super.onPause();
  }

  /**
   * When CAMERA is already granted, this installs the scan listener and calls scannerView.startScanner().
   * Otherwise it only asks for the permission, sometimes after an explanation dialog.
   */
  @TargetApi(23)
  private void requestCameraPermission() {
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        != PackageManager.PERMISSION_GRANTED) {

      // Should we show an explanation?
      if (ActivityCompat.shouldShowRequestPermissionRationale(this,
          Manifest.permission.CAMERA)) {
        // Show an explanation to the user *asynchronously* -- don't block
        // this thread waiting for the user's response! After the user
        // sees the explanation, try again to request the permission.
        new AlertDialog.Builder(this)
            .setTitle(R.string.attention)
            .setMessage(R.string.need_camera_permission)
            .setPositiveButton(R.string.grant, new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                ActivityCompat.requestPermissions(ScanPontaCustomerActivity.this,
                    new String[]{Manifest.permission.CAMERA},
                    MY_PERMISSIONS_REQUEST_CAMERA);
              }
            })
            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
              }
            })
            .show();

      } else {
        // No explanation needed, we can request the permission.
        ActivityCompat.requestPermissions(this,
            new String[]{Manifest.permission.CAMERA},
            MY_PERMISSIONS_REQUEST_CAMERA);
      }
    } else {
      // The listener is installed only on this granted branch.
      scannerView.setScannerViewEventListener(new ScannerView.ScannerViewEventListener() {
        @Override public boolean onCodeScanned(String s) {
          // The scanner stops first so that no second code arrives while the request for this one
          // is pending.
          scannerView.stopScanner();
          loginThenValidateMember(s);
          return true;
        }
      });

      // A failure to start the camera is only printed; the screen stays open without scanning.
      try {
        scannerView.startScanner();
        HelperLog.d("[ScanPontaCustomerActivity] [requestCameraPermission] startScanner");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Cold Observable: nothing is sent until it is subscribed; the call runs on the io scheduler and
   * is observed on the main thread, so subscribers may touch views.
   */
  private Observable<LoginResponse> doLogin() {
    return pontaNetworkingRetrofitService.doLogin()
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * Builds a request in "card" mode with the scanned text as the id and the login token, on the
   * same threads as doLogin.
   */
  private Observable<ValidateMemberResponse> validateMember(String data, String token) {
    ValidateMemberRequest validateMemberRequest = new ValidateMemberRequest();
    validateMemberRequest.setMode("card");
    validateMemberRequest.setId(data);
    validateMemberRequest.setToken(token);

    return pontaNetworkingRetrofitService.validateMember(validateMemberRequest)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

  private Observable<BalanceInquiryResponse> getBalanceInquiry(String data, String token) {
    // The configuration is read at request time; when it is null, the issuer is left unset and the
    // request is still sent.
    ModelIntegrationPonta modelIntegrationPonta = ControllerIntegrationPonta.getConfigurations(this);

    BalanceInquiryRequest balanceInquiryRequest = new BalanceInquiryRequest();
    balanceInquiryRequest.setMode("card");
    balanceInquiryRequest.setId(data);
    balanceInquiryRequest.setToken(token);
    if (modelIntegrationPonta != null) {
      balanceInquiryRequest.setIssuer(modelIntegrationPonta.getCompanyCode());
    }

    return pontaNetworkingRetrofitService.getBalanceInquiry(balanceInquiryRequest)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * Each call replaces progressDialog and validateDisposable with new instances.
   */
  private void loginThenValidateMember(final String data) {
    progressDialog = new ProgressDialog(this);
    progressDialog.setMessage("Mengambil data member Ponta...");
    // A non-cancelable dialog cannot be closed by the user while the request is pending, so only
    // the consumers below close it.
    progressDialog.setCancelable(false);
    progressDialog.show();
    // flatMap sends the validation only after login succeeds and takes the token from its
    // response; a login error skips validation and goes straight to pontaErrorConsumer.
    validateDisposable = doLogin().flatMap(new Function<LoginResponse, ObservableSource<ValidateMemberResponse>>() {
          @Override public ObservableSource<ValidateMemberResponse> apply(LoginResponse loginResponse) throws Exception {
            return validateMember(data, loginResponse.getData().getToken());
          }
        })
        .subscribe(new Consumer<ValidateMemberResponse>() {
          @Override public void accept(ValidateMemberResponse validateMemberResponse) throws Exception {
            progressDialog.dismiss();
            HelperLog.d("[ScanPontaCustomerActivity] message: " + validateMemberResponse.message);
            // The message is compared ignoring case. For example, "SUCCESS" with a null or empty
            // errorCode is accepted, but "success" with errorCode "E01" takes the invalid-member
            // branch.
            if (validateMemberResponse.message.equalsIgnoreCase("success") && TextUtils.isEmpty(validateMemberResponse.data.errorCode)) {
              HelperLog.d("[ScanPontaCustomerActivity] accountCard: " + validateMemberResponse.data.accountCard);
              Intent intent = new Intent();
              // The caller receives the accountCard from the response, not the raw scanned text.
              intent.putExtra("ponta_member_id", validateMemberResponse.data.accountCard);
              setResult(Activity.RESULT_OK, intent);
              finish();
            } else {
              // Any other reply shows the invalid-member message, the scanner starts again once it
              // is closed, and the activity stays open.
              new AlertDialog.Builder(ScanPontaCustomerActivity.this)
                  .setTitle(R.string.attention)
                  .setMessage(R.string.ponta_error_member_invalid)
                  .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                      scannerView.startScanner();
                    }
                  })
                  .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override public void onCancel(DialogInterface dialog) {
                      scannerView.startScanner();
                    }
                  })
                  .show();
            }
          }
        }, pontaErrorConsumer);
  }

  /**
   * Same login-then-request chain as loginThenValidateMember, but for a balance inquiry; the reply
   * is only written to the log as JSON.
   */
  private void loginThenGetBalanceInquiry(final String data) {
    doLogin().flatMap(new Function<LoginResponse, ObservableSource<BalanceInquiryResponse>>() {
          @Override public ObservableSource<BalanceInquiryResponse> apply(LoginResponse loginResponse) throws Exception {
            return getBalanceInquiry(data, loginResponse.getData().getToken());
          }
        })
        .subscribe(new Consumer<BalanceInquiryResponse>() {
          @Override public void accept(BalanceInquiryResponse balanceInquiryResponse) throws Exception {
            Log.d(ScanPontaCustomerActivity.class.getSimpleName(), "response "+new Gson().toJson(balanceInquiryResponse));
          }
        });
  }

  /**
   * Handles failures of the login-then-validate chain. Whether the error dialog is closed with OK
   * or cancelled, scannerView.startScanner() is called again, as after a camera grant.
   */
  private Consumer<Throwable> pontaErrorConsumer = new Consumer<Throwable>() {
    @Override public void accept(Throwable throwable) throws Exception {
      // The progress dialog is closed before the error dialog is shown; both login and validation
      // failures arrive here.
      progressDialog.dismiss();
      new AlertDialog.Builder(ScanPontaCustomerActivity.this)
          .setTitle(R.string.attention)
          .setMessage(R.string.ponta_error_network)
          .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              scannerView.startScanner();
            }
          })
          .setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override public void onCancel(DialogInterface dialog) {
              scannerView.startScanner();
            }
          })
          .show();

    }
  };
}
