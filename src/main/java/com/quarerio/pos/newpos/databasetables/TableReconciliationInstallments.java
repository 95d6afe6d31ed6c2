/*
 * Names and creates the SQLite table reconciliation_installments, whose rows hold an autoincrement
 * id, a uuid, an integer recon_id and a text recon_server_id.
 */
package com.quarerio.pos.newpos.databasetables;

public class TableReconciliationInstallments {
    public static final String TABLE_NAME = "reconciliation_installments";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_UUID = "uuid";
    public static final String COLUMN_RECON_ID = "recon_id";
    public static final String COLUMN_RECON_SERVER_ID = "recon_server_id";

    /**
     * recon_server_id is created before recon_id, which is the reverse of the constants' order, so
     * code that reads by column index must follow this order.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
            + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUMN_UUID + " TEXT, "
            + COLUMN_RECON_SERVER_ID + " VARCHAR, "
            + COLUMN_RECON_ID + " INTEGER "
            + ")";
}
