/*
 * A callback that hands a list of ModelCustomer objects to its implementer.
 */
package com.quarerio.pos.newpos.callback;

import com.quarerio.pos.model.ModelCustomer;

import java.util.ArrayList;

public interface ListenerCustomer {

    void listCustomer(ArrayList<ModelCustomer> listCustomer);

}
