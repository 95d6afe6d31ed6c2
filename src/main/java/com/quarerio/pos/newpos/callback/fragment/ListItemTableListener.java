/*
 * Hands a SplitMergeUtils instance to the implementer, with a boolean flag for whether to show it.
 */
package com.quarerio.pos.newpos.callback.fragment;

import com.quarerio.pos.newpos.utils.SplitMergeUtils;

public interface ListItemTableListener {

    void setCallBackSplitMerge(SplitMergeUtils splitMergeUtils, boolean show);

}
