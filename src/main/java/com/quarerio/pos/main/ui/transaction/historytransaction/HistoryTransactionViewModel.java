/*
 * Extends BaseViewModel with a single field, a SingleLiveEvent of Boolean, through which observers
 * of this view model receive a cancel signal for the EDC void status check.
 */
package com.quarerio.pos.main.ui.transaction.historytransaction;

import android.app.Application;

import androidx.annotation.NonNull;

import com.quarerio.pos.main.viewmodel.BaseViewModel;
import com.quarerio.pos.newpos.SingleLiveEvent;

public class HistoryTransactionViewModel extends BaseViewModel {

    public final SingleLiveEvent<Boolean> cancelCheckStatusVoidMddEDCProcess = new SingleLiveEvent<>();

    public HistoryTransactionViewModel(@NonNull Application application) {
        super(application);
    }
}
