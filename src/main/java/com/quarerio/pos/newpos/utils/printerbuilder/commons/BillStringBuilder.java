/*
 * Renders the text of an unpaid bill for one stored order so that a receipt printer can print it.
 * billStringBuilder loads the order, its items that are not deleted and each item's modifiers
 * through the three controllers made in the constructor. It then writes a header, one block per
 * item, a summary of subtotal, cart discount, taxes, rounding and delivery fee, and a final Total
 * line. bottomBillSection adds the note, courier details and the unpaid banner, and
 * storeInfoBuilder supplies the store header. Both section builders rebuild the public msg field
 * and hand it back through Observable.just. printPPOBItem and isPPOB read state that only
 * billStringBuilder fills, so they are only meaningful after it has run.
 */
package com.quarerio.pos.newpos.utils.printerbuilder.commons;

import android.content.Context;
import android.text.TextUtils;

import rx.Observable;

import com.google.gson.JsonSyntaxException;
import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.data.source.remote.api.transaction.model.Delivery;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTaxServiceOrder;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierV2;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelOutletTax;
import com.quarerio.pos.newpos.model.ModelTaxServiceOrder;
import com.quarerio.pos.newpos.model.ModelTransactionsPpob;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.ppob.data.model.ModelPushResponsePPOB;
import com.quarerio.pos.newpos.utils.printerbuilder.core.ConstantPrinter;
import com.quarerio.pos.newpos.utils.printerbuilder.core.StoreInfoBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import com.google.gson.Gson;

public class BillStringBuilder {
    private Context mContext;
    /**
     * Shared output buffer. billStringBuilder and bottomBillSection each reassign it at the start,
     * so the text from the previous call is lost; the returned Observable carries the string as it
     * stood at return.
     */
    public String msg = "";
    /**
     * Scratch padding count, recomputed before every right-aligned amount. After billStringBuilder
     * returns it holds the padding used for the Total line.
     */
    public int space;
    /**
     * Characters per printed line. Every name wrap and every amount alignment in billStringBuilder
     * is measured against it.
     */
    private int printLength;
    /**
     * isEpsonOrMpop adds extra carriage returns around sections, isPaxDevice selects the
     * carriage-return form and widens padding, and showUnitPrice adds a unit-price line for items
     * that have no modifiers.
     */
    private boolean isEpsonOrMpop, isPaxDevice, showUnitPrice;

    private DaoOrderV2 controllerOrder;
    private ControllerItemV2 controllerItem;
    private ControllerModifierV2 controllerModifier;
    /**
     * Items of type "ppob" are collected here while billStringBuilder lists the items;
     * printPPOBItem turns them into detail blocks.
     */
    private ArrayList<ModelItemV2> itemPPOB;
    /**
     * Set to true by billStringBuilder when the order type is 1, and read through isPPOB().
     */
    private boolean isPPOB;

    /**
     * Only stores the layout flags and creates the three data controllers with the given context;
     * no query runs until a builder method is called.
     */
    public BillStringBuilder(Context mContext,
                             int printLength,
                             boolean isEpsonOrMpop,
                             boolean isPaxDevice,
                             boolean showUnitPrice) {
        this.mContext = mContext;
        this.printLength = printLength;
        this.isEpsonOrMpop = isEpsonOrMpop;
        this.isPaxDevice = isPaxDevice;
        this.showUnitPrice = showUnitPrice;
        controllerOrder = new DaoOrderV2(mContext);
        controllerItem = new ControllerItemV2(mContext);
        controllerModifier = new ControllerModifierV2(mContext);
        itemPPOB = new ArrayList<>();
    }


    /**
     * Builds the item section and totals for one order; flagging is printed as the table number
     * when it is not empty. The whole string is computed before Observable.just is called, so all
     * database work happens during this call and not on subscription.
     */
    public Observable<String> billStringBuilder(int modelOrderV2Id, String flagging) {
        // On a Pax device each padding count is doubled and a 9-space left margin is added, e.g. a
        // space of 10 becomes 29 spaces. The unit-price line further down does not apply this
        // scaling.
        int lineSpace = isPaxDevice ? 2 : 1;
        int marginLeft = isPaxDevice ? 9 : 0;

        ModelOrderV2 modelOrderV2 = controllerOrder.getOrderById(modelOrderV2Id);

        // order type 1 marks a PPOB (digital product) order
        if (modelOrderV2.getOrderType() == 1) {
            isPPOB = true;
        }
        // Deleted items are left out of both the listing and the subtotal.
        List<ModelItemV2> modelItemV2s = controllerItem.getNotDeletedItemsByOrderId(modelOrderV2Id);
        HelperLog.d("[BillStringBuilder] [billStringBuilder] modelOrderV2: " + modelOrderV2);

        // Reassigning msg here discards anything left over from an earlier call on this instance.
        msg = isEpsonOrMpop ? ConstantPrinter.CARRIAGE_RETURN(isPaxDevice) : "";
        msg += "No. order: "+modelOrderV2.getOrder_number()+ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

        if (!TextUtils.isEmpty(flagging)) {
            msg += "No. meja: "+ flagging +ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        }

        msg += "Tanggal: "+HelperDate.formatString(new Date(modelOrderV2.getTimestamp()))+ ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

        msg += "Kasir: "+ HelperSetting.getOpName(mContext) + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        // When a customer id is set, the name comes from a lookup by getCustomerIdV2. If that
        // lookup finds nothing, no customer line is printed, even when the order carries a
        // customer name.
        if (modelOrderV2.getCustomerId() != 0) {
            ControllerCustomer controllerCustomer = new ControllerCustomer(mContext);
            ModelCustomer customer = controllerCustomer.getCustomerByUUID(modelOrderV2.getCustomerIdV2());
            if (customer != null) {
                msg += "Pelanggan: "+ customer.getName() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            }

        } else if (modelOrderV2.getCustomerName() != null && modelOrderV2.getCustomerName().length() > 0) {
            msg += "Pelanggan: " + modelOrderV2.getCustomerName() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        }

        // The sales type name is printed on its own line, preceded by an extra carriage return.
        if (!TextUtils.isEmpty(modelOrderV2.getSalesTypeJson())) {
            SalesType salesType = new Gson().fromJson(modelOrderV2.getSalesTypeJson(), SalesType.class);
            String mode = salesType.getName();
            if ("quarerio-order".equalsIgnoreCase(salesType.getMode())) {
                // For quarerio-order sales types only the text before the first " - " is printed.
                String[] title = mode.split(" - ");
                // The guard matters: a name that is exactly " - " splits into an empty array
                // because trailing empty strings are dropped, and the full name is then kept.
                if (title.length > 0) {
                    mode = title[0];
                }
            }

            if (!TextUtils.isEmpty(mode)) {
                msg += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice) + mode + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            }
        }

        msg += ConstantPrinter.buildSingleHorizontalLine(printLength, isPaxDevice);

        // Sums the quantity of every listed item, negative quantities included; the result is
        // printed on the Subtotal line.
        double totalQty = 0;
        for (int i = 0; i < modelItemV2s.size(); i++) {
            ModelItemV2 modelItemV2 = modelItemV2s.get(i);
            // Bundling entries are skipped here and again in the subtotal loop, so they contribute
            // neither a line nor an amount.
            if (modelItemV2.getType().equals("bundling")) continue;
            String produk = "";
            // For digital products the phone number is cut out of the title and the last two
            // characters are dropped before printing.
            if (modelItemV2.getType().equals("ppob")) {
                itemPPOB.add(modelItemV2);
                ModelTransactionsPpob.ItemsBean bean = new Gson().fromJson(modelItemV2.getDataJson(), ModelTransactionsPpob.ItemsBean.class);
                produk = modelItemV2.getTitle().replace(bean.getPhone(), "");
                produk = produk.substring(0, produk.length() - 2);
            } else {
                produk = modelItemV2.getTitle();
            }

            // Discount per unit: RUPIAH takes the stored discount as a fixed amount, and any other
            // unit treats it as a percentage of the price, e.g. price 20000 with discount 10 gives
            // 2000.
            double hargaSatuanDiskon;
            if (modelItemV2.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
                hargaSatuanDiskon = modelItemV2.getDiscount();
            } else {
                hargaSatuanDiskon = modelItemV2.getPrice() * (modelItemV2.getDiscount() / 100.0);
            }

            double qty = modelItemV2.getQty();
            // The printed item amount is the gross price times quantity; the discount is shown on
            // a separate line. E.g. qty 3 gives total 60000 and discount 6000.
            double total = modelItemV2.getPrice() * qty;
            double discount = hargaSatuanDiskon * qty;

            // Discount-type items with a negative priceAmount print that rounded amount instead of
            // price times qty, with the sign flipped when qty is negative. E.g. priceAmount -5000
            // and qty -1 give 5000.
            if (modelItemV2.getType().equalsIgnoreCase("discount")) {
                if (modelItemV2.getPriceAmount() < 0) {
                    total = Math.round(modelItemV2.getPriceAmount());
                    if (modelItemV2.getQty() < 0) {
                        total *= -1;
                    }
                }
            }

            // Each modifier adds price × item qty × |modifier qty| to the item amount. A percent
            // item discount also applies to modifiers; a rupiah discount does not. E.g. a 3000
            // modifier with qty 2 on an item of qty 3 adds 18000, and at 10% it adds 1800 of
            // discount.
            List<ModelModifierV2> modelModifiersV2 = controllerModifier.getModifiersByItemId(modelItemV2.getId());
            for (ModelModifierV2 modelModifierV2 : modelModifiersV2) {
                double harga = modelModifierV2.getPrice();
                double hargaSatuanDiskonModifier = 0;

                if (modelItemV2.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT) {
                    harga = modelModifierV2.getPrice();
                    hargaSatuanDiskonModifier = harga * (modelItemV2.getDiscount() / 100.0);
                }

                double qtyModifier = modelItemV2.getQty() * Math.abs(modelModifierV2.getQty());
                total += harga * qtyModifier;
                discount += hargaSatuanDiskonModifier * qtyModifier;

            }

            long totalLong = Math.round(total);
            long discountLong = Math.round(discount);

            String totalString = HelperNumber.formatAccounting(totalLong);
            // Width left for the product name after the amount and a 2-character gap. E.g.
            // printLength 32 and a 6-character amount give 24; a negative amount is granted one
            // more character.
            int maxCharInFirstLine = printLength - totalString.length() - 2;
            if (totalLong < 0) {
                maxCharInFirstLine = maxCharInFirstLine + 1;
            }
            // wrap the product name over as many lines as needed
            for (int k = 0; ; k++) {
                if (k > 0) {
                    msg += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                }
                int start = maxCharInFirstLine * k;
                int end = maxCharInFirstLine + (maxCharInFirstLine * k);
                end = end > produk.length() ? produk.length() : end;

                String namaProduk = "";
                namaProduk = produk.substring(start, end);

                msg += namaProduk;

                // The remaining lines are written only after the last chunk: quantity suffix,
                // amount, modifier lines and discount line.
                if (end >= produk.length()) {

                    String secondLineString = "";
                    // Custom-amount items print no " x qty" suffix.
                    if (!modelItemV2.getType().contains("custom_amount")) {
                        secondLineString = " x " + HelperNumber.format(qty);
                    }

                    totalQty += qty;
                    space = printLength - totalString.length() - (secondLineString.length()) - 1;

                    // The unit-price layout is used only when showUnitPrice is on and the item has
                    // no modifiers; items with modifiers show their base price on a "+ Harga" line
                    // instead.
                    if (showUnitPrice && modelModifiersV2.size() <= 0) {
                        msg += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                        String hargaSatuan = HelperNumber.formatAccounting(modelItemV2.getPrice());
                        
                        msg += hargaSatuan;
                        
                        // If the unit price and the quantity suffix together are wider than the
                        // name width, the suffix moves to a new line and the padding is not
                        // reduced by the price length.
                        if ((hargaSatuan.length() + secondLineString.length()) > maxCharInFirstLine) {
                            msg += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                        } else {
                            space = space - hargaSatuan.length();
                        }
                        msg += secondLineString;

                        // A negative amount gets one more space, matching the extra character
                        // granted to the name width above.
                        if (totalLong < 0) {
                            space = space + 1;
                        }
                        for (int l = 0; l < space; l++) {
                            msg += " ";
                        }
                        msg += totalString + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

                    } else {
                        // Same decision as the unit-price branch, but measured on the last name
                        // chunk; this branch applies the Pax doubling and margin to the padding.
                        if (namaProduk.length() + secondLineString.length() > maxCharInFirstLine) {
                            msg += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                        } else {
                            space = space - namaProduk.length();
                        }

                        msg += secondLineString;
                        if (totalLong < 0) {
                            space = space + 1;
                        }
                        for (int l = 0; l < (space * lineSpace) + marginLeft; l++) {
                            msg += " ";
                        }

                        msg += totalString + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                    }

                    // Each modifier line shows price × |modifier qty| without the item quantity,
                    // while the printed quantity keeps its sign.
                    if (modelModifiersV2.size() > 0) {
                        msg += "+ Harga " + "(" + HelperNumber.format(modelItemV2.getPrice()) + ")" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                    }
                    for (ModelModifierV2 modlifier : modelModifiersV2) {
                        long harga = modlifier.getPrice();
                        int qtyModifier = Math.abs(modlifier.getQty());
                        msg += "+ " + modlifier.getName() + " x " + modlifier.getQty() + " (" + HelperNumber.format(harga * qtyModifier) + ")" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                    }

                    // The discount line appears only when the rounded discount is positive. It
                    // shows the rate or amount on the left and the total discount in parentheses
                    // on the right; the extra 2 in the padding leaves room for the parentheses.
                    if (discountLong > 0) {
                        String desc = "";
                        if (modelItemV2.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
                            desc = "- Diskon " + "(" + HelperNumber.format(modelItemV2.getDiscount()) + ")";
                        } else {
                            desc = "- Diskon " + "(" + HelperNumber.format(modelItemV2.getDiscount()) + "%)";
                        }
                        space = printLength - (desc.length() + HelperNumber.format((double) discountLong).length()) - 2;
                        msg += desc;
                        for (int l = 0; l < (space * lineSpace) + marginLeft; l++) {
                            msg += " ";
                        }
                        msg += "(" + HelperNumber.format((double) discountLong) + ")" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                    }
                    break;
                }
            }
        }

        // Second pass: the subtotal here includes tax. For each item the amount is (price − unit
        // discount + tax) × qty, and a percent discount also reduces the tax. E.g. price 20000,
        // tax 10% and discount 10% give 18000 + (2000 − 200) = 19800 per unit, so 39600 for qty 2.
        long globalSubTotal = 0;

        for (ModelItemV2 modelItemV2 : modelItemV2s) {
            if (modelItemV2.getType().equals("bundling")) continue;
            double subTotal;
            double hargaSatuanDiskon, diskonAfterTax;
            if (modelItemV2.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
                hargaSatuanDiskon = modelItemV2.getDiscount();
            } else {
                hargaSatuanDiskon = modelItemV2.getPrice() * modelItemV2.getDiscount() / 100.0;
            }

            double dpp = modelItemV2.getPrice() - hargaSatuanDiskon;
            // Tax is computed on the undiscounted price; only a percent discount then reduces it,
            // and a rupiah discount leaves tax unchanged.
            double tax = modelItemV2.getPrice() * modelItemV2.getTax() / 100.0;

            if (modelItemV2.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT) {
                diskonAfterTax = tax * modelItemV2.getDiscount() / 100.0;
                tax = tax - diskonAfterTax;
            }

            subTotal = (dpp + tax) * modelItemV2.getQty();

            if (modelItemV2.getType().equalsIgnoreCase("discount")) {
                if (modelItemV2.getPriceAmount() < 0) {
                    subTotal = Math.round(modelItemV2.getPriceAmount());
                    if (modelItemV2.getQty() < 0) {
                        subTotal *= -1;
                    }
                }
            }

            // Modifiers follow the same formula per unit; under a rupiah discount their discount
            // is zero, so they add price plus tax.
            List<ModelModifierV2> modelModifiersV2 = controllerModifier.getModifiersByItemId(modelItemV2.getId());
            for (ModelModifierV2 modelModifierV2 : modelModifiersV2) {
                double harga = modelModifierV2.getPrice();
                if (modelItemV2.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT) {
                    harga = modelModifierV2.getPrice();
                    hargaSatuanDiskon = harga * modelItemV2.getDiscount() / 100.0;
                } else {
                    hargaSatuanDiskon = 0;
                }
                dpp = harga - hargaSatuanDiskon;
                tax = harga * modelItemV2.getTax() / 100.0;

                if (modelItemV2.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT) {
                    diskonAfterTax = tax * modelItemV2.getDiscount() / 100.0;
                    tax = tax - diskonAfterTax;
                }
                dpp = dpp + tax;
                // The modifier quantity counts by its absolute value, as in the listing loop above.
                subTotal += dpp * modelItemV2.getQty() * Math.abs(modelModifierV2.getQty());
            }
            // Each item is rounded before it is added, so the subtotal can differ slightly from
            // rounding the sum of the unrounded item amounts.
            globalSubTotal += Math.round(subTotal);
        }
        // holds the cart discount amount until it is subtracted from the subtotal
        double grandTotal = globalSubTotal;
        // The summary block is printed only when some adjustment exists. Otherwise the receipt
        // goes straight to the Total line, and grandTotal stays equal to the subtotal.
        if (modelOrderV2.getCartDiscount() != 0 || modelOrderV2.getLocationTaxRate() > 0 || modelOrderV2.getRoundAmount() != 0 ||
                modelOrderV2.getTotalServiceAmount() != 0 || modelOrderV2.getTotalTaxAmount() != 0 || modelOrderV2.getTotalAdminFeeAmount() != 0 ||
                !TextUtils.isEmpty(modelOrderV2.getDeliveryJson())) {
            // The dash line is printLength × lineSpace wide and gets no left margin.
            for (int k = 0; k < printLength * lineSpace; k++) {
                msg += "-";
            }
            msg += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

            String subTotal = "Subtotal x " + HelperNumber.format(totalQty);
            // A non-negative subtotal gets one fewer space, the reverse of the extra space that
            // negative amounts receive elsewhere.
            space = printLength - (subTotal.length() + HelperNumber.formatAccounting(globalSubTotal).length());
            if (globalSubTotal >= 0) {
                space = space - 1;
            }

            msg += subTotal;
            for (int k = 0; k < (space * lineSpace) + marginLeft; k++) {
                msg += " ";
            }
            msg += HelperNumber.formatAccounting(globalSubTotal) + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

            String cartDisc = "";
            // Cart discount amount: rupiah amounts are used as stored, and percentages are taken
            // of the subtotal and rounded, e.g. 5% of 39600 gives 1980. With promo JSON the label
            // is only the promo title (empty if parsing fails); without it the label is "Diskon
            // (amount)" or "Diskon (rate%)".
            if (modelOrderV2.getCartDiscount() != 0) {
                String detailDiscount = "";
                ModelPromoV2 modelPromoV2 = null;
                if (modelOrderV2.getPromoJson() != null && modelOrderV2.getPromoJson().length() > 0) {
                    if (modelOrderV2.getCartDiscountUnit() == ModelCartV2.DiscountUnit.RUPIAH) {
                        grandTotal = modelOrderV2.getCartDiscount();
                    } else {
                        grandTotal = Math.round(globalSubTotal * modelOrderV2.getCartDiscount() / 100.0);
                    }
                    try {
                        modelPromoV2 = new Gson().fromJson(modelOrderV2.getPromoJson(), ModelPromoV2.class);
                    } catch (JsonSyntaxException e) {
                        modelPromoV2 = null;
                        e.printStackTrace();
                    }

                    if (modelPromoV2 != null) {
                        detailDiscount = modelPromoV2.getMTitle();
                    } else {
                        detailDiscount = "";
                    }
                } else {
                    if (modelOrderV2.getCartDiscountUnit() == ModelCartV2.DiscountUnit.RUPIAH) {
                        detailDiscount = "Diskon ";
                        cartDisc += detailDiscount;
                        grandTotal = modelOrderV2.getCartDiscount();
                        detailDiscount = "(" + HelperNumber.format(modelOrderV2.getCartDiscount()) + ")";
                    } else {
                        detailDiscount = "Diskon ";
                        cartDisc += detailDiscount;
                        grandTotal = Math.round(globalSubTotal * modelOrderV2.getCartDiscount() / 100.0);
                        detailDiscount = "(" + HelperNumber.format(modelOrderV2.getCartDiscount()) + "%)";
                    }
                }
                cartDisc += detailDiscount;
                // The discount is printed as a negative amount, so the name width and the padding
                // are adjusted for a negative value.
                String grandTotalString = HelperNumber.formatAccounting(-1 * grandTotal);
                int maxChar = grandTotalString.length();
                maxChar = printLength - grandTotalString.length() - 2;
                if (-1 * grandTotal < 0) maxChar = maxChar + 1;
                // Wraps the discount label with the same chunking as item names, then right-aligns
                // the amount on the last chunk.
                for (int k = 0; ; k++) {
                    if (k > 0) {
                        msg += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                    }
                    int start = maxChar * k;
                    int end = maxChar + (maxChar * k);
                    end = end > cartDisc.length() ? cartDisc.length() : end;
                    String secondLineCartDiscString = cartDisc.substring(start, end);
                    msg += secondLineCartDiscString;
                    int lineLength = secondLineCartDiscString.length();
                    if (end >= cartDisc.length()) {
                        space = printLength - lineLength - grandTotalString.length();
                        if (-1 * grandTotal >= 0) {
                            space = space - 1;
                        }
                        for (int l = 0; l < (space * lineSpace) + marginLeft; l++) {
                            msg += " ";
                        }
                        msg += grandTotalString + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                        break;
                    }
                }
            } else {
                // With no cart discount the amount is zero, so the subtraction below leaves the
                // subtotal unchanged.
                grandTotal = 0;
            }
            // From here grandTotal is the running total. The long cast drops any fraction of a
            // rupiah discount toward zero.
            grandTotal = (long) (globalSubTotal - grandTotal);

            ControllerTaxServiceOrder controllerTaxServiceOrder = new ControllerTaxServiceOrder(mContext);
            // read() is called on the controller before the per-order query.
            controllerTaxServiceOrder.read();
            ArrayList<ModelTaxServiceOrder> modelOutletTaxes = controllerTaxServiceOrder.getAllDataTaxOrderByOrderId(modelOrderV2Id);

            ModelTaxServiceOrder adminFeeTax = null;
            // If several admin_fee rows exist, the last one found is the one that gets moved.
            for (ModelTaxServiceOrder tax : modelOutletTaxes) {
                if (tax.getType().equals("admin_fee")) {
                    adminFeeTax = tax;
                }
            }

            HelperLog.d("[BillStringBuilder][billStringBuilder] modelOutletTaxes 1: " + modelOutletTaxes);

            // the admin fee is always printed last
            if (adminFeeTax != null) {
                // Removing and re-adding moves that row to the end of the list; the other rows
                // keep their order.
                modelOutletTaxes.remove(adminFeeTax);
                modelOutletTaxes.add(adminFeeTax);
            }

            HelperLog.d("[BillStringBuilder][billStringBuilder] modelOutletTaxes 2: " + modelOutletTaxes);

            // Each tax or service row shows its name, plus the percentage when it is positive, and
            // its rounded amount. The unrounded amount is what gets added to the total.
            for (ModelOutletTax tax : modelOutletTaxes) {
                String taxesDesc = !(tax.getPercentage() > 0) ? tax.getName() : tax.getName() + " (" + HelperNumber.format(tax.getPercentage()) + mContext.getResources().getString(R.string.symbol_percent) + ")";
                String taxesAmount = HelperNumber.formatAccounting(Math.round(tax.getAmount()));
                int maxChar = printLength - taxesAmount.length() - 2;
                if (tax.getAmount() < 0) {
                    maxChar = maxChar + 1;
                }
                for (int k = 0; ; k++) {
                    if (k > 0) {
                        msg += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                    }
                    int start = maxChar * k;
                    int end = maxChar + (maxChar * k);
                    end = end > taxesDesc.length() ? taxesDesc.length() : end;
                    String taxesLine = taxesDesc.substring(start, end);
                    msg += taxesLine;
                    int lineLength = taxesLine.length();
                    if (end >= taxesDesc.length()) {
                        space = (printLength - lineLength) - taxesAmount.length();
                        if (tax.getAmount() < 0) {
                        } else {
                            space = space - 1;
                        }
                        for (int l = 0; l < (space * lineSpace) + marginLeft; l++) {
                            msg += " ";
                        }
                        msg += taxesAmount;
                        msg += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                        break;
                    }
                }
                grandTotal = grandTotal + tax.getAmount();
            }

            // On a Pax device the rounding line also subtracts a 3-space right margin from the
            // padding.
            if (modelOrderV2.getRoundAmount() != 0) {
                space = printLength - (("Pembulatan").length() + HelperNumber.formatAccounting(modelOrderV2.getRoundAmount()).length());
                if (modelOrderV2.getRoundAmount() < 0) {
                } else {
                    space = space - 1;
                }

                msg += "Pembulatan";
                int marginRight = isPaxDevice ? 3 : 0;

                for (int l = 0; l < (space * lineSpace) + marginLeft - marginRight; l++) {
                    msg += " ";
                }
                msg += HelperNumber.formatAccounting(modelOrderV2.getRoundAmount()) + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            }

            // The rounding amount is added even when it is zero, which then has no effect.
            grandTotal = grandTotal + modelOrderV2.getRoundAmount();

            // Only the "personal" delivery method prints a line and adds fee minus cost to the
            // total; other methods print nothing here.
            if (!TextUtils.isEmpty(modelOrderV2.getDeliveryJson())) {
                Delivery delivery = new Gson().fromJson(modelOrderV2.getDeliveryJson(), Delivery.class);
                if (delivery != null && !TextUtils.isEmpty(delivery.getMethod())) {
                    if (delivery.getMethod().equalsIgnoreCase("personal")) {
                        space = printLength - (("Biaya Pengiriman").length() +
                                HelperNumber.formatAccounting(delivery.getFee() - delivery.getCost()).length());

                        if ((delivery.getFee() - delivery.getCost()) >= 0) {
                            space = space - 1;
                        }

                        msg += "Biaya Pengiriman";
                        for (int l = 0; l < (space * lineSpace) + marginLeft; l++) {
                            msg += " ";
                        }
                        msg += HelperNumber.formatAccounting(delivery.getFee() - delivery.getCost()) +
                                ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

                        grandTotal = (long) (grandTotal + (delivery.getFee() - delivery.getCost()));
                    }
                }

            }
        }

        msg += ConstantPrinter.buildSingleHorizontalLine(printLength, isPaxDevice);

        // The sales type is parsed again because the earlier parse runs only for non-empty JSON.
        // Here Gson yields null for null or empty input, which the null check handles.
        SalesType salesType = new Gson().fromJson(modelOrderV2.getSalesTypeJson(), SalesType.class);
        boolean isDigiresto = false;
        if (salesType != null && salesType.getMode() != null) {
            if (salesType.getMode().equalsIgnoreCase("digiresto")) {
                isDigiresto = true;
            }
        }

        // For digiresto orders the stored final amount replaces the computed total, so the printed
        // Total may not equal the sum of the lines above it.
        if (isDigiresto) {
            grandTotal = modelOrderV2.getFinalAmount();
        }
        String namatotal = "Total";
        // The Total line uses format rather than formatAccounting and leaves a 1-character gap.
        space = printLength - (namatotal.length() + HelperNumber.format(grandTotal).length() + 1);


        msg += namatotal;

        for (int l = 0; l < (space * lineSpace) + marginLeft; l++) {

            msg += " ";
        }
        msg += HelperNumber.format(grandTotal) + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        return Observable.just(msg);
    }

    /**
     * Builds the closing section: note and courier details, then the unpaid banner from a string
     * resource. If the order is not found, only the optional leading carriage return is returned.
     */
    public Observable<String> bottomBillSection(int modelOrderV2Id) {
        msg = isEpsonOrMpop ? ConstantPrinter.CARRIAGE_RETURN(isPaxDevice) : "";

        ModelOrderV2 modelOrderV2 = controllerOrder.getOrderById(modelOrderV2Id);

        if (modelOrderV2 == null) return Observable.just(msg);

        String note = TextUtils.isEmpty(modelOrderV2.getNote()) ? "" : modelOrderV2.getNote();
        String courier = "";

        // Courier text is added only when the delivery has a method; a missing courier name or
        // phone is shown as "-".
        if (!TextUtils.isEmpty(modelOrderV2.getDeliveryJson())) {
            Delivery delivery = new Gson().fromJson(modelOrderV2.getDeliveryJson(), Delivery.class);
            if (delivery != null && !TextUtils.isEmpty(delivery.getMethod())) {
                courier = "Nama Kurir : ";
                courier += TextUtils.isEmpty(delivery.getCourierName()) ? "-" : delivery.getCourierName();
                courier += ", No Hp Kurir : ";
                courier += !TextUtils.isEmpty(delivery.getCourierPhone()) ? delivery.getCourierPhone() : "-";
            }
        }

        // The ", " separator is added whenever courier text exists, whether or not a note is
        // present.
        if (!TextUtils.isEmpty(courier)) {
            note += ", ";
        }

        note += courier;

        if (!TextUtils.isEmpty(note)) {
            msg += note + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice) +
                    ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        }

        String text = "** " + mContext.getResources().getString(R.string.unpaid_uc) + " **";
        // Printer types flagged as Epson or mPOP get a blank line before and after the banner.
        msg = isEpsonOrMpop ? msg + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice) : msg + "";
        msg += text + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg = isEpsonOrMpop ? msg + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice) : msg;
        return Observable.just(msg);
    }

    /**
     * Returns one map per collected digital item, with keys "product_name" and "detail". The list
     * is empty unless billStringBuilder has already collected such items.
     */
    public ArrayList<HashMap<String, String>> printPPOBItem() {
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        if (itemPPOB != null && itemPPOB.size() > 0) {
            for (ModelItemV2 modelItemV2 : itemPPOB) {
                ModelTransactionsPpob.ItemsBean bean = new Gson().fromJson(modelItemV2.getDataJson(), ModelTransactionsPpob.ItemsBean.class);
                HashMap<String, String> line1 = new HashMap<String, String>();
                String itemTitle = modelItemV2.getTitle().replace(bean.getPhone(), "");
                itemTitle = itemTitle.substring(0, itemTitle.length() - 2);
                if (isEpsonOrMpop) itemTitle += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                line1.put("product_name", itemTitle);


                // The detail block lists the number, the provider reference, the serial number
                // when one is present, and the parsed status.
                String lineDetail = "Nomor  : " + bean.getPhone();
                lineDetail += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                lineDetail += "No Ref : " + bean.getPpobResponse().getData().getDivaTrxid();
                lineDetail += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                if (bean.getSerialNumber() != null) {
                    lineDetail += "SN     : " + bean.getSerialNumber();
                    lineDetail += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                }

                lineDetail += "Status : " + ModelPushResponsePPOB.parseStatus(modelItemV2.getDataStatus());
                lineDetail += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                String desc = "";
                // Any exception while reading the response message is swallowed, which leaves the
                // description empty.
                try {
                    desc = bean.getPpobResponse().getData().getDivaMsg();
                } catch (Exception e) {
                }
                // Status -1 prints the provider's response message as the description; any other
                // status repeats the parsed status text.
                if (modelItemV2.getDataStatus() == -1) {
                    lineDetail += "Ket : " + desc;
                } else {
                    lineDetail += "Ket : " + ModelPushResponsePPOB.parseStatus(modelItemV2.getDataStatus());
                }
                if (isEpsonOrMpop) lineDetail += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
                line1.put("detail", lineDetail);
                list.add(line1);
            }
        }
        return list;
    }

    /**
     * Exposes the controllers built in the constructor so callers can reuse them for other
     * queries.
     */
    public ControllerItemV2 getControllerItem() {
        return controllerItem;
    }

    public ControllerModifierV2 getControllerMofifier() {
        return controllerModifier;
    }

    public DaoOrderV2 getControllerOrder() {
        return controllerOrder;
    }

    public boolean isPPOB() {
        return isPPOB;
    }

    /**
     * Section title for digital-product receipts, padded with extra carriage returns on Epson or
     * mPOP printers.
     */
    public String printPPOBTitle() {
        String stringBuilder = isEpsonOrMpop ? "" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice) : "";
        stringBuilder += "Transaksi Produk Digital" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        if (isEpsonOrMpop) stringBuilder += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        return stringBuilder;
    }

    /**
     * The store header is built by StoreInfoBuilder using only this builder's context and device
     * flag.
     */
    public Observable<String> storeInfoBuilder() {
        return StoreInfoBuilder.storeInfoBuilder(mContext, isPaxDevice);
    }
}
