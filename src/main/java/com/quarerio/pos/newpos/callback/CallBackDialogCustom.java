package com.quarerio.pos.newpos.callback;

import com.quarerio.pos.newpos.dialog.DialogCustom;

/** The two buttons of DialogCustom; each gets the dialog while it is still open. */
public interface CallBackDialogCustom {

    void clickButtonOne(DialogCustom dialogCustom);
    void clickButtonTwo(DialogCustom dialogCustom);

}
