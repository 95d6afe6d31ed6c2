/*
 * A single callback that reports the product pager's new page position.
 */
package com.quarerio.pos.newpos.callbackview;

public interface CallbackProductPager {

    void onPageChanged(int position);

}
