/*
 * Plain data holder with public fields and no behaviour, carrying a print job's printer identity,
 * port, copy count, order references and cash, sale and void totals between the code that builds a
 * print and the code that prints it.
 */
package com.quarerio.pos.helper.printerstar;

import com.quarerio.pos.model.ModelPrinter;

import java.util.List;

import org.json.JSONArray;

public class ModelStar {
    public String msg;
    public double cashIn;
    public double cashOut;
    public double credit;
    public double cash;
    public double totalSale;
    public double totalVoid;
    public long totalPontaRedeem;
    public long timestamp;
    public int reconcileId;
    public String manufacturer;
    public String model;
    public String port;
    public String table;
    public boolean isBluetooth;
    public int numCopy;
    public List<ModelPrinter.KitchenModel> kitchenModelList;
    public String printer_type;

    public long transactionPrinterId;
    public JSONArray orderIds;
    public int orderId;
    public boolean reprint;
    public boolean useSleep;
}
