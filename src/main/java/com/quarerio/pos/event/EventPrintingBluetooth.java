/*
 * Print-job event for a Bluetooth printer at a given address. It holds every field that any print
 * kind might need: order receipts, kitchen tickets, labels, reconcile summaries and ModelPpob
 * receipts. Each constructor fills only the fields for its kind and leaves the rest at Java
 * defaults (0, false, null), so a receiver must read the fields that match print_type. Every
 * constructor sets address, print_type, columnWidth and transactionPrinterId.
 */
package com.quarerio.pos.event;

import com.quarerio.pos.job.JobPrint;
import com.quarerio.pos.model.ModelPrinter;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelPpob;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class EventPrintingBluetooth {

    public JobPrint.PRINT_TYPE print_type;
    public String address;

    public long transactionPrinterId;

    public int orderId;
    public boolean reprint;
    public String table;
    public ModelOrderV2 modelOrderV2;
    /**
     * Set only by the reprint constructor, which also forces numCopy to 1; false in all other
     * forms.
     */
    public boolean isNotOnePpob;

    /**
     * Set only by the constructor that takes a reconcile id; 0 in every other form.
     */
    public int reconcileId;

    /**
     * Constructors without a numCopy argument differ. The reprint-with-isNotOnePpob form sets 1,
     * while the minimal order form, the reconcile-id form, the reconcile-totals form and the bare
     * form leave it at 0. A receiver that loops numCopy times would print nothing for those four.
     */
    public int numCopy;
    /**
     * Set only by the kitchen and label constructors; false otherwise.
     */
    public boolean useSleep;

    public int columnWidth;

    /**
     * The amounts and timestamp from here down to orderIds are filled only by the reconcile-totals
     * constructor; elsewhere they stay 0 or null.
     */
    public double totalVoid;

    public double totalSale;

    /**
     * A long, unlike the double amounts around it.
     */
    public long totalPontaRedeem;

    public double cashIn;

    public double cashOut;

    public double credit;

    public double cash;

    public long timestamp;
    /**
     * Stored by reference, not copied, so later changes by the caller to the list show through.
     */
    public List<Integer> orderIds;

    /**
     * Set only by the label constructor; null in every other form.
     */
    public Set<String> labelNotPrint;

    public ModelPpob modelPpob;

    /**
     * Set only by the kitchen constructor and stored by reference.
     */
    public ArrayList<ModelPrinter.KitchenModel> kitchenModelList;

    /**
     * Stays false in the label and bare constructors, which take no isUseLabel argument.
     */
    public boolean isUseLabel;

    /**
     * ModelPpob form: no order id or table, so orderId stays 0 and table stays null.
     */
    public EventPrintingBluetooth(String address, JobPrint.PRINT_TYPE print_type, int numCopy, int columnWidth, ModelPpob modelPpob, long transactionPrinterId, boolean isUseLabel){
        this.address = address;
        this.print_type = print_type;

        this.numCopy = numCopy;
        this.columnWidth = columnWidth;

        this.modelPpob = modelPpob;

        this.isUseLabel = isUseLabel;

        this.transactionPrinterId = transactionPrinterId;
    }

    /**
     * Ignores any copy count and always sets numCopy to 1.
     */
    public EventPrintingBluetooth(String address, JobPrint.PRINT_TYPE print_type, int orderId, String table, boolean reprint, int columnWidth, ModelOrderV2 modelOrderV2, boolean isNotOnePpob, long transactionPrinterId, boolean isUseLabel){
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
     * Minimal order form: numCopy stays 0, reprint false and modelOrderV2 null.
     */
    public EventPrintingBluetooth(String address, JobPrint.PRINT_TYPE print_type, int orderId, String table, int columnWidth, long transactionPrinterId, boolean isUseLabel) {
        this.address = address;
        this.print_type = print_type;

        this.orderId = orderId;

        this.table = table;

        this.columnWidth = columnWidth;

        this.isUseLabel = isUseLabel;

        this.transactionPrinterId = transactionPrinterId;
    }

    /**
     * Like the reprint form but with an explicit copy count; isNotOnePpob stays false.
     */
    public EventPrintingBluetooth(String address, JobPrint.PRINT_TYPE print_type, int orderId, String table, int numCopy, boolean reprint, int columnWidth, ModelOrderV2 modelOrderV2, long transactionPrinterId, boolean isUseLabel) {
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
    public EventPrintingBluetooth(String address, JobPrint.PRINT_TYPE print_type, int orderId, String table, int numCopy, boolean useSleep, ArrayList<ModelPrinter.KitchenModel> kitchenList, int columnWidth, ModelOrderV2 modelOrderV2, long transactionPrinterId, boolean isUseLabel) {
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
    public EventPrintingBluetooth(String address, JobPrint.PRINT_TYPE print_type, int orderId, String table, int numCopy, boolean useSleep, int columnWidth, ModelOrderV2 modelOrderV2, long transactionPrinterId, Set<String> labelNotPrint) {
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
     * Reconcile-id form: orderId stays 0, table null and numCopy 0.
     */
    public EventPrintingBluetooth(String address, JobPrint.PRINT_TYPE print_type, int reconcileId, int columnWidth, long transactionPrinterId, boolean isUseLabel) {
        this.address = address;
        this.print_type = print_type;

        this.reconcileId = reconcileId;

        this.columnWidth = columnWidth;

        this.isUseLabel = isUseLabel;

        this.transactionPrinterId = transactionPrinterId;
    }

    //reconcile printing
    public EventPrintingBluetooth(String address, JobPrint.PRINT_TYPE print_type, double totalSale, long totalPontaRedeem, double totalVoid, double cashIn, double cashOut, double cash, double credit, long timestamp, List<Integer> orderIds, int columnWidth, long transactionPrinterId, boolean isUseLabel) {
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
     * Bare form: only the four common fields are set, so numCopy is 0 and isUseLabel false.
     */
    public EventPrintingBluetooth(String address, JobPrint.PRINT_TYPE print_type, int columnWidth, long transactionPrinterId) {
        this.address = address;
        this.print_type = print_type;

        this.columnWidth = columnWidth;

        this.transactionPrinterId = transactionPrinterId;
    }

}
