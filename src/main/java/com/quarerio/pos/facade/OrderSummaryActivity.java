/*
 * Builds the order summary screen in code, with no layout file: a toolbar, a scrolling column of
 * label and amount rows, and a button pinned to the bottom. The rows are read once in onCreate
 * from ControllerCart's static cart. A cart that changes afterwards is not shown until the screen
 * is created again. The button passes the same "action" extra on to PayOrderActivity.
 */
package com.quarerio.pos.facade;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.controller.ControllerCart;
import com.quarerio.pos.main.util.HelperCurrency;

/**
 * Order summary of the legacy (V1) till: the cart's items with quantity and price, then subtotal,
 * discount, tax and total, and a button to pay. Opened with the extra "action": "take" for a new
 * order, "void" for a past order loaded into the cart to be voided.
 */
public class OrderSummaryActivity extends AppCompatActivity {

    /**
     * Null when the extra is absent; the button label compares with "void".equals, so null gives
     * the pay label, and pay() forwards the value unchanged.
     */
    private String action;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        action = getIntent().getStringExtra("action");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ScrollView scroll = new ScrollView(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        scroll.addView(content);
        // Height 0 with weight 1 lets the scroll view take all the height the toolbar and button
        // leave, which keeps the button at the bottom however many rows there are.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        Button pay = new Button(this);
        pay.setText("void".equals(action) ? "Void" : "Bayar");
        pay.setOnClickListener(v -> pay());
        root.addView(pay, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        setSupportActionBar(toolbar);
        // The title and up arrow are set only when an action bar exists; a tap on the arrow
        // reaches onSupportNavigateUp.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Ringkasan Pesanan");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Each line's amount is unit price times quantity, so 12500 at quantity 2 shows the
        // formatted 25000.
        for (BeanCartItem item : ControllerCart.getCartItemList()) {
            addRow(content, item.getTitle() + " x " + formatQty(item.getQty()),
                    HelperCurrency.format(this, item.getPrice() * item.getQty()));
        }
        addRow(content, "Subtotal", HelperCurrency.format(this, ControllerCart.getSubtotalPrice()));
        addRow(content, "Diskon", HelperCurrency.format(this, ControllerCart.getDiscountTotal()));
        addRow(content, "Pajak", HelperCurrency.format(this, ControllerCart.getTotalTax(this)));
        addRow(content, "Total", HelperCurrency.format(this, ControllerCart.getTotalPrice(this)));
    }

    /**
     * Whole quantities drop the decimal part and fractional ones keep it: 2.0 shows as "2", 1.5 as
     * "1.5".
     */
    private static String formatQty(double qty) {
        return qty == Math.floor(qty) ? String.valueOf((long) qty) : String.valueOf(qty);
    }

    private void addRow(LinearLayout parent, String label, String value) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView labelView = new TextView(this);
        labelView.setText(label);
        // Width 0 with weight 1 gives the label all the spare width, which pushes the amount to
        // the right edge.
        row.addView(labelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView valueView = new TextView(this);
        valueView.setGravity(Gravity.END);
        valueView.setText(value);
        row.addView(valueView);
        parent.addView(row);
    }

    /**
     * Goes on to the payment of the cart.
     */
    private void pay() {
        // With an empty cart only a toast is shown and the screen stays open.
        if (ControllerCart.isEmpty()) {
            Toast.makeText(this, "Silakan pilih produk lebih dulu", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, PayOrderActivity.class);
        intent.putExtra("action", action);
        startActivity(intent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts exactly like Back.
        onBackPressed();
        return true;
    }
}
