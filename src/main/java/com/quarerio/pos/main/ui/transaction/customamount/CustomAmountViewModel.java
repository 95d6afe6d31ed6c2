/*
 * Loads the outlet's custom-amount product, tracks the calculator's current price and the note,
 * and on save turns them into a CUSTOM_AMOUNT cart item. The constructor starts the load at once;
 * a missing outlet id, or a successful load that returns no product, fires eClose so the dialog
 * closes. currentPrice is fed by CalculatorResultListener and can be shown formatted as currency.
 * On save, the product is read from shared preferences, takes on the price and note, and is
 * wrapped in a BeanCartItem. That item is then posted on addItemToCartEvent for the dialog to add
 * to the cart.
 */
package com.quarerio.pos.main.ui.transaction.customamount;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.main.data.model.Transaction;
import com.quarerio.pos.main.data.repository.DataRepository;
import com.quarerio.pos.main.data.repository.ProductRepository;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.newpos.customview.CalculatorView;
import com.quarerio.pos.newpos.SingleLiveEvent;
import com.quarerio.pos.main.util.livedata.vo.Resource;
import com.quarerio.pos.main.viewmodel.BaseViewModel;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;

import app.util.OnSafeClickListener;

public class CustomAmountViewModel extends BaseViewModel {

    private static final String TAG = "CustomAmountViewModel";

    public final MediatorLiveData<ModelProduct> customAmount = new MediatorLiveData<>();
    public final MutableLiveData<Double> currentPrice = new MutableLiveData<>();
    public final MutableLiveData<String> note = new MutableLiveData<>();
    public final SingleLiveEvent<Void> eClose = new SingleLiveEvent<>();
    public final SingleLiveEvent<BeanCartItem> addItemToCartEvent = new SingleLiveEvent<>();
    /**
     * The transaction is fetched once, when the view model is built; its order id and revision are
     * stamped onto every item this view model creates.
     */
    private final Transaction transaction = mDataRepository.getTransactionRepository().getTransaction(false);
    private final MutableLiveData<ModelOrderV2> modelOrder = transaction.modelOrder;

    private boolean addNote;

    public CustomAmountViewModel(@NonNull Application application) {
        super(application);
        getCustomAmount();
    }

    private void addItemByProductCustomAmount(@NonNull ModelProduct modelProduct) {
        // Expects modelOrder to already hold an order, since its id is read straight from
        // getValue().
        final BeanCartItem beanCartItem = new BeanCartItem(
                modelProduct.getId(),
                modelOrder.getValue().getId(),
                modelProduct.getName(),
                modelProduct.getPrice(),
                modelProduct.getNotes(),
                modelProduct.getTax(),
                BeanCartItem.Type.CUSTOM_AMOUNT,
                1.0,
                modelProduct.getId(),
                modelProduct.getId(),
                0.0,
                ModelCartV2.DiscountUnit.PERCENT,
                transaction.getCurrentRevision(),
                modelProduct.isUseOutletTax(),
                modelProduct.getCategoryUUID());
        addItemToCartEvent.postValue(beanCartItem);
    }

    private void getCustomAmount() {
        final String outletId = DataRepository.getInstance(getApplication()).getOutletsRepository().getOutletID();
        if (TextUtils.isEmpty(outletId)) {
            eClose.call();
            return;
        }

        LiveData<Resource<ModelProduct>> source = DataRepository.getInstance(getApplication()).getProductRepository().getProductCustomAmount(outletId);
        // Only SUCCESS is handled; loading and error states pass through with no change, and
        // SUCCESS with null data closes the dialog.
        customAmount.addSource(source, modelProductResource -> {
            if (modelProductResource == null) { return;}
            switch (modelProductResource.status) {
                case SUCCESS:
                    if (modelProductResource.data != null) {
                        customAmount.postValue(modelProductResource.data);
                    } else {
                        eClose.call();
                    }
                    break;
                default:
                    break;
            }
        });
    }

    @NonNull
    public CalculatorView.CalculatorListener getCalculatorListener() {
        return new CalculatorResultListener(currentPrice);
    }

    public LiveData<String> getFormattedCurrentPrice() {
        // Each call builds a fresh mapped LiveData; the currency text is recomputed whenever
        // currentPrice changes.
        return Transformations.map(currentPrice, price ->
            HelperCurrency.format(getApplication().getApplicationContext(), price));
    }

    public boolean isAddNote() {
        return addNote;
    }

    @NonNull
    public OnSafeClickListener onClickClose() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                eClose.call();
            }
        };
    }

    @NonNull
    public OnSafeClickListener onClickSave() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                // Tapping save before the calculator has produced any result does nothing.
                if (currentPrice.getValue() == null) { return; }
                final double price = currentPrice.getValue();
                // The product comes from shared preferences, not from the customAmount LiveData;
                // if none is stored, save silently does nothing.
                final ModelProduct modelProduct = ProductRepository.getInstance(getApplication()).getProductSharedPref().getProductCustomAmount();
                if (modelProduct == null) {
                    return;
                }
                // Calculator results are whole numbers, since the listener converts from a long,
                // so the float amount and the long price end up with the same value.
                modelProduct.setAmount((float) price);
                modelProduct.setPrice((long) price);
                // The note may be null when none was entered or restored.
                modelProduct.setNotes(note.getValue());
                addItemByProductCustomAmount(modelProduct);
            }
        };
    }

    public void setAddNote(boolean addNote) {
        this.addNote = addNote;
    }
}
