/*
 * Holds the sales-type choice for the current transaction. On creation it loads the outlet's sales
 * types into salesTypes, publishing the list once a SUCCESS or ERROR result arrives. selectedItem
 * holds the dialog's pending choice and transaction.salesType holds the committed one. Save copies
 * the pending choice into the transaction after checking markup rules against a non-empty cart,
 * and close restores the pending choice to the committed one. Warnings, close and save reach the
 * UI through single-shot events.
 */
package com.quarerio.pos.main.ui.transaction.salestype;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.data.model.Transaction;
import com.quarerio.pos.newpos.SingleLiveEvent;
import com.quarerio.pos.main.viewmodel.BaseViewModel;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.data.utils.Resource;

import java.util.ArrayList;
import java.util.List;

import app.util.OnSafeClickListener;

public class SalesTypeViewModel extends BaseViewModel {

    private static final String TAG = "SalesTypeViewModel";

    public final MediatorLiveData<ArrayList<SalesType>> salesTypes = new MediatorLiveData<>();
    public final MutableLiveData<SalesType> selectedItem = new MediatorLiveData<>();
    private final Transaction transaction;

    public final SingleLiveEvent<String> showWarningSalesTypeEvent = new SingleLiveEvent<>();

    public final SingleLiveEvent<Void> eClose = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> eSave = new SingleLiveEvent<>();

    public SalesTypeViewModel(@NonNull Application application) {
        super(application);
        transaction = mDataRepository.getTransactionRepository().getTransaction(false);
        getSalesTypes();
    }

    public void getSalesTypes() {
        String outletId = HelperSetting.getOutletId(getApplication());
        // With no outlet id nothing loads, and salesTypes keeps its previous value, which is null
        // before the first load.
        if (TextUtils.isEmpty(outletId)) {
            return;
        }

        LiveData<Resource<ArrayList<SalesType>>> resourceLiveData = mDataRepository.getSalesTypeRepository()
                .getAll(outletId, "manual", false);

        // Each call adds a new source. Statuses other than SUCCESS and ERROR are ignored and keep
        // the source attached.
        salesTypes.addSource(resourceLiveData, resource -> {
            if (resource == null) {
                return;
            }
            switch (resource.status) {
                case SUCCESS:
                case ERROR:
                    // Detached after the first final result, so later emissions from this source
                    // are not delivered.
                    salesTypes.removeSource(resourceLiveData);

                    // An ERROR result or missing data produces an empty list rather than null, so
                    // observers clear their rows.
                    ArrayList<SalesType> newList = new ArrayList<>();
                    if (resource.data != null && !resource.data.isEmpty()) {
                        newList.addAll(resource.data);
                    }

                    salesTypes.postValue(newList);

                    break;
            }
        });
    }

    public void initDefaultSalesType() {
        // Reads the current value, so before the asynchronous load has posted its list this takes
        // the empty branch.
        ArrayList<SalesType> listSalesType = salesTypes.getValue();
        if (listSalesType == null || listSalesType.isEmpty()) {
            transaction.salesType.postValue(null);
            selectedItem.postValue(null);
        } else {
            SalesType salesType = transaction.salesType.getValue();
            // Keeps the transaction's type when its mode is null or contains neither marker,
            // compared in lower case. With list [A, B], a committed C whose mode contains
            // "quarerio-order" falls back to A, while a C with a null mode is kept even if it is
            // not in the list.
            if (salesType != null && (salesType.getMode() == null || (!salesType.getMode().toLowerCase().contains("digiresto") && !salesType.getMode().toLowerCase().contains("quarerio-order")))) {
                transaction.salesType.postValue(salesType);
                selectedItem.postValue(salesType);
            } else {
                transaction.salesType.postValue(listSalesType.get(0));
                selectedItem.postValue(listSalesType.get(0));
            }
        }
    }

    public void invalidate() {
        getSalesTypes();
    }

    @NonNull
    public OnSafeClickListener onClickClose() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View view) {
                SalesType transactionSalesType = transaction.salesType.getValue();
                SalesType selectedSalesType = selectedItem.getValue();
                // A null pending choice is left alone; otherwise any difference from the committed
                // type is reverted, including reverting to null.
                if (selectedSalesType != null) {
                    if (!selectedSalesType.equals(transactionSalesType)) {
                        selectedItem.postValue(transactionSalesType);
                    }
                }

                eClose.call();
            }
        };
    }

    @NonNull
    public OnSafeClickListener onClickSave() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View view) {
                List<BeanCartItem> cartItems = transaction.cartItems.getValue();
                SalesType transactionSalesType = transaction.salesType.getValue();
                SalesType selectedSalesType = selectedItem.getValue();

                // Markup checks apply only when the cart has items; a null or empty cart saves
                // straight away.
                if (cartItems != null && !cartItems.isEmpty()) {
                    // Requires a non-empty committed id; ids are compared ignoring case.
                    boolean theSame = transactionSalesType != null && selectedSalesType != null && !TextUtils.isEmpty(transactionSalesType.getId())
                            && transactionSalesType.getId().equalsIgnoreCase(selectedSalesType.getId());

                    boolean beforeHasMarkup = transactionSalesType != null && transactionSalesType.getMarkup() != null
                            && transactionSalesType.getMarkup().getProductMarkup() != 0;

                    boolean afterHasMarkup = selectedSalesType != null && selectedSalesType.getMarkup() != null
                            && selectedSalesType.getMarkup().getProductMarkup() != 0;

                    boolean isChanged = true;

                    // Worked cases: markup 10 to a different id with 0 warns "before"; 0 to 5
                    // warns "after"; 5 to 5 saves; the same id with 10 and then 5 warns "changed".
                    // When both types are null, every flag ends false and the save goes through.
                    if (transactionSalesType != null && selectedSalesType != null && transactionSalesType.getMarkup() != null && selectedSalesType.getMarkup() != null
                            && transactionSalesType.getMarkup().getProductMarkup() == selectedSalesType.getMarkup().getProductMarkup()) {
                        beforeHasMarkup = false;
                        afterHasMarkup = false;
                        isChanged = false;
                    } else {
                        if (!theSame) {
                            isChanged = false;
                        } else {
                            beforeHasMarkup = false;
                            afterHasMarkup = false;
                        }
                    }

                    if (beforeHasMarkup) {
                        showWarningSalesTypeEvent.postValue(getApplication().getString(R.string.salestype_markup_before_in_transaction));
                        return;
                    } else if (afterHasMarkup) {
                        showWarningSalesTypeEvent.postValue(getApplication().getString(R.string.salestype_markup_after_in_transaction));
                        return;
                    } else if (isChanged) {
                        showWarningSalesTypeEvent.postValue(getApplication().getString(R.string.salestype_markup_changed_in_transaction));
                        return;
                    }
                }

                // May post null when nothing is selected. Because it is posted, observers of
                // transaction.salesType see the change after this method returns.
                transaction.salesType.postValue(selectedSalesType);

                eSave.call();
            }
        };
    }
}
