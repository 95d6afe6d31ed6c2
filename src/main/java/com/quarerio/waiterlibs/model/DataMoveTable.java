/*
 * Pairs a current and a new table id as ints, with Lombok-generated accessors and equality.
 */
package com.quarerio.waiterlibs.model;

import lombok.Data;

@Data
public class DataMoveTable {

    private int currentTableId;

    private int newTableId;
}
