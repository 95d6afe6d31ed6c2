/*
 * A selection callback that gives the clicked view, its list position and a long database id.
 */
package com.quarerio.pos.newpos.callbackview;

import android.view.View;

public interface CallbackBasicList {

    void onChooseData(View view, int position, long databaseId);

}
