/*
 * A dialog that either takes a price through an on-screen calculator or takes a note, then returns
 * the product through the inherited callback. newInstance packs the product, the cart's price and
 * note, and the mode into arguments. onCreate reads these into fields before onViewCreated binds
 * the views, because binding needs the mode, note and price. While the dialog is open the
 * calculator reports each value through onResultCalculator. Submit copies the latest price and the
 * note text into the product, hands it to the callback, and then dismisses.
 */
package com.quarerio.pos.newpos.customamount;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.quarerio.pos.R;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.customview.CalculatorView;
import com.quarerio.pos.newpos.dialog.BaseDialog;

public class CustomAmountDialog extends BaseDialog<CustomAmountListener> implements View.OnClickListener, CalculatorView.CalculatorListener {

    private static final String TAG = CustomAmountDialog.class.getSimpleName();

    private static final String ARG_PRODUCT_CUSTOM_AMOUNT = "ARG_PRODUCT_CUSTOM_AMOUNT";
    private static final String ARG_CURRENT_PRICE_FROM_CART = "ARG_CURRENT_PRICE_FROM_CART";
    private static final String ARG_CURRENT_NOTE_FROM_CART = "ARG_CURRENT_NOTE_FROM_CART";
    private static final String ARG_ADD_NOTE = "ARG_ADD_NOTE";

    private ImageButton btnClose;
    private TextView tvTitle;
    private TextInputEditText etNote;
    private TextInputEditText etAmount;
    private TextView tvResult;
    private CalculatorView cvCalculator;
    private Button btnSubmit;

    /**
     * The product being edited and the working price; currentPrice starts at the cart value and is
     * replaced by every calculator result.
     */
    private ModelProduct customAmountProduct;
    private long currentPrice;
    private String currentNote;
    /**
     * When true the dialog shows only the note field; when false it shows the amount field, the
     * result and the calculator.
     */
    private boolean addNote;

    public static CustomAmountDialog newInstance(@NonNull ModelProduct product,
                                                 long currentPrice,
                                                 @Nullable String currentNote,
                                                 boolean addSelectedProductNote) {
        CustomAmountDialog dialog = new CustomAmountDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_PRODUCT_CUSTOM_AMOUNT, product);
        bundle.putLong(ARG_CURRENT_PRICE_FROM_CART, currentPrice);
        bundle.putString(ARG_CURRENT_NOTE_FROM_CART, currentNote);
        bundle.putBoolean(ARG_ADD_NOTE, addSelectedProductNote);
        dialog.setArguments(bundle);
        return dialog;
    }

    private void onNewArgument(@NonNull Bundle bundle) {
        try {
            // If reading or casting the product fails, the error is logged and the field keeps its
            // previous value.
            customAmountProduct = (ModelProduct) bundle.getSerializable(ARG_PRODUCT_CUSTOM_AMOUNT);
        } catch(Exception e) {
            HelperLog.e(TAG,"onNewArgument","getModelProduct",e);
        }
        // Bundle getters return 0, null or false when a key is absent, so a missing price starts
        // the calculator at zero.
        currentPrice = bundle.getLong(ARG_CURRENT_PRICE_FROM_CART);
        currentNote = bundle.getString(ARG_CURRENT_NOTE_FROM_CART);
        addNote = bundle.getBoolean(ARG_ADD_NOTE);
    }

    private void setVisibility() {
        if(addNote) {
            etNote.setVisibility(View.VISIBLE);
            etAmount.setVisibility(View.GONE);
            tvResult.setVisibility(View.GONE);
            cvCalculator.setVisibility(View.GONE);
        } else {
            etNote.setVisibility(View.GONE);
            etAmount.setVisibility(View.VISIBLE);
            tvResult.setVisibility(View.VISIBLE);
            cvCalculator.setVisibility(View.VISIBLE);
        }
    }

    private void bindView(View viewRoot) {
        btnClose    = viewRoot.findViewById(R.id.btnClose);
        tvTitle     = viewRoot.findViewById(R.id.tvTitle);
        etNote      = viewRoot.findViewById(R.id.ietNote);
        etAmount    = viewRoot.findViewById(R.id.ietAmount);
        tvResult    = viewRoot.findViewById(R.id.tvResult);
        cvCalculator = viewRoot.findViewById(R.id.cvCalculator);
        btnSubmit   = viewRoot.findViewById(R.id.btnSubmit);

        // The title follows the mode, and the note is prefilled only when the cart's note is
        // non-empty.
        if(addNote)
            tvTitle.setText(R.string.label_add_note);
        else
            tvTitle.setText(R.string.custom_amount);

        if(!TextUtils.isEmpty(currentNote))
            etNote.setText(currentNote);

        // Gives the calculator an input connection on the amount field and the cart's price as its
        // starting value.
        cvCalculator.setConnection(etAmount.onCreateInputConnection(new EditorInfo()), currentPrice);

        // Visibility and listeners are set only after every view field above is assigned, because
        // both dereference those fields.
        setVisibility();
        setListener();
    }

    private void setListener() {
        btnClose.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        cvCalculator.setCalculatorListener(this);
    }

    private void submit() {
        if(callback != null) {
            // The same value goes into both amount and price. For example, if the cart price was
            // 15000 and the calculator last reported 20000, both are set to 20000. In note mode
            // they stay at the cart price unless the calculator reported a value.
            customAmountProduct.setAmount(currentPrice);
            customAmountProduct.setPrice(currentPrice);
            String notes = null;
            // In amount mode the note field is hidden but still holds any prefilled cart note, so
            // an existing note is carried over rather than cleared.
            if(etNote.getText() != null)
                notes = etNote.getText().toString();
            customAmountProduct.setNotes(notes);
            callback.onCustomAmountResult(customAmountProduct);
        }
        // Dismisses even when no callback is set, so the dialog closes either way.
        closeDialog();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnClose) {
            closeDialog();
        } else if (id == R.id.btnSubmit) {
            submit();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            onNewArgument(getArguments());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The transparent window background lets the inflated layout's own shape show. The hidden
        // soft-input state keeps the keyboard closed when the dialog opens.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        return inflater.inflate(R.layout.dialog_custom_amount, container);
    }

    private void closeDialog() {
        dismiss();
    }

    @Override
    public void onResultCalculator(long currentPrice) {
        // The parameter shadows the field, so the field is assigned explicitly before the display
        // is refreshed.
        this.currentPrice = currentPrice;
        updateUIResult();
    }

    private void updateUIResult() {
        // Posting to a Handler on the current thread's looper runs the text update after the
        // calculator callback returns.
        new Handler().post(() -> tvResult.setText(HelperCurrency.format(currentPrice)));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView(view);
    }

}
