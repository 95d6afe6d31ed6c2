/*
 * A selection callback that identifies the chosen row by position and a String server id.
 */
package com.quarerio.pos.newpos.callbackview;

import android.view.View;

public interface CallbackBasicListV2 {

    void onChooseData(View view, int position, String serverId);

}
