/*
 * A callback that passes a list of BeanCartItem entries back to its implementer.
 */
package com.quarerio.pos.newpos.callback;

import com.quarerio.pos.bean.BeanCartItem;

import java.util.List;

public interface PromoApplyListener {

    void notifyData(List<BeanCartItem> listItem);

}
