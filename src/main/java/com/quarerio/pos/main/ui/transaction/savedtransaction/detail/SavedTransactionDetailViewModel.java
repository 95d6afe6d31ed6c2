/*
 * Loads a saved order by id, rebuilds its cart lines and totals for a detail screen, and sends the
 * user onward when the order is resumed. searchOrderById feeds orderIdLiveData, whose switchMap
 * reads the order from the repository, resolves its table label and publishes it through _order.
 * Most other methods read _order.getValue() and expect a search to have finished. setData turns
 * the order's items into BeanCartItem lines, summing subtotals as each item's modifiers arrive,
 * and on the last index calls calculatePrice. calculatePrice applies promo, discount, service,
 * tax, admin fee and rounding, then writes the results back to the order. resumeTransaction fires
 * one navigation event based on the order's saved payment status.
 */
package com.quarerio.pos.main.ui.transaction.savedtransaction.detail;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.ui.transaction.BaseTransactionViewModel;
import com.quarerio.pos.newpos.SingleLiveEvent;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelTable;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerPromoV2;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelRound;
import com.quarerio.pos.newpos.model.ModelTableV2;
import com.quarerio.pos.newpos.model.ModelTaxServiceOrder;
import com.quarerio.pos.newpos.model.ModelTransactionPrinter;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustom;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.model.promo.PromoCustomerTypeData;
import com.quarerio.pos.newpos.utils.UtilsBilling;
import com.quarerio.pos.newpos.utils.UtilsTax;
import com.quarerio.pos.util.UtilsRound;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.google.gson.Gson;

public class SavedTransactionDetailViewModel extends BaseTransactionViewModel {
    /**
     * Input of the switchMap behind order; each id set by searchOrderById triggers a repository
     * lookup.
     */
    private final MutableLiveData<Integer> orderIdLiveData = new MutableLiveData<>();
    /**
     * Observable order for the view; it mirrors _order, which the switchMap fills on each id
     * change.
     */
    public final LiveData<ModelOrderV2> order;
    /**
     * Display label for the order's table, "-" when there is none; set by setTableNumber.
     */
    public String tableNumber;
    /**
     * Running unit price of the item being processed in setData: reset to the item price, raised
     * by getBeanModifiers with modifier totals, then lowered by the item discount. It is shared
     * across items, so its value only holds within one callback.
     */
    public long itemPrice;

    /**
     * Results of calculatePrice for display: finalSubtotalPrice is subtotalPrice before discount,
     * finalTotalAmount the rounded grand total and finalRoundAmount the rounding value.
     */
    public double finalSubtotalPrice, finalCartDiscount, finalTotalAmount, finalTotalTax, finalTotalAdminFee, finalRoundAmount;

    /**
     * Sums of line totals from setData; subtotalPriceUseOutletTax counts only lines flagged
     * isUseOutletTax and, after calculatePrice scales it by the cart discount, is the base for
     * service, tax and admin fee.
     */
    public long subtotalPrice, subtotalPriceUseOutletTax;

    /**
     * Mutable holder behind order, read directly by calculatePrice and the getters.
     */
    private final MutableLiveData<ModelOrderV2> _order = new MutableLiveData<>();
    /**
     * Seeded from the shared transaction in the constructor and set true through
     * setPaymentIntegrationOnProgress.
     */
    private MutableLiveData<Boolean> isPaymentIntegrationOnProgress = new MutableLiveData<>();

    /**
     * Sent by resumeTransaction's fallback path: true when UtilsBilling reports a limited
     * transaction and the order is not loaded, false after it was loaded.
     */
    public final SingleLiveEvent<Boolean> backToHomeTransactionEvent;
    public final SingleLiveEvent<Void> backToSplitPaymentEvent;
    public final SingleLiveEvent<Void> goToPaymentEvent;
    public final SingleLiveEvent<Void> goToPaymentFinishEvent;
    public final SingleLiveEvent<Void> goToPaymentOnProgressEvent;

    /**
     * Raised at most once per call of getAllPendingTransactionPrinterById.
     */
    public final SingleLiveEvent<Void> showErrorPrinterDialogEvent;

    /**
     * Carries the default split-payment method chosen in resumeTransaction to the view.
     */
    public final SingleLiveEvent<PaymentCustom> eventSetDefaultPaymentSplitPayment;

    /**
     * Holds the order timestamp after setTimeInMillis; until then it holds the time the view model
     * was created.
     */
    public Calendar calendar;

    /**
     * Cart lines rebuilt by setData; a line is added only when its modifiers callback delivers a
     * non-null list, so list order follows callback arrival.
     */
    public List<BeanCartItem> mCartItemList;

    /**
     * Amounts from the last calculatePrice; for order type 3 they are copied from the stored
     * order, otherwise computed with UtilsTax.
     */
    public float outletTax, service, adminFee;

    /**
     * Returned by setData; replaced by the LiveData from calculatePrice once the last index is
     * processed.
     */
    public MediatorLiveData<Boolean> isFinishedSetData;

    /**
     * Passed to the payment repository when payment lists are loaded for split payment.
     */
    public boolean isTab;

    public SavedTransactionDetailViewModel(@NonNull Application application) {
        super(application, SavedTransactionDetailViewModel.class.getSimpleName());

        calendar = Calendar.getInstance();

        tableNumber = "-";

        backToHomeTransactionEvent = new SingleLiveEvent<>();

        backToSplitPaymentEvent = new SingleLiveEvent<>();

        goToPaymentEvent = new SingleLiveEvent<>();
        goToPaymentFinishEvent = new SingleLiveEvent<>();
        goToPaymentOnProgressEvent = new SingleLiveEvent<>();

        showErrorPrinterDialogEvent = new SingleLiveEvent<>();

        eventSetDefaultPaymentSplitPayment = new SingleLiveEvent<>();

        mCartItemList = new ArrayList<>();

        subtotalPrice = 0;
        subtotalPriceUseOutletTax = 0;
        isFinishedSetData = new MediatorLiveData<>();

        // The lookup runs on each id; the table label is set before the order is pushed into
        // _order, and the same _order is returned, so observers of order see every value set on
        // _order.
        order = Transformations.switchMap(orderIdLiveData, integer -> {
            ModelOrderV2 order = mDataRepository.getOrderRepository().getOrderById(integer);
            setTableNumber(order);
            _order.setValue(order);
            return _order;
        });

        // Copies the flag from the transaction held by BaseTransactionViewModel at construction
        // time.
        isPaymentIntegrationOnProgress.setValue(transaction.isPaymentIntegrationOnProgress);

        HelperLog.d("[OVO][SavedTransactionDetailVievModel] isPaymentIntegrationOnProgress:" + transaction.isPaymentIntegrationOnProgress);
    }

    /**
     * Needs subtotalPrice and subtotalPriceUseOutletTax filled by setData first. All work runs
     * synchronously, so the returned LiveData already holds true when the method returns.
     */
    public MediatorLiveData<Boolean> calculatePrice() {
        MediatorLiveData<Boolean> result = new MediatorLiveData<>();

        finalSubtotalPrice = subtotalPrice;

        double discountValue;

        ModelPromoV2 applicablePromo = null;

        // Promo handling runs only when the order has stored promo JSON; otherwise the order's
        // existing cart discount is used as it is.
        if (_order.getValue() != null && _order.getValue().getPromoJson() != null
                && _order.getValue().getPromoJson().length() > 0) {
            ModelPromoV2 modelPromo = new Gson().fromJson(_order.getValue().getPromoJson(),
                    ModelPromoV2.class);

            // A special promo is checked against the order's customer and the active promo's
            // customer types; any other promo type is re-resolved through ModelCartV2.getPromo
            // directly.
            if (modelPromo != null && modelPromo.getMPromoType()
                    .equals("special")) {
                ControllerCustomer controllerCustomer =
                        new ControllerCustomer(getApplication());
                ModelCustomer customer = new ModelCustomer();

                // Without a customer UUID the empty ModelCustomer stays, and its type id is
                // checked next.
                if (_order.getValue().getCustomerIdV2() != null) {
                    customer = controllerCustomer
                            .getCustomerByUUID(_order.getValue().getCustomerIdV2());
                }
                ControllerPromoV2 controllerPromo = new ControllerPromoV2(getApplication());
                ModelPromoV2 activePromo = controllerPromo.getActivePromoByPromoId(modelPromo.getMId());

                // Cases: a typed customer and a type-restricted active promo get the promo only if
                // one type entry matches; a typed customer with no active promo found or an
                // unrestricted one gets it; an untyped customer gets it only if the active promo
                // is not type-restricted.
                if (customer != null && customer.getCustomerTypeId() != null) {

                    if (activePromo != null && activePromo.isAppliedToCustomerType()) {

                        for (PromoCustomerTypeData promoCustomerTypeData :
                                activePromo.getPromoCustomerType().getData()) {
                            if (promoCustomerTypeData.getMId() != null &&
                                    promoCustomerTypeData.getMId().equals(customer.getCustomerTypeId())) {
                                applicablePromo = ModelCartV2.getPromo(getApplication().getBaseContext(), modelPromo);

                                break;
                            }
                        }
                    } else {
                        applicablePromo = ModelCartV2.getPromo(getApplication().getBaseContext(), modelPromo);
                    }
                } else {
                    if (activePromo != null && activePromo.isAppliedToCustomerType()) {
                        applicablePromo = null;
                    } else {
                        applicablePromo = ModelCartV2.getPromo(getApplication().getBaseContext(), modelPromo);
                    }
                }
            } else {
                applicablePromo = ModelCartV2.getPromo(getApplication().getBaseContext(), modelPromo);
            }

            // Stamps the app version string and replaces the stored promo JSON with the resolved
            // promo; Gson writes the text null when none applies.
            _order.getValue().setAppVersion("2.37.1");
            _order.getValue().setPromoJson(
                    new Gson().toJson(applicablePromo));

            // A resolved promo overrides the cart discount: a discount type of percentage maps to
            // PERCENT, any other type to RUPIAH.
            if (applicablePromo != null) {
                _order.getValue().setCartDiscount(applicablePromo.getMDiscount());
                _order.getValue().setCartDiscountUnit(
                        applicablePromo.getMDiscountType().equals(
                                "percentage") ?

                                ModelCartV2.DiscountUnit.PERCENT :

                                ModelCartV2.DiscountUnit.RUPIAH);
            } else {
                //If a special promo is not applicable, set cartDiscount to 0
                if (modelPromo != null && modelPromo.getMPromoType()
                        .equals("special")) {
                    _order.getValue().setCartDiscount(0);
                }
            }
        }

        // Fixed-amount discount reduces the taxable subtotal by its share of the whole subtotal.
        // Example: subtotal 100000, taxable 60000, discount 10000 gives 60000 - round(0.6 * 10000)
        // = 54000.
        if (_order.getValue().getCartDiscountUnit() == ModelCartV2.DiscountUnit.RUPIAH) {

            discountValue = _order.getValue().getCartDiscount();
            subtotalPriceUseOutletTax = subtotalPriceUseOutletTax - Math.round((double) subtotalPriceUseOutletTax / subtotalPrice * _order.getValue().getCartDiscount());

        } else {

            // Percentage discount is rounded from the absolute value and given the subtotal's
            // sign. Example: 10 percent of 100000 is 10000, of -100000 is -10000; a taxable 60000
            // becomes 54000.
            long discountAmount = Math.round(Math.abs(subtotalPrice * _order.getValue().getCartDiscount() / 100.0));
            discountValue = Math.round((double) discountAmount * (subtotalPrice < 0 ? -1 : 1));
            subtotalPriceUseOutletTax = subtotalPriceUseOutletTax - Math.round(subtotalPriceUseOutletTax * _order.getValue().getCartDiscount() / 100.0);

        }

        // Truncated to long; this value enters the grand total, while charges use the scaled
        // taxable subtotal instead.
        long subTotalAfterDisc = (long) (subtotalPrice - discountValue);

        finalCartDiscount = discountValue;

        ArrayList<ModelTaxServiceOrder> listTaxServiceOrder = new ArrayList<>();
        UtilsTax utilsTax = new UtilsTax(getApplication().getBaseContext());
        ArrayList<ModelTaxServiceOrder> listAllTaxServiceOrder = new ArrayList<>();

        // For order type 3 nothing is recomputed or saved here.
        if (_order.getValue().getOrderType() == 3) {
            // amounts already stored on the order are taken as they are
            service = _order.getValue().getTotalServiceAmount();
            outletTax = _order.getValue().getTotalTaxAmount();
            adminFee = _order.getValue().getTotalAdminFeeAmount();
            finalTotalTax = outletTax;
            finalTotalAdminFee = adminFee;
        } else {

            // Charges are chained: service on the taxable subtotal, tax on taxable subtotal plus
            // service, admin fee on taxable subtotal plus tax plus service. After each UtilsTax
            // call the entries in listTaxServiceOrder are copied into the combined list.
            service = Math.round((float) utilsTax.getValueTaxOrService("service", subtotalPriceUseOutletTax, listTaxServiceOrder, _order.getValue().getUseServiceCharge()));
            if (listTaxServiceOrder.size() > 0) {
                listAllTaxServiceOrder.addAll(listTaxServiceOrder);
            }
            outletTax = Math.round((float) utilsTax.getValueTaxOrService("tax", subtotalPriceUseOutletTax + service, listTaxServiceOrder, _order.getValue().getUseServiceCharge()));
            finalTotalTax = outletTax;
            if (listTaxServiceOrder.size() > 0) {
                listAllTaxServiceOrder.addAll(listTaxServiceOrder);
            }
            adminFee = Math.round((float) utilsTax.getValueTaxOrService("admin_fee", subtotalPriceUseOutletTax + outletTax + service, listTaxServiceOrder, _order.getValue().getUseServiceCharge()));
            finalTotalAdminFee = adminFee;
            if (listTaxServiceOrder.size() > 0) {
                listAllTaxServiceOrder.addAll(listTaxServiceOrder);
            }

            // Stores the combined breakdown and the totals, cast to long, on the order before it
            // is saved below.
            _order.getValue().setListTaxService(listAllTaxServiceOrder);
            _order.getValue().setTotalServiceAmount((long) service);
            _order.getValue().setTotalTaxAmount((long) finalTotalTax);
            _order.getValue().setTotalAdminFeeAmount((long) finalTotalAdminFee);
        }

        double beforeRound, afterRound;


        // Type 3 takes final and round amounts from the order; otherwise discounted subtotal plus
        // tax, service and admin fee goes through UtilsRound, whose amount and round become the
        // total and rounding amount.
        if (_order.getValue().getOrderType() == 3) {
            beforeRound = _order.getValue().getFinalAmount();
            afterRound = _order.getValue().getRoundAmount();

            finalTotalAmount = beforeRound;
            finalRoundAmount = afterRound;
        } else {
            beforeRound = subTotalAfterDisc + outletTax + service + adminFee;
            UtilsRound utilsRound = new UtilsRound();
            ModelRound modelRound = utilsRound.getAmountUsingRound(getApplication().getApplicationContext(), (long) beforeRound);
            afterRound = modelRound.getRound();
            beforeRound = modelRound.getAmount();

            finalTotalAmount = beforeRound;
            finalRoundAmount = afterRound;

            //Update Tax Order
            mDataRepository.getSavedTransactionRepository().updateOrder(_order.getValue());
            // Called for the same order right after updateOrder has stored it with the recomputed
            // charges.
            mDataRepository.getSavedTransactionRepository().deleteTransactionTaxServices(_order.getValue());
        }

        result.setValue(true);
        return result;
    }

    /**
     * Copies each modifier into a new ModelModifierV2 and adds price times absolute quantity to
     * itemPrice. Example: a 5000 modifier with quantity -2 adds 10000. setData's callback calls it
     * after itemPrice has been reset to the item price.
     */
    public ArrayList<ModelModifierV2> getBeanModifiers(
            @Nullable ArrayList<ModelModifierV2> listModifierDto) {
        ArrayList<ModelModifierV2> listModifiers = new ArrayList<>();

        for (ModelModifierV2 dto : listModifierDto) {
            ModelModifierV2 modifier = new ModelModifierV2();
            modifier.setId(dto.getId());
            modifier.setName(dto.getName());
            modifier.setDisplayName(dto.getDisplayName());
            modifier.setProduct_uuid(dto.getProduct_uuid());
            modifier.setPrice(dto.getPrice());
            modifier.setTax(dto.getTax());
            modifier.setQty(dto.getQty());
            modifier.setDiscount(dto.getDiscount());
            modifier.setDiscountUnit(dto.getDiscountUnit());
            listModifiers.add(modifier);
            itemPrice += (dto.getPrice() * Math.abs(dto.getQty()));
        }

        return listModifiers;
    }

    /**
     * A null order or a table number of 0 or below means no table; an id with no stored table gets
     * a fixed placeholder label instead of a name.
     */
    public void setTableNumber(ModelOrderV2 order) {
        if (order == null || order.getTable_number() <= 0) {
            tableNumber = "-";
        } else {
            ModelTableV2 table = mDataRepository.getTableRepository().getTableById(order.getTable_number());

            if (table == null) {
                tableNumber = "Meja terhapus";
            } else {
                tableNumber = table.getName();
            }
        }
    }

    public LiveData<ArrayList<ModelTable>> getAllTables() {
        return mDataRepository.getSavedTransactionRepository().getAllTables();
    }

    /**
     * Falls back to "-" when the name is null or empty.
     */
    public String getCustomerName() {
        String customerName = "-";
        if (_order.getValue().getCustomerName() != null && _order.getValue().getCustomerName().length() > 0) {
            customerName = "" + _order.getValue().getCustomerName();
        }
        return customerName;
    }

    public String getDeliveryJson() {
        if (_order.getValue() == null) return null;

        return _order.getValue().getDeliveryJson();
    }

    public String getNote() {
        if (_order.getValue() == null) return null;

        return _order.getValue().getNote();
    }

    /**
     * Parses the stored sales type JSON on each call.
     */
    public SalesType getSalesType() {
        if (_order.getValue() == null) return null;

        return new Gson().fromJson(_order.getValue().getSalesTypeJson(), SalesType.class);
    }

    public List<ModelItemV2> getItemsByOrderIdAndNotCancelled(int orderId) {
        return mDataRepository.getCartRepository().getItemsByOrderIdAndNotCancelled(orderId);
    }

    public LiveData<ArrayList<ModelModifierV2>> getModifiersByItemId(int itemId) {
        return mDataRepository.getSavedTransactionRepository()
                .getModifiersByItemId(itemId);
    }

    /**
     * Looks up a name for the order's operator id.
     */
    public LiveData<String> getNameById() {
        return mDataRepository.getSavedTransactionRepository().getNameById(_order.getValue().getOperatorId());
    }

    /**
     * Reads the returned LiveData's current value at once instead of observing it, so only data
     * already present is checked. The first record with status -3 is changed to -4, saved and
     * raises the dialog event; records after it are left as they are.
     */
    public void getAllPendingTransactionPrinterById(long orderId) {
        LiveData<List<ModelTransactionPrinter>> liveDataAllPendingTransactionPrinterById = mDataRepository.getTransactionRepository().
                getAllPendingTransactionPrinterById(orderId);

        if (liveDataAllPendingTransactionPrinterById.getValue() != null
                && liveDataAllPendingTransactionPrinterById.getValue().size() > 0) {
            for (ModelTransactionPrinter modelTransactionPrinter : liveDataAllPendingTransactionPrinterById.getValue()) {
                if (modelTransactionPrinter.getStatus() == -3) {
                    modelTransactionPrinter.setStatus(-4);
                    mDataRepository.getTransactionRepository().updateModelTransactionPrinter(modelTransactionPrinter);

                    showErrorPrinterDialogEvent.call();

                    break;
                }
            }
        }
    }

    /**
     * The id triggers the switchMap lookup while order is observed; the printer check runs right
     * away with the same id.
     */
    public void searchOrderById(int orderId) {
        orderIdLiveData.setValue(orderId);
        getAllPendingTransactionPrinterById(orderId);
    }

    /**
     * Marks the order's cart items through setStatusOldByOrderId, attaches its non-cancelled
     * items, asks the transaction repository for the saved payment status and fires one navigation
     * event for that status.
     */
    public void resumeTransaction(ModelOrderV2 modelOrder) {
        mDataRepository.getCartRepository().setStatusOldByOrderId(modelOrder.getId());

        modelOrder.setItems(getItemsByOrderIdAndNotCancelled(modelOrder.getId()));

        HelperLog.d("[SavedTransactionDetailviewModel] [SavedTransactionResumeFlow] " + modelOrder.toString());

        int orderPaymentStatus =
                mDataRepository.getTransactionRepository()
                        .getSavedTransactionType(modelOrder);

        PaymentCustom defaultPaymentSplitPayment = new PaymentCustom();

        // For status 2 the payment lists are loaded before the default split-payment method is
        // read.
        if (orderPaymentStatus == 2) {

            //handle default payment for split payment
            mDataRepository.getPaymentRepository().getListPaymentsOrder(false,true, isTab);
            mDataRepository.getPaymentRepository().getListPaymentOption(false,true, false, isTab);

            defaultPaymentSplitPayment = mDataRepository.getPaymentRepository().getDefaultPaymentForSplitPayment();
        }

        // Status 4 loads the order into the transaction, sets the order payment to the cash label
        // and opens payment.
        if (orderPaymentStatus
                == 4) {

            transactionRepository.loadTransactionDataFromOrder(modelOrder,
                    transactionRepository.getTransaction(false));

            orderViewModel.setPaymentCustomOrder(getApplication().getResources().getString(R.string.cash_label));

            goToPaymentEvent.call();

        } else if (orderPaymentStatus == 3) {

            // Status 3 also sets the integration data; a data status of 0 marks the integration as
            // in progress and opens the progress screen, any other value opens the finish screen.
            transactionRepository.loadTransactionDataFromOrder(modelOrder,
                    transactionRepository.getTransaction(false));

            transactionRepository.setIntegrationsForSavedOrder(modelOrder);
            if (transactionRepository.getDataIntegrations().getDataStatus() == 0) {
                setPaymentIntegrationOnProgress();
                goToPaymentOnProgressEvent.call();
            } else {

                goToPaymentFinishEvent.call();
            }

        } else if (orderPaymentStatus == 2) {
            // Status 2 sets the default method before loading the order with the extra true flag,
            // then marks split payment as created on the shared transaction.
            transactionRepository.setDefaultPaymentMethod(defaultPaymentSplitPayment);
            eventSetDefaultPaymentSplitPayment.postValue(defaultPaymentSplitPayment);

            transactionRepository.loadTransactionDataFromOrder(modelOrder,
                    transactionRepository.getTransaction(false), true);
            transaction.isSplitPaymentCreated = true;
            backToSplitPaymentEvent.call();
        } else {

            // Any other status: under a limited transaction the order is not loaded and the event
            // carries true; otherwise it is loaded and the event carries false.
            if (UtilsBilling.isLimitedTransaction(getApplication())) {
                backToHomeTransactionEvent.postValue(true);
            } else {
                transactionRepository.loadTransactionDataFromOrder(modelOrder,
                        transactionRepository.getTransaction(false));
                backToHomeTransactionEvent.postValue(false);
            }
        }
    }

    public int getUseServiceCharge() {
        return _order.getValue().getUseServiceCharge();
    }

    /**
     * Must run before getOrderCalendarTime, which formats whatever the calendar holds.
     */
    public void setTimeInMillis() {
        calendar.setTimeInMillis(_order.getValue().getTimestamp());
    }

    public String getOrderCalendarTime() {
        return HelperDate.formatString(calendar.getTime(), "HH:mm");
    }

    /**
     * Returns a View visibility constant: VISIBLE when a customer name is present, otherwise GONE.
     */
    public int isCustomerDisplayed() {
        return _order.getValue().getCustomerName() != null && _order.getValue().getCustomerName().length() > 0 ? View.VISIBLE : View.GONE;
    }

    public int isTableNumberDisplayed() {
        return _order.getValue().getTable_number() > 0 ? View.VISIBLE : View.GONE;
    }

    public void setPaymentIntegrationOnProgress() {
        isPaymentIntegrationOnProgress.setValue(true);
    }

    /**
     * Publishes the order's customer ids into static HelperSetting fields, readable across the
     * app.
     */
    public void setCustomerIDOnHelperSetting() {
        HelperSetting.customerUUID = _order.getValue().getCustomerIdV2();
        HelperSetting.customerId = _order.getValue().getCustomerId();
    }

    /**
     * Resets subtotals and the cart list, then registers one modifiers observer per non-bundling
     * item; lines and totals are built inside those callbacks, and calculatePrice runs in the
     * callback for the last index.
     */
    public LiveData<Boolean> setData(List<ModelItemV2> items) {

        subtotalPrice = 0;
        subtotalPriceUseOutletTax = 0;
        mCartItemList = new ArrayList<>();

        for (int index = 0; index < items.size(); index++) {
            final int itemIndex = index;
            ModelItemV2 item = items.get(itemIndex);

            // Bundling items are skipped; discount matches exactly, the other types match by
            // substring, and anything else becomes PRODUCT.
            if (!item.getType().equals("bundling")) {

                BeanCartItem.Type type;

                if (item.getType().equals("discount")) {
                    type = BeanCartItem.Type.DISCOUNT;
                } else if (item.getType().contains("free_product")) {
                    type = BeanCartItem.Type.FREE_PRODUCT;
                } else if (item.getType().contains("ppob")) {
                    type = BeanCartItem.Type.PPOB;
                } else if (item.getType().contains("custom_amount")) {
                    type = BeanCartItem.Type.CUSTOM_AMOUNT;
                } else {
                    type = BeanCartItem.Type.PRODUCT;
                }

                final BeanCartItem cartItem = new BeanCartItem(String.valueOf(item.getId()), item.getOrderId(), item.getTitle(),
                        item.getPrice(), item.getPriceAmount(), item.getTax(), type, item.getQty(),
                        item.getProduct_uuid(), item.getProductId(), item.getDiscount(),
                        item.getDiscountUnitV2(), item.getRevision(), item.isUseOutletTax(), item.getCategory());

                cartItem.setNotes(item.getNote());
                cartItem.setItemBasePrice(item.getItemBasePrice());

                // Only PPOB lines carry the extra data JSON and status.
                if (cartItem.getType().equals(BeanCartItem.Type.PPOB)) {
                    cartItem.setDataJson(item.getDataJson());
                    cartItem.setDataStatus(item.getDataStatus());
                }

                // Resets the shared itemPrice to this item's rounded unit price before its
                // callback adds modifiers and applies the discount.
                itemPrice = Math.round(item.getPrice());

                final Observer<ArrayList<ModelModifierV2>> modifiersObserver = new Observer<ArrayList<ModelModifierV2>>() {
                    @Override
                    public void onChanged(@Nullable ArrayList<ModelModifierV2> listModifierDto) {
                        // A null list leaves the item out of the cart and keeps the observer
                        // registered.
                        if(listModifierDto != null) {
                            ArrayList<ModelModifierV2> listModifierDtoReal =
                                    getBeanModifiers(listModifierDto);

                            cartItem.setModifierV2(listModifierDtoReal);

                            mCartItemList.add(cartItem);

                            if (cartItem.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
                                itemPrice -= cartItem.getDiscount();
                            } else {
                                itemPrice -= itemPrice * cartItem.getDiscount() / 100.0;
                            }

                            long priceTmp = Math.round(itemPrice * cartItem.getQty());

                            // Discount lines with a negative amount use that amount directly
                            // instead of unit price times quantity.
                            if(cartItem.getType().equals(BeanCartItem.Type.DISCOUNT) && cartItem.getPriceAmount() < 0){
                                priceTmp = Math.round(cartItem.getPriceAmount());
                            }

                            subtotalPrice = subtotalPrice + priceTmp;

                            // Only lines flagged for outlet tax join the taxable base used by
                            // calculatePrice.
                            if(cartItem.isUseOutletTax()){
                                subtotalPriceUseOutletTax += priceTmp;
                            }

                            // Compared by position in items, so totals are computed when the last
                            // item's callback runs.
                            if(itemIndex == (items.size() - 1)){
                                isFinishedSetData = calculatePrice();
                            }
                            // Detaches after the first non-null delivery so the item is counted
                            // once.
                            getModifiersByItemId(item.getId())
                                    .removeObserver(this);
                        }
                    }
                };

                getModifiersByItemId(item.getId())
                        .observeForever(modifiersObserver);
            }
        }

        return isFinishedSetData;
    }

}
