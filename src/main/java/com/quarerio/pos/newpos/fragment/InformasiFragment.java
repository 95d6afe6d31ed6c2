/*
 * Shows account and device details (account tier, email, device name, IP address, app version and
 * RAM) and handles the logout and support-email actions. The billing record is read in onCreate
 * and must be loaded before bindData runs. bindData also needs every TextView field already bound,
 * and InformasiFragment_ binds them after the view is created and then calls bindData. Clicks on
 * the logout, support and version views reach the public handler methods here.
 */
package com.quarerio.pos.newpos.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quarerio.pos.R;
import com.quarerio.pos.fragment.Logout;
import com.quarerio.pos.helper.HelperDrawable;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoBillingV2;
import com.quarerio.pos.newpos.fragment.variant.BaseFragment;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.model.ModelBillingV2;
import com.quarerio.pos.newpos.utils.DeviceInfoUtils;
import com.quarerio.pos.newpos.utils.SubscriptionUtils;

import app.util.NetworkInfoHelper;

public class InformasiFragment extends BaseFragment {
    public TextView tvEmail;
    public TextView tvTipeAkun;
    public TextView tvNamaPerangkat;
    public TextView tvTotalPerbarui;
    public TextView tvVersionName;
    public TextView tvIpAddress;
    public TextView ramDeviceName;


    /**
     * Billing record loaded once in onCreate; when it is null the account type label keeps
     * whatever text the layout gives it.
     */
    private ModelBillingV2 billing;

    public void bindData() {
        setAkunValue();
    }

    private void setAkunValue() {
        // The type label comes from the tier when there is one, otherwise from the subscription
        // type; without billing or a subscription type the label is not touched. Example: tier
        // "pro" shows "PRO", unless the mild check returns true, which shows "MILD".
        if (billing != null && billing.getSubscriptionType() != null ) {
            if(billing.getTier() != null) {
                boolean isQuarerioMild = SubscriptionUtils.getInstance(requireActivity()).isQuarerioMild();
                tvTipeAkun.setText(isQuarerioMild ? "MILD" : billing.getTier().toUpperCase());
            }else {
                tvTipeAkun.setText(billing.getSubscriptionType().toUpperCase());
            }
        }
        tvEmail.setText(HelperSetting.getEmail(requireActivity()));
        tvNamaPerangkat.setText(HelperSetting.getDeviceName(requireActivity()));
        // Tablets take the 46sp dimension and other devices the 30dp one. The cast drops the
        // fraction of the pixel size, and the same value is passed as width and height so the
        // drawn background is a circle.
        int circle_size = (int) (getResources().getBoolean(R.bool.is_tablet) ? getResources().getDimension(R.dimen.size_view_46sp) : getResources().getDimension(R.dimen.size_view_30dp));
        HelperLog.d("[AkunFragment] circle_size " +circle_size);
        tvTotalPerbarui.setBackground(HelperDrawable.drawCircle(getContext(), circle_size, circle_size, getResources().getColor(R.color.material_white)));
        tvTotalPerbarui.setText("20");
        String fullIPAddress = NetworkInfoHelper.getIpAddress();
        String versionName = "";
        // If the package lookup fails, the version label shows an empty string.
        try {
            versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tvIpAddress.setText(fullIPAddress);
        tvVersionName.setText(versionName);

        setDeviceRam();
    }

    private void setDeviceRam() {
        try {
            long ramDevice = DeviceInfoUtils.getInstance(requireContext()).getRamDevice();
            ramDeviceName.setText(String.valueOf(ramDevice));
        } catch (Exception e) {

        }

    }


    public void onLogoutClicked() {
        Logout logout = new Logout(getActivity());
        logout.logout();
    }

    public void onCheckVersion() {
    }

    public void onSupportClicked() {
        // Expects an attached activity and does nothing while that activity is finishing.
        if (!getActivity().isFinishing()) {
            // ACTION_SENDTO with a mailto URI matches only email apps. When none is installed,
            // startActivity throws ActivityNotFoundException and an error dialog is shown instead.
            Intent Email = new Intent(Intent.ACTION_SENDTO);
            Email.setData(Uri.parse("mailto:support@shop.example"));
            try {
                startActivity(Email);
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
                Dialogmanager dialogmanager = new Dialogmanager();
                dialogmanager.errorDialog(getString(R.string.dont_have_email_apps), getContext());
            }
        }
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
        // Loaded here so that billing is set before the view is built and bindData reads it.
        DaoBillingV2 daoBillingV2 = new DaoBillingV2(getActivity());
        billing = daoBillingV2.getBilling();
        HelperLog.d("oncreate 2");
    }


    @Override
    public void onResume() {
        HelperLog.d("onResume");
        super.onResume();
    }
}
