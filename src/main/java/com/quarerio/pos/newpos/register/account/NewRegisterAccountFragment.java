/*
 * Shows the account step of registration. It overrides the base class hooks to give the account
 * layout id and a NewRegisterViewModel, and once the view exists it sets the action bar title from
 * a string resource.
 */
package com.quarerio.pos.newpos.register.account;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.FragmentNewRegisterAccountBinding;
import com.quarerio.pos.newpos.BaseFragmentViewModel;
import com.quarerio.pos.newpos.register.NewRegisterViewModel;

public class NewRegisterAccountFragment extends BaseFragmentViewModel<FragmentNewRegisterAccountBinding, NewRegisterViewModel> {
    private static final String TAG = NewRegisterAccountFragment.class.getSimpleName();

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupActionBarTitle(getString(R.string.label_regis));
    }

    @Override
    public NewRegisterViewModel getViewModel() {
        // The provider is scoped to the host activity, not this fragment. Any fragment in the same
        // activity that asks for NewRegisterViewModel this way gets the same instance, so entered
        // state outlives this fragment's view.
        return new ViewModelProvider(getBaseActivity(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity()
                        .getApplication()))
                .get(NewRegisterViewModel.class);
    }

    @NonNull
    public static Fragment newInstance() {
        return new NewRegisterAccountFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_register_account;
    }
}
