/*
 * Shows a page in a WebView inside a non-cancelable dialog: init() fills the title, enables
 * JavaScript, turns off zoom, loads url and reports load progress to a bar that hides at 100. The
 * back key moves back through the page history while there is any, and close() dismisses the
 * dialog.
 */
package com.quarerio.pos.newpos.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.utils.CustomWebviewClient;

public class DialogWebView extends BaseDialog implements DialogInterface.OnKeyListener {

    public String url, titleDialog;
    public CustomTextView title;
    public WebView web;
    public ProgressBar progressbar;

    /**
     * The bar is hidden only at exactly 100; values below leave it visible. A null progressbar, as
     * after the view is torn down, is ignored.
     */
    private void setProgress(int value) {
        if (progressbar!= null) {
            progressbar.setProgress(value);
            if(value==100)
                progressbar.setVisibility(View.GONE);
        }
    }

    /**
     * Requires title, web, url and titleDialog to be set before the call, because title and web
     * are dereferenced without null checks.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void init() {
        title.setText(titleDialog);
        WebSettings webViewSetting = web.getSettings();
        webViewSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webViewSetting.setJavaScriptEnabled(true);
        web.setWebChromeClient(new WebChromeClient());
        web.setWebViewClient(new CustomWebviewClient());

        // Open URL on WebView
        web.loadUrl(url);
        web.requestFocus(View.FOCUS_DOWN);
        // Show progress bar
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                setProgress(progress);
            }
        });


        // Disable Zoom
        webViewSetting.setBuiltInZoomControls(false);
        webViewSetting.setDisplayZoomControls(false);
        webViewSetting.setSupportZoom(false);

        // With both the dialog and the fragment non-cancelable, touches outside and the back key
        // do not dismiss it; leaving goes through close().
        getDialog().setCancelable(false);
        getDialog().setOnKeyListener(this);
        setCancelable(false);
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the key-down of Back is handled, so the matching key-up does not trigger a second
        // goBack.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (web.canGoBack()) {
                web.goBack();
                return true;
            }
        }
        // When there is no history, false hands the key to the default handling, which does not
        // dismiss a non-cancelable dialog.
        return false;
    }

    public void close() {
        dismiss();
    }
}
