/*
 * Shows account details: the subscription type from the billing record loaded in onCreate, the
 * email and device name from stored settings, and a circular white badge. It does not find its own
 * views. The generated subclass AkunFragment_ assigns the public TextView fields and then calls
 * bindData. So setAkunValue needs onCreate to have run first, and the views must already be bound.
 * Logout is handed off to Logout with the host activity.
 */
package com.quarerio.pos.fragment;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerBilling;
import com.quarerio.pos.helper.HelperDrawable;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelBilling;

// Views are bound and click handlers wired by AkunFragment_.
public class AkunFragment extends Fragment {
    private ControllerBilling controllerBilling;
    private ModelBilling billing;
    private Context mContext;

    /**
     * Public so AkunFragment_ can assign these views in onViewChanged; they are null before
     * binding and after onDestroyView.
     */
    public TextView tvEmail;
    public TextView tvTipeAkun;
    public TextView tvNamaPerangkat;

    public TextView tvTotalPerbarui;

    private void setAkunValue() {
        // The type label stays unchanged when billing or its type is null; otherwise it is shown
        // in upper case.
        if (billing != null && billing.getSubscriptionType() != null)
            tvTipeAkun.setText(billing.getSubscriptionType().toUpperCase());
        tvEmail.setText(HelperSetting.getEmail(getActivity()));
        tvNamaPerangkat.setText(HelperSetting.getDeviceName(getActivity()));

        int circle_size;
        // The badge size comes from a resource chosen by the is_tablet flag. The same value is
        // used for width and height so drawCircle yields a circle.
        if (getResources().getBoolean(R.bool.is_tablet))
            circle_size = (int) getResources().getDimension(R.dimen.size_view_46sp);
        else
            circle_size = (int) getResources().getDimension(R.dimen.size_view_30dp);

        HelperLog.d("[AkunFragment] circle_size " + circle_size);

        tvTotalPerbarui.setBackground(HelperDrawable.drawCircle(getContext(), circle_size, circle_size, getResources().getColor(R.color.material_white)));
        tvTotalPerbarui.setText("20");
    }

    @Override
    public void onAttach(Context context) {
        HelperLog.d("onAttach 1");
        super.onAttach(context);
        HelperLog.d("onAttach 2");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        HelperLog.d("oncreate 1");
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        mContext = activity;
        controllerBilling = new ControllerBilling(activity);
        // Billing is read once at creation, so setAkunValue shows this snapshot until the fragment
        // is created again.
        billing = controllerBilling.getBilling();
        HelperLog.d("oncreate 2");
    }

    @Override
    public void onResume(){
        HelperLog.d("onResume");
        super.onResume();
    }

    /**
     * Called by AkunFragment_ right after the views are bound; calling it earlier would
     * dereference null views.
     */
    public void bindData() {
        setAkunValue();
    }

    public void onLogoutClicked() {
        new Logout(getActivity()).logout();
    }
}
