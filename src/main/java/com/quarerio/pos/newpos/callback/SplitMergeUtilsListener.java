/*
 * A callback for moving items into a target ModelOrderV2: moveItem takes one ModelItemV2, and
 * moveAllItem takes a list that shares the same destination.
 */
package com.quarerio.pos.newpos.callback;

import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;

import java.util.ArrayList;

public interface SplitMergeUtilsListener {

    void moveItem(ModelItemV2 modelItem, ModelOrderV2 modelOrder);

    void moveAllItem(ArrayList<ModelItemV2> listItem, ModelOrderV2 modelOrder);

}
