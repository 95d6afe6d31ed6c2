/*
 * Result that adds an order and its table to the base status fields.
 */
package com.quarerio.pos.asyncandroid.result.result;

import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.model.ModelTable;

public class ResultOrder extends ResultDefault {
    public ModelOrder order;
    public ModelTable table;
}
