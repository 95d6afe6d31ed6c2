/*
 * Empty subclass that inherits all of MainActivity's behavior without overriding anything.
 */
package com.quarerio.pos.facade.tablet;

import com.quarerio.pos.facade.MainActivity;

public class MainActivityTablet extends MainActivity {
}
