/*
 * Subclass of MainActivity2 that adds nothing and inherits all its behavior.
 */
package com.quarerio.pos.newpos.activity.tablet;

import com.quarerio.pos.newpos.activity.MainActivity2;

public class MainActivityTabletV2 extends MainActivity2 {
}
