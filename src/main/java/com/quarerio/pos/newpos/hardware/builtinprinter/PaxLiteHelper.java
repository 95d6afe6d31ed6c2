/*
 * Prints bills, kitchen tickets, receipts, reconciliation reports and test pages on a PAX built-in
 * printer by turning builder-made HTML into a bitmap. The constructor gets the DAL, the printer
 * handle, the device's page width and the data controllers and DAOs used by the print methods.
 * Each public print method first marks its transaction printer record as printed (status 1). It
 * then asks a string builder for HTML and passes it to html2bitmap. That method renders on a
 * background thread and prints on the main thread through init, printBitmap and start.
 * printPpobFailed only marks the record and prints nothing.
 */
package com.quarerio.pos.newpos.hardware.builtinprinter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.quarerio.pos.controller.ControllerPrinter;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTaxServiceOrder;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTransactionPrinter;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoCompanyV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelPpob;
import com.quarerio.pos.newpos.model.ModelTransactionPrinter;
import com.quarerio.pos.newpos.model.employee.ModelCompanyV2;
import com.quarerio.pos.newpos.utils.UtilsListPaymentsByOrderId;
import com.quarerio.pos.newpos.utils.printerbuilder.commons.BillStringHtmlBuilder;
import com.quarerio.pos.newpos.utils.printerbuilder.commons.KitchenStringHtmlBuilder;
import com.quarerio.pos.newpos.utils.printerbuilder.commons.ReceiptStringHtmlBuilder;
import com.quarerio.pos.newpos.utils.printerbuilder.commons.ReconciliationStringHtmlBuilder;
import com.quarerio.pos.newpos.utils.printerbuilder.commons.TestStringHtmlBuilder;
import com.pax.dal.IDAL;
import com.pax.dal.IDeviceInfo;
import com.pax.dal.IPrinter;
import com.pax.dal.exceptions.PrinterDevException;
import com.pax.neptunelite.api.NeptuneLiteUser;

import com.izettle.html2bitmap.Html2Bitmap;

import com.izettle.html2bitmap.content.WebViewContent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PaxLiteHelper {

    private static final int FONT_BIG = 28;
    /**
     * Line length used when the constructor receives zero.
     */
    private static final int DEFAULT_SIZE = 33;

    public static final int FONT_NORMAL = 20;
    public Context mContext;
    public IPrinter printer;

    /**
     * Line length passed to the bill and kitchen builders; receipts and reconciliation reports
     * pass a fixed 32 instead.
     */
    private int printLen;
    private IDAL idal;
    private IDeviceInfo deviceInfo;
    /**
     * Starts at 375, but the constructor then replaces it with the device's maximum page width. If
     * that query throws, construction fails with a RuntimeException, so 375 never reaches a
     * builder.
     */
    private short printerWidht;
    private ArrayList<ModelItemV2> itemPPOB;
    private long pricePPOB;
    private long payPPOB = 0;
    private WebView webView;

    public ControllerModifierV2 controllerModifierV2;
    public ControllerItemV2 controllerItemV2;
    public DaoOrderV2 daoOrderV2;
    public ControllerTaxServiceOrder controllerTaxServiceOrder;
    public ControllerPrinter controllerPrinter;
    private DaoCompanyV2 controllerCompany;


    public PaxLiteHelper(Context context, int printLen) {
        this.mContext = context;
        // Zero means "use the default", so new PaxLiteHelper(ctx, 0) prints with a line length of
        // 33.
        if (printLen == 0) {
            this.printLen = DEFAULT_SIZE;
        } else {
            this.printLen = printLen;
        }
        // The DAL must be cached before initPrinter and the device-info lookup, which both go
        // through getDal.
        getDal();
        initPrinter();
        deviceInfo = getDal().getDeviceInfo();

        printerWidht = 375;
        try {
            printerWidht = deviceInfo.getDeviceInfo().getPrinterMaxPageWidth();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        HelperLog.dLong("[PaxLiteHelper][PaxLiteHelper] printer width:" + printerWidht);

        pricePPOB = 0;
        payPPOB = 0;

        controllerModifierV2 = new ControllerModifierV2(context);
        controllerItemV2 = new ControllerItemV2(context);
        daoOrderV2 = new DaoOrderV2(context);
        controllerTaxServiceOrder = new ControllerTaxServiceOrder(context);
        controllerTaxServiceOrder.read();
        controllerPrinter = new ControllerPrinter(context);
        controllerCompany = new DaoCompanyV2(this.mContext);

    }

    /**
     * The HTML is rendered in doInBackground so the WebView-based conversion stays off the main
     * thread. onPostExecute then runs on the main thread and sends the bitmap to the printer. A
     * null render ends the job quietly with nothing printed. Each call starts its own task.
     */
    private void html2bitmap(String string) {

            AsyncTask<Void, Void, Bitmap> setup = new AsyncTask<Void, Void, Bitmap>() {
                @Override
                public Bitmap doInBackground(Void... params) {

                    Html2Bitmap htmlBitmapConverter;
                    Html2Bitmap.Builder ion = new Html2Bitmap.Builder()
                            .setContext(mContext)
                            .setContent(WebViewContent.html(string));
                    htmlBitmapConverter = ion.build();
                    Bitmap bResult = htmlBitmapConverter.getBitmap();

                    HelperLog.d("[PaxLiteHelper][html2bitmap] bResult:" + bResult);
                    if (bResult == null) {
                        return null;
                    }
                    HelperLog.d("[PaxLiteHelper][html2bitmap] getHeight:" + bResult.getHeight());
                    HelperLog.d("[PaxLiteHelper][html2bitmap] getWidth:" + bResult.getWidth());
                    HelperLog.d("[PaxLiteHelper][html2bitmap] getConfig:" + bResult.getConfig());
                    ByteArrayOutputStream  byteArrayOutputStream=new ByteArrayOutputStream();
                    // Doubles the height and keeps the width, without filtering, so a 384x600
                    // render prints as 384x1200.
                    Bitmap bitmap=Bitmap.createScaledBitmap(bResult,bResult.getWidth(), bResult.getHeight()*2, false);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100,byteArrayOutputStream);
                    return bitmap;
                }

                @Override
                public void onPostExecute(Bitmap bitmap) {
                    if (bitmap != null) {
                        HelperLog.d("[PaxLiteHelper][html2bitmap] bitmap:" + bitmap);

                        try {
                            // The printer is initialised for every job, the bitmap is queued, and
                            // start runs the job and returns the device status text.
                            printer.init();
                            printer.printBitmap(bitmap);
                            String status = start();
                            HelperLog.d("[PaxLiteHelper][printText] status:" + status);
                        } catch (PrinterDevException e) {
                            // A device error is rethrown unchecked on the main thread, inside
                            // onPostExecute.
                            throw new RuntimeException(e);
                        }

                    }

                }

            };
            setup.execute();

    }

    /**
     * Same init, queue and start sequence as the bitmap path, but for plain text with no font
     * supplied.
     */
    private void printText(String content){
        try {
            printer.init();
            printer.printStr(content, null);
            String status = start();
            HelperLog.d("[PaxLiteHelper][printText] status:" + status);
        } catch (PrinterDevException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Only the first record returned for the id is used. If no record exists nothing changes, and
     * a record already at status 1 is not written again. This runs before rendering, so a job is
     * marked printed even if the later render or print fails.
     */
    private void updateTransactionPrinterById(long transactionPrinterId) {
        ControllerTransactionPrinter controllerTransactionPrinter = new ControllerTransactionPrinter(mContext);
        List<ModelTransactionPrinter> listTransactionPrinter = controllerTransactionPrinter.getById(transactionPrinterId);

        if (listTransactionPrinter != null && listTransactionPrinter.size() > 0) {
            ModelTransactionPrinter modelTransactionPrinter = listTransactionPrinter.get(0);

            // status 1 marks the job as already printed
            if (modelTransactionPrinter.getStatus() == 1) {
                return;
            }

            modelTransactionPrinter.setStatus(1);

            controllerTransactionPrinter.updateTransactionPrinterById(modelTransactionPrinter);
        }
    }

    /**
     * Gets the DAL lazily and logs how long retrieval took. On failure it shows a toast and
     * returns null, and idal stays null so the next call tries again.
     */
    public IDAL getDal() {
        if (idal == null) {
            try {
                long start = System.currentTimeMillis();
                idal = NeptuneLiteUser.getInstance().getDal(mContext);
                long finish = System.currentTimeMillis();
                long timeElapsed = finish - start;
                Log.i("Test", "get dal cost:" + timeElapsed + " ms");
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mContext, "error occurred,DAL is null.", Toast.LENGTH_LONG).show();
            }
        }
        return idal;
    }
    /**
     * Returns null unless the user is a V2 user. isKitchen chooses between the kitchen item query
     * and the not-deleted item query, which also takes isItem. Each item then gets its modifiers
     * attached. Tax and service lines and payments are added only when isKitchen is false.
     */
    public ModelOrderV2 getDataOrder(
            int orderId,
            boolean isKitchen,
            int isItem
    ) {
        ModelOrderV2 order = null;
        if (HelperSetting.isV2User(mContext)) {
            List<ModelItemV2> listItems;
            if (isKitchen) {
                listItems = controllerItemV2.getItemsForKitchenByOrderId(orderId);
            } else {
                listItems = controllerItemV2
                        .getNotDeletedItemsByOrderId(orderId, isItem);
            }
            for (ModelItemV2 modelItem : listItems) {
                modelItem.setModifiers(controllerModifierV2.getAllModifiersByItemId(modelItem.getId()));
            }
            order = daoOrderV2.getOrderById(orderId);
            order.setItems(listItems);
            if (!isKitchen) {
                order.setListTaxService(controllerTaxServiceOrder.getAllDataTaxOrderByOrderId(orderId));
                UtilsListPaymentsByOrderId utilsListPaymentsByOrderId = new UtilsListPaymentsByOrderId(mContext);
                order.setPaymentCustomOrders(utilsListPaymentsByOrderId.getListPaymentsByOrderId(orderId));
            }
        }
        return order;
    }

    /**
     * The company setting showUnitPrice equal to 1 turns unit prices on. The page width goes both
     * to the builder and to the content call.
     */
    public void printBill(int orderId,String paymentSelected,long transactionPrinterId) {
        updateTransactionPrinterById(transactionPrinterId);

        ModelCompanyV2 modelCompanyV2 = controllerCompany.getCompany();

        BillStringHtmlBuilder billStringHtmlBuilder = new BillStringHtmlBuilder(mContext, printLen, false, true, modelCompanyV2.getShowUnitPrice() ==1, printerWidht);
        String esc = billStringHtmlBuilder.billHtmlContent(orderId, paymentSelected, printerWidht);

        HelperLog.dLong("[PaxLiteHelper][printBill] htmlContent:" + esc);

        html2bitmap(esc);
    }

    /**
     * The order is loaded as in the non-kitchen path (isKitchen false, isItem 0), so it carries
     * tax, service and payment data. The builder is always given the KITCHEN printer type.
     */
    public void printKitchen(HelperPrinter.PRINTER_TYPE PRINTER_TYPE, int orderCode, String tableNumber,Set<String> modifier,String note,long transactionPrinterId) {
        updateTransactionPrinterById(transactionPrinterId);
        ModelOrderV2 modelOrderV2 = getDataOrder(orderCode, false, 0);

        KitchenStringHtmlBuilder kitchenStringHtmlBuilder = new KitchenStringHtmlBuilder(mContext, printLen, false, true);
        String esc = kitchenStringHtmlBuilder.kitchenHtmlContent(
                HelperPrinter.PRINTER_TYPE.KITCHEN,
                orderCode,
                tableNumber,
                modifier,
                note,
                modelOrderV2
        );

        HelperLog.dLong("[PaxLiteHelper][printKitchen] htmlContent:" + esc);

        html2bitmap(esc);
    }

    /**
     * Same data loading as printKitchen, but the HTML comes from kitchenAllHtmlContent.
     */
    public void printKitchenAll(HelperPrinter.PRINTER_TYPE type, int orderCode, String tableNumber, Set<String> modifier, String note,long transactionPrinterId) {
        updateTransactionPrinterById(transactionPrinterId);
        ModelOrderV2 modelOrderV2 = getDataOrder(orderCode, false, 0);

        KitchenStringHtmlBuilder kitchenStringHtmlBuilder = new KitchenStringHtmlBuilder(mContext, printLen, false, true);
        String esc = kitchenStringHtmlBuilder.kitchenAllHtmlContent(
                HelperPrinter.PRINTER_TYPE.KITCHEN,
                orderCode,
                tableNumber,
                modifier,
                note,
                modelOrderV2
        );

        HelperLog.dLong("[PaxLiteHelper][printKitchenAll] htmlContent:" + esc);

        html2bitmap(esc);
    }

    /**
     * The receipt builder uses a fixed line length of 32 instead of printLen. Its PPOB flags are
     * read back from the builder itself, and the last content argument is always 0.
     */
    public void printReceipt(
            int orderId,
            String paymentSelected,
            int paymentId,
            boolean isSplit,
            ModelOrderV2 modelOrderV2,
            boolean addprinterOrder,
            long transactionPrinterId
    ) {
        updateTransactionPrinterById(transactionPrinterId);
        ModelCompanyV2 modelCompanyV2 = controllerCompany.getCompany();
        ReceiptStringHtmlBuilder receiptStringHtmlBuilder = new ReceiptStringHtmlBuilder(mContext, 32, false, false, modelCompanyV2.getShowUnitPrice() ==1,printerWidht);
        String esc = receiptStringHtmlBuilder.receiptHtmlContent(
                        orderId,
                        paymentSelected,
                        modelOrderV2,
                        receiptStringHtmlBuilder.isFromPpob(),
                        receiptStringHtmlBuilder.isNotOnePpob(),
                        isSplit,
                        0
                );

        HelperLog.dLong("[PaxLiteHelper][printReceipt] htmlContent:" + esc);

        html2bitmap(esc);
    }

    /**
     * The reconciliation id is given both to the builder's constructor and to the content call.
     */
    public void printReconcileReportById(int reconcileId,long transactionPrinterId) {
        updateTransactionPrinterById(transactionPrinterId);
        ReconciliationStringHtmlBuilder reconciliationStringHtmlBuilder = new ReconciliationStringHtmlBuilder(
                mContext,
                32,
                false,
                reconcileId);
        String esc = reconciliationStringHtmlBuilder.reconcileHtmlContent(reconcileId);

        HelperLog.dLong("[PaxLiteHelper][printReconcileReportById] htmlContent:" + esc);

        html2bitmap(esc);
    }

    /**
     * Test page content comes only from the builder and needs no order data.
     */
    public void printerTest(long transactionPrinterId) {
        updateTransactionPrinterById(transactionPrinterId);
        TestStringHtmlBuilder testStringHtmlBuilder = new TestStringHtmlBuilder(mContext);
        String esc = testStringHtmlBuilder.testHtmlContent();

        HelperLog.dLong("[PaxLiteHelper][printerTest] htmlContent:" + esc);

        html2bitmap(esc);
    }

    /**
     * Only updates the transaction printer record; nothing is printed here.
     */
    public void printPpobFailed(ModelPpob modelPpob, long transactionPrinterId) {
        updateTransactionPrinterById(transactionPrinterId);
    }


    /**
     * Returns the readable status for the code printer.start gives back. It returns an empty
     * string when start throws, so callers that only log the result cannot tell that case from an
     * unlisted code.
     */
    public String start(){
        String result = "";
        try {
            int i = printer.start();
            HelperLog.d("start");
            result = statusCode2Str(i);
        } catch (PrinterDevException e) {
            e.printStackTrace();
            Log.e("start", e.toString());
        }

        return result;
    }

    private void initPrinter() {
        printer = getDal().getPrinter();
    }

    // Maps a PAX printer status code to a readable message
    public String statusCode2Str(int statusCode){
        String string;
        switch (statusCode) {
            case 0:
                string = "Success ";
                break;
            case 2:
                string = "Out of paper ";
                break;
            case 4:
                string = "Printer malfunctions ";
                break;
            case 8:
                string = "Printer over heats ";
                break;
            case -16:
                string = "Printing is unfinished ";
                break;
            case 1:
                string = "Printer is busy ";
                break;
            case 9:
                string = "Printer voltage is too low";
                break;
            case -2:
                string = "Data package is too long ";
                break;
            case -4:
                string = " The printer has not installed font library ";
                break;
            case 3:
                string = "The format of print data packet error ";
                break;
            // Any code not listed above maps to an empty string, the same result start gives when
            // it throws.
            default:
                string = "";
                break;
        }
        return string;
    }

}
