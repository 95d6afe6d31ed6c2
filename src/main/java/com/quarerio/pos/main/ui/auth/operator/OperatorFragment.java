/*
 * Shows the operator list screen with a shimmer placeholder, on top of BaseFragmentViewModel,
 * which supplies the binding for x_fragment_operator and the view model from getViewModel. The
 * shimmer starts when the view is created and on every resume, and stops on pause. initView
 * attaches an item click listener to the operator RecyclerView.
 */
package com.quarerio.pos.main.ui.auth.operator;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XFragmentOperatorBinding;
import com.quarerio.pos.main.ui.BaseFragmentViewModel;
import com.quarerio.pos.util.ItemClickSupport;

public class OperatorFragment extends BaseFragmentViewModel<XFragmentOperatorBinding,
        OperatorViewModel> {

    private static final String TAG = OperatorFragment.class.getSimpleName();

    @Override
    public void onPause() {
        super.onPause();
        // Stopping on pause keeps the shimmer animation from running while the fragment is not in
        // the foreground.
        getViewDataBinding().shimmerViewContainer.stopShimmer();
    }

    @Override
    public void onResume() {
        super.onResume();
        getViewDataBinding().shimmerViewContainer.startShimmer();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();

        getViewDataBinding().shimmerViewContainer.startShimmer();
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_fragment_operator;
    }

    @Override
    public OperatorViewModel getViewModel() {
        // Each call builds a new provider, but get returns the same fragment-scoped
        // OperatorViewModel for the fragment's lifetime, created through the application-based
        // factory.
        return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory
                .getInstance(getBaseActivity().getApplication())).get(OperatorViewModel.class);
    }

    private void initView() {

        // Reads the RecyclerView from the binding, so it must run after the binding exists, as it
        // does from onViewCreated.
        ItemClickSupport.addTo(getViewDataBinding().operatorList)
                .setOnItemClickListener((recyclerView, position, v) -> {
                    // Item clicks are currently ignored.
                });
    }

    @NonNull
    public static Fragment newInstance() {
        // Plain factory; no argument bundle is set.
        return new OperatorFragment();
    }

    private void stopAndHideShimmerInThreeSeconds() {
        new Handler().postDelayed(() -> {
            getViewDataBinding().shimmerViewContainer.stopShimmer();
            getViewDataBinding().shimmerViewContainer.setVisibility(View.GONE);
        }, 3000);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
