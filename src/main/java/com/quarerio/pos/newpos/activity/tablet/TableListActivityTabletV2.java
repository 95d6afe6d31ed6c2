/*
 * Subclass of TableListActivityV2 that adds nothing and inherits all its behavior.
 */
package com.quarerio.pos.newpos.activity.tablet;

import com.quarerio.pos.newpos.activity.TableListActivityV2;

public class TableListActivityTabletV2 extends TableListActivityV2 {
}
