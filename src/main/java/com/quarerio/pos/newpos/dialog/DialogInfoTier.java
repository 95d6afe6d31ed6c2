/*
 * Fills a dialog's title, message, sub-message and buttons from public string fields, which the
 * caller must set before init runs. init calls setText, which picks the title, message and label
 * texts depending on whether type is "free", then makes the dialog cancelable. The message gets a
 * clickable span that opens a web-view dialog at a URL looked up by permission. The sub-message
 * gets a span that copies the last word of stringSubMessage to the clipboard. callCenter dials
 * that same last word, and subcription opens BillingActivity.
 */
package com.quarerio.pos.newpos.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.activity.billing.BillingActivity;

import cache.NamedCacheStore;

public class DialogInfoTier extends BaseDialogNotFullscreen {

    /**
     * Used as a format string with maximumLimit as its argument; for example "Limit %s" with "50"
     * gives "Limit 50".
     */
    public String limitDaily;
    public String maximumLimit;
    /**
     * Matters only when type is "free": false shows infoTier with a clickable span, true shows the
     * formatted limit text.
     */
    public boolean isLimit;
    public String permission;
    public String type;
    public String infoTier;
    public String upgradePlanMessage;
    public String upgradePlanTitle;
    public String upgradePlanMessages;
    public String notPremiumTitle;
    /**
     * When true and type is "free", upgradePlanMessages replaces whatever message text was set
     * just before.
     */
    public boolean isEmail;
    /**
     * Label for buttonCall, set on every setText call.
     */
    public String stringCall;
    public String stringUpgrade;
    /**
     * Its text after the last space is both copied by the sub-message span and dialled by
     * callCenter.
     */
    public String stringSubMessage;
    public String stringUpdate;
    public String stringCallCenter;

    public TextView message;

    public TextView subMessage;

    public TextView title;

    public Button buttonCall;

    public Button buttonSubscription;

    /**
     * The span runs from 8 characters before the end up to, but not including, the last character;
     * for a 30-character string that is indices 22 to 28. The string therefore needs at least 8
     * characters.
     */
    private void createSpannable(String string){
        SpannableString ss = new SpannableString(string);
        ClickableSpan clickableSpanSubs = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Opens a web-view dialog titled with the app name. Its URL is the value stored
                // under the permission key in the "permission list" cache store.
                DialogWebView_.builder().titleDialog(getActivity().getResources().getString(R.string.app_name)).url(NamedCacheStore.getStore("permission list").getString(permission)).build().show(getFragmentManager(),"");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(getActivity().getResources().getColor(R.color.black_dialog_text));
            }
        };
        ss.setSpan(clickableSpanSubs, string.length() - 8, string.length() -1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.setText(ss);
        // LinkMovementMethod is what routes touches on the text to the span's onClick.
        message.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void createSpannableCallCenter(String messages){
        SpannableString ss = new SpannableString(messages);
        ClickableSpan clickableSpanSubs = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Copies the last word of the message (the call-center number) to the clipboard.
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(getContext().CLIPBOARD_SERVICE);
                // lastIndexOf returns -1 when there is no space, so the substring then starts at 0
                // and the whole message is copied.
                ClipData clip = ClipData.newPlainText("CallCenter",messages.substring(messages.lastIndexOf(" ")+1));
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getActivity().getApplicationContext(),"Copied",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getActivity().getResources().getColor(R.color.cyan_selection));
            }
        };
        // Covers the last 7 characters; a 25-character message gets the span on indices 18 to 24.
        ss.setSpan(clickableSpanSubs, messages.length() - 7, messages.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        subMessage.setText(ss);
        subMessage.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setText() {
        buttonCall.setText(stringCall);
        // Any type other than "free" takes the upgrade branch below.
        if(type.equals("free")) {
            if(!isLimit){
                createSpannable(infoTier);
            }else{
                message.setText(String.format(limitDaily, maximumLimit));
            }
            // Checked after the limit choice, so for an email case the plain upgradePlanMessages
            // text wins over the spannable or the formatted limit.
            if(isEmail) message.setText(upgradePlanMessages);
            title.setText(notPremiumTitle);
            buttonSubscription.setText(stringUpgrade);
        } else {
            createSpannable(upgradePlanMessage);
            title.setText(upgradePlanTitle);
            buttonSubscription.setText(stringUpdate);
        }
        // The call-center span is built in both branches, so stringSubMessage must be set whatever
        // the type.
        createSpannableCallCenter(stringSubMessage);
    }

    public void subcription(){
        startActivity(new Intent(getActivity(), BillingActivity.class));
    }

    public void callCenter(){
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call; the
        // number is the text after the last space.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + stringSubMessage.substring(stringSubMessage.lastIndexOf(" ")+1))));
    }

    public void close(){
        dismiss();
    }

    public void init(){

        setText();
        // The dialog can be dismissed with back or by an outside touch as well as through close.
        getDialog().setCancelable(true);
    }
}
