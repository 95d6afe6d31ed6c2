/*
 * Produces the text for small product labels and decides which order items get one. checkNewLabel
 * filters an item by its type, its status and the printer type. printLabelBuilder lays out one
 * label as two strings and returns them in a map under ConstantPrinter's label header and content
 * keys. The header holds the order number, today's date and an index/count marker, then optional
 * table and customer names, then a double rule. The content holds the product name and a capped
 * number of modifiers, with line endings chosen by the PAX flag given at construction.
 */
package com.quarerio.pos.newpos.utils.printerbuilder.commons;

import android.content.Context;
import android.text.TextUtils;

import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.utils.printerbuilder.core.ConstantPrinter;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class PrintLabelStringBuilder {

    /**
     * printLength sets the layout width only when isEpsonOrMpop is true; other printers are laid
     * out at a fixed 30 columns, but the header rule always uses printLength.
     */
    private int printLength;
    private Context mContext;
    private boolean isEpsonOrMpop;
    private boolean isPaxDevice;
    private DaoOrderV2 controllerOrder;
    private ControllerItemV2 controllerItem;
    private ControllerModifierV2 controllerModifier;
    private ControllerProductV2 controllerProduct;
    public int space;

    public PrintLabelStringBuilder(Context mContext, int printLength, boolean isEpsonOrMpop, boolean isPaxDevice){
        this.mContext = mContext;
        this.printLength = printLength;
        this.isEpsonOrMpop = isEpsonOrMpop;
        this.isPaxDevice = isPaxDevice;
        controllerOrder=new DaoOrderV2(mContext);
        controllerItem =new ControllerItemV2(mContext);
        controllerModifier=new ControllerModifierV2(mContext);
        controllerProduct = new ControllerProductV2(mContext);
    }

    /**
     * Returns false only when isOpenCheck is set and none of isDelete, isAdd or isSubstract is
     * set; every other path returns true. revisionNumberCaching is passed through to the product
     * controller's print check.
     */
    public boolean checkNewLabel(ModelItemV2 v2, ControllerProductV2 controllerProduct, HelperPrinter.PRINTER_TYPE printer_type, Set<String> revisionNumberCaching){
        boolean isOpenCheck, isDelete, isSubstract, isAdd;
        boolean isPrint = false;
        isOpenCheck = false;
        isDelete = false;
        isSubstract = false;
        isAdd = false;

        // Status flags are examined only for non-discount items whose product the controller marks
        // for this printer type; for any other item all four flags stay false.
        if (!v2.getType().equalsIgnoreCase("discount") && controllerProduct.isProductPrint(v2.getProductId(), printer_type, revisionNumberCaching)) {

            /** Old product */
            isOpenCheck = v2.getStatus().equalsIgnoreCase("old");

            /** Old product that has been revised */
            if (v2.getStatus().equalsIgnoreCase("old") && v2.getRevision() > 0 && v2.getRevision() > 0) {
                //Normal
            }

            /** Deleted */
            else if (v2.getStatus().equalsIgnoreCase("delete")) {
                isDelete = true;
            }

            /** Substracted and changed modifier */
            else if (v2.getStatus().equalsIgnoreCase("subtract") ||
                    v2.getStatus().equalsIgnoreCase("subtract_change_modifier") ||
                    v2.getStatus().equalsIgnoreCase("add_change_modifier") ||
                    v2.getStatus().equalsIgnoreCase("change_modifier")) {
                isSubstract = true;
            }

            /** Add new product into revised order */
            else if (v2.getStatus().equalsIgnoreCase("add") && v2.getRevision() > 0) {
                isAdd = true;
            }


        }

        if(isOpenCheck){
            if (isDelete || isAdd || isSubstract) {

                isPrint = true;
            }

        }else {
            isPrint = true;

        }

        return isPrint;
    }
    /**
     * Melakukan build print paper untuk membuat label
     *
     * @param namaProduct nama produk
     * @param modifier daftar modifier produk
     * @param size jumlah label
     * @param index urutan label
     * @param mejaName nama meja
     * @param modelOrderV2 order
     * @return header dan content label
     */
    public HashMap<String, String> printLabelBuilder(String namaProduct, List<String> modifier, int size, int index, String mejaName, ModelOrderV2 modelOrderV2) {

        HashMap<String, String> printLabelMap = new HashMap<>();
        StringBuilder header = new StringBuilder();
        StringBuilder content = new StringBuilder();
        int panjang;
        // Printers that are not Epson or mPOP get a fixed 30-column layout whatever printLength
        // is.
        if (!isEpsonOrMpop) {
            panjang = 30;
        } else {
            panjang = printLength;
        }

        String no = "No. : " + modelOrderV2.getOrder_number();
        // Position marker for a run of labels, for example index 2 of size 3 gives "2/3".
        String sizeCheck = String.valueOf(index).concat("/").concat(String.valueOf(size));
        // The date comes from the device clock at print time, formatted as day, short month and
        // year, not from a time stored on the order.
        String date = HelperDate
                .ConvertMilliSecondsToFormattedDate(String.valueOf(System.currentTimeMillis()),
                        "dd MMM yyyy");

        header.append(ConstantPrinter.CARRIAGE_RETURN(isPaxDevice));
        header.append(no);

        // Padding splits the leftover columns evenly around the date. Example: width 30, "No. :
        // 12" (8), "1/3" (3) and an 11-character date leave 8, giving 4 spaces on each side. An
        // odd leftover puts the extra column after the date, and a negative one adds no padding.
        int sisa = panjang - (no.length() + sizeCheck.length() + date.length());
        int space = sisa / 2;
        for (int x = 0; x < space; x++) {
            header.append(" ");
        }
        header.append(date);

        for (int x = 0; x < sisa - space; x++) {
            header.append(" ");
        }
        header.append(sizeCheck);

        String tableInfo = "";
        if (!TextUtils.isEmpty(mejaName)) {
            tableInfo = "Meja : " + mejaName;

        }

        String customerInfo = "";
        boolean hasCustomer = false;
        // With a nonzero customer id the name comes from the customer found by UUID; if that
        // lookup returns null the customer stays blank and the order's typed name is not used
        // instead.
        if (modelOrderV2.getCustomerId() != 0) {
            ModelCustomer modelCustomer = new ControllerCustomer(mContext).getCustomerByUUID(modelOrderV2.getCustomerIdV2());
            if (modelCustomer == null) {
                hasCustomer = false;
                customerInfo = "";
            } else {
                customerInfo = modelCustomer.getName();
                hasCustomer = true;
            }
        } else if (modelOrderV2.getCustomerName() != null && modelOrderV2.getCustomerName().length() > 0) {
            customerInfo = modelOrderV2.getCustomerName();
            hasCustomer = true;
        }
        // A second header line is started when either the table name or the customer text is
        // non-empty.
        boolean printCustomer = !(TextUtils.isEmpty(mejaName) && TextUtils.isEmpty(customerInfo));
        if (printCustomer) {
            header.append(ConstantPrinter.CARRIAGE_RETURN(isPaxDevice));
        }
        if (!TextUtils.isEmpty(mejaName)) {
            header.append(tableInfo);
        }
        if (printCustomer) {


            String textShow = "";
            // Names longer than 18 characters are cut to their first 19, so a 25-character name
            // prints 19 characters.
            if (!TextUtils.isEmpty(customerInfo) && customerInfo.length() > 18) {
                HelperLog.d("[PrintLabelStringBuilder] customerInfo  length char " + customerInfo.length());
                textShow = customerInfo.substring(0, 19);
            } else if (!TextUtils.isEmpty(customerInfo)) {
                textShow = customerInfo;
            }
            // This padding pushes the customer name to the right edge: width 30 with "Meja : 5"
            // (8) and a 10-character name gives 12 spaces, and a negative result adds none. The
            // name itself is appended in the next block.
            int space_length = panjang - (textShow.length() + tableInfo.length());
            for (int i = 0; i < space_length; i++) {
                HelperLog.d("[PrintLabelStringBuilder] customerInfo  tableInfo");
                header.append(" ");
            }
        }
        // Applies the same 19-character cut again and appends the name after the padding written
        // above.
        if (!TextUtils.isEmpty(customerInfo)) {
            String textShow = "";
            if (!TextUtils.isEmpty(customerInfo) && customerInfo.length() > 18) {
                HelperLog.d("[PrintLabelStringBuilder] customerInfo  length char " + customerInfo.length());
                textShow = customerInfo.substring(0, 19);
            } else if (!TextUtils.isEmpty(customerInfo)) {
                textShow = customerInfo;
            }

            header.append(textShow);
        }

        // The rule is printLength wide even when the layout uses the fixed 30 columns, and it ends
        // without a line break.
        header.append(ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)).append(ConstantPrinter.buildDoubleHorizontalLineNoCarriage(printLength, isPaxDevice));


        printLabelMap.put(ConstantPrinter.LABEL_KEY_HEADER, header.toString());

        /*Append Product*/
        int MAX_MODIFIER = 5;
        // Product names are capped at 60 characters, which is two lines at 30 columns.
        if (namaProduct.length() < 60) {
            content.append(namaProduct);
        } else {
            content.append(namaProduct.substring(0, 60));
        }
        content.append(ConstantPrinter.CARRIAGE_RETURN(isPaxDevice));
        // Each extra header or product line takes one modifier slot away so the label keeps
        // roughly the same height.
        if (namaProduct.length() > 30) {
            MAX_MODIFIER--; //Kalau lebih dari 1 baris pengurangan modifier
        }
        if (printCustomer || hasCustomer) {
            MAX_MODIFIER--; //Kalau keterangan meja atau customer ada maka dikurangi untuk showing
        }

        /*Append Modifier*/
        int count = 0;
        for (String modifierorder : modifier) {
            //Cek sekali lagi panjang modifier tidak pecah-pecah line
            String mPrint;
            // Modifiers are cut to 30 characters so each stays on one line of the fixed layout.
            if (modifierorder.length() >= 30) {
                mPrint = modifierorder.substring(0, 30);
            } else {
                mPrint = modifierorder;
            }
            // Because the test is <=, MAX_MODIFIER + 1 modifiers print: a name of 30 characters or
            // fewer with no table or customer leaves it at 5, so counts 0 to 5 (six modifiers)
            // print and later ones are skipped but still counted.
            if (count <= MAX_MODIFIER) {
                content.append(mPrint);
                content.append(ConstantPrinter.CARRIAGE_RETURN(isPaxDevice));
            }

            count++;
        }

        HelperLog.d("[PrintLabelStringBuilder] message length products " + content.length());

        printLabelMap.put(ConstantPrinter.LABEL_KEY_CONTENT, content.toString());

        return printLabelMap;

    }

}
