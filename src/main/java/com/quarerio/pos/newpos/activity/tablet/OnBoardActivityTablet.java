/*
 * Subclass of OnBoardActivity that adds nothing and inherits all its behavior.
 */
package com.quarerio.pos.newpos.activity.tablet;

public class OnBoardActivityTablet extends com.quarerio.pos.newpos.activity.OnBoardActivity {
}
