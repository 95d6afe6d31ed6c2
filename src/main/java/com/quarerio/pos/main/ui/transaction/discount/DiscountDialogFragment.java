/*
 * Shows a full-screen dialog where a transaction-wide discount is entered, either typed as a
 * nominal or percent value or picked from the locally stored special promos. The dialog shares the
 * activity-scoped TransactionViewModel and HomeCartViewModel with the rest of the transaction
 * screen. When its view is created, it reads the current discount value and unit from them, and on
 * save it writes the result back to them. Saving runs a fixed sequence: a customer-type check for
 * restricted promos, parsing, capping to the subtotal, cart validation, then either applying the
 * promo or storing the manual discount, followed by a promo redeem check and dismissal.
 */
package com.quarerio.pos.main.ui.transaction.discount;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XDialogFragmentDiscountBinding;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.main.ui.BaseDialogFragmentViewModel;
import com.quarerio.pos.main.ui.transaction.BaseTransactionViewModel;
import com.quarerio.pos.main.ui.transaction.TransactionViewModel;
import com.quarerio.pos.main.ui.transaction.home.AddDiscountDialogView;
import com.quarerio.pos.main.ui.transaction.home.cart.HomeCartViewModel;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerPromoV2;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.model.promo.PromoCustomerTypeData;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Binds the discount layout to a DiscountViewModel taken from the activity scope. The two extra
 * view models are fetched in onCreate so they exist before onViewCreated wires listeners that use
 * them.
 */
public class DiscountDialogFragment extends BaseDialogFragmentViewModel<XDialogFragmentDiscountBinding, DiscountViewModel> {

    private static final String TAG = DiscountDialogFragment.class.getSimpleName();

    /**
     * Activity-scoped, so the discount written here lives in the same instance that the rest of
     * the transaction screen holds.
     */
    private TransactionViewModel transactionViewModel;
    private HomeCartViewModel homeCartViewModel;


    @Override
    public int getLayoutId() {
        return R.layout.x_dialog_fragment_discount;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must run before onViewCreated, whose listeners and initial values read both
        // transactionViewModel and homeCartViewModel.
        initExtraViewModel();

    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {

        // getDialog returns null when the fragment is not shown as a dialog, so the window tweak
        // is skipped then. Pan mode shifts the content so the focused input stays above the
        // keyboard without resizing the full-screen layout.
        if (getDialog() != null) {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        super.onViewCreated(view, savedInstanceState);

        getViewDataBinding().setIsTab(getResources().getBoolean(R.bool.is_tablet));

        getViewDataBinding().view.setRecyclerListener(new RecyclerListener() {
            @Override
            public void onItemClick(Object object) {

                // Any tap on a promo row first clears the special promo on the transaction,
                // whatever object was clicked.
                transactionViewModel.deletePromoSpecial();

                if (object instanceof ModelPromoV2) {
                }
            }

            @Override
            public void notifyData(int quantity) {

            }

            @Override
            public ArrayList<String> getResultBefore() {
                return null;
            }

            @Override
            public void showDialogError() {

            }
        });

        getViewDataBinding().view.setListener(new AddDiscountDialogView.CallbackAddDiscount() {
            @Override
            public void onDiscountSaveClicked(View v, String discountNominal, ModelCartV2.DiscountUnit discountUnit, ModelPromoV2 promo) {

                // Only promos restricted to customer types go through this check; other promos and
                // manual discounts go straight to nominal validation.
                if (promo != null && promo.isAppliedToCustomerType()) {

                    ModelCustomer modelCustomer = ((BaseTransactionViewModel) getViewModel()).modelCustomer.getValue();
                    boolean hasCustomer = modelCustomer != null;

                    String customerTypeId = null;
                    if (hasCustomer) {
                        customerTypeId = modelCustomer.getCustomerTypeId();
                    }

                    // Stays false unless a selected customer with a non-empty uuid has a type id
                    // equal to one of the promo's listed ids. Objects.equals also counts two null
                    // ids as a match.
                    boolean isCustomerCompatible = false;

                    if (modelCustomer != null && !TextUtils.isEmpty(modelCustomer.getUuid()) &&
                            promo.getPromoCustomerType() != null) {

                        ArrayList<PromoCustomerTypeData> promoCustomerTypeData =
                                promo.getPromoCustomerType().getData();

                        if (promoCustomerTypeData != null && !promoCustomerTypeData.isEmpty()) {

                            for (PromoCustomerTypeData dataPromoCT : promoCustomerTypeData) {

                                if (Objects.equals(dataPromoCT.getMId(), customerTypeId)) {
                                    isCustomerCompatible = true;
                                    break;
                                }
                            }
                        }
                    }

                    // The message depends on whether a customer is selected at all: without one it
                    // asks to add a customer, with one it says the promo does not apply to that
                    // customer. Returning leaves the dialog open.
                    if (!isCustomerCompatible) {

                        String promoName = promo.getMTitle();
                        if (TextUtils.isEmpty(promoName)) {
                            // Fallback wording used when the promo has no title.
                            promoName = "Diskon ini";
                        }

                        String messageError = promoName + " membutuhkan Pelanggan, Harap tambahkan pelanggan terlebih dahulu!";
                        if (hasCustomer) {
                            messageError = promoName + " tidak berlaku pada pelanggan yang Anda pilih!";
                        }

                        new AlertDialog.Builder(v.getContext())
                                .setTitle(R.string.attention)
                                .setMessage(messageError)
                                .setPositiveButton(R.string.ok, null)
                                .show();

                        return;
                    }
                }


                //Nominal validate
                double discountPrice = 0.0;
                // Text that does not parse as a number leaves discountPrice at 0.0 and the save
                // continues with that value.
                try {
                    discountPrice = Double.parseDouble(discountNominal);
                } catch (NumberFormatException exception) {
                }

                if (promo != null) {

                    Double subtotalPrice = ((BaseTransactionViewModel) getViewModel()).transaction.subtotalPrice.getValue();

                    // For promos the value is capped at the transaction subtotal. For example, a
                    // promo value of 75000 on a subtotal of 50000 becomes 50000. Manual discounts
                    // are not capped here and depend only on validateCartDiscount below.
                    if (subtotalPrice != null && subtotalPrice < discountPrice) {

                        discountPrice = subtotalPrice; // set to maksimal subtotal
                    }
                }

                //check apakah total diskon lebih dari total harga?
                if (!homeCartViewModel.validateCartDiscount(discountPrice, discountUnit)
                        && !getBaseActivity().isFinishing()) {

                    // The alert text is chosen by unit, a percent message or a rupiah message. The
                    // discount is not saved in this case.
                    new AlertDialog.Builder(v.getContext())
                            .setTitle(R.string.attention)
                            .setMessage(
                                    discountUnit == ModelCartV2.DiscountUnit.PERCENT ?
                                            R.string.diskon_persen_invalid : R.string.diskon_rp_transaksi_invalid
                            )
                            .setPositiveButton(R.string.ok, null)
                            .show();

                    return;
                }

                // Exactly one of the two is written per save: a promo goes to the cart view model,
                // while a manual value is stored with its unit on the transaction view model.
                if (promo != null) {

                    homeCartViewModel.applySpecialPromo(promo);
                } else {

                    //save diskon manual ke cart
                    transactionViewModel.setManualCartDiscount(discountPrice, discountUnit);
                }

                // Called after either branch and before dismiss, so it sees the promo or manual
                // discount just written.
                homeCartViewModel.doCheckRedeemOrUnredeemPromoTransaction();

                dismiss();
            }

            @Override
            public void onUnitPercentClicked(View v) {
                // Switching unit flips which toggle is selected and changes the input length
                // limit: 5 for percent and 9 for rupiah.
                getViewDataBinding().view.setDiscCashSelected(false);
                getViewDataBinding().view.setDiscPercentSelected(true);
                getViewDataBinding().view.setTextLengthByType(5);
            }

            @Override
            public void onUnitRupiahClicked(View v) {
                getViewDataBinding().view.setDiscCashSelected(true);
                getViewDataBinding().view.setDiscPercentSelected(false);
                getViewDataBinding().view.setTextLengthByType(9);
            }

            @Override
            public void onDiscountCancelClicked(View v) {

                dismiss();

            }
        });

        //init discount value
        double prevDiscount = transactionViewModel.getCurrentTransactionDiscount();
        // A stored discount of zero leaves the input empty. Any other value is formatted with
        // HelperCurrency.handleZeroDecimal before being shown.
        if (prevDiscount != 0L) {
            String prevDiscStr = HelperCurrency.handleZeroDecimal(prevDiscount);
            getViewDataBinding().view.setDiscountValue(prevDiscStr);
        }

        //init discount unit
        if (homeCartViewModel.discountUnit.getValue() == ModelCartV2.DiscountUnit.RUPIAH) {
            // performClick runs onUnitRupiahClicked or onUnitPercentClicked, which needs the
            // listener set above, so the toggles and length limit match the stored unit. Any value
            // other than RUPIAH, including null, selects percent.
            getViewDataBinding().view.ctvRupiah.performClick();
        } else {
            getViewDataBinding().view.ctvPercent.performClick();
        }

        //get promo list here ...
        ControllerPromoV2 controllerPromo = new ControllerPromoV2(getContext());
        // The controller stays open only for the promo queries. The current transaction promo is
        // passed along with the list, and the list section is hidden when there are no active
        // special promos.
        controllerPromo.open();

        // Ambil data promo dari lokal

        if (controllerPromo.getActivePromosSpecial().size() > 0) {
            getViewDataBinding().view.setList(controllerPromo.getActivePromosSpecial(),transactionViewModel.getPromo());
            getViewDataBinding().view.setVisibilityListPromoSpecial(View.VISIBLE);
        } else {
            getViewDataBinding().view.setVisibilityListPromoSpecial(View.GONE);
        }

        controllerPromo.close();
    }

    @Override
    public DiscountViewModel getViewModel() {
        // The provider is tied to the activity's store, so repeated calls return the same
        // DiscountViewModel instance for that activity.
        return new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(DiscountViewModel.class);
    }


    @NonNull
    public static DiscountDialogFragment newInstance() {
        return new DiscountDialogFragment();
    }

    /**
     * Both instances come from the activity's store, so they are the same objects that other
     * fragments of that activity get.
     */
    private void initExtraViewModel() {

        transactionViewModel = new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(TransactionViewModel.class);

        homeCartViewModel = new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(HomeCartViewModel.class);

    }


}
