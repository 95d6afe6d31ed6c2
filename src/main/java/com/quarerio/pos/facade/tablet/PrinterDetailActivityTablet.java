/*
 * Empty subclass that inherits all of PrinterDetailActivity's behavior without overriding
 * anything.
 */
package com.quarerio.pos.facade.tablet;

import com.quarerio.pos.facade.PrinterDetailActivity;

public class PrinterDetailActivityTablet extends PrinterDetailActivity {
}
