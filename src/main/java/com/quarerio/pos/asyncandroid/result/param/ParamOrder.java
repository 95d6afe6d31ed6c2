/*
 * Request parameter carrying an order together with its table as public fields.
 */
package com.quarerio.pos.asyncandroid.result.param;

import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.model.ModelTable;

public class ParamOrder extends ParamDefault {
    public ModelOrder order;
    public ModelTable table;
}
