/*
 * A callback that mixes notifications (a count, a clicked item, an error) with a query for earlier
 * string results.
 */
package com.quarerio.pos.newpos.callback;

import java.util.ArrayList;

public interface RecyclerListener {

    void notifyData(int totalData);
    void onItemClick(Object o);
    ArrayList<String> getResultBefore();
    void showDialogError();

}
