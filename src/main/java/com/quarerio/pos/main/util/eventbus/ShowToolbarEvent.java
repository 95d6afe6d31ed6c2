/*
 * Holds a single Boolean flag telling receivers whether the toolbar is shown.
 */
package com.quarerio.pos.main.util.eventbus;

public class ShowToolbarEvent {


    public Boolean isShown;

    public ShowToolbarEvent(Boolean isShown){
        this.isShown = isShown;
    }
}
