/*
 * Dialog that compares the current and last outlet or device. newInstance stores a type ("outlet"
 * or "device") plus the current id and name as arguments. onCreate reads them back and passes them
 * to SessionInfoViewModel.showData.
 */
package com.quarerio.pos.main.ui.sessioninfo;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XDialogInfoSessionBinding;
import com.quarerio.pos.main.ui.BaseDialogFragmentViewModel;

public class SessionInfoDialogFragment extends BaseDialogFragmentViewModel<XDialogInfoSessionBinding, SessionInfoViewModel> {
    private static final String TAG = SessionInfoDialogFragment.class.getSimpleName();

    private static final String ARG_TYPE = "ARG_TYPE";
    private static final String ARG_CURRENT_ID = "ARG_CURRENT_ID";
    private static final String ARG_CURRENT_NAME = "ARG_CURRENT_NAME";

    @NonNull
    public static SessionInfoDialogFragment newInstance(@NonNull final String type, @Nullable final String currentId, @Nullable final String currentName) {
        SessionInfoDialogFragment fragment = new SessionInfoDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        args.putString(ARG_CURRENT_ID, currentId);
        args.putString(ARG_CURRENT_NAME, currentName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs in onCreate, before the view exists, because showData only posts LiveData
        // values, which observers receive with the latest value once they attach.
        onNewArgument(getArguments());
    }

    @Override
    public SessionInfoViewModel getViewModel() {
        // Scoped to the activity, so the posted values live in a view model that outlives this
        // dialog and is shared across that activity.
        return new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(SessionInfoViewModel.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_dialog_info_session;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    private void onNewArgument(@Nullable final Bundle bundle) {
        if (bundle == null) {
            return;
        }

        getViewModel().showData(bundle.getString(ARG_TYPE), bundle.getString(ARG_CURRENT_ID), bundle.getString(ARG_CURRENT_NAME));
    }
}
