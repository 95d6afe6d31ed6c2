/*
 * Device step of the auth flow: inflates the device layout and gets a DeviceViewModel scoped to
 * this fragment, built with the host activity's application.
 */
package com.quarerio.pos.main.ui.auth.device;

import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XFragmentDeviceBinding;
import com.quarerio.pos.main.ui.BaseFragmentViewModel;

public class DeviceFragment extends BaseFragmentViewModel<XFragmentDeviceBinding, DeviceViewModel> {

    //constant
    private static final String TAG = DeviceFragment.class.getSimpleName();


    @Override
    public DeviceViewModel getViewModel() {
        // Needs an attached activity, because getBaseActivity supplies the application for the
        // factory.
        return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(DeviceViewModel.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_fragment_device;
    }
}
