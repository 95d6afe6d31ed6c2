/*
 * Shows the net total of card orders awaiting settlement and starts a settlement through
 * KartukuActivity. setupReconcile splits the amounts from getSettlementOrderKartuku into sales and
 * voids, keeps both in fields and displays sales minus voids. A click on llSettlement sends a
 * settlement request together with that net total. onActivityResult handles the reply: return code
 * "00" marks all orders settled and recomputes the total. Any other code shows a toast whose text
 * depends on whether the IP title setting is blank.
 */
package com.quarerio.pos.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.mpos.kartuku.KartukuActivity;
import com.quarerio.pos.mpos.kartuku.utils.KartukuRequest;

import java.util.HashMap;
import java.util.List;

public class KartukuManagementFragment extends Fragment implements View.OnClickListener {
    /**
     * Sum of voided card amounts, stored as a positive number; onClick subtracts it from
     * salesAmount.
     */
    private long voidAmount;
    private long salesAmount;

    private ControllerOrder controllerOrder;
    private TextView tvTotal;

    private void setupReconcile(View rowView) {
        controllerOrder = new ControllerOrder(getContext());
        List<ModelOrder> modelOrderList = controllerOrder.getSettlementOrderKartuku();

        long sales = 0;
        voidAmount = 0;

        for (ModelOrder order : modelOrderList) {
            // Only orders with status 'v' and a negative card value count as voids. Every other
            // order, including a voided one with a non-negative card value, adds its rounded card
            // value to sales. Example: cards 10000, 5000.4 and a voided -2000 give sales 15000,
            // void 2000 and a displayed total of 13000.
            if ((order.getStatus() == 'v') && (order.getCard() < 0)) {
                // The value is negated before rounding, and Math.round rounds halves upward: -2.5
                // negated is 2.5, which rounds to 3, whereas rounding -2.5 directly gives -2.
                voidAmount += Math.round((order.getCard() * -1));
            } else {
                sales += Math.round(order.getCard());
            }
        }
        salesAmount = sales;
        // Looked up in the passed view, so this works both for the freshly inflated view and for
        // getView() after a settlement.
        TextView tvTotal = rowView.findViewById(R.id.tvTotal);
        tvTotal.setText(HelperCurrency.format(getContext(), sales - voidAmount));
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful returns from the settlement request are handled; cancelled or other
        // requests are ignored.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == KartukuRequest.REQUEST_KARTUKU)) {
            HashMap<String, String> kartukuObject = (HashMap<String, String>) data.getSerializableExtra("KARTUKU");
            String returnCode = kartukuObject.get("RETURN_CODE");
            // Orders are marked settled only on "00". The total is then rebuilt from the
            // now-settled list.
            if (returnCode.equals("00")) {
                // Toasts are skipped while the activity is finishing.
                if (!getActivity().isFinishing())
                    Toast.makeText(getContext(), R.string.label_settlement_success, Toast.LENGTH_SHORT).show();
                controllerOrder.settlementAllOrderKartuku();
                setupReconcile(getView());
            } else {
                if (!getActivity().isFinishing()) {
                    // A blank IP title shows the IP-address error instead of the generic
                    // settlement failure.
                    if (HelperSetting.getKartukuIpTitle(getContext()).trim().length() != 0) {
                        Toast.makeText(getContext(), R.string.label_failed_settlement_kartuku, Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(getContext(), R.string.label_kartuku_error_ip_address, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llSettlement:
                String request = KartukuRequest.createSettlementRequest(getContext());
                Intent i = new Intent(getContext(), KartukuActivity.class);
                i.putExtra("KARTUKU", request);
                // The net amount is passed as a long, computed from the fields set by the last
                // setupReconcile.
                i.putExtra("EXTRA_TOTAL", salesAmount - voidAmount);
                startActivityForResult(i, KartukuRequest.REQUEST_KARTUKU);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rowView = inflater.inflate(R.layout.fragment_kartuku_management, null);

        tvTotal = rowView.findViewById(R.id.tvTotal);
        LinearLayout llSettlement = rowView.findViewById(R.id.llSettlement);
        llSettlement.setOnClickListener(this);

        // Runs before the view is returned, so the total and both amount fields are ready before
        // any click.
        setupReconcile(rowView);

        return rowView;
    }
}
