/*
 * Supplies dependencies from a Context given at construction: provideContext hands back that same
 * Context, and providesEcashPresenter builds a new EcashPresenter from a context and network
 * service on each call. Both methods are marked @ActivityScope.
 */
package com.quarerio.pos.bnimopay;

import android.content.Context;

import com.quarerio.pos.di.ActivityScope;
import com.quarerio.pos.di.QuarerioNetworkService;
import com.quarerio.pos.ecash.EcashPresenter;

public class BNIMopayModule {

    private Context context;

    public BNIMopayModule(Context context) {
        this.context = context;
    }

    @ActivityScope
    public Context provideContext() {
        return context;
    }

    @ActivityScope
    public EcashPresenter providesEcashPresenter(Context context, QuarerioNetworkService networkingService) {
        return new EcashPresenter(context, networkingService);
    }

}
