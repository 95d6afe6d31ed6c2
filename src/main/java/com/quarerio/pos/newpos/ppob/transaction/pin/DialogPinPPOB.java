/*
 * Fragment that shows a four-box PIN pad for a PPOB purchase and hands each key press to its
 * presenter, which ticks the boxes back through setChecked. Key presses are ignored once a
 * purchase has succeeded or while the PIN holder is hidden. init must run after the views and
 * presenter are assigned, because it binds this view to the presenter and fills the presenter's
 * box id list before any key is handled. Progress, wrong-PIN and success calls come back from the
 * presenter, and on success the response goes on to the fragment's callback.
 */
package com.quarerio.pos.newpos.ppob.transaction.pin;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.quarerio.pos.R;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.fragment.variant.BaseFragment;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.model.response.ResponseTransactionsPpob;
import com.quarerio.pos.newpos.ppob.transaction.product.CallbackProductPPOB;
import com.quarerio.pos.newpos.utils.UtilsLayout;

import lombok.Setter;

public class DialogPinPPOB extends BaseFragment<CallbackProductPPOB> implements DialogPinPPOBContract.DialogPinPPOBView {

    /**
     * Assigned from outside before init is called; every key, progress and result path goes
     * through it.
     */
    public DialogPinPPOBImpl presenter;

    @Setter
    public ModelProduct productPPOB;

    public CheckBox cb1, cb2, cb3, cb4;

    public LinearLayout successHolder, pinHolder;

    private Context context;

    /**
     * Drops the last entered digit, unless input was locked by a successful purchase.
     */
    public void backspace() {
        if (!disableAllView) {
            presenter.removePin();
        }
    }

    /**
     * The digit is the pressed key's tag, so each key view must carry its digit as a String tag,
     * or the cast fails.
     */
    public void buttonClick(View view) {
        if (!disableAllView && pinHolder.getVisibility() == View.VISIBLE) {
            presenter.addPin((String) view.getTag(), view);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public void init() {
        presenter.setViewAct(this);
        presenter.setCheckBox();
    }

    /**
     * Only the four box ids map to a checkbox; any other id is ignored.
     */
    @Override
    public void setChecked(Integer id, boolean isCheck) {
        switch (id) {
            case R.id.cb1: {
                cb1.setChecked(isCheck);
                break;
            }
            case R.id.cb2: {
                cb2.setChecked(isCheck);
                break;
            }
            case R.id.cb3: {
                cb3.setChecked(isCheck);
                break;
            }
            case R.id.cb4: {
                cb4.setChecked(isCheck);
                break;
            }
        }
    }

    /**
     * Becomes true on success, so later presses cannot start another purchase.
     */
    private boolean disableAllView = false;

    @Override
    public void setSuccessView(ResponseTransactionsPpob response) {
        disableAllView = true;
        progressDialog.dismiss();
        UtilsLayout.ViewAnimatedChange(context, pinHolder, successHolder);
        callback.successBuy(response);
    }

    @Override
    public void wrongPin() {
        new Dialogmanager().errorDialog(getString(R.string.wrong_pin), context);
        // The digits are cleared before the boxes are refreshed, so all four untick; with four
        // digits still held, checkClick would start the check again.
        presenter.clearInputs();
        presenter.checkClick();
    }

    private ProgressDialog progressDialog;

    @Override
    public void showProgress() {
        // A new dialog is made on each call, and the user cannot cancel it, so it stays until
        // dismissProgress or success closes it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.checking_progress));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
