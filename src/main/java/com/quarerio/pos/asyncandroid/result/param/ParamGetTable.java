/*
 * Request parameter carrying a single table, extending the empty ParamDefault base.
 */
package com.quarerio.pos.asyncandroid.result.param;

import com.quarerio.pos.model.ModelTable;

public class ParamGetTable extends ParamDefault {
    public ModelTable table;
}
