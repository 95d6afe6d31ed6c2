/*
 * Splash screen that waits for its view model to fire one of three navigation events and then
 * moves to the matching destination. Observers are registered in onViewCreated against the view
 * lifecycle, and the view model's timer starts in onStart, so the observers already exist when the
 * delayed event arrives. Unlike the register screens, the view model here is scoped to this
 * fragment rather than to the activity.
 */
package com.quarerio.pos.main.ui.auth.splash;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XFragmentSplashBinding;
import com.quarerio.pos.main.ui.BaseFragmentViewModel;

public class SplashFragment extends BaseFragmentViewModel<XFragmentSplashBinding, SplashViewModel> {

    private static final String TAG = SplashFragment.class.getSimpleName();

    private void setListener() {
        // Each event carries no data and only its arrival matters; observing through
        // getViewLifecycleOwner removes the observer when the view is destroyed.
        getViewModel().eOpenOnBoard.observe(getViewLifecycleOwner(), unused
                -> navigateToDestination(this, R.id.action_splash_to_on_board));

        getViewModel().eOpenOutlet.observe(getViewLifecycleOwner(), unused
                -> navigateToDestination(this, R.id.action_splash_to_outlet));

        getViewModel().eOpenOperator.observe(getViewLifecycleOwner(), unused
                -> navigateToDestination(this, R.id.action_splash_to_operator));
    }

    @Override
    public void onStart() {
        super.onStart();

        getViewModel().start();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setListener();
    }

    @Override
    public SplashViewModel getViewModel() {
        return new ViewModelProvider(this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication()))
                .get(SplashViewModel.class);
    }

    @NonNull
    public static Fragment newInstance() {
        return new SplashFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_fragment_splash;
    }
}
