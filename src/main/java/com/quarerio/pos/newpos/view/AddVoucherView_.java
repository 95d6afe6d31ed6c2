/*
 * Builds a ready-to-use AddVoucherView from code. build() constructs it and calls onFinishInflate,
 * which inflates dialog_voucher and signals this view's own OnViewChangedNotifier. The signal runs
 * onViewChanged, which binds the widgets the parent class uses, wires taps and text changes to the
 * parent's methods and finally calls setupUi. Until onFinishInflate has run, the parent's widget
 * fields stay null.
 */
package com.quarerio.pos.newpos.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputLayout;
import com.quarerio.pos.R;
import com.quarerio.pos.newpos.callback.CallbackAddVoucher;
import com.quarerio.pos.newpos.model.ReedemVoucher;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddVoucherView_ extends AddVoucherView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated and bound a second time if onFinishInflate runs more
     * than once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AddVoucherView_(Context context, CallbackAddVoucher callbackAddVoucher, FragmentManager fragmentManager, ReedemVoucher reedemVoucher) {
        super(context, callbackAddVoucher, fragmentManager, reedemVoucher);
        init_();
    }

    /**
     * The parent constructor has already run init(), so the validator and connection manager exist
     * before the widgets are bound.
     */
    public static AddVoucherView build(Context context, CallbackAddVoucher callbackAddVoucher, FragmentManager fragmentManager, ReedemVoucher reedemVoucher) {
        AddVoucherView_ instance = new AddVoucherView_(context, callbackAddVoucher, fragmentManager, reedemVoucher);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Register this view with its own notifier, then restore the previously active one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration goes to whichever notifier is current, which is why the view's own notifier
        // is swapped in around this call.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.dialog_voucher, this);
            // This triggers onViewChanged synchronously, so the widgets are bound before
            // super.onFinishInflate runs.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the id is missing from the layout, and the null checks below
        // then skip wiring that widget.
        inputVoucher = ((EditText) hasViews.internalFindViewById(R.id.edit_text_voucher));
        useVoucher = ((Button) hasViews.internalFindViewById(R.id.use_voucher));
        close = ((ImageView) hasViews.internalFindViewById(R.id.close));
        textInputLayoutVoucher = ((TextInputLayout) hasViews.internalFindViewById(R.id.text_input_layout_voucher));
        View view_qrcode = hasViews.internalFindViewById(R.id.qrcode);
        if (useVoucher != null) {
            useVoucher.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    useVoucher();
                }
            });
        }
        if (close != null) {
            close.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    close();
                }
            });
        }
        if (view_qrcode != null) {
            view_qrcode.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    qrcode();
                }
            });
        }
        // The voucher field is looked up again as a TextView only to attach the watcher that
        // clears its validation error through afterTextChange.
        TextView editTextView = (TextView) hasViews.internalFindViewById(R.id.edit_text_voucher);
        if (editTextView != null) {
            editTextView.addTextChangedListener(new TextWatcher() {


                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    afterTextChange(s);
                }
            });
        }
        // Runs last because it reads textInputLayoutVoucher and useVoucher, which are only
        // assigned above.
        setupUi();
    }

    public static AddVoucherView build(Context context, AttributeSet attrs, FragmentManager fragmentManager, ReedemVoucher reedemVoucher) {
        AddVoucherView_ instance = new AddVoucherView_(context, attrs, fragmentManager, reedemVoucher);
        instance.onFinishInflate();
        return instance;
    }

    public AddVoucherView_(Context context, AttributeSet attrs, FragmentManager fragmentManager, ReedemVoucher reedemVoucher) {
        super(context, attrs, fragmentManager, reedemVoucher);
        init_();
    }

    /**
     * Lets the notifier find widgets inside this view's own inflated hierarchy.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

}
