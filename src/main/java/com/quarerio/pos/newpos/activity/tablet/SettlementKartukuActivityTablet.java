/*
 * Subclass of SettlementKartukuActivity that adds nothing and inherits all its behavior.
 */
package com.quarerio.pos.newpos.activity.tablet;

public class SettlementKartukuActivityTablet extends com.quarerio.pos.newpos.activity.SettlementKartukuActivity {
}
