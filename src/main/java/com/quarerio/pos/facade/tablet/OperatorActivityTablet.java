/*
 * Empty subclass that inherits all of OperatorActivity's behavior without overriding anything.
 */
package com.quarerio.pos.facade.tablet;

import com.quarerio.pos.facade.OperatorActivity;

public class OperatorActivityTablet extends OperatorActivity {
}
