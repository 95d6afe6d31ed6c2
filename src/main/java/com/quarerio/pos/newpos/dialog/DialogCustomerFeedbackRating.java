/*
 * Asks the user for a star rating and an optional comment and submits it. Every path, whether
 * send, skip or close, first stores a billing-config flag that turns the rating prompt off and
 * then sends the request. Results arrive through the ConnectionListener methods; each of them
 * dismisses the dialog. Only a successful data response after a real send opens
 * DialogCustomerFeedback with the chosen star count.
 */
package com.quarerio.pos.newpos.dialog;

import android.widget.EditText;
import android.widget.RatingBar;

import androidx.fragment.app.DialogFragment;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoBillingV2;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.ModelBillingV2;
import com.quarerio.pos.newpos.model.ModelNewConfigUser;
import com.quarerio.pos.newpos.model.request.RequestSubmitRating;

import connection.rxconnection.connection.ExceptionHttpRequest;

public class DialogCustomerFeedbackRating extends BaseDialogNotFullscreen implements ConnectionListener {

    private ModelBillingV2 modelBillingV2;
    private RequestSubmitRating requestSubmitRating;
    private HttpConnectionManager httpConnectionManager;
    /**
     * True only for sentRating; onSuccessWithData reads it to decide whether to open the follow-up
     * dialog.
     */
    private boolean isRate;

    public RatingBar rbStar;
    public CustomTextView ctvSent;
    public EditText etComent;

    public void init() {
        isRate = true;
        // The billing model is loaded once here; setToTableBillings edits and saves this same
        // instance.
        modelBillingV2 = new DaoBillingV2(getContext()).getBilling();
        requestSubmitRating = new RequestSubmitRating();
        // Error display and progress dialog are turned off, so every outcome is reported only
        // through this class's listener methods.
        httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager()
                .setShowError(false).setContext(getActivity()).showDialog(false);
        httpConnectionManager.setConnectionListener(this);

        // Starts at 5 stars, so the send button starts enabled.
        rbStar.setRating(5);

        if (rbStar.getRating() == 0) {
            ctvSent.setClickable(false);
            ctvSent.setBackground(getResources().getDrawable(R.drawable.button_new_blue_disabled));
        } else {
            ctvSent.setClickable(true);
            ctvSent.setBackground(getResources().getDrawable(R.drawable.button_blue_rounded));
        }

        rbStar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The int cast treats any rating below 1 as zero, so 0.5 stars disables the button
                // the same as 0.
                if ((int) rbStar.getRating() == 0) {
                    ctvSent.setClickable(false);
                    ctvSent.setBackground(getResources().getDrawable(R.drawable.button_new_blue_disabled));
                } else {
                    ctvSent.setClickable(true);
                    ctvSent.setBackground(getResources().getDrawable(R.drawable.button_blue_rounded));
                }
            }
        });
    }

    public void seeLater() {
        isRate = false;
        // Skip sends rating 1, an empty comment and skip true; isRate false keeps the follow-up
        // dialog from opening.
        submitRating(1, "", true);
    }

    public void sentRating() {
        isRate = true;
        // The float rating is truncated, so 4.5 stars is sent as 4.
        submitRating((int) rbStar.getRating(), etComent.getText().toString(), false);
    }

    public void close() {
        isRate = false;
        submitRating(1, "", true);
    }

    private void setToTableBillings() {
        ModelNewConfigUser modelNewConfigUser = new ModelNewConfigUser();
        // The new instance is replaced at once by the stored config, which is then edited and
        // written back.
        modelNewConfigUser = modelBillingV2.getIsNewConfig();
        modelNewConfigUser.setShowAppRatesDialog(false);
        modelBillingV2.setIsNewConfig(modelNewConfigUser);
        DaoBillingV2 daoBillingV2 = new DaoBillingV2(getContext());
        daoBillingV2.setBilling(modelBillingV2);
    }

    private void submitRating(int rating, String coment, boolean isSkip) {
        // The flag is stored before the request is sent, so it stays saved even when the request
        // fails.
        setToTableBillings();
        HelperLog.d("rating : " + rating);
        HelperLog.d("Coment : " + coment);
        HelperLog.d("isSkip : " + isSkip);

        requestSubmitRating.setRate(rating);
        requestSubmitRating.setComment(coment);
        requestSubmitRating.setSkip(isSkip);
        httpConnectionManager.submitRating(requestSubmitRating);
    }

    private void openDialogCustomerFeedback(int rating) {
        DialogFragment dialog = DialogCustomerFeedback_.builder()
                .arg("rating", rating).build();
        dialog.setCancelable(false);
        dialog.show(getActivity().getSupportFragmentManager(), "");
    }

    @Override
    public void onSuccessWithData(Object res) {
        // If the view has already been released, nothing happens and dismiss is not called.
        if (rbStar == null) {
            return;
        }
        // Read before dismiss, while the rating bar still holds the user's choice.
        int rating = (int) rbStar.getRating();
        dismiss();
        if (isRate) {
            openDialogCustomerFeedback(rating);
        }
    }

    @Override
    public void onError(Object res, HttpRequest httpRequest) {
        // On errors, empty responses, messages and authorization failures the dialog only closes,
        // without a follow-up; the flag saved earlier stays as it is.
        dismiss();
    }

    @Override
    public void onSuccessNull() {
        dismiss();
    }

    @Override
    public void onMessageSuccess(String message) {
        dismiss();
    }

    @Override
    public void unAuthorized(ExceptionHttpRequest error, HttpRequest httpRequest, String mName) {
        dismiss();
    }
}
