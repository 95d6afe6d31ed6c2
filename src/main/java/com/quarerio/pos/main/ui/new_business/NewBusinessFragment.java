/*
 * Dialog fragment that declares a layout id of 0, returns no view model and is not full screen.
 */
package com.quarerio.pos.main.ui.new_business;

import com.quarerio.pos.databinding.XActivityNewBusinessBinding;
import com.quarerio.pos.main.ui.BaseDialogFragmentViewModel;

public class NewBusinessFragment extends BaseDialogFragmentViewModel<XActivityNewBusinessBinding, NewBusinessViewModel> {

    @Override public int getLayoutId() { return 0; }

    @Override
    public NewBusinessViewModel getViewModel() {
        return null;
    }

    @Override public boolean isFullScreen() { return false; }
}
