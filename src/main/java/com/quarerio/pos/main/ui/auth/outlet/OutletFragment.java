/*
 * Shows the outlet selection screen. On view creation it sets up the toolbar with an up button,
 * starts a shimmer placeholder and schedules loadProcess on a main-thread Handler. After 2000 ms
 * the shimmer is stopped and hidden, and displayDummyData attaches an OutletAdapter over the names
 * from OutletViewModel. onDestroyView clears the handler so that the delayed step cannot run after
 * the view is gone.
 */
package com.quarerio.pos.main.ui.auth.outlet;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XFragmentOutletBinding;
import com.quarerio.pos.main.ui.BaseFragmentViewModel;

public class OutletFragment extends BaseFragmentViewModel<XFragmentOutletBinding, OutletViewModel> {

    private static final String TAG = OutletFragment.class.getSimpleName();

    private OutletAdapter adapter;
    private NavController navController;
    /**
     * Each fragment has its own handler, so onDestroyView cancels only the callbacks this fragment
     * posted.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private void displayDummyData() {
        // Each run builds a new adapter and layout manager, reading the outlet list from the
        // fragment-scoped view model.
        adapter = new OutletAdapter(getViewModel().getOutlets());
        getViewDataBinding().rvOutlets.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip a full
        // relayout on item changes.
        getViewDataBinding().rvOutlets.setHasFixedSize(true);
        getViewDataBinding().rvOutlets.setAdapter(adapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        getViewDataBinding().shimmerViewContainer.stopShimmer();
    }

    @Override
    public void onResume() {
        super.onResume();
        getViewDataBinding().shimmerViewContainer.startShimmer();
    }

    @Override
    public void onDestroyView() {
        // Runs before the view is torn down, because the pending runnable reads
        // getViewDataBinding() and would otherwise reach it after the view is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupActionBar(getViewDataBinding().toolbar);
        setupActionBarUpEnable(true);
        getViewDataBinding().shimmerViewContainer.startShimmer();
        loadProcess();
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_fragment_outlet;
    }

    @Override
    public OutletViewModel getViewModel() {
        return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory
                .getInstance(getBaseActivity().getApplication())).get(OutletViewModel.class);
    }

    private void loadProcess() {
        // Posts to the main thread's looper. It runs 2000 ms later, then
        // hides the container and attaches the adapter.
        handler.postDelayed(() -> {
            getViewDataBinding().shimmerViewContainer.stopShimmer();
            getViewDataBinding().shimmerViewContainer.setVisibility(View.GONE);
            displayDummyData();
        }, 2000);
    }

    @NonNull
    public static Fragment newInstance() {
        return new OutletFragment();
    }

}
