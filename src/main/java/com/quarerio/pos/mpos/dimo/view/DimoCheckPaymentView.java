/*
 * Compound view that inflates an invoice-ID field, a check-payment button and a result text into
 * itself. The button's clicks are routed back to this view's onClick, which reads the typed
 * invoice ID.
 */
package com.quarerio.pos.mpos.dimo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarerio.pos.R;

public class DimoCheckPaymentView extends LinearLayout implements View.OnClickListener {

    private EditText edtInvoiceID;
    private Button btnCheckPayment;
    private TextView tvResultPayment;

    public DimoCheckPaymentView(Context context) {
        super(context);
        init();
    }

    public DimoCheckPaymentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The inflate call must come first: the child views exist only once the layout is attached to
     * this view, and the findViewById lookups need them.
     */
    private void init() {
        inflate(getContext(), R.layout.dimo_view_check_payment, this);
        edtInvoiceID = (EditText) findViewById(R.id.edtInvoiceID);
        tvResultPayment = (TextView) findViewById(R.id.tvResultPayment);
        btnCheckPayment = (Button) findViewById(R.id.btnCheckPayment);
        btnCheckPayment.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnCheckPayment) {
            String invoiceID = edtInvoiceID.getText().toString();
        }
    }
}
