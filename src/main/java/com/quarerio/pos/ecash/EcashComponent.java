/*
 * Declares the activity-scoped injector that fills EcashPaymentActivity's dependencies.
 */
package com.quarerio.pos.ecash;

import com.quarerio.pos.di.ActivityScope;

@ActivityScope
public interface EcashComponent {
    void inject(EcashPaymentActivity ecashPaymentActivity);
}
