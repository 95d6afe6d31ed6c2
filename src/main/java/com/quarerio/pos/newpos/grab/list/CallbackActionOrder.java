/*
 * Callback that reports an action chosen on an order, identified by an int id, to whoever handles
 * list updates.
 */
package com.quarerio.pos.newpos.grab.list;

import com.quarerio.pos.newpos.grab.detail.DetailOrderGrabViewModel;

public interface CallbackActionOrder {
    public void onActionOrder(
            int orderId,
            DetailOrderGrabViewModel.ButtonActions action
    );
}
