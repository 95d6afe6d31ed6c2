/*
 * Builds the plain-text receipt for one order, section by section, for a printer whose line width
 * is printLength columns. receiptString writes the header lines, item lines, subtotal, discount,
 * tax, fee and total lines, and then either the payments and change or an installment payment
 * block. It takes items, taxes and payments from the order passed in, or loads each one by id
 * through the database controllers made in the constructor. Every builder writes into the shared
 * msg and space fields, and the private helpers append to msg, so they only make sense inside
 * receiptString. Items of type "ppob" found while receiptString walks the order are kept for
 * printPPOBItem. The remaining methods return the footer, the point summary and the
 * next-installment text.
 */
package com.quarerio.pos.newpos.utils.printerbuilder.commons;

import android.content.Context;
import android.text.TextUtils;

import rx.Observable;

import com.google.gson.JsonSyntaxException;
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
import com.quarerio.pos.newpos.utils.printerbuilder.core.ConstantPrinter;
import com.quarerio.pos.newpos.utils.printerbuilder.core.StoreInfoBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Amounts are right-aligned by padding with spaces up to printLength. Most lines use one column
 * less when the amount is not negative, so a negative amount's extra sign character takes that
 * column.
 */
public class ReceiptStringBuilder {

  /**
   * Padding count shared by every alignment step. It is overwritten before each use. When a label
   * and its amount are wider than printLength it goes negative, and the padding loops then add
   * nothing.
   */
  public int space = 0;
  /**
   * Receipt text being assembled. receiptString, bottomReceiptSection and promoAbleReceiptSection
   * reset it at their start; buildInstallmentPaymentText and buildPontaRedeem only append to it.
   */
  public String msg = "";
  /**
   * Items of type "ppob" added while receiptString walks the order's items, later turned into
   * detail maps by printPPOBItem. Only the constructor creates a new list.
   */
  private ArrayList<ModelItemV2> itemPPOB;
  /**
   * Set to true by receiptString when the order type is 1. No shown code sets it back to false.
   */
  private boolean isPPOB;
  /**
   * When nonzero, this replaces the subtotal block, the printed total and every payment amount in
   * receiptString. It holds the rounded line total of the last item processed in the ppob flow.
   */
  private long pricePPOB;
  /**
   * Set to pricePPOB for each payment line in the ppob flow, so the printed change (payPPOB -
   * pricePPOB) comes out as zero.
   */
  private long payPPOB;
  private boolean isFromPpob;
  private boolean isNotOnePpob;
  /**
   * Receipt width in characters. Every padding and wrap computation subtracts text lengths from
   * it.
   */
  private int printLength;
  private boolean isEpsonOrMpop;
  private boolean isPaxDevice;
  private boolean showUnitPrice;

  private Context mContext;
  private DaoOrderV2 controllerOrder;
  private ControllerItemV2 controllerItem;
  private ControllerModifierV2 controllerModifier;
  private ControllerInstallments controllerInstallments;

  /**
   * Keeps the printer options and creates the order, item, modifier and installment controllers
   * used by the builders.
   */
  public ReceiptStringBuilder(Context context, int printLength, boolean isEpsonOrMpop, boolean isPaxDevice,
                              boolean showUnitPrice) {
    this.mContext = context;
    this.printLength = printLength;
    this.isEpsonOrMpop = isEpsonOrMpop;
    this.isPaxDevice = isPaxDevice;
    this.showUnitPrice = showUnitPrice;
    controllerOrder = new DaoOrderV2(context);
    controllerItem = new ControllerItemV2(context);
    controllerModifier = new ControllerModifierV2(context);
    controllerInstallments = new ControllerInstallments(context);
    // The installment controller is read once here, before receiptString and
    // buildInstallmentPaymentText query it. printBottomInstallmentText uses its own instance
    // instead.
    controllerInstallments.read();
    itemPPOB = new ArrayList<>();
    pricePPOB = 0;
    payPPOB = 0;
    isFromPpob = false;
    isNotOnePpob = false;
  }

  /**
   * The text is built at once when this is called, and the Observable just emits the finished
   * string. A null modelOrderV2 makes the method load the order, its items, its taxes and its
   * payments from the database by orderId. The two ppob flags are stored, so the getters report
   * the values from the last call.
   */
  public Observable<String> receiptString(int orderId, String tableName, ModelOrderV2 modelOrderV2,
                                   boolean isFromPpob, boolean isNotOnePpob) {
    this.isFromPpob = isFromPpob;
    this.isNotOnePpob = isNotOnePpob;

    long totalPrice = 0,
        totalPriceFinal = 0,
        totalPriceDiscountFinal = 0;

    long dPpn = 0;
    String tableNumberWanted = "";
    String customerName = "";

    // With the first printer flag set, the receipt starts with an extra carriage return. Otherwise
    // any text left in msg from an earlier call is cleared.
    if (isEpsonOrMpop) {
      msg = ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
    } else {
      msg = "";
    }


    // items, tax/service and payments are read from the database when no order is passed in
    boolean isOrderPassed = modelOrderV2 != null;
    if (modelOrderV2 == null) {
      modelOrderV2 = controllerOrder.getOrderById(orderId);
    }

    HelperLog.d("[ReceiptStringBuilder] [receiptString] modelOrderV2: " + modelOrderV2);

    boolean isDigiresto = false;
    boolean isQuarerioOrder = false;

    // Gson returns null for a null or empty JSON string, so an order without a sales type leaves
    // both mode flags false.
    SalesType salesType = new Gson().fromJson(modelOrderV2.getSalesTypeJson(), SalesType.class);
    if (salesType != null) {
      // Both flags need status 'v' as well as the matching mode. When either one is true, the
      // payment and change block further down is left out.
      isDigiresto = "digiresto".equalsIgnoreCase(salesType.getMode()) && modelOrderV2.getStatus() == 'v';
      isQuarerioOrder = "quarerio-order".equalsIgnoreCase(salesType.getMode()) && modelOrderV2.getStatus() == 'v';
    }


    if(modelOrderV2.getOrderType()==1){
      isPPOB = true;
    }


    List<ModelItemV2> listItemV2;
    if (isOrderPassed) {
      listItemV2 = modelOrderV2.getItems();
    } else {
      listItemV2 = controllerItem.getNotDeletedItemsByOrderId(orderId);
    }

    String receiptCode = "";
    long paidDateFromInstallment = 0;
    // For installment orders, the receipt code and date come from the last entry of the paid
    // installments. At least one paid installment has to exist, because get(size - 1) is called
    // without a size check.
    if (modelOrderV2.isInstallment()) {

      ArrayList<ModelInstallments> modelInstallmentslist = new ArrayList<>();
      // A 'v' order with an empty server id is looked up under its voided order id. The reassigned
      // orderId is also used later for the tax and payment lookups.
      if (modelOrderV2.getStatus() == 'v' && modelOrderV2.getServerId().isEmpty()) {
        orderId = modelOrderV2.getVoidedOrderId();
      }

      modelInstallmentslist = controllerInstallments.getAllDataByPaidStatus(1, orderId);

      receiptCode = modelInstallmentslist.get(modelInstallmentslist.size() - 1).getUuid();
      paidDateFromInstallment = modelInstallmentslist.get(modelInstallmentslist.size() - 1).getPaidDate();

    }

    /**
     * ORDER NUMBER
     */
    if (HelperSetting.getReceiptOrderNoEnabled(mContext)) {
      msg += "No. order: " + modelOrderV2.getOrder_number() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
    }

    /**
     * KODE STRUK
     */
    if (!TextUtils.isEmpty(modelOrderV2.getReceiptCode())) {
      if (modelOrderV2.isInstallment()) {
        msg += "Kode struk: " + receiptCode + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
      } else {
        msg += "Kode struk: " + modelOrderV2.getReceiptCode() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
      }
    }

    /**
     * TABLE
     */
    ModelTable modelTable = new ControllerTable(mContext).getTableById(modelOrderV2.getTable_number());
    if (modelTable != null) {
      tableNumberWanted = modelTable.getName();
    } else {
      tableNumberWanted = tableName;
    }
    if (!TextUtils.isEmpty(tableNumberWanted)) {
      msg += "No. meja: " + tableNumberWanted + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
    }

    /**
     * DATE ORDER
     */
    if (modelOrderV2.isInstallment()) {
      msg += "Tanggal: " + HelperDate.formatString(new Date(paidDateFromInstallment)) + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
    } else {
      msg += "Tanggal: " + HelperDate.formatString(new Date(modelOrderV2.getTimestamp())) + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
    }

    /**
     * User
     */
    msg += "Kasir: " + HelperSetting.getOpName(mContext) + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

    // The check uses getCustomerId, but the lookup uses getCustomerIdV2. If no customer record is
    // found, no customer line is printed. Orders without an id fall back to the stored customer
    // name.
    if (modelOrderV2.getCustomerId() != 0) {
      ControllerCustomer controllerCustomer = new ControllerCustomer(mContext);
      ModelCustomer modelCustomer = controllerCustomer.getCustomerByUUID(modelOrderV2.getCustomerIdV2());
      if (modelCustomer != null) {
        customerName = modelCustomer.getName();
        msg += "Pelanggan: " + customerName + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
      }
    } else {
      if (modelOrderV2.getCustomerName() != null && modelOrderV2.getCustomerName().length() > 0) {
        customerName = modelOrderV2.getCustomerName();
        msg += "Pelanggan: " + customerName + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
      }
    }

    /**
     * Order Type
     */
    String orderType = null;
    // The order type text is the second alias. It is used only when the integration type is 0 and
    // there are at least two aliases.
    if (modelOrderV2.getOrderIntegration() != null && modelOrderV2.getOrderIntegration().getType() == 0) {
      if (modelOrderV2.getOrderAliases() != null && modelOrderV2.getOrderAliases().length > 1) {
        orderType = modelOrderV2.getOrderAliases()[1];
      } else {
        orderType = null;
      }
    }

    // Prints the sales type name and, when there is one, the order type right-aligned on the same
    // line. For example, with printLength 32, a 7-character name and a 6-character type, space is
    // 32 - 13 = 19, so the type ends in the last column.
    if (!TextUtils.isEmpty(modelOrderV2.getSalesTypeJson())) {
      SalesType type = new Gson().fromJson(modelOrderV2.getSalesTypeJson(), SalesType.class);
      if (type != null && !TextUtils.isEmpty(type.getName())) {
        String salesTypeName = type.getName();
        // Quarerio-order sales type names keep only the text before " - ".
        if ("quarerio-order".equalsIgnoreCase(type.getMode())) {
          String[] splitSalesType = salesTypeName.split(" - ");
          if (splitSalesType.length > 0) salesTypeName = splitSalesType[0];
        }

        msg += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        msg += salesTypeName;

        if (orderType != null) {
          space = (printLength - (salesTypeName.length() + orderType.length()));
          for (int index = 0; index < space; index++) {
            msg += " ";
          }
          msg += orderType;
        }
        msg += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
      }
    } else {
      // Without a sales type, the order type alone is pushed to the right edge on its own line.
      if (!TextUtils.isEmpty(orderType)) {
        msg += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

        space = (printLength - orderType.length());
        for (int index = 0; index < space; index++) {
          msg += " ";
        }

        msg += orderType;
        msg += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
      }
    }


    msg += ConstantPrinter.buildSingleHorizontalLine(printLength, isPaxDevice);

    double totalQty = 0;
    // First pass over the items: builds each printed item line and adds up totalQty. Bundling
    // items are skipped here and in the totals pass below.
    for (ModelItemV2 modelItemV2 : listItemV2) {

      if (modelItemV2.getType().equals("bundling")) {
        continue;
      }

      String itemName = modelItemV2.getTitle();
      // The stored title of a ppob item includes the phone number. The number is removed and then
      // the last two characters are cut off, which leaves only the product part of the title.
      if (modelItemV2.getType().equals("ppob")) {
        itemPPOB.add(modelItemV2);
        ModelTransactionsPpob.ItemsBean transactionPPOB = new Gson().fromJson(modelItemV2.getDataJson(), ModelTransactionsPpob.ItemsBean.class);
        itemName = itemName.replace(transactionPPOB.getPhone(), "");
        itemName = itemName.substring(0, itemName.length() - 2);
      }

      double discountPriceAfterTax;
      String discountShortText = "";

      // A RUPIAH discount is a per-unit amount. Otherwise it is a percentage of the unit price:
      // price 10000 at 10 gives 1000 per unit, and with qty 2 tempPriceDiscount is 2000.
      if (modelItemV2.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
        discountPriceAfterTax = modelItemV2.getDiscount();
        discountShortText = " (" + HelperNumber.format(modelItemV2.getDiscount()) + ")";
      } else {
        discountPriceAfterTax = modelItemV2.getPrice() * (modelItemV2.getDiscount() / 100.0);
        discountShortText = " (" + HelperNumber.format(modelItemV2.getDiscount()) + "%" + ")";
      }

      double itemQty = modelItemV2.getQty();
      double tempPrice = modelItemV2.getPrice() * itemQty;
      double tempPriceDiscount = discountPriceAfterTax * itemQty;


      List<ModelModifierV2> listModifiers;
      // Modifiers attached to the item object are used first. The database is queried by item id
      // only when that list is null or empty.
      if (modelItemV2.getModifiers() != null && modelItemV2.getModifiers().size() > 0) {
        listModifiers = modelItemV2.getModifiers();
      } else {
        listModifiers = controllerModifier.getAllModifiersByItemId(modelItemV2.getId());
      }

      // Each modifier adds its price times the item qty times the absolute modifier qty. Only
      // percentage discounts also reduce modifiers: a 2000 modifier with mod qty 1, item qty 2 and
      // 10% adds 4000 to tempPrice and 400 to tempPriceDiscount.
      for (ModelModifierV2 modelModifierV2 : listModifiers) {

        double modifierDiscount = 0;
        if (modelItemV2.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT) {
          modifierDiscount = modelModifierV2.getPrice() * (modelItemV2.getDiscount() / 100.0);
        }

        //CALCULATE FOR TOTAL DISCOUNT AND TOTAL SALES
        tempPrice += modelModifierV2.getPrice() * (modelItemV2.getQty() * Math.abs(modelModifierV2.getQty()));
        tempPriceDiscount += modifierDiscount * (modelItemV2.getQty() * Math.abs(modelModifierV2.getQty()));
      }


      // The printed line total is the gross amount before discount; the discount is printed on its
      // own line below it.
      long totalPrice2 = Math.round(tempPrice);
      // Discount-type items with a negative price amount print that amount, with the sign flipped
      // when the qty is negative. Only discount-type items add to totalPriceFinal, which later
      // feeds the total discount.
      if (modelItemV2.getType().equalsIgnoreCase("discount") && modelItemV2.getPriceAmount() < 0) {
        totalPrice2 = Math.round(modelItemV2.getPriceAmount());
        if (itemQty < 0) {
          totalPrice2 = totalPrice2 * -1;
        }
      }
      if (modelItemV2.getType().equalsIgnoreCase("discount")) {
        totalPriceFinal += totalPrice2;
      }

      long totalDiscount = Math.round(tempPriceDiscount);

      // In the ppob flow each item overwrites pricePPOB, so the last item processed sets the
      // printed total.
      if (isFromPpob && isPPOB() && isNotOnePpob) {
        pricePPOB = totalPrice2;
      }

      String totalPriceText = HelperNumber.formatAccounting(totalPrice2);

      // Columns left for the name on each line, after the price and two spare columns. With
      // printLength 32 and a 6-character price text, splitIndex is 24; a negative price gets one
      // column more.
      int splitIndex = printLength - totalPriceText.length() - 2;

      if (totalPrice2 < 0) {
        splitIndex += 1;
      }

      // long item names wrap over several lines
      int index = 0;
      // Prints the name in chunks of splitIndex characters, with a line break before every chunk
      // after the first. A 30-character name with splitIndex 24 prints characters 0-24 and then
      // 24-30. The qty and price go after the last chunk. The loop moves forward by splitIndex, so
      // it needs splitIndex to be above zero.
      while (true) {
        if (index > 0) {
          msg += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        }

        int indexEnd = index + splitIndex;

        String deduceItemName = itemName.substring(index, indexEnd > itemName.length() ? itemName.length() : indexEnd);
        msg += deduceItemName;
        if (indexEnd >= itemName.length()) {
          // Custom amount items print no qty text, but their qty still counts toward totalQty.
          String totalQtyText = " x " + HelperNumber.format(itemQty);
          if (modelItemV2.getType().contains("custom_amount")) {
            totalQtyText = "";
          }

          totalQty += itemQty;

          // Padding before the price. For example, 32 - 6 (price) - 4 (" x 2") - 1 = 21, and after
          // a 6-character last chunk 15 spaces remain.
          space = printLength - totalPriceText.length() - totalQtyText.length() - 1;

          // The unit price gets its own line under the name only when the option is on and the
          // item has no modifiers. Items with modifiers show their base price in a "+ Harga" line
          // instead.
          if (showUnitPrice && listModifiers.isEmpty()) {
            msg += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            String unitPriceText = HelperNumber.formatAccounting(modelItemV2.getPrice());
            msg += unitPriceText;

            // When the unit price and qty text would take more than splitIndex columns, the qty
            // moves to a new line and the padding is not reduced by the unit price length.
            if (unitPriceText.length() + totalQtyText.length() > splitIndex) {
              msg += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            } else {
              space = space - unitPriceText.length();
            }

            // print quantity
            msg += totalQtyText;
            if (totalPrice2 < 0) {
              space += 1;
            }
            for (int j = 0; j < space; j++) {
              msg += " ";
            }
            msg += totalPriceText + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
          } else {
            // The same wrap rule applies to the last name chunk: if it does not leave room for the
            // qty text, the qty starts a new line.
            if (deduceItemName.length() + totalQtyText.length() > splitIndex) {
              msg += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            } else {
              space = space - deduceItemName.length();
            }

            // print quantity
            msg += totalQtyText;
            if (totalPrice2 < 0) {
              space += 1;
            }
            for (int j = 0; j < space; j++) {
              msg += " ";
            }
            msg += totalPriceText + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
          }

          // Harga Item
          if (listModifiers.size() > 0) {
            msg += "+ Harga (" + HelperNumber.format(modelItemV2.getPrice()) + ")" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
          }

          // Modifier
          for (int j = 0; j < listModifiers.size(); j++) {
            ModelModifierV2 modelModifierV2 = listModifiers.get(j);
            long modPrice = modelModifierV2.getPrice() * Math.abs(modelModifierV2.getQty());
            msg += "+ " + modelModifierV2.getName() + " x " + modelModifierV2.getQty() + " (" + HelperNumber.format(modPrice) + ")" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
          }

          // Diskon
          if (totalDiscount != 0) {
            String shortDetailText = "- Diskon" + discountShortText;
            int splitIndex2 = printLength - shortDetailText.length() - HelperNumber.formatAccounting(totalDiscount * -1).length();
            space = splitIndex2;
            if (totalDiscount * -1 >= 0) {
              space = splitIndex2 - 1;
            }
            msg += shortDetailText;
            for (int j = 0; j < space; j++) {
              msg += " ";
            }
            msg += HelperNumber.formatAccounting(totalDiscount * -1) + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
          }
          break;
        }
        index = indexEnd;
      }
    }

    // Second pass over the items: works out each item's net amount after discount (itemDPP), its
    // tax and its discount. These sums feed the subtotal and the total discount. It does not print
    // anything.
    for (ModelItemV2 modelItemV2 : listItemV2) {
      if(modelItemV2.getType().equals("bundling")){
        continue;
      }


      //ITEM DISCOUNT
      double itemDiscount;
      if (modelItemV2.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
        itemDiscount = Math.round(modelItemV2.getDiscount());
      } else {
        itemDiscount = modelItemV2.getPrice() * modelItemV2.getDiscount() / 100.0;
      }

      double tempDPP = modelItemV2.getPrice() - itemDiscount;
      double itemTaxPerUnit = modelItemV2.getPrice() * modelItemV2.getTax() / 100.0;
      double tempTax;

      // For a RUPIAH discount, price + tax - discount is treated as tax-inclusive and the tax
      // share is taken out of it. With price 10000, tax 10 and discount 1000, the base is 10000
      // and the tax is 10000 - 10000/110*100 ≈ 909.09. For percentage discounts the tax is simply
      // tempDPP * tax / 100: with price 10000 at 10% and tax 10, that is 9000 * 0.1 = 900.
      if (modelItemV2.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
        tempTax = modelItemV2.getPrice() + itemTaxPerUnit - modelItemV2.getDiscount();
        //SUBTRACT RESULT WITH DPP
        tempTax -= tempTax / (100 + modelItemV2.getTax()) * 100.0;
      } else {
        //CALCULATE TAX UNIT
        tempTax = (tempDPP * modelItemV2.getTax()) / 100.0;
      }


      // A percentage discount also takes the same share of the unit tax: tax per unit 1000 at 10%
      // gives 100, so the unit discount becomes 1100 before it is multiplied by qty.
      double extraDiscount = 0;
      if (modelItemV2.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT) {
        extraDiscount = itemTaxPerUnit * modelItemV2.getDiscount() / 100.0;
      }

      double tempDiscount = (itemDiscount + extraDiscount) * modelItemV2.getQty();
      double itemDPP = tempDPP * modelItemV2.getQty();
      double itemTax = tempTax * modelItemV2.getQty();

      //UPDATE FOR VOUCHER ITEM
      if (modelItemV2.getType().equalsIgnoreCase("discount") && modelItemV2.getPriceAmount() < 0) {
        itemDPP = Math.round(modelItemV2.getPriceAmount());
        if (modelItemV2.getQty() < 0) {
          itemDPP = itemDPP * -1;
        }
      }

      List<ModelModifierV2> listModifiers;
      if (modelItemV2.getModifiers() != null && modelItemV2.getModifiers().size() > 0) {
        listModifiers = modelItemV2.getModifiers();
      } else {
        listModifiers = controllerModifier.getAllModifiersByItemId(modelItemV2.getId());
      }
      // Modifier amounts are rounded one modifier at a time before they are added, so the totals
      // can differ by small amounts from rounding only once at the end.
      for (ModelModifierV2 modelModifierV2 : listModifiers) {

        double modPriceDiscount = 0;

        if (modelItemV2.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT) {
          modPriceDiscount = modelModifierV2.getPrice() * modelItemV2.getDiscount() / 100.0;
        }

        double tempDPP2 = modelModifierV2.getPrice() - modPriceDiscount;
        double modifierTaxPerUnit = (double) modelModifierV2.getPrice() * modelItemV2.getTax() / 100.0;
        double tempTax2 = tempDPP2 * modelItemV2.getTax() / 100.0;

        double tempExtraDiscount = 0;

        if (modelItemV2.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT) {
          tempExtraDiscount = modifierTaxPerUnit * modelItemV2.getDiscount() / 100.0;
        }

        tempDiscount = tempDiscount + Math.round((modPriceDiscount + tempExtraDiscount) * modelItemV2.getQty() * Math.abs(modelModifierV2.getQty()));
        itemDPP = itemDPP + Math.round(tempDPP2 * modelItemV2.getQty() * Math.abs(modelModifierV2.getQty()));
        itemTax = itemTax + Math.round(tempTax2 * modelItemV2.getQty() * Math.abs(modelModifierV2.getQty()));
      }

      totalPriceDiscountFinal += Math.round(tempDiscount);
      totalPrice += Math.round(itemDPP);
      dPpn += Math.round(itemTax);
    }

    // The subtotal is the sum of the rounded net amounts plus the rounded item tax.
    long totalPriceWithTax = totalPrice + dPpn;

    double finalAmountPulsa = 0;

    // The detail block runs only outside the ppob price flow, and only when the order has at least
    // one adjustment. Without one, the receipt goes straight from the items to the separator and
    // the total.
    if (pricePPOB == 0 &&
        (modelOrderV2.getCartDiscount() != 0
            || modelOrderV2.getLocationTaxRate() > 0
            || modelOrderV2.getRoundAmount() != 0
            || modelOrderV2.getTotalServiceAmount() != 0
            || modelOrderV2.getTotalTaxAmount() != 0
            || modelOrderV2.getTotalAdminFeeAmount() != 0
            || (modelOrderV2.getPointTransactionId() != null && modelOrderV2.getRedeemedPoint() != 0)
            || !TextUtils.isEmpty(modelOrderV2.getDeliveryJson())
            || !TextUtils.isEmpty(modelOrderV2.getAdditionalFees()))) {

      msg += ConstantPrinter.buildSingleHorizontalLine(printLength, isPaxDevice);

      // The subtotal label carries the summed qty, for example "Subtotal x 3", with the subtotal
      // right-aligned.
      String tempQtyText = "Subtotal x " + HelperNumber.format(totalQty);
      space = printLength - (tempQtyText.length() + HelperNumber.formatAccounting(totalPriceWithTax).length());
      if (totalPriceWithTax >= 0) {
        space = space - 1;
      }
      msg += tempQtyText;
      for (int j = 0; j < space; j++) {
        msg += " ";
      }
      msg += HelperNumber.formatAccounting(totalPriceWithTax) + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

      // The cart discount is a fixed amount, or a percentage of the tax-inclusive subtotal: 5 on
      // 50000 gives 2500. For promo orders the label is the promo title, which stays empty if the
      // JSON cannot be parsed.
      double cartDiscount = 0;
      if (modelOrderV2.getCartDiscount() != 0) {
        String discountName = "";
        String discountValue = "";
        if (modelOrderV2.getPromoJson() != null && modelOrderV2.getPromoJson().length() > 0) {
          if (modelOrderV2.getCartDiscountUnit() == ModelCartV2.DiscountUnit.RUPIAH) {
            cartDiscount = modelOrderV2.getCartDiscount();
          } else {
            cartDiscount = Math.round(totalPriceWithTax * modelOrderV2.getCartDiscount() / 100.0);
          }

          String promoTitle = "";
          ModelPromoV2 modelPromo = null;

          try {
            modelPromo = new Gson().fromJson(modelOrderV2.getPromoJson(), ModelPromoV2.class);
          } catch (JsonSyntaxException e) {
            e.printStackTrace();
          }
          if (modelPromo != null) {
            promoTitle = modelPromo.getMTitle();
          }

          discountName = promoTitle;
        } else {
          if (modelOrderV2.getCartDiscountUnit() == ModelCartV2.DiscountUnit.RUPIAH) {
            // The conditional operator binds more loosely than +. With a voucher name the label is
            // that name plus a space; without one, it is just "Diskon ". The value in brackets is
            // added after it.
            discountName = modelOrderV2.getVoucherName() != null ? modelOrderV2.getVoucherName() + " " : "" + "Diskon ";
            discountValue = "(" + HelperNumber.format(modelOrderV2.getCartDiscount()) + ")";
            cartDiscount = modelOrderV2.getCartDiscount();
          } else {
            discountName = modelOrderV2.getVoucherName() != null ? modelOrderV2.getVoucherName() + " " : "" + "Diskon ";
            discountValue = "(" + HelperNumber.format(modelOrderV2.getCartDiscount()) + "%" + ")";
            cartDiscount = Math.round(totalPriceWithTax * modelOrderV2.getCartDiscount() / 100.0);
          }
        }

        discountName += discountValue;
        // The discount label wraps the same way as item names, with its negated amount after the
        // last chunk.
        int splitIndex2 = printLength - HelperNumber.formatAccounting(-cartDiscount).length() - 2;
        if (cartDiscount * -1 < 0) {
          splitIndex2 += 1;
        }

        int index = 0;
        while (true) {
          if (index > 0) {
            msg += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
          }

          int indexEnd = index + splitIndex2;

          String deduceItemName = discountName.substring(index, indexEnd > discountName.length() ? discountName.length() : indexEnd);
          msg += deduceItemName;
          if (indexEnd >= discountName.length()) {
            space = (printLength - deduceItemName.length() - HelperNumber.formatAccounting(-cartDiscount).length());
            if (-cartDiscount >= 0) {
              space = space - 1;
            }
            for (int j = 0; j < space; j++) {
              msg += " ";
            }
            msg += HelperNumber.formatAccounting(-cartDiscount) + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            break;
          }
          index = indexEnd;
        }
      }

      // The cart discount is added to the item discounts so that it appears in the "Total Diskon"
      // line.
      totalPriceDiscountFinal = (long) (totalPriceDiscountFinal + cartDiscount);

      //TAX & SERVICE
      ArrayList<ModelTaxServiceOrder> listTaxServiceOrder = new ArrayList<>();


      //Check Card Order Tax Service
      if (isOrderPassed) {
        if (modelOrderV2.getListTaxService() != null
            && modelOrderV2.getListTaxService().size() > 0) {
          listTaxServiceOrder = modelOrderV2.getListTaxService();
        }
      } else {
        ControllerTaxServiceOrder controllerTaxServiceOrder = new ControllerTaxServiceOrder(mContext);
        controllerTaxServiceOrder.read();
        listTaxServiceOrder = controllerTaxServiceOrder.getAllDataTaxOrderByOrderId(orderId);
      }

      //CUSTOMIZE DISPLAY ADMIN FEE COME LAST
      ModelTaxServiceOrder modelTaxServiceOrder = null;
      // The last admin_fee entry is moved to the end of the list, so it prints after the other
      // taxes and services.
      for (ModelTaxServiceOrder modelTaxService : listTaxServiceOrder) {
        if (modelTaxService.getType().equals("admin_fee")) {
          modelTaxServiceOrder = modelTaxService;
        }
      }

      if (modelTaxServiceOrder != null) {
        listTaxServiceOrder.remove(modelTaxServiceOrder);
        listTaxServiceOrder.add(modelTaxServiceOrder);
      }

      // A positive percentage is added to the name, for example "Service (5%)". The amount is
      // rounded and printed on the right, and long names wrap like item names.
      for (ModelTaxServiceOrder modelTaxService : listTaxServiceOrder) {
        ModelOutletTax modelTax = modelTaxService;

        String taxName;
        if (modelTax.getPercentage() > 0) {
          taxName = modelTax.getName()
              + " (" + HelperNumber.format(modelTax.getPercentage()) + mContext.getResources().getString(R.string.symbol_percent) + ")";
        } else {
          taxName = modelTax.getName();
        }

        String valueTax = HelperNumber.formatAccounting(Math.round(modelTax.getAmount()));
        int splitIndex2 = printLength - valueTax.length() - 2;
        if (modelTax.getAmount() < 0) {
          splitIndex2 = splitIndex2 + 1;
        }

        int index = 0;
        while (true) {
          if (index > 0) {
            msg += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
          }

          int indexEnd = index + splitIndex2;

          String deduceItemName = taxName.substring(index, indexEnd > taxName.length() ? taxName.length() : indexEnd);
          msg += deduceItemName;
          if (indexEnd >= taxName.length()) {
            space = (printLength - deduceItemName.length() - valueTax.length());
            if (modelTax.getAmount() >= 0) {
              space = space - 1;
            }
            for (int j = 0; j < space; j++) {
              msg += " ";
            }
            msg += valueTax + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            break;
          }
          index = indexEnd;
        }
      }

      // redeemed points
      if (modelOrderV2.getPointTransactionId() != null && modelOrderV2.getRedeemedPoint() != 0) {
        String pointLabel = "Poin Digunakan";

        space = (printLength - (pointLabel.length() + HelperNumber.formatAccounting(modelOrderV2.getRedeemedPoint()).length()));
        if (modelOrderV2.getRedeemedPoint() >= 0) {
          space = space - 1;
        }
        msg += pointLabel;
        for (int i = 0; i < space; i++) {
          msg += " ";
        }
        msg += HelperNumber.formatAccounting(modelOrderV2.getRedeemedPoint()) + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
      }

      // Round
      if (modelOrderV2.getRoundAmount() != 0) {
        String roundLabel = "Pembulatan";

        space = (printLength - (roundLabel.length() + HelperNumber.formatAccounting(modelOrderV2.getRoundAmount()).length()));
        if (modelOrderV2.getRoundAmount() >= 0) {
          space = space - 1;
        }
        msg += roundLabel;
        for (int i = 0; i < space; i++) {
          msg += " ";
        }
        msg += HelperNumber.formatAccounting(modelOrderV2.getRoundAmount()) + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
      }

      // Delivery
      if (!TextUtils.isEmpty(modelOrderV2.getDeliveryJson())) {
        Delivery delivery = new Gson().fromJson(modelOrderV2.getDeliveryJson(), Delivery.class);
        if (delivery != null && !TextUtils.isEmpty(delivery.getMethod())) {
          String deliveryLabel = "Biaya Pengiriman";

          space = (printLength - (deliveryLabel.length() + HelperNumber.formatAccounting(delivery.getFee()).length()));
          if (delivery.getFee() >= 0) {
            space = space - 1;
          }
          msg += deliveryLabel;
          for (int i = 0; i < space; i++) {
            msg += " ";
          }
          msg += HelperNumber.formatAccounting(delivery.getFee()) + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        }
      }

      // Only additional fees with a title and a positive amount are printed. Their sum goes into
      // finalAmountPulsa, which is added to the total and to every payment line below.
      if(!TextUtils.isEmpty(modelOrderV2.getAdditionalFees())){

        Type type = new TypeToken<ArrayList<ModelAdditionalFee>>() {
        }.getType();
        ArrayList<ModelAdditionalFee> arrayList = new Gson().fromJson(modelOrderV2.getAdditionalFees(), type);

        if(arrayList != null) {
          for (ModelAdditionalFee item : arrayList) {
            if(!TextUtils.isEmpty(item.getTitle()) && item.getAmount() > 0) {
              String label = item.getTitle();
              double totalAdditionalFee = item.getAmount();
              finalAmountPulsa += totalAdditionalFee;

              space = (printLength - (label.length() + HelperNumber.formatAccounting(totalAdditionalFee).length()));
              if (item.getAmount() >= 0) {
                space = space - 1;
              }
              msg += label;
              for (int i = 0; i < space; i++) {
                msg += " ";
              }
              msg += HelperNumber.formatAccounting(totalAdditionalFee) + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
            }
          }
        }
      }
    }


    // A full-width dash line, printed whether or not the detail block ran.
    for (int i = 0; i < printLength; i++) {
      msg += "-";
    }
    msg += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

    // Total
    if (pricePPOB > 0) {
      space = (printLength - (5 + HelperNumber.formatAccounting(pricePPOB).length()));
    } else {
      space = (printLength - (5 + HelperNumber.formatAccounting(modelOrderV2.getFinalAmount() + finalAmountPulsa).length()));
    }
    if (modelOrderV2.getFinalAmount() >= 0) {
      space = space - 1;
    }
    msg += "Total";
    for (int i = 0; i < space; i++) {
      msg += " ";
    }

    //FLOW Order from PPOB
    if (pricePPOB > 0) {
      msg += HelperNumber.formatAccounting(pricePPOB) + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
    } else {
      msg += HelperNumber.formatAccounting(modelOrderV2.getFinalAmount() + finalAmountPulsa) + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
    }


    msg += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

    // Installment orders print the installment block here in place of the normal payment lines.
    if (modelOrderV2.isInstallment()) {
      buildInstallmentPaymentText(modelOrderV2);
    }

    // The payment lines and change are left out for installment orders and for both status-'v'
    // modes found above.
    if (!modelOrderV2.isInstallment() && !isDigiresto && !isQuarerioOrder) {
      // detail payment
      List<PaymentCustomOrder> listPaymentCustomOrder = new ArrayList<>();
      if (isOrderPassed) {
        if (modelOrderV2.getPaymentCustomOrders() != null
            && modelOrderV2.getPaymentCustomOrders().size() > 0) {
          listPaymentCustomOrder = modelOrderV2.getPaymentCustomOrders();
        }
      } else {
        UtilsListPaymentsByOrderId utilsListPaymentsByOrderId = new UtilsListPaymentsByOrderId(mContext);
        listPaymentCustomOrder = utilsListPaymentsByOrderId.getListPaymentsByOrderId(orderId);
      }

      double paymentAmount;
      for (PaymentCustomOrder paymentCustomOrder : listPaymentCustomOrder) {

        String paymentName;
        paymentName = paymentCustomOrder.getMName();

        // In the ppob flow every payment line shows pricePPOB, and payPPOB is set to the same
        // value.
        if (pricePPOB > 0) {
          paymentAmount = pricePPOB;
          payPPOB = Math.round(paymentAmount);
        } else {
          paymentAmount = paymentCustomOrder.getMAmount();
        }

        // Each payment line includes the additional fee sum. With two payments, that sum is added
        // to both of them.
        String temPaymentAmount = HelperNumber.formatAccounting(paymentAmount + finalAmountPulsa);

        space = (printLength - (paymentCustomOrder.getMName().length() + temPaymentAmount.length()));

        if (paymentAmount >= 0) {
          space = space - 1;
        }
        msg += paymentName;
        for (int i = 0; i < space; i++) {
          msg += " ";
        }

        msg += temPaymentAmount + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
      }

      buildPontaRedeem(modelOrderV2);

      long totalPricePayment;
      // 7 is the length of "Kembali". The ppob flow prints payPPOB - pricePPOB; other orders print
      // the stored change.
      if (pricePPOB > 0) {
        totalPricePayment = payPPOB - pricePPOB;
      } else {
        totalPricePayment = modelOrderV2.getChange();
      }

      space = (printLength - (7 + HelperNumber.formatAccounting(totalPricePayment).length()));
      if (totalPricePayment >= 0) {
        space = space - 1;
      }
      msg += "Kembali";
      for (int i = 0; i < space; i++) {
        msg += " ";
      }
      msg += HelperNumber.formatAccounting(totalPricePayment) + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
    }


    // total discount
    boolean isLine = false;
    // Item and cart discounts, minus the voucher totals. Vouchers are negative, so they add to it:
    // 2000 + 2500 - (-5000) = 9500, which prints as -9500. A blank line follows only when this
    // line is printed.
    long totalDiscount = (long) (totalPriceDiscountFinal + totalPriceFinal * -1.0);
    if (totalDiscount != 0) {
      space = (printLength - ("Total Diskon".length() + HelperNumber.formatAccounting(totalDiscount * -1).length()));

      if (totalDiscount * -1 >= 0) {
        space = space - 1;
      }
      msg += "Total Diskon";
      for (int i = 0; i < space; i++) {
        msg += " ";
      }
      msg += HelperNumber.formatAccounting(totalDiscount * -1) + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
      isLine = true;
    }

    if (isLine == true) {
      msg += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
    }

    return Observable.just(msg);
  }

  /**
   * Appends the installment part of a receipt: the installment label with the amount paid, the
   * payment method with the amount tendered, any redeemed points, and the change. The last paid
   * installment decides the label, the payment method and the change.
   */
  private void buildInstallmentPaymentText(ModelOrderV2 modelOrderV2) {
    long paidDateFromInstallment = 0;
    int orderId = modelOrderV2.getId();
    if (modelOrderV2.getStatus() == 'v' && modelOrderV2.getServerId().isEmpty()) {
      orderId = modelOrderV2.getVoidedOrderId();
    }

    // The lookup uses the voided order id for 'v' orders with an empty server id, the same rule
    // receiptString uses.
    ArrayList<ModelInstallments> modelInstallmentslist = controllerInstallments.getAllDataByPaidStatus(1, orderId);

    int index = 0;

    index = modelInstallmentslist.size() - 1;

    // The paid date comes from the same id as the list above.
    ArrayList<ModelInstallments> modelInstallmentList = controllerInstallments.getAllDataByPaidStatus(1, orderId);
    if (modelInstallmentList != null && modelInstallmentList.size() > 0) {
      paidDateFromInstallment = modelInstallmentList.get(modelInstallmentList.size() - 1).getPaidDate();
    }

    // Installments that share the last paid date count as one payment. Their first and last
    // installment numbers give the range that is printed.
    ArrayList<ModelInstallments> modelInstallmentslistEnd = controllerInstallments.getInstallmentByTimestamp(paidDateFromInstallment, orderId);

    int installmentStart = 0;
    int installmentEnd = 0;
    if (modelInstallmentslistEnd != null && modelInstallmentslistEnd.size() > 0) {
      installmentEnd = modelInstallmentslistEnd.size() - 1;
      installmentStart = modelInstallmentslistEnd.get(0).getInstallmentNumber();
      installmentEnd = modelInstallmentslistEnd.get(installmentEnd).getInstallmentNumber();
    }


    String totalPaymentAmount;
    String numberOfInstallment;
    // Installment number 0 is shown as the down payment amount. Otherwise, for example,
    // installments 2 and 3 paid together print as "Cicilan 2-3" with the sum of their amounts, and
    // a single one prints as "Cicilan-3".
    if (modelInstallmentslist.get(index).getInstallmentNumber() == 0) {

      totalPaymentAmount = HelperNumber.formatAccounting((modelInstallmentslist.get(index).getDpAmount())) + " ";
      numberOfInstallment = "Uang Muka";
    } else {
      double total = 0;
      for (ModelInstallments modelInstallments : modelInstallmentslistEnd) {
        total += (modelInstallments.getAmount());
      }
      if (modelInstallmentslistEnd.size() > 1) {
        numberOfInstallment = "Cicilan " + installmentStart + "-" + installmentEnd;
      } else {
        numberOfInstallment = "Cicilan-" + installmentEnd;
      }
      totalPaymentAmount = HelperNumber.formatAccounting(total) + " ";
    }

    // Here the padding does not take off one column, and the amount text has a trailing space.
    space = printLength - (numberOfInstallment.length() + totalPaymentAmount.length());

    String getWhiteSpace = "";

    for (int i = 0; i < space; i++) {
      getWhiteSpace += " ";
    }

    msg += numberOfInstallment + getWhiteSpace + totalPaymentAmount + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

    //====paidDP
    String paymentMethodString = modelInstallmentslist.get(index).getPaymentMethodName();
    // The amount shown next to the payment method is the last installment's change plus the down
    // payment and amounts of the installments paid together. For example, 500000 paid with 20000
    // change prints 520000.
    double displayAmountTotal = 0;
    for (ModelInstallments modelInstallments : modelInstallmentslistEnd) {
      displayAmountTotal += (modelInstallments.getDpAmount());
      displayAmountTotal += (modelInstallments.getAmount());
    }

    String paidAmountStringDP = HelperNumber.formatAccounting(modelInstallmentslist.get(index).getChange() + displayAmountTotal);

    space = (printLength - (paymentMethodString.length() + paidAmountStringDP.length()));
    if (displayAmountTotal >= 0) {
      space = space - 1;
    }
    msg += paymentMethodString;
    for (int i = 0; i < space; i++) {
      msg += " ";
    }
    msg += paidAmountStringDP + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

    buildPontaRedeem(modelOrderV2);
    //====paidDP

    long totalPricePayment;
    totalPricePayment = (long) modelInstallmentslist.get(index).getChange();

    space = (printLength - (7 + HelperNumber.formatAccounting(totalPricePayment).length()));
    if (totalPricePayment >= 0) {
      space = space - 1;
    }
    msg += "Kembali";
    for (int i = 0; i < space; i++) {
      msg += " ";
    }
    msg += HelperNumber.formatAccounting(totalPricePayment) + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
    msg += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
  }

  /**
   * Appends a points line only when the order's redeem point is above zero. Because it appends to
   * msg, it runs inside receiptString or the installment block.
   */
  private void buildPontaRedeem(ModelOrderV2 modelOrderV2) {
    if (modelOrderV2.getPonta() != null && modelOrderV2.getPonta().getRedeemPoint() > 0) {
      long redeemPoint = modelOrderV2.getPonta().getRedeemPoint();
      String redeemPointStr = HelperNumber.formatAccounting(redeemPoint);
      String ponta = mContext.getString(R.string.ponta);
      space = (printLength - (ponta.length() + redeemPointStr.length()));
      if (redeemPoint >= 0) {
        space -= 1;
      }
      msg += ponta;
      for (int i = 0; i < space; i++) {
        msg += " ";
      }
      msg += redeemPointStr + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
    }
  }

  /**
   * Builds the footer: the order note plus courier details, a status marker, and a reprint or copy
   * marker. If no order is found for the id, only the leading carriage return, or nothing, is
   * emitted.
   */
  public Observable<String> bottomReceiptSection(int orderId, boolean isFromPendingTransaction, int countSliding) {


    if (isEpsonOrMpop) {
      msg = ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
    } else {
      msg = "";
    }

    ModelOrderV2 modelOrder = controllerOrder.getOrderById(orderId);
    if (modelOrder == null) {
      return Observable.just(msg);
    }

    String orderNote = "";
    if (!TextUtils.isEmpty(modelOrder.getNote())) {
      orderNote = modelOrder.getNote();
    }

    String deliveryNote = "";
    if (!TextUtils.isEmpty(modelOrder.getDeliveryJson())) {
      Delivery delivery = new Gson().fromJson(modelOrder.getDeliveryJson(), Delivery.class);
      if (delivery != null && !TextUtils.isEmpty(delivery.getMethod())) {
        String courierName = !TextUtils.isEmpty(delivery.getCourierName()) ? delivery.getCourierName() : "-";
        String courierPhone = !TextUtils.isEmpty(delivery.getCourierPhone()) ? delivery.getCourierPhone() : "-";
        // Missing courier fields print as "-", so a delivery with a method always gives both
        // labels.
        deliveryNote += "Nama Kurir : " + courierName + ", "
            + "No Hp Kurir : " + courierPhone;
      }
    }


    // The note and courier text are joined with ", ". With no order note the text starts with that
    // separator.
    if (!TextUtils.isEmpty(deliveryNote)) {
      orderNote += ", ";
      orderNote += deliveryNote;
    }

    if (!TextUtils.isEmpty(orderNote)) {
      msg = msg + orderNote + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice) + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
    }

    if (modelOrder.getStatus() == 's') {
      String statusOrs = "** " + mContext.getResources().getString(R.string.paid_uc) + " **";
      msg = msg + statusOrs + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
    }

    // A reprint marker is added only for the first slide (countSliding 0) of a receipt from a
    // pending transaction. Later slides get a copy marker with their number, for example "** ... 2
    // **".
    if (isFromPendingTransaction && countSliding == 0) {
      String reprintStruk = "** " + mContext.getResources().getString(R.string.label_reprint_struck) + " **";
      msg = msg + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice) + reprintStruk + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
    }

    if (countSliding > 0) {
      String countCopy = "** " + mContext.getResources().getString(R.string.copy_uc) + " " + countSliding + " **";
      msg = msg + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice) + countCopy + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
    }


    if (isEpsonOrMpop) {
      msg += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
    }
    return Observable.just(msg);
  }

  /**
   * Passes the store header on to StoreInfoBuilder with this instance's context and device flag.
   */
  public Observable<String> storeInfoBuilder() {
    return StoreInfoBuilder.storeInfoBuilder(mContext,isPaxDevice);
  }

  /**
   * Clears msg and emits an empty string. The arguments are not used.
   */
  public Observable<String> promoAbleReceiptSection(int orderId, boolean isFromPendingTransaction, int countSliding) {
    msg = "";
    return Observable.just("");
  }

  public boolean isPPOB() {
    return isPPOB;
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

  /**
   * Builds one map per ppob item collected by the last receiptString call, with "product_name" for
   * the trimmed title and "detail" for the phone, ref id, serial, status and message lines. Before
   * receiptString has run, the list is empty.
   */
  public ArrayList<HashMap<String, String>> printPPOBItem() {
    ArrayList<HashMap<String, String>> listPPOB = new ArrayList<>();
    if (itemPPOB != null && itemPPOB.size() > 0) {
      HashMap<String, String> hashMap;

      for (ModelItemV2 itemV2 : itemPPOB) {
        ModelTransactionsPpob.ItemsBean transactionPPOB = new Gson().fromJson(itemV2.getDataJson(), ModelTransactionsPpob.ItemsBean.class);
        String headerPPOB = "";

        hashMap = new HashMap<>();

        // The title is trimmed the same way as on the item line: the phone is removed and the last
        // two characters are dropped.
        String itemName = itemV2.getTitle();

        itemName = itemName.replace(transactionPPOB.getPhone(), "");
        itemName = itemName.substring(0, itemName.length() - 2);

        if (isEpsonOrMpop) {
          itemName += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        }


        hashMap.put("product_name", itemName);

        headerPPOB += "Nomor  : " + transactionPPOB.getPhone() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

        // The ref id stays empty when any level of the response is null.
        String divaId = "";
        if (transactionPPOB.getPpobResponse() != null) {
          if (transactionPPOB.getPpobResponse().getData() != null) {
            if (transactionPPOB.getPpobResponse().getData().getDivaTrxid() != null) {
              divaId = transactionPPOB.getPpobResponse().getData().getDivaTrxid();
            }
          }
        }
        headerPPOB += "No Ref : " + divaId + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

        if(transactionPPOB.getSerialNumber() != null){
          headerPPOB += "SN     : " + transactionPPOB.getSerialNumber() + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        }

        headerPPOB += "Status : " + ModelPushResponsePPOB.parseStatus(itemV2.getDataStatus()) + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

        // Any exception while reading the message, including a null level in the chain, leaves it
        // empty.
        String divaMsg = "";
        try {
          divaMsg = transactionPPOB.getPpobResponse().getData().getDivaMsg();
        } catch (Exception e) {
        }

        // A data status of -1 prints the response message. Any other status prints its parsed
        // status text, the same text as on the status line.
        if (itemV2.getDataStatus() == -1) {
          headerPPOB += "Ket : " + divaMsg;
        } else {
          headerPPOB += "Ket : " + ModelPushResponsePPOB.parseStatus(itemV2.getDataStatus());
        }

        if (isEpsonOrMpop) {
          headerPPOB += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        }

        hashMap.put("detail", headerPPOB);

        listPPOB.add(hashMap);
      }

    }
    return listPPOB;
  }

  /**
   * A fixed section heading, with an extra carriage return before and after it when the first
   * printer flag is set.
   */
  public String printPPOBTitle() {
    String headerPPOB = "";
    if (isEpsonOrMpop) {
      headerPPOB += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
    }

    headerPPOB += "Transaksi Produk Digital" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

    if (isEpsonOrMpop) {
      headerPPOB += ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
    }
    return headerPPOB;
  }

  /** Plain-text twin of ReceiptStringHtmlBuilder.printPointReceipt: empty without a point transaction id. */
  public String printPointReceipt(ModelOrderV2 modelOrderV2) {
    if (modelOrderV2.getPointTransactionId() == null) {
      return "";
    }
    // The redeemed value is printed with its sign flipped, so a stored -50 prints as 50.
    String cr = ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
    return cr + "Quarerio Poin" + cr
        + "Poin didapat: " + HelperNumber.format(modelOrderV2.getIssuedPoint()) + cr
        + "Poin digunakan: " + HelperNumber.format(modelOrderV2.getRedeemedPoint() * -1) + cr
        + "Saldo poin: " + HelperNumber.format(modelOrderV2.getTotalPoint()) + cr + cr;
  }

  /**
   * Uses a local msg that hides the field, so the shared receipt text is left as it is. The text
   * is added only while at least one unpaid installment remains, and it names the first unpaid due
   * date and amount.
   */
  public String printBottomInstallmentText(ModelOrderV2 modelOrderV2, int orderId) {
    String msg = "";

    ControllerInstallments controllerInstallments = new ControllerInstallments(mContext);
    controllerInstallments.read();
    ArrayList<ModelInstallments> listInstallment = controllerInstallments.getAllDataByOrderId(orderId);
    ArrayList<ModelInstallments> modelInstallmentsNotPaidlist = controllerInstallments.getAllDataByNotPaidStatus(0, orderId); // get not paid
    ArrayList<ModelInstallments> modelInstallmentsPaidlist = controllerInstallments.getAllDataByPaidStatus(1, orderId); //get all paid installment
    if (modelInstallmentsNotPaidlist != null && modelInstallmentsNotPaidlist.size() > 0) {
      // Both counts take one off the record count. For example, 5 installment records with 3 paid
      // print "(Cicilan 2/4)".
      int totalInstallment = (listInstallment.size() - 1);
      int paidInstallment = modelInstallmentsPaidlist.size() - 1;
      msg += "Pembayaran selanjutnya jatuh tempo pada: " + HelperDate.ConvertMilliSecondsToFormattedDate(String.valueOf(modelInstallmentsNotPaidlist.get(0).getDueDate()), "dd MMMM yyyy") + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
          + "sebesar: " + HelperNumber.formatAccounting(modelInstallmentsNotPaidlist.get(0).getAmount()) + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
          + "Sisa Tagihan sebesar " + HelperNumber.formatAccounting(modelOrderV2.getRemainingInstallmentAmount()) + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
          + "(Cicilan " + paidInstallment + "/" + totalInstallment + ")" + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice) + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
    }


    return msg;
  }

  public boolean isFromPpob() {
    return isFromPpob;
  }

  public boolean isNotOnePpob() {
    return isNotOnePpob;
  }
}
