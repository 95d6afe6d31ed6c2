/*
 * Empty subclass that inherits all of FinishOrderActivity's behavior without overriding anything.
 */
package com.quarerio.pos.facade.tablet;

import com.quarerio.pos.facade.FinishOrderActivity;

public class FinishOrderActivityTablet extends FinishOrderActivity {

}
