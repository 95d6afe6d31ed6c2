/*
 * A single callback that receives the long-clicked item as an untyped Object.
 */
package com.quarerio.pos.newpos.callback;

public interface RecyclerLongClickListener {

    void onLongClickListener(Object o);

}
