/*
 * A settings screen with three switches, each saving a cash-reconciliation option through
 * HelperSetting as soon as it changes. The activation switch also shows or hides llActivatedKas,
 * both on creation from the stored value and on every toggle. Each switch is set from storage
 * before its listener is attached, so the initial state does not trigger a write. The other two
 * switches save their values independently of the activation switch.
 */
package com.quarerio.pos.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;

public class KelolaKasFragment extends Fragment {
    private LinearLayout llActivatedKas;
    private SwitchCompat scActivateKas;
    private SwitchCompat scRekapKasSaldo;
    private SwitchCompat scCetakRekapKas;

    @Override
    public void onAttach(Context context) {
        HelperLog.d("onAttach 1");
        super.onAttach(context);
        HelperLog.d("onAttach 1");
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
        View rowView = inflater.inflate(R.layout.fragment_kelola_kas, container, false);
        llActivatedKas = rowView.findViewById(R.id.llActivatedKas);
        scCetakRekapKas = rowView.findViewById(R.id.scCetakRekapKas);
        scActivateKas = rowView.findViewById(R.id.scActivateKas);
        scRekapKasSaldo = rowView.findViewById(R.id.scRekapKasSaldo);

        // Visibility follows the stored value before any listener exists, so the screen opens in
        // the saved state.
        showHideReconcileBalance(HelperSetting.getActivateReconcileBalanceEnabled(getActivity()));

        // setChecked comes before the listener is attached, so restoring the saved state does not
        // trigger a save.
        scActivateKas.setChecked(HelperSetting.getActivateReconcileBalanceEnabled(getActivity()));
        scActivateKas.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                HelperSetting.setActivateReconcileBalanceEnabled(getActivity(), isChecked);
                // The value is saved first, then the dependent section is shown or hidden to
                // match.
                showHideReconcileBalance(isChecked);

            }
        });

        scRekapKasSaldo.setChecked(HelperSetting.getReconcileBalanceRecordedEnabled(getActivity()));
        scRekapKasSaldo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved even while the activation switch is off; the stored value survives the
                // section being hidden.
                HelperSetting.setReconcileBalanceRecordedEnabled(getActivity(), isChecked);
            }
        });

        scCetakRekapKas.setChecked(HelperSetting.getReconcilePrintEnabled(getActivity()));
        scCetakRekapKas.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                HelperSetting.setReconcilePrintEnabled(getActivity(), isChecked);
            }
        });

        return rowView;
    }

    @Override
    public void onResume(){
        HelperLog.d("onResume");
        super.onResume();
    }

    private void showHideReconcileBalance(boolean isShow){
        // GONE removes the section from layout entirely rather than leaving blank space.
        llActivatedKas.setVisibility((isShow) ? LinearLayout.VISIBLE : LinearLayout.GONE);
    }
}
