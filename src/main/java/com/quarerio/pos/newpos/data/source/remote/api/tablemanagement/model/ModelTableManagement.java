/*
 * Describes a table layout as a tree: the Lombok outer holder has an id, name, status and a list
 * of tables. Each table holds one row, each row a list of columns, each column one detail, and a
 * detail may hold a guest.
 */
package com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class ModelTableManagement implements Serializable  {
    private String id;
    private String name;
    private String status;
    private ArrayList<TablesOfTableManagement> tables;

    public static class TablesOfTableManagement implements Serializable{
        public RowTableManagement row;
    }

    public static class RowTableManagement implements Serializable{
        public ArrayList<ColumnTableManagement> column;
    }

    public static class ColumnTableManagement implements Serializable{
        public DetailsTablesManagement detail;
    }

    public static class DetailsTablesManagement implements Serializable{
        public String id;
        public String name;
        public boolean vacant;
        public String status;
        public int capacity;
        public GuestTableManagement guest;
        public int time;
        public int reminder;
    }

    public static class GuestTableManagement  implements Serializable{
        public String id;
        public int capacity;
        public String receipt_code;
        public String device_id;
        public String guest_name;
        public int reminder;
        public int time;
        public int time_remaining;
        public int filled_capacity;
        public int duration;
        public int status;
        public String notes;
    }
}
