/*
 * Pairs a table model with an integer type code so both travel as one event.
 */
package com.quarerio.pos.asyncandroid.eventbus;

import com.quarerio.pos.model.ModelTable;

public class TableEvent {
    public ModelTable table;
    public int type;

    public TableEvent(ModelTable modelTable, int integer){
        table = modelTable;
        type = integer;
    }
}
