/*
 * A two-way contract: update pushes an option name in, and getPosition reads the implementer's
 * position.
 */
package com.quarerio.pos.newpos.callback.fragment;

public interface CallBackVariantDetail {

    void update(String optionName);

    int getPosition();

}
