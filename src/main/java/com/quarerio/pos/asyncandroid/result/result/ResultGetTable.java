/*
 * Result that adds a list of tables to the base status fields.
 */
package com.quarerio.pos.asyncandroid.result.result;

import com.quarerio.pos.model.ModelTable;

import java.util.List;

public class ResultGetTable extends ResultDefault {
    public List<ModelTable> tableList;
}
