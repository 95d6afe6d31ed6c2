/*
 * A callback that passes two ints and the ChooseTable instance that raised it.
 */
package com.quarerio.pos.newpos.callback.dialog;

import com.quarerio.pos.newpos.utils.ChooseTable;

public interface ChooseTableListener {

    void action(int i, int status, ChooseTable chooseTable);

}
