/*
 * Callbacks for saving the timer configuration, emptying or saving visitor counts with timer and
 * reminder flags, choosing a split or move, and cancelling a pop-up by tag.
 */
package com.quarerio.pos.main.ui.transaction.newtable;

import com.quarerio.pos.newpos.utils.ChooseTable;

public interface NewTableCallback {
    void onClickSaveConfiguration(boolean isUseTimer);

    void onClickEmptyVisitor();

    void onClickSaveVisitor(int capacity, boolean isUseTimer, boolean isUseReminder);

    void onClickSplitMoveTable(ChooseTable chooseTable);

    void onCancelPopUpFragment(String tag);
}
