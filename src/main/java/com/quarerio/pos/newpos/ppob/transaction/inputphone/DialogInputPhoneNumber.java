/*
 * Keypad screen for entering a phone number. Digit taps and backspace edit a list of digit
 * strings, and after every change the joined number is shown in tvPhone and sent to the callback's
 * onChangePhoneNumber. setBalance shows the wallet balance by swapping the progress indicator for
 * the formatted amount, and it asks for a reload when the balance is below 1. The views and the
 * presenter are filled in by DialogInputPhoneNumber_.
 */
package com.quarerio.pos.newpos.ppob.transaction.inputphone;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.newpos.fragment.variant.BaseFragment;
import com.quarerio.pos.newpos.ppob.transaction.parent.DialogParentPPOB;
import com.quarerio.pos.newpos.ppob.transaction.product.CallbackProductPPOB;
import com.quarerio.pos.newpos.utils.UtilsLayout;

import java.util.ArrayList;

public class DialogInputPhoneNumber extends BaseFragment<CallbackProductPPOB>  implements DialogInputPhoneNumberContract.DialogInputPhoneNumberView {

    /**
     * One entry per tapped key, in tap order; the list never grows past MAX_LENGTH_PHONE entries.
     */
    private ArrayList<String> inputs = new ArrayList<>();
    private Context context;

    public TextView tvPhone;

    public final int MAX_LENGTH_PHONE = 15;

    public TextView balanceWallet;
    public ProgressBar loadBalance;

    public FrameLayout holderBalance;

    /*Presenter*/
    public DialogInputPhoneNumberImpl presenter;

    private DialogFragment dialogFragment;

    private Double balance;

    /**
     * Empty hook, called once the views and keypad listeners have been bound.
     */
    public void init() {
    }

    public void backspace(){
        // Backspace on an empty number does nothing and sends no update.
        if (inputs.size() > 0){
            inputs.remove(inputs.size() -1);
            checkClick();
        }
    }

    public void numberClick(View view){
        if (inputs.size() < MAX_LENGTH_PHONE){
            // The digit is the key view's tag, so each keypad view must carry its digit as a
            // String tag; for example inputs ["0","8"] plus a key tagged "1" gives "081".
            inputs.add((String) view.getTag());
            checkClick();
        }
    }

    private void checkClick(){
        StringBuilder number = new StringBuilder();
        for (int i = 0; i < inputs.size();i ++){
            number.append(inputs.get(i));
        }
        tvPhone.setText(number.toString());
        callback.onChangePhoneNumber(number.toString());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public void setDialogFragment(DialogFragment dialogFragment){
        this.dialogFragment = dialogFragment;
    }

    public void setBalance(Double balance){
        this.balance = balance;
        balanceWallet.setText(HelperCurrency.format(balance));
        UtilsLayout.ViewInvisibleAnimatedChange(getActivity(), loadBalance, balanceWallet);
        // For example 0.5 or 0 calls showNeedReloadBalance on holderBalance, while 1 or more
        // leaves it unchanged.
        if (balance < 1){
            DialogParentPPOB.showNeedReloadBalance(holderBalance, true);
        }
    }
}
