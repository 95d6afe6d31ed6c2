/*
 * Tablet report screen that inherits all of ReportActivity's behavior unchanged.
 */
package com.quarerio.pos.newpos.report;

public class ReportActivityTablet extends ReportActivity {
}
