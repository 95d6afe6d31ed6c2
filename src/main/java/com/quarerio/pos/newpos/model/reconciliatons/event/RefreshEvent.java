package com.quarerio.pos.newpos.model.reconciliatons.event;

/**
 * EventBus event asking the cash-management screen to reload the selected recap, by server id or
 * by recon code (either may be null; the screen then uses its own selection).
 */
public class RefreshEvent {
    public final String serverId;
    public final String reconCode;

    public RefreshEvent(String serverId, String reconCode) {
        this.serverId = serverId;
        this.reconCode = reconCode;
    }
}
