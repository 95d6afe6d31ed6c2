/*
 * Shows the business information step of registration. It overrides the base class hooks to return
 * the business layout id and a NewRegisterViewModel, then sets the action bar title once the view
 * has been created.
 */
package com.quarerio.pos.newpos.register.bussines;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.FragmentNewRegisterBusinessBinding;
import com.quarerio.pos.newpos.BaseFragmentViewModel;
import com.quarerio.pos.newpos.register.NewRegisterViewModel;

public class NewRegisterBusinessFragment extends BaseFragmentViewModel<FragmentNewRegisterBusinessBinding, NewRegisterViewModel> {
    private static final String TAG = NewRegisterBusinessFragment.class.getSimpleName();

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupActionBarTitle(getString(R.string.label_business_info));
    }

    @Override
    public NewRegisterViewModel getViewModel() {
        // The owner is the host activity, so this returns the same NewRegisterViewModel instance
        // held by the other fragments of that activity. Values set on the account or OTP step stay
        // readable here.
        return new ViewModelProvider(getBaseActivity(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity()
                        .getApplication()))
                .get(NewRegisterViewModel.class);
    }

    @NonNull
    public static Fragment newInstance() {
        return new NewRegisterBusinessFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_register_business;
    }
}
