/*
 * Empty subclass that inherits all of PayOrderActivity's behavior without overriding anything.
 */
package com.quarerio.pos.facade.tablet;

import com.quarerio.pos.facade.PayOrderActivity;

public class PayOrderActivityTablet extends PayOrderActivity {
}
