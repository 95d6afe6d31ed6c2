/*
 * Two no-argument callbacks, one for each outcome of a recon condition check.
 */
package com.quarerio.pos.newpos.callback;

public interface CheckConditionReconListener {

    void successCheckConditionRecon();
    void failCheckConditionRecon();

}
