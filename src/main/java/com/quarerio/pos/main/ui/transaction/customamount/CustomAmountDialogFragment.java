/*
 * Runs a full-screen dialog where the cashier enters a custom amount on a calculator and adds it
 * to the cart as one item. onCreate stores the add-note flag in the activity-scoped
 * CustomAmountViewModel and obtains the shared HomeCartViewModel. onViewCreated connects the
 * calculator to the amount field, and the calculator's results reach the view model's currentPrice
 * through its listener. When save is tapped, the view model emits a cart item, which this dialog
 * hands to HomeCartViewModel.add before dismissing itself. The cart's earlier custom amount and
 * note flow back into the amount field and the view model's note.
 */
package com.quarerio.pos.main.ui.transaction.customamount;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.databinding.XDialogFragmentCustomAmountBinding;
import com.quarerio.pos.main.ui.BaseDialogFragmentViewModel;
import com.quarerio.pos.main.ui.transaction.home.cart.HomeCartViewModel;
import com.quarerio.pos.model.ModelProduct;

public class CustomAmountDialogFragment extends BaseDialogFragmentViewModel<XDialogFragmentCustomAmountBinding, CustomAmountViewModel> {

    private static final String TAG = CustomAmountDialogFragment.class.getSimpleName();

    private static final String ARG_ADD_NOTE = "ARG_ADD_NOTE";

    private HomeCartViewModel homeCartViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.x_dialog_fragment_custom_amount;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    private void initExtraViewModel() {
        // Scoped to the activity rather than the dialog, so the cart screen and this dialog share
        // one HomeCartViewModel instance.
        homeCartViewModel = new ViewModelProvider(getBaseActivity(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(HomeCartViewModel.class);
    }

    @Override
    public CustomAmountViewModel getViewModel() {
        // Because the provider is keyed on the activity, every call returns the same instance for
        // as long as the activity lives, so the view model's values outlast a single dialog.
        return new ViewModelProvider(getBaseActivity(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(CustomAmountViewModel.class);
    }

    private void initObserver() {
        // Only a failed load (null product) is acted on, with an error toast; a loaded product
        // needs no UI change here.
        getViewModel().customAmount.observe(getViewLifecycleOwner(), modelProduct -> {
            if (modelProduct == null) {
                showToastShort(getString(R.string.x_error_load_data));
            }
        });

        getViewModel().addItemToCartEvent.observe(getViewLifecycleOwner(), beanCartItem -> {
            if (beanCartItem == null) {
                return;
            }
            // The item goes to the shared cart first; only then is the dialog closed with dismiss,
            // as opposed to the cancel used by the close event below.
            homeCartViewModel.add(beanCartItem);
            getDialog().dismiss();
        });

        getViewModel().eClose.observe(getViewLifecycleOwner(), unused -> getDialog().cancel());

        homeCartViewModel.getTotalPriceCustomAmount().observe(getViewLifecycleOwner(), totalPriceCustomAmount -> {
            if (totalPriceCustomAmount == null) {
                return;
            }
            // longValue drops any fraction, so a stored 12500.75 appears in the field as "12500".
            getViewDataBinding().etAmount.setText(String.valueOf(totalPriceCustomAmount.longValue()));
            // Moves the cursor to the end so further calculator input appends to the restored
            // amount instead of inserting before it.
            getViewDataBinding().etAmount.setSelection(getViewDataBinding().etAmount.getText().length());
        });

        homeCartViewModel.getCustomAmountNote().observe(getViewLifecycleOwner(), customAmountNote -> {
            if (customAmountNote == null) {
                return;
            }
            // Copies the cart's saved note into the view model, where save reads it back onto the
            // product.
            getViewModel().note.postValue(customAmountNote);
        });
    }

    @NonNull
    public static CustomAmountDialogFragment newInstance(boolean isAddNote) {
        CustomAmountDialogFragment fragment = new CustomAmountDialogFragment();
        Bundle extras = new Bundle();
        extras.putBoolean(ARG_ADD_NOTE, isAddNote);
        fragment.setArguments(extras);
        return fragment;
    }

    private void setFullScreenDialogMobile() {
        // Tablets keep the size set by the layout; only on phones are both percent constraints set
        // to 1.0 so the container fills the screen.
        if (isTab()) {
            return;
        }
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) getViewDataBinding().clCustomAmountDialog.getLayoutParams();
        params.matchConstraintPercentHeight = 1.0f;
        params.matchConstraintPercentWidth = 1.0f;
        getViewDataBinding().clCustomAmountDialog.setLayoutParams(params);
    }

    // The calculator writes its input straight into the amount field's input connection
    private void setupCalculatorView() {
        final InputConnection inputConnection = getViewDataBinding().etAmount.onCreateInputConnection(new EditorInfo());
        // The calculator gets the amount field's input connection, so its keys edit the field's
        // text directly.
        getViewDataBinding().calculatorview.setConnection(inputConnection, 0L);
        // Each call builds a new listener, but all of them write into the same currentPrice.
        getViewDataBinding().calculatorview.setCalculatorListener(getViewModel().getCalculatorListener());
    }

    private void setupUI() {
        setupCalculatorView();
        setFullScreenDialogMobile();
    }

    private void onNewArgument(@Nullable Bundle arguments) {
        if (arguments == null) {
            return;
        }
        // A missing key reads as false, so no note is added unless the caller asked for it.
        getViewModel().setAddNote(arguments.getBoolean(ARG_ADD_NOTE));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onNewArgument(getArguments());
        // Must run in onCreate because initObserver, called later from onViewCreated, uses
        // homeCartViewModel.
        initExtraViewModel();
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreen(TAG);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupUI();
        initObserver();
    }
}
