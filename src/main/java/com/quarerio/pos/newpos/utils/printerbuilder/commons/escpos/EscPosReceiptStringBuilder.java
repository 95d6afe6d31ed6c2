/*
 * Declares a receipt builder class that holds a print width, an Android context and an order DAO,
 * with no constructor or methods.
 */
package com.quarerio.pos.newpos.utils.printerbuilder.commons.escpos;

import android.content.Context;

import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;

public class EscPosReceiptStringBuilder {

    private int printLength;
    private Context mContext;
    private DaoOrderV2 daoOrderV2;
}
