/*
 * Carries a text message and an integer type code together as one event object.
 */
package com.quarerio.pos.asyncandroid.eventbus;

public class MessageSocketEvent {
    public String message;
    public Integer type;

    public MessageSocketEvent(String string, Integer integer){
        message = string;
        type = integer;
    }
}
