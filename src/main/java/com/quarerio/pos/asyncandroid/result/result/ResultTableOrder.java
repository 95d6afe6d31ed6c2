/*
 * Result that adds one table to the base status fields.
 */
package com.quarerio.pos.asyncandroid.result.result;

import com.quarerio.pos.model.ModelTable;

public class ResultTableOrder extends ResultDefault{
    public ModelTable table;
}
