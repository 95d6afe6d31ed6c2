/*
 * Empty subclass that inherits all of PinloginActivity's behavior without overriding anything.
 */
package com.quarerio.pos.facade.tablet;

import com.quarerio.pos.facade.PinloginActivity;

public class PinloginActivityTablet extends PinloginActivity {
}
