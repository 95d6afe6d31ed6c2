/*
 * Pulls PPOB transactions from the server page by page and reconciles them with the local order
 * database. getTransactionPPOB stores the caller's callback and progress listener in fields, then
 * requests page 0 with this object as the connection listener. onSuccessWithData saves each page
 * through saveTransactionPPOB and requests the next page until the last one. Empty, error,
 * unauthorized, message and dialog outcomes end the chain by running the stored callback. The
 * static save methods match incoming records to stored orders by server id and transaction id,
 * updating item status, or build a new order through insertTransactionVoid when no stored order
 * matches.
 */
package com.quarerio.pos.newpos.utils;

import android.content.Context;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperCallBack;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.callback.dialog.CallBackDialogError;
import com.quarerio.pos.newpos.data.sync.data.SyncProgressListener;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.Meta;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelItemTransactionGet;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelTaxServiceOrder;
import com.quarerio.pos.newpos.model.ModelTransactionsPpob;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.model.transactionV2.TaxAndService;
import com.quarerio.pos.newpos.model.transactionV2.promo.PromoTransaction;
import com.quarerio.pos.newpos.ppob.data.model.ModelCheckStatusTransactionPPOB;
import com.quarerio.pos.newpos.ppob.data.model.ModelPushResponsePPOB;
import com.quarerio.pos.newpos.ppob.data.model.ResponseCheckStatusTransactionPPOB;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

/**
 * Serves as both the connection listener and the error-dialog callback for the requests it starts,
 * so every outcome of one sync comes back to this instance.
 */
public class UtilPPOB implements ConnectionListener, CallBackDialogError {
  private Context context;
  /**
   * Set by getTransactionPPOB and reused for every page of the same sync; a second call on the
   * same instance replaces it.
   */
  private HelperCallBack helperCallBack;
  public Gson gson = new Gson();
  /**
   * May be null, in which case progress updates are skipped.
   */
  private SyncProgressListener syncProgressListener;

  public final static String KEY_TELKOMSEL = "telkomsel";
  public final static String KEY_INDOSAT = "indosat";
  public final static String KEY_XL = "xl";
  public final static String KEY_SMARTFREN = "smartfren";
  public final static String KEY_THREE = "three";
  public final static String KEY_AXIS = "axis";

  /**
   * Maps a four-character number prefix to one of the KEY_ provider constants above, with several
   * prefixes sharing a provider; for example "0852" maps to KEY_TELKOMSEL. It is filled by the
   * initializer block of an anonymous HashMap subclass.
   */
  public static final Map<String, String> providerMap = new HashMap<String, String>() {{
    put("0811", KEY_TELKOMSEL);
    put("0814", KEY_INDOSAT);
    put("0817", KEY_XL);
    put("0895", KEY_THREE);
    put("0838", KEY_AXIS);
    put("0881", KEY_SMARTFREN);

    put("0812", KEY_TELKOMSEL);
    put("0815", KEY_INDOSAT);
    put("0818", KEY_XL);
    put("0896", KEY_THREE);
    put("0831", KEY_AXIS);
    put("0882", KEY_SMARTFREN);

    put("0813", KEY_TELKOMSEL);
    put("0816", KEY_INDOSAT);
    put("0819", KEY_XL);
    put("0897", KEY_THREE);
    put("0832", KEY_AXIS);
    put("0883", KEY_SMARTFREN);

    put("0821", KEY_TELKOMSEL);
    put("0855", KEY_INDOSAT);
    put("0859", KEY_XL);
    put("0898", KEY_THREE);
    put("0833", KEY_AXIS);
    put("0884", KEY_SMARTFREN);

    put("0822", KEY_TELKOMSEL);
    put("0858", KEY_INDOSAT);
    put("0877", KEY_XL);
    put("0899", KEY_THREE);
    put("0885", KEY_SMARTFREN);

    put("0852", KEY_TELKOMSEL);
    put("0856", KEY_INDOSAT);
    put("0878", KEY_XL);
    put("0886", KEY_SMARTFREN);

    put("0853", KEY_TELKOMSEL);
    put("0857", KEY_INDOSAT);
    put("0887", KEY_SMARTFREN);

    put("0823", KEY_TELKOMSEL);
    put("0888", KEY_SMARTFREN);
    put("0851", KEY_TELKOMSEL);
    put("0889", KEY_SMARTFREN);
  }};

  public UtilPPOB(Context context) {
    this.context = context;
  }

  /**
   * Starts a sync. The callback and listener are stored before the request because the response
   * handlers read them later. The first request asks for page 0 with the loading dialog hidden.
   */
  public void getTransactionPPOB(HelperCallBack helperCallBack, SyncProgressListener syncProgressListener) {
    this.helperCallBack = helperCallBack;
    this.syncProgressListener = syncProgressListener;
    ((HttpConnectionManager) new HttpConnectionManager()
        .setContext(context)
        .setConnectionListener(this)
        .showDialog(false))
        .setCallBackDialogError(this)
        .getTransactionPPOB(0);

  }

  /**
   * An empty success ends the sync at once; pages saved earlier stay saved.
   */
  @Override
  public void onSuccessNull() {
    callCallback();
  }

  @Override
  public void onError(Object httpConnection, HttpRequest callerHttpRequest) {
    callCallback();
  }

  @Override
  public void unAuthorized(ExceptionHttpRequest exception, HttpRequest callerClass, String methodName) {
    callCallback();
  }

  @Override
  public void onSuccessWithData(Object data) {
    if (data instanceof ResponseCheckStatusTransactionPPOB) {
      saveTransactionPPOB(context, ((ResponseCheckStatusTransactionPPOB) data).getData());
      Meta meta = ((ResponseCheckStatusTransactionPPOB) data).getMeta();
      int numberOfPage = 0;
      // The page count is the item total divided by the page size, rounded up. A total of zero
      // leaves it at 0, so the check below ends the sync.
      if (meta.getTotal() > 0L) {
        if (meta.getTotal() > meta.getMaxItem()) {
          // The division is done in double so the remainder is kept. For example, a total of 45
          // with maxItem 20 gives 2.25, which ceil turns into 3 pages.
          double page = (double) meta.getTotal() / meta.getMaxItem();
          numberOfPage = (int) Math.ceil(page);
        } else {
          numberOfPage = 1;
        }
      }
      // With 3 pages, a response for page 1 or 2 triggers a fetch of the next page, and page 3
      // ends the chain. Progress is reported before each follow-up request.
      if ((int) meta.getPage() < numberOfPage) {
        if (syncProgressListener != null)
          syncProgressListener.onUpdateProgress(numberOfPage, (int) meta.getPage());
        ((HttpConnectionManager) new HttpConnectionManager()
            .setContext(context)
            .setConnectionListener(this)
            .showDialog(false))
            .setCallBackDialogError(this)
            .getTransactionPPOB((int) (meta.getPage() + 1L));
      } else {
        // Reached on the last page, or when the total is zero.
        callCallback();
      }
    }
  }


  @Override
  public void onMessageSuccess(String message) {
    callCallback();
  }

  /**
   * The null check lets a sync started without a callback still run to the end.
   */
  private void callCallback() {
    if (helperCallBack != null) helperCallBack.run();
  }

  /**
   * For each server record, looks up the local order by server id. When one is found, its items
   * are reloaded, and each item with stored JSON takes the status of the server item whose
   * transaction id matches the id in that JSON, then is written back. Records with no local order
   * are inserted as new orders. The DAO and controller are created once and reused for the whole
   * list.
   */
  public static void saveTransactionPPOB(Context context, ArrayList<ModelCheckStatusTransactionPPOB> responseCheckStatusTransactionPPOBArrayList) {
    DaoOrderV2 daoOrder = new DaoOrderV2(context);
    ControllerItemV2 controllerItem = new ControllerItemV2(context);
    for (ModelCheckStatusTransactionPPOB checkStatusTransactionPPOBModelResponse : responseCheckStatusTransactionPPOBArrayList) {
        ModelOrderV2 orderV2 = daoOrder.getOrderByServerId(checkStatusTransactionPPOBModelResponse.getMId());
        if (orderV2 != null) {
          orderV2.setItems(controllerItem.getItemsByOrderId(orderV2.getId()));
          if (orderV2.getItems() != null) {
            for (ModelItemV2 itemV2 : orderV2.getItems()) {
              if (itemV2.getDataJson() != null && checkStatusTransactionPPOBModelResponse.getMItems() != null) {
                for (ModelItemTransactionGet divaTransaction : checkStatusTransactionPPOBModelResponse.getMItems()) {
                  // Compares the transaction id read from the item's stored JSON with the server
                  // item's id. The JSON is parsed again for each server item.
                  if (new Gson().fromJson(itemV2.getDataJson(), ModelTransactionsPpob.ItemsBean.class).getDivaTransactionId().equals(divaTransaction.getDivaTransactionId())) {
                    itemV2.setDataStatus(ModelPushResponsePPOB.parseStatus(divaTransaction.getDivaTransactionStatus()));
                    controllerItem.updateItem(itemV2);
                  }
                }
              }
            }
          }
        } else {
          UtilPPOB.insertTransactionVoid(context, checkStatusTransactionPPOBModelResponse, 'p');
        }
    }
  }

  /**
   * Builds a complete local order from one server record, with its items, tax and service lines
   * and promo title, and marks it as uploaded. Money strings are parsed as doubles and then cut to
   * whole units by the long casts, so "12500.75" becomes 12500.
   */
  public static void insertTransactionVoid(Context context, ModelCheckStatusTransactionPPOB checkStatusResponse, char s) {
    ModelOrderV2 orderV2 = new ModelOrderV2();
    orderV2.setServerId(checkStatusResponse.getMId());
    DaoOrderV2 daoOrderV2 = new DaoOrderV2(context);
    orderV2.setNumber(0);
    orderV2.setReceiptCode(checkStatusResponse.getMReceiptCode());


    // This is an exact text comparison. A final amount of "0.00" gives status 'p'; anything else,
    // including "0" or "0.0", gives 's'.
    if (checkStatusResponse.getMFinalAmount().equals("0.00")) {
      orderV2.setStatus('p');
    } else {
      orderV2.setStatus('s');
    }

    orderV2.setOrderType(1);
    orderV2.setOperatorId(checkStatusResponse.getMCashierId());
    orderV2.setVoidedOrderId(checkStatusResponse.getMVoidId());
    orderV2.setInstallment(false);
    orderV2.setPayment((long) Double.parseDouble(checkStatusResponse.getMFinalAmount()));

    // A positive percentage wins. Otherwise the fixed amount becomes a rupiah discount, even when
    // it is zero. The promo loop below may overwrite this.
    if (Double.parseDouble(checkStatusResponse.getMDiscountPercentage()) > 0) {
      orderV2.setCartDiscount(Double.parseDouble(checkStatusResponse.getMDiscountPercentage()));
      orderV2.setCartDiscountUnit(ModelCartV2.DiscountUnit.PERCENT);
    } else {
      orderV2.setCartDiscount(Double.parseDouble(checkStatusResponse.getMDiscountAmount()));
      orderV2.setCartDiscountUnit(ModelCartV2.DiscountUnit.RUPIAH);
    }

    // Uses the order's own service-charge flag, which this method has not set from the response
    // before this call.
    orderV2.setLocationTaxRate(new UtilsTax(context).getTotalPercentage("tax", orderV2.getUseServiceCharge()));
    orderV2.setCardNumber("");
    orderV2.setCustomerIdV2(checkStatusResponse.getMCustomerId());
    orderV2.setCustomerName(checkStatusResponse.getMCustomerName());
    orderV2.setCustomerPhone(checkStatusResponse.getMCustomerPhone());
    orderV2.setCustomerEmail(checkStatusResponse.getMCustomerEmail());
    orderV2.setOperatorId(checkStatusResponse.getMCashierId());
    orderV2.setChange((long) Double.parseDouble(checkStatusResponse.getMTotalChange()));
    orderV2.setRoundAmount((int) Double.parseDouble(checkStatusResponse.getMRoundAmount()));
    orderV2.setSubtotalAmount((long) Double.parseDouble(checkStatusResponse.getMSubtotal()));
    orderV2.setTotalTaxAmount((long) Double.parseDouble(checkStatusResponse.getMTotalTax()));
    orderV2.setTotalServiceAmount((long) Double.parseDouble(checkStatusResponse.getMTotalService()));
    orderV2.setNumberOfInstallment(checkStatusResponse.getInstallmentPeriod());
    // Any non-null reconciliation id marks the order as reconciled; otherwise the flag is left
    // untouched.
    if (checkStatusResponse.getMReconciliationId() != null) {
      orderV2.setReconciled(true);
    }

    //Tax and service
    ArrayList<ModelTaxServiceOrder> tempTaxService = new ArrayList<>();
    // Without tax and service data from the server, the order's list is left untouched.
    if (checkStatusResponse.getMTaxAndServices() != null) {
      for (TaxAndService taxAndService : checkStatusResponse.getMTaxAndServices()) {
        ModelTaxServiceOrder temp = new ModelTaxServiceOrder();
        temp.setTaxServiceUuid(taxAndService.getMTaxAndServiceId());
        temp.setId(taxAndService.getMTaxAndServiceId());
        // The amount is cut to a whole number and the percentage is narrowed to float.
        temp.setAmount((long) taxAndService.getMAmount());
        temp.setName(taxAndService.getMTitle());
        temp.setPercentage((float) taxAndService.getMPercentage());
        temp.setType(taxAndService.getMType());
        temp.setMode(taxAndService.getMMode());
        temp.setSalesTypeId(taxAndService.getMSalesTypeId());
        tempTaxService.add(temp);
      }
      orderV2.setListTaxService(tempTaxService);
    }

    orderV2.setFinalAmount((long) Double.parseDouble(checkStatusResponse.getMFinalAmount()));
    // shift the device timestamp by 7 hours
    orderV2.setTimestamp(HelperDate.convertDateTimeFullToMillis(checkStatusResponse.getMDeviceTimestamp()) + 25200000L);
    orderV2.setUploaded(true);
    // Numbering follows the last stored order: if that number is 41, this order gets 42.
    orderV2.setOrder_number(daoOrderV2.getLastInsertedOrderNumber() + 1);


    // Each promo overwrites the cart discount and the promo JSON, so with several promos only the
    // last one remains. Percentage promos use the discount field and all others use the amount
    // field.
    if (checkStatusResponse.getPromos() != null && checkStatusResponse.getPromos().size() > 0) {
      for (PromoTransaction promos : checkStatusResponse.getPromos()) {
        if (promos.getDiscountType().equalsIgnoreCase("percentage")) {
          orderV2.setCartDiscount(promos.getDiscount());
          orderV2.setCartDiscountUnit(ModelCartV2.DiscountUnit.PERCENT);
        } else {
          orderV2.setCartDiscount(promos.getAmount());
          orderV2.setCartDiscountUnit(ModelCartV2.DiscountUnit.RUPIAH);
        }

        orderV2.setPromoJson(new Gson().toJson(new ModelPromoV2().setMTitle(promos.getTitle())));
      }
    }

    List<ModelItemV2> modelCartItems = new ArrayList<>();
    if (checkStatusResponse.getMItems() != null) {

      for (ModelItemTransactionGet cart : checkStatusResponse.getMItems()) {
        ModelItemV2 itemV2 = new ModelItemV2();
        // Item discounts follow the same rule as the order: a positive percentage wins, otherwise
        // the fixed amount is used.
        if (Float.parseFloat(cart.getMDiscountPercentage()) > 0) {
          itemV2.setDiscountUnitV2(ModelCartV2.DiscountUnit.PERCENT);
          itemV2.setDiscount(Double.parseDouble(cart.getMDiscountPercentage()));
        } else {
          itemV2.setDiscountUnitV2(ModelCartV2.DiscountUnit.RUPIAH);
          itemV2.setDiscount(Double.parseDouble(cart.getMDiscountAmount()));
        }

        itemV2.setTitle(cart.getMTitle());
        itemV2.setProductId(cart.getMProductId());
        itemV2.setProduct_Uuid(cart.getMProductId());
        itemV2.setNote("");
        itemV2.setQty(Double.parseDouble(cart.getMQty()));
        itemV2.setPrice(Double.parseDouble(cart.getMPrice()));
        itemV2.setStatus("old");

        // Items that carry a transaction id are typed "ppob" and get their parsed status; all
        // others are plain products.
        if (cart.getDivaTransactionId() != null) {
          itemV2.setDataStatus(ModelPushResponsePPOB.parseStatus(cart.getDivaTransactionStatus()));
          itemV2.setType("ppob");
        } else {
          itemV2.setType("product");
        }
        HelperLog.d("itemV2 : " + new Gson().toJson(itemV2));
        // Tax is not set from the response in this loop, so this reads the new item's initial tax
        // value.
        if (itemV2.getTax() > 0)
          itemV2.setUseOutletTax(true);

        // Rebuilds the stored JSON from the server item. The raw response object is serialized and
        // parsed again to turn it into DataPpob. This JSON is what saveTransactionPPOB later
        // parses to match transaction ids.
        if (cart.getPpobResponse() != null) {
          ModelTransactionsPpob.ItemsBean jsonPPOB = new ModelTransactionsPpob.ItemsBean();
          if (cart.getPhone() != null) {
            jsonPPOB.setPhone(cart.getPhone());
          }

          jsonPPOB.setDivaTransactionId(cart.getDivaTransactionId());
          jsonPPOB.setWalletTransactionId(cart.getWalletTransactionId());
          jsonPPOB.setId(cart.getId());


          ModelTransactionsPpob.PpobResponse ppobResponse = new ModelTransactionsPpob.PpobResponse();
          ppobResponse.setStatus(cart.getDivaTransactionStatus());
          ppobResponse.setData(new Gson().fromJson(new Gson().toJson(cart.getPpobResponse()), ModelTransactionsPpob.DataPpob.class));

          jsonPPOB.setPpobResponse(ppobResponse);

          itemV2.setDataJson(new Gson().toJson(jsonPPOB));
        }
        modelCartItems.add(itemV2);
      }

      // Order-level defaults and the database write happen only inside this block. A record with a
      // null item list builds an order but never stores it.
      orderV2.setItems(modelCartItems);
      orderV2.setPaymentType("Tunai");
      orderV2.setRemainingInstallmentAmount(0.0);
      orderV2.setPaidInstallmentAmount(0.0);


      // Writes the order together with its items in one call.
      daoOrderV2.createWholeOrder(orderV2);
      HelperLog.d("getMItems : " + new Gson().toJson(checkStatusResponse.getMItems()));
    }
  }

  /**
   * Runs the same update-or-insert reconciliation as saveTransactionPPOB, but only for records
   * whose receipt code contains reconcileReference. Unmatched records are inserted through
   * insertTransactionVoid.
   */
  public static void saveDataCheckStatusPPOB(Context context, ArrayList<ModelCheckStatusTransactionPPOB> list, String reconcileReference) {
    DaoOrderV2 daoOrderV2 = new DaoOrderV2(context);
    ControllerItemV2 controllerItem = new ControllerItemV2(context);
    for (ModelCheckStatusTransactionPPOB checkStatusResponse : list) {
      if (checkStatusResponse.getMReceiptCode().contains(reconcileReference)) {
        ModelOrderV2 orderV2 = daoOrderV2.getOrderByServerId(checkStatusResponse.getMId());
        if (orderV2 != null) {
          orderV2.setItems(controllerItem.getItemsByOrderId(orderV2.getId()));
          if (orderV2.getItems() != null) {
            for (ModelItemV2 itemV2 : orderV2.getItems()) {
              if (itemV2.getDataJson() != null && checkStatusResponse.getMItems() != null) {
                for (ModelItemTransactionGet divaTransaction : checkStatusResponse.getMItems()) {
                  if (new Gson().fromJson(itemV2.getDataJson(), ModelTransactionsPpob.ItemsBean.class).getDivaTransactionId().equals(divaTransaction.getDivaTransactionId())) {
                    itemV2.setDataStatus(ModelPushResponsePPOB.parseStatus(divaTransaction.getDivaTransactionStatus()));
                    controllerItem.updateItem(itemV2);
                  }
                }
              }
            }
          }
        } else {
          UtilPPOB.insertTransactionVoid(context, checkStatusResponse, 's');
        }
      }

    }
  }

  /**
   * All three dialog outcomes from CallBackDialogError end the sync the same way.
   */
  @Override
  public void ok() {
    callCallback();
  }

  @Override
  public void churn() {
    callCallback();
  }

  @Override
  public void block() {
    callCallback();
  }
}
