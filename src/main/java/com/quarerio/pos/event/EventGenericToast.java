/*
 * Carries a toast message for display, optionally with an int type code and a related
 * ModelTransactionPrinter. All three fields can be changed later through setters.
 */
package com.quarerio.pos.event;

import com.quarerio.pos.newpos.model.ModelTransactionPrinter;

public class EventGenericToast {
    private String message;
    private int type;
    private ModelTransactionPrinter modelTransactionPrinter;

    /**
     * The message-only form leaves type at 0 and modelTransactionPrinter null. Receivers reading
     * getModelTransactionPrinter must handle null.
     */
    public EventGenericToast(String message) {
        this.message = message;
    }

    /**
     * Full form; the type code is stored as given, with no range check.
     */
    public EventGenericToast(String message, int type, ModelTransactionPrinter modelTransactionPrinter) {
        this.message = message;
        this.type = type;
        this.modelTransactionPrinter = modelTransactionPrinter;
    }

    public String getMessage() {
        return message;
    }

    public ModelTransactionPrinter getModelTransactionPrinter() {
        return modelTransactionPrinter;
    }

    public int getType() {
        return type;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setModelTransactionPrinter(ModelTransactionPrinter modelTransactionPrinter) {
        this.modelTransactionPrinter = modelTransactionPrinter;
    }

    public void setType(int type) {
        this.type = type;
    }
}
