/*
 * Declares the graph's entry points: the shared Volley-based network service and member injection
 * for three activities.
 */
package com.quarerio.pos.di;

import com.quarerio.pos.facade.PayOrderActivity;
import com.quarerio.pos.newpos.activity.PayOrderActivityV2;
import com.quarerio.pos.ponta.ScanPontaCustomerActivity;

public interface ApplicationComponent {
    QuarerioNetworkService quarerioNetworkService();

    void inject(PayOrderActivity activity);
    /**
     * Takes a separate name because it targets a different activity type.
     */
    void injectV2(PayOrderActivityV2 activity);
    void inject(ScanPontaCustomerActivity activity);
}
