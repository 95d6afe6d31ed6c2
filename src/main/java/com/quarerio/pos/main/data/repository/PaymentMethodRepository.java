/*
 * Supplies two fixed lists of payment names as LiveData, one of custom payment options and one of
 * payment methods. Both come from a lazily created singleton that keeps only the application
 * context.
 */
package com.quarerio.pos.main.data.repository;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

public class PaymentMethodRepository {

    private static final String TAG = PaymentMethodRepository.class.getSimpleName();

    private static volatile PaymentMethodRepository mInstance;

    private final Context mApplicationContext;

    private PaymentMethodRepository(@NonNull Context applicationContext) {
        mApplicationContext = applicationContext;
    }

    public static PaymentMethodRepository getInstance(@NonNull Context applicationContext) {
        if (mInstance == null) {
            synchronized (PaymentMethodRepository.class) {
                if (mInstance == null) {
                    // Later callers' context arguments are ignored once this instance exists.
                    mInstance = new PaymentMethodRepository(applicationContext.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns seven fixed custom payment names in a fresh list and LiveData on each call.
     */
    public @NonNull MutableLiveData<List<String>> getPaymentCustom() {
        List<String> mPaymentCustomalList = new ArrayList<>();
        mPaymentCustomalList.add("Dompetku");
        mPaymentCustomalList.add("Saldoku");
        mPaymentCustomalList.add("Pulsaku");
        mPaymentCustomalList.add("DompetAja");
        mPaymentCustomalList.add("Cashku");
        mPaymentCustomalList.add("Tunaiku");
        mPaymentCustomalList.add("Walletku");

        MutableLiveData<List<String>> liveData = new MutableLiveData<>();
        // postValue hands the list to the main thread later, so the LiveData may have no value yet
        // when this method returns. Observers receive it once it is dispatched.
        liveData.postValue(mPaymentCustomalList);
        return liveData;
    }

    /**
     * Same pattern with five fixed method names; the two lists share no entries.
     */
    public @NonNull MutableLiveData<List<String>> getPaymentMethod() {
        List<String> mPaymentmalList = new ArrayList<>();
        mPaymentmalList.add("Dana");
        mPaymentmalList.add("Gopay");
        mPaymentmalList.add("LinkAja");
        mPaymentmalList.add("OVO");
        mPaymentmalList.add("DOKU");

        MutableLiveData<List<String>> liveData = new MutableLiveData<>();
        liveData.postValue(mPaymentmalList);
        return liveData;
    }

}
