/*
 * Table action dialog where the user picks split or move and then confirms. The two pick methods
 * toggle selection on the views and record the choice. select reports currentTable,
 * destinationTable and the chosen ChooseTable value to the callback, then dismisses.
 */
package com.quarerio.pos.newpos.dialog;

import android.widget.Button;
import android.widget.LinearLayout;

import com.quarerio.pos.newpos.callback.dialog.ChooseTableListener;
import com.quarerio.pos.newpos.utils.ChooseTable;

public class DialogActionTable extends BaseDialogNotFullscreen<ChooseTableListener> {

    public LinearLayout splitTable, moveTable;
    public Button select;
    public int currentTable, destinationTable;
    /**
     * The pick methods set isSplit and isMove together, so at most one of them is true.
     */
    private boolean isSplit = false;
    private boolean isMove = false;

    public void splitTable() {
        splitTable.setSelected(true);
        moveTable.setSelected(false);
        select.setSelected(true);
        isSplit = true;
        isMove = false;
    }

    public void moveTable() {
        moveTable.setSelected(true);
        splitTable.setSelected(false);
        select.setSelected(true);
        isMove = true;
        isSplit = false;
    }

    public void close() {
        dismiss();
    }

    private void choose(ChooseTable name) {
        callback.action(currentTable, destinationTable, name);
    }

    public void select() {
        if (isSplit) {
            choose(ChooseTable.SPLIT_MERGE);
        } else if (isMove) {
            choose(ChooseTable.MOVE);
        }

        // If neither option was picked, no callback fires and the dialog simply closes.
        dismiss();
    }
}
