/*
 * Pairs a raw data string with a DataModel in two public fields.
 */
package com.quarerio.pos.newpos.utils.sunmiutility;

public class Data {
    public String data;
    public DataModel dataModel;
}
