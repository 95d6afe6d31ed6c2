package com.quarerio.pos.helper;

import com.epson.epos2.printer.Printer;
import com.epson.epos2.printer.ReceiveListener;
import com.quarerio.pos.event.EventPrintFinished;
import com.quarerio.pos.model.ModelPrinter;
import com.quarerio.pos.newpos.model.ModelPpob;

import ef.c_2;
import java.util.List;
import java.util.Set;

public class HelperPrinterEpson implements ReceiveListener {
//region Constant dan Variable

    public class PrinterSpec
    {
        /**
         * The values are set only here and have no setters, so a spec never changes after it is
         * built. Being an inner class, it needs an enclosing HelperPrinterEpson instance.
         */
        public PrinterSpec(int series, String model, PRINT_METHOD printMethod,int columnWidth) {
            this.series = series;
            this.model = model;
            this.printMethod = printMethod;
            this.columnWidth = columnWidth;
        }

        private int series;
        private String model;
        private PRINT_METHOD printMethod;

        public int getColumnWidth() {
            return columnWidth;
        }

        private int columnWidth;

        public String getModel() {
            return model;
        }

        public PRINT_METHOD getPrintMethod() {
            return printMethod;
        }

        public int getSeries() {
            return series;
        }
    }

    public enum PRINT_METHOD{
        THERMAL, DOT_MATRIX
    }

    //endregion

    //region Class Printer Item untuk POin yang akan di print

    public static class PrinterEpsonItem {
        public String table;
        public int orderId;
        public String deviceName;
        public long timestamp;
        public int printerType;
        public int numCopy;
        public boolean reprint;
        public double totalSale,totalVoid,cash,card,cashIn,cashOut;
        public long totalPontaRedeem;
        public int reconcileId;
        public Set<String> notPrintLabel;
        public List<ModelPrinter.KitchenModel> kitchenModelList;
        public List<Integer> orderIds;
        public boolean fromHistory;
        public ModelPpob modelPpob;
        public String target;
        public List<String> orderIdsStr;

        /**
         * The private constructor lets only code inside HelperPrinterEpson create items.
         */
        private PrinterEpsonItem() {}
    }
    //endregion

    //region Implementation pada Epson Printer

    // Reports a print error through the event bus as a finished print event
    private void error(HelperPrinter.PRINTER_TYPE printerType,String message)
    {
        c_2.c().l(new EventPrintFinished(printerType,message));
    }
    //endregion

    public static HelperPrinterEpson getInstance() {
        // Each call builds a new helper and nothing is shared between calls, so state held by one
        // instance is not seen by another.
        return new HelperPrinterEpson();
    }

    public class PrinterObject {
        public boolean isConnected = false, hasLabel = false;
        public Printer mPrinter;
        public PrinterSpec mPrinterSpec;
        /**
         * This is a per-object field, not a constant, and it stays 0 until assigned.
         */
        public int TIMEOUT_MILLIS;

        private PrinterObject() {}
    }
}
