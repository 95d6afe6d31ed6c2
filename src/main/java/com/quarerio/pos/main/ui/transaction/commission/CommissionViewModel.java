/*
 * Holds the commission staff list and the user's pending choice for the current transaction.
 * getStaffCommissions runs on construction and through invalidate. It parses the list from JSON
 * kept in TransactionSharedPref and skips the load when no outlet id is set. selectedItem is the
 * pending choice in the dialog, and transaction.commission is the committed value. Save copies the
 * pending choice into the transaction and fires eSave. Close reverts the pending choice to the
 * committed one and fires eClose. initDefaultStaffCommissions aligns the selection with the
 * transaction.
 */
package com.quarerio.pos.main.ui.transaction.commission;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.data.model.Transaction;
import com.quarerio.pos.main.data.source.local.sharedpref.transaction.TransactionSharedPref;
import com.quarerio.pos.newpos.SingleLiveEvent;
import com.quarerio.pos.main.viewmodel.BaseViewModel;
import com.quarerio.pos.newpos.model.ModelCommissionStaffs;

import java.util.ArrayList;

import app.util.OnSafeClickListener;

import com.google.gson.Gson;

public class CommissionViewModel extends BaseViewModel {

    private static final String TAG = "CommissionViewModel";

    public final MediatorLiveData<ArrayList<ModelCommissionStaffs>> commissions = new MediatorLiveData<>();

    /**
     * Created as a MediatorLiveData but has no sources added here, so it acts like a plain
     * MutableLiveData.
     */
    public final MutableLiveData<String> textTitle = new MediatorLiveData<>();
    public final MutableLiveData<ModelCommissionStaffs> selectedItem = new MediatorLiveData<>();
    public final SingleLiveEvent<Void> eClose = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> eSave = new SingleLiveEvent<>();

    /**
     * Field initializers run after the super constructor, so mDataRepository is ready, and before
     * the constructor body calls getStaffCommissions.
     */
    private final Transaction transaction = mDataRepository.getTransactionRepository().getTransaction(false);

    public CommissionViewModel(@NonNull Application application) {
        super(application);
        getStaffCommissions();
    }

    public void getStaffCommissions() {

        // With no outlet id the list is never posted, so the dialog stays empty.
        if (TextUtils.isEmpty(HelperSetting.getOutletId(getApplication()))) return;

        String sCommission = TransactionSharedPref.getCommission(getApplication());
        // The stored string is parsed through Gson. The anonymous TypeToken subclass's getType() supplies
        // the full ArrayList<ModelCommissionStaffs> type.
        ArrayList<ModelCommissionStaffs> commissionsList = new Gson().fromJson(sCommission, new TypeToken<ArrayList<ModelCommissionStaffs>>() {}.getType());

        HelperLog.d("[" + TAG + "]" + "[getStaffCommissions]" + " sCommission : " + sCommission);
        HelperLog.d("[" + TAG + "]" + "[getStaffCommissions]" + " commissionsList : " + commissionsList);

        // postValue delivers later, so a getValue on this same call path still sees the old list.
        this.commissions.postValue(commissionsList);
        this.textTitle.postValue(TransactionSharedPref.getCommissionText(getApplication()));
    }

    public void initDefaultStaffCommissions() {
        ArrayList<ModelCommissionStaffs> commissionsList = commissions.getValue();

        // With no staff to choose from, both the committed commission and the pending choice are
        // cleared.
        if (commissionsList == null || commissionsList.isEmpty()) {
            transaction.commission.postValue(null);
            this.selectedItem.postValue(null);
        } else {

            ModelCommissionStaffs commission = transaction.commission.getValue();

            if (commission != null) {
                // Reposts the committed value unchanged and mirrors it into the pending choice.
                transaction.commission.postValue(commission);
                this.selectedItem.postValue(commission);
            } else {
                this.selectedItem.postValue(null);
            }
        }
    }

    public void invalidate() {
        getStaffCommissions();
    }

    @NonNull
    public OnSafeClickListener onClickClose() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                ModelCommissionStaffs commission = transaction.commission.getValue();
                ModelCommissionStaffs selectedStaff = selectedItem.getValue();

                // Reverts only a differing non-null choice. For example, with A committed and B
                // picked, closing sets the choice back to A; with nothing picked, nothing is
                // reverted.
                if (selectedStaff != null && !selectedStaff.equals(commission)) {
                    selectedItem.postValue(commission);
                }
                eClose.call();
            }
        };
    }

    @NonNull
    public OnSafeClickListener onClickSave() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                ModelCommissionStaffs selectedItem = CommissionViewModel.this.selectedItem.getValue();
                // A null choice clears the transaction's commission.
                transaction.commission.postValue(selectedItem);
                eSave.call();
            }
        };
    }
}
