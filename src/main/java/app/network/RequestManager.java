/*
 * Runs HttpRequests as Observables, shows one shared non-cancelable progress dialog while requests
 * are pending, and sends results to a ConnectionListener through ResponseSubscriber. requestSize
 * counts requests in flight. It goes up in subscribe and down in onServiceFinish, which
 * ResponseSubscriber calls from onNext and onError. The listener is read when subscribe builds
 * each subscriber, so setting it later does not affect requests already started. Without a
 * context, no dialog is created.
 */
package app.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import lombok.Getter;

import rx.schedulers.Schedulers;

public class RequestManager implements ServiceFinishListener {

    /**
     * When the whole request exceeds this, RxJava's timeout sends a TimeoutException to onError.
     * ResponseSubscriber reports it with a null request.
     */
    public static final int CONNECTION_TIME_OUT_IN_MINUTES = 2;

    private ProgressDialog progressDialog;
    @Getter
    private Context context;
    @Getter
    private boolean show = true;
    @Getter
    private ConnectionListener connectionListener;
    public int requestSize = 0;


    private void doHideDialog() {
        // only the last pending request closes the dialog
        if (progressDialog != null && progressDialog.isShowing() && requestSize == 1) {
            try {
                progressDialog.dismiss();
            } catch (Exception ignored) {
            } finally {
                // Clearing the field makes the next doShowDialog build a fresh dialog.
                progressDialog = null;
            }
        }
    }

    private void doShowDialog(String message) {
        // One dialog is reused across overlapping requests.
        if (context != null && progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
        }

        if (progressDialog == null) return;

        // An empty or null message keeps the text already shown.
        if (!TextUtils.isEmpty(message))
            progressDialog.setMessage(message);
        // With show false, the dialog is still created but never displayed.
        if (!progressDialog.isShowing() && show) {
            try {
                progressDialog.show();
            } catch (Exception ignored) {
            }
        }

    }

    @Override
    public void onServiceFinish() {
        doHideDialog();
        // The guard keeps the counter from going below zero.
        if (requestSize > 0) requestSize--;
    }

    public void subscribe(HttpRequest request) {
        subscribe(request, null);
    }

    public void subscribe(HttpRequest request, String message) {
        doShowDialog(message);
        requestSize++;
        // setMessage returns the request itself, which serves as the OnSubscribe. call() runs on a
        // new thread, while results arrive on the main thread, where the dialog is handled.
        rx.Observable.create(request.setMessage(message))
                .timeout(CONNECTION_TIME_OUT_IN_MINUTES, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.newThread())
                .subscribe(new ResponseSubscriber<>(connectionListener).setServiceFinishListener(this));
    }

    public RequestManager setContext(Context context) {
        this.context = context;
        return this;
    }

    public RequestManager showDialog(boolean show) {
        this.show = show;
        return this;
    }

    public RequestManager setConnectionListener(ConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
        return this;
    }

}
