/*
 * Shows the subscription choice screen, which only inflates fragment_choose_subscribe and sets the
 * billing action bar title. Through its activity-scoped view model it shares BillingViewModel
 * state with the other billing fragments of the same activity.
 */
package com.quarerio.pos.newpos.activity.billing;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.FragmentChooseSubscribeBinding;
import com.quarerio.pos.newpos.BaseFragmentViewModel;

public class BillingChooseSubscribeFragment extends BaseFragmentViewModel<FragmentChooseSubscribeBinding, BillingViewModel> {
    private static final String TAG = BillingChooseSubscribeFragment.class.getSimpleName();

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupActionBarTitle(getString(R.string.label_billing));
        init();
        setListener();
    }

    /**
     * Builds a provider scoped to the hosting activity on each call, so every call returns the
     * same BillingViewModel that BillingChoosePlanFragment uses in that activity.
     */
    @Override
    public BillingViewModel getViewModel() {
        return new ViewModelProvider(getBaseActivity(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication()))
                .get(BillingViewModel.class);
    }

    private void init() {

    }

    @NonNull
    public static Fragment newInstance() {
        return new BillingChooseSubscribeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_choose_subscribe;
    }

    private void setListener() {

    }

    private void enterVoucherCode(String voucherCode) {
        getViewModel().setVoucherCode(voucherCode);
    }

}
