package com.quarerio.pos.newpos.callback;

/** Accept or decline of an online (integration) order from its popup, and removal of its card when done. */
public interface CallbackDeletePopup {

    void acceptOrder(String serverId, String multipleServerId, String orderAlias, int orderType, int position);
    void declineOrder(String serverId, String multipleServerId, String orderAlias, int orderType, int position);
    void onDone(int position);

}
