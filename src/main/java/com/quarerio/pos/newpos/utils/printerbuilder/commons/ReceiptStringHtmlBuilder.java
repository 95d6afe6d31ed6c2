/*
 * Builds the HTML string a receipt printer renders for one order, using data read from the order,
 * item, modifier, installment, tax and payment stores. receiptHtmlContent assembles the page in a
 * fixed order: style head, logo, store info, the receiptString body, the bottom notes, the point
 * section, the social-media image and the installment due text. receiptString resets the shared
 * msg field and appends to it. buildInstallmentPaymentText and buildPontaRedeem also append to
 * msg, so they only make sense while receiptString is running. Items of type "ppob" found by
 * receiptString are kept in itemPPOB for printPPOBItem to read afterwards.
 */
package com.quarerio.pos.newpos.utils.printerbuilder.commons;

import static com.quarerio.pos.newpos.utils.printerbuilder.commons.HelperStringHtmlBuilder.closeTable;
import static com.quarerio.pos.newpos.utils.printerbuilder.commons.HelperStringHtmlBuilder.dottedLine;
import static com.quarerio.pos.newpos.utils.printerbuilder.commons.HelperStringHtmlBuilder.newLine;
import static com.quarerio.pos.newpos.utils.printerbuilder.commons.HelperStringHtmlBuilder.newLineTable;
import static com.quarerio.pos.newpos.utils.printerbuilder.commons.HelperStringHtmlBuilder.tableItems;
import static com.quarerio.pos.newpos.utils.printerbuilder.commons.HelperStringHtmlBuilder.tagPcenter;
import static com.quarerio.pos.newpos.utils.printerbuilder.commons.HelperStringHtmlBuilder.tagPsmallFont;
import static com.quarerio.pos.newpos.utils.printerbuilder.core.ConstantPrinter.CARRIAGE_RETURN;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerTable;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelTable;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.data.source.remote.api.transaction.model.Delivery;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerInstallments;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTaxServiceOrder;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierV2;
import com.quarerio.pos.newpos.model.ModelAdditionalFee;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelOutletTax;
import com.quarerio.pos.newpos.model.ModelTaxServiceOrder;
import com.quarerio.pos.newpos.model.ModelTransactionsPpob;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.ppob.data.model.ModelPushResponsePPOB;
import com.quarerio.pos.newpos.utils.UtilsListPaymentsByOrderId;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Holds data controllers created once per instance, plus mutable layout state (msg, space and the
 * PPOB fields). That state carries over from one receiptString call to the next on the same
 * instance.
 */
public class ReceiptStringHtmlBuilder {

    /**
     * Static, and assigned by every constructor call, so all instances use the Context passed to
     * the most recently built instance.
     */
    private static Context mContext;
    private DaoOrderV2 controllerOrder;
    private ControllerItemV2 controllerItem;
    private ControllerModifierV2 controllerModifier;
    private ControllerInstallments controllerInstallments;
    /**
     * Character width left for padding on the row most recently measured, computed as printLength
     * minus the label and amount widths. It is recomputed before most rows.
     */
    public int space;
    /**
     * The receipt body under construction. receiptString overwrites it at its start and returns it
     * at its end.
     */
    public String msg = "";
    /**
     * Set to true by receiptString when the order's type is 1. Nothing in the shown code sets it
     * back to false.
     */
    private boolean isPPOB;
    /**
     * Collects every item of type "ppob" seen while receiptString lists items. printPPOBItem turns
     * each collected item into a map.
     */
    private ArrayList<ModelItemV2> itemPPOB;
    /**
     * When it is above zero, this PPOB price replaces the order's final amount in the Total row
     * and each payment row. When it is not zero, the whole summary block is skipped.
     */
    private long pricePPOB;
    /**
     * Rounded amount given to each payment row in PPOB mode. The change shown is payPPOB minus
     * pricePPOB.
     */
    private long payPPOB;
    /**
     * Receipt width in characters, used for every padding and title-wrapping calculation.
     */
    private int printLength;
    private boolean isFromPpob, isNotOnePpob, isEpsonOrMpop, isPaxDevice;
    /**
     * When true, items without modifiers print as two rows: the title, then unit price times
     * quantity next to the line total.
     */
    private boolean showUnitPrice;
    /**
     * Width passed to the logo and social-media image helpers.
     */
    private int widhtSize;


    /**
     * Stores the layout flags and creates one controller per data source. It runs the installment
     * controller's read() before any installment query made through the field, and starts the PPOB
     * totals and flags at zero and false.
     */
    public ReceiptStringHtmlBuilder(Context context, int printLength,
                                    boolean isEpsonOrMpop, boolean isPaxDevice, boolean showUnitPrice, int widhtSize) {
        mContext = context;
        this.printLength = printLength;
        this.isEpsonOrMpop = isEpsonOrMpop;
        this.showUnitPrice = showUnitPrice;
        this.isPaxDevice = isPaxDevice;
        controllerOrder = new DaoOrderV2(context);
        controllerItem = new ControllerItemV2(context);
        controllerModifier = new ControllerModifierV2(context);
        controllerInstallments = new ControllerInstallments(context);
        controllerInstallments.read();
        itemPPOB = new ArrayList<>();
        pricePPOB = 0;
        payPPOB = 0;
        isFromPpob = false;
        isNotOnePpob = false;
        this.widhtSize = widhtSize;
    }

    /**
     * Appends the installment rows to msg: the amount just paid, the tendered amount with its
     * payment name, the point-redeem row, then the change. It expects at least one paid
     * installment for the order. With an empty list, position is -1 and get throws
     * IndexOutOfBoundsException.
     */
    private void buildInstallmentPaymentText(ModelOrderV2 modelOrderV2) {
        // A voided order whose server id is empty reads its installments under getVoidedOrderId()
        // instead of its own id. Its receipt therefore prints the installments of that other
        // order.
        int orderId = modelOrderV2.getStatus() == 'v' &&
                modelOrderV2.getServerId().isEmpty() ? modelOrderV2.getVoidedOrderId() : modelOrderV2.getId();
        ArrayList<ModelInstallments> modelInstallments = controllerInstallments.getAllDataByPaidStatus(1, orderId);
        // Index of the last paid entry, in the order getAllDataByPaidStatus returns them. The
        // label, payment name and change all come from this entry.
        int position = modelInstallments.size() - 1;

        // This query uses the same id as above. lastPaid is the paid date
        // of the last paid entry, or 0 when there is none.
        ArrayList<ModelInstallments> paidInstallmentByOrderId = controllerInstallments.getAllDataByPaidStatus(1, orderId);
        long lastPaid = 0;
        if (paidInstallmentByOrderId != null && paidInstallmentByOrderId.size() > 0) {
            lastPaid = paidInstallmentByOrderId.get(paidInstallmentByOrderId.size() - 1).getPaidDate();
        }

        // minIndex and maxIndex take the installment numbers of the first and last entries
        // returned for lastPaid. When the list is empty or null, both stay 0.
        ArrayList<ModelInstallments> installmentList = controllerInstallments.getInstallmentByTimestamp(lastPaid, orderId);
        int maxIndex = 0;
        int minIndex = 0;
        if (installmentList != null && installmentList.size() > 0) {
            maxIndex = installmentList.size() - 1;
            minIndex = installmentList.get(0).getInstallmentNumber();
            maxIndex = installmentList.get(maxIndex).getInstallmentNumber();
        }
        double totalAmount = 0;
        String left = "";
        String right = "";
        // Installment number 0 prints the down payment amount labelled "Uang Muka". Otherwise the
        // amounts in installmentList are summed. For example, entries numbered 2 and 3 give the
        // label "Cicilan 2-3", while a single entry numbered 3 gives "Cicilan-3".
        if (modelInstallments.get(position).getInstallmentNumber() == 0) {
            left = HelperNumber.formatAccounting(modelInstallments.get(position).getDpAmount()) + " ";
            right = "Uang Muka";
        } else {
            for (ModelInstallments v : installmentList) {
                totalAmount += v.getAmount();
            }
            right = installmentList.size() > 1 ? "Cicilan " + minIndex + "-" + maxIndex : "Cicilan-" + maxIndex;
            left = HelperNumber.formatAccounting(totalAmount) + " ";
        }

        // For example, with printLength 32, a 9-character label and a 7-character amount
        // (including its trailing space), space is 16.
        space = printLength - (left.length() + right.length());

        msg += "<tr>" + CARRIAGE_RETURN(isPaxDevice);
        {
            msg += "<td>" + CARRIAGE_RETURN(isPaxDevice);
            msg += right + CARRIAGE_RETURN(isPaxDevice);
            msg += "</td>" + CARRIAGE_RETURN(isPaxDevice);
            msg += "<td>" + CARRIAGE_RETURN(isPaxDevice);
            msg += left + CARRIAGE_RETURN(isPaxDevice);
            msg += "</td>" + CARRIAGE_RETURN(isPaxDevice);
        }
        msg += "</tr>" + CARRIAGE_RETURN(isPaxDevice);


        // The amount shown is what was tendered. Down payment and amount are summed over
        // installmentList, then the last paid entry's change is added. For example, two entries of
        // 100 with change 20 give 220.
        String paymentName = modelInstallments.get(position).getPaymentMethodName();
        double total = 0.0;
        for (ModelInstallments v : installmentList) {
            total += (v.getDpAmount() + v.getAmount());
        }

        String money = HelperNumber.formatAccounting(total + modelInstallments.get(position).getChange());
        space = printLength - (paymentName.length() + money.length());
        // As in every amount row of this class, a non-negative amount takes one column less of
        // padding.
        if (total >= 0) {
            space -= 1;
        }

        msg += "<tr>" + CARRIAGE_RETURN(isPaxDevice);
        {
            msg += "<td>" + CARRIAGE_RETURN(isPaxDevice);
            msg += paymentName + CARRIAGE_RETURN(isPaxDevice);
            msg += "</td>" + CARRIAGE_RETURN(isPaxDevice);
            msg += "<td>" + CARRIAGE_RETURN(isPaxDevice);

            msg += money + CARRIAGE_RETURN(isPaxDevice);

            msg += "</td>" + CARRIAGE_RETURN(isPaxDevice);
        }
        msg += "</tr>" + CARRIAGE_RETURN(isPaxDevice);

        // The redeem row sits between the payment row and the "Kembali" row, the same place
        // receiptString puts it.
        buildPontaRedeem(modelOrderV2);

        String label2 = "Kembali";
        // Change is cast to long, so any fractional part is dropped before formatting.
        long finalAmount = (long) modelInstallments.get(position).getChange();
        String moneyKembali = HelperNumber.formatAccounting(finalAmount);

        space = printLength - (label2.length() + moneyKembali.length());
        if (finalAmount >= 0) {
            space -= 1;
        }

        msg += "<tr>" + CARRIAGE_RETURN(isPaxDevice);
        {
            msg += "<td>" + CARRIAGE_RETURN(isPaxDevice);
            msg += label2 + CARRIAGE_RETURN(isPaxDevice);
            msg += "</td>" + CARRIAGE_RETURN(isPaxDevice);
            msg += "<td>" + CARRIAGE_RETURN(isPaxDevice);

            msg += moneyKembali + CARRIAGE_RETURN(isPaxDevice);

            msg += "</td>" + CARRIAGE_RETURN(isPaxDevice);
        }
        msg += "</tr>" + CARRIAGE_RETURN(isPaxDevice);

        msg += newLine() + CARRIAGE_RETURN(isPaxDevice);
    }

    /**
     * Appends a row only when the order has point data and its redeem point is above zero. The
     * label comes from the R.string.ponta resource. The row goes into msg, so it lands wherever
     * the caller is in the body.
     */
    private void buildPontaRedeem(ModelOrderV2 modelOrderV2) {
        if (modelOrderV2.getPonta() != null) {
            if (modelOrderV2.getPonta().getRedeemPoint() > 0) {
                long finalAmount = modelOrderV2.getPonta().getRedeemPoint();
                String money = HelperNumber.formatAccounting(finalAmount);
                String name = mContext.getString(R.string.ponta);

                space = printLength - (name.length() + money.length());
                if (finalAmount >= 0) {
                    space -= 1;
                }

                msg += "<tr>" + CARRIAGE_RETURN(isPaxDevice);
                {
                    msg += "<td>" + CARRIAGE_RETURN(isPaxDevice);
                    msg += name + CARRIAGE_RETURN(isPaxDevice);
                    msg += "</td>" + CARRIAGE_RETURN(isPaxDevice);
                    msg += "<td>" + CARRIAGE_RETURN(isPaxDevice);

                    msg += money + CARRIAGE_RETURN(isPaxDevice);

                    msg += "</td>" + CARRIAGE_RETURN(isPaxDevice);
                }
                msg += "</tr>" + CARRIAGE_RETURN(isPaxDevice);
            }
        }
    }

    /**
     * Builds centred paragraphs from the location settings. The name is printed even when empty.
     * Address lines, city and both phones are skipped when empty. A blank line follows only when a
     * second phone exists. The parameter shadows the field of the same name.
     */
    private String storeInfoBuilder(boolean isPaxDevice) {
        String store = "";

        String storeName = HelperSetting.getLocationName(mContext);
        store += tagPcenter(true) + storeName + "</p>" + CARRIAGE_RETURN(isPaxDevice);

        String storeAddress1 = HelperSetting.getLocationAddress1(mContext);
        if (!TextUtils.isEmpty(storeAddress1)) {
            store += tagPcenter(true) + storeAddress1 + "</p>" + CARRIAGE_RETURN(isPaxDevice);
        }

        String storeAddress2 = HelperSetting.getLocationAddress2(mContext);
        if (!TextUtils.isEmpty(storeAddress2)) {
            store += tagPcenter(true) + storeAddress2 + "</p>" + CARRIAGE_RETURN(isPaxDevice);
        }

        String storeCity = HelperSetting.getLocationCity(mContext);
        if (!TextUtils.isEmpty(storeCity)) {
            store += tagPcenter(true) + storeCity + "</p>" + CARRIAGE_RETURN(isPaxDevice);
        }

        String storePhone = HelperSetting.getLocationPhone1(mContext);
        if (!TextUtils.isEmpty(storePhone)) {
            store += tagPcenter(true) + storePhone + "</p>" + CARRIAGE_RETURN(isPaxDevice);
        }

        String storePhone2 = HelperSetting.getLocationPhone2(mContext);
        if (!TextUtils.isEmpty(storePhone2)) {
            store += tagPcenter(true) + storePhone2 + "</p>" + CARRIAGE_RETURN(isPaxDevice);

            //add new line when phone 2 is exist
            store += newLine() + CARRIAGE_RETURN(isPaxDevice);
        }

        return store;
    }

    /**
     * Loads the order by id on its own, separately from receiptString, and returns an empty string
     * when no order is found. It then adds, in order: the notes and courier paragraph, the paid
     * banner for status 's', the delivery-fee notice, and then either the reprint banner or the
     * numbered copy banner.
     */
    public String bottomReceiptSection(int orderId, boolean isReprint, int numberOfCopy) {
        ModelOrderV2 order = controllerOrder.getOrderById(orderId);
        if (order == null) {
            return "";
        }

        String bottomMsg = "";

        // A null or empty note becomes "". With note "Extra ice" and courier info present, the
        // paragraph reads "Extra ice, Nama Kurir : …, No Hp Kurir : …".
        String notes = TextUtils.isEmpty(order.getNote()) ? "" : order.getNote();
        String courierInfo = "";
        // Courier details are added only when the delivery JSON parses to an object with a
        // non-empty method. A missing courier name or phone prints as "-".
        if (!TextUtils.isEmpty(order.getDeliveryJson())) {
            Delivery deliveryModel = new Gson().fromJson(order.getDeliveryJson(), Delivery.class);
            if (deliveryModel != null) {
                if (!TextUtils.isEmpty(deliveryModel.getMethod())) {
                    String courierName = "Nama Kurir : " + (TextUtils.isEmpty(deliveryModel.getCourierName()) ? "-" : deliveryModel.getCourierName());
                    String courierPhone = "No Hp Kurir : " + (TextUtils.isEmpty(deliveryModel.getCourierPhone()) ? "-" : deliveryModel.getCourierPhone());
                    courierInfo = courierName + ", " + courierPhone;
                }
            }
        }

        String notesCourier = !TextUtils.isEmpty(courierInfo) ? notes + ", " : notes;
        notesCourier += courierInfo;
        if (!TextUtils.isEmpty(notesCourier)) {
            bottomMsg += (tagPcenter(true) + CARRIAGE_RETURN(isPaxDevice)); //notes ctr
            bottomMsg += notesCourier + CARRIAGE_RETURN(isPaxDevice);

            bottomMsg += ("</p>" + CARRIAGE_RETURN(isPaxDevice));
            bottomMsg += newLine() + CARRIAGE_RETURN(isPaxDevice);
        }

        if (order.getStatus() == 's') {
            String openOrder = mContext.getResources().getString(R.string.paid_uc);
            openOrder = "** " + openOrder + " **";

            bottomMsg += (tagPcenter(true) + CARRIAGE_RETURN(isPaxDevice));
            bottomMsg += openOrder + CARRIAGE_RETURN(isPaxDevice);

            bottomMsg += ("</p>" + CARRIAGE_RETURN(isPaxDevice));
        }

        // The delivery JSON is parsed again here. The notice appears under the same condition as
        // the courier details above.
        if (!TextUtils.isEmpty(order.getDeliveryJson())) {
            Delivery deliveryModel = new Gson().fromJson(order.getDeliveryJson(), Delivery.class);
            if (deliveryModel != null) {
                if (!TextUtils.isEmpty(deliveryModel.getMethod())) {
                    String openOrder = mContext.getResources().getString(R.string.total_payment_not_include_delivery_fee);
                    openOrder = "** " + openOrder + " **";

                    bottomMsg += (tagPcenter(true) + CARRIAGE_RETURN(isPaxDevice));
                    bottomMsg += openOrder + CARRIAGE_RETURN(isPaxDevice);

                    bottomMsg += ("</p>" + CARRIAGE_RETURN(isPaxDevice));
                }
            }
        }

        // The reprint banner needs numberOfCopy 0, and the copy banner needs numberOfCopy above 0,
        // so one call never prints both.
        if (isReprint && numberOfCopy == 0) {
            String msg = mContext.getResources().getString(R.string.label_reprint_struck);
            msg = "** " + msg + " **";

            bottomMsg += newLine() + CARRIAGE_RETURN(isPaxDevice);
            bottomMsg += (tagPcenter(true) + CARRIAGE_RETURN(isPaxDevice));
            bottomMsg += msg + CARRIAGE_RETURN(isPaxDevice);

            bottomMsg += ("</p>" + CARRIAGE_RETURN(isPaxDevice));
        }

        if (numberOfCopy > 0) {
            String msg = mContext.getResources().getString(R.string.copy_uc);
            // For example, numberOfCopy 2 prints the copy text followed by " 2", wrapped in "** …
            // **".
            msg = "** " + msg + " " + numberOfCopy + " **";

            bottomMsg += (tagPcenter(true) + CARRIAGE_RETURN(isPaxDevice));
            bottomMsg += newLine() + CARRIAGE_RETURN(isPaxDevice);
            bottomMsg += msg + CARRIAGE_RETURN(isPaxDevice);

            bottomMsg += ("</p>" + CARRIAGE_RETURN(isPaxDevice));
        }

        return bottomMsg;
    }

    /**
     * Returns "" for non-installment orders, and also when no unpaid installment remains. It
     * builds and reads its own controller instead of the field. The text gives the first unpaid
     * entry's due date and amount, the order's remaining amount, and a "(Cicilan p/m)" progress
     * line, where p is the paid count minus one and m is the total count minus one. For example, 4
     * installments with 2 paid give "(Cicilan 1/3)".
     */
    public String printBottomInstallmentText(ModelOrderV2 modelOrderV2, int orderId) {
        if (!modelOrderV2.isInstallment()) {
            return "";
        }

        ControllerInstallments controllerInstallments = new ControllerInstallments(mContext);
        controllerInstallments.read();

        ArrayList<ModelInstallments> modelInstallmentsList = controllerInstallments.getAllDataByOrderId(orderId);
        ArrayList<ModelInstallments> unpaidInstallments = controllerInstallments.getAllDataByNotPaidStatus(0, orderId);
        ArrayList<ModelInstallments> paidInstallments = controllerInstallments.getAllDataByPaidStatus(1, orderId);
        String printText = "";
        if (unpaidInstallments != null && unpaidInstallments.size() > 0) {
            int maxIndex = modelInstallmentsList.size() - 1;
            int paidIndex = paidInstallments.size() - 1;

            String installmentText = "Pembayaran selanjutnya jatuh tempo pada: " +
                    HelperDate.ConvertMilliSecondsToFormattedDate(String.valueOf(unpaidInstallments.get(0).getDueDate()), "dd MMMM yyyy") +
                    CARRIAGE_RETURN(isPaxDevice) +
                    "sebesar: " +
                    HelperNumber.formatAccounting(unpaidInstallments.get(0).getAmount()) +
                    newLine() +
                    "Sisa Tagihan sebesar " +
                    HelperNumber.formatAccounting(modelOrderV2.getRemainingInstallmentAmount()) +
                    newLine() +
                    "(Cicilan " + paidIndex + "/" + maxIndex + ")" + newLine() + newLine();

            printText = newLine() + CARRIAGE_RETURN(isPaxDevice);
            printText += "<p>" + CARRIAGE_RETURN(isPaxDevice);
            printText += (installmentText + CARRIAGE_RETURN(isPaxDevice));
            printText += "</p>" + CARRIAGE_RETURN(isPaxDevice);
        }
        return printText;
    }

    /**
     * Gives one map per PPOB item collected by receiptString, with keys "product_name" and
     * "detail". It is empty until receiptString has run on this instance.
     */
    public ArrayList<HashMap<String, String>> printPPOBItem() {
        ArrayList<HashMap<String, String>> response = new ArrayList<>();
        //bind items
        if (itemPPOB != null && itemPPOB.size() > 0) {
            for (ModelItemV2 item : itemPPOB) {
                ModelTransactionsPpob.ItemsBean itemsBean = new Gson()
                        .fromJson(item.getDataJson(),
                                ModelTransactionsPpob.ItemsBean.class);
                HashMap<String, String> ppobItem = new HashMap<>();
                String phone = itemsBean.getPhone();
                // The phone is removed from the title and the last two characters are dropped. For
                // example, "Voucher A, 0811" becomes "Voucher A, ", then "Voucher A".
                String productName = item.getTitle().replace(phone, "");
                productName = productName.substring(0, productName.length() - 2);
                productName = isEpsonOrMpop ? productName + CARRIAGE_RETURN(isPaxDevice) : productName;
                ppobItem.put("product_name", productName);
                String msgDetail = "Nomor  : " + itemsBean.getPhone() + CARRIAGE_RETURN(isPaxDevice);
                String pNumber = "";
                // The reference number stays "" when the response, its data or the transaction id
                // is null.
                if (itemsBean.getPpobResponse() != null && itemsBean.getPpobResponse().getData() != null) {
                    pNumber = (itemsBean.getPpobResponse().getData().getDivaTrxid() != null) ?
                            itemsBean.getPpobResponse().getData().getDivaTrxid() : "";
                }
                msgDetail = msgDetail + "No Ref : " + pNumber + CARRIAGE_RETURN(isPaxDevice);
                if (itemsBean.getSerialNumber() != null)
                    msgDetail = msgDetail + "SN     : " + itemsBean.getSerialNumber() + CARRIAGE_RETURN(isPaxDevice);
                msgDetail = msgDetail + "Status : " + ModelPushResponsePPOB.parseStatus(item.getDataStatus()) + CARRIAGE_RETURN(isPaxDevice);
                String message = "";
                // Any exception while reading the provider message, such as a null response,
                // leaves message as "".
                try {
                    message = itemsBean.getPpobResponse().getData().getDivaMsg();
                } catch (Exception e) {
                }
                // Status -1 shows the provider message. Every other status repeats the parseStatus
                // text.
                if (item.getDataStatus() == -1) {
                    msgDetail = msgDetail + "Ket : " + message;
                } else {
                    msgDetail = msgDetail + "Ket : " + ModelPushResponsePPOB.parseStatus(item.getDataStatus());
                }
                // Epson and mPOP layouts end each detail block with an extra carriage return.
                msgDetail = isEpsonOrMpop ? msgDetail + CARRIAGE_RETURN(isPaxDevice) : msgDetail;
                ppobItem.put("detail", msgDetail
                );
                response.add(ppobItem);
            }
        }
        return response;
    }

    /**
     * A fixed heading. On Epson and mPOP layouts it is padded with a carriage return on both
     * sides.
     */
    public String printPPOBTitle() {
        String title = isEpsonOrMpop ? CARRIAGE_RETURN(isPaxDevice) : "";
        String text = "Transaksi Produk Digital";
        title += text + CARRIAGE_RETURN(isPaxDevice);
        title = isEpsonOrMpop ? title + CARRIAGE_RETURN(isPaxDevice) : title;

        return title;
    }

    /**
     * Prints nothing when the order has no point transaction id. Redeemed points are negated
     * before formatting, so 50 redeemed is passed to format as -50.
     */
    public String printPointReceipt(ModelOrderV2 modelOrderV2) {
        if (modelOrderV2.getPointTransactionId() == null) {
            return "";
        }

        String string = "";
        string += newLine() + CARRIAGE_RETURN(isPaxDevice);
        string += dottedLine(); //dotted line big
        string += newLine() + CARRIAGE_RETURN(isPaxDevice); //new line ctr

        String title = tagPsmallFont() + "Quarerio Poin" + CARRIAGE_RETURN(isPaxDevice) + "</p>";

        String pointObtained = tagPsmallFont() + "Poin didapat: " +
                HelperNumber.format(modelOrderV2.getIssuedPoint()) +
                "</p>" + CARRIAGE_RETURN(isPaxDevice);

        String pointUsed = tagPsmallFont() + "Poin digunakan: " +
                HelperNumber.format(modelOrderV2.getRedeemedPoint() * -1) +
                "</p>" + CARRIAGE_RETURN(isPaxDevice);
        HelperLog.d("[ReceiptStringBuilder][Point] total point: " + modelOrderV2.getTotalPoint());
        HelperLog.d("[ReceiptStringBuilder][Point] issued point: " + modelOrderV2.getIssuedPoint());
        HelperLog.d("[ReceiptStringBuilder][Point] registrant point: " + modelOrderV2.getRegistrationPoint());

        String pointLeft = tagPsmallFont() + "Saldo poin: " +
                HelperNumber.format(modelOrderV2.getTotalPoint()) +
                "</p>" + CARRIAGE_RETURN(isPaxDevice);
        string += title
                + pointObtained
                + pointUsed
                + pointLeft;
        string += newLine() + CARRIAGE_RETURN(isPaxDevice);

        return string;
    }

    /**
     * Assembles the full HTML document in a fixed section order. modelOrderV2 must not be null
     * here: although receiptString can load the order by id, printPointReceipt and
     * printBottomInstallmentText call methods on it directly. The four trailing <br> tags add
     * blank space after the body.
     */
    public String receiptHtmlContent(int orderId, String tableName, ModelOrderV2 modelOrderV2, boolean isFromPpob, boolean isNotOnePpob, boolean isReprint, int numberOfCopy) {
        // The head and body wrappers use "\n" instead of CARRIAGE_RETURN, so they are the same on
        // every device.
        String header = "<head>" + "\n";
        header += HelperStringHtmlBuilder.getStyleBold();
        header += "</head>" + "\n";

        String bodyMsg = "<body>" + "\n";
        bodyMsg += "<header>" + "\n";
        bodyMsg += HelperStringHtmlBuilder.printImageLogoCompany(mContext, widhtSize);
        bodyMsg += ("\n" + "    </header>" + "\n");

        //store info builder
        bodyMsg += storeInfoBuilder(isPaxDevice);
        bodyMsg += receiptString(orderId, tableName, modelOrderV2, isFromPpob, isNotOnePpob);
        bodyMsg += bottomReceiptSection(orderId, isReprint, numberOfCopy);
        bodyMsg += printPointReceipt(modelOrderV2);
        //image social media
        bodyMsg += HelperStringHtmlBuilder.printImageSocmedReceipt(mContext, modelOrderV2, widhtSize);
        bodyMsg += "\n";

        bodyMsg += printBottomInstallmentText(modelOrderV2, orderId) + "\n";
        bodyMsg += "</body>" + "\n";

        bodyMsg = "<!DOCTYPE html>" + "\n" +
                "<html>" + "\n" +
                header + bodyMsg +
                "<br>" + "\n" +
                "<br>" + "\n" +
                "<br>" + "\n" +
                "<br>" + "\n" +
                "</html>";

        return bodyMsg;
    }

    /**
     * Produces the receipt body. It has four parts: header lines (order number, receipt code,
     * table, date, cashier, customer, sales type), an items table, an optional summary block, and
     * the total. After the total come either the installment rows or the payment and change rows,
     * and then the total discount. The order and its items come from modelOrderV2 when one is
     * given, otherwise from the stores by orderId.
     */
    public String receiptString(int orderId, String tableName, ModelOrderV2 modelOrderV2, boolean isFromPpob, boolean isNotOnePpob) {

        this.isFromPpob = isFromPpob;
        this.isNotOnePpob = isNotOnePpob;
        // msg is overwritten here, so anything appended before this call is discarded. Epson and
        // mPOP layouts start with a carriage return.
        msg = isEpsonOrMpop ? CARRIAGE_RETURN(isPaxDevice) : "";
        // The order must resolve. If no object is passed and the lookup returns null, the next
        // dereference fails.
        ModelOrderV2 modelOrder = modelOrderV2 != null ? modelOrderV2 : controllerOrder.getOrderById(orderId);
        HelperLog.d("[ReceiptStringBuilder] [receiptString] modelOrderV2: " + modelOrder);
        //check digiresto order
        SalesType salesType = new Gson().fromJson(modelOrder.getSalesTypeJson(), SalesType.class);

        boolean isDigiresto = false;
        boolean isQuarerioOrder = false;
        if (salesType != null) {
            // Both flags need a voided order (status 'v'). When either is set, the payment and
            // change rows are left out further down.
            isDigiresto = "digiresto".equalsIgnoreCase(salesType.getMode()) && modelOrder.getStatus() == 'v';
            isQuarerioOrder = "quarerio-order".equalsIgnoreCase(salesType.getMode()) && modelOrder.getStatus() == 'v';
        }

        if (modelOrder.getOrderType() == 1)
            isPPOB = true;
        List<ModelItemV2> items = modelOrderV2 != null
                ? modelOrderV2.getItems()
                : controllerItem.getNotDeletedItemsByOrderId(orderId);

        String installmentNumber = "";
        long paidDate = 0;
        // For installment orders, the receipt code and date come from the last paid installment
        // (its uuid and paid date), not from the order. Because orderId is overwritten for voided
        // local orders, later lookups by orderId in this method, such as the tax rows when no
        // order object was passed, use the voided order's id.
        if (modelOrder.isInstallment()) {
            ArrayList<ModelInstallments> paidInstallmentByOrderId = new ArrayList<>();
            if (modelOrder.getStatus() == 'v' &&
                    modelOrder.getServerId().isEmpty()) {
                orderId = modelOrder.getVoidedOrderId();
            }
            paidInstallmentByOrderId = controllerInstallments.getAllDataByPaidStatus(1, orderId);

            int index = paidInstallmentByOrderId.size() - 1;
            installmentNumber = paidInstallmentByOrderId.get(index).getUuid();
            paidDate = paidInstallmentByOrderId.get(index).getPaidDate();
        }

        if (HelperSetting.getReceiptOrderNoEnabled(mContext)) {
            msg += tagPsmallFont() + "No. order: " + modelOrder.getOrder_number() + "</p>" + CARRIAGE_RETURN(isPaxDevice); //order_number ctr
        }

        // The code line appears only when the order has a receipt code, even though installment
        // orders print the installment uuid in its place.
        if (!TextUtils.isEmpty(modelOrder.getReceiptCode())) {
            if (modelOrder.isInstallment()) {
                msg += tagPsmallFont() + "Kode struk: " + installmentNumber + "</p>" + CARRIAGE_RETURN(isPaxDevice); //receipt_code ctr
            } else {
                msg += tagPsmallFont() + "Kode struk: " + modelOrder.getReceiptCode() + "</p>" + CARRIAGE_RETURN(isPaxDevice); //receipt_code ctr
            }
        }

        // A table found by the order's table number replaces the tableName argument. The argument
        // is used only when no table is found.
        String table = tableName;
        ModelTable modelTable = new ControllerTable(mContext).getTableById(modelOrder.getTable_number());
        if (modelTable != null) {
            table = modelTable.getName();
        }

        if (!TextUtils.isEmpty(table)) {
            msg += tagPsmallFont() + "No. meja: " + table + "</p>" + CARRIAGE_RETURN(isPaxDevice);
        }

        if (modelOrder.isInstallment()) {
            msg += tagPsmallFont() + "Tanggal: " + HelperDate.formatString(new Date(paidDate)) + "</p>" + CARRIAGE_RETURN(isPaxDevice);
        } else {
            msg += tagPsmallFont() + "Tanggal: " + HelperDate.formatString(new Date(modelOrder.getTimestamp())) + "</p>" + CARRIAGE_RETURN(isPaxDevice);
        }
        msg += tagPsmallFont() + "Kasir: " + HelperSetting.getOpName(mContext) + "</p>" + CARRIAGE_RETURN(isPaxDevice); //op_name ctr

        // A non-zero customer id is looked up by getCustomerIdV2. If that lookup finds nothing, no
        // customer row is printed, and the code does not fall back to the stored name.
        if (modelOrder.getCustomerId() != 0) {
            //customer by id
            ControllerCustomer controllerCustomer = new ControllerCustomer(mContext);
            ModelCustomer modelCustomer = controllerCustomer.getCustomerByUUID(modelOrder.getCustomerIdV2());
            if (modelCustomer != null) {
                msg += tagPsmallFont() + "Pelanggan: " + modelCustomer.getName() + "</p>" + CARRIAGE_RETURN(isPaxDevice); //customer_name ctr
            }
        } else if (modelOrder.getCustomerName() != null && modelOrder.getCustomerName().length() > 0) { //by name
            msg += tagPsmallFont() + "Pelanggan: " + modelOrder.getCustomerName() + "</p>" + CARRIAGE_RETURN(isPaxDevice); //customer_name ctr
        }


        // An alias is shown only for integration type 0 with at least two aliases, and it is
        // always the second one.
        String orderAliases = null;
        if (modelOrder.getOrderIntegration() != null && modelOrder.getOrderIntegration().getType() == 0) {
            if (modelOrder.getOrderAliases() != null && modelOrder.getOrderAliases().length > 1) {
                orderAliases = modelOrder.getOrderAliases()[1];
            }
        }

        String salesTypeName = "";
        if (!TextUtils.isEmpty(modelOrder.getSalesTypeJson())) {
            SalesType salesTypeModel = new Gson().fromJson(modelOrder.getSalesTypeJson(), SalesType.class);
            if (salesTypeModel != null && !TextUtils.isEmpty(salesTypeModel.getName())) {
                salesTypeName = salesTypeModel.getName();
                // quarerio-order keeps the text before " - ", so "Dine In - A" becomes "Dine In". A
                // name made only of separators splits into an empty array, and the full name is
                // then kept.
                if ("quarerio-order".equalsIgnoreCase(salesTypeModel.getMode())) {
                    String name[] = salesTypeName.split(" - ");
                    if (name.length > 0) {
                        salesTypeName = name[0];
                    }
                }


                msg += newLine() + CARRIAGE_RETURN(isPaxDevice);

                msg += tagPsmallFont() + salesTypeName;
                if (orderAliases != null) {
                    // The alias is right-aligned by spaces. For example, printLength 32, a
                    // 9-character sales type and a 5-character alias give 18 spaces. A negative
                    // space adds none.
                    space = printLength - (orderAliases.length() + salesTypeName.length());

                    for (int z = 0; z < space; z++) {
                        msg += " ";
                    }
                    msg += orderAliases;
                }
                msg += "</p>";
                msg += CARRIAGE_RETURN(isPaxDevice);
            }
        } else {
            if (!TextUtils.isEmpty(orderAliases)) {
                msg += CARRIAGE_RETURN(isPaxDevice);
                // With no sales type JSON, the alias alone is padded to the right edge.
                space = printLength - (orderAliases.length());

                for (int z = 0; z < space; z++) {
                    msg += " ";
                }
                msg += orderAliases;
                msg += "</p>";
                msg += CARRIAGE_RETURN(isPaxDevice);
            }
        }

        msg += dottedLine() + CARRIAGE_RETURN(isPaxDevice); //dotted line big
        msg += tableItems() + CARRIAGE_RETURN(isPaxDevice); //open table

        double cartDiscount = 0;
        double cartQty = 0;
        // First pass: writes the rows for each item. Bundling items are skipped here and in the
        // totals pass. PPOB items are collected and their titles stripped the same way
        // printPPOBItem does it.
        for (ModelItemV2 itemV2 : items) {

            if (itemV2.getType().equals("bundling")) continue;

            String strTitle = itemV2.getTitle();
            if (itemV2.getType().equals("ppob")) {
                itemPPOB.add(itemV2);

                ModelTransactionsPpob.ItemsBean itemsBean = new Gson()
                        .fromJson(itemV2.getDataJson(),
                                ModelTransactionsPpob.ItemsBean.class);
                String phone = itemsBean.getPhone();
                strTitle = itemV2.getTitle().replace(phone, "");
                strTitle = strTitle.substring(0, strTitle.length() - 2);
            }

            // A rupiah discount is a fixed amount per unit, and a percent discount is taken from
            // the unit price. For example, price 20000 at 10% with qty 3 gives price 60000 and
            // discount 6000.
            double discountPerLot = itemV2.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH ?
                    itemV2.getDiscount() : itemV2.getPrice() * (itemV2.getDiscount() / 100.0);
            double qty = itemV2.getQty();
            double price = itemV2.getPrice() * qty;
            double discount = discountPerLot * qty;
            // Modifiers attached to the item are used when present. Otherwise they are read from
            // the store by item id.
            List<ModelModifierV2> modifiers = itemV2.getModifiers() != null && itemV2.getModifiers().size() > 0 ?
                    itemV2.getModifiers()
                    : controllerModifier.getAllModifiersByItemId(itemV2.getId());
            // Each modifier adds price × item qty × |modifier qty|. Only percent discounts also
            // apply to modifiers. For example, a 5000 modifier with qty 1 on 3 items at 10% adds
            // 15000 to the price and 1500 to the discount.
            for (ModelModifierV2 modelModifier : modifiers) {
                double discountPerModifierLot = (itemV2.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT) ?
                        modelModifier.getPrice() * (itemV2.getDiscount() / 100.0) : 0;
                double modifierQty = itemV2.getQty() * Math.abs(modelModifier.getQty());
                price += (modelModifier.getPrice() * modifierQty);
                discount += discountPerModifierLot * modifierQty;
            }

            //round
            long roundPrice = Math.round(price);
            // A discount item with a negative priceAmount prints that amount, with the sign
            // flipped when qty is negative. Every discount item's rounded price is also summed
            // into cartDiscount.
            if (itemV2.getType().equalsIgnoreCase("discount") && (itemV2.getPriceAmount() < 0)) {
                roundPrice = Math.round(itemV2.getPriceAmount());
                roundPrice = qty < 0 ? roundPrice * -1 : roundPrice;
            }
            if (itemV2.getType().equalsIgnoreCase("discount")) {
                cartDiscount += roundPrice;
            }

            long roundDiscount = Math.round(discount);
            // In PPOB mode, each item processed overwrites pricePPOB, so the value left is the
            // rounded price of the last non-bundling item.
            if (this.isFromPpob && isPPOB() && this.isNotOnePpob) {
                pricePPOB = roundPrice;
            }

            String total = HelperNumber.formatAccounting(roundPrice);
            // maxLength is the width left for the title after the amount and two columns, with one
            // more column for negative amounts. For example, printLength 32 and a 6-character
            // total give 24.
            int maxLength = printLength - total.length() - 2;
            if (roundPrice < 0) {
                maxLength += 1;
            }

            // the title is wrapped in chunks of maxLength characters
            String strTitleBefore = "";
            // The title is cut into maxLength pieces, and a carriage return is emitted before
            // every piece after the first. The pieces are joined in strTitleBefore, and the whole
            // title is printed once, in a single cell, when the last piece is reached. A
            // 30-character title with maxLength 24 gives one carriage return, then a row holding
            // all 30 characters. An empty title reaches the last-piece branch at once.
            for (int startIndex = 0; ; startIndex = startIndex + maxLength) {
                if (startIndex > 0) {
                    msg += CARRIAGE_RETURN(isPaxDevice);
                }
                int endIndex = startIndex + maxLength;
                if (endIndex > strTitle.length()) {
                    endIndex = strTitle.length();
                }
                String subTitle = strTitle.substring(startIndex, endIndex);
                strTitleBefore = strTitleBefore.concat(subTitle);

                if (endIndex >= strTitle.length()) {
                    // Custom-amount items print no " x qty" suffix. Every printed item, discount
                    // items included, adds its qty to cartQty, and cartQty feeds the Subtotal
                    // label.
                    String qtyItem = !itemV2.getType().contains("custom_amount") ? " x " + HelperNumber.format(qty) : "";
                    cartQty += qty;
                    space = printLength - total.length() - qtyItem.length() - 1;

                    // The unit-price layout is used only when it is enabled and the item has no
                    // modifiers. Items with modifiers always use the single title-and-total row,
                    // followed by a "+ Harga" row.
                    if (showUnitPrice && modifiers.size() <= 0) {
                        msg += "<tr>" + CARRIAGE_RETURN(isPaxDevice);
                        {
                            msg += "<td>" + CARRIAGE_RETURN(isPaxDevice);
                            msg += strTitleBefore + CARRIAGE_RETURN(isPaxDevice);
                            msg += "</td>" + CARRIAGE_RETURN(isPaxDevice);
                            msg += "<td>" + CARRIAGE_RETURN(isPaxDevice);
                            msg += "</td>" + CARRIAGE_RETURN(isPaxDevice);
                        }
                        msg += "</tr>" + CARRIAGE_RETURN(isPaxDevice);

                        String price2 = HelperNumber.formatAccounting(itemV2.getPrice());
                        if (price2.length() + qtyItem.length() > maxLength) {
                            msg += CARRIAGE_RETURN(isPaxDevice); //new line
                        }

                        msg += "<tr>" + CARRIAGE_RETURN(isPaxDevice);
                        {
                            msg += "<td>" + CARRIAGE_RETURN(isPaxDevice);
                            msg += price2 + qtyItem + CARRIAGE_RETURN(isPaxDevice);
                            msg += "</td>" + CARRIAGE_RETURN(isPaxDevice);
                            msg += "<td>" + CARRIAGE_RETURN(isPaxDevice);
                            msg += total + CARRIAGE_RETURN(isPaxDevice);
                            msg += "</td>" + CARRIAGE_RETURN(isPaxDevice);
                        }
                        msg += "</tr>" + CARRIAGE_RETURN(isPaxDevice);

                        if (roundPrice < 0) {
                            space += 1;
                        }
                    } else {
                        if (subTitle.length() + qtyItem.length() > maxLength) {
                            msg += CARRIAGE_RETURN(isPaxDevice); //new line
                        }
                        msg += "<tr>" + CARRIAGE_RETURN(isPaxDevice);
                        {
                            msg += "<td>" + CARRIAGE_RETURN(isPaxDevice);
                            msg += strTitleBefore + qtyItem + CARRIAGE_RETURN(isPaxDevice);
                            msg += "</td>" + CARRIAGE_RETURN(isPaxDevice);
                            msg += "<td>" + CARRIAGE_RETURN(isPaxDevice);
                            msg += total + CARRIAGE_RETURN(isPaxDevice);
                            msg += "</td>" + CARRIAGE_RETURN(isPaxDevice);
                        }
                        msg += "</tr>" + CARRIAGE_RETURN(isPaxDevice);
                    }

                    //print price modifier
                    if (modifiers.size() > 0) {
                        msg += "<tr>" + CARRIAGE_RETURN(isPaxDevice);
                        {
                            msg += "<td>" + CARRIAGE_RETURN(isPaxDevice);
                            msg += "+ Harga (" + HelperNumber.format(itemV2.getPrice()) + ")" + CARRIAGE_RETURN(isPaxDevice);
                            msg += "</td>" + CARRIAGE_RETURN(isPaxDevice);

                            msg += "<td>" + CARRIAGE_RETURN(isPaxDevice);
                            msg += "</td>" + CARRIAGE_RETURN(isPaxDevice);
                        }
                        msg += "</tr>" + CARRIAGE_RETURN(isPaxDevice);
                    }

                    //list modifiers
                    for (ModelModifierV2 modelModifier : modifiers) {
                        long modifierPrice = modelModifier.getPrice();
                        final int modifierQty = Math.abs(modelModifier.getQty());
                        msg += "<tr>" + CARRIAGE_RETURN(isPaxDevice);
                        {
                            msg += "<td>" + CARRIAGE_RETURN(isPaxDevice);
                            msg += "+ " + modelModifier.getName()
                                    + " x " + modelModifier.getQty()
                                    + " (" + HelperNumber.format(modifierPrice * modifierQty) + ")" + CARRIAGE_RETURN(isPaxDevice);
                            msg += "</td>" + CARRIAGE_RETURN(isPaxDevice);

                            msg += "<td>" + CARRIAGE_RETURN(isPaxDevice);
                            msg += "</td>" + CARRIAGE_RETURN(isPaxDevice);
                        }
                        msg += "</tr>" + CARRIAGE_RETURN(isPaxDevice);
                    }

                    //discount
                    if (roundDiscount != 0) {
                        String discountRate = "";
                        if (itemV2.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
                            discountRate = "Diskon (" + HelperNumber.format(itemV2.getDiscount()) + ")";
                        } else {
                            discountRate = "Diskon (" + HelperNumber.format(itemV2.getDiscount()) + "%)";
                        }

                        discountRate = "<td>- " + discountRate;
                        space = printLength - (discountRate.length() + HelperNumber.formatAccounting(roundDiscount * -1).length());
                        if ((roundDiscount * -1) >= 0) {
                            space -= 1;
                        }

                        msg += discountRate;
                        msg += "</td>" + CARRIAGE_RETURN(isPaxDevice);

                        msg += "<td>" + CARRIAGE_RETURN(isPaxDevice);
                        msg += HelperNumber.formatAccounting(roundDiscount * -1) + CARRIAGE_RETURN(isPaxDevice);
                        msg += "</td>" + CARRIAGE_RETURN(isPaxDevice);
                    }
                    // Ends the wrap loop once the last piece and its extra rows are written.
                    break;
                }
            }
        }
        msg += "</tr>" + CARRIAGE_RETURN(isPaxDevice);
        msg += closeTable() + CARRIAGE_RETURN(isPaxDevice); //close tag table

        // Second pass: rebuilds the subtotal, the item discount and the tax from the item fields.
        // These are separate from the printed line totals. Each item adds price minus discount,
        // and tax is added after the loop.
        long subTotal = 0;
        long totalDiscountItem = 0;
        long totalTaxes = 0;
        for (ModelItemV2 itemV2 : items) {

            if (itemV2.getType().equals("bundling")) continue;

            // A rupiah discount is rounded before use, while a percent discount is not.
            double discount = itemV2.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH ?
                    Math.round(itemV2.getDiscount()) : itemV2.getPrice() * itemV2.getDiscount() / 100.0;
            double priceTemp = itemV2.getPrice() - discount;
            double pricePlusTax = itemV2.getPrice() * itemV2.getTax() / 100.0;
            // For a rupiah discount, tax is taken out of price + tax − discount, treated as
            // tax-inclusive. For example, price 10000, tax 10% and discount 1000 give 10000 −
            // 10000/110 × 100 ≈ 909. For a percent discount, tax is taken on the discounted price:
            // 10000 at 10% off gives 9000, so the tax is 900.
            double taxPerLot = itemV2.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH ?
                    ((itemV2.getPrice() + pricePlusTax - itemV2.getDiscount()) -
                            ((itemV2.getPrice() + pricePlusTax - itemV2.getDiscount()) /
                                    (itemV2.getTax() + 100) * 100.0))
                    : itemV2.getTax() * priceTemp / 100.0;
            double discountTaxPerLot = (itemV2.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT) ?
                    pricePlusTax * itemV2.getDiscount() / 100.0 : 0;

            // A percent discount also counts the tax on the discounted part. In the example above,
            // 1000 + 1000 × 10% = 1100 per unit.
            discount = discount + discountTaxPerLot;
            double discountTotal = discount * itemV2.getQty();
            double promoDiscount = priceTemp * itemV2.getQty();
            double taxes = taxPerLot * itemV2.getQty();

            // A discount item with a negative priceAmount contributes that rounded amount instead,
            // flipped for a negative qty, exactly as in the first pass.
            if (itemV2.getType().equalsIgnoreCase("discount") &&
                    (itemV2.getPriceAmount() < 0)) {

                promoDiscount = Math.round(itemV2.getPriceAmount());
                promoDiscount = itemV2.getQty() < 0 ? promoDiscount * -1 : promoDiscount;
            }

            List<ModelModifierV2> modifiers = itemV2.getModifiers() != null && itemV2.getModifiers().size() > 0 ?
                    itemV2.getModifiers()
                    : controllerModifier.getAllModifiersByItemId(itemV2.getId());
            // Each modifier's discount, price and tax are rounded on their own before being added
            // to the item's totals.
            for (ModelModifierV2 modelModifier : modifiers) {
                double disModifier = (itemV2.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT) ?
                        modelModifier.getPrice() * itemV2.getDiscount() / 100.0 : 0;
                double priceModifier = modelModifier.getPrice() - disModifier;
                double taxMPlusDPlus = (double) modelModifier.getPrice() * itemV2.getTax() / 100.0;
                double taxModifier = itemV2.getTax() * priceModifier / 100.0;
                double discountTaxPerModifierLot = (itemV2.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT) ?
                        taxMPlusDPlus * itemV2.getDiscount() / 100.0 : 0;

                disModifier = disModifier + discountTaxPerModifierLot;
                discountTotal += Math.round(disModifier * itemV2.getQty() * Math.abs(modelModifier.getQty()));
                promoDiscount += Math.round(priceModifier * itemV2.getQty() * Math.abs(modelModifier.getQty()));
                taxes += Math.round(taxModifier * itemV2.getQty() * Math.abs(modelModifier.getQty()));
            }

            // Rounding happens per item, so the subtotal is a sum of whole amounts.
            discountTotal = Math.round(discountTotal);
            totalDiscountItem += discountTotal;

            promoDiscount = Math.round(promoDiscount);
            subTotal += promoDiscount;

            taxes = Math.round(taxes);
            totalTaxes += taxes;
        }

        // The subtotal shown includes tax. For example, 2 units at 9000 with 900 tax each give
        // 18000 + 1800 = 19800.
        subTotal += totalTaxes;

        double totalAdditionalFees = 0;
        // The summary block appears only outside PPOB mode, and only when the order has a cart
        // discount, tax rate, rounding, service, tax or admin fee, delivery data, or additional
        // fees.
        if (pricePPOB == 0) {
            if ((modelOrder.getCartDiscount() != 0) || (modelOrder.getLocationTaxRate() > 0f) || (modelOrder.getRoundAmount() != 0) ||
                    (modelOrder.getTotalServiceAmount() != 0) || (modelOrder.getTotalTaxAmount() != 0) || (modelOrder.getTotalAdminFeeAmount() != 0) ||
                    !TextUtils.isEmpty(modelOrder.getDeliveryJson()) || !TextUtils.isEmpty(modelOrder.getAdditionalFees())) {
                msg += dottedLine();
                msg += tableItems();

                String subTotalTag = "Subtotal x " + HelperNumber.format(cartQty);
                space = printLength - (subTotalTag.length() + HelperNumber.formatAccounting(subTotal).length());
                if (subTotal >= 0) {
                    space -= 1;
                }

                msg += "<tr>" + CARRIAGE_RETURN(isPaxDevice);
                {
                    msg += "<td>" + CARRIAGE_RETURN(isPaxDevice);
                    msg += subTotalTag + CARRIAGE_RETURN(isPaxDevice);
                    msg += "</td>" + CARRIAGE_RETURN(isPaxDevice);

                    msg += "<td>" + CARRIAGE_RETURN(isPaxDevice);
                    msg += HelperNumber.formatAccounting(subTotal) + CARRIAGE_RETURN(isPaxDevice);
                    msg += "</td>" + CARRIAGE_RETURN(isPaxDevice);
                }
                msg += "</tr>" + CARRIAGE_RETURN(isPaxDevice);

                //discount
                double price = 0;
                if (modelOrder.getCartDiscount() != 0) {
                    String discountVoucherLabel = "";
                    // With promo JSON, the label is the promo title. Malformed JSON is caught and
                    // leaves the label empty, but the amount is still printed.
                    if (modelOrder.getPromoJson() != null && modelOrder.getPromoJson().length() > 0) {

                        if (modelOrder.getCartDiscountUnit() == ModelCartV2.DiscountUnit.RUPIAH) {
                            price = modelOrder.getCartDiscount();
                        } else {
                            price = Math.round(subTotal * modelOrder.getCartDiscount() / 100.0);
                        }
                        ModelPromoV2 modelPromoV2 = null;
                        try {
                            modelPromoV2 = new Gson().fromJson(modelOrder.getPromoJson(), ModelPromoV2.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        String mTitle = (modelPromoV2 != null) ? modelPromoV2.getMTitle() : "";
                        discountVoucherLabel += mTitle;
                    } else if (modelOrder.getCartDiscountUnit() == ModelCartV2.DiscountUnit.RUPIAH) {
                        discountVoucherLabel += modelOrder.getVoucherName() != null ? modelOrder.getVoucherName() + " " : "" + "Diskon ";
                        discountVoucherLabel += "(" + HelperNumber.format(modelOrder.getCartDiscount()) + ")";
                        price = modelOrder.getCartDiscount();
                    } else {
                        discountVoucherLabel += modelOrder.getVoucherName() != null ? modelOrder.getVoucherName() + " " : "" + "Diskon ";
                        discountVoucherLabel += "(" + HelperNumber.format(modelOrder.getCartDiscount()) + "%)";
                        price = Math.round(subTotal * modelOrder.getCartDiscount() / 100.0);
                    }

                    String discount = discountVoucherLabel;
                    double discountPrice = price * -1;
                    String strPrice = HelperNumber.formatAccounting(discountPrice);
                    int currentIndex = 0;
                    int endIndex = 0;
                    // The label is cut into maxLength pieces, each in its own cell, and the amount
                    // cell follows the last piece.
                    int maxLength = printLength - strPrice.length() - 2;
                    if (discountPrice < 0) {
                        maxLength += 1;
                    }

                    msg += "<tr>" + CARRIAGE_RETURN(isPaxDevice);
                    while (true) {
                        if (currentIndex > 0) {
                            msg += newLine(); //new line
                            msg += CARRIAGE_RETURN(isPaxDevice);
                        }
                        endIndex = currentIndex + maxLength;
                        if (endIndex > discount.length()) {
                            endIndex = discount.length();
                        }
                        String strDiscount = discount.substring(currentIndex, endIndex);
                        msg += "<td>" + CARRIAGE_RETURN(isPaxDevice);
                        msg += strDiscount + CARRIAGE_RETURN(isPaxDevice);
                        msg += "</td>" + CARRIAGE_RETURN(isPaxDevice);
                        if (endIndex >= discount.length()) {

                            space = printLength - strDiscount.length() - strPrice.length();
                            if (discountPrice >= 0) {
                                space -= 1;
                            }
                            msg += "<td>" + CARRIAGE_RETURN(isPaxDevice);
                            msg += strPrice + CARRIAGE_RETURN(isPaxDevice);
                            msg += "</td>" + CARRIAGE_RETURN(isPaxDevice);
                            msg += "</tr>" + CARRIAGE_RETURN(isPaxDevice);
                            break;
                        }
                        currentIndex = endIndex;
                    }
                }

                totalDiscountItem += price;

                //GET TAX DATA
                ArrayList<ModelTaxServiceOrder> listTaxOrder = new ArrayList<ModelTaxServiceOrder>();
                if (modelOrderV2 != null) {
                    if (modelOrderV2.getListTaxService() != null && modelOrderV2.getListTaxService().size() > 0) {
                        listTaxOrder = modelOrderV2.getListTaxService();
                    }
                } else {
                    ControllerTaxServiceOrder controllerTaxServiceOrder = new ControllerTaxServiceOrder(mContext);
                    controllerTaxServiceOrder.read();
                    listTaxOrder = controllerTaxServiceOrder.getAllDataTaxOrderByOrderId(orderId);
                }

                // The last admin_fee entry found is moved to the end of the list, so it prints
                // after the other taxes and service charges.
                ModelTaxServiceOrder modelAdminFee = null;
                for (ModelTaxServiceOrder modelOutletTax : listTaxOrder) {
                    if (modelOutletTax.getType().equals("admin_fee")) {
                        modelAdminFee = modelOutletTax;
                    }
                }

                if (modelAdminFee != null) {
                    listTaxOrder.remove(modelAdminFee);
                    listTaxOrder.add(modelAdminFee);
                }

                for (ModelOutletTax modelOutletTax : listTaxOrder) {
                    String taxView = "";
                    // Only entries with a positive percentage show it in the label. Amounts are
                    // rounded to whole numbers.
                    if (modelOutletTax.getPercentage() > 0) {
                        taxView = modelOutletTax.getName() + " (" + HelperNumber.format(modelOutletTax.getPercentage()) + mContext.getResources().getString(R.string.symbol_percent) + ")";
                    } else {
                        taxView = modelOutletTax.getName();
                    }
                    String strTaxPrice = HelperNumber.formatAccounting(Math.round(modelOutletTax.getAmount()));

                    int currentIndex = 0;
                    int endIndex = 0;
                    int maxLength = printLength - strTaxPrice.length() - 2;
                    if (modelOutletTax.getAmount() < 0) {
                        maxLength += 1;
                    }

                    while (true) {
                        if (currentIndex > 0) {
                            msg += newLine(); //new line
                            msg += CARRIAGE_RETURN(isPaxDevice);
                        }
                        endIndex = currentIndex + maxLength;
                        if (endIndex > taxView.length()) {
                            endIndex = taxView.length();
                        }
                        String tax = taxView.substring(currentIndex, endIndex);
                        msg += "<tr>" + CARRIAGE_RETURN(isPaxDevice);
                        msg += "<td>" + CARRIAGE_RETURN(isPaxDevice);
                        msg += tax + CARRIAGE_RETURN(isPaxDevice);
                        msg += "</td>" + CARRIAGE_RETURN(isPaxDevice);
                        if (endIndex >= taxView.length()) {

                            space = printLength - tax.length() - strTaxPrice.length();
                            if (modelOutletTax.getAmount() >= 0) {
                                space -= 1;
                            }
                            msg += "<td>" + CARRIAGE_RETURN(isPaxDevice);
                            msg += strTaxPrice + CARRIAGE_RETURN(isPaxDevice);
                            msg += "</td>" + CARRIAGE_RETURN(isPaxDevice);
                            msg += "</tr>" + CARRIAGE_RETURN(isPaxDevice);
                            break;
                        }

                        currentIndex = endIndex;
                    }
                }

                //Quarerio Point
                if (modelOrder.getPointTransactionId() != null) {
                    //redeem pointn
                    String redeemPoint = "Poin Digunakan";
                    space = printLength - (redeemPoint.length() + HelperNumber.formatAccounting(modelOrder.getRedeemedPoint()).length());
                    if (modelOrder.getRedeemedPoint() >= 0) {
                        space -= 1;
                    }

                    msg += "<tr>" + CARRIAGE_RETURN(isPaxDevice);
                    {
                        msg += "<td>" + CARRIAGE_RETURN(isPaxDevice);
                        msg += redeemPoint + CARRIAGE_RETURN(isPaxDevice);
                        msg += "</td>" + CARRIAGE_RETURN(isPaxDevice);
                        msg += "<td>" + CARRIAGE_RETURN(isPaxDevice);
                        msg += HelperNumber.formatAccounting(modelOrder.getRedeemedPoint()) + CARRIAGE_RETURN(isPaxDevice);
                        msg += "</td>" + CARRIAGE_RETURN(isPaxDevice);
                    }
                    msg += "</tr>" + CARRIAGE_RETURN(isPaxDevice);
                }

                if (modelOrder.getRoundAmount() != 0) {
                    String pembulatan = "Pembulatan";
                    space = printLength - (pembulatan.length() + HelperNumber.formatAccounting(modelOrder.getRoundAmount()).length());
                    if (modelOrder.getRoundAmount() >= 0) {
                        space -= 1;
                    }

                    msg += "<tr>" + CARRIAGE_RETURN(isPaxDevice);
                    {
                        msg += "<td>" + CARRIAGE_RETURN(isPaxDevice);
                        msg += pembulatan + CARRIAGE_RETURN(isPaxDevice);
                        msg += "</td>" + CARRIAGE_RETURN(isPaxDevice);
                        msg += "<td>" + CARRIAGE_RETURN(isPaxDevice);
                        msg += HelperNumber.formatAccounting(modelOrder.getRoundAmount()) + CARRIAGE_RETURN(isPaxDevice);
                        msg += "</td>" + CARRIAGE_RETURN(isPaxDevice);
                    }
                    msg += "</tr>" + CARRIAGE_RETURN(isPaxDevice);
                }

                // Only the "personal" delivery method adds a fee row, showing fee minus cost.
                if (!TextUtils.isEmpty(modelOrder.getDeliveryJson())) {
                    Delivery deliveryModel = new Gson().fromJson(modelOrder.getDeliveryJson(), Delivery.class);
                    if (deliveryModel != null) {
                        if (!TextUtils.isEmpty(deliveryModel.getMethod())) {
                            if (deliveryModel.getMethod().equalsIgnoreCase("personal")) {
                                String label = "Biaya Pengiriman";
                                space = printLength - (label.length() + HelperNumber.formatAccounting(deliveryModel.getFee() - deliveryModel.getCost()).length());
                                if ((deliveryModel.getFee() - deliveryModel.getCost()) >= 0) {
                                    space -= 1;
                                }

                                msg += "<tr>" + CARRIAGE_RETURN(isPaxDevice);
                                {
                                    msg += "<td>" + CARRIAGE_RETURN(isPaxDevice);
                                    msg += label + CARRIAGE_RETURN(isPaxDevice);
                                    msg += "</td>" + CARRIAGE_RETURN(isPaxDevice);

                                    msg += "<td>" + CARRIAGE_RETURN(isPaxDevice);
                                    msg += HelperNumber.formatAccounting(deliveryModel.getFee() - deliveryModel.getCost()) + CARRIAGE_RETURN(isPaxDevice);
                                    msg += "</td>" + CARRIAGE_RETURN(isPaxDevice);
                                }
                                msg += "</tr>" + CARRIAGE_RETURN(isPaxDevice);
                            }
                        }
                    }
                }

                //additional fees
                if (!TextUtils.isEmpty(modelOrder.getAdditionalFees())) {
                    Type type = new TypeToken<ArrayList<ModelAdditionalFee>>() {
                    }.getType();
                    ArrayList<ModelAdditionalFee> feeModels = new Gson().fromJson(modelOrder.getAdditionalFees(), type);
                    if (feeModels != null && !feeModels.isEmpty()) {
                        msg += "<tr>" + CARRIAGE_RETURN(isPaxDevice);
                        for (ModelAdditionalFee feeModel : feeModels) {
                            if ((!TextUtils.isEmpty(feeModel.getTitle())) && (feeModel.getAmount() > 0)) {
                                String label = feeModel.getTitle();
                                double amount = feeModel.getAmount();

                                totalAdditionalFees += amount;

                                msg += "<td>" + CARRIAGE_RETURN(isPaxDevice);
                                msg += label + CARRIAGE_RETURN(isPaxDevice);
                                msg += "</td>" + CARRIAGE_RETURN(isPaxDevice);

                                msg += "<td>" + CARRIAGE_RETURN(isPaxDevice);
                                msg += HelperNumber.formatAccounting(amount) + CARRIAGE_RETURN(isPaxDevice);
                                msg += "</td>" + CARRIAGE_RETURN(isPaxDevice);
                            }
                        }
                        msg += "</tr>" + CARRIAGE_RETURN(isPaxDevice);
                    }
                }
            }
        }
        msg += closeTable() + CARRIAGE_RETURN(isPaxDevice);
        msg += dottedLine() + CARRIAGE_RETURN(isPaxDevice);
        msg += tableItems() + CARRIAGE_RETURN(isPaxDevice);

        // In PPOB mode the total is pricePPOB. Otherwise it is the order's final amount, with the
        // additional fees added when printed.
        long finalAmount = 0;
        if (pricePPOB > 0) {
            finalAmount = pricePPOB;
            space = printLength - ("Total".length() + HelperNumber.formatAccounting(finalAmount).length());
        } else {
            finalAmount = modelOrder.getFinalAmount();
            space = printLength - ("Total".length() + HelperNumber.formatAccounting(finalAmount).length());
        }

        if (modelOrder.getFinalAmount() >= 0) {
            space -= 1;
        }

        msg += "<tr>" + CARRIAGE_RETURN(isPaxDevice);
        {
            msg += "<td>" + CARRIAGE_RETURN(isPaxDevice);
            msg += "Total";
            msg += "</td>" + CARRIAGE_RETURN(isPaxDevice);

            msg += "<td>" + CARRIAGE_RETURN(isPaxDevice);
            if (pricePPOB > 0) {
                msg += HelperNumber.formatAccounting(pricePPOB) + CARRIAGE_RETURN(isPaxDevice);
            } else {
                msg += HelperNumber.formatAccounting(modelOrder.getFinalAmount() + totalAdditionalFees) + CARRIAGE_RETURN(isPaxDevice);
            }
            msg += "</td>" + CARRIAGE_RETURN(isPaxDevice);
        }
        msg += "</tr>" + CARRIAGE_RETURN(isPaxDevice);
        msg += newLineTable() + CARRIAGE_RETURN(isPaxDevice);

        // Installment orders print their own payment rows instead of the regular payment list.
        if (modelOrder.isInstallment()) {
            buildInstallmentPaymentText(modelOrder);
        }

        // Voided digiresto and quarerio-order receipts print no payment or change rows.
        if (!modelOrder.isInstallment() && !isDigiresto && !isQuarerioOrder) {
            // Payments come from the passed order when its list is non-empty, otherwise from the
            // store by orderId. A passed order with an empty list prints no payment rows.
            ArrayList<PaymentCustomOrder> listPayments = new ArrayList<PaymentCustomOrder>();
            if (modelOrderV2 != null) {
                if (modelOrderV2.getPaymentCustomOrders() != null && modelOrderV2.getPaymentCustomOrders().size() > 0) {
                    listPayments = modelOrderV2.getPaymentCustomOrders();
                }
            } else {
                UtilsListPaymentsByOrderId utilsListPaymentsByOrderId = new UtilsListPaymentsByOrderId(mContext);
                listPayments = utilsListPaymentsByOrderId.getListPaymentsByOrderId(orderId);
            }
            for (PaymentCustomOrder customOrder : listPayments) {
                String paymentName = customOrder.getMName();
                double amount = 0;
                // In PPOB mode every payment row shows pricePPOB, and payPPOB takes that same
                // value. With at least one payment row, the change is therefore 0.
                if (pricePPOB > 0) {
                    amount = pricePPOB;
                    payPPOB = Math.round(amount);
                } else {
                    amount = customOrder.getMAmount();
                }
                String money = HelperNumber.formatAccounting(amount + totalAdditionalFees);
                space = printLength - (customOrder.getMName().length() + money.length());
                if (amount >= 0) {
                    space -= 1;
                }

                msg += "<tr>" + CARRIAGE_RETURN(isPaxDevice);
                {
                    msg += "<td>" + CARRIAGE_RETURN(isPaxDevice);
                    msg += paymentName + CARRIAGE_RETURN(isPaxDevice);
                    msg += "</td>" + CARRIAGE_RETURN(isPaxDevice);

                    msg += "<td>" + CARRIAGE_RETURN(isPaxDevice);
                    msg += money + CARRIAGE_RETURN(isPaxDevice);
                    msg += "</td>" + CARRIAGE_RETURN(isPaxDevice);
                }
                msg += "</tr>" + CARRIAGE_RETURN(isPaxDevice);
            }

            buildPontaRedeem(modelOrder);
            String label2 = "Kembali";
            long finalAmount2 = 0;
            if (pricePPOB > 0) {
                finalAmount2 = payPPOB - pricePPOB;
            } else {
                finalAmount2 = modelOrder.getChange();
            }
            String money2 = HelperNumber.formatAccounting(finalAmount2);
            space = printLength - (label2.length() + money2.length());
            if (finalAmount2 >= 0) {
                space -= 1;
            }

            msg += "<tr>" + CARRIAGE_RETURN(isPaxDevice);
            {
                msg += "<td>" + CARRIAGE_RETURN(isPaxDevice);
                msg += label2 + CARRIAGE_RETURN(isPaxDevice);
                msg += "</td>" + CARRIAGE_RETURN(isPaxDevice);

                msg += "<td>" + CARRIAGE_RETURN(isPaxDevice);
                msg += money2 + CARRIAGE_RETURN(isPaxDevice);
                msg += "</td>" + CARRIAGE_RETURN(isPaxDevice);
            }
            msg += "</tr>" + CARRIAGE_RETURN(isPaxDevice);
        }

        // The total discount is the item discounts plus the cart discount, minus cartDiscount,
        // which is the sum of the negative discount-item prices. For example, 6000 + 1980 −
        // (−5000) = 12980, printed as negative.
        long totalDiscount = (long) (totalDiscountItem + (cartDiscount * -1));

        boolean needHeader = false;
        if (totalDiscount != 0) {
            String label2 = "Total Diskon";

            space = printLength - (label2.length() + HelperNumber.formatAccounting(totalDiscount * -1).length());
            if ((totalDiscount * -1) >= 0) {
                space -= 1;
            }

            msg += "<tr>" + CARRIAGE_RETURN(isPaxDevice);
            {
                msg += "<td>" + CARRIAGE_RETURN(isPaxDevice);
                msg += label2 + CARRIAGE_RETURN(isPaxDevice);
                msg += "</td>" + CARRIAGE_RETURN(isPaxDevice);

                msg += "<td>" + CARRIAGE_RETURN(isPaxDevice);
                msg += HelperNumber.formatAccounting(totalDiscount * -1) + CARRIAGE_RETURN(isPaxDevice);
                msg += "</td>" + CARRIAGE_RETURN(isPaxDevice);
            }
            msg += "</tr>" + CARRIAGE_RETURN(isPaxDevice);

            needHeader = true;
        }

        // The trailing blank table line appears only when a total discount row was written.
        if (needHeader) {
            msg += newLineTable() + CARRIAGE_RETURN(isPaxDevice);
        }


        msg += closeTable() + CARRIAGE_RETURN(isPaxDevice);

        return msg;
    }

    public ControllerItemV2 getControllerItem() {
        return controllerItem;
    }

    public ControllerModifierV2 getControllerModifier() {
        return controllerModifier;
    }

    public DaoOrderV2 getControllerOrder() {
        return controllerOrder;
    }

    public boolean isFromPpob() {
        return isFromPpob;
    }

    public boolean isNotOnePpob() {
        return isNotOnePpob;
    }

    /**
     * True once an order of type 1 has passed through receiptString on this instance. Inside
     * receiptString it gates the PPOB price override.
     */
    public boolean isPPOB() {
        return isPPOB;
    }


}
