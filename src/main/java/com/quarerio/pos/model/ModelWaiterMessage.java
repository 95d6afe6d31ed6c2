/*
 * Message passed between the cashier and waiter apps: sender, receiver, a uuid, a command string
 * and a MessageContent payload. APP_CASHIER and APP_WAITER are the endpoint names, and the
 * COMMAND_ strings are the command values. Nothing here makes from, to or command hold one of
 * those constants, and content is stored as given.
 */
package com.quarerio.pos.model;

import messaging.MessageContent;

public class ModelWaiterMessage {
    /**
     * Endpoint names compared against from and to by whatever reads the message; comparisons are
     * exact and case-sensitive.
     */
    public static final String APP_CASHIER = "cashier";
    public static final String APP_WAITER = "waiter";

    public static final String COMMAND_UPDATE_DATA = "update_data";
    /**
     * update_data carries data, while request_update_data asks the other side to send it.
     */
    public static final String COMMAND_REQUEST_UPDATE_DATA = "request_update_data";
    /**
     * Lock and unlock refer to a table; ModelTable's isLocked flag holds that state locally.
     */
    public static final String COMMAND_UNLOCK_TABLE = "unlock_table";
    public static final String COMMAND_LOCK_TABLE = "lock_table";
    /**
     * The constant is named CREATE_ORDER but its value is "add_order"; the value is what goes in
     * the message.
     */
    public static final String COMMAND_CREATE_ORDER = "add_order";
    public static final String COMMAND_EDIT_ORDER = "edit_order";

    private String from;
    private String to;
    /**
     * Whatever the caller sets; this class neither generates nor checks a uuid.
     */
    private String uuid;
    private String command;
    private MessageContent content;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }
}
