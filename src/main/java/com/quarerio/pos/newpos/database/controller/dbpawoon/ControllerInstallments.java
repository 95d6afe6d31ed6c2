/*
 * Downloads installment sales from the server page by page, stores each one as a local order plus
 * one row per installment in the transaction_installments table, and answers local queries over
 * that table. getInstallment requests the first page. The HTTP manager then calls back into this
 * object as its ConnectionListener, and onSuccessWithData hands each page to saveData. saveData
 * converts every transaction through bulkData, then either requests the next page or runs the
 * stored callback. bulkData builds a ModelOrderV2 and upserts it through DaoOrderV2 by server id,
 * then upserts each installment by its own server id, while cursorData and values map rows to and
 * from ModelInstallments for BaseDao.
 */
package com.quarerio.pos.newpos.database.controller.dbpawoon;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperCallBack;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.data.model.SalesTypeMarkup;
import com.quarerio.pos.newpos.data.repositories.ProductRepository;
import com.quarerio.pos.newpos.data.sync.data.SyncProgressListener;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.core.BaseDao;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.Meta;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelItemTransactionGet;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelTaxServiceOrder;
import com.quarerio.pos.newpos.model.PromoItemTransactionGet;
import com.quarerio.pos.newpos.model.installments.DownPaymentTransaction;
import com.quarerio.pos.newpos.model.installments.Installments;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.installments.ResponseInstallment;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.model.promo.Product;
import com.quarerio.pos.newpos.model.transactionV2.ModifierTransaction;
import com.quarerio.pos.newpos.model.transactionV2.TaxAndService;
import com.quarerio.pos.newpos.model.transactionV2.promo.PromoTransaction;
import com.quarerio.pos.newpos.model.transactionV2.promo.promoDetail.ProductBuy;
import com.quarerio.pos.newpos.model.transactionV2.promo.promoDetail.ProductGet;
import com.quarerio.pos.newpos.model.transactionV2.promo.promoDetail.PromoDetail;
import com.quarerio.pos.newpos.utils.UtilsTax;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

/**
 * Serves both as the BaseDao for the installments table and as the listener for its own HTTP
 * requests, so the state of one sync lives in instance fields; starting a second sync on the same
 * instance replaces the stored callback and progress listener.
 */
public class ControllerInstallments extends BaseDao<ModelInstallments>  implements ConnectionListener {

    /**
     * Configured in the constructor with this object as listener, so every response of
     * getListInstallments comes back through the ConnectionListener methods at the end of the
     * class.
     */
    private HttpConnectionManager httpConnectionManager;

    /**
     * Only the first request uses this page, and it is never advanced; later pages are derived
     * from the page number in each response's Meta.
     */
    private int page = 0;
    private Context context;
    /**
     * Run once, when paging finishes or when a request ends without installment data; when null,
     * nothing is notified.
     */
    private HelperCallBack helperCallBack;
    /**
     * Optional; receives (totalPage, currentPage) just before each follow-up page is requested.
     */
    private SyncProgressListener syncProgressListener;


    public ControllerInstallments(Context context){
        super(context);
        this.context = context;
        // tableName and allColumn must be set before any BaseDao query runs, since every
        // getAllData call below selects allColumn.
        tableName = "transaction_installments";
        allColumn = new String[]{
                "id",
                "uuid",
                "order_id",
                "server_id",
                "is_paid",
                "amount",
                "installment_period",
                "down_payment_amount",
                "due_date",
                "is_reconciled",
                "notes",
                "next_due_date",
                "next_paid_amount",
                "paid_date",
                "cashier",
                "reconcile_id",
                "payment_method",
                "payment_method_type",
                "payment_method_uuid",
                "payment_method_name",
                "change",
                "amount_base",
                "change_base"
        };
        // With errors and dialogs switched off, a failed request is reported only through onError,
        // which ends the sync via the callback.
        httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager().setShowError(false).setContext(context).showDialog(false);
        httpConnectionManager.setConnectionListener(this);
    }

    /**
     * Stores the callback and the progress listener for the whole paging run, then requests the
     * starting page; the rest of the run is driven by the responses.
     */
    public void getInstallment(HelperCallBack helperCallBack, SyncProgressListener syncProgressListener) {
        this.helperCallBack = helperCallBack;
        this.syncProgressListener = syncProgressListener;
        httpConnectionManager.getListInstallments(page);
    }

    @Override
    public void onSuccessWithData(Object data) {
        // Responses of any other type are ignored and do not run the callback, so the sync only
        // finishes through saveData or the other listener methods.
        if (data instanceof ResponseInstallment) {
            HelperLog.d("[ControllerInstallments] installment transaction response");
            ResponseInstallment response = (ResponseInstallment) data;
            Meta meta = response.getMeta();
            saveData(response, meta);
        }
    }

    /**
     * Shared end point of the sync for success and for every failure path; a null callback is
     * skipped.
     */
    private void callCallback() {
        if (this.helperCallBack != null) {
            this.helperCallBack.run();
        }
    }

    /**
     * Persists one page, then decides whether to fetch more. With total 45 and maxItem 20,
     * totalPage = ceil(2.25) = 3; pages 1 and 2 report progress and request the next page, and
     * page 3 runs the callback. A total of 15 gives one page, and a total of 0 gives zero pages,
     * so the callback runs at once.
     */
    private void saveData(ResponseInstallment response, Meta meta) {

        // Transactions are stored one at a time; an exception thrown inside bulkData skips the
        // rest of this page and the paging step below.
        for (DownPaymentTransaction downPaymentTransaction : response.getData()) {
            HelperLog.d("[ControllerInstallments] installment transaction " + downPaymentTransaction.getMId() + " date: " + downPaymentTransaction.getMDeviceTimestamp());
            bulkData(downPaymentTransaction);
        }

        int totalPage = 0;
        // Resets a shared static counter on every page, before the next request or the callback.
        HelperSetting.currentOrderNumber = 0;
        if (meta.getTotal() > 0) {
            if (meta.getTotal() > meta.getMaxItem()) {
                totalPage = (int) Math.ceil(meta.getTotal() / (double) meta.getMaxItem());
            } else {
                totalPage = 1;
            }
        }

        // The next request is the response's own page + 1, so the sequence follows the server's
        // numbering rather than the page field.
        if ((int) meta.getPage() < totalPage) {
            if (syncProgressListener != null) {
                syncProgressListener.onUpdateProgress(totalPage, (int) meta.getPage());
            }
            httpConnectionManager.getListInstallments(((int) meta.getPage()) + 1);
        } else {
            callCallback();
        }
    }

    /**
     * Converts one server transaction into a local order with cart items, promos, tax lines and
     * installment rows. Both the order and its installments are looked up by server id and either
     * created or updated, so re-syncing the same transaction does not add new records. Amount
     * fields come from their markup variants whenever the transaction carries any markup.
     */
    public void bulkData(DownPaymentTransaction transaction) {

        // Any positive total markup switches the monetary fields below to their markup values;
        // with zero markup the plain values, many of them parsed from strings, are used.
        boolean isEnableMarkup = transaction.getMTotalMarkup() > 0;

        ModelOrderV2 modelOrder = new ModelOrderV2();
        modelOrder.setServerId(transaction.getMId());

        DaoOrderV2 daoOrder = new DaoOrderV2(context);


        // Orders from this sync get number 0 and status 'i'; the running order number is assigned
        // separately through setOrder_number further down.
        modelOrder.setNumber(0);
        modelOrder.setReceiptCode(transaction.getMReceiptCode());
        modelOrder.setStatus('i');
        modelOrder.setOperatorId(transaction.getMCashierId());
        modelOrder.setReconciled(false);
        modelOrder.setInstallment(true);
        // Payment and final amount use the same source and are truncated by the cast to long, so a
        // final amount of 150000.75 is stored as 150000.
        modelOrder.setPayment((long) (!isEnableMarkup ? Double.parseDouble(transaction.getMFinalAmount()) : transaction.getMFinalAmountMarkup()));


        // A positive percentage wins over an amount: 10 percent together with an amount of 5000
        // stores 10 as PERCENT and drops the 5000. Non-bundling promos further down can overwrite
        // this cart discount.
        if (Double.parseDouble(transaction.getMDiscountPercentage()) > 0) {
            modelOrder.setCartDiscount(Double.parseDouble(transaction.getMDiscountPercentage()));
            modelOrder.setCartDiscountUnit(ModelCartV2.DiscountUnit.PERCENT);
        } else {
            modelOrder.setCartDiscount(!isEnableMarkup ? Double.parseDouble(transaction.getMDiscountAmount()) : transaction.getMDiscountAmountMarkup());
            modelOrder.setCartDiscountUnit(ModelCartV2.DiscountUnit.RUPIAH);
        }

        UtilsTax utilsTax = new UtilsTax(context);
        // getUseServiceCharge is read from the order built here, so it passes whatever a new
        // ModelOrderV2 holds; nothing from the transaction sets it.
        modelOrder.setLocationTaxRate(utilsTax.getTotalPercentage("tax", modelOrder.getUseServiceCharge()));

        modelOrder.setCardNumber("");
        modelOrder.setCustomerIdV2(transaction.getMCustomerId());
        modelOrder.setCustomerName(transaction.getMCustomerName());
        modelOrder.setCustomerPhone(transaction.getMCustomerPhone());
        modelOrder.setCustomerEmail(transaction.getMCustomerEmail());
        // Customer type is stored as JSON; a missing type is saved as null rather than as JSON
        // text.
        if (transaction.getCustomerType() != null) {
            String customerTypeJson = new Gson().toJson(transaction.getCustomerType());
            modelOrder.setCustomerTypeJson(customerTypeJson);
        } else {
            modelOrder.setCustomerTypeJson(null);
        }
        // Change, rounding, subtotal and tax follow the markup switch, while the service total
        // always uses the plain value; every cast truncates fractions.
        modelOrder.setChange((long) (!isEnableMarkup ? Double.parseDouble(transaction.getMTotalChange()) : transaction.getMTotalChangeMarkup()));
        modelOrder.setRoundAmount((int) (!isEnableMarkup ? Double.parseDouble(transaction.getMRoundAmount()) : transaction.getMRoundAmountMarkup()));
        modelOrder.setSubtotalAmount((long) (!isEnableMarkup ? Double.parseDouble(transaction.getMSubtotal()) : transaction.getMSubtotalMarkup()));
        modelOrder.setTotalTaxAmount((long) (!isEnableMarkup ? Double.parseDouble(transaction.getMTotalTax()) : Double.parseDouble(transaction.getMTotalTaxMarkup())));
        modelOrder.setTotalServiceAmount((long) Double.parseDouble(transaction.getMTotalService()));
        modelOrder.setNumberOfInstallment(transaction.getInstallmentPeriod());

        ArrayList<ModelTaxServiceOrder> taxServices = new ArrayList<>();

        // The tax-and-service list is attached only when the server sent one. Each entry uses the
        // server id as both its uuid and its id, and takes its amount from the markup switch.
        if (transaction.getMTaxAndServices() != null) {
            for (TaxAndService newService : transaction.getMTaxAndServices()) {
                ModelTaxServiceOrder taxServicePurchase = new ModelTaxServiceOrder();
                taxServicePurchase.setTaxServiceUuid(newService.getMTaxAndServiceId());
                taxServicePurchase.setId(newService.getMTaxAndServiceId());
                taxServicePurchase.setAmount(
                        (long) (!isEnableMarkup ? newService.getMAmount() : newService.getMAmountMarkup())
                );
                taxServicePurchase.setName(newService.getMTitle());
                taxServicePurchase.setPercentage((float) newService.getMPercentage());
                taxServicePurchase.setType(newService.getMType());
                taxServicePurchase.setMode(newService.getMMode());
                taxServicePurchase.setSalesTypeId(newService.getMSalesTypeId());
                taxServices.add(taxServicePurchase);
            }
            modelOrder.setListTaxService(taxServices);
        }

        modelOrder.setFinalAmount((long) (!isEnableMarkup ? Double.parseDouble(transaction.getMFinalAmount()) : transaction.getMFinalAmountMarkup()));
        // Parses the device timestamp into milliseconds and adds 7 hours (7 * 3600 * 1000 =
        // 25,200,000 ms) before storing it.
        modelOrder.setTimestamp(HelperDate.convertDateTimeFullToMillis(transaction.getMDeviceTimestamp()) + (7 * 3600 * 1000));
        // Marked as uploaded because the order comes from the server.
        modelOrder.setUploaded(true);
        // New orders take the next local order number; an existing order keeps its own number,
        // which the update branch below restores.
        modelOrder.setOrder_number(daoOrder.getLastInsertedOrderNumber() + 1);

        // With markup, the sales type is rebuilt around a SalesTypeMarkup taken from the
        // tax-and-service entry of type fee. If several such entries exist the last one wins; if
        // none exists, salesType stays null and Gson writes the text null. When the sales type or
        // the tax list is missing, the JSON is left unset.
        if(isEnableMarkup){
            if(transaction.getSalesType() != null && transaction.getMTaxAndServices() != null){
                SalesType salesType = null;
                for(TaxAndService taxAndService : transaction.getMTaxAndServices()){
                    if(taxAndService.getMType().equals("fee")){
                        SalesTypeMarkup salesTypeMarkup = new SalesTypeMarkup(
                                taxAndService.getMPercentage(),
                                taxAndService.getMType()
                        );
                        salesType = new SalesType(
                                transaction.getSalesType().getId(),
                                transaction.getSalesType().getName(),
                                transaction.getSalesType().getMode(),
                                salesTypeMarkup,
                                false);
                    }
                }
                String salesTypeJson = new Gson().toJson(salesType);
                modelOrder.setSalesTypeJson(salesTypeJson);
            }
        } else {
            // Without markup, the server's sales type is stored as sent, or null when absent.
            if(transaction.getSalesType() != null){
                String salesTypeJson = new Gson().toJson(transaction.getSalesType());
                modelOrder.setSalesTypeJson(salesTypeJson);
            } else {
                modelOrder.setSalesTypeJson(null);
            }
        }

        //PROMO
        List<ModelPromoV2> promos = new ArrayList<>();

        // Bundling and buy a b get c promos become entries of the promos list, carrying their buy
        // and get products. Every other promo type instead sets the cart discount and promoJson,
        // so with several such promos the last one wins.
        if (transaction.getPromos() != null && transaction.getPromos().size() > 0) {
            for (PromoTransaction promoTransaction : transaction.getPromos()) {
                //Convert promo bundling dan promo buy a get b X get Y to product
                if ("buy a b get c".equalsIgnoreCase(promoTransaction.getPromoType()) ||
                        "bundling".equalsIgnoreCase(promoTransaction.getPromoType())) {
                    ModelPromoV2 promo = new ModelPromoV2();
                    promo.setMTitle(promoTransaction.getTitle());
                    promo.setMId(promoTransaction.getPromoID());
                    promo.setQtyPromoApplied((float) promoTransaction.getQty());
                    promo.setPriceFreeProduct((float) (!isEnableMarkup ? promoTransaction.getAmount() : promoTransaction.getMAmountMarkup()));
                    PromoDetail details = promoTransaction.getDetails();

                    if (details != null) {
                        // The transaction's promo detail is converted into the local promo model's
                        // PromoDetail; it is attached only when at least one buy or get product
                        // exists.
                        com.quarerio.pos.newpos.model.promo.PromoDetail promoDetail = new com.quarerio.pos.newpos.model.promo.PromoDetail();
                        List<Product> listBuy = new ArrayList<>();

                        ArrayList<ProductBuy> productBuys = details.getProductBuys();
                        if (productBuys != null && !productBuys.isEmpty()) {
                            for (ProductBuy newProductBuy : productBuys) {
                                Product product = new Product();
                                product.setMId(newProductBuy.getProductId());
                                product.setMQty((int) newProductBuy.getQty());
                                product.setAmount(!isEnableMarkup ? newProductBuy.getAmount() : newProductBuy.getAmount());
                                product.setMItemIndex(newProductBuy.getItemIndex());
                                listBuy.add(product);
                            }
                        }

                        List<Product> listGet = new ArrayList<>();

                        ArrayList<ProductGet> productGets = details.getProductGets();
                        if (productGets != null && !productGets.isEmpty()) {
                            for (ProductGet newProductGet : productGets) {
                                Product product = new Product();
                                product.setMId(newProductGet.getProductId());
                                product.setMQty((int) newProductGet.getQty());
                                product.setAmount(!isEnableMarkup ? newProductGet.getAmount() : newProductGet.getAmount());
                                product.setMItemIndex(newProductGet.getItemIndex());
                                listGet.add(product);
                            }
                        }

                        if (!listBuy.isEmpty() || !listGet.isEmpty()) {
                            promoDetail.setProductBuy(new BaseModelResponse<List<Product>>().setData(listBuy));
                            promoDetail.setProductGet(new BaseModelResponse<List<Product>>().setData(listGet));
                            ArrayList<com.quarerio.pos.newpos.model.promo.PromoDetail> detailsList = new ArrayList<>();
                            detailsList.add(promoDetail);
                            promo.setPromoDetails(new BaseModelResponse<ArrayList<com.quarerio.pos.newpos.model.promo.PromoDetail>>().setData(detailsList));
                        }
                    }
                    promos.add(promo);
                } else {
                    // Percentage promos store the rate and all others the amount, replacing the
                    // cart discount chosen earlier from the transaction's own fields.
                    if (promoTransaction.getDiscountType().equalsIgnoreCase("percentage")) {
                        modelOrder.setCartDiscount(promoTransaction.getDiscount());
                        modelOrder.setCartDiscountUnit(ModelCartV2.DiscountUnit.PERCENT);
                    } else {
                        modelOrder.setCartDiscount(promoTransaction.getAmount());
                        modelOrder.setCartDiscountUnit(ModelCartV2.DiscountUnit.RUPIAH);
                    }

                    ModelPromoV2 promo = new ModelPromoV2();
                    promo.setMTitle(promoTransaction.getTitle());
                    promo.setMId(promoTransaction.getPromoID());
                    promo.setQtyPromoApplied(promoTransaction.getQty());
                    promo.setMMinPurchase(promoTransaction.getMinPurchase());
                    promo.setMPromoType(promoTransaction.getPromoType());
                    promo.setMGetQty((int) promoTransaction.getGetQty());
                    promo.setMDiscount(promoTransaction.getDiscount());
                    promo.setMDiscountType(promoTransaction.getDiscountType());
                    String promoJSON = new Gson().toJson(promo);
                    modelOrder.setPromoJson(promoJSON);
                }
            }
        }

        // promosJson is written only when at least one bundling-type promo was found; otherwise it
        // stays unset.
        if (!promos.isEmpty()) {
            String json = new Gson().toJson(promos);
            modelOrder.setPromosJson(json);
        }

        //ITEMS
        List<ModelItemV2> listItemCart = new ArrayList<>();

        // Each server item becomes a cart line. Lines derived from the item's own promos are added
        // before the item itself: an item with one buy a get b promo adds its free products, then
        // the promo line, then the item.
        if (transaction.getMItems() != null && !transaction.getMItems().isEmpty()) {
            for (int i = 0; i < transaction.getMItems().size(); i++) {
                ModelItemTransactionGet item = transaction.getMItems().get(i);
                ModelItemV2 itemCart = new ModelItemV2();

                // Same rule as the cart discount: a positive percentage wins, otherwise the amount
                // is stored under RUPIAH.
                if (Float.parseFloat(item.getMDiscountPercentage()) > 0) {
                    itemCart.setDiscountUnitV2(ModelCartV2.DiscountUnit.PERCENT);
                    itemCart.setDiscount(Double.parseDouble(item.getMDiscountPercentage()));
                } else {
                    itemCart.setDiscountUnitV2(ModelCartV2.DiscountUnit.RUPIAH);
                    itemCart.setDiscount(!isEnableMarkup ? Double.parseDouble(item.getMDiscountAmount()) : item.getMDiscountAmountMarkup());
                }

                itemCart.setTitle(item.getMTitle());
                itemCart.setProductId(item.getMProductId());
                itemCart.setProduct_Uuid(item.getMProductId());
                itemCart.setNote("");
                itemCart.setQty(Double.parseDouble(item.getMQty()));
                itemCart.setPrice(!isEnableMarkup ? Double.parseDouble(item.getMPrice()) : item.getMPriceMarkup());
                itemCart.setStatus("old");

                //Save helper for custom amount transaction
                ModelProduct productCustom = ProductRepository.getInstance(context).getSavedCustomAmount();
                // The saved custom-amount product is looked up for every item, and an item whose
                // product id matches it is typed custom_amount.
                if( productCustom != null && productCustom.getId().equals(item.getMProductId())){
                    itemCart.setType("custom_amount");
                } else {
                    itemCart.setType("product");
                }

                // An item counts as a free product of a bundling promo when its promo id matches a
                // promo built above and its product id appears in that promo's get list; the
                // amount of the matching get product becomes the item's price amount. Other promo
                // types never enter the list, so their items stay product or custom_amount.
                if (!TextUtils.isEmpty(item.getMPromoId())) {
                    itemCart.setPromoId(item.getMPromoId());
                    if (!promos.isEmpty()) {
                        for (ModelPromoV2 modelPromoV2 : promos) {
                            if (modelPromoV2.getMId().equals(item.getMPromoId())) {

                                List<com.quarerio.pos.newpos.model.promo.PromoDetail> promoDetails = null;
                                if (modelPromoV2.getPromoDetails() != null)
                                    promoDetails = modelPromoV2.getPromoDetails().getData();

                                if (promoDetails != null && !promoDetails.isEmpty()) {

                                    for (com.quarerio.pos.newpos.model.promo.PromoDetail promoDetail : promoDetails) {

                                        List<Product> products = null;

                                        if (promoDetail.getProductGet() != null)
                                            products = promoDetail.getProductGet().getData();

                                        if (products != null && !products.isEmpty()) {
                                            for (Product product : products) {
                                                if (product.getMId().equals(item.getMProductId())) {
                                                    itemCart.setType("free_product");
                                                    itemCart.setPriceAmount(!isEnableMarkup ? product.getAmount() : product.getAmount());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Modifiers follow the same discount rule as items; the modifier price is
                // truncated to long.
                if (item.getModifiers() != null && item.getModifiers().size() > 0) {
                    ArrayList<ModelModifierV2> modifiersV2s = new ArrayList<>();
                    for (ModifierTransaction modifierTransaction : item.getModifiers()) {
                        ModelModifierV2 modifierV2 = new ModelModifierV2();
                        modifierV2.setName(modifierTransaction.getTitle());
                        modifierV2.setPrice((long) modifierTransaction.getPrice());

                        if (modifierTransaction.getDiscountPercentage() > 0) {
                            modifierV2.setDiscount(modifierTransaction.getDiscountPercentage());
                            modifierV2.setDiscountUnit(ModelCartV2.DiscountUnit.PERCENT);
                        } else {
                            modifierV2.setDiscount(!isEnableMarkup ? modifierTransaction.getDiscountAmount() : modifierTransaction.getMDiscountAmountMarkup());
                            modifierV2.setDiscountUnit(ModelCartV2.DiscountUnit.RUPIAH);
                        }
                        modifierV2.setQty(modifierTransaction.getQty());
                        modifierV2.setProduct_modifier_uuid(modifierTransaction.getId());
                        modifiersV2s.add(modifierV2);
                    }
                    itemCart.setModifiers(modifiersV2s);
                }

                // Each item-level promo becomes its own line with a negated price, so an amount of
                // 2000 becomes -2000. Its qty defaults to 1 when the server sent an empty qty
                // string.
                if (item.getPromos() != null && item.getPromos().size() > 0) {
                    for (PromoItemTransactionGet itemPromo : item.getPromos()) {
                        ModelItemV2 itemPromoV2 = new ModelItemV2();
                        itemPromoV2.setTitle(itemPromo.getTitle());
                        if (itemPromo.getQty().length() > 0) {
                            itemPromoV2.setQty(Double.parseDouble(itemPromo.getQty()));
                        } else {
                            itemPromoV2.setQty(1);
                        }
                        itemPromoV2.setPrice(!isEnableMarkup ? (Double.parseDouble(itemPromo.getAmount()) * -1) : (Double.parseDouble(itemPromo.getAmount()) * -1));

                        itemPromoV2.setProductId("");

                        if (itemPromo.getPromoID() != null && itemPromo.getPromoID().length() > 0) {
                            itemPromoV2.setPromoId(itemPromo.getPromoID());
                        } else {
                            itemPromoV2.setPromoId(null);
                        }

                        // Promo lines always use the PERCENT unit, and their discount stays unset
                        // when the server sent none.
                        itemPromoV2.setDiscountUnitV2(ModelCartV2.DiscountUnit.PERCENT);
                        if (itemPromo.getDiscount() != null) {
                            itemPromoV2.setDiscount(Double.parseDouble(itemPromo.getDiscount()));
                        }
                        itemPromoV2.setStatus("old");

                        // For buy a get b, every get product is added as a separate free_product
                        // line at its plain or markup price, tied to the same promo id.
                        if (itemPromo.getPromoType().equalsIgnoreCase("buy a get b")) {
                            if (itemPromo.getDetails() != null) {
                                for (ProductGet productGet : itemPromo.getDetails().getProductGets()) {
                                    ModelItemV2 modelItemV2 = new ModelItemV2();
                                    modelItemV2.setTitle(productGet.getTitle());
                                    modelItemV2.setQty(productGet.getQty());
                                    modelItemV2.setPrice(!isEnableMarkup ? productGet.getPrice() : productGet.getPrice_markup());
                                    modelItemV2.setProductId(productGet.getProductId());
                                    modelItemV2.setPromoId(itemPromo.getPromoID());
                                    modelItemV2.setDiscountUnitV2(ModelCartV2.DiscountUnit.PERCENT);
                                    if (itemPromo.getDiscount() != null) {
                                        modelItemV2.setDiscount(Double.parseDouble(itemPromo.getDiscount()));
                                    }
                                    modelItemV2.setStatus("old");
                                    modelItemV2.setType("free_product");
                                    listItemCart.add(modelItemV2);
                                }
                            }
                        }
                        // A missing promo type defaults to discount.
                        if (itemPromo.getType() == null) {
                            itemPromoV2.setType("discount");
                        } else {
                            itemPromoV2.setType(itemPromo.getType());
                        }

                        listItemCart.add(itemPromoV2);
                    }
                }

                if (itemCart.getTax() > 0) {
                    itemCart.setUseOutletTax(true);
                }
                listItemCart.add(itemCart);
            }
        }

        modelOrder.setItems(listItemCart);

        // START of Payment

        if (transaction.getInstallments().getData().get(0).getMMethod() != null) {
            // Payment type comes from the first installment only, which must exist for get(0).
            // cash and card are kept as sent, any other method becomes custom, and a null method
            // leaves the payment type unset.
            if (transaction.getInstallments().getData().get(0).getMMethod().equalsIgnoreCase("cash") ||
                    transaction.getInstallments().getData().get(0).getMMethod().equalsIgnoreCase("card")) {
                modelOrder.setPaymentType(transaction.getInstallments().getData().get(0).getMMethod());
            } else {
                modelOrder.setPaymentType("custom");
            }
        }

        // Sums installments by status: a paid down payment of 300 and two unpaid installments of
        // 350 give paid 300 and remaining 700. Any status other than paid, compared ignoring case,
        // counts as remaining.
        long remainingInstallmentAmount = 0;
        long paidInstallmentAmount = 0;
        if (transaction.getInstallments() != null) {
            for (Installments installment : transaction.getInstallments().getData()) {
                if(installment.getMStatus().equalsIgnoreCase("paid")){
                    paidInstallmentAmount += !isEnableMarkup ? installment.getMInstallmentAmount() : installment.getMBilledAmountMarkup();
                } else {
                    remainingInstallmentAmount += !isEnableMarkup ? installment.getMInstallmentAmount() : installment.getMBilledAmountMarkup();
                }
            }
        }

        modelOrder.setRemainingInstallmentAmount(remainingInstallmentAmount);
        modelOrder.setPaidInstallmentAmount(paidInstallmentAmount);
        // Upsert by server id: a new order is created whole, while an existing one keeps its local
        // id and order number and is updated in place.
        ModelOrderV2 order = daoOrder.getOrderByServerId(modelOrder.getServerId());

        if (order == null) {
            // The installment rows link to the order returned here; if createWholeOrder returns
            // null, no installment is stored.
            order = daoOrder.createWholeOrder(modelOrder);
        } else {
            modelOrder.setId(order.getId());
            modelOrder.setOrder_number(order.getOrder_number());
            daoOrder.updateOrder(modelOrder);
        }

        // Installments are stored only when a local order exists, since each row needs
        // order.getId().
        if (order != null) {
            int installmentNumber = 0;
            // The first installment in the server list is treated as the down payment and stores
            // its value in down_payment_amount with amount 0; every later one does the reverse.
            // Queries that filter on down_payment_amount = 0 or != 0 depend on this split.
            boolean isDp = true;
            for (Installments installments : transaction.getInstallments().getData()) {
                read();
                ModelInstallments modelInstallments = new ModelInstallments();
                modelInstallments.setInstallmentNumber(installmentNumber);
                // The local uuid is the receipt code plus the index, e.g. R001-0 for the down
                // payment and R001-1 for the next installment; on update the receipt code comes
                // from the stored order.
                modelInstallments.setUuid(order.getReceiptCode() + "-" + installmentNumber);
                modelInstallments.setOrderId(order.getId());
                modelInstallments.setServerUuid(String.valueOf(installments.getMId()));
                if (isDp) {
                    modelInstallments.setDpAmount(!isEnableMarkup ? installments.getMInstallmentAmount() : installments.getMBilledAmountMarkup());
                    modelInstallments.setAmount(0);
                } else {
                    modelInstallments.setDpAmount(0);
                    modelInstallments.setAmount(!isEnableMarkup ? installments.getMInstallmentAmount() : installments.getMBilledAmountMarkup());
                }
                modelInstallments.setDueDate(HelperDate.convertDateTimeFullToMillis(installments.getMDueAt()));
                modelInstallments.setPaidStatus(installments.getMStatus().equals("paid"));
                // Any reconciliation id marks the row reconciled; otherwise the flag and the id
                // are both cleared, so a re-sync overwrites an earlier reconciled state.
                if (installments.getMReconciliationId() != null) {
                    modelInstallments.setReconciled(true);
                    modelInstallments.setReconcileId(installments.getMReconciliationId());
                } else {
                    modelInstallments.setReconciled(false);
                    modelInstallments.setReconcileId(null);
                }
                modelInstallments.setNotes(installments.getMNote());
                modelInstallments.setCashier(installments.getCashierName());
                // Paid date stays unset for installments the server reports without a payment
                // date.
                if (installments.getMPaymentDate() != null) {
                    modelInstallments.setPaidDate(HelperDate.convertDateTimeFullToMillis(installments.getMPaymentDate()));
                }
                modelInstallments.setPaymentMethodName(installments.getMTitle());
                modelInstallments.setPaymentMethod(installments.getMMethod());
                modelInstallments.setPaymentMethodId(installments.getMCompanyPaymentMethodId());
                modelInstallments.setChange(installments.getChange());
                modelInstallments.setInstallmentAmountBase(installments.getMInstallmentAmountBase());
                // Same rule as the order's payment type: cash and card are kept, other methods
                // become custom, and null leaves the field unset.
                if (installments.getMMethod() != null) {
                    if (installments.getMMethod().equalsIgnoreCase("cash") ||
                            installments.getMMethod().equalsIgnoreCase("card")) {
                        modelInstallments.setPaymentMethodType(installments.getMMethod());
                    } else {
                        modelInstallments.setPaymentMethodType("custom");
                    }
                }
                // Incremented only after the number and uuid are set, so numbering starts at 0 for
                // the down payment.
                installmentNumber++;
                // Upsert by server id, matching the order-level rule, so re-syncing a transaction
                // updates its rows instead of adding new ones.
                final ModelInstallments getInstallments = getDataByServerId(installments.getMId());
                if (getInstallments == null) {
                    createData(modelInstallments);
                } else {
                    update(modelInstallments, "server_id = '" + installments.getMId() + "'");
                }
                isDp = false;
            }
        }
    }

    /**
     * Every read method calls read() before querying through BaseDao.
     */
    public ArrayList<ModelInstallments> getAllData() {
        read();
        return super.getAllData(allColumn, null, null, null);
    }

    /**
     * Paid rows that already carry a server id but are not yet reconciled.
     */
    public ArrayList<ModelInstallments> getAllDataToReconcile() {
        read();
        return super.getAllData(allColumn, "is_paid = 1 AND (server_id IS NOT NULL) AND is_reconciled = 0 ", null, null);
    }

    /**
     * Unreconciled rows whose server id is null or empty.
     */
    public ArrayList<ModelInstallments> checkInstallmentNotSync() {
        read();
        return super.getAllData(allColumn, "is_reconciled = 0 AND (server_id IS NULL  OR server_id = '')", null, null);
    }

    /**
     * Booleans are stored as 1 and 0, so status 1 selects the paid rows of the order and 0 the
     * unpaid ones.
     */
    public ArrayList<ModelInstallments> getAllDataByPaidStatus(int status, int orderId) {
        read();
        String whereClause = "is_paid ='" + status + "' AND order_id ='" + orderId + "'";
        return super.getAllData(allColumn, whereClause, null, null);
    }

    /**
     * Skips the down payment row, which is the only row with a non-zero down_payment_amount as
     * bulkData writes them.
     */
    public ArrayList<ModelInstallments> getAllDataExecptDP(int orderId) {
        read();
        String whereClause = "order_id = " + orderId + " AND down_payment_amount =0";
        return super.getAllData(allColumn, whereClause, null, null);
    }

    /**
     * Uses the same is_paid filter as getAllDataByPaidStatus; the meaning of status is decided by
     * the caller.
     */
    public ArrayList<ModelInstallments> getAllDataByNotPaidStatus(int status, int orderId) {
        read();
        String whereClause = "is_paid ='" + status + "' AND order_id ='" + orderId + "'";
        return super.getAllData(allColumn, whereClause, null, null);
    }

    /**
     * Rows of the order whose is_integration flag is 1.
     */
    public ArrayList<ModelInstallments> getAllDataIsIntegratedPaid(int orderId) {
        read();
        String whereClause = "is_integration ='1' AND order_id ='" + orderId + "'";
        return super.getAllData(allColumn, whereClause, null, null);
    }

    public ArrayList<ModelInstallments> getAllDataByOrderId(int orderId) {
        read();
        String whereClause = "order_id = " + orderId;
        return super.getAllData(allColumn, whereClause, null, null);
    }

    public ArrayList<ModelInstallments> getAllPaymentMethodByName() {
        read();
        return super.getAllData(allColumn, null, null, null,"payment_method");
    }

    public ArrayList<ModelInstallments> getAllPaymentMethodByPaymentId() {
        read();
        return super.getAllData(allColumn, null, null, null,"payment_method_uuid");
    }

    /**
     * Matches paid_date exactly in milliseconds, so the caller must pass the same value that was
     * stored.
     */
    public ArrayList<ModelInstallments> getInstallmentByTimestamp(long timestamp, int orderId) {
        read();
        String whereClause = "paid_date = '" + timestamp + "' AND order_id = '" + orderId + "'";
        return super.getAllData(allColumn, whereClause, null, null);
    }

    /**
     * Single row for a server id; bulkData uses it to choose between insert and update.
     */
    public ModelInstallments getDataByServerId(long transactionId) {
        read();
        return super.getData("server_id = '" + transactionId + "'");
    }

    /**
     * Down payment row of an order, found by its non-zero down_payment_amount.
     */
    public ModelInstallments getDpAmmount(int orderId) {
        read();
        return super.getData("order_id = " + orderId + " AND down_payment_amount != 0");
    }
    /**
     * Counts the order's installments other than the down payment. count(*) always yields one row,
     * any exception leaves the result at 0, and the cursor is closed in finally.
     */
    public int getCounts(long orderId) {
        read();
        int monthlyTransaction = 0;
        Cursor cursor = null;
        try {
            String getTransactionFromDb = "Select count(*) from transaction_installments WHERE order_id='" + orderId + "' AND down_payment_amount=0" ;

            cursor = database.rawQuery(getTransactionFromDb, null);

            if (cursor != null) {
                cursor.moveToFirst();
                monthlyTransaction = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return monthlyTransaction;
    }

    /**
     * Same pattern as getCounts, counting rows with the given server id; 0 means no such row is
     * stored.
     */
    public int getCount(long serverId) {
        read();
        int monthlyTransaction = 0;
        Cursor cursor = null;
        try {
            String getTransactionFromDb = "Select count(*) from transaction_installments WHERE server_id='" + serverId + "'" ;

            cursor = database.rawQuery(getTransactionFromDb, null);

            if (cursor != null) {
                cursor.moveToFirst();
                monthlyTransaction = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return monthlyTransaction;
    }

    /**
     * Calls write() before handing the insert to BaseDao.
     */
    @Override
    public long createData(ModelInstallments data) {
        write();
        return super.createData(data);
    }

    /**
     * Overwrites every mapped column of the rows with this server id, not only the reconcile
     * fields, because values() writes them all. A null serverUuid becomes the text null through
     * String.valueOf.
     */
    public long updateReconStatus(ModelInstallments data, String serverUuid) {
        write();
        // Escape quotes so the id cannot break out of the SQL literal
        return super.update(data, "server_id = '" + String.valueOf(serverUuid).replace("'", "''") + "' ");
    }

    @Override
    public ModelInstallments cursorData() {

        ModelInstallments modelInstallments = new ModelInstallments();
        modelInstallments.setUuid(sourceCursor.getCursorString("uuid"));
        modelInstallments.setOrderId(sourceCursor.getCursorInt("order_id"));
        modelInstallments.setServerUuid(sourceCursor.getCursorString("server_id"));
        modelInstallments.setInstallmentNumber(sourceCursor.getCursorInt("installment_period"));
        modelInstallments.setAmount(sourceCursor.getCursorDouble("amount"));
        modelInstallments.setDpAmount(sourceCursor.getCursorDouble("down_payment_amount"));
        modelInstallments.setDueDate(sourceCursor.getCursorLong("due_date"));
        modelInstallments.setNotes(sourceCursor.getCursorString("notes"));
        modelInstallments.setReconciled(sourceCursor.getCursorInt("is_reconciled") == 1);
        modelInstallments.setPaidStatus(sourceCursor.getCursorInt("is_paid") == 1);
        modelInstallments.setPaidDate(sourceCursor.getCursorLong("paid_date"));
        modelInstallments.setCashier(sourceCursor.getCursorString("cashier"));
        modelInstallments.setReconcileId(sourceCursor.getCursorString("reconcile_id"));
        modelInstallments.setPaymentMethodName(sourceCursor.getCursorString("payment_method_name"));
        modelInstallments.setPaymentMethodId(sourceCursor.getCursorString("payment_method_uuid"));
        modelInstallments.setPaymentMethod(sourceCursor.getCursorString("payment_method"));
        modelInstallments.setPaymentMethodType(sourceCursor.getCursorString("payment_method_type"));
        modelInstallments.setChange(sourceCursor.getCursorDouble("change"));
        modelInstallments.setInstallmentAmountBase(sourceCursor.getCursorDouble("amount_base"));
        modelInstallments.setChangeBase(sourceCursor.getCursorDouble("change_base"));
        return modelInstallments;
    }

    @Override
    public ContentValues values(ModelInstallments value) {
        ContentValues initValues = new ContentValues();
        initValues.put("uuid", value.getUuid());
        initValues.put("order_id", value.getOrderId());
        initValues.put("server_id", value.getServerUuid());
        initValues.put("installment_period", value.getInstallmentNumber());
        initValues.put("amount", value.getAmount());
        initValues.put("down_payment_amount", value.getDpAmount());
        initValues.put("due_date", value.getDueDate());
        initValues.put("is_reconciled", value.isReconciled());
        initValues.put("is_paid", value.isPaidStatus());
        initValues.put("paid_date", value.getPaidDate());
        initValues.put("cashier", value.getCashier());
        initValues.put("reconcile_id", value.getReconcileId());
        initValues.put("payment_method_name", value.getPaymentMethodName());
        initValues.put("payment_method", value.getPaymentMethod());
        initValues.put("payment_method_type", value.getPaymentMethodType());
        initValues.put("payment_method_uuid", value.getPaymentMethodId());
        initValues.put("change", value.getChange());
        initValues.put("notes", value.getNotes());
        initValues.put("amount_base", value.getInstallmentAmountBase());
        initValues.put("change_base", value.getChangeBase());
        return initValues;
    }

    @Override
    public void onMessageSuccess(String message) {
        callCallback();
    }

    @Override
    public void onError(Object o, HttpRequest httpRequest) {
        callCallback();
    }

    @Override
    public void onSuccessNull() {
        callCallback();
    }

    @Override
    public void unAuthorized(ExceptionHttpRequest e, HttpRequest httpRequest, String service) {
        callCallback();
    }
}
