package com.pax.ippi.dal.interfaces;

import com.pax.ippi.impl.Neptune;

public interface INeptuneUser {

    /**
     * attached to service
     */
    void register();

    /**
     * detach from service
     */
    void unRegister();

    /**
     * get the service
     */
    Neptune getService();
}
