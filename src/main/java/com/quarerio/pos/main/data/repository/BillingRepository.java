/*
 * Exposes billing subscription data to the UI. refreshBillingSubscription reads the billing record
 * through the DAO and pushes it into a LiveData, which observers reach through getModelBilling.
 * The DAO and LiveData are created once with the instance and shared by every caller.
 */
package com.quarerio.pos.main.data.repository;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoBillingV2;
import com.quarerio.pos.newpos.model.ModelBillingV2;

/**
 * This class is responsible to expose the data of billing needed by the UI.
 */
public class BillingRepository {
    private static final String TAG = BillingRepository.class.getSimpleName();

    private static BillingRepository mInstance;
    private final Context mApplicationContext;
    private DaoBillingV2 daoBillingV2;

    /**
     * Holds no value until the first refresh, so observers receive nothing before then.
     */
    private MutableLiveData<ModelBillingV2> modelBilling = new MutableLiveData<>();


    private BillingRepository(@NonNull Context context){
        mApplicationContext = context;
        daoBillingV2 = new DaoBillingV2(mApplicationContext);
    }

    public static BillingRepository getInstance(@NonNull Context applicationContext){
        if (mInstance == null){
            synchronized (BillingRepository.class){
                if (mInstance == null){
                    mInstance = new BillingRepository(applicationContext.getApplicationContext());
                }
            }
        }
        return mInstance;
    }



    public void refreshBillingSubscription(){
        ModelBillingV2 modelBillingData = daoBillingV2.getBilling();
        // setValue is main-thread only, so this refresh, including its DAO read, must run on the
        // main thread. Active observers are notified synchronously.
        modelBilling.setValue(modelBillingData);
    }

    public DaoBillingV2 getDaoBillingV2() {
        return daoBillingV2;
    }

    /**
     * Handed out as read-only LiveData, so callers can observe it but only the refresh changes its
     * value.
     */
    public LiveData<ModelBillingV2> getModelBilling() {
        return modelBilling;
    }
}
