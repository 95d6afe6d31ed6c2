/*
 * Print-job event for the Sano printer at a given address. Like the Bluetooth event, it holds the
 * union of fields for order receipts, kitchen tickets, labels, reconcile summaries and ModelPpob
 * receipts. Each constructor sets only what its print kind needs, and everything else keeps its
 * Java default (0, false, null). Receivers must choose fields by print_type. Every constructor
 * sets address, print_type, columnWidth and transactionPrinterId.
 */
package com.quarerio.pos.event;

import com.quarerio.pos.job.JobPrint;
import com.quarerio.pos.model.ModelPrinter;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelPpob;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class EventPrintingSano {

    public JobPrint.PRINT_TYPE print_type;
    public String address;

    public long transactionPrinterId;

    public int orderId;
    public boolean reprint;
    public String table;
    public ModelOrderV2 modelOrderV2;
    /**
     * True only when the reprint constructor is passed true; that constructor also fixes numCopy
     * at 1.
     */
    public boolean isNotOnePpob;

    /**
     * Filled only by the reconcile-id constructor; 0 elsewhere.
     */
    public int reconcileId;

    /**
     * Trace of forms without a numCopy argument: the reprint form gives 1, while the minimal
     * order, reconcile-id, reconcile-totals and bare forms give 0. Code that prints numCopy copies
     * therefore prints none for those four.
     */
    public int numCopy;
    /**
     * Only the kitchen and label constructors set this; other forms leave false.
     */
    public boolean useSleep;

    public int columnWidth;

    /**
     * These amounts, with timestamp and orderIds below, come only from the reconcile-totals
     * constructor; other forms leave them 0 or null.
     */
    public double totalVoid;

    public double totalSale;

    /**
     * Held as a long, while the neighbouring amounts are doubles.
     */
    public long totalPontaRedeem;

    public double cashIn;

    public double cashOut;

    public double credit;

    public double cash;

    public long timestamp;
    /**
     * Kept by reference, so the caller's later edits to the list are visible to the receiver.
     */
    public List<Integer> orderIds;

    /**
     * Only the label constructor sets this; null in all other forms.
     */
    public Set<String> labelNotPrint;

    public ModelPpob modelPpob;

    /**
     * Only the kitchen constructor sets this, by reference.
     */
    public ArrayList<ModelPrinter.KitchenModel> kitchenModelList;

    /**
     * False in the label and bare forms, because neither takes this argument.
     */
    public boolean isUseLabel;

    /**
     * ModelPpob form: orderId stays 0 and table stays null.
     */
    public EventPrintingSano(String address, JobPrint.PRINT_TYPE print_type, int numCopy, int columnWidth, ModelPpob modelPpob, long transactionPrinterId, boolean isUseLabel){
        this.address = address;
        this.print_type = print_type;

        this.numCopy = numCopy;
        this.columnWidth = columnWidth;

        this.modelPpob = modelPpob;

        this.isUseLabel = isUseLabel;

        this.transactionPrinterId = transactionPrinterId;
    }

    /**
     * Sets numCopy to 1 whatever the caller wants.
     */
    public EventPrintingSano(String address, JobPrint.PRINT_TYPE print_type, int orderId, String table, boolean reprint, int columnWidth, ModelOrderV2 modelOrderV2, boolean isNotOnePpob, long transactionPrinterId, boolean isUseLabel){
        this.address = address;
        this.print_type = print_type;

        this.orderId = orderId;

        this.table = table;
        this.numCopy = 1;
        this.reprint = reprint;

        this.columnWidth = columnWidth;

        this.modelOrderV2 = modelOrderV2;

        this.isNotOnePpob = isNotOnePpob;

        this.isUseLabel = isUseLabel;

        this.transactionPrinterId = transactionPrinterId;
    }

    /**
     * Minimal order form: numCopy 0, reprint false and modelOrderV2 null.
     */
    public EventPrintingSano(String address, JobPrint.PRINT_TYPE print_type, int orderId, String table, int columnWidth, long transactionPrinterId, boolean isUseLabel) {
        this.address = address;
        this.print_type = print_type;

        this.orderId = orderId;

        this.table = table;

        this.columnWidth = columnWidth;

        this.isUseLabel = isUseLabel;

        this.transactionPrinterId = transactionPrinterId;
    }

    /**
     * Explicit copy count plus reprint flag; isNotOnePpob stays false.
     */
    public EventPrintingSano(String address, JobPrint.PRINT_TYPE print_type, int orderId, String table, int numCopy, boolean reprint, int columnWidth, ModelOrderV2 modelOrderV2, long transactionPrinterId, boolean isUseLabel) {
        this.address = address;
        this.print_type = print_type;

        this.orderId = orderId;

        this.table = table;
        this.numCopy = numCopy;
        this.reprint = reprint;

        this.columnWidth = columnWidth;

        this.modelOrderV2 = modelOrderV2;

        this.isUseLabel = isUseLabel;

        this.transactionPrinterId = transactionPrinterId;
    }

    //print kitchen
    public EventPrintingSano(String address, JobPrint.PRINT_TYPE print_type, int orderId, String table, int numCopy, boolean useSleep, ArrayList<ModelPrinter.KitchenModel> kitchenList, int columnWidth, ModelOrderV2 modelOrderV2, long transactionPrinterId, boolean isUseLabel) {
        this.address = address;
        this.print_type = print_type;

        this.orderId = orderId;

        this.table = table;
        this.numCopy = numCopy;
        this.useSleep = useSleep;
        this.kitchenModelList = kitchenList;

        this.columnWidth = columnWidth;

        this.modelOrderV2 = modelOrderV2;

        this.isUseLabel = isUseLabel;

        this.transactionPrinterId = transactionPrinterId;
    }

    //print label
    public EventPrintingSano(String address, JobPrint.PRINT_TYPE print_type, int orderId, String table, int numCopy, boolean useSleep, int columnWidth, ModelOrderV2 modelOrderV2, long transactionPrinterId, Set<String> labelNotPrint) {
        this.address = address;
        this.print_type = print_type;

        this.orderId = orderId;

        this.table = table;
        this.numCopy = numCopy;
        this.useSleep = useSleep;

        this.columnWidth = columnWidth;

        this.modelOrderV2 = modelOrderV2;

        this.labelNotPrint = labelNotPrint;

        this.transactionPrinterId = transactionPrinterId;
    }

    /**
     * Reconcile-id form: orderId 0, table null and numCopy 0.
     */
    public EventPrintingSano(String address, JobPrint.PRINT_TYPE print_type, int reconcileId, int columnWidth, long transactionPrinterId, boolean isUseLabel) {
        this.address = address;
        this.print_type = print_type;

        this.reconcileId = reconcileId;

        this.columnWidth = columnWidth;

        this.isUseLabel = isUseLabel;

        this.transactionPrinterId = transactionPrinterId;
    }

    //reconcile printing
    public EventPrintingSano(String address, JobPrint.PRINT_TYPE print_type, double totalSale, long totalPontaRedeem, double totalVoid, double cashIn, double cashOut, double cash, double credit, long timestamp, List<Integer> orderIds, int columnWidth, long transactionPrinterId, boolean isUseLabel) {
        this.address = address;
        this.print_type = print_type;

        this.totalSale = totalSale;
        this.totalPontaRedeem = totalPontaRedeem;
        this.totalVoid = totalVoid;

        this.cashIn = cashIn;
        this.cashOut = cashOut;

        this.cash = cash;
        this.credit = credit;

        this.timestamp = timestamp;
        this.orderIds = orderIds;

        this.columnWidth = columnWidth;

        this.isUseLabel = isUseLabel;

        this.transactionPrinterId = transactionPrinterId;
    }

    /**
     * Bare form setting only the four common fields.
     */
    public EventPrintingSano(String address, JobPrint.PRINT_TYPE print_type, int columnWidth, long transactionPrinterId) {
        this.address = address;
        this.print_type = print_type;

        this.columnWidth = columnWidth;

        this.transactionPrinterId = transactionPrinterId;
    }
}
