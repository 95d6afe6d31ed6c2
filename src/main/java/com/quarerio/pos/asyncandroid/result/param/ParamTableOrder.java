/*
 * Request parameter carrying one table as a public field.
 */
package com.quarerio.pos.asyncandroid.result.param;

import com.quarerio.pos.model.ModelTable;

public class ParamTableOrder extends ParamDefault {
    public ModelTable table;
}
