/*
 * Turns multi-transaction integration payloads into local orders, stores them, and recalculates
 * their money totals. saveMultipleTransaction looks up a stored order by its multiple-order id. If
 * none is found, createTransaction maps the payload's ids, receipt code, items, modifiers and tax
 * entries into a fresh order, stores it as a MultipleTransactionsIntegration record and saves an
 * integration status. Otherwise updateMultipleTransaction syncs the stored order's status.
 * buildQuarerioOrderTransaction recomputes the subtotal, promo discount, service, tax, rounding
 * and cash payment, in that order. setOrder merges a stored order's items and taxes with a new
 * order's, tagging old items "old" and new ones "add" under the next revision.
 */
package com.quarerio.pos.newpos.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.data.mapper.transaction.integration.MultipleTransactionsIntegrationMapper;
import com.quarerio.pos.newpos.data.model.OrderIntegrationDetail;
import com.quarerio.pos.newpos.data.repositories.QuarerioOrderRepository;
import com.quarerio.pos.newpos.data.source.remote.api.transactionmultiple.model.Item;
import com.quarerio.pos.newpos.data.source.remote.api.transactionmultiple.model.Modifier;
import com.quarerio.pos.newpos.data.source.remote.api.transactionmultiple.model.TaxAndService;
import com.quarerio.pos.newpos.data.source.remote.api.transactionmultiple.model.TransactionMultipleIntegration;
import com.quarerio.pos.newpos.data.utils.gsons.TransactionGson;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTaxServiceOrder;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoMultipleTransactionsIntegration;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerPromoV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierV2;
import com.quarerio.pos.newpos.grab.detail.mapper.CartItemMapper;
import com.quarerio.pos.newpos.mapper.BaseMapper;
import com.quarerio.pos.newpos.mapper.MapperException;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelOutletTax;
import com.quarerio.pos.newpos.model.ModelRound;
import com.quarerio.pos.newpos.model.ModelTaxServiceOrder;
import com.quarerio.pos.newpos.model.integrations.multiple_transaction.MultipleTransactionsIntegration;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.notificationmanager.NotificationPayloadGrab;
import com.quarerio.pos.util.UtilsRound;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.util.DateUtils2;

import com.google.gson.Gson;

/**
 * Can be used through the getInstance singleton or built directly; every database helper is
 * created per call from the held context.
 */
public class TransactionMultipleIntegrationUtils extends UtilsTransaction {
  /**
   * Shared order DAO, used for order numbers, receipt-code suffix counts and status updates;
   * saveMultipleTransaction makes its own local instance instead.
   */
  private final DaoOrderV2   daoOrder;
  private final Context      context;
  /**
   * Volatile so the double-checked locking in getInstance publishes a fully built instance to
   * other threads.
   */
  private static volatile TransactionMultipleIntegrationUtils mInstance;

  public TransactionMultipleIntegrationUtils(Context context) {
    super(context);
    this.context = context;
    daoOrder     = new DaoOrderV2(context);
  }

  /**
   * Needs the subtotal already set on the order. Each active promo of type "discount min n amount"
   * whose minimum purchase is at most the subtotal overwrites the promo JSON, discount unit and
   * discount, so the last qualifying promo in list order wins. The controller is closed right
   * after the read, before the loop.
   */
  private void applyPromoTrx(ModelOrderV2 modelOrder) {
    ControllerPromoV2 controllerPromoV2 = new ControllerPromoV2(context);
    controllerPromoV2.read();
    List<ModelPromoV2> listPromo = controllerPromoV2.getActivePromosMinTrx();
    controllerPromoV2.closeDatabase();
    if (listPromo != null && !listPromo.isEmpty()) {
      for (int j = 0; j < listPromo.size(); j++) {
        ModelPromoV2 modelPromo = listPromo.get(j);
        if ("discount min n amount".equals(modelPromo.getMPromoType())) {
          if (modelOrder.getSubtotalAmount() >= modelPromo.getMMinPurchase()) {
            // A discount type of "amount" means a fixed rupiah cut; any other value is treated as
            // a percentage.
            ModelCartV2.DiscountUnit cartDiscountUnit = modelPromo.getMDiscountType().equals("amount")
                ? ModelCartV2.DiscountUnit.RUPIAH : ModelCartV2.DiscountUnit.PERCENT;
            modelOrder.setPromoJson(getPromo(modelPromo));
            modelOrder.setCartDiscountUnit(cartDiscountUnit);
            modelOrder.setCartDiscount(modelPromo.getMDiscount());
          }
        }
      }
    }
  }

  /**
   * Each payload entry becomes one order tax row, with its uuid used both as tax-service uuid and
   * as id. The percentage goes through longValue, which drops any fraction, so 11.5 becomes 11.
   */
  @Nullable
  private static ArrayList<ModelTaxServiceOrder> buildTaxesAndServicesList(@NonNull List<TaxAndService> taxAndServices) {
    ArrayList<ModelTaxServiceOrder> taxServiceOrdersList = new ArrayList<>();
    for (TaxAndService taxAndService : taxAndServices) {
      ModelTaxServiceOrder taxServiceOrder = new ModelTaxServiceOrder();
      taxServiceOrder.setTaxServiceUuid(taxAndService.getMUuid());
      taxServiceOrder.setId(taxAndService.getMUuid());
      taxServiceOrder.setName(taxAndService.getMName());
      taxServiceOrder.setPercentage(taxAndService.getMPercentage().longValue());
      taxServiceOrder.setType(taxAndService.getMType());
      taxServiceOrder.setMode(taxAndService.getMMode());
      taxServiceOrdersList.add(taxServiceOrder);
    }
    return taxServiceOrdersList;
  }

  /**
   * With a rupiah unit the discount value is the amount itself; otherwise it is a percent of the
   * subtotal, e.g. subtotal 50000 at 10 gives 5000. The result goes through the local round.
   */
  private Long calculateDiscount(ModelOrderV2 modelOrder) {
    double discRp = modelOrder.getCartDiscountUnit() == ModelCartV2.DiscountUnit.RUPIAH
        ? modelOrder.getCartDiscount()
        : modelOrder.getSubtotalAmount() * (modelOrder.getCartDiscount() / 100.0);
    return round(discRp);
  }

  /**
   * Relies on the service and tax totals already being stored on the order; the subtotal term is
   * already net of the discount and clamped at zero.
   */
  private long calculateFinalAmount(ModelOrderV2 modelOrderV2) {
    return getSubTotalAndCheckDiscount(modelOrderV2) +
        modelOrderV2.getTotalServiceAmount() +
        modelOrderV2.getTotalTaxAmount();
  }

  /**
   * Only entries whose type contains "service" get an amount, computed as a percent of the given
   * base and clamped at zero, e.g. base 100000 at 5 gives 5000. Entries are changed in place and
   * the same list is returned.
   */
  private List<ModelTaxServiceOrder> calculateServiceAmount(long subtotal, List<ModelTaxServiceOrder> listTaxService) {
    if (listTaxService != null && listTaxService.size() > 0) {
      for (ModelOutletTax tax : listTaxService) {
        if (tax.getType().contains("service")) {
          long amountPer = round(subtotal * (tax.getPercentage() / 100.0F));
          tax.setAmount(checkUnderNol(amountPer));
        }
      }
    }
    return listTaxService;
  }

  /**
   * Each line costs (item price plus the sum of modifier price times modifier qty) times item qty,
   * so modifiers are multiplied by the item qty too. Example: price 20000, qty 2, one modifier
   * 5000 x 1 gives (20000 + 5000) x 2 = 50000. A null or empty list gives 0.
   */
  private Long calculateSubTotal(List<ModelItemV2> items) {
    double poPrice = 0;
    if (items != null && items.size() > 0) {
      poPrice = 0;
      for (ModelItemV2 cartItem : items) {
        double modPrice = 0;
        if (cartItem.getModifiers() != null && cartItem.getModifiers().size() > 0) {
          modPrice = 0;
          for (ModelModifierV2 cartModifierItem : cartItem.getModifiers()) {
            modPrice += (cartModifierItem.getPrice() * cartModifierItem.getQty());
          }
        }
        modPrice += cartItem.getPrice();
        modPrice *= cartItem.getQty();
        poPrice += modPrice;
      }
    }
    return checkUnderNol(round(poPrice));
  }

  /**
   * Tax is charged on the base plus the total service, e.g. base 100000, service 5000, tax 10
   * gives 10500. Only entries whose type contains "tax" are changed, in place.
   */
  private List<ModelTaxServiceOrder> calculateTaxAmount(Long subtotal, List<ModelTaxServiceOrder> mListTaxService, Long totalServiceAmount) {
    if (mListTaxService != null && mListTaxService.size() > 0) {
      for (ModelOutletTax tax : mListTaxService) {
        if (tax.getType().contains("tax")) {
          double totalSum = (subtotal + totalServiceAmount) * (tax.getPercentage() / 100.0F);
          long amountPer = round(totalSum);
          tax.setAmount(checkUnderNol(amountPer));
        }
      }
    }
    return mListTaxService;
  }

  /**
   * Sums the stored amounts of the chosen kind by substring match, so a type containing both words
   * is counted in both totals. Null or empty input gives 0.
   */
  private Long calculateTotalTaxOrServiceAmount(boolean isTax, List<ModelTaxServiceOrder> listTaxService) {
    long rate = 0;
    if (listTaxService != null && listTaxService.size() > 0) {
      for (ModelOutletTax tax : listTaxService) {
        if (!isTax) {
          rate += tax.getType().contains("service") ? tax.getAmount() : 0;
        } else {
          rate += tax.getType().contains("tax") ? tax.getAmount() : 0;
        }
      }
    }
    return checkUnderNol(rate);
  }

  /**
   * Keeps the text before the first dash, e.g. "RC10-3" becomes "RC10"; a code with no dash is
   * returned whole. This strips the suffix that createTransaction appends.
   */
  private String formatReceiptCode(String rcvCode) {
    String[] splitReceiptCodeArray = rcvCode.split("-");
    return splitReceiptCodeArray[0];
  }

  /**
   * Double-checked locking keeps the lock off the common path. The application context is stored,
   * and the context passed on the first call is the only one ever used.
   */
  @NonNull
  public static TransactionMultipleIntegrationUtils getInstance(@NonNull Context context) {
    if (mInstance == null) {
      synchronized (TransactionMultipleIntegrationUtils.class) {
        if (mInstance == null) {
          mInstance = new TransactionMultipleIntegrationUtils(context.getApplicationContext());
        }
      }
    }
    return mInstance;
  }

  /**
   * Services must be filled before taxes, because the tax base includes the summed service amount;
   * the list passed in is updated and returned.
   */
  private ArrayList<ModelTaxServiceOrder> mergerTaxAndService(Long subtotal, List<ModelTaxServiceOrder> modelOrderV2) {
    List<ModelTaxServiceOrder> services = calculateServiceAmount(subtotal, modelOrderV2);
    long totalServiceAmount = 0;
    if (services != null && services.size() > 0) {
      for (ModelOutletTax tax : services) {
        totalServiceAmount += tax.getType().contains("service") ? tax.getAmount() : 0;
      }
    }
    List<ModelTaxServiceOrder> listTaxService = calculateTaxAmount(subtotal, services, totalServiceAmount);
    return (ArrayList<ModelTaxServiceOrder>) listTaxService;
  }

  /**
   * If the plain decimal text contains ".5", the value is floored; otherwise it is rounded
   * normally. Example: 2500.5 gives 2500 and 2500.55 also gives 2500, while 2500.6 gives 2501.
   */
  private Long round(double poPrice) {
    String price = BigDecimal.valueOf(poPrice).toPlainString();
    Long LngItemPrices;
    if (price.contains(".5")) {
      LngItemPrices = (long) Math.floor(poPrice);
    } else {
      LngItemPrices = Math.round(poPrice);
    }
    return LngItemPrices;
  }

  /**
   * Loads the stored items of the order, marks them "old" and attaches modifiers; the later
   * setModifiers pass only touches items that still have none.
   */
  private List<ModelItemV2> setItemV2s(ModelOrderV2 existingOrder) {
    ControllerItemV2 controllerItemV2 = new ControllerItemV2(context);
    List<ModelItemV2> listItems = controllerItemV2.getItemsByOrderId(existingOrder.getId());
    listItems = setModifiers(updateOldItems(listItems));
    return listItems;
  }

  /**
   * Items that already carry modifiers are skipped, so only items with a null or empty list hit
   * the database.
   */
  private List<ModelItemV2> setModifiers(List<ModelItemV2> listItem) {
    ControllerModifierV2 controllerModifierV2 = new ControllerModifierV2(context);
    if (listItem != null && listItem.size() > 0) {
      for (ModelItemV2 listIt : listItem) {
        if (listIt.getModifiers() != null && !listIt.getModifiers().isEmpty()) {
          continue;
        }
        List<ModelModifierV2> listModifier = controllerModifierV2.getModifiersByItemId(listIt.getId());
        listIt.setModifiers(listModifier);
      }
    }
    return listItem;
  }

  /**
   * Reads the stored tax and service rows by the order's local id.
   */
  private ArrayList<ModelTaxServiceOrder> setOldTaxAndServices(ModelOrderV2 existingOrder) {
    ControllerTaxServiceOrder txsController = new ControllerTaxServiceOrder(context);
    return txsController.getAllDataTaxUsingOrderId(existingOrder.getId(), null,null);
  }

  /**
   * Records a cash payment equal to the final amount, so it must run after the final amount is
   * set.
   */
  private void setupInitialPayment(ModelOrderV2 modelOrder) {
    modelOrder.setPaymentType("cash");
    modelOrder.setPayment(modelOrder.getFinalAmount());
  }

  /**
   * Marks the items of the given order as added under the next revision of the stored order that
   * the old items belong to.
   * @param orderData1 order whose items are marked
   * @param oldItems existing items; nothing is marked when empty
   */
  private List<ModelItemV2> updateNewItems(@NonNull ModelOrderV2 orderData1,
                                           @NonNull List<ModelItemV2> oldItems) {
    // update revision and status
    int LngLastRevision;
    int orderCreatedRevision;
    ControllerItemV2 controllerItemV2 = new ControllerItemV2(context);
    // The revision is read from the order id of the first old item, and every new item gets that
    // same next value.
    if (oldItems.size() > 0) {
      // E.g. a last stored revision of 2 makes each new item revision 3 with status "add".
      LngLastRevision = controllerItemV2.getLastRevisionByOrderId(oldItems.get(0).getOrderId());
      for (ModelItemV2 item : orderData1.getItems()) {
        orderCreatedRevision = LngLastRevision + 1;
        item.setStatus("add");
        item.setRevision(orderCreatedRevision);
      }
    }
    return orderData1.getItems();
  }

  /**
   * Every item is set to "old"; modifiers are loaded from the database only when the item has
   * none.
   */
  private List<ModelItemV2> updateOldItems(List<ModelItemV2> listItems) {
    ControllerModifierV2 controllerModifierV2 = new ControllerModifierV2(context);
    if (listItems != null && listItems.size() > 0) {
      for (ModelItemV2 listItem : listItems) {
        listItem.setStatus("old");
        if (listItem.getModifiers() != null && !listItem.getModifiers().isEmpty()) {
          continue;
        }
        List<ModelModifierV2> listModifier = controllerModifierV2.getModifiersByItemId(listItem.getId());
        listItem.setModifiers(listModifier);
      }
    }
    return listItems;
  }

  /**
   * Order matters: the receipt suffix is stripped, the subtotal comes from the items, the promo is
   * applied, service and tax are charged on the discounted subtotal, then rounding and payment
   * follow. Example: subtotal 100000 with a 10 percent promo gives 90000; service 5 gives 4500;
   * tax 10 on 94500 gives 9450; 103950 goes to rounding.
   */
  public ModelOrderV2 buildQuarerioOrderTransaction(ModelOrderV2 modelOrder) {
    modelOrder.setReceiptCode(formatReceiptCode(modelOrder.getReceiptCode()));
    modelOrder.setSubtotalAmount(calculateSubTotal(modelOrder.getItems()));
    applyPromoTrx(modelOrder);
    modelOrder.setListTaxService(mergerTaxAndService(getSubTotalAndCheckDiscount(modelOrder), modelOrder.getListTaxService()));
    modelOrder.setTotalServiceAmount(calculateTotalTaxOrServiceAmount(false, modelOrder.getListTaxService()));
    modelOrder.setTotalTaxAmount(calculateTotalTaxOrServiceAmount(true, modelOrder.getListTaxService()));
    UtilsRound utilsRound = new UtilsRound();
    // UtilsRound returns both the rounded amount and the rounding difference; the difference is
    // narrowed to int.
    ModelRound modeRound = utilsRound.getAmountUsingRound(context.getApplicationContext(), calculateFinalAmount(modelOrder));
    modelOrder.setRoundAmount((int) modeRound.getRound());
    modelOrder.setFinalAmount(modeRound.getAmount());
    setupInitialPayment(modelOrder);
    return modelOrder;
  }

  /**
   * Fills the given order from the payload; items, the integration record and the integration
   * status are handled only when the payload has items.
   */
  public ModelOrderV2 createTransaction(@NonNull String orderSource,
                                        @NonNull ModelOrderV2 modelOrder,
                                        @NonNull TransactionMultipleIntegration paw,
                                        boolean fromNotif,
                                        int serverCodes) {

    modelOrder.setServerId(paw.getMOrderId());
    modelOrder.setQuarerioOrderId(paw.getMOrderId());
    modelOrder.setMultipleServerId(paw.getMOrderMultipleId());

    modelOrder.setNumber(0);
    // Local order number is the last inserted number plus one.
    modelOrder.setOrder_number(daoOrder.getLastInsertedOrderNumber() + 1);
    // When an order for the same payload order id is already stored, the suffix is the stored
    // count for its server id plus one, e.g. two stored gives "-3"; otherwise "-1".
    ModelOrderV2 savedOrder = QuarerioOrderRepository.getInstance(context).getOrderMultipleIntegrations(paw.getMOrderId());
    if (savedOrder != null && !TextUtils.isEmpty(savedOrder.getServerId())) {
      int lastReceiptCodeSuffix = daoOrder.countMultipleOrderIntegration(savedOrder.getServerId());
      int order = lastReceiptCodeSuffix + 1;
      modelOrder.setReceiptCode(paw.getMReceiptCode() + "-" + order);
    } else {
      modelOrder.setReceiptCode(paw.getMReceiptCode() + "-" + 1);
    }
    // The unsuffixed payload code is kept separately as the server receipt code.
    modelOrder.setReceipCodeServer(paw.getMReceiptCode());
    modelOrder.setOrderType(UtilsTransaction.orderTypeToInt(orderSource));


    modelOrder.setSalesTypeJson(paw.getMSalesType() != null ? new Gson().toJson(paw.getMSalesType()) : null);
    modelOrder.setOperatorId(paw.getMCashierId());
    modelOrder.setNote(paw.getNotes());
    modelOrder.setUploaded(false);
    // Starts pending; an "integration" source whose online status is CANCELLED or FAILED is
    // switched to 'v' and linked to the stored order's id.
    modelOrder.setStatus('p');
    modelOrder.setIntegrations(true);
    modelOrder.setPaymentType("cash");
    // Payment is recorded as an integration cash entry with zero amount and change.
    PaymentCustomOrder pco = new PaymentCustomOrder();
    pco.setId(0L);
    pco.setMName("cash");
    pco.setMethod("quarerio-order");
    pco.setMAmount(0L);
    pco.setChange(0L);
    pco.setType("integrations");
    pco.setDataJson(null);
    pco.setDataStatus(1);
    modelOrder.setPaymentCustomOrder(pco);
    if (orderSource.equals("integration")) {
      modelOrder.setOrderAlias(paw.getMOrderId());
      if (paw.getMOnlineOrderStatus().equals("CANCELLED") || paw.getMOnlineOrderStatus().equals("FAILED")) {
        modelOrder.setStatus('v');
        if (savedOrder != null) {
          modelOrder.setVoidedOrderId(savedOrder.getId());
        }
      }
    }
    // All money fields start at zero here; this method computes no totals.
    modelOrder.setCardNumber("");
    modelOrder.setCustomerName(paw.getMName());
    modelOrder.setCustomerPhone(paw.getMPhone());
    modelOrder.setPayment(0L);
    modelOrder.setChange(0L);
    modelOrder.setRoundAmount(0);
    modelOrder.setSubtotalAmount(0L);
    modelOrder.setTotalTaxAmount(0L);
    modelOrder.setTotalServiceAmount(0L);
    modelOrder.setFinalAmount(0L);
    // Timestamp is the payload's ISO creation time in epoch milliseconds.
    modelOrder.setTimestamp(DateUtils2.parseIso(paw.getCreatedAt()).getTime());
    // Replaces the cashier id set above with the employee id from settings.
    modelOrder.setOperatorId(HelperSetting.getEmployeeId(context));

    UtilsTax utilsTax = new UtilsTax(context);
    // The location tax rate is the total "tax" percentage from UtilsTax, taking the order's
    // service-charge flag.
    modelOrder.setLocationTaxRate(utilsTax.getTotalPercentage("tax", modelOrder.getUseServiceCharge()));

    // The tax list is replaced only when the payload carries entries.
    if (paw.getMTaxAndServices() != null && paw.getMTaxAndServices().size() > 0) {
      List<TaxAndService> listTaxAndService = paw.getMTaxAndServices();
      modelOrder.setListTaxService(buildTaxesAndServicesList(listTaxAndService));
    }

    // No cart discount or promo is set at creation.
    modelOrder.setCartDiscount(0.0);
    modelOrder.setCartDiscountUnit(ModelCartV2.DiscountUnit.RUPIAH);
    modelOrder.setPromoJson(null);

    List<ModelItemV2> items = new ArrayList<>();
    // With no payload items the order is returned here without being stored anywhere.
    if (paw.getMItems() != null && paw.getMItems().size() > 0) {
      for (Item i : paw.getMItems()) {
        ModelItemV2 orderItem = new ModelItemV2();
        orderItem.setTitle(i.getProductName());
        orderItem.setProductId(i.getMProductId());
        orderItem.setProduct_Uuid(i.getMProductId());
        orderItem.setNote(i.getNotes());
        // Qty and price are converted with longValue.
        orderItem.setQty(i.getQty().longValue());
        orderItem.setPrice(i.getPrice().longValue());
        orderItem.setStatus("add");
        orderItem.setType("product");

        if (i.getModifiers() != null && i.getModifiers().size() > 0) {
          ArrayList<ModelModifierV2> modifiers = new ArrayList<>();
          for (Modifier m : i.getModifiers()) {
            ModelModifierV2 mod = new ModelModifierV2();
            mod.setName(m.getModifierName());
            mod.setQty(CommonUtils.validInt(m.getQty()));
            mod.setProduct_modifier_uuid(m.getModifierId());
            mod.setPrice(CommonUtils.validLong(m.getPrice()));
            modifiers.add(mod);
          }
          orderItem.setModifiers(modifiers);
        }
        items.add(orderItem);
      }
      modelOrder.setItems(items);
      modelOrder.setRemainingInstallmentAmount((double) 0);
      modelOrder.setPaidInstallmentAmount((double) 0);

      // On a mapping failure the stack trace is printed and the order is returned before the
      // insert or any integration save.
      DaoMultipleTransactionsIntegration daoMTI = new DaoMultipleTransactionsIntegration(context);
      BaseMapper<ModelOrderV2, MultipleTransactionsIntegration> mapper = new MultipleTransactionsIntegrationMapper();
      MultipleTransactionsIntegration MTIobject = new MultipleTransactionsIntegration();
      try {
        MTIobject = mapper.convertToObject(modelOrder);
      } catch (MapperException e) {
        e.printStackTrace();
        return modelOrder;
      }
      daoMTI.insert(MTIobject);

      TransactionGson transGson = new TransactionGson();
      // The order is decoded back from the stored JSON to get the multiple server id for the
      // integration record.
      ModelOrderV2 mapItem = transGson.getObjectFromJson(MTIobject.getOrderJson());

      Date createAt = HelperDate.convertOffsetDateTimeServerToLocalDate(paw.getCreatedAt());
      // The update time falls back to the creation time when the payload has none.
      Date updateAt = !TextUtils.isEmpty(paw.getUpdatedAt()) ? HelperDate.convertOffsetDateTimeServerToLocalDate(paw.getUpdatedAt()) : createAt;
      if (orderSource.equals("integration")) {
        // Only for the "integration" source: stores the status decoded from the uppercased online
        // status, then attaches the integration record fetched by server id.
        QuarerioOrderRepository.getInstance(context)
            .saveOrderIntegration(6, mapItem.getMultipleServerId(), NotificationPayloadGrab.getStatusGrabInt(paw.getMOnlineOrderStatus().toUpperCase()), "", "", updateAt, false);
        modelOrder.setOrderIntegration(QuarerioOrderRepository.getInstance(context).getOrderIntegration(modelOrder.getServerId()));
      }
    }

    return modelOrder;
  }

  /**
   * Mapping failure yields an empty list instead of an exception.
   */
  public List<BeanCartItem> getBeanCartItems(ModelOrderV2 modelOrder) {
    BaseMapper<ModelItemV2, BeanCartItem> beanCartMapper = new CartItemMapper(context.getApplicationContext());
    try {
      return beanCartMapper.convertToObjectList(modelOrder.getItems());
    } catch (MapperException e) {
      return new ArrayList<>();
    }
  }

  /**
   * For a stored order, the next revision is its last item revision plus one; a new order starts
   * at 0.
   */
  public int getCurrentRevision(int orderId, boolean isOldOrder) {
    if (isOldOrder) {
      ControllerItemV2 controllerItemV2 = new ControllerItemV2(context);
      return controllerItemV2.getLastRevisionByOrderId(orderId) + 1;
    } else {
      return 0;
    }
  }

  /**
   * Null payload gives null. An empty multiple-order id always leads to creating a new order,
   * since no lookup is done.
   */
  public ModelOrderV2 saveMultipleTransaction(@NonNull String orderType,
                                              @Nullable TransactionMultipleIntegration paw,
                                              boolean fromNotif,
                                              int serverCode) {
    if (paw == null) return null;
    ModelOrderV2 orderSaved;
    DaoOrderV2 daoOrder = new DaoOrderV2(context);
    if (!TextUtils.isEmpty(paw.getMOrderMultipleId())) {
      orderSaved = daoOrder.getOrderMultipleIntegrationByMultipleServerId(paw.getMOrderMultipleId());
    } else {
      orderSaved = null;
    }
    if (orderSaved == null) {
      return createTransaction(orderType, new ModelOrderV2(), paw, fromNotif, serverCode);
    } else {
      return updateMultipleTransaction(orderSaved, paw, fromNotif, serverCode);
    }
  }

  /**
   * When the stored order has a server id, its items and taxes are reloaded from the database; new
   * items are appended under the next revision, and a non-empty new tax list replaces the stored
   * one. Otherwise the new order is returned as is.
   */
  public ModelOrderV2 setOrder(@Nullable ModelOrderV2 existingOrder, ModelOrderV2 order) {
    if (existingOrder != null && !TextUtils.isEmpty(existingOrder.getServerId())) {
      List<ModelItemV2> mListItem;
      ArrayList<ModelTaxServiceOrder> mListTaxService = new ArrayList<>();
      mListItem       = setItemV2s(existingOrder);
      existingOrder.setItems(mListItem);
      existingOrder.setListTaxService(setOldTaxAndServices(existingOrder));

      if (order.getItems() != null && order.getItems().size() > 0) {
        // Revision is read from the stored items before the new ones are appended to the same
        // list.
        mListItem.addAll(updateNewItems(order, existingOrder.getItems()));
      }
      if (order.getListTaxService() != null && order.getListTaxService().size() > 0) {
        mListTaxService.addAll(order.getListTaxService());
      }
      if (mListItem.size() > 0) {
        existingOrder.setItems(mListItem);
      }
      if (mListTaxService.size() > 0) {
        existingOrder.setListTaxService(mListTaxService);
      }
    } else {
      existingOrder = order;
    }
    return existingOrder;
  }

  /**
   * Every stored record for the multiple-order id is decoded, its status changed only when pending
   * 'p', then re-encoded and written back, including unchanged ones.
   */
  public void updateMultipleStatus(@NonNull String multipleOrderId, @NonNull Character status) {
    DaoMultipleTransactionsIntegration daoMTI = new DaoMultipleTransactionsIntegration(context);
    ArrayList<MultipleTransactionsIntegration> orders = daoMTI.getAllMultipleOrdersByServerId(multipleOrderId);
    if (orders == null) return;
    for (MultipleTransactionsIntegration order : orders) {
      TransactionGson transGson = new TransactionGson();
      ModelOrderV2 orderFrom = transGson.getObjectFromJson(order.getOrderJson());
      if (orderFrom.getStatus() == 'p') {
        orderFrom.setStatus(status);
      }
      order.setOrderJson(transGson.createJson(orderFrom));
      daoMTI.update(order);
    }
  }

  /**
   * Acts only when the order has integration details; the payload status is compared with the
   * first detail's status only. The passed object itself is changed and returned.
   */
  @NonNull
  public ModelOrderV2 updateMultipleTransaction(@NonNull ModelOrderV2 existingOrder,
                                                @NonNull TransactionMultipleIntegration paw,
                                                boolean fromNotif,
                                                int serverCode) {
    ModelOrderV2 order = existingOrder;

    if (order.getOrderIntegration() != null
        && order.getOrderIntegration().getOrderIntegrationDetails() != null
        && !order.getOrderIntegration().getOrderIntegrationDetails().isEmpty()) {
      int statusServer = NotificationPayloadGrab.getStatusGrabInt(paw.getMOnlineOrderStatus().toUpperCase());
      List<OrderIntegrationDetail> orderIntegrationDetails = order.getOrderIntegration().getOrderIntegrationDetails();
      if (statusServer != orderIntegrationDetails.get(0).getStatus()) {
        // A changed status of CANCELLED or FAILED voids the order before the order row is updated.
        if (paw.getMOnlineOrderStatus().equals("CANCELLED") || paw.getMOnlineOrderStatus().equals("FAILED")) {
          existingOrder.setStatus('v');
        }
        daoOrder.updateOrder(existingOrder);
      }
      Date createAt = HelperDate.convertOffsetDateTimeServerToLocalDate(paw.getCreatedAt());
      Date updateAt = !TextUtils.isEmpty(paw.getUpdatedAt()) ? HelperDate.convertOffsetDateTimeServerToLocalDate(paw.getUpdatedAt()) : createAt;
      boolean insertRes = false;
      // The integration status is saved only when the payload has a sales type with a mode.
      if (paw.getMSalesType() != null && paw.getMSalesType().getMode() != null) {
        insertRes = QuarerioOrderRepository.getInstance(context)
            .saveOrderIntegration(5, existingOrder.getMultipleServerId(), NotificationPayloadGrab.getStatusGrabInt(paw.getMOnlineOrderStatus().toUpperCase()), "", "", updateAt, false);
      }
      // The server is notified only when that save succeeded and the call came from a
      // notification.
      if (insertRes) {
        if (fromNotif) {
          QuarerioOrderRepository.getInstance(context).notifyServer(order.getServerId(), serverCode);
        }
      }
      // Refreshes the attached integration record by server id.
      order.setOrderIntegration(QuarerioOrderRepository.getInstance(context).getOrderIntegration(order.getServerId()));
    }
    return order;
  }

  /**
   * Callback that receives the items on success or an error message on failure.
   */
  public interface CallBackPromo {
    void onSuccessApply(List<ModelItemV2> listItems);
    void onErrorApply(String error);
  }

  /**
   * Clamps negative amounts to zero.
   */
  private Long checkUnderNol(long numb) {
    return numb < 0 ? 0 : numb;
  }

  /**
   * The whole promo is serialized to JSON for the order's promo field.
   */
  private String getPromo(ModelPromoV2 promoV2) {
    Gson serializer = new Gson();
    return serializer.toJson(promoV2);
  }

  /**
   * Subtotal minus discount, never below zero, e.g. subtotal 30000 with a fixed 50000 discount
   * gives 0.
   */
  private Long getSubTotalAndCheckDiscount(ModelOrderV2 modelOrderV2) {
    Long subtotalCart = modelOrderV2.getSubtotalAmount() - calculateDiscount(modelOrderV2);
    return checkUnderNol(subtotalCart);
  }
}
