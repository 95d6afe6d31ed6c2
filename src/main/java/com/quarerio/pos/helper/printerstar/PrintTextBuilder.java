/*
 * Turns stored orders, reconcile records and location settings into text for a Star
 * ICommandBuilder: sales reports for closed and open shifts, unpaid bills, paid receipts, kitchen
 * tickets, a short test header and a two-copy QR payment slip. Each create or print method first
 * picks a charset and matching code page from its boolean flag. It then reads data through the
 * controllers and appends each line as bytes, right-aligning amounts by padding with spaces up to
 * printLength. The fields filled by the constructors and setters (orderId, table, copy, reprint,
 * reconcileId, printLength) decide what is printed, so they must be set before the matching call.
 * The create methods return false once they have appended text; the reconcile and kitchen ones
 * return true on some early exits.
 */
package com.quarerio.pos.helper.printerstar;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerIntegrationPonta;
import com.quarerio.pos.controller.ControllerItem;
import com.quarerio.pos.controller.ControllerModifier;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.ControllerProduct;
import com.quarerio.pos.controller.ControllerReconcile;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelCompany;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelItem;
import com.quarerio.pos.model.ModelModifier;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.model.ModelReconcile;
import com.quarerio.pos.model.ModelReconcileReportItem;
import com.quarerio.pos.model.ModelTransactionPonta;
import com.quarerio.pos.mpos.dimo.ModelMerchantInformation;
import com.quarerio.pos.newpos.storage.SharedPreferenceProvider;
import com.quarerio.pos.util.UtilsOperator;
import com.starmicronics.starioextension.ICommandBuilder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

import org.json.JSONException;

import com.google.gson.Gson;

public class PrintTextBuilder {
    /**
     * Reconcile record read by both report methods; no constructor sets it, so it stays 0 until
     * setReconcileId is called.
     */
    public int reconcileId;
    /**
     * Printer model name, set only by the three-argument constructor and only logged by
     * createTestText.
     */
    public String model;
    public Context context;
    /**
     * Printer port descriptor; the test and receipt methods log it and getCompanyImage splits it
     * at the first colon.
     */
    public String portName;
    /**
     * Characters per printed line. Every rule, padding count and title wrap is derived from it.
     * The three-argument constructor leaves it 0, which gives empty rules and no padding, so
     * setPrintLength must run before a report is built.
     */
    public int printLength;
    /**
     * Order read by the bill, receipt, kitchen, test and QR slip methods.
     */
    public int orderId;
    /**
     * Table label; each order print adds a "No. meja" line only when it is non-empty.
     */
    public String table;
    /**
     * Copy counter for the receipt footer: above 0 it prints the copy label with this number, and
     * at 0 it lets the reprint label appear when reprint is set.
     */
    public int copy;
    public boolean reprint;
    public ModelStar modelStar;
    /**
     * Line end used in the kitchen ticket body; the section headers there end with a bare LF
     * instead.
     */
    private static String CARRIAGE_RETURN = "\r\n";
    /**
     * Resolves the order's operator id to the name printed on bills, receipts and kitchen tickets.
     */
    private UtilsOperator utilsOperator;

    /**
     * Used for order-based prints; reconcileId and model keep their defaults.
     */
    public PrintTextBuilder(Context context, String portName, int printLength, int orderId, String table, int copy, boolean reprint) {
        this.context = context;
        this.portName = portName;
        this.printLength = printLength;
        this.orderId = orderId;
        this.table = table;
        this.copy = copy;
        this.reprint = reprint;
        utilsOperator = new UtilsOperator(context);
    }

    /**
     * Used for test and report prints; orderId stays 0, table null and printLength 0 until they
     * are set.
     */
    public PrintTextBuilder(Context context, String portName, String model) {
        this.context = context;
        this.portName = portName;
        this.model = model;
        utilsOperator = new UtilsOperator(context);
    }

    public Context getContext() {
        return context;
    }

    public void setPrintLength(int printLength) {
        this.printLength = printLength;
    }

    public void setReconcileId(int reconcileId) {
        this.reconcileId = reconcileId;
    }

    /**
     * Builds one row of printLength dashes plus CRLF and appends it in the given charset; with
     * printLength 32 that is 34 bytes. createReceiptText uses it to separate its footer from the
     * loyalty block.
     */
    private static void addHorizontalLine(ICommandBuilder builder, Charset encoding, int printLength) {
        int i;
        String line = "";
        for (i = 0; i < printLength; i++) {
            line += "-";
        }
        line += "\r\n";
        builder.append(line.getBytes(encoding));
    }

    /**
     * Tells a kitchen print whether there is anything to send. It only looks at items that are not
     * of type discount and whose product is printable for this printer type and category set. If
     * none of them has status old, the whole order counts as new and the result is true, even for
     * an empty list. Once an old item is present, the result is true only if some counted item is
     * a delete, one of the four edit statuses, or an add with revision above 0. For [old, old] the
     * result is false; for [old, add rev 1] it is true.
     */
    public boolean checkNewOrder(List<ModelItem> items, ControllerProduct controllerProduct, HelperPrinter.PRINTER_TYPE type, Set<String> categories) {
        HelperLog.d("[PRINTER] [ITEMS] " + new Gson().toJson(items));
        int i;
        ModelItem item;
        boolean containOldItem = false;
        boolean isEditExist = false;
        boolean isDeleteExist = false;
        boolean isNewExist = false;
        // Holds the revision of the previously counted item, which the next old item's revision is
        // compared against.
        int apr = 0;
        for (i = 0; i < items.size(); i += 1) {
            item = items.get(i);

            if (!item.getType().equals("discount") && controllerProduct.isProductPrint(String.valueOf(item.getProductId()), type, categories)) {
                item.getTitle();
                item.getQty();

                if (item.getStatus().equals("old")) {
                    containOldItem = true;
                }
                if (item.getStatus().equals("old") && item.getRevision() > 0 && item.getRevision() > apr) {
                    // an old item of a newer revision sets no flag
                } else if (item.getStatus().equals("delete") && !isDeleteExist) {
                    // Each flag is set at most once; later items of the same kind fall through the
                    // chain, which does not change the result.
                    isDeleteExist = true;
                } else if (item.getStatus().equals("subtract") && !isEditExist ||
                        item.getStatus().equals("change_modifier") && !isEditExist ||
                        item.getStatus().equals("subtract_change_modifier") && !isEditExist ||
                        item.getStatus().equals("add_change_modifier") && !isEditExist) {
                    isEditExist = true;
                } else if (item.getStatus().equals("add") && item.getRevision() > 0 && !isNewExist) {
                    isNewExist = true;
                }
                HelperLog.d("[PRINTER] Item status " + item.getStatus());
                apr = item.getRevision();

            }
        }
        HelperLog.d("[PRINTER] containOldItem " + containOldItem + "\nisEditExist " + isEditExist + "\nisDeleteExist" + isDeleteExist + "\nisNewExist" + isNewExist);
        // The flags only matter when old items exist: a ticket for an order with no earlier print
        // always goes out.
        if (containOldItem) {
            if (isEditExist || isDeleteExist || isNewExist) {
                return true;
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Appends the loyalty member block left-aligned: a title, the member id, the name, points
     * added, points redeemed, and the balance with no label. In the member id, the characters at
     * index 8 to 11 are replaced by x, so 1234567890123456 prints as 12345678xxxx3456. The id
     * needs at least 12 characters, otherwise setCharAt throws. Point amounts go through
     * HelperNumber.format, and two blank lines end the block.
     */
    private static void addPontaReceipt(ICommandBuilder builder, Charset encoding, ModelTransactionPonta pontaReceipt) {
        HelperLog.d("[HelperPrinterStarFunctions] [printPontaReceipt] ponta: " + pontaReceipt);
        StringBuilder ponta = new StringBuilder(pontaReceipt.getMemberId());
        for (int i = 8; i < 12; i++)
            ponta.setCharAt(i, 'x');
        String memberId = "" + ponta + "\r\n";
        String memberName = "Nama: " + pontaReceipt.getMemberName() + "\r\n";
        String amountRedeem = "Redeem poin: " + HelperNumber.format(pontaReceipt.getRedeemPoint()) + "\r\n";
        String amountIssue = "Tambahan poin: " + HelperNumber.format(pontaReceipt.getIssuePoint()) + "\r\n";
        String totalBalance = "" + HelperNumber.format(pontaReceipt.getBalancePoint()) + "\r\n";
        String emptyEnd = "\r\n\r\n";
        String text = "\r\nMember Ponta\r\n"
            + memberId + memberName + amountIssue + amountRedeem + totalBalance + emptyEnd;
        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);
        builder.append(text.getBytes(encoding));
    }

    /**
     * Builds the sales report for the closed reconcile at reconcileId, covering paid orders
     * between its stored begin and end timestamps. printImage picks UTF-8 with the UTF8 code page,
     * otherwise US-ASCII with CP998. If the reconcile is missing, it returns false with only the
     * code page appended. If the report query yields null, it returns true. Otherwise it appends
     * the header, the item sections, actual and system receipts and their difference, and returns
     * false.
     */
    public boolean createAfterReconcileText(ICommandBuilder builder, boolean printImage) {
        Charset encoding;
        if (printImage) {
            encoding = Charset.forName("UTF-8");
            builder.appendCodePage(ICommandBuilder.CodePageType.UTF8);
        } else {
            encoding = Charset.forName("US-ASCII");
            builder.appendCodePage(ICommandBuilder.CodePageType.CP998);
        }

        ControllerReconcile controllerReconcile = new ControllerReconcile(context);
        controllerReconcile.open();
        // The reconcile supplies the timestamp window, operator, saved-order count, cash and card,
        // cash in and out, void amount and loyalty data for the rest of the report.
        ModelReconcile reconcile = controllerReconcile.getReconcileById(reconcileId);
        controllerReconcile.close();
        if (reconcile == null)
            return false;

        ControllerOrder controllerOrder = new ControllerOrder(context);
        controllerOrder.open();
        // Orders are matched by timestamp and identified by their server id. A null result leaves
        // the id list empty, and that empty list is still passed to getReconcileReport.
        List<ModelOrder> after_reconcile_orders = controllerOrder.getPaidOrdersByTimestamp(reconcile.getOrderBegin(), reconcile.getOrderEnd());
        List<Integer> after_reconcile_order_ids = new ArrayList<Integer>();
        if (after_reconcile_orders != null) {
            for (int i=0; i<after_reconcile_orders.size(); i++) {
                after_reconcile_order_ids.add(after_reconcile_orders.get(i).getServerId());
            }
        }
        List<ModelReconcileReportItem> reports = controllerOrder.getReconcileReport(after_reconcile_order_ids);
        controllerOrder.close();

        String spaces;

        int i;
        // A null report means nothing can be listed, so only the code page has been appended when
        // true is returned.
        if (reports != null) {
            builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
            builder.append((HelperSetting.getLocationName(context) + "\r\n").getBytes(encoding));
            String location1 = HelperSetting.getLocationAddress1(context);
            if (!TextUtils.isEmpty(location1)) {
                location1 += "\r\n";
                builder.append((location1).getBytes(encoding));
            }
            String location2 = HelperSetting.getLocationAddress2(context);
            if (!TextUtils.isEmpty(location2)) {
                location2 += "\r\n";
                builder.append((location2).getBytes(encoding));
            }
            String city = HelperSetting.getLocationCity(context);
            if (!TextUtils.isEmpty(city)) {
                city += "\r\n";
                builder.append((city).getBytes(encoding));
            }
            String phone1 = HelperSetting.getLocationPhone1(context);
            if (!TextUtils.isEmpty(phone1)) {
                phone1 += "\r\n";
                builder.append((phone1).getBytes(encoding));
            }
            String phone2 = HelperSetting.getLocationPhone2(context);
            if (!TextUtils.isEmpty(phone2)) {
                phone2 += "\r\n";
                builder.append((phone2).getBytes(encoding));
            }
            builder.append(("\r\n").getBytes(encoding));

            builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);

            // The first = rule has no line end of its own; the centred title that follows ends
            // with LF only.
            spaces = "";
            for (i = 0; i < printLength; i++)
                spaces += "=";
            builder.append((spaces).getBytes(encoding));
            builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);

            builder.append(new byte[] {});
            builder.append(("LAPORAN PENJUALAN" + "\n").getBytes(encoding));
            builder.append(new byte[] {});
            builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);

            spaces = "";
            for (i = 0; i < printLength; i++)
                spaces += "=";
            builder.append((spaces + "\r\n\r\n").getBytes(encoding));

            // The hour is unpadded 24-hour time, so a morning time prints as 9:07 rather than
            // 09:07.
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy H:mm");
            long timestamp = System.currentTimeMillis();
            builder.append(("Kasir: " + reconcile.getOperator() + "\r\n").getBytes(encoding));
            builder.append(("" + format.format(timestamp) + "\r\n").getBytes(encoding));
            builder.append(("Trx pertama: " + format.format(controllerOrder.getTrxPertama()) + "\r\n").getBytes(encoding));
            builder.append(("Trx terakhir: " + format.format(controllerOrder.getTrxTerakhir()) + "\r\n").getBytes(encoding));
            builder.append(("Order tersimpan: " + reconcile.getTotalSavedOrder() + "\r\n\r\n").getBytes(encoding));

            // Sold and returned rows are kept in separate buffers, so each section prints only
            // when it has rows. The long totals collect amounts per kind for the summary lines.
            StringBuilder sbProductsIncluded = new StringBuilder();
            StringBuilder sbProductsRefunded = new StringBuilder();
            long productPriceIncluded = 0;
            long productPriceRefunded = 0;
            long productPriceTotal = 0;
            long discountPrice = 0;
            long roundPrice = 0;
            long taxPrice = 0;
            String taxText = "";
            long discountPriceRefunded = 0;
            long taxPriceRefunded = 0;
            long roundPriceRefunded = 0;
            int j = 0;
            ModelReconcileReportItem item;
            long thisAmount;
            String amountFormatted;
            String forTest;
            String chunkTemp;
            String title;
            String chunk;
            int cp;
            int pcp;

            // Each report row becomes one or more lines: the title is cut into chunks of cp
            // characters, and the last chunk carries the quantity and the right-aligned amount.
            // The row is then filed by product type.
            for (j = 0; j < reports.size(); j++) {
                item = reports.get(j);
                title = item.getProductTitle();
                thisAmount = Math.round(item.getAmount());
                // Amounts are rounded to whole units before formatting, so every total below is a
                // sum of rounded values.
                amountFormatted = HelperNumber.formatAccounting(thisAmount);

                // width of one title chunk beside the amount
                cp = printLength - amountFormatted.length() - 2;
                // A negative amount gives the title one more column, matching the extra padding
                // space added for negative amounts further down.
                if (thisAmount < 0){
                    cp++;
                }
                chunk = "";
                // Worked example with printLength 32 and a 6-character amount, so cp is 24. A
                // 30-character title first yields title[0,24), then a CRLF and title[24,30). On
                // that last pass the quantity, say 2, is added: spaceLength = 32 − 6 − 1 − 1 = 24.
                // The chunk plus quantity (7 characters) fits within 24, so the chunk's 6 are
                // subtracted and 18 spaces follow. The last line is 6 + 1 + 18 + 6 = 31
                // characters. The loop only advances when cp is positive.
                for(i = 0; ; i = pcp) {
                    if(i > 0)
                        chunk += "\r\n";
                    pcp = cp + i;

                    // The end index is capped at the title length, so the last chunk never runs
                    // past the string. An empty title ends on the first pass with an empty chunk.
                    chunkTemp = title.substring(i, pcp > title.length() ? title.length() : pcp);
                    chunk += chunkTemp;
                    if(pcp >= title.length())
                    {
                        // Rows whose product id is the string 0 print no quantity, only the title
                        // and the amount.
                        forTest = "";
                        if(! (item.getProductId().equals("0")))
                            forTest += HelperNumber.format(item.getQty());
                        int spaceLength = printLength - amountFormatted.length() - forTest.length() - 1;
                        // If the last chunk and the quantity together are wider than cp, the
                        // quantity and amount move to a line of their own, and the chunk width is
                        // not subtracted from the padding.
                        if(chunkTemp.length() + forTest.length() > cp)
                            chunk += "\r\n";
                        else
                            spaceLength -= chunkTemp.length();
                        chunk += forTest;
                        if (thisAmount < 0) {
                            spaceLength++;
                        }
                        spaces = "";

                        int spc;
                        for(spc = 0; spc < spaceLength; spc++)
                            spaces += " ";
                        chunk += spaces;
                        chunk += amountFormatted;

                        // Product types s, v and m are filed as sold or returned by the sign of
                        // the quantity, and item discounts are filed by their own sales or return
                        // type. Order discounts, taxes and roundings are not listed as rows; they
                        // only feed the summary totals.
                        if (item.getProductType() == 's' || item.getProductType() == 'v' || item.getProductType() == 'm') {
                            if (item.getQty() < 0) {
                                sbProductsRefunded.append(chunk + "\r\n");
                                productPriceRefunded = productPriceRefunded + thisAmount;
                            } else {
                                sbProductsIncluded.append(chunk + "\r\n");
                                productPriceIncluded = productPriceIncluded + thisAmount;
                            }
                        }
                        else if (item.getProductType() == ControllerOrder.TYPE_DISCOUNT_ITEM_PENJUALAN || item.getProductType() == ControllerOrder.TYPE_DISCOUNT_ITEM_RETUR) {
                            if (item.getProductType() == ControllerOrder.TYPE_DISCOUNT_ITEM_RETUR) {
                                sbProductsRefunded.append(chunk + "\r\n");
                                productPriceRefunded = productPriceRefunded + thisAmount;
                            } else {
                                sbProductsIncluded.append(chunk + "\r\n");
                                productPriceIncluded = productPriceIncluded + thisAmount;
                            }
                        }
                        else if(item.getProductType() == ControllerOrder.TYPE_DISCOUNT_PENJUALAN){
                            discountPrice = discountPrice + thisAmount;
                        }else if(item.getProductType() == ControllerOrder.TYPE_PAJAK_PENJUALAN){
                            // The tax label is the title of the last tax row seen, sale or return
                            // alike. With no tax row it stays empty, and the tax lines show only
                            // padding and the amount.
                            taxText = item.getProductTitle();
                            taxPrice = taxPrice + thisAmount;
                        }else if(item.getProductType() == ControllerOrder.TYPE_DISCOUNT_RETUR){
                            discountPriceRefunded = discountPriceRefunded + thisAmount;
                        }else if(item.getProductType() == ControllerOrder.TYPE_PAJAK_RETUR){
                            taxText = item.getProductTitle();
                            taxPriceRefunded = taxPriceRefunded + thisAmount;
                        }else if(item.getProductType() == ControllerOrder.TYPE_ROUND_PENJUALAN){
                            roundPrice = roundPrice + thisAmount;
                        }else if(item.getProductType() == ControllerOrder.TYPE_ROUND_RETUR){
                            roundPriceRefunded = roundPriceRefunded + thisAmount;
                        }
                        // Every row with a non-negative quantity is added here, whatever its type,
                        // so order discount, tax and rounding rows are part of productPriceTotal
                        // as well.
                        if(! (item.getQty() < 0))
                            productPriceTotal = productPriceTotal + thisAmount;
                        break;
                    }

                }
            }

            String newSpacesForTotalINt;
            String newSpacesForTotal;

            // The sales section is printed only when at least one sold row exists.
            if (sbProductsIncluded.length() > 0) {
                builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
                builder.append(new byte[] {});
                builder.append(("Penjualan" + "\n").getBytes(encoding));
                builder.append(new byte[] {});

                builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);

                spaces = "";
                for(i = 0; i < printLength; i++)
                    spaces += "-";
                builder.append((spaces + "\r\n").getBytes(encoding));

                builder.append(sbProductsIncluded.toString().getBytes(encoding));

                spaces = "";
                for(i = 0; i < printLength; i++)
                    spaces += "-";

                builder.append((spaces + "\r\n").getBytes(encoding));

                // Summary lines are padded by measuring a probe string, label + " (" + amount,
                // that is never printed; its ( only counts one column. For Subtotal with a
                // 7-character amount, the probe is 17 long and the padding is 32 − 17 = 15. The
                // printed line is 8 + 15 + 1 + 7 = 31 characters. A negative amount adds one
                // padding space and reaches the full 32.
                String subTotalInt = "Subtotal (" + HelperNumber.formatAccounting(productPriceIncluded);
                newSpacesForTotalINt = "Subtotal";

                int newSpaceLegthhForTotal = printLength - subTotalInt.length() + (productPriceIncluded < 0 ? 1 : 0);

                for(j = 0; j < newSpaceLegthhForTotal; j++)
                    newSpacesForTotalINt = newSpacesForTotalINt + " ";

                builder.append((newSpacesForTotalINt + " " + HelperNumber.formatAccounting(productPriceIncluded) + "\r\n").getBytes(encoding));

                String discountPrintInt = "Diskon order (" + HelperNumber.formatAccounting(discountPrice);
                newSpacesForTotal = "Diskon order";

                int newSpacesForTotalLenght = printLength - discountPrintInt.length() + (discountPrice < 0 ? 1 : 0);
                for(j = 0; j < newSpacesForTotalLenght; j++)
                    newSpacesForTotal = newSpacesForTotal + " ";

                builder.append((newSpacesForTotal + " " + HelperNumber.formatAccounting(discountPrice) + "\r\n").getBytes(encoding));

                String taxDisplayInt = taxText + " (" + HelperNumber.formatAccounting(taxPrice);
                String taxDisplay = taxText;

                newSpaceLegthhForTotal = printLength - taxDisplayInt.length() + (taxPrice < 0 ? 1 : 0);
                for(j = 0; j < newSpaceLegthhForTotal; j++)
                    taxDisplay = taxDisplay + " ";

                builder.append((taxDisplay + " " + HelperNumber.formatAccounting(taxPrice) + "\r\n").getBytes(encoding));

                String roundDisplayInt = "Pembulatan (" + HelperNumber.formatAccounting(roundPrice);
                String roundDisplay = "Pembulatan";

                newSpaceLegthhForTotal = printLength - roundDisplayInt.length() + (roundPrice < 0 ? 1 : 0);
                for(j = 0; j < newSpaceLegthhForTotal; j++)
                    roundDisplay = roundDisplay + " ";

                builder.append((roundDisplay + " " + HelperNumber.formatAccounting(roundPrice) + "\r\n").getBytes(encoding));

                spaces = "";
                for(j = 0; j < printLength; j++) {
                    spaces = spaces + "-";
                }
                builder.append((spaces + "\r\n").getBytes(encoding));

                // The rounding total is added into productPriceTotal only here. So the sales Total
                // and the later system Penjualan line include it only when this section runs.
                productPriceTotal = productPriceTotal + roundPrice;
                String totalDisplayInt = "Total (" + HelperNumber.formatAccounting(productPriceTotal);
                String totalDisplay = "Total";

                newSpaceLegthhForTotal = printLength - totalDisplayInt.length() + (productPriceTotal < 0 ? 1 : 0);
                for(j = 0; j < newSpaceLegthhForTotal; j++)
                    totalDisplay = totalDisplay + " ";

                builder.append((totalDisplay + " " + HelperNumber.formatAccounting(productPriceTotal) + "\r\n\r\n").getBytes(encoding));
            }

            // The reconcile's void amount is negated for display. The system totals negate it
            // again, so they subtract the stored void amount.
            long voidTotal = reconcile.getVoidAmount() * -1;
            int newSpaceLegth;
            // The returns section mirrors the sales one. Its Total, however, is the negated void
            // amount from the reconcile, not a sum of the listed rows.
            if(sbProductsRefunded.length() > 0)
            {
                builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
                builder.append(new byte[] {});
                builder.append(("Retur" + "\n").getBytes(encoding));
                builder.append(new byte[] {});

                builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);
                spaces = "";
                for(j = 0; j < printLength; j++)
                    spaces += "-";
                builder.append((spaces + "\r\n").getBytes(encoding));
                builder.append(sbProductsRefunded.toString().getBytes(encoding));
                spaces = "";
                for(i = 0; i < printLength; i++)
                    spaces += "-";
                builder.append((spaces + "\r\n").getBytes(encoding));
                String subTotalRetur = "Subtotal (" + HelperNumber.formatAccounting(productPriceRefunded);

                String newSpaces = "Subtotal";
                int booleanRetur;
                newSpaceLegth = printLength - subTotalRetur.length() + (productPriceRefunded < 0 ? 1 : 0);
                for(i = 0; i < newSpaceLegth; i++)
                    newSpaces += " ";

                builder.append((newSpaces + " " + HelperNumber.formatAccounting(productPriceRefunded) + "\r\n").getBytes(encoding));

                subTotalRetur = "Diskon order (" + HelperNumber.formatAccounting(discountPriceRefunded);
                String dRetur = "Diskon order";
                newSpaceLegth = printLength - subTotalRetur.length() + (discountPriceRefunded < 0 ? 1 : 0);

                for(j = 0; j < newSpaceLegth; j++)
                    dRetur += " ";

                builder.append((dRetur + " " + HelperNumber.formatAccounting(discountPriceRefunded) + "\r\n").getBytes(encoding));

                // taxText itself is padded here, so the returns tax line uses the same last
                // tax-row title as the sales section; nothing reads taxText afterwards.
                subTotalRetur = taxText + " (" + HelperNumber.formatAccounting(taxPriceRefunded);
                booleanRetur = printLength - subTotalRetur.length() + (taxPriceRefunded < 0 ? 1 : 0);
                for(i = 0; i < booleanRetur; i++) {
                    taxText += " ";
                }
                builder.append((taxText + " " + HelperNumber.formatAccounting(taxPriceRefunded) + "\r\n").getBytes(encoding));

                subTotalRetur = "Pembulatan (" + HelperNumber.formatAccounting(roundPriceRefunded);
                String pRetur = "Pembulatan";

                for(i = 0; i < printLength - subTotalRetur.length() + (roundPriceRefunded < 0 ? 1 : 0); i++)
                    pRetur += " ";

                builder.append((pRetur + " " + HelperNumber.formatAccounting(roundPriceRefunded) + "\r\n").getBytes(encoding));
                spaces = "";
                for(i = 0; i < printLength; i++)
                    spaces += "-";
                builder.append((spaces + "\r\n").getBytes(encoding));

                subTotalRetur = "Total (" + HelperNumber.formatAccounting(voidTotal);
                String tRetur = "Total";

                newSpaceLegth = printLength - subTotalRetur.length() + (voidTotal < 0 ? 1 : 0);

                for(i = 0; i < newSpaceLegth; i++) {
                    tRetur += " ";
                }
                builder.append((tRetur + " " + HelperNumber.formatAccounting(voidTotal) + "\r\n\r\n").getBytes(encoding));
            }

            // Actual receipts list cash and card from the reconcile and then their sum.
            builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
            builder.append(new byte[] {});
            builder.append(("Penerimaan Aktual" + "\n").getBytes(encoding));
            builder.append(new byte[] {});
            builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);
            spaces = "";
            for(j = 0; j < printLength; j++)
                spaces += "-";

            builder.append((spaces + "\r\n").getBytes(encoding));

            String totalPayment = "Tunai";
            String totalPaymentInt = "Tunai (" + HelperNumber.formatAccounting(reconcile.getCash());

            newSpaceLegth = printLength - totalPaymentInt.length() + (reconcile.getCash() < 0 ? 1 : 0);
            for(j = 0; j < newSpaceLegth; j++)
                totalPayment += " ";
            builder.append((totalPayment + " " + HelperNumber.formatAccounting(reconcile.getCash()) + "\r\n").getBytes(encoding));

            totalPayment = "Kartu";
            totalPaymentInt = "Kartu (" + HelperNumber.formatAccounting(reconcile.getCard());
            newSpaceLegth = printLength - totalPaymentInt.length() + (reconcile.getCard() < 0 ? 1 : 0);

            for(j = 0; j < newSpaceLegth; j++)
                totalPayment += " ";

            builder.append((totalPayment + " " + HelperNumber.formatAccounting(reconcile.getCard()) + "\r\n").getBytes(encoding));

            spaces = "";
            for(j = 0; j < printLength; j++)
                spaces += "-";
            builder.append((spaces + "\r\n").getBytes(encoding));

            // The sum is kept in a double that is reused below for the system total and for the
            // difference.
            double temp = reconcile.getCard() + reconcile.getCash();
            totalPayment = "Total";
            totalPaymentInt = "Total (" + HelperNumber.formatAccounting(temp);
            newSpaceLegth = printLength - totalPaymentInt.length() + (temp < 0 ? 1 : 0);

            for(j = 0; j < newSpaceLegth; j++)
                totalPayment += " ";

            builder.append((totalPayment + " " + HelperNumber.formatAccounting(temp) + "\r\n\r\n").getBytes(encoding));
            builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
            builder.append(new byte[] {});
            builder.append(("Penerimaan Sistem" + "\n").getBytes(encoding));
            builder.append(new byte[] {});

            builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
            spaces = "";
            for(j = 0; j < printLength; j++)
                spaces += "-";
            builder.append((spaces + "\r\n").getBytes(encoding));

            // System receipts start from productPriceTotal. The loyalty line shows the negated
            // redeem amount only when the integration is enabled and the reconcile carries loyalty
            // data.
            totalPayment = "Penjualan";
            totalPaymentInt = "Penjualan (" + HelperNumber.formatAccounting(productPriceTotal);
            newSpaceLegth = printLength - totalPaymentInt.length() + (productPriceTotal < 0 ? 1 : 0);

            for(j = 0; j < newSpaceLegth; j++)
                totalPayment += " ";

            builder.append((totalPayment + " " + HelperNumber.formatAccounting(productPriceTotal) + "\r\n").getBytes(encoding));

            if (ControllerIntegrationPonta.getConfigurations(context).isEnabled() && reconcile.getPonta() != null) {
                long ponta_redeem_amount = reconcile.getPonta().getRedeemAmount() * -1;

                totalPayment = context.getString(R.string.ponta_redeem);
                totalPaymentInt = totalPayment + " (" + HelperNumber.formatAccounting(ponta_redeem_amount);
                newSpaceLegth = printLength - totalPaymentInt.length() + (ponta_redeem_amount < 0 ? 1 : 0);

                for(j = 0; j < newSpaceLegth; j++)
                    totalPayment += " ";
                builder.append((totalPayment + " " + HelperNumber.formatAccounting(ponta_redeem_amount) + "\r\n").getBytes(encoding));
            }

            totalPayment = "Retur";
            totalPaymentInt = "Retur (" + HelperNumber.formatAccounting(voidTotal);

            newSpaceLegth = printLength - totalPaymentInt.length() + (voidTotal < 0 ? 1 : 0);
            for(j = 0; j < newSpaceLegth; j++)
                totalPayment += " ";

            builder.append((totalPayment + " " + HelperNumber.formatAccounting(voidTotal) + "\r\n").getBytes(encoding));

            totalPayment = "Kas Masuk";
            totalPaymentInt = "Kas Masuk (" + HelperNumber.formatAccounting(reconcile.getCashIn());
            newSpaceLegth = printLength - totalPaymentInt.length() + (reconcile.getCashIn() < 0 ? 1 : 0);

            for(j = 0; j < newSpaceLegth; j++)
                totalPayment += " ";

            builder.append((totalPayment + " " + HelperNumber.formatAccounting(reconcile.getCashIn()) + "\r\n").getBytes(encoding));

            // Cash out is shown negated, so outflows read as negative like the return line.
            totalPayment = "Kas Keluar";
            totalPaymentInt = "Kas Keluar (" + HelperNumber.formatAccounting(reconcile.getCashOut() * -1);

            newSpaceLegth = printLength - totalPaymentInt.length() + (reconcile.getCashOut() * -1 < 0 ? 1 : 0);
            for(j = 0; j < newSpaceLegth; j++)
                totalPayment += " ";

            builder.append((totalPayment + " " + HelperNumber.formatAccounting(reconcile.getCashOut() * -1) + "\r\n").getBytes(encoding));

            spaces = "";
            for(j = 0; j < printLength; j++)
                spaces += "-";

            builder.append((spaces + "\r\n").getBytes(encoding));

            // System total = sales − redeem − void + cash in − cash out, where voidTotal * -1
            // brings back the stored void amount. Example without loyalty data: sales 100000, void
            // 5000, cash in 20000 and cash out 10000 give 105000. The redeem amount is subtracted
            // whenever loyalty data exists, even when the integration is disabled and its line was
            // not printed.
            if (reconcile.getPonta() == null) {
                temp = productPriceTotal - voidTotal * -1 + (reconcile.getCashIn() - reconcile.getCashOut());
            } else {
                temp = productPriceTotal - reconcile.getPonta().getRedeemAmount() - voidTotal * -1 + (reconcile.getCashIn() - reconcile.getCashOut());
            }

            totalPayment = "Total";
            totalPaymentInt = "Total (" + HelperNumber.formatAccounting(temp);
            newSpaceLegth = printLength - totalPaymentInt.length() + (temp < 0 ? 1 : 0);
            for(i = 0; i < newSpaceLegth; i++)
                totalPayment += " ";
            builder.append((totalPayment + " " + HelperNumber.formatAccounting(temp) + "\r\n\r\n").getBytes(encoding));
            builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
            builder.append(new byte[] {});
            builder.append(("Selisih Penerimaan" + "\n").getBytes(encoding));
            builder.append(new byte[] {});
            builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);
            spaces = "";
            for(j = 0; j < printLength; j++)
                spaces += "-";
            builder.append((spaces + "\r\n").getBytes(encoding));

            // Difference = (cash + card) − the same system total. With cash 80000 and card 25000
            // against 105000 it prints 0; a positive value means more money was counted than the
            // system expects.
            if (reconcile.getPonta() == null) {
                temp = reconcile.getCash() + reconcile.getCard() - (productPriceTotal - voidTotal * -1 + reconcile.getCashIn() - reconcile.getCashOut());
            } else {
                temp = reconcile.getCash() + reconcile.getCard() - (productPriceTotal - reconcile.getPonta().getRedeemAmount() - voidTotal * -1 + reconcile.getCashIn() - reconcile.getCashOut());
            }

            totalPayment = "Aktual - Sistem";
            totalPaymentInt = "Aktual - Sistem (" + HelperNumber.formatAccounting(temp);
            newSpaceLegth = printLength - totalPaymentInt.length() + (temp < 0 ? 1 : 0);
            for(i = 0; i < newSpaceLegth; i++)
                totalPayment += " ";
            builder.append((totalPayment + " " + HelperNumber.formatAccounting(temp) + "\r\n\r\n").getBytes(encoding));
        } else {
            return true;
        }
        // Reached only after the full report has been appended.
        return false;
    }

    /**
     * Builds the same sales report for a shift that is not yet closed. The money figures are
     * supplied by the caller instead of a reconcile record. Rows come from the orders listed in
     * pending_order_ids, and reconcileId is read only for the cashier line. forceSJIS selects
     * UTF-8 with the UTF8 code page, otherwise US-ASCII with CP998. Returns true when the report
     * query yields null, and false after the report has been appended.
     */
    public boolean createBeforeReconcileText(ICommandBuilder builder, boolean forceSJIS, double amount, long pontaRedeem, double voidAmount, double cashIn, double cashOut, double cash, double card, long count, JSONArray pending_order_ids) {
        // The ids are copied through their JSON text. If that copy fails, pending_orders stays
        // null; entries that cannot be read as int are skipped one by one.
        JSONArray temp_pending_order_ids = null;
        try {
            temp_pending_order_ids = new JSONArray(pending_order_ids.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<Integer> pending_orders = null;
        if (temp_pending_order_ids != null) {
            pending_orders = new ArrayList<>();
            for (int i=0; i<temp_pending_order_ids.length(); i++) {
                try {
                    pending_orders.add(Integer.valueOf(temp_pending_order_ids.getInt(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        Charset encoding;
        if (forceSJIS) {
            encoding = Charset.forName("UTF-8");
            builder.appendCodePage(ICommandBuilder.CodePageType.UTF8);
        } else {
            encoding = Charset.forName("US-ASCII");
            builder.appendCodePage(ICommandBuilder.CodePageType.CP998);
        }

        ControllerOrder controllerOrder;

        controllerOrder = new ControllerOrder(context);
        controllerOrder.open();
        // Rows come only from the given pending order ids, not from a timestamp window.
        List<ModelReconcileReportItem> reports = controllerOrder.getReconcileReport(pending_orders);
        controllerOrder.close();
        String spaces2;
        ControllerReconcile controllerReconcile;
        int i;

        controllerReconcile = new ControllerReconcile(context);
        controllerReconcile.open();
        ModelReconcile reconcile = controllerReconcile.getReconcileById(reconcileId);
        controllerReconcile.close();
        if (reports != null) {
            // This report sets centre alignment once for the header and never switches back, so
            // every later line is appended under centre alignment.
            builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
            builder.append((HelperSetting.getLocationName(context) + "\r\n").getBytes(encoding));
            String location1 = HelperSetting.getLocationAddress1(context);
            if (!TextUtils.isEmpty(location1)) {
                location1 += "\r\n";
                builder.append((location1).getBytes(encoding));
            }
            String location2 = HelperSetting.getLocationAddress2(context);
            if (!TextUtils.isEmpty(location2)) {
                location2 += "\r\n";
                builder.append((location2).getBytes(encoding));
            }
            String city = HelperSetting.getLocationCity(context);
            if (!TextUtils.isEmpty(city)) {
                city += "\r\n";
                builder.append((city).getBytes(encoding));
            }
            String phone1 = HelperSetting.getLocationPhone1(context);
            if (!TextUtils.isEmpty(phone1)) {
                phone1 += "\r\n";
                builder.append((phone1).getBytes(encoding));
            }
            String phone2 = HelperSetting.getLocationPhone2(context);
            if (!TextUtils.isEmpty(phone2)) {
                phone2 += "\r\n";
                builder.append((phone2).getBytes(encoding));
            }
            builder.append(("\r\n").getBytes(encoding));

            builder.append(new byte[] {});
            spaces2 = "";
            for (i = 0; i < printLength; i++)
                spaces2 += "=";
            builder.append((spaces2).getBytes(encoding));

            builder.append(new byte[] {});
            builder.append(new byte[] {});
            builder.append(("LAPORAN PENJUALAN" + "\n").getBytes(encoding));
            builder.append(new byte[] {});
            builder.append(new byte[] {});

            spaces2 = "";
            for (i = 0; i < printLength; i++)
                spaces2 += "=";
            builder.append((spaces2 + "\r\n\r\n").getBytes(encoding));

            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy H:mm");
            long timestamp = System.currentTimeMillis();
            // A missing reconcile only drops the cashier line; nothing else in the report depends
            // on it.
            if (reconcile != null) {
                builder.append(("Kasir: " + reconcile.getOperator() + "\r\n").getBytes(encoding));
            }
            builder.append(("" + format.format(timestamp) + "\r\n").getBytes(encoding));
            builder.append(("Trx pertama: " + format.format(controllerOrder.getTrxPertama()) + "\r\n").getBytes(encoding));
            builder.append(("Trx terakhir: " + format.format(controllerOrder.getTrxTerakhir()) + "\r\n").getBytes(encoding));
            // The saved-order count comes from the order controller here, not from a reconcile
            // record.
            builder.append(("Order tersimpan: " + controllerOrder.getTotalPendingOrder() + "\r\n\r\n").getBytes(encoding));

            StringBuilder sbProductsIncluded = new StringBuilder();
            StringBuilder sbProductsRefunded = new StringBuilder();
            long productPriceIncluded = 0;
            long productPriceRefunded = 0;
            long productPriceTotal = 0;
            long discountPrice = 0;
            long roundPrice = 0;
            long taxPrice = 0;
            String taxText = "";
            long discountPriceRefunded = 0;
            long taxPriceRefunded = 0;
            long roundPriceRefunded = 0;
            int j = 0;
            ModelReconcileReportItem item;
            long thisAmount;
            String amountFormatted;
            String newSpaces;
            String newSpaces2;
            String newSpaceTemp2;
            String title;
            String chunk;
            int cp;
            int pcp;

            int j2;

            int apr;
            int newSpaceLegth2;

            // Row layout and filing match createAfterReconcileText: chunks of cp title characters,
            // the quantity unless the product id is 0, the amount padded to the right, then
            // sorting by product type into sold, returned and summary totals.
            for (j = 0; j < reports.size(); j++) {
                item = reports.get(j);
                title = item.getProductTitle();
                thisAmount = Math.round(item.getAmount());
                amountFormatted = HelperNumber.formatAccounting(thisAmount);
                // width of one title chunk beside the amount
                cp = printLength - amountFormatted.length() - 2;
                if (thisAmount < 0)
                    cp++;
                chunk = "";
                for (i = 0; ; i = pcp) {
                    if (i > 0)
                        chunk += "\r\n";
                    pcp = cp + i;
                    newSpaceTemp2 = title.substring(i, pcp > title.length() ? title.length() : pcp);
                    chunk += newSpaceTemp2;
                    if (pcp >= title.length()) {
                        newSpaces = "";
                        if (!(item.getProductId().equals("0")))
                            newSpaces += HelperNumber.format(item.getQty());
                        apr = printLength - amountFormatted.length() - newSpaces.length() - 1;

                        // Same wrap rule as the closed report: if the last chunk plus the quantity
                        // is wider than cp, the quantity and amount start a new line.
                        if (newSpaceTemp2.length() + newSpaces.length() > cp)
                            chunk += "\r\n";
                        else
                            apr -= newSpaceTemp2.length();
                        chunk += newSpaces;
                        if (thisAmount < 0)
                            apr++;
                        spaces2 = "";
                        for (j2 = 0; j2 < apr; j2++)
                            spaces2 += " ";
                        chunk += spaces2;
                        chunk += amountFormatted;
                        if (item.getProductType() == 's' || item.getProductType() == 'v' || item.getProductType() == 'm') {
                            if (item.getQty() < 0) {
                                sbProductsRefunded.append(chunk + "\r\n");
                                productPriceRefunded = productPriceRefunded + thisAmount;
                            } else {
                                sbProductsIncluded.append(chunk + "\r\n");
                                productPriceIncluded = productPriceIncluded + thisAmount;
                            }
                        } else if (item.getProductType() == ControllerOrder.TYPE_DISCOUNT_ITEM_PENJUALAN || item.getProductType() == ControllerOrder.TYPE_DISCOUNT_ITEM_RETUR) {
                            if (item.getProductType() == ControllerOrder.TYPE_DISCOUNT_ITEM_RETUR) {
                                sbProductsRefunded.append(chunk + "\r\n");
                                productPriceRefunded = productPriceRefunded + thisAmount;
                            } else {
                                sbProductsIncluded.append(chunk + "\r\n");
                                productPriceIncluded = productPriceIncluded + thisAmount;
                            }
                        } else if (item.getProductType() == ControllerOrder.TYPE_DISCOUNT_PENJUALAN) {
                            discountPrice += thisAmount;
                        } else if (item.getProductType() == ControllerOrder.TYPE_PAJAK_PENJUALAN) {
                            taxText = item.getProductTitle();
                            taxPrice += thisAmount;
                        } else if (item.getProductType() == ControllerOrder.TYPE_DISCOUNT_RETUR) {
                            discountPriceRefunded += thisAmount;
                        } else if (item.getProductType() == ControllerOrder.TYPE_PAJAK_RETUR) {
                            taxText = item.getProductTitle();
                            taxPriceRefunded += thisAmount;
                        } else if (item.getProductType() == ControllerOrder.TYPE_ROUND_PENJUALAN) {
                            roundPrice += thisAmount;
                        } else if (item.getProductType() == ControllerOrder.TYPE_ROUND_RETUR) {
                            roundPriceRefunded += thisAmount;
                        }
                        if (!(item.getQty() < 0))
                            productPriceTotal = productPriceTotal + thisAmount;
                        break;
                    }
                }
            }

            if (sbProductsIncluded.length() > 0) {
                builder.append(new byte[] {});
                builder.append(new byte[] {});
                builder.append(("Penjualan" + "\n").getBytes(encoding));
                builder.append(new byte[] {});
                builder.append(new byte[] {});
                spaces2 = "";
                for (i = 0; i < printLength; i++)
                    spaces2 += "-";
                builder.append((spaces2 + "\r\n").getBytes(encoding));
                builder.append(sbProductsIncluded.toString().getBytes(encoding));
                spaces2 = "";
                for (i = 0; i < printLength; i++)
                    spaces2 += "-";
                builder.append((spaces2 + "\r\n").getBytes(encoding));

                String txt = "Subtotal (" + HelperNumber.formatAccounting(productPriceIncluded);
                newSpaces2 = "Subtotal";
                // The loops below use different counters, but each appends exactly the computed
                // number of spaces. So every summary line follows the same probe-string padding
                // rule.
                j2 = printLength - txt.length() + (productPriceIncluded < 0 ? 1 : 0);
                apr = 0;
                for (i = j2; apr < i; apr++)
                    newSpaces2 += " ";
                builder.append((newSpaces2 + " " + HelperNumber.formatAccounting(productPriceIncluded) + "\r\n").getBytes(encoding));
                txt = "Diskon order (" + HelperNumber.formatAccounting(discountPrice);
                newSpaces2 = "Diskon order";
                i = printLength - txt.length() + (discountPrice < 0 ? 1 : 0);
                apr = 0;
                for (j2 = i; apr < j2; apr++)
                    newSpaces2 += " ";
                builder.append((newSpaces2 + " " + HelperNumber.formatAccounting(discountPrice) + "\r\n").getBytes(encoding));
                txt = taxText + " (" + HelperNumber.formatAccounting(taxPrice);
                newSpaces2 = taxText;
                newSpaceLegth2 = printLength - txt.length() + (taxPrice < 0 ? 1 : 0);
                for (i = 0; i < newSpaceLegth2; i++)
                    newSpaces2 += " ";
                builder.append((newSpaces2 + " " + HelperNumber.formatAccounting(taxPrice) + "\r\n").getBytes(encoding));
                txt = "Pembulatan (" + HelperNumber.formatAccounting(roundPrice);
                newSpaces2 = "Pembulatan";
                newSpaceLegth2 = printLength - txt.length() + (roundPrice < 0 ? 1 : 0);
                for (i = 0; i < newSpaceLegth2; i++)
                    newSpaces2 += " ";
                builder.append((newSpaces2 + " " + HelperNumber.formatAccounting(roundPrice) + "\r\n").getBytes(encoding));
                spaces2 = "";
                for (i = 0; i < printLength; i++)
                    spaces2 += "-";
                builder.append((spaces2 + "\r\n").getBytes(encoding));
                productPriceTotal = productPriceTotal + roundPrice;
                txt = "Total (" + HelperNumber.formatAccounting(productPriceTotal);
                newSpaces2 = "Total";
                newSpaceLegth2 = printLength - txt.length() + (productPriceTotal < 0 ? 1 : 0);
                for (i = 0; i < newSpaceLegth2; i++)
                    newSpaces2 += " ";
                builder.append((newSpaces2 + " " + HelperNumber.formatAccounting(productPriceTotal) + "\r\n\r\n").getBytes(encoding));
            }
            // voidAmount is passed in; negated, it becomes the returns Total and the system Retur
            // line.
            double voidTotal = voidAmount * -1.0;
            if (sbProductsRefunded.length() > 0) {
                builder.append(new byte[] {});
                builder.append(new byte[] {});
                builder.append(("Retur" + "\n").getBytes(encoding));
                builder.append(new byte[] {});
                builder.append(new byte[] {});

                spaces2 = "";
                for (i = 0; i < printLength; i++)
                    spaces2 += "-";
                builder.append((spaces2 + "\r\n").getBytes(encoding));
                builder.append(sbProductsRefunded.toString().getBytes(encoding));
                spaces2 = "";
                for (i = 0; i < printLength; i++)
                    spaces2 += "-";
                builder.append((spaces2 + "\r\n").getBytes(encoding));

                String txt = "Subtotal (" + HelperNumber.formatAccounting(productPriceRefunded);
                newSpaces2 = "Subtotal";
                newSpaceLegth2 = printLength - txt.length() + (productPriceRefunded < 0 ? 1 : 0);
                for (i = 0; i < newSpaceLegth2; i++)
                    newSpaces2 += " ";
                builder.append((newSpaces2 + " " + HelperNumber.formatAccounting(productPriceRefunded) + "\r\n").getBytes(encoding));
                txt = "Diskon order (" + HelperNumber.formatAccounting(discountPriceRefunded);
                newSpaces2 = "Diskon order";
                i = printLength - txt.length() + (discountPriceRefunded < 0 ? 1 : 0);
                for (newSpaceLegth2 = 0; newSpaceLegth2 < i; newSpaceLegth2++)
                    newSpaces2 += " ";
                builder.append((newSpaces2 + " " + HelperNumber.formatAccounting(discountPriceRefunded) + "\r\n").getBytes(encoding));
                txt = taxText + " (" + HelperNumber.formatAccounting(taxPriceRefunded);
                i = printLength - txt.length() + (taxPriceRefunded < 0 ? 1 : 0);
                for (newSpaceLegth2 = 0; newSpaceLegth2 < i; newSpaceLegth2++)
                    taxText += " ";
                builder.append((taxText + " " + HelperNumber.formatAccounting(taxPriceRefunded) + "\r\n").getBytes(encoding));
                txt = "Pembulatan (" + HelperNumber.formatAccounting(roundPriceRefunded);
                newSpaces2 = "Pembulatan";
                i = printLength - txt.length() + (roundPriceRefunded < 0 ? 1 : 0);
                for (newSpaceLegth2 = 0; newSpaceLegth2 < i; newSpaceLegth2++)
                    newSpaces2 += " ";
                builder.append((newSpaces2 + " " + HelperNumber.formatAccounting(roundPriceRefunded) + "\r\n").getBytes(encoding));
                spaces2 = "";
                for (i = 0; i < printLength; i++)
                    spaces2 += "-";
                builder.append((spaces2 + "\r\n").getBytes(encoding));
                txt = "Total (" + HelperNumber.formatAccounting(voidTotal);
                newSpaces2 = "Total";
                newSpaceLegth2 = printLength - txt.length() + (voidTotal < 0 ? 1 : 0);
                for (i = 0; i < newSpaceLegth2; i++)
                    newSpaces2 += " ";
                builder.append((newSpaces2 + " " + HelperNumber.formatAccounting(voidTotal) + "\r\n\r\n").getBytes(encoding));
            }

            builder.append(new byte[] {});
            builder.append(new byte[] {});
            builder.append(("Penerimaan Aktual" + "\n").getBytes(encoding));
            builder.append(new byte[] {});
            builder.append(new byte[] {});

            spaces2 = "";
            for (i = 0; i < printLength; i++)
                spaces2 += "-";
            builder.append((spaces2 + "\r\n").getBytes(encoding));
            String txt = "Tunai";
            newSpaces2 = "Tunai (" + HelperNumber.formatAccounting(cash);
            i = printLength - newSpaces2.length() + (cash < 0 ? 1 : 0);
            for (newSpaceLegth2 = 0; newSpaceLegth2 < i; newSpaceLegth2++)
                txt += " ";
            builder.append((txt + " " + HelperNumber.formatAccounting(cash) + "\r\n").getBytes(encoding));
            txt = "Kartu";
            newSpaces2 = "Kartu (" + HelperNumber.formatAccounting(card);
            newSpaceLegth2 = printLength - newSpaces2.length() + (card < 0 ? 1 : 0);
            for (i = 0; i < newSpaceLegth2; i++)
                txt += " ";
            builder.append((txt + " " + HelperNumber.formatAccounting(card) + "\r\n").getBytes(encoding));
            spaces2 = "";
            for (i = 0; i < printLength; i++)
                spaces2 += "-";
            builder.append((spaces2 + "\r\n").getBytes(encoding));
            double temp = card + cash;
            newSpaces2 = "Total (" + HelperNumber.formatAccounting(temp);
            txt = "Total";
            newSpaceLegth2 = printLength - newSpaces2.length() + (temp < 0 ? 1 : 0);
            for (i = 0; i < newSpaceLegth2; i++)
                txt += " ";
            builder.append((txt + " " + HelperNumber.formatAccounting(temp) + "\r\n\r\n").getBytes(encoding));
            builder.append(new byte[] {});
            builder.append(new byte[] {});
            builder.append(("Penerimaan Sistem" + "\n").getBytes(encoding));
            builder.append(new byte[] {});
            builder.append(new byte[] {});
            spaces2 = "";
            for (i = 0; i < printLength; i++)
                spaces2 += "-";
            builder.append((spaces2 + "\r\n").getBytes(encoding));
            txt = "Penjualan";
            newSpaces2 = "Penjualan (" + HelperNumber.formatAccounting(productPriceTotal);
            newSpaceLegth2 = printLength - newSpaces2.length() + (productPriceTotal < 0 ? 1 : 0);
            for (i = 0; i < newSpaceLegth2; i++)
                txt += " ";
            builder.append((txt + " " + HelperNumber.formatAccounting(productPriceTotal) + "\r\n").getBytes(encoding));

            // Unlike the closed report, the redeem line appears whenever the integration is
            // enabled, even for a zero amount, and the totals below always subtract pontaRedeem.
            if (ControllerIntegrationPonta.getConfigurations(context).isEnabled()) {
                long ponta_redeem_amount = -1 * pontaRedeem;

                txt = context.getString(R.string.ponta_redeem);
                newSpaces2 = txt + " (" + HelperNumber.formatAccounting(ponta_redeem_amount);
                newSpaceLegth2 = printLength - newSpaces2.length() + (ponta_redeem_amount < 0 ? 1 : 0);
                for(i = 0; i < newSpaceLegth2; i++)
                    txt += " ";
                builder.append((txt + " " + HelperNumber.formatAccounting(ponta_redeem_amount) + "\r\n").getBytes(encoding));
            }

            txt = "Retur";

            newSpaces2 = "Retur (" + HelperNumber.formatAccounting(voidTotal);
            newSpaceLegth2 = printLength - newSpaces2.length() + (voidTotal < 0 ? 1 : 0);
            for (i = 0; i < newSpaceLegth2; i++)
                txt += " ";
            builder.append((txt + " " + HelperNumber.formatAccounting(voidTotal) + "\r\n").getBytes(encoding));
            txt = "Kas Masuk";
            newSpaces2 = "Kas Masuk (" + HelperNumber.formatAccounting(cashIn);
            newSpaceLegth2 = printLength - newSpaces2.length() + (cashIn < 0 ? 1 : 0);
            for (i = 0; i < newSpaceLegth2; i++)
                txt += " ";
            builder.append((txt + " " + HelperNumber.formatAccounting(cashIn) + "\r\n").getBytes(encoding));
            txt = "Kas Keluar";
            newSpaces2 = "Kas Keluar (" + HelperNumber.formatAccounting(cashOut * -1);
            newSpaceLegth2 = printLength - newSpaces2.length() + (cashOut * -1 < 0 ? 1 : 0);
            for (i = 0; i < newSpaceLegth2; i++)
                txt += " ";
            builder.append((txt + " " + HelperNumber.formatAccounting(cashOut * -1) + "\r\n").getBytes(encoding));
            spaces2 = "";
            for (i = 0; i < printLength; i++)
                spaces2 += "-";
            builder.append((spaces2 + "\r\n").getBytes(encoding));
            // System total = sales − redeem − void + cash in − cash out. For example, sales
            // 200000, redeem 10000, void 0, cash in 0 and cash out 5000 give 185000.
            temp = productPriceTotal - pontaRedeem - voidTotal * -1;
            temp += (cashIn - cashOut);
            newSpaces2 = "Total (" + HelperNumber.formatAccounting(temp);
            txt = "Total";
            newSpaceLegth2 = printLength - newSpaces2.length() + (temp < 0 ? 1 : 0);
            for (i = 0; i < newSpaceLegth2; i++)
                txt += " ";
            builder.append((txt + " " + HelperNumber.formatAccounting(temp) + "\r\n\r\n").getBytes(encoding));
            builder.append(new byte[] {});
            builder.append(new byte[] {});
            builder.append(("Selisih Penerimaan" + "\n").getBytes(encoding));
            builder.append(new byte[] {});
            builder.append(new byte[] {});
            spaces2 = "";
            for (i = 0; i < printLength; i++)
                spaces2 += "-";
            builder.append((spaces2 + "\r\n").getBytes(encoding));
            // Difference between counted money and the system total, built from the same terms as
            // above.
            temp = card + cash;
            temp -= (productPriceTotal - pontaRedeem - voidTotal * -1 + cashIn - cashOut);
            txt = "Aktual - Sistem";
            newSpaces2 = "Aktual - Sistem (" + HelperNumber.formatAccounting(temp);
            newSpaceLegth2 = printLength - newSpaces2.length() + (temp < 0 ? 1 : 0);
            for (i = 0; i < newSpaceLegth2; i++)
                txt += " ";
            builder.append((txt + " " + HelperNumber.formatAccounting(temp) + "\r\n\r\n").getBytes(encoding));
        } else {
            return true;
        }
        return false;
    }

    /**
     * Builds the unpaid bill for orderId: location header, order details, and one block per
     * non-deleted item with taxed prices. It then adds an optional breakdown of subtotal, cart
     * discount, location tax and rounding to 100, the total and an unpaid label. Displayed item
     * prices include item tax, while the total is recomputed from raw item data in a second pass.
     * forceSJIS picks UTF-8 with the UTF8 code page, otherwise US-ASCII with CP998. Always returns
     * false.
     */
    public boolean createBillText(ICommandBuilder builder, boolean forceSJIS) {
        Charset encoding;
        if (forceSJIS) {
            encoding = Charset.forName("UTF-8");
            builder.appendCodePage(ICommandBuilder.CodePageType.UTF8);
        } else {
            encoding = Charset.forName("US-ASCII");
            builder.appendCodePage(ICommandBuilder.CodePageType.CP998);
        }

        ControllerOrder controllerOrder = new ControllerOrder(context);
        controllerOrder.open();

        ControllerItem controllerItem = new ControllerItem(context);

        ControllerModifier controllerModifier = new ControllerModifier(context);
        controllerModifier.open();

        // Items are the order's non-deleted ones; the modifier controller opened above serves both
        // passes over them.
        ModelOrder order = controllerOrder.getOrderById(orderId);
        List<ModelItem> items = controllerItem.getNotDeletedItemsByOrderId(orderId);
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy H:mm");

        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
        builder.append((HelperSetting.getLocationName(context) + "\r\n").getBytes(encoding));
        String location1 = HelperSetting.getLocationAddress1(context);
        if (!TextUtils.isEmpty(location1)) {
            location1 += "\r\n";
           builder.append((location1).getBytes(encoding));
        }
        String location2 = HelperSetting.getLocationAddress2(context);
        if (!TextUtils.isEmpty(location2)) {
            location2 += "\r\n";
            builder.append((location2).getBytes(encoding));
        }
        String city = HelperSetting.getLocationCity(context);
        if (!TextUtils.isEmpty(city)) {
            city += "\r\n";
            builder.append((city).getBytes(encoding));
        }
        String phone1 = HelperSetting.getLocationPhone1(context);
        if (!TextUtils.isEmpty(phone1)) {
            phone1 += "\r\n";
            builder.append((phone1).getBytes(encoding));
        }
        String phone2 = HelperSetting.getLocationPhone2(context);
        if (!TextUtils.isEmpty(phone2)) {
            phone2 += "\r\n";
            builder.append((phone2).getBytes(encoding));
        }
        builder.append(("\r\n").getBytes(encoding));

        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);

        // The bill always prints the order number; the receipt and test print make it depend on a
        // setting.
        builder.append(("No. order: " + order.getOrder_number() + "\r\n").getBytes(encoding));

        if (!TextUtils.isEmpty(table)) {
            builder.append(("No. meja: " + table + "\r\n").getBytes(encoding));
        }
        builder.append(("Tanggal: " + format.format(order.getTimestamp()) + "\r\n").getBytes(encoding));
        builder.append(("Kasir: " + utilsOperator.operatorName(String.valueOf(order.getOperatorId())) + "\r\n").getBytes(encoding));

        // A linked customer id is resolved to a name, which is printed only if found. Otherwise a
        // free-text customer name is printed when present.
        if (order.getCustomerId() != 0) {
            ControllerCustomer controllerCustomer = new ControllerCustomer(context);
            ModelCustomer customer = controllerCustomer.getCustomerByServerId(order.getCustomerId());
            if (customer != null) {
                builder.append(("Pelanggan: " + customer.getName() + "\r\n").getBytes(encoding));
            }
        } else if (order.getCustomerName() != null && order.getCustomerName().length() > 0) {
            builder.append(("Pelanggan: " + order.getCustomerName() + "\r\n").getBytes(encoding));
        }

        String spaces = "";
        for (int i = 0; i < printLength; i++)
            spaces += "-";

        builder.append((spaces + "\r\n").getBytes(encoding));

        for (int j = 0; j < items.size(); j++) {
            ModelItem item = items.get(j);

            String title = item.getTitle();

            // The unit price shown on the bill includes item tax, rounded on its own: price 10000
            // with tax 10 gives 1000 tax and 11000.
            double price = item.getPrice();
            double priceTax = price * item.getTax() / 100.0;
                    priceTax = Math.round(priceTax);
                    price += priceTax;
                    price = Math.round(price);

            double discount = 0;

            // A nominal discount is used as is per unit. A percent discount is taken from the
            // taxed unit price, e.g. 10% of 11000 is 1100.
            if (item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                discount = item.getDiscount();
            } else {
                discount = item.getDiscount() / 100.0;
                discount = discount * price;
                discount = Math.round(discount);
            }

            double qty = item.getQty();

            // Line price and discount are multiplied by the quantity and rounded before modifiers
            // are added.
            double itemPrice = price * qty;
                    itemPrice = Math.round(itemPrice);
            double itemDiscount = discount * qty;
                    itemDiscount = Math.round(itemDiscount);

            List<ModelModifier> modifiers = controllerModifier.getModifiersByItemId(item.getId());

            // Each modifier adds its taxed price times the quantity to the line. Only a percent
            // item discount also discounts modifiers; a nominal discount does not.
            for (ModelModifier modifier : modifiers) {
                double modifierPrice = modifier.getPrice();
                double modifierPriceTax = modifierPrice * item.getTax() / 100.0;
                modifierPriceTax = Math.round(modifierPriceTax);
                modifierPrice += modifierPriceTax;

                double modifierDiscount = 0;
                if (item.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT) {
                    modifierDiscount  = item.getDiscount() / 100.0;
                    modifierDiscount = modifierDiscount * modifierPrice;
                    modifierDiscount = Math.round(modifierDiscount);
                }

                double modifierTotalPrice = modifierPrice * item.getQty();
                modifierTotalPrice = Math.round(modifierTotalPrice);
                modifierDiscount = modifierDiscount * item.getQty();
                modifierDiscount = Math.round(modifierDiscount);

                itemPrice += modifierTotalPrice;
                itemDiscount += modifierDiscount;
            }

            price = Math.round(price);
            itemPrice = Math.round(itemPrice);
            itemDiscount = Math.round(itemDiscount);

            // The line total is cast to long before formatting, so the amount column shows whole
            // units.
            String totalPrice = HelperNumber.formatAccounting((long) itemPrice);

            // width of one title chunk beside the price
            int cp = printLength - totalPrice.length() - 2;
            // Title wrapping works as in the reports, except that the quantity is always printed.
            if (itemPrice < 0) cp = cp + 1;
            int apr = 0;
            String chunk = "";
            for (int i = 0; ; i = apr) {
                if (i > 0)
                    chunk += "\r\n";

                apr = cp + i;

                String chunkTemp = title.substring(i, apr > title.length() ? title.length() : apr);
                chunk += chunkTemp;
                if (apr >= title.length()) {
                    String forTest = "";
                    forTest += HelperNumber.format(qty);

                    int qtyInt = forTest.length();

                    int apr2 = printLength - totalPrice.length() - qtyInt - 1;
                    if (chunkTemp.length() + qtyInt > cp)
                        chunk += "\r\n";
                    else
                        apr2 -= chunkTemp.length();

                    chunk += forTest;

                    if (itemPrice < 0) apr2 = apr2 + 1;

                    spaces = "";
                    for (int i4 = 0; i4 < apr2; i4++)
                        spaces += " ";
                    chunk += spaces;

                    chunk += totalPrice;

                    builder.append((chunk + "\r\n").getBytes(encoding));

                    // When modifiers exist, the taxed base unit price and then each modifier's
                    // taxed price are listed under the item.
                    if (modifiers.size() > 0) {
                        price = Math.round(price);
                        String priceTaxed = HelperNumber.format((long) price);
                        builder.append(("+ Harga (" + priceTaxed + ")\r\n").getBytes(encoding));
                    }

                    // Modifier tax is rounded before being added, as in the line total above, so
                    // the listed modifier prices match what went into that total.
                    for (ModelModifier modifier : modifiers) {
                        double modifierTax = modifier.getPrice() * item.getTax() / 100.0;
                        modifierTax = Math.round(modifierTax);
                        double modifierPrice = modifier.getPrice() + modifierTax;
                        modifierPrice = Math.round(modifierPrice);

                        String priceTaxed = HelperNumber.format((long) modifierPrice);
                        builder.append(("+ " + modifier.getDisplayName() + " (" + priceTaxed + ")\r\n").getBytes(encoding));
                    }

                    // A discount line appears only for a positive line discount, with the discount
                    // in parentheses at the right edge. With a 14-character label and a
                    // 5-character amount at width 32, the padding is 32 − 19 − 2 = 11 spaces, and
                    // 14 + 11 + 7 = 32.
                    if (itemDiscount > 0) {
                        String newTitle;
                        if (item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH)
                            newTitle =  "- Diskon (" + HelperNumber.format(item.getDiscount()) + ")";
                        else
                            newTitle = "- Diskon (" + HelperNumber.format(item.getDiscount()) + "%)";
                        String disc = HelperNumber.format(itemDiscount);
                        int spaceLength = printLength - (newTitle.length() + disc.length());
                        spaceLength = spaceLength - 2;

                        spaces = "";
                        for (int i4 = 0; i4 < spaceLength; i4++)
                            spaces += " ";
                        newTitle += spaces;

                        newTitle += "(" + disc + ")";

                        newTitle += "\r\n";
                        builder.append((newTitle).getBytes(encoding));
                    }
                    break;
                }
            }
        }

        // Second pass computing the order total from raw item data. The discount is taken from the
        // untaxed price, and the tax from the undiscounted price, reduced by the same percent.
        // Price 10000, tax 10, 10% discount: 1000 off, tax 1000 less 100, so 9000 + 900 = 9900 per
        // unit. With a nominal 500 discount: 9500 + 1000 = 10500.
        long orderTotal = 0;
        for(ModelItem it2 : items) {
            double unitDiscount = 0;
            if (it2.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH)
                unitDiscount = Math.round(it2.getDiscount());
            else
                unitDiscount = Math.round(it2.getPrice() * it2.getDiscount() / 100.0);

            double finalPrice = it2.getPrice() - unitDiscount;

            double finalTax = Math.round(it2.getPrice() * it2.getTax() / 100.0);
            double finalTaxDiscount = 0.0;

            if (it2.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT)
                finalTaxDiscount = Math.round(it2.getDiscount() * finalTax / 100.0);

            finalTax = finalTax - finalTaxDiscount;

            double itemDiscount = (unitDiscount + finalTaxDiscount) * it2.getQty();
            double itemFinalPrice = (finalPrice + finalTax) * it2.getQty();

            // Modifiers follow the same rule per unit and are added times the quantity; the
            // itemDiscount sums only feed the log.
            List<ModelModifier> modifiers2 = controllerModifier.getModifiersByItemId(it2.getId());
            for (ModelModifier m2 : modifiers2) {
                double modifierDiscount = 0;
                if (it2.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT)
                    modifierDiscount = Math.round(m2.getPrice() * it2.getDiscount() / 100.0);

                double modifierPriceAfterDiscount = m2.getPrice() - modifierDiscount;
                double modifierFinalTax = Math.round(m2.getPrice() * it2.getTax() / 100.0);

                double modifierFinalTaxDiscount = 0;
                if (it2.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT)
                    modifierFinalTaxDiscount = Math.round(it2.getDiscount() * modifierFinalTax / 100.0);

                double modifierFinalPrice = modifierPriceAfterDiscount + (modifierFinalTax - modifierFinalTaxDiscount);

                HelperLog.d("modifierDiscount: " + modifierDiscount);
                HelperLog.d("modifierTaxDiscount: " + modifierFinalTaxDiscount);

                itemDiscount += (modifierDiscount + modifierFinalTaxDiscount) * it2.getQty();
                itemFinalPrice += modifierFinalPrice * it2.getQty();

                HelperLog.d("itemDiscount: " + itemDiscount);
            }

            // Each item total is rounded before it is added, so orderTotal is a sum of whole
            // units.
            orderTotal += Math.round(itemFinalPrice);
        }

        long discountNominal;
        // Only a positive cart discount reduces the total: a nominal one as given, a percent one
        // as a rounded share of orderTotal, e.g. 5% of 105000 is 5250.
        if (order.getCartDiscount() > 0) {
            double cartDiscount;
            if (order.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH)
                cartDiscount = order.getCartDiscount();
            else
                cartDiscount = Math.round(orderTotal * order.getCartDiscount() / 100.0);

            HelperLog.d("kiran bill discount " + cartDiscount);
            discountNominal = Math.round(cartDiscount);
        } else {
            discountNominal = 0;
        }

        long totalAfterDiscount = orderTotal - discountNominal;

        int taxPercent = order.getLocationTaxRate();

        // Location tax is charged on the total after the cart discount; 10% of 99750 is 9975.
        if (taxPercent > 0) {
            totalAfterDiscount += Math.round((double) Math.round((double) totalAfterDiscount * order.getLocationTaxRate() / 100.0));
        }

        long round;
        // Rounds to the nearest 100, with 50 going up. 12345 leaves 45 and is rounded by −45 to
        // 12300; 12350 leaves 50 and is rounded by +50 to 12400. For a negative total, % gives a
        // non-positive remainder, so it always takes the else branch.
        long x = totalAfterDiscount % 100;
        HelperLog.d("[ControllerCart] [getTotalPrice] round " + x);
        if (x > 49) {
            round = 100 - x;
            HelperLog.d("[ControllerCart] [getTotalPrice] round > 49 : " + round);
        } else {
            round = -1 * x;
        }

        // The breakdown appears if any of cart discount, tax or rounding applies. Otherwise all
        // three are zero, and orderTotal already equals the final total.
        if(order.getCartDiscount() != 0 || taxPercent > 0 || round != 0) {
            spaces = "";
            for (int i = 0; i < printLength; i++)
                spaces += "-";

            builder.append((spaces + "\r\n").getBytes(encoding));

            String totalPrice2 = HelperNumber.formatAccounting(orderTotal);

            String title = "Subtotal";
            // Non-negative amounts lose one padding space, so they end one column short of
            // printLength, while negative amounts use the full width.
            int spaceLength = printLength - title.length() - totalPrice2.length();
            if (orderTotal >= 0)
                spaceLength = spaceLength - 1;

            spaces = "";
            for (int i = 0; i < spaceLength; i++)
                spaces += " ";
            title += spaces;

            title += totalPrice2;
            title += "\r\n";
            builder.append(title.getBytes(encoding));

            // The cart discount is recomputed here exactly as above, so the printed figure matches
            // the one in the total.
            if (order.getCartDiscount() > 0) {
                String cartDiscountTitle = "";
                double cartDiscountNominal = 0;
                if (order.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                    cartDiscountTitle =  "Diskon (" + HelperNumber.format(order.getCartDiscount()) + ")";
                    cartDiscountNominal = order.getCartDiscount();
                } else {
                    cartDiscountTitle = "Diskon (" + order.getCartDiscount() + "%)";
                    cartDiscountNominal = Math.round(orderTotal * order.getCartDiscount() / 100.0);
                }
                discountNominal = Math.round(cartDiscountNominal);
                String cartDiscountNominalFormatted = HelperNumber.format((double) discountNominal);
                spaceLength = printLength - (cartDiscountTitle.length() + cartDiscountNominalFormatted.length());
                spaceLength = spaceLength - 2;

                spaces = "";
                for (int i4 = 0; i4 < spaceLength; i4++)
                    spaces += " ";
                cartDiscountTitle += spaces;

                cartDiscountTitle += "(" + cartDiscountNominalFormatted + ")";

                cartDiscountTitle += "\r\n";
                builder.append((cartDiscountTitle).getBytes(encoding));
            }

            // Tax and total are recomputed from orderTotal − discountNominal, giving the same
            // values as the earlier pass. orderTotal is then replaced by the total after tax plus
            // rounding.
            long totalAfterTax = orderTotal - discountNominal;

            if (taxPercent > 0) {
                long tax = Math.round((double) Math.round((double) totalAfterTax * taxPercent / 100.0));
                totalAfterTax += tax;
                String taxFormatted = HelperNumber.formatAccounting(tax);

                // The tax line's label is the location tax name with the rate and the percent
                // symbol, and the line always drops one padding space regardless of sign.
                title = HelperSetting.getLocationTaxName(context) + " (" + taxPercent + context.getResources().getString(R.string.symbol_percent) + ") ";
                spaceLength = printLength - title.length() - taxFormatted.length() - 1;

                spaces = "";
                for (int i = 0; i < spaceLength; i++)
                    spaces += " ";
                title += spaces;

                title += taxFormatted;
                title += "\r\n";
                builder.append(title.getBytes(encoding));
            }

            if (round != 0) {
                String roundFormatted = HelperNumber.formatAccounting(round);

                title = "Pembulatan";
                spaceLength = printLength - title.length() - roundFormatted.length();
                if (round >= 0) {
                    spaceLength = spaceLength - 1;
                }

                spaces = "";
                for (int i = 0; i < spaceLength; i++)
                    spaces += " ";
                title += spaces;

                title += roundFormatted;
                title +=  "\r\n";
                builder.append((title).getBytes(encoding));
            }
            orderTotal = totalAfterTax + round;
        }

        spaces = "";
        for (int i = 0; i < printLength; i++)
            spaces += "-";

        builder.append((spaces + "\r\n").getBytes(encoding));

        // The final total uses HelperNumber.format rather than formatAccounting and always drops
        // one padding space.
        String totalPrice = HelperNumber.format((double) orderTotal);
        String title = "Total";

        int spaceLength = printLength - title.length() - totalPrice.length() - 1;

        spaces = "";
        for (int i = 0; i < spaceLength; i++)
            spaces += " ";
        title += spaces;

        title += totalPrice;
        title +=  "\r\n\r\n";
        builder.append(title.getBytes(encoding));

        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
        // The unpaid label comes from a string resource and is centred between asterisks.
        totalPrice = "** " + context.getResources().getString(R.string.unpaid_uc) + " **";
        builder.append((totalPrice + "\r\n\r\n").getBytes(encoding));
        return false;
    }

    /**
     * Prints only the location header and the order's identifying lines for orderId: order number
     * if enabled in settings, receipt code, table and date. It serves as a quick check of charset
     * and layout. forceSJIS picks UTF-8 with the UTF8 code page, otherwise US-ASCII with CP998. It
     * opens the order and modifier controllers but prints no items or totals, and always returns
     * false.
     */
    public boolean createTestText(ICommandBuilder builder, boolean forceSJIS) {
        HelperLog.d("[HelperPrinterStarFunctions] [createTestText] portName: " + portName);
        HelperLog.d("[HelperPrinterStarFunctions] [createTestText] model: " + model);

        Charset encoding;
        if (forceSJIS) {
            encoding = Charset.forName("UTF-8");
            builder.appendCodePage(ICommandBuilder.CodePageType.UTF8);
        } else {
            encoding = Charset.forName("US-ASCII");
            builder.appendCodePage(ICommandBuilder.CodePageType.CP998);
        }

        ControllerOrder controllerOrder = new ControllerOrder(context);
        controllerOrder.open();

        ControllerItem controllerItem = new ControllerItem(context);

        ControllerModifier controllerModifier = new ControllerModifier(context);
        controllerModifier.open();

        // The order is read at orderId; with the three-argument constructor that is 0 unless the
        // public field is set first.
        ModelOrder order = controllerOrder.getOrderById(orderId);
        List<ModelItem> items = controllerItem.getNotDeletedItemsByOrderId(orderId);
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy H:mm");

        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
        builder.append((HelperSetting.getLocationName(context) + "\r\n").getBytes(encoding));
        String location1 = HelperSetting.getLocationAddress1(context);
        if (!TextUtils.isEmpty(location1)) {
            location1 += "\r\n";
            builder.append((location1).getBytes(encoding));
        }
        String location2 = HelperSetting.getLocationAddress2(context);
        if (!TextUtils.isEmpty(location2)) {
            location2 += "\r\n";
            builder.append((location2).getBytes(encoding));
        }
        String city = HelperSetting.getLocationCity(context);
        if (!TextUtils.isEmpty(city)) {
            city += "\r\n";
            builder.append((city).getBytes(encoding));
        }
        String phone1 = HelperSetting.getLocationPhone1(context);
        if (!TextUtils.isEmpty(phone1)) {
            phone1 += "\r\n";
            builder.append((phone1).getBytes(encoding));
        }
        String phone2 = HelperSetting.getLocationPhone2(context);
        if (!TextUtils.isEmpty(phone2)) {
            phone2 += "\r\n";
            builder.append((phone2).getBytes(encoding));
        }
        builder.append(("\r\n").getBytes(encoding));

        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);

        // The order number line depends on a setting, while the receipt code and table lines
        // depend only on their values being non-empty.
        if (HelperSetting.getReceiptOrderNoEnabled(context)) {
            builder.append(("No. order: " + order.getOrder_number() + "\r\n").getBytes(encoding));
        }

        if (!TextUtils.isEmpty(order.getReceiptCode())) {
            builder.append(("Kode struk: " + order.getReceiptCode() + "\r\n").getBytes(encoding));
        }

        if (!TextUtils.isEmpty(table)) {
            builder.append(("No. meja: " + table + "\r\n").getBytes(encoding));
        }
        builder.append(("Tanggal: " + format.format(order.getTimestamp()) + "\r\n").getBytes(encoding));

        return false;
    }

    /**
     * Returns the receipt image saved for the company, or null when there is no company, no image
     * address, an address ending in a slash, or no file. The file name is the part after the last
     * slash: for a/b/logo.png it is logo.png. That name is looked up under company_receipt_images
     * in the app's files directory. An address with no slash is used whole as the name.
     */
    public Bitmap getCompanyImage(){
        ModelCompany company = new ControllerCompany(context).getCompany();
        if(company != null) {
            String url = company.getReceiptImage();
            if(!TextUtils.isEmpty(url)) {
                int lastSlashIndex = url.lastIndexOf("/");
                String fileName = "";
                try {
                    fileName = url.substring(lastSlashIndex + 1);
                }
                catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                if(!TextUtils.isEmpty(fileName)) {
                    String logoPath = context.getFilesDir() + "/company_receipt_images/" + fileName;
                    File logoFile = new File(logoPath);
                    HelperLog.d("[HelperPrinterStarFunctions] [printReceiptLine] image path: " + logoPath);
                    // Only an existing file is passed to decodeFile, and its result is returned as
                    // is.
                    if(logoFile.exists()) {
                        HelperLog.d("[HelperPrinterStarFunctions] [printReceiptLine] print image");
                        String[] settings = portName.split(":", 2);
                        String type = settings[0];
                        return BitmapFactory.decodeFile(logoPath);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Loads the bundled logo_struk.jpg asset as a bitmap. An IOException on open is printed, and
     * decoding is then attempted with the stream still null. The stream is closed after decoding
     * whenever it was opened.
     */
    public Bitmap getQuarerioLogo(){
        AssetManager images = context.getAssets();
        InputStream istr = null;
        try {
            istr = images.open("logo_struk.jpg");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap quarerioLogo = BitmapFactory.decodeStream(istr);
        if (istr != null) {
            try {
                istr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return quarerioLogo;
    }

    /**
     * Builds the paid receipt for orderId: header, order details and item blocks as on the bill.
     * Then come a breakdown that separates pre-tax amounts from item tax, the paid total, payment
     * method, change, total discount, tax paid and footer labels. It ends with the loyalty block
     * when the order has one. Unlike the bill, the total, rounding and change come from the stored
     * order rather than being recomputed. printImage picks UTF-8 with the UTF8 code page,
     * otherwise US-ASCII with CP998. Always returns false.
     */
    public boolean createReceiptText(ICommandBuilder builder, boolean printImage){
        HelperLog.d("[HelperPrinterStarFunctions] [printReceiptLine] portName: " + portName);
        HelperLog.d("[HelperPrinterStarFunctions] [printReceiptLine] order_id: " + orderId);
        HelperLog.d("[HelperPrinterStarFunctions] [printReceiptLine] table: " + table);
        HelperLog.d("[HelperPrinterStarFunctions] [printReceiptLine] copy: " + copy);

        Charset encoding;
        if (printImage) {
            encoding = Charset.forName("UTF-8");
            builder.appendCodePage(ICommandBuilder.CodePageType.UTF8);
        } else {
            encoding = Charset.forName("US-ASCII");
            builder.appendCodePage(ICommandBuilder.CodePageType.CP998);
        }

        ControllerOrder controllerOrder = new ControllerOrder(context);
        controllerOrder.open();

        ControllerItem controllerItem = new ControllerItem(context);

        ControllerModifier controllerModifier = new ControllerModifier(context);
        controllerModifier.open();

        ModelOrder order = controllerOrder.getOrderById(orderId);
        List<ModelItem> items = controllerItem.getNotDeletedItemsByOrderId(orderId);
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy H:mm");

        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
        builder.append((HelperSetting.getLocationName(context) + "\r\n").getBytes(encoding));
        String location1 = HelperSetting.getLocationAddress1(context);
        if (!TextUtils.isEmpty(location1)) {
            location1 += "\r\n";
            builder.append((location1).getBytes(encoding));
        }
        String location2 = HelperSetting.getLocationAddress2(context);
        if (!TextUtils.isEmpty(location2)) {
            location2 += "\r\n";
            builder.append((location2).getBytes(encoding));
        }
        String city = HelperSetting.getLocationCity(context);
        if (!TextUtils.isEmpty(city)) {
            city += "\r\n";
            builder.append((city).getBytes(encoding));
        }
        String phone1 = HelperSetting.getLocationPhone1(context);
        if (!TextUtils.isEmpty(phone1)) {
            phone1 += "\r\n";
            builder.append((phone1).getBytes(encoding));
        }
        String phone2 = HelperSetting.getLocationPhone2(context);
        if (!TextUtils.isEmpty(phone2)) {
            phone2 += "\r\n";
            builder.append((phone2).getBytes(encoding));
        }
        builder.append(("\r\n").getBytes(encoding));

        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);

        if (HelperSetting.getReceiptOrderNoEnabled(context)) {
            builder.append(("No. order: " + order.getOrder_number() + "\r\n").getBytes(encoding));
        }

        if (!TextUtils.isEmpty(order.getReceiptCode())) {
            builder.append(("Kode struk: " + order.getReceiptCode() + "\r\n").getBytes(encoding));
        }

        if (!TextUtils.isEmpty(table)) {
            builder.append(("No. meja: " + table + "\r\n").getBytes(encoding));
        }
        builder.append(("Tanggal: " + format.format(order.getTimestamp()) + "\r\n").getBytes(encoding));

        builder.append(("Kasir: " + utilsOperator.operatorName(String.valueOf(order.getOperatorId())) + "\r\n").getBytes(encoding));

        if (order.getCustomerId() != 0) {
            ControllerCustomer controllerCustomer = new ControllerCustomer(context);
            ModelCustomer customer = controllerCustomer.getCustomerByServerId(order.getCustomerId());
            if (customer != null) {
                builder.append(("Pelanggan: " + customer.getName() + "\r\n").getBytes(encoding));
            }
        } else if (order.getCustomerName() != null && order.getCustomerName().length() > 0) {
            builder.append(("Pelanggan: " + order.getCustomerName() + "\r\n").getBytes(encoding));
        }

        String spaces = "";
        for (int i = 0; i < printLength; i++)
            spaces += "-";

        builder.append((spaces + "\r\n").getBytes(encoding));

        for (int j = 0; j < items.size(); j++) {
            ModelItem item = items.get(j);

            String title = item.getTitle();

            // Item prices and discounts shown per line are computed exactly as in createBillText.
            double price = item.getPrice();
            double priceTax = price * item.getTax() / 100.0;
            priceTax = Math.round(priceTax);
            price += priceTax;
            price = Math.round(price);

            double discount;
            if (item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                discount = item.getDiscount();
            } else {
                discount = item.getDiscount() / 100.0;
                discount = discount * price;
                discount = Math.round(discount);
            }

            double qty = item.getQty();

            double itemPrice = price * qty;
            itemPrice = Math.round(itemPrice);
            double itemDiscount = discount * qty;
            itemDiscount = Math.round(itemDiscount);

            List<ModelModifier> modifiers = controllerModifier.getModifiersByItemId(item.getId());

            for (ModelModifier modifier : modifiers) {
                double modifierPrice = modifier.getPrice();
                double modifierPriceTax = modifierPrice * item.getTax() / 100.0;
                modifierPriceTax = Math.round(modifierPriceTax);
                modifierPrice += modifierPriceTax;

                double modifierDiscount = 0;
                if (item.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT) {
                    modifierDiscount = item.getDiscount() / 100.0;
                    modifierDiscount = modifierDiscount * modifierPrice;
                    modifierDiscount = Math.round(modifierDiscount);
                }

                double modifierTotalPrice = modifierPrice * item.getQty();
                modifierTotalPrice = Math.round(modifierTotalPrice);
                modifierDiscount = modifierDiscount * item.getQty();
                modifierDiscount = Math.round(modifierDiscount);

                itemPrice += modifierTotalPrice;
                itemDiscount += modifierDiscount;
            }

            price = Math.round(price);
            itemPrice = Math.round(itemPrice);
            itemDiscount = Math.round(itemDiscount);

            String totalPrice = HelperNumber.formatAccounting((long) itemPrice);

            // width of one title chunk beside the price
            int cp = printLength - totalPrice.length() - 2;
            if (itemPrice < 0) cp = cp + 1;
            int apr = 0;
            String chunk = "";
            for (int i = 0; ; i = apr) {
                if (i > 0)
                    chunk += "\r\n";

                apr = cp + i;
                int end = apr > title.length() ? title.length() : apr;

                HelperLog.d("NEWPRINTSTAR " + title + "\ntitle Length " + title.length() + "\n end " + end);
                String chunkTemp = title.substring(i, end);
                chunk += chunkTemp;
                if (apr >= title.length()) {
                    String forTest = "";
                    forTest += HelperNumber.format(qty);

                    int qtyInt = forTest.length();

                    int apr2 = printLength - totalPrice.length() - qtyInt - 1;
                    if (chunkTemp.length() + qtyInt > cp)
                        chunk += "\r\n";
                    else
                        apr2 -= chunkTemp.length();

                    chunk += forTest;

                    if (itemPrice < 0) apr2 = apr2 + 1;

                    spaces = "";
                    for (int i4 = 0; i4 < apr2; i4++)
                        spaces += " ";
                    chunk += spaces;

                    chunk += totalPrice;

                    builder.append((chunk + "\r\n").getBytes(encoding));

                    if (modifiers.size() > 0) {
                        price = Math.round(price);
                        String priceTaxed = HelperNumber.format((long) price);
                        builder.append(("+ Harga (" + priceTaxed + ")\r\n").getBytes(encoding));
                    }

                    for (ModelModifier modifier : modifiers) {
                        // Here the tax is added unrounded and the sum is rounded once. For a
                        // whole-unit modifier price, this equals the rounded-tax figure used in
                        // the line total above.
                        double modifierPrice = modifier.getPrice() + modifier.getPrice() * item.getTax() / 100.0;
                        modifierPrice = Math.round(modifierPrice);

                        String priceTaxed = HelperNumber.format((long) modifierPrice);
                        builder.append(("+ " + modifier.getDisplayName() + " (" + priceTaxed + ")\r\n").getBytes(encoding));
                    }

                    // Unlike the bill, any non-zero line discount is shown, as a negative
                    // accounting amount. Non-negative values drop one padding space, so the column
                    // lines up with the other amounts.
                    if (itemDiscount != 0) {
                        chunk = "";
                        if (item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH)
                            chunk += "- Diskon (" + HelperNumber.format(item.getDiscount()) + ")";
                        else
                            chunk += "- Diskon (" + HelperNumber.format(item.getDiscount()) + "%)";
                        long negativeDiscount = (long) (-1 * itemDiscount);
                        String disc = HelperNumber.formatAccounting(negativeDiscount);
                        int spaceLength = printLength - (chunk.length() + disc.length());
                        if (negativeDiscount >= 0) {
                            spaceLength = spaceLength - 1;
                        }

                        spaces = "";
                        for (int i4 = 0; i4 < spaceLength; i4++)
                            spaces += " ";
                        chunk += spaces;

                        chunk += disc;

                        chunk += "\r\n";
                        builder.append((chunk).getBytes(encoding));
                    }
                    break;
                }
            }
        }

        // Second pass: orderTotal collects pre-tax amounts after item discounts, taxPrice the tax
        // on those amounts, and discount the item discounts, each rounded per item.
        long orderTotal = 0;
        long taxPrice = 0;
        long discount = 0;
        for(ModelItem it2 : items) {
            double unitDiscount;
            if (it2.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                unitDiscount = Math.round(it2.getDiscount());
            } else {
                unitDiscount = Math.round(it2.getPrice() * it2.getDiscount() / 100.0);
            }

            double finalPrice = it2.getPrice() - unitDiscount;

            double finalTax = Math.round(it2.getPrice() * it2.getTax() / 100.0);
            double finalPriceTax;

            if (it2.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                // tax share of the taxed price after a nominal discount
                double price = it2.getPrice() + finalTax - it2.getDiscount();
                // Example: price 10000, tax 10, nominal discount 500. finalTax is 1000 and the
                // taxed price after discount is 10500. Its pre-tax part is round(10500 / 110 *
                // 100) = 9545, so the tax share is 955.
                finalPriceTax = price - Math.round(price / (it2.getTax() + 100L) * 100.0);
            } else {
                // With a percent discount, the tax is taken from the discounted price: 10% off
                // 10000 leaves 9000, whose tax is 900.
                finalPriceTax = Math.round(it2.getTax() * finalPrice / 100.0);
            }

            // The item discount counts the unit discount plus, for a percent discount, the same
            // percent of the undiscounted tax. 10% on 10000 with tax 1000 gives 1000 + 100 = 1100
            // per unit.
            double itemDiscount = (unitDiscount + (it2.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT
                    ? Math.round(finalTax * it2.getDiscount() / 100.0) : 0.0)) * it2.getQty();
            double itemFinalBeforeTax = finalPrice * it2.getQty();
            double itemTax = finalPriceTax * it2.getQty();

            // Modifiers are discounted only by a percent item discount and taxed on their
            // discounted price, and each running sum is rounded as it grows.
            List<ModelModifier> modifiers2 = controllerModifier.getModifiersByItemId(it2.getId());
            for (ModelModifier m2 : modifiers2) {

                double modifierDiscount = 0.0;
                if (it2.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT) {
                    modifierDiscount = Math.round(m2.getPrice() * it2.getDiscount() / 100.0);
                }
                double modifierPriceAfterDiscount = m2.getPrice() - modifierDiscount;
                double modifierFinalTax = Math.round(m2.getPrice() * it2.getTax() / 100.0);

                double modifierPriceAfterDiscountTax = Math.round(it2.getTax() * modifierPriceAfterDiscount / 100.0);

                double modifierFinalTaxDiscount = 0.0;
                if (it2.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT) {
                    modifierFinalTaxDiscount = Math.round(modifierFinalTax * it2.getDiscount() / 100.0);
                }

                HelperLog.d("modifierDiscount: " + modifierDiscount);
                HelperLog.d("modifierTaxDiscount: " + modifierFinalTaxDiscount);

                itemDiscount = Math.round(itemDiscount + Math.round((modifierDiscount + modifierFinalTaxDiscount) * it2.getQty()));
                itemFinalBeforeTax = Math.round(itemFinalBeforeTax + Math.round(modifierPriceAfterDiscount * it2.getQty()));
                itemTax = Math.round(Math.round(modifierPriceAfterDiscountTax * it2.getQty()) + itemTax);

                HelperLog.d("itemDiscount: " + itemDiscount);
            }

            discount = discount + Math.round(itemDiscount);

            HelperLog.d("discountTotal: " + discount);

            orderTotal += Math.round(itemFinalBeforeTax);
            taxPrice += Math.round(itemTax);
        }

        // subtotal is the tax-inclusive item total before the cart discount and location tax.
        long subtotal = orderTotal + taxPrice;

        double discountNominal = 0;

        int taxPercent = order.getLocationTaxRate();

        long tax;

        // With no cart discount, no location tax and no stored rounding, the breakdown is skipped
        // and tax stays 0.
        if (order.getCartDiscount() == 0 && taxPercent <= 0 && order.getRoundAmount() == 0) {
            tax = 0;
        } else {
            spaces = "";
            for (int i = 0; i < printLength; i++)
                spaces += "-";

            builder.append((spaces + "\r\n").getBytes(encoding));

            String totalPrice2 = HelperNumber.formatAccounting(subtotal);

            String title = "Subtotal";
            int spaceLength = printLength - title.length() - totalPrice2.length();
            if (subtotal >= 0)
                spaceLength = spaceLength - 1;

            spaces = "";
            for (int i = 0; i < spaceLength; i++)
                spaces += " ";
            title += spaces;

            title += totalPrice2;
            title += "\r\n";
            builder.append(title.getBytes(encoding));

            // Any non-zero cart discount is shown negated. A nominal one is shown as stored; a
            // percent one is a rounded share of subtotal, so 10% of 110000 shows the negation of
            // 11000.
            if (order.getCartDiscount() != 0) {
                String cartDiscountTitle;
                if (order.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                    discountNominal = order.getCartDiscount();
                    cartDiscountTitle = "Diskon (" + HelperNumber.format(order.getCartDiscount()) + ")";
                } else {
                    discountNominal = Math.round(subtotal * order.getCartDiscount() / 100.0);
                    cartDiscountTitle = "Diskon (" + order.getCartDiscount() + "%)";
                }
                double cartDiscountDisplay = -1.0 * discountNominal;
                String cartDiscountNominalFormatted = HelperNumber.formatAccounting(cartDiscountDisplay);
                spaceLength = printLength - (cartDiscountTitle.length() + cartDiscountNominalFormatted.length());
                if (cartDiscountDisplay >= 0) {
                    spaceLength = spaceLength - 1;
                }

                spaces = "";
                for (int i4 = 0; i4 < spaceLength; i4++)
                    spaces += " ";
                cartDiscountTitle += spaces;

                cartDiscountTitle += cartDiscountNominalFormatted;

                cartDiscountTitle += "\r\n";
                builder.append((cartDiscountTitle).getBytes(encoding));
            }

            // The cart discount joins the item discounts for the Total Diskon line.
            discount = (long) (discount + discountNominal);
            long orderPrice = (long) (subtotal - discountNominal);

            // When the discount brings the order to exactly 0, item tax is dropped, which also
            // suppresses the Pajak Terbayar line.
            if (orderPrice == 0) {
                HelperLog.d("[PrintTextBuilder] printReceipt if orderPrice " + orderPrice);
                taxPrice = 0;
            }

            // Location tax is charged on the price after the cart discount and rounded once; 10%
            // of 99000 is 9900.
            if (taxPercent > 0) {
                tax = Math.round((double) orderPrice * taxPercent / 100.0);
                String taxFormatted = HelperNumber.formatAccounting(tax);

                title = HelperSetting.getLocationTaxName(context) + " (" + taxPercent + context.getResources().getString(R.string.symbol_percent) + ") ";
                spaceLength = printLength - title.length() - taxFormatted.length();

                if (tax >= 0) {
                    spaceLength = spaceLength - 1;
                }

                spaces = "";
                for (int i = 0; i < spaceLength; i++)
                    spaces += " ";
                title += spaces;

                title += taxFormatted;
                title += "\r\n";
                builder.append(title.getBytes(encoding));
            } else {
                tax = 0;
            }

            // The rounding line is taken from the stored order, not recomputed as on the bill.
            long roundNumber = order.getRoundAmount();
            if (roundNumber != 0) {

                String round = HelperNumber.formatAccounting(roundNumber);

                title = "Pembulatan";
                spaceLength = printLength - title.length() - round.length();
                if (roundNumber >= 0) {
                    spaceLength = spaceLength - 1;
                }

                spaces = "";
                for (int i = 0; i < spaceLength; i++)
                    spaces += " ";
                title += spaces;

                title += round;
                title +=  "\r\n";
                builder.append((title).getBytes(encoding));
            }
        }

        spaces = "";
        for (int i = 0; i < printLength; i++)
            spaces += "-";

        builder.append((spaces + "\r\n").getBytes(encoding));

        long taxPaid = taxPrice + tax;

        // The Total line prints the stored payment amount, not the sum computed above.
        long totalPrice = order.getPayment();
        String totalPrices = HelperNumber.formatAccounting(totalPrice);
        String title = "Total";

        int spaceLength = printLength - title.length() - totalPrices.length();
        if (totalPrice >= 0)
            spaceLength = spaceLength - 1;

        spaces = "";
        for (int i = 0; i < spaceLength; i++)
            spaces += " ";
        title += spaces;

        title += totalPrices;
        title +=  "\r\n\r\n";
        builder.append(title.getBytes(encoding));

        String totalPaymentType;
        double paymentPrice;
        // The payment line's label and amount follow the payment type. pay-up shows the payment;
        // card and the empty type show the card amount, the latter with an empty label. The QR tag
        // shows the card amount, the e-cash resource value shows cash, and anything else shows
        // cash as Tunai. The empty-string test runs before the resource comparisons.
        if (order.getPaymentType().equals("pay-up")) {
            paymentPrice = order.getPayment();
            totalPaymentType = "Pay-Up";
        } else if (order.getPaymentType().equals("card")) {
            paymentPrice = order.getCard();
            totalPaymentType = "Kartu";
        } else if (order.getPaymentType().equals("")) {
            totalPaymentType = "";
            paymentPrice = order.getCard();
        } else if (order.getPaymentType().equals(context.getResources().getString(R.string.dimo_tag_value))) {
            totalPaymentType = "Pay by QR";
            paymentPrice = order.getCard();
        } else if (order.getPaymentType().equals(context.getResources().getString(R.string.ecash))) {
            paymentPrice = order.getCash();
            totalPaymentType = context.getResources().getString(R.string.pay_by_ecash);
        } else {
            paymentPrice = order.getCash();
            totalPaymentType = "Tunai";
        }

        String cashe = HelperNumber.formatAccounting((long)paymentPrice);

        spaceLength = printLength - totalPaymentType.length() - cashe.length();
        if (paymentPrice >= 0) {
            spaceLength = spaceLength - 1;
        }

        spaces = "";
        for (int i = 0; i < spaceLength; i++)
            spaces += " ";
        totalPaymentType += spaces;

        totalPaymentType += cashe;
        totalPaymentType +=  "\r\n";
        builder.append((totalPaymentType).getBytes(encoding));
        // Redeemed loyalty points get their own line only when they are more than zero.
        if(order.getPonta() != null && order.getPonta().getRedeemPoint() > 0){
            long redeemPoint = order.getPonta().getRedeemPoint();
            cashe = HelperNumber.formatAccounting(redeemPoint);
            totalPaymentType = context.getString(R.string.ponta);
            spaceLength = printLength - totalPaymentType.length() - cashe.length();
            if (redeemPoint >= 0) {
                spaceLength = spaceLength - 1;
            }

            spaces = "";
            for (int i = 0; i < spaceLength; i++)
                spaces += " ";

            totalPaymentType += spaces;
            totalPaymentType += cashe;
            totalPaymentType +=  "\r\n";
            builder.append((totalPaymentType).getBytes(encoding));
        }

        // Change is cast to long before formatting, so any fraction is dropped.
        double change = order.getChange();
        totalPaymentType = "Kembali";

        spaceLength = printLength - totalPaymentType.length() - HelperNumber.formatAccounting((long) change).length();
        if (change >= 0) {
            spaceLength = spaceLength - 1;
        }

        spaces = "";
        for (int i = 0; i < spaceLength; i++)
            spaces += " ";
        totalPaymentType += spaces;

        totalPaymentType += HelperNumber.formatAccounting((long) change);
        totalPaymentType +=  "\r\n\r\n";
        builder.append((totalPaymentType).getBytes(encoding));

        boolean hasTotalDiscount = false;

        if(discount != 0) {
            title = "Total Diskon";
            long negativeDiscount = -1 * discount;
            totalPrices = HelperNumber.formatAccounting(negativeDiscount);

            spaceLength = printLength - title.length() - totalPrices.length();
            if (negativeDiscount >= 0)
                spaceLength = spaceLength - 1;

            spaces = "";
            for (int i = 0; i < spaceLength; i++)
                spaces += " ";
            title += spaces;

            title += totalPrices;
            title +=  "\r\n";
            builder.append((title).getBytes(encoding));
            hasTotalDiscount = true;
        }

        boolean hasTaxPaid = false;

        // Tax paid combines item tax and location tax, but is printed only when item tax is
        // non-zero; location tax alone does not bring it out.
        if((taxPrice != 0) && (taxPaid != 0)) {
            title = "Pajak Terbayar";
            totalPrices = HelperNumber.formatAccounting(taxPaid);

            spaceLength = printLength - title.length() - totalPrices.length();
            if (taxPaid >= 0)
                spaceLength = spaceLength - 1;

            spaces = "";
            for (int i = 0; i < spaceLength; i++)
                spaces += " ";
            title += spaces;

            title += totalPrices;
            title +=  "\r\n";
            builder.append((title).getBytes(encoding));
            hasTaxPaid = true;
        }

        // One blank line closes the discount and tax block, and only if that block printed
        // anything.
        if (hasTotalDiscount || hasTaxPaid) {
            builder.append(("\r\n").getBytes(encoding));
        }

        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);

        String orderNotes = order.getNote();
        if (!TextUtils.isEmpty(orderNotes)) {
            builder.append((orderNotes + "\r\n\r\n").getBytes(encoding));
        }
        String locationDesc = HelperSetting.getLocationDesc(context);
        if (!TextUtils.isEmpty(locationDesc)) {
            builder.append((locationDesc + "\r\n\r\n").getBytes(encoding));
        }
        totalPrices = "** " + context.getResources().getString(R.string.paid_uc) + " **";
        builder.append((totalPrices + "\r\n\r\n").getBytes(encoding));
        // The reprint label shows only on the main print (copy 0) of a reprint; numbered copies
        // get the copy label instead.
        if (reprint && copy == 0) {
            totalPrices = "** " + context.getResources().getString(R.string.label_reprint_struck) + " **";
            builder.append((totalPrices + "\r\n\r\n").getBytes(encoding));
        }
        if (copy > 0) {
            totalPrices = "** " + context.getResources().getString(R.string.copy_uc) + " " + String.valueOf(copy) + " **";
            builder.append((totalPrices + "\r\n\r\n").getBytes(encoding));
        }

        // The loyalty block comes last, after a dashed rule.
        if (order.getPonta() != null) {
            addHorizontalLine(builder, encoding, printLength);
            addPontaReceipt(builder, encoding, order.getPonta());
        }
        return false;
    }

    /**
     * Builds a kitchen ticket for orderId that lists only printable items: not a discount, and
     * accepted by isProductPrint for this printer type and category set. It returns true with only
     * the code page appended when no item is printable. It also returns true when history printing
     * is off and checkNewOrder finds nothing new. Otherwise it prints the caller's header, the
     * order details and a body assembled in one string with marked change sections, and returns
     * false.
     */
    public boolean createKitchenText(ICommandBuilder builder, boolean printImage, HelperPrinter.PRINTER_TYPE type, Set<String> categories, String header) {

        Charset encoding;
        if (printImage) {
            encoding = Charset.forName("UTF-8");
            builder.appendCodePage(ICommandBuilder.CodePageType.UTF8);
        } else {
            encoding = Charset.forName("US-ASCII");
            builder.appendCodePage(ICommandBuilder.CodePageType.CP998);
        }
        ControllerOrder controllerOrder = new ControllerOrder(context);

        ControllerItem controllerItem = new ControllerItem(context);

        ControllerModifier controllerModifier = new ControllerModifier(context);
        controllerModifier.open();

        ModelOrder order = controllerOrder.getOrderById(orderId);
        // Items come from getItemsForKitchenByOrderId; their statuses (old, add, delete and the
        // edit kinds) drive the sections below.
        List<ModelItem> items = controllerItem.getItemsForKitchenByOrderId(orderId);
        ControllerProduct controllerProduct;
        controllerProduct = new ControllerProduct(context);
        boolean isPrint = false;
        for(ModelItem item: items){
            if(!item.getType().equals("discount") && controllerProduct.isProductPrint(String.valueOf(item.getProductId()), type, categories)){
                isPrint = true;
                break;
            }
        }

        HelperLog.d("[PrintingStar] isPrint : "+isPrint + " printerType : " + type);

        if(!isPrint)
            return true;

        SharedPreferenceProvider sharedPreferenceProvider = SharedPreferenceProvider.getInstance();
        // With history printing off, a ticket whose only items are already-printed old ones is
        // skipped.
        if(!sharedPreferenceProvider.isPrintHistory(context)){
            if(!checkNewOrder(items, controllerProduct, type, categories)){
                return true;
            }
        }
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm", HelperSetting.LOCALE);

        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);

        context.getSharedPreferences(
                "Quarerio", Context.MODE_PRIVATE);

        // The header text is supplied by the caller and printed centred above the order details.
        builder.append(header.getBytes(encoding));
        builder.append(("\r\n\r\n").getBytes(encoding));
        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);

        builder.append(("Tanggal: " + format.format(order.getTimestamp()) + "\r\n").getBytes(encoding));

        builder.append(("No. order: "+ order.getOrder_number() + "\r\n").getBytes(encoding));

        if(! TextUtils.isEmpty(table))
            builder.append(("No. meja: "+ table + "\r\n").getBytes(encoding));

        // Kitchen tickets resolve the operator with operatorNameByIdV1, while bills and receipts
        // use operatorName.
        builder.append(("Operator: "+ utilsOperator.operatorNameByIdV1(order.getOperatorId()) +"\r\n").getBytes(encoding));

        if (order.getCustomerId() != 0) {
            ControllerCustomer controllerCustomer = new ControllerCustomer(context);
            ModelCustomer customer = controllerCustomer.getCustomerByServerId(order.getCustomerId());
            if (customer != null) {
                builder.append(("Pelanggan: "+ customer.getName() + "\r\n").getBytes(encoding));
            }
        } else if (order.getCustomerName() != null && order.getCustomerName().length() > 0) {
            builder.append(("Pelanggan: "+ order.getCustomerName() + "\r\n").getBytes(encoding));
        }

        // This first = rule is appended with no line end. The body string starts with the same
        // rule, so a second rule follows after a plain line end or after the change marker.
        String separator = "";
        for (int i = 0; i < printLength; i++)
            separator += "=";
        builder.append((separator).getBytes(encoding));
        String line;
        line = separator + "\r\n";
        for (int i = 0; i < printLength; i++) {
        }

        // Each flag opens its section header once: delete gives [BATAL], and an add with revision
        // above 0 gives [TAMBAH]. The four edit statuses share editFlag, so only the first of them
        // prints its header. An edit header gets a blank line before it after a delete section,
        // and the add header after any earlier section.
        int newFlag = 0;
        int editFlag = 0;
        int deleteFlag = 0;
        for (int j = 0; j < items.size(); j++) {
            ModelItem item = items.get(j);

            if(!item.getType().equals("discount") && controllerProduct.isProductPrint(String.valueOf(item.getProductId()), type, categories)) {
                String title = item.getTitle();
                double qty = item.getQty();

                if (item.getStatus().equals("delete") && deleteFlag == 0) {
                    line = line + "[BATAL]\n";
                    deleteFlag = 1;
                } else if (item.getStatus().equals("subtract") && editFlag == 0) {
                    if (deleteFlag != 0)
                        line = line + CARRIAGE_RETURN;
                    line = line + "[KURANG]\n";
                    editFlag = 1;
                } else if (item.getStatus().equals("change_modifier") && editFlag == 0) {
                    if (deleteFlag != 0)
                        line = line + CARRIAGE_RETURN;
                    line = line + "[UBAH MODIFIER]\n";
                    editFlag = 1;
                } else if (item.getStatus().equals("subtract_change_modifier") && editFlag == 0) {
                    if (deleteFlag != 0)
                        line = line + CARRIAGE_RETURN;
                    line = line + "[KURANG & UBAH MODIFIER]\n";
                    editFlag = 1;
                } else if (item.getStatus().equals("add_change_modifier") && editFlag == 0) {
                    if (deleteFlag != 0)
                        line = line + CARRIAGE_RETURN;
                    line = line + "[TAMBAH & UBAH MODIFIER]\n";
                    editFlag = 1;
                } else if (item.getStatus().equals("add") && item.getRevision() > 0 && newFlag == 0) {
                    if (editFlag != 0 || deleteFlag != 0)
                        line = line + CARRIAGE_RETURN;
                    line = line + "[TAMBAH]\n";
                    newFlag = 1;
                }
                // old items are only listed once a change section has started
                if (!item.getStatus().equals("old") || newFlag != 0 || editFlag != 0 || deleteFlag != 0) {
                    // Title and formatted quantity are joined directly, so a title Tea with
                    // quantity 2 reads Tea2. Modifiers follow as + lines and the note as a * line.
                    line = line + title + "" + HelperNumber.format(qty) + CARRIAGE_RETURN;
                    List<ModelModifier> modifiers = controllerModifier.getModifiersByItemId(item.getId());
                    for (ModelModifier modifier : modifiers) {
                        line = line + "+ " + modifier.getDisplayName() + "\n";
                    }
                    if (item.getNote() != null && item.getNote().length() > 0) {
                        line = line + "* " + item.getNote() + "\n";
                    }
                }

                item.getRevision();
            }
        }

        for (int i = 0; i < printLength; i++)
            line += "=";
        line = line + "\r\n\r\n";

        // With no section opened, the body follows a plain line end; otherwise a centred
        // [PERUBAHAN] marker comes first.
        if (newFlag == 0 && editFlag == 0 && deleteFlag == 0) {
            builder.append(CARRIAGE_RETURN.getBytes(encoding));
        } else {
            String changed = "[PERUBAHAN]" + CARRIAGE_RETURN;
            builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
            builder.append(changed.getBytes(encoding));
        }
        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);
        builder.append((line).getBytes(encoding));

        // Only the modifier controller was opened here, so it is the only one closed.
        controllerModifier.close();

        return false;
    }

    /**
     * Builds a full kitchen ticket listing every printable item, not only changed ones, and
     * appends each item as soon as it is formatted. Filtering and the early true returns are the
     * same as in createKitchenText. Old items are grouped by revision with dashed rules, and the
     * change sections get the same headers.
     */
    public boolean createKitchenAllText(ICommandBuilder builder, boolean printImage, HelperPrinter.PRINTER_TYPE type, Set<String> categories, String header) {

        Charset encoding;
        if (printImage) {
            encoding = Charset.forName("UTF-8");
            builder.appendCodePage(ICommandBuilder.CodePageType.UTF8);
        } else {
            encoding = Charset.forName("US-ASCII");
            builder.appendCodePage(ICommandBuilder.CodePageType.CP998);
        }

        ControllerOrder controllerOrder = new ControllerOrder(context);

        ControllerItem controllerItem = new ControllerItem(context);

        ControllerModifier controllerModifier = new ControllerModifier(context);
        controllerModifier.open();

        ModelOrder order = controllerOrder.getOrderById(orderId);
        List<ModelItem> items = controllerItem.getItemsForKitchenByOrderId(orderId);
        ControllerProduct controllerProduct;
        boolean isPrint = false;
        controllerProduct = new ControllerProduct(context);
        for (ModelItem item : items) {
            if(!item.getType().equals("discount") && controllerProduct.isProductPrint(String.valueOf(item.getProductId()), type, categories)){
                isPrint = true;
                break;
            }
        }

        HelperLog.d("[PrintingStar] isPrint : "+isPrint + " printerType : " + type);

        if(!isPrint)
            return true;
        SharedPreferenceProvider sharedPreferenceProvider = SharedPreferenceProvider.getInstance();
        if(!sharedPreferenceProvider.isPrintHistory(context)){
            if(!checkNewOrder(items, controllerProduct, type, categories)){
                return true;
            }
        }
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm", HelperSetting.LOCALE);

        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);

        context.getSharedPreferences(
                "Quarerio", Context.MODE_PRIVATE);
        builder.append(header.getBytes(encoding));
        builder.append(("\r\n\r\n").getBytes(encoding));
        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);

        builder.append(("Tanggal: " + format.format(order.getTimestamp()) + "\r\n").getBytes(encoding));

        builder.append(("No. order: "+ order.getOrder_number() + "\r\n").getBytes(encoding));

        if (!TextUtils.isEmpty(table))
            builder.append(("No. meja: "+ table + "\r\n").getBytes(encoding));

        builder.append(("Operator: "+ utilsOperator.operatorNameByIdV1(order.getOperatorId()) + "\r\n").getBytes(encoding));

        if (order.getCustomerId() != 0) {
            ControllerCustomer controllerCustomer = new ControllerCustomer(context);
            ModelCustomer customer = controllerCustomer.getCustomerByServerId(order.getCustomerId());
            if (customer != null) {
                builder.append(("Pelanggan: "+ customer.getName() + "\r\n").getBytes(encoding));
            }
        } else if (order.getCustomerName() != null && order.getCustomerName().length() > 0) {
            builder.append(("Pelanggan: "+ order.getCustomerName() + "\r\n").getBytes(encoding));
        }

        String tmpStr = "";
        for (int i = 0; i < printLength; i++)
            tmpStr += "=";
        builder.append((tmpStr + "\r\n").getBytes(encoding));
        String separator;
        int i;
        // flag holds the revision of the previous printed item, so a dashed rule is drawn before
        // an old item whose revision rises above it. Old items at revisions 0, 0, 1, 1, 2 get
        // rules before the first 1 and before the 2.
        int flag = 0;
        int deleteFlag = 0;
        int editFlag = 0;
        int newFlag = 0;
        for (int j = 0; j < items.size(); j++) {
            ModelItem item = items.get(j);

            if(!item.getType().equals("discount") && controllerProduct.isProductPrint(String.valueOf(item.getProductId()), type, categories)) {

                String title = item.getTitle();
                double qty = item.getQty();
                String newLine = "";
                if (item.getStatus().equals("old") && item.getRevision() > 0 && item.getRevision() > flag) {
                    separator = "";
                    for (i = 0; i < printLength; i++)
                        separator += "-";
                    newLine = separator + "\r\n";
                } else if (item.getStatus().equals("delete") && deleteFlag == 0) {
                    // The delete section always starts with a dashed rule.
                    separator = "";
                    for (i = 0; i < printLength; i++)
                        separator += "-";
                    newLine = separator + "\r\n";
                    newLine = newLine + "[BATAL]" + "\r\n";
                    deleteFlag = 1;
                } else if (item.getStatus().equals("subtract") && editFlag == 0) {
                    // Edit sections follow a delete section with a blank line, otherwise with a
                    // dashed rule. The shared editFlag again lets only the first edit status print
                    // a header.
                    if (deleteFlag == 1)
                        newLine += "\r\n";
                    else {
                        separator = "";
                        for (i = 0; i < printLength; i++)
                            separator += "-";
                        newLine += separator + "\r\n";
                    }
                    newLine = newLine + "[KURANG]" + "\r\n";
                    editFlag = 1;
                } else if (item.getStatus().equals("change_modifier") && editFlag == 0) {
                    if (deleteFlag == 1)
                        newLine += "\r\n";
                    else {
                        separator = "";
                        for (i = 0; i < printLength; i++)
                            separator += "-";
                        newLine += separator + "\r\n";
                    }
                    newLine = newLine + "[UBAH MODIFIER]" + "\r\n";
                    editFlag = 1;
                } else if (item.getStatus().equals("subtract_change_modifier") && editFlag == 0) {
                    if (deleteFlag == 1)
                        newLine += "\r\n";
                    else {
                        separator = "";
                        for (i = 0; i < printLength; i++)
                            separator += "-";
                        newLine += separator + "\r\n";
                    }
                    newLine = newLine + "[KURANG & UBAH MODIFIER]" + "\r\n";
                    editFlag = 1;
                } else if (item.getStatus().equals("add_change_modifier") && editFlag == 0) {
                    if (deleteFlag == 1)
                        newLine += "\r\n";
                    else {
                        separator = "";
                        for (i = 0; i < printLength; i++)
                            separator += "-";
                        newLine += separator + "\r\n";
                    }
                    newLine = newLine + "[TAMBAH & UBAH MODIFIER]" + "\r\n";
                    editFlag = 1;
                } else if (item.getStatus().equals("add") && item.getRevision() > 0 && newFlag == 0) {
                    // The add section gets a blank line after any earlier section, otherwise a
                    // dashed rule.
                    if (editFlag != 0 || deleteFlag != 0)
                        newLine += "\r\n";
                    else {
                        separator = "";
                        for (i = 0; i < printLength; i++)
                            separator += "-";
                        newLine += separator + "\r\n";
                    }
                    newLine = newLine + "[TAMBAH]" + "\r\n";
                    newFlag = 1;
                }
                // Every printable item is appended, old ones included, with any header or rule in
                // front and the title and quantity joined directly.
                builder.append((newLine + title + "" + HelperNumber.format(qty) + "\r\n").getBytes(encoding));

                List<ModelModifier> modifiers = controllerModifier.getModifiersByItemId(item.getId());
                for (ModelModifier modifier : modifiers) {
                    String modifierTitle = "+ " + modifier.getDisplayName();
                    builder.append((modifierTitle + "\r\n").getBytes(encoding));
                }
                if (item.getNote() != null && item.getNote().length() > 0) {
                    String notes = "* " + item.getNote();
                    builder.append((notes + "\r\n").getBytes(encoding));
                }

                flag = item.getRevision();
            }
        }

        separator = "";
        for (i = 0; i < printLength; i++)
            separator += "=";
        builder.append((separator + "\r\n\r\n").getBytes(encoding));

        controllerModifier.close();

        return false;
    }

    /**
     * Prints the QR payment slip only when the order's payment type equals the dimo_tag_value
     * resource, ignoring case. The merchant copy is printed first, then the customer copy, each
     * ending with a partial cut. The charset is selected and the code page appended even when no
     * slip follows.
     */
    public void doPrintDimoReceipt(ICommandBuilder builder, boolean printImage) {

        ControllerOrder controllerOrder = new ControllerOrder(context);
        controllerOrder.open();

        ModelOrder order = controllerOrder.getOrderById(orderId);
        Charset encoding;
        if (printImage) {
            encoding = Charset.forName("UTF-8");
            builder.appendCodePage(ICommandBuilder.CodePageType.UTF8);
        } else {
            encoding = Charset.forName("US-ASCII");
            builder.appendCodePage(ICommandBuilder.CodePageType.CP998);
        }
        if(order.getPaymentType().equalsIgnoreCase(context.getResources().getString(R.string.dimo_tag_value))) {
            printDimoReceipt(order, true, builder, encoding);
            printDimoReceipt(order, false, builder, encoding);
        }
    }

    /**
     * Lays out one copy of the QR payment slip from the order and from the merchant information
     * stored as JSON in its trace number. It prints the location header, device and company id,
     * date and time, and transaction and reference numbers. Then come the bank name, a bold title
     * with the invoice id, the amount lines and the copy label.
     */
    public void printDimoReceipt(ModelOrder modelOrder, boolean isMerchantCopy, ICommandBuilder builder, Charset encoding){
        // The trace number must hold JSON matching ModelMerchantInformation; its fields give the
        // bank reference, bank name, invoice id and loyalty data used below.
        ModelMerchantInformation info = new Gson().fromJson(modelOrder.getTraceNumber(), ModelMerchantInformation.class);
        // start_bold and end_bold are raw byte sequences appended around the text that is to print
        // in bold.
        byte[] start_bold = {0x1b, 0x45};
        byte[] end_bold = {0x1b, 0x46};
        String header =  HelperSetting.getLocationName(context) + "\r\n";
        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
        {

            builder.append(start_bold);
            builder.append(header.getBytes(encoding));
            builder.appendMultiple(1,1);
            builder.append(end_bold);
            // Both address lines are joined and appended together. An empty first line is replaced
            // by an empty string, so the second line can still be added.
            String location1 = HelperSetting.getLocationAddress1(context);
            if (!TextUtils.isEmpty(location1)) {
                location1 += "\r\n";
            } else {
                location1 = "";
            }
            String location2 = HelperSetting.getLocationAddress2(context);
            if (!TextUtils.isEmpty(location2)) {
                location2 += "\r\n";
                location1 += location2;
            }
            builder.append((location1).getBytes(encoding));
            String locationCity = HelperSetting.getLocationCity(context);
            if (!TextUtils.isEmpty(locationCity)) {
                locationCity += "\r\n";
                builder.append((locationCity).getBytes(encoding));
            }
            String phones = HelperSetting.getLocationPhone1(context);
            if (!TextUtils.isEmpty(phones)) {
                phones += "\r\n";
                builder.append((phones).getBytes(encoding));
            }
            phones = HelperSetting.getLocationPhone2(context);
            if (!TextUtils.isEmpty(phones)) {
                phones += "\r\n";
                builder.append((phones).getBytes(encoding));
            }

            builder.append(("\r\n").getBytes(encoding));
            // Device name goes on the left and company id on the right, padded by printLength
            // minus both lengths. For example, 4 and 8 characters at width 32 give 20 spaces and a
            // full 32-character line. When the two together are wider than the line, no spaces are
            // added.
            String word = "" + HelperSetting.getDevice(context);
            String MID = "MID: " + new ControllerCompany(context).getCompany().getCompanyId();
            String newWord = word;
            for (int i = 0; i < printLength - word.length() - MID.length(); i++) {
                newWord += " ";
            }
            newWord += MID + "\r\n";
            builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);
            builder.append((newWord).getBytes(encoding));
        }

        {
            // Date and time share one line under the same padding rule, with the time on the
            // right.
            String date = "DATE: " + HelperDate.formatString(new Date(), "dd/MM/yyyy");
            String hours = "TIME: " + HelperDate.formatString(new Date(), "");
            String clockDate = date;
            for (int i = 0; i < printLength - date.length() - hours.length(); i++) {
                clockDate += " ";
            }
            clockDate += hours + "\r\n";
            builder.append((clockDate).getBytes(encoding));
        }

        {

            String transNo = "";
            String refNo = "";
            // At width 32 the transaction and reference numbers go on separate lines; any other
            // width puts them on one padded line.
            if (printLength == 32) {
                transNo = "NO.TRANS: " + modelOrder.getOrder_number() + "\r\n";
                refNo = "REF.NO: " + info.idBank + "\r\n";
                builder.append((transNo).getBytes(encoding));
                builder.append((refNo).getBytes(encoding));
            } else {
                transNo = "NO.TRANS: " + modelOrder.getOrder_number();
                refNo = "REF.NO: " + info.idBank;
                String clock = transNo;
                for (int i = 0; i < printLength - transNo.length() - refNo.length(); i++) {
                    clock += " ";
                }
                clock += refNo + "\r\n";
                builder.append((clock).getBytes(encoding));
            }
        }
        {
            String bankName = info.bankName + "\r\n";
            builder.append((bankName).getBytes(encoding));
            String spaces = "";
            for (int i = 0; i < printLength; i++)
                spaces += "-";
            // This dashed rule has no line end; the bold double-size title follows it.
            builder.append((spaces).getBytes(encoding));

            String businessName = "BUKTI PEMBAYARAN" + "\r\n";
            builder.append(start_bold);
            builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
            builder.appendMultiple(2, 2);
            builder.append((businessName).getBytes(encoding));
            builder.appendMultiple(1,1);
            businessName = "Invoice ID: " + info.dimoInvoice + "\r\n";
            builder.append(end_bold);
            builder.append((businessName).getBytes(encoding));
            spaces = "";
            for (int i = 0; i < printLength; i++)
                spaces += "-";
            builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);
            builder.append((spaces).getBytes(encoding));
        }

        {
            // Each amount line has a 14-character label, and the value is padded to end exactly at
            // printLength.
            String price = "Bill Amount  :";
            String pData = "" + HelperNumber.formatAccounting(modelOrder.getPayment());
            int spaceLength = printLength - pData.length() - price.length();
            for (int i = 0; i < spaceLength; i++)
                price += " ";
            price += pData + "\r\n";
            builder.append((price).getBytes(encoding));
            long discount = 0;
            long coupon = 0;
            long point = 0;
            // Loyalty lines depend on loyaltyType: PERMANENT_PERCENTAGE adds a discount line, and
            // the four coupon, cash and percent types add a coupon line. A non-empty point count
            // adds a point line. discountAmount and pointRedeemed must be whole numbers, or
            // Long.parseLong throws NumberFormatException and the slip stops part-way.
            if (info.loyaltyType != null && info.loyaltyType.length() > 0) {
                if (info.loyaltyType.equalsIgnoreCase("PERMANENT_PERCENTAGE")) {
                    discount = Long.parseLong(info.discountAmount);
                    price = "Discount     :";
                    pData = "" + HelperNumber.formatAccounting(discount);
                    spaceLength = printLength - pData.length() - price.length();
                    for (int i = 0; i < spaceLength; i++)
                        price += " ";
                    price += pData + "\r\n";
                    builder.append((price).getBytes(encoding));
                }
                if (info.loyaltyType.equalsIgnoreCase("COUPON_CASH") || info.loyaltyType.equalsIgnoreCase("COUPON_PERCENTAGE") || info.loyaltyType.equalsIgnoreCase("CASH") || info.loyaltyType.equalsIgnoreCase("PERCENT")) {
                    coupon = Long.parseLong(info.discountAmount);
                    price = "Coupon       :";
                    pData = "" + HelperNumber.formatAccounting(coupon);
                    spaceLength = printLength - pData.length() - price.length();
                    for (int i = 0; i < spaceLength; i++)
                        price += " ";
                    price += pData + "\r\n";
                    builder.append((price).getBytes(encoding));
                }
                if (info.pointRedeemed != null && info.pointRedeemed.length() > 0) {
                    point = Long.parseLong(info.pointRedeemed);
                    price = "Point Redeem :";
                    pData = "" + HelperNumber.formatAccounting(point);
                    spaceLength = printLength - pData.length() - price.length();
                    for (int i = 0; i < spaceLength; i++)
                        price += " ";
                    price += pData + "\r\n";
                    price += "(" + info.pointRedeemed + "";
                    builder.append((price).getBytes(encoding));
                }
            }
            builder.append(("\r\n").getBytes(encoding));
            price = "Paid Amount  :";
            // Paid amount = payment − discount − coupon − point; for example, 50000 with a 5000
            // discount prints 45000.
            pData = "" + HelperNumber.formatAccounting(modelOrder.getPayment() - discount - coupon - point);
            spaceLength = printLength - pData.length() - price.length();
            for (int i = 0; i < spaceLength; i++)
                price += " ";
            price += pData + "\r\n\r\n";
            builder.append(start_bold);
            builder.append((price).getBytes(encoding));
            builder.append(end_bold);

            String additional = "";
            // The copy label tells merchant and customer copies apart; the fixed service lines
            // follow before the cut.
            if(isMerchantCopy) {
                additional += "--- MERCHANT COPY ---\r\n\r\n";
            }else{
                additional += "--- CUSTOMER COPY ---\r\n\r\n";
            }
            additional = additional + "";
            additional += "A SERVICE BY DIMO\r\n";
            additional += "*** PROVIDED BY KASSAPOS ***\r\n";
            builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
            builder.append((additional).getBytes(encoding));
            builder.appendCutPaper(ICommandBuilder.CutPaperAction.PartialCutWithFeed);
        }
    }
}
