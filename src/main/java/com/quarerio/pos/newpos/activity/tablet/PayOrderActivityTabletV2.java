/*
 * Subclass of PayOrderActivityV2 that adds nothing and inherits all its behavior.
 */
package com.quarerio.pos.newpos.activity.tablet;

import com.quarerio.pos.newpos.activity.PayOrderActivityV2;

public class PayOrderActivityTabletV2 extends PayOrderActivityV2 {

}
