/*
 * Prints point-of-sale documents on a built-in terminal printer: customer bills, kitchen tickets,
 * reprinted kitchen tickets, paid receipts, failed digital-product notices, shift reconciliation
 * reports and a test page. Each print entry point first looks up a transaction-printer record by
 * id. If that record already has status 1 it returns; otherwise it sets status 1 and goes on. Most
 * entry points then build an IImgProcessing page line by line through the private printText,
 * printTextJustify, printTextBold and separator helpers. After printer.init() and any logo bitmap,
 * the page is queued as a 384-pixel-wide bitmap, followed by feed lines, and printer.start() is
 * called last. Several fields hold state between the item loop of a print and its later sections.
 */
package com.quarerio.pos.newpos.hardware.builtinprinter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import rx.Subscriber;

import com.google.gson.JsonSyntaxException;
import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerIntegrationPonta;
import com.quarerio.pos.controller.ControllerReconcile;
import com.quarerio.pos.controller.ControllerTable;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelCompany;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.model.ModelReconcile;
import com.quarerio.pos.model.ModelTable;
import com.quarerio.pos.model.ModelTransactionPonta;
import com.quarerio.pos.newpos.btsdk.PrintPic;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.data.repositories.ProductRepository;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerInstallments;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerReconciliationInstallments;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTaxServiceOrder;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTransactionPrinter;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerUserV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoCompanyV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierV2;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelPpob;
import com.quarerio.pos.newpos.model.ModelReconcileReportItemV2;
import com.quarerio.pos.newpos.model.ModelSosmed;
import com.quarerio.pos.newpos.model.ModelTaxServiceOrder;
import com.quarerio.pos.newpos.model.ModelTransactionPrinter;
import com.quarerio.pos.newpos.model.ModelTransactionsPpob;
import com.quarerio.pos.newpos.model.employee.ModelCompanyV2;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.model.reconcCustomIntegrations.ReconCustomPayments;
import com.quarerio.pos.newpos.ppob.data.model.ModelPushResponsePPOB;
import com.quarerio.pos.newpos.storage.SharedPreferenceProvider;
import com.quarerio.pos.newpos.utils.UtilsInstallmentsPrinter;
import com.quarerio.pos.newpos.utils.UtilsIntegrationCustomPayment;
import com.quarerio.pos.newpos.utils.UtilsListPaymentsByOrderId;
import com.quarerio.pos.newpos.utils.UtilsListPaymentsByReconId;
import com.quarerio.pos.newpos.utils.UtilsTaxServiceReconCalculation;
import com.quarerio.pos.newpos.utils.printerbuilder.commons.BillStringBuilder;
import com.quarerio.pos.newpos.utils.printerbuilder.commons.KitchenStringBuilder;
import com.quarerio.pos.newpos.utils.printerbuilder.commons.ReceiptStringBuilder;
import com.quarerio.pos.newpos.utils.printerbuilder.core.ConstantPrinter;
import com.pax.gl.imgprocessing.IImgProcessing;
import com.pax.ipp.service.aidl.Exceptions;
import com.pax.ipp.service.aidl.dal.printer.Pic;
import com.pax.ippi.dal.interfaces.IPrinter;
import com.pax.ippi.impl.Neptune;
import com.pax.ippi.impl.NeptuneUser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.Gson;

/**
 * Instance fields itemPPOB, pricePPOB and payPPOB are written while one document is built and read
 * later in that same document. Two prints running at once on one instance would therefore share
 * them.
 */
public class PaxHelper {
    public Context mContext;
    public IPrinter printer;
    /**
     * Characters per line. It sets the length of separator lines and the padding in
     * calculateCenter. Page bitmaps are always rendered 384 pixels wide, whatever this value is.
     */
    private int printLen;
    /**
     * Line width used when the constructor receives 0 for printLen.
     */
    private static final int DEFAULT_SIZE = 33;
    /**
     * Font size passed to IPage line units for ordinary text; every helper except printTextBig
     * uses it.
     */
    public static final int FONT_NORMAL = 20;
    /**
     * Larger font size, used for the kitchen change title and by printTextBig.
     */
    private static final int FONT_BIG = 28;
    private IImgProcessing.IPage.EAlign leftAlign = IImgProcessing.IPage.EAlign.LEFT;
    private IImgProcessing.IPage.EAlign centerAlign = IImgProcessing.IPage.EAlign.CENTER;
    private IImgProcessing.IPage.EAlign rightAlign = IImgProcessing.IPage.EAlign.RIGHT;
    private Neptune neptune;
    /**
     * Company record source for the unit-price flag, receipt note, social-media list and
     * powered-by text. printCompanyImage reads its logo through a separate ControllerCompany
     * instead.
     */
    private DaoCompanyV2 controllerCompany;
    /**
     * PPOB items collected by the item loop of printBill or printReceipt and read again in that
     * method's digital-product section. Both methods replace it with an empty list before their
     * item loop.
     */
    private ArrayList<ModelItemV2> itemPPOB;
    /**
     * Subtotal of the last "ppob" item seen by printReceipt when isPayment is true. Only the
     * constructor sets it to 0, so a value from an earlier receipt stays on this instance until
     * overwritten.
     */
    private long pricePPOB;
    /**
     * Payment amount printed for PPOB receipts, used to compute the change line. Like pricePPOB,
     * only the constructor resets it.
     */
    private long payPPOB;

    /**
     * A printLen of 0 selects DEFAULT_SIZE (33). The Neptune service and its printer handle are
     * fetched once here and reused by every print on this instance.
     */
    public PaxHelper(Context mContext, int printLen) {
        this.mContext = mContext;
        if (printLen == 0) this.printLen = DEFAULT_SIZE;
        else this.printLen = printLen;
        neptune = NeptuneUser.getInstance(mContext).getService();
        printer = neptune.getDal().getPrinter();
        pricePPOB = 0;
        payPPOB = 0;
        controllerCompany = new DaoCompanyV2(mContext);
    }

    /**
     * Decides whether a kitchen ticket is worth printing, looking only at non-discount items that
     * print on this printer type and product set. With no such item marked "old" it returns true.
     * With any "old" item it returns true only if a delete, a subtract or modifier change, or an
     * add with revision above 0 was seen. Example: [old rev 1, add rev 2] sets oldChecked, then
     * addChecked, so it returns true; [old rev 0] alone returns false.
     */
    private boolean checkNewOrder(List<ModelItemV2> items, ControllerProductV2 controllerProduct, HelperPrinter.PRINTER_TYPE printerType, Set<String> productModel) {
        boolean valid = false;
        boolean oldChecked = false;
        boolean subtractChecked = false;
        boolean deleteChecked = false;
        boolean addChecked = false;
        int latestRevision = 0;

        for (int i = 0; i < items.size(); i++) {
            ModelItemV2 item = items.get(i);
            //check print item flag
            if (item.getType().equals("discount") || !controllerProduct.isProductPrint(item.getProductId(), printerType, productModel))
                continue;

            if (item.getStatus().equals("old")) {
                oldChecked = true;
            }

            // An old item whose revision is at most the previous counted item's revision only
            // updates latestRevision and skips the flag checks. latestRevision starts at 0, so the
            // first old item with revision 1 is still checked.
            if (item.getStatus().equals("old") && item.getRevision() > 0) {
                if (item.getRevision() <= latestRevision) {
                    latestRevision = item.getRevision();
                    continue;
                }
            }

            // Each flag is set once. Any of the four subtract or modifier statuses sets the same
            // subtractChecked flag, so they count alike.
            if (item.getStatus().equals("delete") && !deleteChecked) {
                deleteChecked = true;
            } else {
                if (item.getStatus().equals("subtract") && !subtractChecked) {
                    subtractChecked = true;
                } else if (item.getStatus().equals("subtract_change_modifier") && !subtractChecked) {
                    subtractChecked = true;
                    //no movement need, just modifier
                } else if (item.getStatus().equals("add_change_modifier") && !subtractChecked) {
                    subtractChecked = true;
                    //no movement need, just modifier
                } else if (item.getStatus().equals("change_modifier") && !subtractChecked) {
                    subtractChecked = true;
                    //no movement need, just modifier
                } else if (item.getStatus().equals("add") && item.getRevision() > 0 && !addChecked) {
                    addChecked = true;
                }
            }

            latestRevision = item.getRevision();
        }

        // Without old items every order counts as new. With old items at least one change flag is
        // needed.
        if (oldChecked) {
            if (subtractChecked || deleteChecked || addChecked) {
                valid = true;
            }
        } else {
            valid = true;
        }

        return valid;
    }

    /**
     * Adds a justified Ponta line only when the order has Ponta data with a positive redeem point.
     * Orders without redemption add nothing.
     */
    private void buildPontaRedeem(ModelOrderV2 order, IImgProcessing.IPage page) {
        if (order.getPonta() != null && order.getPonta().getRedeemPoint() > 0) {
            String redeemPrice = HelperNumber.formatAccounting(order.getPonta().getRedeemPoint());
            printTextJustify(mContext.getString(R.string.ponta), redeemPrice, page);
        }
    }

    /**
     * Draws a social-media icon and its account text onto a 384-pixel canvas, the same width the
     * page is later rendered at, so the returned bitmap fits one page line.
     */
    private Bitmap getSocialMediaImage(String callImage, String callAccount) {
        PrintPic printPic = new PrintPic();
        printPic.initCanvas(384, callImage, callAccount);
        printPic.initPaint();
        printPic.drawImage(0, 0, callImage, callAccount, mContext);
        return printPic.bm;
    }

    /**
     * Prints the company receipt image straight to the printer, not onto the page. Because callers
     * run it right after printer.init(), it comes out above the page bitmap queued later. Nothing
     * prints when there is no company, no image URL, or no matching local file.
     */
    private void printCompanyImage() {
        ControllerCompany controllerCompany = new ControllerCompany(mContext);
        ModelCompany company = controllerCompany.getCompany();
        if (company != null) {
            String companyImageUrl = company.getReceiptImage();
            if (!TextUtils.isEmpty(companyImageUrl)) {
                // The local file name is the text after the last '/'. For ".../logo.png" it is
                // "logo.png". With no '/', lastIndexOf gives -1 and the whole URL is used. A URL
                // ending in '/' gives an empty name and skips printing.
                int companyImageUrlPos = companyImageUrl.lastIndexOf("/");
                String currFileName = "";

                try {
                    currFileName = companyImageUrl.substring(companyImageUrlPos + 1);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(currFileName)) {

                    // Images are only read from the company_receipt_images folder under the app
                    // files directory. This method never downloads them.
                    String savedImageDir = mContext.getFilesDir() + "/company_receipt_images";

                    File imageFile = new File(savedImageDir + "/" + currFileName);
                    if (imageFile.exists()) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        Bitmap myBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
                        try {
                            printer.printBitmap(new Pic(myBitmap));
                        } catch (Exceptions exceptions) {
                            exceptions.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds a centred Ponta member block, or nothing when transactionPonta is null. The member id
     * must have at least 12 characters, since positions 8 to 11 are overwritten. A 16-character id
     * keeps its first 8 and last 4 characters and shows "xxxx" between them.
     */
    private void printPontaReceipt(ModelTransactionPonta transactionPonta, IImgProcessing.IPage page) {
        if (transactionPonta != null) {
            StringBuilder memberId = new StringBuilder(transactionPonta.getMemberId());
            for (int i = 8; i < 12; i++) {
                memberId.setCharAt(i, 'x');
            }
            String id = "Member Ponta\r\n";
            String membID = "ID: " + memberId + "\r\n";
            String name = "Nama: " + transactionPonta.getMemberName() + "\r\n";
            String redeem = "Redeem poin: " + HelperNumber.format(transactionPonta.getRedeemPoint()) + "\r\n";
            String add = "Tambahan poin: " + HelperNumber.format(transactionPonta.getIssuePoint()) + "\r\n";
            String point = "Jumlah poin: " + HelperNumber.format(transactionPonta.getBalancePoint()) + "\r\n";
            // The lines print in the order title, id, name, added points, redeemed points,
            // balance, followed by two blank lines.
            printText(id + membID + name + add + redeem + point + ConstantPrinter.CARRIAGE_RETURN(true) + ConstantPrinter.CARRIAGE_RETURN(true), centerAlign, page);
        }
    }

    /**
     * Adds the receipt note, then a separator and one image line per social-media entry whose icon
     * file exists locally, then the powered-by text. It returns true only when the powered-by text
     * and its trailing blank line were added. Callers add their own blank line when it returns
     * false, so the footer ends with a gap either way.
     */
    private boolean printSocmedReceiptImage(IImgProcessing.IPage page) {
        ModelCompanyV2 company = controllerCompany.getCompany();
        boolean newLine = false;
        if (company != null) {
            IImgProcessing.IPage.ILine line = page.addLine();
            // The receipt note line is added whenever a company record exists, before any
            // social-media check.
            line.addUnit(company.getReceiptNote() + ConstantPrinter.CARRIAGE_RETURN(true), FONT_NORMAL, IImgProcessing.IPage.EAlign.CENTER);
            if (company.getSocialmedias() != null && company.getSocialmedias().getData() != null) {
                // The separator and icons appear only when the social-media data list is
                // non-empty.
                if (((ArrayList) company.getSocialmedias().getData()).size() > 0) {
                    //add line
                    buildSingleHorizontal(page);
                    //add data
                    ArrayList<ModelSosmed> sosialMediaList = (ArrayList) company.getSocialmedias().getData();
                    if (sosialMediaList != null) {

                        for (ModelSosmed item : sosialMediaList) {
                            // Icon files are looked up in social_media_images by the text after
                            // the last '/' of the icon URL, as in printCompanyImage. Entries whose
                            // file is missing are left out without any placeholder line.
                            int urlPos = item.getIcon().lastIndexOf("/");
                            String imageName = "";

                            try {
                                imageName = item.getIcon().substring(urlPos + 1);
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }

                            if (!TextUtils.isEmpty(imageName)) {
                                String savedImageDir = mContext.getFilesDir() + "/social_media_images";
                                File imageFile = new File(savedImageDir + "/" + imageName);
                                if (imageFile.exists()) {
                                    page.addLine().addUnit(getSocialMediaImage(savedImageDir + "/" + imageName, item.getAccount()), IImgProcessing.IPage.EAlign.CENTER);
                                }
                            }
                        }
                    }
                }
            }

            // A non-empty powered-by text gets a carriage return in front, a blank line after, and
            // sets the return value.
            if (company.getPoweredBy() != null && company.getPoweredBy().length() > 0) {
                IImgProcessing.IPage.ILine lineMedsos = page.addLine();
                lineMedsos.addUnit(ConstantPrinter.CARRIAGE_RETURN(true) + company.getPoweredBy(), FONT_NORMAL, IImgProcessing.IPage.EAlign.CENTER);
                IImgProcessing.IPage.ILine enterLine = page.addLine();
                enterLine.addUnit(ConstantPrinter.CARRIAGE_RETURN(true), FONT_NORMAL, IImgProcessing.IPage.EAlign.CENTER);
                newLine = true;
            }
        }
        return newLine;
    }

    /**
     * Left-pads str with ceil((printLen - length) / 2) + 1 spaces. With printLen 33 and the
     * 18-character test message, that is ceil(7.5) + 1 = 9 spaces. A string longer than the line
     * gives zero or a negative count, so no padding is added.
     */
    public String calculateCenter(String str) {
        int spanCenter = (int) Math.ceil(((double) printLen - str.length()) / 2) + 1;
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < spanCenter; i++) {
            s.append(" ");
        }
        s.append(str);
        return s.toString();
    }

    /**
     * Sends five carriage returns straight to the printer after the page bitmap. This feeds the
     * last printed lines out past the tear edge. Printer errors are only logged.
     */
    public void feedEndLine() {
        try {
            printer.printStr(ConstantPrinter.CARRIAGE_RETURN_PAX, "");
            printer.printStr(ConstantPrinter.CARRIAGE_RETURN_PAX, "");
            printer.printStr(ConstantPrinter.CARRIAGE_RETURN_PAX, "");
            printer.printStr(ConstantPrinter.CARRIAGE_RETURN_PAX, "");
            printer.printStr(ConstantPrinter.CARRIAGE_RETURN_PAX, "");
        } catch (Exceptions exceptions) {
            exceptions.printStackTrace();
        }
    }

    /**
     * With a page, adds a line holding a single space so the page keeps a blank row. With a null
     * page, prints a carriage return straight to the printer, which is how printerTest uses it.
     */
    public void feedOneLine(IImgProcessing.IPage page) {
        if (page != null) {
            IImgProcessing.IPage.ILine kitchheadline = page.addLine();
            kitchheadline.addUnit(" ", FONT_NORMAL, centerAlign);
        } else {
            try {
                printer.printStr(ConstantPrinter.CARRIAGE_RETURN(true), "");
            } catch (Exceptions exceptions) {
                exceptions.printStackTrace();
            }
        }
    }

    /**
     * Renders all page lines into one bitmap 384 pixels wide and wraps it in a Pic for
     * printBitmap.
     */
    public Pic generatePageToBitmap(IImgProcessing.IPage page) {
        IImgProcessing imgProcessing = neptune.getGl().getImgProcessing();
        return new Pic(imgProcessing.pageToBitmap(page, 384));
    }


    /**
     * Prints an unpaid bill for orderId. It lays out the header, one block per item with modifiers
     * and discounts, an optional summary, the total, the note, an unpaid marker, the social-media
     * footer and, for order type 1, digital-product details. The id selects the
     * transaction-printer record used to avoid printing twice.
     */
    public void printBill(int orderId, String tabelNo, long id) {
        ControllerTransactionPrinter controllerTransactionPrinter = new ControllerTransactionPrinter(mContext);
        List<ModelTransactionPrinter> modelTransactionPrinterList = controllerTransactionPrinter.getById(id);
        // If no record exists for id, the bill prints without being tracked. If the record already
        // has status 1, nothing prints.
        if (modelTransactionPrinterList != null) {
            if (modelTransactionPrinterList.size() > 0) {
                ModelTransactionPrinter modelTransactionPrinter = modelTransactionPrinterList.get(0);
                if (modelTransactionPrinter.getStatus() == 1) {
                    return; // ignore duplicate transaction ID print.
                } else {
                    // The status is stored as printed before any output, so a print that fails
                    // later is not repeated by another call with the same id.
                    modelTransactionPrinter.setStatus(1);// state after printed
                    controllerTransactionPrinter.updateTransactionPrinterById(modelTransactionPrinter);
                }

            }
        }
        ModelCompanyV2 company = controllerCompany.getCompany();
        BillStringBuilder billBuilder = new BillStringBuilder(mContext, printLen, false, true, company.getShowUnitPrice() == 1);

        IImgProcessing imgProcessing = neptune.getGl().getImgProcessing();
        IImgProcessing.IPage page = imgProcessing.createPage();

        // Reset here because the PPOB section at the end reads only the items collected by this
        // bill's loop.
        itemPPOB = new ArrayList<>();
        ModelOrderV2 order = billBuilder.getControllerOrder().getOrderById(orderId);
        List<ModelItemV2> items = billBuilder.getControllerItem().getNotDeletedItemsByOrderId(orderId);
        try {
            // printer.init() runs before the company image is printed directly, so the image
            // precedes everything added to the page.
            printer.init();
            printCompanyImage();
            feedOneLine(page);
            // Each string emitted by the store-info builder becomes one centred page line. Errors
            // from the builder are ignored, which leaves the header without store info.
            billBuilder.storeInfoBuilder().subscribe(new Subscriber<String>() {
                @Override
                public void onNext(String s) {
                    printText(s, centerAlign, page);
                }
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }
            });
        } catch (Exceptions exceptions) {
            exceptions.printStackTrace();
        }


        printText("No. order: " + order.getOrder_number(), leftAlign, page);

        if (!TextUtils.isEmpty(tabelNo)) {
            printText("No. meja: " + tabelNo, leftAlign, page);
        }

        printText("Tanggal: " + HelperDate.formatString(new Date(order.getTimestamp())), leftAlign, page);

        printText("Kasir: " + HelperSetting.getOpName(mContext), leftAlign, page);

        // A non-zero customer id prints the stored customer's name, looked up by its UUID, and
        // prints nothing if the lookup fails. Only when the id is 0 does the free-text customer
        // name print.
        if (order.getCustomerId() != 0) {
            ControllerCustomer controllerCustomer = new ControllerCustomer(mContext);
            ModelCustomer customer = controllerCustomer.getCustomerByUUID(order.getCustomerIdV2());
            if (customer != null) {
                printText("Pelanggan: " + customer.getName(), leftAlign, page);
            }
        } else if (order.getCustomerName() != null && order.getCustomerName().length() > 0) {
            printText("Pelanggan: " + order.getCustomerName(), leftAlign, page);
        }
        // The sales type is stored as JSON on the order, and only its name is printed. Malformed
        // JSON throws JsonSyntaxException from Gson here, since this parse is not wrapped.
        if (!TextUtils.isEmpty(order.getSalesTypeJson())) {
            SalesType salesType = new Gson().fromJson(order.getSalesTypeJson(), SalesType.class);
            if (salesType != null && !TextUtils.isEmpty(salesType.getName())) {
                printText(salesType.getName(), leftAlign, page);
            }
        }

        buildSingleHorizontal(page);

        for (int i = 0; i < items.size(); i++) {
            ModelItemV2 item = items.get(i);

            String itemTitleTemp;

            double itemSubtotal = 0;
            double itemDiscount = 0;

            // PPOB titles drop every occurrence of the phone number and then the last two
            // characters. "Voucher A (123)" with phone "123" becomes "Voucher A ()" and then
            // "Voucher A". A title with fewer than two characters left would throw.
            if (item.getType().equals("ppob")) {
                itemPPOB.add(item);

                ModelTransactionsPpob.ItemsBean itemsBean = new Gson().fromJson(item.getDataJson(), ModelTransactionsPpob.ItemsBean.class);

                String replacePhoneNum = item.getTitle().replace(itemsBean.getPhone(), "");
                itemTitleTemp = replacePhoneNum.substring(0, replacePhoneNum.length() - 2);
            } else {
                itemTitleTemp = item.getTitle();
            }
            final String itemTitle = itemTitleTemp;

            // A RUPIAH discount is a fixed amount per unit. Any other unit is a percentage of the
            // unit price. Example: price 10000, 10% gives 1000 per unit, and qty 2 gives
            // itemDiscount 2000.
            double discountValue;
            if (item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
                discountValue = item.getDiscount();
            } else {
                discountValue = item.getPrice() * (item.getDiscount() / 100.0);
            }
            itemDiscount = discountValue * item.getQty();

            itemSubtotal = item.getPrice() * item.getQty();

            // Modifier prices use the absolute modifier quantity times the item quantity. Only
            // percentage discounts reach modifiers. Example: a 2000 modifier with qty 1 on 2 items
            // adds 4000 to the subtotal and, at 10%, 400 to the discount, giving 24000 and 2400
            // after rounding.
            List<ModelModifierV2> modifiers = billBuilder.getControllerMofifier().getModifiersByItemId(item.getId());
            for (ModelModifierV2 modifier : modifiers) {
                double modifierDiscount = 0;
                if (item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT) {
                    modifierDiscount = modifier.getPrice() * (item.getDiscount() / 100.0);
                }
                itemDiscount += modifierDiscount * Math.abs(modifier.getQty()) * item.getQty();
                itemSubtotal += modifier.getPrice() * Math.abs(modifier.getQty()) * item.getQty();

            }
            //round system
            itemSubtotal = Math.round(itemSubtotal);
            itemDiscount = Math.round(itemDiscount);


            String stringQty = "";
            // Custom-amount items show no " x qty" suffix.
            if (!item.getType().contains("custom_amount")) {
                stringQty = " x " + HelperNumber.format(item.getQty());
            }
            // With unit price shown and no modifiers, the title takes its own line and the
            // quantity goes on the next line beside the subtotal. Otherwise title, quantity and
            // subtotal share one line.
            if (company.getShowUnitPrice() == 1 && modifiers.size() <= 0) {
                printTextJustify(itemTitle, "", page);
                printTextJustify(stringQty, HelperNumber.formatAccounting((long) itemSubtotal), page);
            } else {
                printTextJustify(itemTitle + stringQty, HelperNumber.formatAccounting((long) itemSubtotal), page);
            }
            // Items with modifiers list the base unit price first, then one line per modifier with
            // its extended price.
            if (modifiers.size() > 0) {
                printText("+ Harga (" + HelperNumber.format(item.getPrice()) + ")", leftAlign, page);
            }
            for (ModelModifierV2 modifier : modifiers) {
                String price = HelperNumber.format(modifier.getPrice() * Math.abs(modifier.getQty()));
                String qty = "" + modifier.getQty();
                String modifierInfo = "+ " + modifier.getName() + " x " + qty + " (" + price + ")";

                printText(modifierInfo, leftAlign, page);
            }

            // The bill prints the item discount in brackets only when it is positive. printReceipt
            // prints any non-zero discount as a negative amount.
            if (itemDiscount > 0) {
                String discountTitle = "";
                if (item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
                    discountTitle = "- Diskon (" + HelperNumber.format(item.getDiscount()) + ")";
                } else {
                    discountTitle = "- Diskon (" + HelperNumber.format(item.getDiscount()) + "%)";
                }
                printTextJustify(discountTitle, "(" + HelperNumber.format((long) itemDiscount) + ")", page);
            }

        }

        // Recomputes the item total including item tax. Per unit: (price - discount) + (tax - tax
        // × discount%), times qty, plus modifiers, rounded per item. Example: price 10000, tax 10,
        // 10% off gives 9000 + (1000 - 100) = 9900 and, with qty 2, 19800. A RUPIAH discount of
        // 1000 leaves the tax whole: 9000 + 1000 = 10000 per unit.
        long finalAmount = 0;

        for (ModelItemV2 item : items) {
            double pricePerItem = item.getPrice();
            double pricePerItemDiscount = item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH ? item.getDiscount() : item.getPrice() * item.getDiscount() / 100.0;
            double pricePerItemAfterDiscount = pricePerItem - pricePerItemDiscount;

            double pricePerItemTax = item.getPrice() * item.getTax() / 100.0;
            double pricePerItemTaxDiscount = item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT ? pricePerItemTax * item.getDiscount() / 100.0 : 0;
            double pricePerItemAfterDiscountTax = pricePerItemTax - pricePerItemTaxDiscount;

            double totalPricePerItem = (pricePerItemAfterDiscount + pricePerItemAfterDiscountTax) * item.getQty();

            List<ModelModifierV2> modifiers = billBuilder.getControllerMofifier().getModifiersByItemId(item.getId());
            for (ModelModifierV2 modifier : modifiers) {
                double modifierAmount = modifier.getPrice();
                double modifierAmountDiscount = item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT ? modifierAmount * item.getDiscount() / 100.0 : 0;
                double modifierAmountAfterDiscount = modifierAmount - modifierAmountDiscount;

                double modifierTax = (double) modifier.getPrice() * item.getTax() / 100.0;
                double modifierDiscountTax = item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT ? modifierTax * item.getDiscount() / 100.0 : 0;
                double modifierAfterDiscountTax = modifierTax - modifierDiscountTax;

                double totalModifier = (modifierAmountAfterDiscount + modifierAfterDiscountTax) * item.getQty() * Math.abs(modifier.getQty());
                totalPricePerItem += totalModifier;
            }

            // Rounding happens once per item after modifiers are added, so the total is a sum of
            // whole amounts.
            finalAmount += Math.round(totalPricePerItem);
        }

        // The subtotal, cart discount, tax/service and rounding lines appear only if at least one
        // of these order values applies. Otherwise Total equals the item sum computed above.
        if ((order.getCartDiscount() != 0) || order.getLocationTaxRate() > 0 || order.getRoundAmount() != 0 || order.getTotalServiceAmount() != 0 || order.getTotalTaxAmount() != 0) {
            buildSingleHorizontal(page);
            printTextJustify("Subtotal", HelperNumber.formatAccounting(finalAmount), page);

            double totalTransactionDiscount = 0;
            if (order.getCartDiscount() != 0) {
                String title = "";
                String promoTitle = "";

                // With promo JSON, the promo title labels the line and nothing goes in front of
                // it. Without promo JSON, the voucher name or "Diskon " goes in front of the
                // discount value. A RUPIAH cart discount is taken as is, and a percentage is
                // rounded from the item total. Example: 10% of 19800 gives 1980.
                if (order.getPromoJson() != null && order.getPromoJson().length() > 0) {
                    if (order.getCartDiscountUnit() == ModelCartV2.DiscountUnit.RUPIAH) {
                        totalTransactionDiscount = order.getCartDiscount();
                    } else {
                        totalTransactionDiscount = Math.round(finalAmount * order.getCartDiscount() / 100.0);
                    }

                    ModelPromoV2 promo = null;
                    try {
                        promo = new Gson().fromJson(order.getPromoJson(), ModelPromoV2.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (promo != null) {
                        title = promo.getMTitle();
                    }
                    promoTitle = "";
                } else {
                    if (order.getCartDiscountUnit() == ModelCartV2.DiscountUnit.RUPIAH) {
                        promoTitle = order.getVoucherName() != null ? order.getVoucherName() + " " : "Diskon ";

                        totalTransactionDiscount = order.getCartDiscount();
                        title = "(" + HelperNumber.format(order.getCartDiscount()) + ")";
                    } else {
                        promoTitle = order.getVoucherName() != null ? order.getVoucherName() + " " : "Diskon ";

                        totalTransactionDiscount = Math.round(finalAmount * order.getCartDiscount() / 100.0);
                        title = "(" + HelperNumber.format(order.getCartDiscount()) + "%)";
                    }
                }

                printTextJustify(promoTitle + title, HelperNumber.formatAccounting((long) -1 * totalTransactionDiscount), page);
            }
            // When the cart discount is 0, totalTransactionDiscount stays 0 and finalAmount is
            // unchanged.
            finalAmount = (long) (finalAmount - totalTransactionDiscount);

            ControllerTaxServiceOrder controllerTaxServiceOrder = new ControllerTaxServiceOrder(mContext);
            controllerTaxServiceOrder.read();
            // Each tax or service row is printed rounded, and its double amount is added to the
            // long finalAmount. The compound assignment narrows the sum back to long, so any
            // fraction is dropped instead of rounded.
            List<ModelTaxServiceOrder> taxData = controllerTaxServiceOrder.getAllDataTaxOrderByOrderId(orderId);
            String receiptTaxOrServiceTitle = "";
            for (ModelTaxServiceOrder model : taxData) {
                receiptTaxOrServiceTitle = model.getName() + " (" + HelperNumber.format(model.getPercentage()) + mContext.getResources().getString(R.string.symbol_percent) + ")";
                String amountTaxOrService = HelperNumber.formatAccounting(Math.round(model.getAmount()));
                double taxData1 = model.getAmount();
                finalAmount += taxData1;
                printTextJustify(receiptTaxOrServiceTitle, amountTaxOrService, page);
            }

            // The stored rounding amount is both printed and added, so Total includes it.
            if (order.getRoundAmount() != 0) {
                printTextJustify("Pembulatan", HelperNumber.formatAccounting(order.getRoundAmount()), page);
                finalAmount += order.getRoundAmount();
            }
        }

        buildSingleHorizontal(page);
        // Unlike the other amounts, Total is formatted with HelperNumber.format, not
        // formatAccounting.
        printTextJustify("Total", HelperNumber.format(finalAmount), page);

        String note = order.getNote();
        if (!TextUtils.isEmpty(note)) {
            feedOneLine(page);
            printText(note, centerAlign, page);
        }

        feedOneLine(page);
        // The unpaid marker is always printed, since a bill is issued before payment.
        printText("** " + mContext.getResources().getString(R.string.unpaid_uc) + " **", centerAlign, page);
        feedOneLine(page);
        // The social-media footer decides whether one more blank line is needed.
        boolean b = printSocmedReceiptImage(page);
        if (!b) {
            feedOneLine(page);
        }
        //for PPOB only
        if (order.getOrderType() == 1) {
            // This digital-product section relies on itemPPOB as filled by the item loop above.
            // Order type 1 prints this heading even when no PPOB item was collected.
            printText("Transaksi Produk Digital" + ConstantPrinter.CARRIAGE_RETURN_PAX, centerAlign, page);


            if (itemPPOB != null && itemPPOB.size() > 0) {
                // A separator follows each PPOB item except the last. The counter reaches 0 on the
                // last item.
                int counter = itemPPOB.size();
                for (ModelItemV2 item : itemPPOB) {

                    ModelTransactionsPpob.ItemsBean itemsBean = new Gson().fromJson(item.getDataJson(), ModelTransactionsPpob.ItemsBean.class);

                    String replacePhoneNum = item.getTitle().replace(itemsBean.getPhone(), "");
                    String itemPPOB = replacePhoneNum.substring(0, replacePhoneNum.length() - 2);
                    printTextBold(itemPPOB, leftAlign, page);

                    printText("Nomor  : " + itemsBean.getPhone(), leftAlign, page);
                    printText("No Ref : " + itemsBean.getPpobResponse().getData().getDivaTrxid(), leftAlign, page);

                    if (itemsBean.getSerialNumber() != null) {
                        printText("SN     : " + itemsBean.getSerialNumber(), leftAlign, page);
                    }

                    printText("Status : " + ModelPushResponsePPOB.parseStatus(item.getDataStatus()), leftAlign, page);

                    // A missing nested response leaves the message empty, since any exception here
                    // is swallowed. The message prints only for data status -1, and other statuses
                    // print their parsed status text again.
                    String message = "";
                    try {
                        message = itemsBean.getPpobResponse().getData().getDivaMsg();
                    } catch (Exception e) {
                    }

                    if (item.getDataStatus() == -1) {
                        printText("Ket : " + message, leftAlign, page);
                    }else {
                        printText("Ket : " + ModelPushResponsePPOB.parseStatus(item.getDataStatus()), leftAlign, page);
                    }

                    counter--;
                    if (counter != 0) buildSingleHorizontal(page);
                }
            }
            //add for append line seperator under the remark
            feedOneLine(page);
            feedOneLine(page);
        }
        // Output order: page bitmap, five feed lines, then start(). A failure is logged, and the
        // transaction record stays marked as printed.
        try {
            printer.printBitmap(generatePageToBitmap(page));
            feedEndLine();
            printer.start();

        } catch (Exceptions exceptions) {
            exceptions.printStackTrace();
        }


    }

    /**
     * Prints a kitchen ticket for the items of orderId that belong to printerType and
     * productModels. Printing is skipped when no such item exists, or when history printing is off
     * and checkNewOrder finds nothing new. The record for idl is marked printed before these
     * checks, so a skipped ticket is still recorded as handled.
     */
    public void printKitchen(HelperPrinter.PRINTER_TYPE printerType, int orderId, String tableNo, Set<String> productModels, String connect_type, long idl) {


        ControllerTransactionPrinter controllerTransactionPrinter = new ControllerTransactionPrinter(mContext);
        List<ModelTransactionPrinter> modelTransactionPrinterList = controllerTransactionPrinter.getById(idl);


        // This duplicate check matches the one in printBill: status 1 returns, anything else is
        // set to 1 before printing.
        if (modelTransactionPrinterList != null) {
            if (modelTransactionPrinterList.size() > 0) {
                ModelTransactionPrinter modelTransactionPrinter = modelTransactionPrinterList.get(0);
                if (modelTransactionPrinter.getStatus() == 1) {

                    return;
                } else {
                    //update status to printed
                    modelTransactionPrinter.setStatus(1);
                    controllerTransactionPrinter.updateTransactionPrinterById(modelTransactionPrinter);


                }

            }
        }


        KitchenStringBuilder kitchenStringBuilder = new KitchenStringBuilder(mContext, printLen, false, true);


        List<ModelItemV2> newItem = kitchenStringBuilder.getControllerItem().getItemsForKitchenByOrderId(orderId);

        ControllerProductV2 controllerProduct = new ControllerProductV2(mContext);
        boolean countValidPrinter = false;
        // At least one non-discount item routed to this printer is needed. Otherwise the method
        // returns without touching the printer.
        for (ModelItemV2 item : newItem) {
            if (!item.getType().equals("discount") && controllerProduct.isProductPrint(item.getProductId(), printerType, productModels)) {
                countValidPrinter = true;
                break;
            }
        }

        //there is no items to print
        if (!countValidPrinter) {
            return;
        }

        //print  history notice
        boolean printHistory = SharedPreferenceProvider.getInstance().isPrintHistory(mContext);
        if (!printHistory) {
            //check if any print needed
            boolean validPrint = checkNewOrder(newItem, controllerProduct, printerType, productModels);
            if (!validPrint) {
                return;
            }
        }

        // The builder returns text blocks keyed by ConstantPrinter keys. The title, change title,
        // detail and footer keys must all be present, because their values are used without null
        // checks.
        HashMap<String, String> data = kitchenStringBuilder.kitchenBuilder(printerType, orderId, tableNo, productModels, connect_type, null);

        try {
            printer.init();
            IImgProcessing imgProcessing = neptune.getGl().getImgProcessing();
            IImgProcessing.IPage page = imgProcessing.createPage();

            page.setTypeFace(mContext.getAssets() + "/fonts/Roboto-Italic.ttf");

            IImgProcessing.IPage.ILine kitchheadline = page.addLine();
            //FOR KITCHEN HEADER
            kitchheadline.addUnit(data.get(ConstantPrinter.KITCHEN_KEY_TITLE), FONT_NORMAL, centerAlign);
            // The change title is printed in FONT_BIG, and is left out when its text is only a
            // newline.
            if (!data.get(ConstantPrinter.KITCHEN_KEY_TITLE_CHANGE).equals("\n")) {
                IImgProcessing.IPage.ILine kitchheadline2 = page.addLine();
                kitchheadline2.addUnit(data.get(ConstantPrinter.KITCHEN_KEY_TITLE_CHANGE), FONT_BIG, centerAlign);
            }
            //addFOR KITCHEN DETAIL
            IImgProcessing.IPage.ILine kitchbody = page.addLine();
            kitchbody.addUnit(data.get(ConstantPrinter.KITCHEN_KEY_DETAIL), FONT_NORMAL, IImgProcessing.IPage.EAlign.LEFT);
            //FOR KITCHEN FOOTER
            IImgProcessing.IPage.ILine kitchfooter = page.addLine();
            kitchfooter.addUnit(data.get(ConstantPrinter.KITCHEN_KEY_FOOTER), FONT_NORMAL, centerAlign);

            // Output order matches printBill: bitmap, feed lines, start().
            printer.printBitmap(generatePageToBitmap(page));
            feedEndLine();
            printer.start();
        } catch (Exceptions exceptions) {
            exceptions.printStackTrace();
        }

    }

    /**
     * Reprints the kitchen ticket for orderId without the history setting or new-order checks.
     * Once an item routes to this printer, the ticket always prints, using the reprint builder's
     * separate blocks for current and changed content.
     */
    public void printKitchenAll(HelperPrinter.PRINTER_TYPE printerType, int orderId, String tableNo, Set<String> productModels, String connect_type, long idl) {
        ControllerTransactionPrinter controllerTransactionPrinter = new ControllerTransactionPrinter(mContext);
        List<ModelTransactionPrinter> modelTransactionPrinterList = controllerTransactionPrinter.getById(idl);


        if (modelTransactionPrinterList != null) {
            if (modelTransactionPrinterList.size() > 0) {
                ModelTransactionPrinter modelTransactionPrinter = modelTransactionPrinterList.get(0);
                if (modelTransactionPrinter.getStatus() == 1) {

                    return;
                } else {
                    //update status to printed
                    modelTransactionPrinter.setStatus(1);
                    controllerTransactionPrinter.updateTransactionPrinterById(modelTransactionPrinter);


                }

            }
        }

        KitchenStringBuilder kitchenStringBuilder = new KitchenStringBuilder(mContext, printLen, false, true);


        List<ModelItemV2> newItem = kitchenStringBuilder.getControllerItem().getItemsForKitchenByOrderId(orderId);

        boolean countValidPrinter = false;
        for (ModelItemV2 item : newItem) {
            if (!item.getType().equals("discount") && kitchenStringBuilder.getControllerProduct().isProductPrint(item.getProductId(), printerType, productModels)) {
                countValidPrinter = true;
                break;
            }
        }

        //there is no items to print
        if (!countValidPrinter) {
            return;
        }

        checkNewOrder(newItem, kitchenStringBuilder.getControllerProduct(), printerType, productModels);

        // The reprint map must hold the title, header, content, edited-content and footer keys
        // read below.
        HashMap<String, String> data = kitchenStringBuilder.kitchenReprintBuilder(printerType, orderId, tableNo, productModels, connect_type, null);

        try {
            printer.init();
            IImgProcessing imgProcessing = neptune.getGl().getImgProcessing();
            IImgProcessing.IPage page = imgProcessing.createPage();

            // Layout: centred title, left header, current order lines, changed lines, centred
            // footer. Each block is one page line, so embedded newlines in a block stay inside
            // that unit.
            IImgProcessing.IPage.ILine kitchheadline = page.addLine();
            //FOR KITCHEN HEADER
            kitchheadline.addUnit(data.get(ConstantPrinter.KITCHEN_KEY_TITLE), FONT_NORMAL, centerAlign);

            IImgProcessing.IPage.ILine kitchHeaderLine = page.addLine();
            kitchHeaderLine.addUnit(data.get(ConstantPrinter.KITCHEN_KEY_HEADER), FONT_NORMAL, IImgProcessing.IPage.EAlign.LEFT);

            //addFOR KITCHEN DETAIL
            IImgProcessing.IPage.ILine kitchbodycurrOrder = page.addLine();
            kitchbodycurrOrder.addUnit(data.get(ConstantPrinter.KITCHEN_KEY_CONTENT), FONT_NORMAL, IImgProcessing.IPage.EAlign.LEFT);


            //addFOR KITCHEN DETAIL Changed
            IImgProcessing.IPage.ILine kitchbodyChanged = page.addLine();
            kitchbodyChanged.addUnit(data.get(ConstantPrinter.KITCHEN_KEY_EDITED_CONTENT), FONT_NORMAL, IImgProcessing.IPage.EAlign.LEFT);


            //FOR KITCHEN FOOTER
            IImgProcessing.IPage.ILine kitchfooter = page.addLine();
            kitchfooter.addUnit(data.get(ConstantPrinter.KITCHEN_KEY_FOOTER), FONT_NORMAL, centerAlign);

            printer.printBitmap(generatePageToBitmap(page));
            feedEndLine();
            printer.start();
        } catch (Exceptions exceptions) {
            exceptions.printStackTrace();
        }
    }

    /**
     * Prints a notice for a failed digital-product purchase. It shows the company image and store
     * info, then the item's title, phone, a fixed failure status and the message, with the
     * powered-by text at the bottom.
     */
    public void printPpobFailed(ModelPpob ppobitem, long idl) {
        ControllerTransactionPrinter controllerTransactionPrinter = new ControllerTransactionPrinter(mContext);
        List<ModelTransactionPrinter> modelTransactionPrinterList = controllerTransactionPrinter.getById(idl);
        if (modelTransactionPrinterList != null) {
            if (modelTransactionPrinterList.size() > 0) {
                ModelTransactionPrinter modelTransactionPrinter = modelTransactionPrinterList.get(0);
                if (modelTransactionPrinter.getStatus() == 1) {

                    return;
                } else {
                    //update status to printed
                    modelTransactionPrinter.setStatus(1);
                    controllerTransactionPrinter.updateTransactionPrinterById(modelTransactionPrinter);
                }
            }
        }

        ModelCompanyV2 company = controllerCompany.getCompany();
        ReceiptStringBuilder receiptStringBuilder = new ReceiptStringBuilder(mContext, printLen, false, true, company.getShowUnitPrice() == 1);
        IImgProcessing imgProcessing = neptune.getGl().getImgProcessing();
        IImgProcessing.IPage page = imgProcessing.createPage();
        try {
            printer.init();
            printCompanyImage();
            feedOneLine(page);

            receiptStringBuilder.storeInfoBuilder().subscribe(new Subscriber<String>() {
                @Override
                public void onNext(String s) {
                    printText(s, centerAlign, page);
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }
            });

        } catch (Exceptions exceptions) {
            exceptions.printStackTrace();
        }
        // A null title, phone or message becomes an empty line, not a missing one, so the layout
        // keeps the same number of rows.
        printText(ppobitem.getTitle() == null ? "" : ppobitem.getTitle(), leftAlign, page);
        printText(ppobitem.getPhone() == null ? "" : "Nomor : " + ppobitem.getPhone(), leftAlign, page);
        printText("Status : Gagal", leftAlign, page);
        printText(ppobitem.getMessage() == null ? "" : "Ket : " + ppobitem.getMessage(), leftAlign, page);
        feedOneLine(page);
        // Only the powered-by text is added here; unlike the receipts, this notice has no receipt
        // note or social-media icons.
        if (company.getPoweredBy() != null && company.getPoweredBy().length() > 0) {
            printText(company.getPoweredBy(), centerAlign, page);
        }
        try {
            printer.printBitmap(generatePageToBitmap(page));
            feedEndLine();
            printer.start();

        } catch (Exceptions exceptions) {
            exceptions.printStackTrace();
        }
    }

    /**
     * Prints a paid receipt. copy > 0 adds a copy marker. isPostPayment with copy 0 adds a reprint
     * marker. isPayment lets PPOB items set the PPOB total. A non-null order2 supplies the item
     * list only. The header, summary and payments always come from the stored order for orderId.
     */
    public void printReceipt(int orderId, String tableNo, int copy, boolean isPostPayment, ModelOrderV2 order2, boolean isPayment, long idl) {
        ControllerTransactionPrinter controllerTransactionPrinter = new ControllerTransactionPrinter(mContext);
        List<ModelTransactionPrinter> modelTransactionPrinterList = controllerTransactionPrinter.getById(idl);
        if (modelTransactionPrinterList != null) {
            if (modelTransactionPrinterList.size() > 0) {
                ModelTransactionPrinter modelTransactionPrinter = modelTransactionPrinterList.get(0);
                if (modelTransactionPrinter.getStatus() == 1) {

                    return;
                } else {
                    //update status to printed
                    modelTransactionPrinter.setStatus(1);
                    controllerTransactionPrinter.updateTransactionPrinterById(modelTransactionPrinter);
                }
            }
        }

        long discountTotal = 0;
        ModelCompanyV2 company = controllerCompany.getCompany();
        IImgProcessing imgProcessing = neptune.getGl().getImgProcessing();
        IImgProcessing.IPage page = imgProcessing.createPage();
        ReceiptStringBuilder receiptStringBuilder = new ReceiptStringBuilder(mContext, printLen, false, true, company.getShowUnitPrice() == 1);
        itemPPOB = new ArrayList<>();
        List<ModelItemV2> items;
        // Items come from the passed order when there is one, so unsaved items can be printed.
        // Otherwise they are the order's non-deleted items from the database.
        if (order2 != null) {
            items = order2.getItems();
        } else {
            items = receiptStringBuilder.getControllerItem().getNotDeletedItemsByOrderId(orderId);
        }
        try {
            printer.init();
            printCompanyImage();
            feedOneLine(page);
            receiptStringBuilder.storeInfoBuilder().subscribe(new Subscriber<String>() {
                @Override
                public void onNext(String s) {
                    printText(s, centerAlign, page);
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }
            });
        } catch (Exceptions exceptions) {
            exceptions.printStackTrace();
        }
        // order2 is replaced with the stored order here, before any of its fields are read.
        if (receiptStringBuilder.getControllerOrder() != null) {
            order2 = receiptStringBuilder.getControllerOrder().getOrderById(orderId);
        } else {
            DaoOrderV2 controllerOrderV2 = new DaoOrderV2(mContext);
            order2 = controllerOrderV2.getOrderById(orderId);
        }
        List<ModelInstallments> installmentsList = new ArrayList<>();
        ControllerInstallments controllerInstallments = new ControllerInstallments(mContext);
        controllerInstallments.read();
        String receiptCode = "";
        long timeStamp = 0;
        int size = 0;
        // Installment orders need at least one paid installment. The last entry of that list
        // supplies the receipt code, the date and, further down, the payment method and change. An
        // empty list gives index -1 and throws.
        if (order2.isInstallment()) {
            installmentsList = controllerInstallments.getAllDataByPaidStatus(1, order2.getId());
            size = installmentsList.size() - 1;
            receiptCode = installmentsList.get(size).getUuid();
            timeStamp = installmentsList.get(size).getPaidDate();
        }
        // The order number prints only when the order-number setting is on.
        if (HelperSetting.getReceiptOrderNoEnabled(mContext)) {
            printText("No. order: " + order2.getOrder_number(), leftAlign, page);
        }
        // The receipt-code line prints only when the order has its own code. For installment
        // orders the value shown is the latest paid installment's UUID.
        if (!TextUtils.isEmpty(order2.getReceiptCode())) {
            if (order2.isInstallment()) {
                printText("Kode struk: " + receiptCode, leftAlign, page);
            } else {
                printText("Kode struk: " + order2.getReceiptCode(), leftAlign, page);
            }
        }
        // A stored table's name takes priority. Otherwise the tableNo argument is used, and an
        // empty result prints no table line.
        ControllerTable controllerTable = new ControllerTable(mContext);
        ModelTable table = controllerTable.getTableById(order2.getTable_number());
        String tableName = "";
        if (table != null) {
            tableName = table.getName();
        } else {
            tableName = tableNo;
        }
        if (!TextUtils.isEmpty(tableName)) {
            printText("No. meja: " + tableName, leftAlign, page);
        }
        if (order2.isInstallment()) {
            printText("Tanggal: " + HelperDate.formatString(new Date(timeStamp)), leftAlign, page);
        } else {
            printText("Tanggal: " + HelperDate.formatString(new Date(order2.getTimestamp())), leftAlign, page);
        }
        printText("Kasir: " + HelperSetting.getOpName(mContext), leftAlign, page);
        if (order2.getCustomerId() != 0) {
            ControllerCustomer controllerCustomer = new ControllerCustomer(mContext);
            ModelCustomer customer = controllerCustomer.getCustomerByUUID(order2.getCustomerIdV2());
            if (customer != null) {
                printText("Pelanggan: " + customer.getName(), leftAlign, page);
            }
        } else if (order2.getCustomerName() != null && order2.getCustomerName().length() > 0) {
            printText("Pelanggan: " + order2.getCustomerName(), leftAlign, page);
        }
        String salesTypeName = null;
        // For integration type 0 with at least two order aliases, the second alias prints
        // right-aligned beside the sales-type name, or alone on the right when there is no sales
        // type.
        if (order2.getOrderIntegration() != null && order2.getOrderIntegration().getType() == 0 && order2.getOrderAliases() != null && order2.getOrderAliases().length > 1) {
            salesTypeName = order2.getOrderAliases()[1];
        }
        if (!TextUtils.isEmpty(order2.getSalesTypeJson())) {
            SalesType salesType = new Gson().fromJson(order2.getSalesTypeJson(), SalesType.class);
            if (salesType != null && !TextUtils.isEmpty(salesType.getName())) {
                if (salesTypeName != null) {
                    printTextJustify(salesType.getName(), salesTypeName, page);
                } else {
                    printText(salesType.getName(), leftAlign, page);
                }
            }
        } else if (salesTypeName != null && !salesTypeName.isEmpty()) {
            printTextJustify("", salesTypeName, page);
        }
        buildSingleHorizontal(page);
        for (ModelItemV2 item : items) {
            String itemTitle;
            double itemSubtotal = 0;
            double itemDiscount = 0;
            if (item.getType().equals("ppob")) {
                itemPPOB.add(item);
                ModelTransactionsPpob.ItemsBean itemsBean = new Gson().fromJson(item.getDataJson(), ModelTransactionsPpob.ItemsBean.class);
                String replacePhoneNum = item.getTitle().replace(itemsBean.getPhone(), "");
                itemTitle = replacePhoneNum.substring(0, replacePhoneNum.length() - 2);
            } else {
                itemTitle = item.getTitle();
            }
            final double discountValue;
            if (item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
                discountValue = item.getDiscount();
            } else {
                discountValue = item.getPrice() * (item.getDiscount() / 100.0);
            }
            itemDiscount = discountValue * item.getQty();
            itemSubtotal = item.getPrice() * item.getQty();
            List<ModelModifierV2> modifierV2s = receiptStringBuilder.getControllerModifier().getModifiersByItemId(item.getId());
            for (ModelModifierV2 modifier : modifierV2s) {
                double modifierDiscount = 0;
                if (item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT) {
                    modifierDiscount = modifier.getPrice() * (item.getDiscount() / 100.0);
                }
                itemDiscount += modifierDiscount * Math.abs(modifier.getQty()) * item.getQty();
                itemSubtotal += modifier.getPrice() * Math.abs(modifier.getQty()) * item.getQty();
            }
            itemSubtotal = Math.round(itemSubtotal);
            itemDiscount = Math.round(itemDiscount);
            // Only PPOB items in a payment print set pricePPOB, and each such item overwrites the
            // previous value. A non-zero pricePPOB later hides the summary, sets Total and fixes
            // the payment lines.
            if (item.getType().equals("ppob") && isPayment) {
                pricePPOB = (long) itemSubtotal;
            }
            String stringQty = "";
            if (!item.getType().contains("custom_amount")) {
                stringQty = " x " + HelperNumber.format(item.getQty());
            }
            if (company.getShowUnitPrice() == 1 && modifierV2s.size() <= 0) {
                printTextJustify(itemTitle, "", page);
                printTextJustify(stringQty, HelperNumber.formatAccounting((long) itemSubtotal), page);
            } else {
                printTextJustify(itemTitle + stringQty, HelperNumber.formatAccounting((long) itemSubtotal), page);
            }
            if (modifierV2s.size() > 0) {
                printText("+ Harga (" + HelperNumber.format(item.getPrice()) + ")", leftAlign, page);
            }

            for (ModelModifierV2 modifier : modifierV2s) {
                String price = HelperNumber.format(modifier.getPrice() * Math.abs(modifier.getQty()));
                String qty = "" + modifier.getQty();
                String modifierInfo = "+ " + modifier.getName() + " x " + qty + " (" + price + ")";
                printText(modifierInfo, leftAlign, page);
            }
            // Any non-zero item discount prints as a negative accounting amount, using the same
            // unit and percent rules as the subtotal.
            if (itemDiscount != 0) {
                String discountTitle = "";
                if (item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
                    discountTitle = "- Diskon (" + HelperNumber.format(item.getDiscount()) + ")";
                } else {
                    discountTitle = "- Diskon (" + HelperNumber.format(item.getDiscount()) + "%)";
                }
                printTextJustify(discountTitle, HelperNumber.formatAccounting((long) -1 * itemDiscount), page);
            }
        }
        // Splits the items into three running sums: discounts (discountTotal), prices after
        // discount (withoutTax) and tax on those prices (tax). Each item's share is rounded before
        // it is added.
        double finalAmount = 0;
        double tax = 0;
        double withoutTax = 0;

        for (ModelItemV2 item : items) {
            double pricePerItem = item.getPrice();
            // A RUPIAH item discount is rounded to a whole amount before it is subtracted. A
            // percentage discount is left unrounded until the item total is rounded.
            double pricePerItemDiscount = item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH ? Math.round(item.getDiscount()) : item.getPrice() * item.getDiscount() / 100.0;
            double pricePerItemAfterDiscount = pricePerItem - pricePerItemDiscount;

            //tax calcultation
            double pricePerItemTax = item.getPrice() * item.getTax() / 100.0;
            double pricePerItemTaxDiscount = item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT ? pricePerItemTax * item.getDiscount() / 100.0 : 0;
            double pricePerItemAfterDiscountTax;

            // With a RUPIAH discount, the tax is taken back out of (price + tax - discount).
            // Example: price 10000, tax 10, discount 1000 gives 10000, net 10000 / 110 × 100 ≈
            // 9090.91 and tax ≈ 909.09. A percentage discount simply applies the tax rate to the
            // discounted price: 10% off 10000 gives 9000 and tax 900.
            if (item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
                double rawAmount = item.getPrice() + pricePerItemTax - item.getDiscount();
                double rawAmountTax = rawAmount / (item.getTax() + 100) * 100;

                pricePerItemAfterDiscountTax = rawAmount - rawAmountTax;
            } else {
                pricePerItemAfterDiscountTax = item.getTax() * pricePerItemAfterDiscount / 100.0;
            }

            // Per unit, the discount counted is the price discount plus the discount on tax. The
            // tax part is non-zero only for percentages. Example: 10% off 10000 at 10% tax counts
            // 1000 + 100 = 1100 per unit.
            double totalPricePerItem = (pricePerItemDiscount + pricePerItemTaxDiscount);
            totalPricePerItem *= item.getQty();

            double totalPricePerItemWithoutTax = pricePerItemAfterDiscount * item.getQty();
            double totalPricePerItemTax = pricePerItemAfterDiscountTax * item.getQty();


            List<ModelModifierV2> modifiers = receiptStringBuilder.getControllerModifier().getModifiersByItemId(item.getId());
            for (ModelModifierV2 modifier : modifiers) {

                double modifierAmount = modifier.getPrice();
                double modifierAmountDiscount = item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT ? modifierAmount * item.getDiscount() / 100.0 : 0;
                double modifierAmountAfterDiscount = modifierAmount - modifierAmountDiscount;

                double modifierTax = (double) modifier.getPrice() * item.getTax() / 100.0;
                double modifierDiscountTax = item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT ? modifierTax * item.getDiscount() / 100.0 : 0;
                double modifierAfterDiscountTax = item.getTax() * modifierAmountAfterDiscount / 100.0;
                double totalModifier = (modifierAmountDiscount + modifierDiscountTax) * item.getQty() * Math.abs(modifier.getQty());
                double totalModifierWithoutTax = modifierAmountAfterDiscount * item.getQty() * Math.abs(modifier.getQty());
                double totalModifierTax = modifierAfterDiscountTax * item.getQty() * Math.abs(modifier.getQty());

                // Modifier shares are rounded one by one before they are added to the item sums,
                // and the item sums are rounded again below.
                totalPricePerItem += Math.round(totalModifier);


                totalPricePerItemWithoutTax += Math.round(totalModifierWithoutTax);
                totalPricePerItemTax += Math.round(totalModifierTax);
            }

            discountTotal += Math.round(totalPricePerItem);
            withoutTax += Math.round(totalPricePerItemWithoutTax);
            tax += Math.round(totalPricePerItemTax);


        }
        // Subtotal is price after discount plus tax. For the percentage example with qty 1 that is
        // 9000 + 900 = 9900.
        finalAmount += tax + withoutTax;
        double totalDiscount = 0;

        // The summary block is hidden whenever a PPOB price was set, and otherwise needs the same
        // order conditions as the bill.
        if ((pricePPOB == 0) && (order2.getCartDiscount() != 0 || order2.getLocationTaxRate() > 0 || order2.getRoundAmount() != 0 || order2.getTotalServiceAmount() != 0 || order2.getTotalTaxAmount() != 0)) {
            buildSingleHorizontal(page);
            printTextJustify("Subtotal", HelperNumber.formatAccounting((long) finalAmount), page);
            if (order2.getCartDiscount() != 0) {
                String promoTitle = "";
                String title = "";
                if (order2.getPromoJson() != null && order2.getPromoJson().length() > 0) {
                    if (order2.getCartDiscountUnit() == ModelCartV2.DiscountUnit.RUPIAH) {
                        totalDiscount = order2.getCartDiscount();
                    } else {
                        totalDiscount = Math.round(finalAmount * order2.getCartDiscount() / 100.0);
                    }
                    ModelPromoV2 promo = null;
                    try {
                        promo = new Gson().fromJson(order2.getPromoJson(), ModelPromoV2.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (promo != null) {
                        title = promo.getMTitle();
                    }
                    promoTitle = "";
                } else {
                    if (order2.getCartDiscountUnit() == ModelCartV2.DiscountUnit.RUPIAH) {
                        promoTitle = order2.getVoucherName() != null ? order2.getVoucherName() + " " : "Diskon ";

                        totalDiscount = order2.getCartDiscount();
                        title = "(" + HelperNumber.format(order2.getCartDiscount()) + ")";
                    } else {
                        promoTitle = order2.getVoucherName() != null ? order2.getVoucherName() + " " : "Diskon ";

                        totalDiscount = Math.round(finalAmount * order2.getCartDiscount() / 100.0);
                        title = "(" + HelperNumber.format(order2.getCartDiscount()) + "%)";
                    }
                }
                printTextJustify(promoTitle + title, HelperNumber.formatAccounting((long) -1 * totalDiscount), page);
            }
            // The cart discount is added to discountTotal even when no discount line printed, in
            // which case it adds 0.
            discountTotal = (long) (discountTotal + totalDiscount);

            ControllerTaxServiceOrder controllerTaxServiceOrder = new ControllerTaxServiceOrder(mContext);
            controllerTaxServiceOrder.read();
            List<ModelTaxServiceOrder> dataTax = controllerTaxServiceOrder.getAllDataTaxOrderByOrderId(orderId);
            String receiptTaxOrService = "";

            // Tax and service rows are only printed here. Total is not built from them.
            for (ModelTaxServiceOrder model : dataTax) {
                receiptTaxOrService = model.getName() + " (" + HelperNumber.format(model.getPercentage()) + mContext.getResources().getString(R.string.symbol_percent) + ")";
                String amountTaxService = HelperNumber.formatAccounting(Math.round(model.getAmount()));
                printTextJustify(receiptTaxOrService, amountTaxService, page);
            }

            if (order2.getRoundAmount() != 0) {
                printTextJustify("Pembulatan", HelperNumber.formatAccounting((order2.getRoundAmount())), page);
            }
        }

        buildSingleHorizontal(page);

        // Total is the stored order final amount, or the PPOB price when one was set. The summary
        // lines above are shown for information and do not feed it.
        if (pricePPOB > 0) {
            printTextJustify("Total", HelperNumber.formatAccounting(pricePPOB), page);
        } else {
            printTextJustify("Total", HelperNumber.formatAccounting(order2.getFinalAmount()), page);
        }

        feedOneLine(page);

        // Installment payment block. installments holds all paid installments of the order.
        // installments1 holds those sharing the latest paid date, which is the group paid in this
        // payment.
        if (order2.isInstallment()) {

            ArrayList<ModelInstallments> installments = controllerInstallments.getAllDataByPaidStatus(
                    1,
                    order2.getId());

            ArrayList<ModelInstallments> installments1 = controllerInstallments.getInstallmentByTimestamp(
                    installments != null && installments.size() > 0 ?
                            installments.get(installments.size() - 1).getPaidDate()
                            : 0, order2.getId());

            int firstCicilan = 0;
            int lastCicilan = 0;
            if (installments1 != null && installments1.size() > 0) {
                int numberIndexStart = installments1.size() - 1;
                firstCicilan = installments1.get(0).getInstallmentNumber();
                lastCicilan = installments1.get(numberIndexStart).getInstallmentNumber();
            }
            String title = "";
            String value = "";
            // A latest installment number of 0 means the payment was the down payment, and its dp
            // amount is shown. Otherwise the amounts of the group are summed and the title gives
            // the first and last numbers of the list. Example: numbers 3 and 4 at 50000 each give
            // "Cicilan 3-4" with 100000.
            if (installmentsList.get(size).getInstallmentNumber() == 0) {
                value = HelperNumber.formatAccounting(installmentsList.get(size).getDpAmount()) + " ";
                title = "Uang Muka";
            } else {
                double cicilan = 0;
                for (ModelInstallments installment : installments1) {
                    cicilan += installment.getAmount();
                }
                if (installments1.size() > 1) {
                    title = "Cicilan " + firstCicilan + "-" + lastCicilan;
                } else {
                    title = "Cicilan-" + lastCicilan;
                }
                value = HelperNumber.formatAccounting(cicilan) + " ";
            }
            printTextJustify(title, value, page);
            String paymentMethodName = installmentsList.get(size).getPaymentMethodName();
            // The paid amount is dp plus amount over the group plus the latest change. With the
            // example above and change 5000, it prints 105000 and change 5000.
            double paidAmount = 0;
            if (installments1 != null) {
                for (ModelInstallments installment : installments1) {
                    double dp_amount = installment.getDpAmount();
                    double amount = installment.getAmount();
                    paidAmount += dp_amount + amount;
                }
            }
            paidAmount += installmentsList.get(size).getChange();

            printTextJustify(paymentMethodName, HelperNumber.formatAccounting(paidAmount), page);

            buildPontaRedeem(order2, page);

            printTextJustify("Kembali", HelperNumber.formatAccounting((long) installmentsList.get(size).getChange()), page);
        } else {
            // Payments are listed per method for the order. With a PPOB price set, every line
            // shows that price, and payPPOB takes the same value.
            List<PaymentCustomOrder> orders_list = new ArrayList<>();
            UtilsListPaymentsByOrderId utilsPaymentsOrder = new UtilsListPaymentsByOrderId(mContext);
            orders_list = utilsPaymentsOrder.getListPaymentsByOrderId(orderId);
            for (PaymentCustomOrder item : orders_list) {
                String name;
                double amount;
                name = item.getMName();
                amount = (pricePPOB > 0) ? pricePPOB : item.getMAmount();
                if (pricePPOB > 0) {
                    payPPOB = Math.round(amount);
                }
                printTextJustify(name, HelperNumber.formatAccounting(amount), page);
            }

            buildPontaRedeem(order2, page);
            // For PPOB receipts with at least one payment line, change is payPPOB - pricePPOB,
            // which is 0. Other receipts show the stored order change.
            printTextJustify("Kembali", HelperNumber.formatAccounting(pricePPOB > 0 ? payPPOB - pricePPOB : order2.getChange()), page);
        }

        // The total discount line and its blank line appear only when discountTotal is non-zero,
        // and it is printed as a negative amount.
        boolean printedLine = false;
        if (discountTotal != 0) {
            printedLine = true;
            printTextJustify("Total Diskon", HelperNumber.formatAccounting(discountTotal * -1L), page);
        }

        if (printedLine) {
            feedOneLine(page);
        }
        String note = order2.getNote();
        if (!TextUtils.isEmpty(note)) {
            printText(note, centerAlign, page);
            feedOneLine(page);
        } else {
            feedOneLine(page);
        }

        // The paid marker appears only for orders with status 's'.
        if (order2.getStatus() == 's') {
            printText("** " + mContext.getResources().getString(R.string.paid_uc) + " **", centerAlign, page);
            feedOneLine(page);
        }

        // copy 0 with post-payment prints a reprint marker. copy n > 0 prints a numbered copy
        // marker. The two never appear together.
        if (isPostPayment && copy == 0) {
            printText("** " + mContext.getResources().getString(R.string.label_reprint_struck) + " **", centerAlign, page);
            feedOneLine(page);
        }
        if (copy > 0) {
            printText("** " + mContext.getResources().getString(R.string.copy_uc) + " " + copy + " **", centerAlign, page);
            feedOneLine(page);
        }

        // Ponta data gets a separator line and then the masked member block.
        if (order2.getPonta() != null) {
            IImgProcessing.IPage.ILine lineMedsos = page.addLine();
            lineMedsos.addUnit(ConstantPrinter.buildSingleHorizontalLine(printLen, true), FONT_NORMAL, IImgProcessing.IPage.EAlign.LEFT);
            printPontaReceipt(order2.getPonta(), page);
        }
        // A point transaction id adds the builder's point summary as one left-aligned line.
        if(order2.getPointTransactionId() != null) {
            String pointText = receiptStringBuilder.printPointReceipt(order2);
            printText(pointText,leftAlign,page);
        }
        boolean b = printSocmedReceiptImage(page);
        if (!b) {
            feedOneLine(page);
        }
        // Installment orders add the builder's installment summary after the social-media footer.
        if(order2.isInstallment()){
            String infoCicilanText = receiptStringBuilder.printBottomInstallmentText(order2,orderId);
            printText(infoCicilanText,leftAlign,page);
        }
        //for PPOB only
        if (order2.getOrderType() == 1) {
            // This digital-product section matches printBill's and uses the itemPPOB list filled
            // by this receipt's loop.
            printText("Transaksi Produk Digital" + ConstantPrinter.CARRIAGE_RETURN_PAX, centerAlign, page);


            if (itemPPOB != null && itemPPOB.size() > 0) {
                int counter = itemPPOB.size();
                for (ModelItemV2 item : itemPPOB) {

                    ModelTransactionsPpob.ItemsBean itemsBean = new Gson().fromJson(item.getDataJson(), ModelTransactionsPpob.ItemsBean.class);

                    String replacePhoneNum = item.getTitle().replace(itemsBean.getPhone(), "");
                    String itemPPOB = replacePhoneNum.substring(0, replacePhoneNum.length() - 2);
                    printTextBold(itemPPOB, leftAlign, page);

                    printText("Nomor  : " + itemsBean.getPhone(), leftAlign, page);
                    printText("No Ref : " + itemsBean.getPpobResponse().getData().getDivaTrxid(), leftAlign, page);

                    if (itemsBean.getSerialNumber() != null) {
                        printText("SN     : " + itemsBean.getSerialNumber(), leftAlign, page);
                    }
                    printText("Status : " + ModelPushResponsePPOB.parseStatus(item.getDataStatus()), leftAlign, page);
                    String message = "";
                    try {
                        message = itemsBean.getPpobResponse().getData().getDivaMsg();
                    } catch (Exception e) {
                    }

                    if (item.getDataStatus() == -1) {
                        printText("Ket : " + message, leftAlign, page);
                    }else {
                        printText("Ket : " + ModelPushResponsePPOB.parseStatus(item.getDataStatus()), leftAlign, page);
                    }

                    counter--;
                    if (counter != 0) buildSingleHorizontal(page);
                }
            }
            //add for append line seperator under the remark
            feedOneLine(page);
            feedOneLine(page);
        }
        try {
            printer.printBitmap(generatePageToBitmap(page));
            feedEndLine();
            printer.start();

        } catch (Exceptions exceptions) {
            exceptions.printStackTrace();
        }

    }

    /**
     * Prints a shift report for reconcileId. It covers location header, cashier and time range,
     * sales and returns with tax and rounding, installments, actual payments per method, system
     * totals and the actual-minus-system difference. It returns without printing when the
     * reconcile or its report rows are missing, even after printer.init().
     */
    public void printReconcileReportById(int reconcileId, long idl) {

        ControllerTransactionPrinter controllerTransactionPrinter = new ControllerTransactionPrinter(mContext);
        List<ModelTransactionPrinter> modelTransactionPrinterList = controllerTransactionPrinter.getById(idl);
        if (modelTransactionPrinterList != null) {
            if (modelTransactionPrinterList.size() > 0) {
                ModelTransactionPrinter modelTransactionPrinter = modelTransactionPrinterList.get(0);
                if (modelTransactionPrinter.getStatus() == 1) {

                    return;
                } else {
                    //update status to printed
                    modelTransactionPrinter.setStatus(1);
                    controllerTransactionPrinter.updateTransactionPrinterById(modelTransactionPrinter);
                }
            }
        }

        IImgProcessing imgProcessing = neptune.getGl().getImgProcessing();
        IImgProcessing.IPage page = imgProcessing.createPage();
        ControllerReconcile controllerReconcile = new ControllerReconcile(mContext);
        ModelReconcile modelReconcile = controllerReconcile.getReconcileById(reconcileId);
        try {
            printer.init();
        } catch (Exceptions exceptions) {
            exceptions.printStackTrace();
        }
        if (modelReconcile == null) {
            return;
        }

        DaoOrderV2 daoOrderV2 = new DaoOrderV2(mContext);

        // Orders paid between the reconcile's first and last order timestamps are collected by
        // server id, and the report rows are built from them.
        List<ModelOrderV2> orderList = daoOrderV2.getPaidOrdersByTimestamp(modelReconcile.getOrderBegin(), modelReconcile.getOrderEnd());
        List<String> orderIds = new ArrayList<>();
        if (orderList != null) {
            for (int i = 0; i < orderList.size(); i++) {
                orderIds.add(orderList.get(i).getServerId());
            }
        }

        List<ModelReconcileReportItemV2> modelReconcileReportItemList = daoOrderV2.getReconcileReport(orderIds);

        // Redeemed points are summed over those orders. The sum is later subtracted from the sales
        // subtotal, sales total, system sales and system total, and added back in the difference.
        long redeemTotal = 0;
        for (ModelOrderV2 itemOrder : orderList) {
            if (itemOrder.getRedeemedPoint() > 0) {
                redeemTotal += itemOrder.getRedeemedPoint();
            }
        }
        if (modelReconcileReportItemList == null) {
            return;
        }
        // The location name always prints, and each address or phone line prints only when set.
        printText(HelperSetting.getLocationName(mContext), centerAlign, page);

        String address = HelperSetting.getLocationAddress1(mContext);
        if (!TextUtils.isEmpty(address)) {
            printText(address, centerAlign, page);
        }

        address = HelperSetting.getLocationAddress2(mContext);
        if (!TextUtils.isEmpty(address)) {
            printText(address, centerAlign, page);
        }

        address = HelperSetting.getLocationCity(mContext);
        if (!TextUtils.isEmpty(address)) {
            printText(address, centerAlign, page);
        }

        address = HelperSetting.getLocationPhone1(mContext);
        if (!TextUtils.isEmpty(address)) {
            printText(address, centerAlign, page);
        }

        address = HelperSetting.getLocationPhone2(mContext);
        if (!TextUtils.isEmpty(address)) {
            printText(address, centerAlign, page);
        }

        feedOneLine(page);

        buildDoubleHorizontal(page);

        printText("LAPORAN PENJUALAN", centerAlign, page);

        buildDoubleHorizontal(page);

        feedOneLine(page);

        ControllerUserV2 controllerUser = new ControllerUserV2(mContext);
        String operator = controllerUser.getNameById(modelReconcile.getOperator());
        printText("Kasir: " + operator, leftAlign, page);

        String timeStamp = HelperDate.formatString(new Date(modelReconcile.getTimestamp()));
        printText("Waktu: " + timeStamp, leftAlign, page);

        String firstTransaction = HelperDate.formatString(new Date(modelReconcile.getOrderBegin()));
        printText("Trx pertama: " + firstTransaction, leftAlign, page);

        String lastTransaction = HelperDate.formatString(new Date(modelReconcile.getOrderEnd()));
        printText("Trx t'akhir: " + lastTransaction, leftAlign, page);

        // add orders total when reconcile
        int savedOrder = modelReconcile.getTotalSavedOrder();
        printText("Order tersimpan: " + savedOrder, leftAlign, page);

        int totalOnGoingInstallments = modelReconcile.getTotalOnGoingInstallments();
        printText("Order berlangsung: " + totalOnGoingInstallments, leftAlign, page);

        feedOneLine(page);
        feedOneLine(page);

        StringBuilder salesItem = new StringBuilder();
        StringBuilder voidItem = new StringBuilder();

        // Tax lists and orderIdKeyTax are overwritten by each matching row, so the values from the
        // last such row decide the tax lines printed below.
        ArrayList<ModelTaxServiceOrder> taxServiceTransactionAmount = new ArrayList<>();
        ArrayList<ModelTaxServiceOrder> taxServiceRetur = new ArrayList<>();
        UtilsTaxServiceReconCalculation utilsTaxServiceReconCalculation = new UtilsTaxServiceReconCalculation();
        // the last order id seen is used for both the sales and the retur tax lookup
        int orderIdKeyTax = 0;

        // The maps hold one printed line per product row. The StringBuilders only record whether a
        // section has any rows, so discount-item rows count toward showing a section and its
        // subtotal without getting a line of their own.
        List<Map.Entry<String, String>> mapsales = new ArrayList<>();
        List<Map.Entry<String, String>> mapvoid = new ArrayList<>();
        long salesRoundAmount = 0;
        long reconcileSalesTotal = 0;
        long returRoundAmount = 0;
        long salesItemAmout = 0;
        long salesItemDiscountAmout = 0;
        long voidItemAmout = 0;
        long voidItemDiscountAmout = 0;
        long actualIncomeAmountValue = 0;

        for (int i = 0; i < modelReconcileReportItemList.size(); i++) {
            ModelReconcileReportItemV2 item = modelReconcileReportItemList.get(i);
            // Installment rows are left out of every sales and return sum here. Installments are
            // reported in their own section.
            if (!item.isInstallmentsToRecon()) {
                String title = item.getProductTitle();
                long humanPrice = Math.round(item.getAmount());
                String price = HelperNumber.formatAccounting(humanPrice);

                // A product matching the saved custom-amount product, or with UUID "0", prints
                // without a quantity. Other rows with a UUID get " x qty". Rows with a null UUID
                // print the title only.
                ModelProduct savedCustomAmount = ProductRepository.getInstance(mContext).getSavedCustomAmount();
                boolean customAmount = !TextUtils.isEmpty(item.getProductUUId())
                        && savedCustomAmount != null
                        && item.getProductUUId().equals(savedCustomAmount.getId());//check custom amount

                String rows;
                if (item.getProductUUId() != null) {
                    String formattedQty = " x " + HelperNumber.format(item.getQty());

                    if (item.getProductUUId().equals("0") || customAmount) {
                        formattedQty = "";
                    }
                    //check if the product is added as custom amount then print quantity as blank
                    rows = title + formattedQty;
                } else {
                    rows = title;
                }

                // Types 's', 'v' and 'm' are product rows, and a negative quantity sends them to
                // Retur. Every row keeps its own line, and lines print in report order.
                if (item.getProductType() == 's' || item.getProductType() == 'v' || item.getProductType() == 'm') {
                    if (item.getQty() < 0) {
                        mapvoid.add(new AbstractMap.SimpleEntry<>(rows, price));
                        voidItem.append(rows);
                        voidItemAmout += humanPrice;
                        taxServiceRetur = item.getTaxServicesRetur();
                        orderIdKeyTax = item.getOrderId();
                    } else {
                        mapsales.add(new AbstractMap.SimpleEntry<>(rows, price));
                        salesItem.append(rows);
                        salesItemAmout += humanPrice;
                        taxServiceTransactionAmount = item.getTaxServiceCalculate();
                        orderIdKeyTax = item.getOrderId();
                    }
                } else {

                    // Non-product rows are routed by type constant. Item discounts go into section
                    // subtotals, order discounts into the discount lines, tax rows set the tax
                    // lists, and rounding rows fill the rounding amounts.
                    if (item.getProductType() == DaoOrderV2.TYPE_DISCOUNT_ITEM_PENJUALAN || item.getProductType() == DaoOrderV2.TYPE_DISCOUNT_ITEM_RETUR) {
                        if (item.getProductType() == DaoOrderV2.TYPE_DISCOUNT_ITEM_RETUR) {
                            voidItem.append(rows);
                            voidItemAmout += humanPrice;
                        } else {
                            salesItem.append(rows);
                            salesItemAmout += humanPrice;
                        }
                    } else if (item.getProductType() == DaoOrderV2.TYPE_DISCOUNT_PENJUALAN) {
                        salesItemDiscountAmout += humanPrice;
                    } else if (item.getProductType() == DaoOrderV2.TYPE_PAJAK_PENJUALAN) {
                        taxServiceTransactionAmount = item.getTaxServiceCalculate();
                        orderIdKeyTax = item.getOrderId();
                    } else if (item.getProductType() == DaoOrderV2.TYPE_DISCOUNT_RETUR) {
                        voidItemDiscountAmout += humanPrice;

                    } else if (item.getProductType() == DaoOrderV2.TYPE_PAJAK_RETUR) {
                        taxServiceRetur = item.getTaxServicesRetur();
                        orderIdKeyTax = item.getOrderId();
                    } else if (item.getProductType() == DaoOrderV2.TYPE_ROUND_PENJUALAN) {
                        salesRoundAmount += humanPrice;
                    } else if (item.getProductType() == DaoOrderV2.TYPE_ROUND_RETUR) {
                        returRoundAmount += humanPrice;
                    }
                }



                // Every non-installment row whose quantity is not negative, of any type, adds its
                // rounded amount to the sales total.
                if (!(item.getQty() < 0)) {
                    reconcileSalesTotal += humanPrice;
                }

            } else {
                item.isInstallmentsToRecon();
            }
        }

        // The sales section prints only when some row went to sales. Its subtotal and total both
        // subtract redeemTotal.
        if (salesItem.length() > 0) {
            printTextBold("Penjualan", centerAlign, page);
            buildSingleHorizontal(page);
            for (Map.Entry<String, String> e : mapsales) {
                printTextJustify(e.getKey(), e.getValue(), page);
            }
            buildSingleHorizontal(page);
            printTextJustify("Subtotal", HelperNumber.formatAccounting(salesItemAmout - redeemTotal), page);
            printTextJustify("Diskon order", HelperNumber.formatAccounting(salesItemDiscountAmout), page);
            ControllerTaxServiceOrder controllerTaxServiceOrder = new ControllerTaxServiceOrder(mContext);
            controllerTaxServiceOrder.read();
            // Tax names and percentages come from the last order seen. The printed amounts come
            // from the stored calculation list, matched by tax id and rounded.
            List<ModelTaxServiceOrder> taxDataOrder = controllerTaxServiceOrder.getAllDataTaxOrderByOrderId(orderIdKeyTax);
            String receiptTaxOrService = "";
            for (ModelTaxServiceOrder model : taxDataOrder) {
                receiptTaxOrService = model.getName() + " (" + HelperNumber.format(model.getPercentage()) + mContext.getResources().getString(R.string.symbol_percent) + ") ";
                String amountValue = HelperNumber.formatAccounting((double) Math.round(utilsTaxServiceReconCalculation.getAmount(taxServiceTransactionAmount, model.getId())));
                printTextJustify(receiptTaxOrService, amountValue, page);
            }
            printTextJustify("Pembulatan", HelperNumber.formatAccounting(salesRoundAmount), page);
            buildSingleHorizontal(page);
            // The sales rounding amount is added to the sales total after the row loop.
            reconcileSalesTotal += salesRoundAmount;
            printTextJustify("Total", HelperNumber.formatAccounting(reconcileSalesTotal - redeemTotal), page);
        }
        // The return total is the reconcile void amount with its sign flipped. It feeds the return
        // section, the system Retur line and the totals below.
        actualIncomeAmountValue = modelReconcile.getVoidAmount() * (-1L);
        // The return section appears only when some row went to returns, and it uses the same tax
        // lookup with the return calculation list.
        if (voidItem.length() > 0) {
            feedOneLine(page);
            printText("Retur", centerAlign, page);
            buildSingleHorizontal(page);
            for (Map.Entry<String, String> e : mapvoid) {
                printTextJustify(e.getKey(), e.getValue(), page);
            }
            buildSingleHorizontal(page);
            printTextJustify("Subtotal", HelperNumber.formatAccounting(voidItemAmout), page);
            printTextJustify("Diskon order", HelperNumber.formatAccounting(voidItemDiscountAmout), page);

            ControllerTaxServiceOrder controllerTaxServiceOrder = new ControllerTaxServiceOrder(mContext);
            controllerTaxServiceOrder.read();
            List<ModelTaxServiceOrder> taxDataOrder = controllerTaxServiceOrder.getAllDataTaxOrderByOrderId(orderIdKeyTax);
            String receiptTaxOrService = "";
            for (ModelTaxServiceOrder model : taxDataOrder) {
                receiptTaxOrService = model.getName() + " (" + HelperNumber.format(model.getPercentage()) + mContext.getResources().getString(R.string.symbol_percent) + ") ";
                String amountValue = HelperNumber.formatAccounting((double) Math.round(utilsTaxServiceReconCalculation.getAmount(taxServiceRetur, model.getId())));
                printTextJustify(receiptTaxOrService, amountValue, page);
            }
            printTextJustify("Pembulatan", HelperNumber.formatAccounting(returRoundAmount), page);
            buildSingleHorizontal(page);
            printTextJustify("Total", HelperNumber.formatAccounting(actualIncomeAmountValue), page);
        }

        // The installment section prints when the reconcile has installments. It groups them by
        // order code, printing a header and the items of down-payment orders, then one line per
        // installment.
        boolean reconCicilan = new UtilsInstallmentsPrinter(mContext).isInstallmentExist(reconcileId);
        if (reconCicilan) {
            feedOneLine(page);
            printTextBold("Cicilan", centerAlign, page);
            buildSingleHorizontal(page);
            ControllerItemV2 controllerItem = new ControllerItemV2(mContext);
            ControllerReconciliationInstallments controllerReconciliationInstallments = new ControllerReconciliationInstallments(mContext);
            ControllerModifierV2 controllerModifier = new ControllerModifierV2(mContext);
            ControllerInstallments controllerInstallments = new ControllerInstallments(mContext);
            controllerInstallments.read();
            List<String> orderCodes = new ArrayList<>();
            List<String> lisOrderCode = controllerReconciliationInstallments.getAllDataByReconId(reconcileId);

            // The code is cut at a suffix. If its last two characters are "10", "11" or "12",
            // three characters are dropped; otherwise two are. "R1-10" and "R1-9" both become
            // "R1". Codes shorter than two characters would throw.
            for (String orderCode : lisOrderCode) {
                if (orderCode.substring(orderCode.length() - 2).equalsIgnoreCase("10") || orderCode.substring(orderCode.length() - 2).equalsIgnoreCase("11") || orderCode.substring(orderCode.length() - 2).equalsIgnoreCase("12")) {
                    orderCodes.add(orderCode.substring(0, orderCode.length() - 3));
                } else {
                    orderCodes.add(orderCode.substring(0, orderCode.length() - 2));
                }
            }
            // Duplicates are removed through a HashSet, so orders print in set iteration order,
            // not in reconcile order.
            Set<String> listSet = new HashSet<>();
            listSet.addAll(orderCodes);
            orderCodes.clear();
            orderCodes.addAll(listSet);
            for (String code : orderCodes) {

                ArrayList<ModelInstallments> installmentsList = controllerReconciliationInstallments.getAllDataByReconId(reconcileId, new DaoOrderV2(mContext).getServerIdByReceiptCode(code));
                boolean firstLine = true;

                for (ModelInstallments installments : installmentsList) {
                    String listTitle = "";
                    // Inside the loop the list is never empty, so the header always uses the
                    // customer name of the current entry and the UUID of the list's last entry.
                    if (installmentsList.size() > 0) {
                        listTitle = installments.getCustomerName() + "-" + installmentsList.get(installmentsList.size() - 1).getUuid();
                    } else {
                        listTitle = installments.getCustomerName() + "-" + installments.getUuid();
                    }
                    // Only the first entry of each order prints the header line, and item lines
                    // only if that entry is the down payment.
                    if (firstLine) {
                        printText(listTitle, leftAlign, page);

                        // Modifiers become extra lines titled "+name" with their own quantity,
                        // placed right after their item.
                        ArrayList<ModelItemV2> newItem = new ArrayList<>();
                        List<ModelItemV2> itemFirstChild = controllerItem.getNotDeletedItemsByOrderId(installments.getOrderId());
                        for (ModelItemV2 modelitem : itemFirstChild) {
                            newItem.add(modelitem);
                            ArrayList<ModelModifierV2> modifierChild = controllerModifier.getModifiersByItemId(modelitem.getId());
                            if (modifierChild != null && modifierChild.size() > 0) {
                                for (ModelModifierV2 modifierChildItem : modifierChild) {
                                    ModelItemV2 childItem = new ModelItemV2();
                                    childItem.setTitle("+" + modifierChildItem.getName());
                                    childItem.setQty(modifierChildItem.getQty());
                                    newItem.add(childItem);
                                }
                            }
                        }
                        if (installments.getInstallmentNumber() == 0) {
                            for (ModelItemV2 modelitem : newItem) {
                                if (modelitem.getType().contains("custom_amount")) {
                                    printText(modelitem.getTitle(), leftAlign, page);
                                } else {
                                    // Quantities are cast to int here, so fractional quantities
                                    // lose their fraction.
                                    printText(modelitem.getTitle() + " x " + (int) modelitem.getQty(), leftAlign, page);

                                }
                            }
                        }
                        firstLine = false;
                    }
                    // Each entry prints as a down payment (number 0) with its dp amount, or as a
                    // numbered installment with its amount.
                    if (installments.getInstallmentNumber() == 0) {
                        printTextJustify("Uang Muka", HelperNumber.formatAccounting(installments.getDpAmount()), page);
                    } else {
                        printTextJustify("Cicilan " + installments.getInstallmentNumber(), HelperNumber.formatAccounting(installments.getAmount()), page);
                    }

                }
            }

            // The section total is read from the reconcile record, not summed from the printed
            // lines.
            String price = HelperNumber.formatAccounting(controllerReconcile.getReconcileById(reconcileId).getInstallmentIncomeAmount());
            buildSingleHorizontal(page);
            printTextJustify("Total", price, page);
            feedOneLine(page);
        }

        // Actual receipts list one line per payment method. paymentTotal later feeds the
        // difference.
        printTextBold("Penerimaan Aktual", centerAlign, page);
        buildSingleHorizontal(page);
        List<ReconCustomPayments> listPaymentReport = new ArrayList<>();
        UtilsListPaymentsByReconId utilsPaymentsByReconId = new UtilsListPaymentsByReconId(mContext, reconcileId);
        listPaymentReport = utilsPaymentsByReconId.getListPaymentsOrder();

        double paymentTotal = 0;
        for (ReconCustomPayments item : listPaymentReport) {
            String name;
            double amount;
            name = item.getMethod();
            // Integration methods get their display name first, then the cash and card labels are
            // replaced with fixed local labels.
            if (item.isIntegrations()) {
                name = UtilsIntegrationCustomPayment.addQuarerioPaymentIntegration(name);
            }
            if (name.equals(mContext.getResources().getString(R.string.cash_label))) {
                name = "Tunai";
            } else if (name.equals(mContext.getResources().getString(R.string.card_label))) {
                name = "Kartu";
            }
            amount = item.getMAmount();
            printTextJustify(name, HelperNumber.formatAccounting(item.getMAmount()), page);
            paymentTotal += amount;
        }
        buildSingleHorizontal(page);
        printTextJustify("Total", HelperNumber.formatAccounting(paymentTotal), page);
        feedOneLine(page);
        // System receipts list sales (after redeemed points), Ponta redeem when the integration is
        // enabled and the reconcile has Ponta data, returns, installment income, cash in and cash
        // out (shown negative).
        printTextBold("Penerimaan Sistem", centerAlign, page);
        buildSingleHorizontal(page);
        double tempReconcileSalesTotal = 0;
        printTextJustify("Penjualan", HelperNumber.formatAccounting(reconcileSalesTotal - redeemTotal), page);

        if (ControllerIntegrationPonta.getConfigurations(mContext).isEnabled()) {
            if (modelReconcile.getPonta() != null) {
                long ponta = (modelReconcile.getPonta().getRedeemAmount() * -1L);
                printTextJustify(mContext.getString(R.string.ponta_redeem), HelperNumber.formatAccounting(ponta), page);
            }
        }
        printTextJustify("Retur", HelperNumber.formatAccounting(actualIncomeAmountValue), page);
        if (reconCicilan) {
            ModelReconcile modelReconcile1 = controllerReconcile.getReconcileById(reconcileId);
            tempReconcileSalesTotal += modelReconcile1.getInstallmentIncomeAmount();
            String stringTemp = "Penerimaan Cicilan";
            String title = "Penerimaan Cicilan";
            String priceString = HelperNumber.formatAccounting(modelReconcile1.getInstallmentIncomeAmount());
            int priceStringSize = priceString.length();
            int requiredSpanSize = 1;//at least one
            int totalSize = stringTemp.length() + priceStringSize;
            int spanSize = printLen - totalSize - requiredSpanSize;
            String spaceString = "";
            for (int j = 0; j < spanSize; j++) {
                spaceString += " ";
            }
            printTextJustify(title, priceString, page);
        }

        printTextJustify("Kas Masuk", HelperNumber.formatAccounting(modelReconcile.getCashIn()), page);
        printTextJustify("Kas Keluar", HelperNumber.formatAccounting(modelReconcile.getCashOut() * (-1L)), page);
        buildSingleHorizontal(page);

        // System total = sales + installment income - void amount + cash in - cash out, also minus
        // the Ponta redeem amount when present, and minus redeemTotal. Example: sales 80000, no
        // installments, void 5000, cash in 10000, cash out 2000, no Ponta and no points give 80000
        // - 5000 + 8000 = 83000.
        double systemTotal;
        if (modelReconcile.getPonta() == null) {
            systemTotal = reconcileSalesTotal + tempReconcileSalesTotal - (actualIncomeAmountValue * (-1L)) + (modelReconcile.getCashIn() - modelReconcile.getCashOut());
        } else {
            systemTotal = reconcileSalesTotal + tempReconcileSalesTotal - modelReconcile.getPonta().getRedeemAmount() - (actualIncomeAmountValue * (-1L)) + (modelReconcile.getCashIn() - modelReconcile.getCashOut());
        }
        systemTotal -= redeemTotal;
        printTextJustify("Total", HelperNumber.formatAccounting(systemTotal), page);
        feedOneLine(page);
        printTextBold("Selisih Penerimaan", centerAlign, page);
        buildSingleHorizontal(page);

        // System income is the same sum without cash out. In the example it is 80000 - 5000 +
        // 10000 = 85000.
        double systemIncome;
        if (modelReconcile.getPonta() == null) {
            systemIncome = reconcileSalesTotal + tempReconcileSalesTotal - (actualIncomeAmountValue * (-1L)) + modelReconcile.getCashIn();
        } else {
            systemIncome = reconcileSalesTotal + tempReconcileSalesTotal - modelReconcile.getPonta().getRedeemAmount() - (actualIncomeAmountValue * (-1L)) + modelReconcile.getCashIn();
        }

        // Payments minus (system income - cash out) plus redeemed points. In the example above,
        // payments of 83000 give 0.
        double differenceAmount = paymentTotal - (systemIncome - modelReconcile.getCashOut()) + redeemTotal;
        printTextJustify("Aktual - Sistem", HelperNumber.formatAccounting(differenceAmount), page);
        feedOneLine(page);
        try {
            printer.printBitmap(generatePageToBitmap(page));
            feedEndLine();
            printer.start();

        } catch (Exceptions exceptions) {
            exceptions.printStackTrace();
        }

    }


    /**
     * Prints a logo from the app assets and a centred success line straight to the printer,
     * without a page. It uses the same duplicate check on idl as the other prints.
     */
    public void printerTest(long idl) {

        ControllerTransactionPrinter controllerTransactionPrinter = new ControllerTransactionPrinter(mContext);
        List<ModelTransactionPrinter> modelTransactionPrinterList = controllerTransactionPrinter.getById(idl);


        if (modelTransactionPrinterList != null) {
            if (modelTransactionPrinterList.size() > 0) {
                ModelTransactionPrinter modelTransactionPrinter = modelTransactionPrinterList.get(0);
                if (modelTransactionPrinter.getStatus() == 1) {

                    return;
                } else {
                    //update status to printed
                    modelTransactionPrinter.setStatus(1);
                    controllerTransactionPrinter.updateTransactionPrinterById(modelTransactionPrinter);
                }
            }
        }


        try {
            printer.init();
            AssetManager assetManager = mContext.getAssets();
            InputStream istr = null;
            try {
                // An asset that cannot be opened leaves istr null. Only a stream that was opened
                // gets closed.
                istr = assetManager.open("logo_quarerio.png");
            } catch (IOException e) {
                e.printStackTrace();
            }
            Bitmap logo = BitmapFactory.decodeStream(istr);
            if (istr != null) {
                try {
                    istr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            printer.printBitmap(new Pic(logo));

            feedOneLine(null);
            // Centring uses printLen characters, as computed by calculateCenter.
            printer.printStr(calculateCenter("Tes Print Berhasil"), "");
            feedOneLine(null);
            feedOneLine(null);
            printer.start();
        } catch (Exceptions exceptions) {
            exceptions.printStackTrace();
        }
    }

    /**
     * Separator lines are built to printLen characters and added left-aligned as one normal-size
     * line.
     */
    private void buildSingleHorizontal(IImgProcessing.IPage page) {
        printText(ConstantPrinter.buildSingleHorizontalLine(printLen, true), leftAlign, page);
    }

    private void buildDoubleHorizontal(IImgProcessing.IPage page) {
        printText(ConstantPrinter.buildDoubleHorizontalLine(printLen, true), leftAlign, page);
    }

    /**
     * Adds one line with a single text unit at FONT_NORMAL and the given alignment. Nothing
     * reaches the printer until the page bitmap is printed.
     */
    private void printText(String message, IImgProcessing.IPage.EAlign eAlign, IImgProcessing.IPage page) {
        IImgProcessing.IPage.ILine kitchheadline = page.addLine();
        kitchheadline.addUnit(message, FONT_NORMAL, eAlign);

    }

    /**
     * Puts both texts on one page line, the first left-aligned and the second right-aligned, which
     * gives label-amount rows. An empty string leaves that side blank.
     */
    private void printTextJustify(String messageLeft, String messageRight, IImgProcessing.IPage page) {
        IImgProcessing.IPage.ILine kitchheadline = page.addLine();
        kitchheadline.addUnit(messageLeft, FONT_NORMAL, leftAlign);
        kitchheadline.addUnit(messageRight, FONT_NORMAL, rightAlign);
    }

    private void printTextBold(String messageRight, IImgProcessing.IPage.EAlign eAlign, IImgProcessing.IPage page) {
        IImgProcessing.IPage.ILine kitchheadline = page.addLine();
        // Same as printText, but with the extra style argument 1 passed to addUnit.
        kitchheadline.addUnit(messageRight, FONT_NORMAL, eAlign, 1);
    }

    /**
     * Same as printText, but at FONT_BIG.
     */
    private void printTextBig(String message, IImgProcessing.IPage.EAlign eAlign, IImgProcessing.IPage page) {
        IImgProcessing.IPage.ILine kitchheadline = page.addLine();
        kitchheadline.addUnit(message, FONT_BIG, eAlign);
    }

}
