/*
 * Keeps the context passed in at construction and hands it back unchanged. It also builds a new
 * presenter on each call from a context and a network service that the caller supplies.
 */
package com.quarerio.pos.ecash;

import android.content.Context;

import com.quarerio.pos.di.ActivityScope;
import com.quarerio.pos.di.QuarerioNetworkService;

public class EcashPaymentModule {

    private Context context;

    public EcashPaymentModule(Context context) {
        this.context = context;
    }

    @ActivityScope
    public Context provideContext() {
        return context;
    }

    @ActivityScope
    public EcashPresenter providesEcashPresenter(Context context,
                                                 QuarerioNetworkService networkService) {
        return new EcashPresenter(context, networkService);
    }

}
