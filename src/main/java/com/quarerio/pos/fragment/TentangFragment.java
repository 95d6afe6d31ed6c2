/*
 * Shows the app's version name and the device IP address, and makes the support row open an email
 * app addressed to support. setFragmentData runs from onCreateView once the three views are bound,
 * so it must stay after the findViewById calls. If the package lookup fails, the version field is
 * left empty. If no app handles the email intent, an error dialog is shown instead.
 */
package com.quarerio.pos.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.manager.Dialogmanager;

import app.util.NetworkInfoHelper;

public class TentangFragment extends Fragment implements View.OnClickListener {
    private TextView tvVersionName;
    private LinearLayout llSupport;
    private TextView tvIpAddress;

    public TentangFragment() {
        // Required empty public constructor
    }

    private void setFragmentData() {
        String versionName = "";
        // The IP text comes from NetworkInfoHelper, and the version comes from this app's own
        // installed package info.
        String ipAddress = NetworkInfoHelper.getIpAddress();
        try {
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tvIpAddress.setText(ipAddress);
        tvVersionName.setText(versionName);
        llSupport.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        HelperLog.d("onAttach 1");
        super.onAttach(context);
        HelperLog.d("onAttach 1");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llSupport) {
            // ACTION_SENDTO with a mailto URI is handled only by email apps. When none is
            // installed, startActivity throws ActivityNotFoundException, which is caught so the
            // error dialog is shown instead of crashing.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:support@company.example"));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                new Dialogmanager().errorDialog(getString(R.string.dont_have_email_apps), getContext());
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        HelperLog.d("oncreate 1");
        super.onCreate(savedInstanceState);
        HelperLog.d("oncreate 2");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tentang, container, false);
        tvVersionName = (TextView)v.findViewById(R.id.tvVersionName);
        llSupport = (LinearLayout)v.findViewById(R.id.llSupport);
        tvIpAddress = (TextView)v.findViewById(R.id.tv_ip_address);
        setFragmentData();
        return v;
    }

    @Override
    public void onResume() {
        HelperLog.d("onResume");
        super.onResume();

    }


}
