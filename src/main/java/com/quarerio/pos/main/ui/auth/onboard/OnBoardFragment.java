package com.quarerio.pos.main.ui.auth.onboard;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XFragmentOnboardBinding;
import com.quarerio.pos.main.ui.BaseFragmentViewModel;

/**
 * Shows the onboarding pager and its decorative clouds. onViewCreated first wires observers to the
 * view model's events, then starts the cloud animations. Page requests from the view model scroll
 * the pager, and sign-in or sign-up events navigate to login or register. The middle cloud
 * animates at once, the bottom cloud appears after 3500 ms, and at 6000 ms the middle cloud is
 * made visible and the top cloud is animated.
 */
public class OnBoardFragment extends BaseFragmentViewModel<XFragmentOnboardBinding, OnBoardViewModel> {


    @NonNull
    public static OnBoardFragment newInstance() {
        return new OnBoardFragment();
    }

    private void setAnimationCloud() {
        Handler mHandlerTop = new Handler(Looper.getMainLooper());
        // The delayed task can run after the fragment has left its activity, so a null activity
        // ends it before any binding is touched.
        mHandlerTop.postDelayed(() -> {
            if (getActivity() == null) return;
            getActivity().runOnUiThread(() -> {
                getViewDataBinding().ivCloudMid.setVisibility(View.VISIBLE);
                Animation layAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.cloud_anim);

                getViewDataBinding().ivCloudTop.setAnimation(layAnim);
            });
        }, 6000);

        Animation layAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.cloud_anim);
        getViewDataBinding().ivCloudMid.setAnimation(layAnim);

        Handler mHandlerBottom = new Handler(Looper.getMainLooper());
        mHandlerBottom.postDelayed(() -> {
            if (getActivity() == null) return;
            getActivity().runOnUiThread(() -> {
                getViewDataBinding().ivCloudBottom.setVisibility(View.VISIBLE);
                Animation layAnimBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.cloud_anim);

                getViewDataBinding().ivCloudBottom.setAnimation(layAnimBottom);
            });
        }, 3500);

    }

    private void setListener() {
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed and
        // are added again on each onViewCreated.
        getViewModel().currentPageClicked.observe(getViewLifecycleOwner(), integer -> {
            if (integer == null) return;
            // Smooth-scrolls to the index the view model has already clamped to the valid page
            // range.
            getViewDataBinding().vpOnboard.setCurrentItem(integer, true);
        });

        getViewModel().eOpenLogin.observe(getViewLifecycleOwner(), unused -> {
            navigateToDestination(this, R.id.action_on_board_to_login);
        });

        getViewModel().eOpenRegister.observe(getViewLifecycleOwner(), unused -> {
            navigateToDestination(this, R.id.action_on_board_to_register);
        });
    }


    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are set before the animations start, so page events that arrive early are not
        // lost.
        setListener();
        setAnimationCloud();
    }

    @Override
    public OnBoardViewModel getViewModel() {
        // A new provider is built on each call, but the fragment's ViewModelStore returns one
        // shared OnBoardViewModel, so every call sees the same state.
        return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(OnBoardViewModel.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_fragment_onboard;
    }
}
