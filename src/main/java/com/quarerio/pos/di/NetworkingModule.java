/*
 * Builds each network service from a context, a new instance per call; the component's caching
 * wrapper makes each one single per component.
 */
package com.quarerio.pos.di;

import android.content.Context;

public class NetworkingModule {

    public QuarerioNetworkService providesQuarerioNetworkService(Context context) {
        return new QuarerioNetworkService(context);
    }

    public PontaNetworkingRetrofitService providesQuarerioNetworkingRetrofitService(Context context) {
        return new PontaNetworkingRetrofitService(context);
    }

}
