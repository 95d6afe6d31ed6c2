/*
 * Declares an activity-scoped interface whose single method accepts a BniMopayActivity for
 * injection.
 */
package com.quarerio.pos.bnimopay;

import com.quarerio.pos.di.ActivityScope;

@ActivityScope
public interface BNIMopayComponent {

    void inject(BniMopayActivity bniMopayActivity);

}
