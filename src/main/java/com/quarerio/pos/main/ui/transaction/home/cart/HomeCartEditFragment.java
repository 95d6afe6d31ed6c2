/*
 * Hosts the cart editing screen as a fragment with a data-bound layout and the cart view model.
 * Its view model is fetched from a ViewModelProvider tied to the hosting activity, so it shares
 * one HomeCartViewModel instance with other screens in that activity. On creation it prepares
 * extra view models; once the view exists it sets up the UI and then the observers. Each time the
 * fragment resumes, it reports the screen under its TAG.
 */
package com.quarerio.pos.main.ui.transaction.home.cart;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XFragmentHomeCartBinding;
import com.quarerio.pos.main.ui.BaseFragmentViewModel;
import com.quarerio.pos.main.ui.transaction.TransactionViewModel;
import com.quarerio.pos.main.ui.transaction.home.HomeViewModel;
import com.quarerio.pos.main.viewmodel.OrderViewModel;

public class HomeCartEditFragment extends BaseFragmentViewModel<XFragmentHomeCartBinding, HomeCartViewModel> {

    /**
     * The class's simple name, also used as the screen name passed to trackScreen.
     */
    public final static String TAG = HomeCartEditFragment.class.getSimpleName();
    private HomeViewModel homeViewModel;
    private HomeCartAdapter homeCartAdapter;
    private OrderViewModel orderViewModel;
    private TransactionViewModel transactionViewModel;
    private AlertDialog alertDialog;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initExtraViewModel();

    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreen(TAG);
    }

    @Override
    public void onViewCreated(@NonNull final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupUI();
        initObserver();
    }

    @Override
    public HomeCartViewModel getViewModel() {
        // Scoped to the activity, so each call returns the same instance for as long as that
        // activity lives.
        return new ViewModelProvider(
                getBaseActivity(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())
        ).get(HomeCartViewModel.class);
    }

    private void initExtraViewModel() {
    }

    private void initObserver() {

    }

    private void setupCartItemList() {
    }

    private void setupUI() {
        setupCartItemList();
    }

    @NonNull
    public static Fragment newInstance() {
        return new HomeCartEditFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_fragment_home_cart_edit;
    }
}
