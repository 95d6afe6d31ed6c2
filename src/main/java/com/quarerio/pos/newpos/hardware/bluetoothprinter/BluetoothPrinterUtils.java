package com.quarerio.pos.newpos.hardware.bluetoothprinter;

import com.quarerio.pos.newpos.utils.printerbuilder.model.ModelReconPrint;

import java.util.HashMap;

import rx.functions.Func9;

/**
 * Shared pieces of the receipt printers.
 */
public class BluetoothPrinterUtils {

    /**
     * Combines the eight titles/info texts and the report sections of a cash recap (in the order
     * of ModelReconPrint's constructor) into one ModelReconPrint to print.
     */
    public static final Func9<String, String, String, String, String, String, String, String, HashMap<String, String>, ModelReconPrint> defaultFilter =
            ModelReconPrint::new;
}
