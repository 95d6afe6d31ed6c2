/*
 * Singleton repository that holds two Transaction states, one for the UI and one for a service,
 * and moves order data between them and the local order, table, customer, installment, item and
 * printer stores. Most query methods run a synchronous database call and wrap the result in a new
 * MutableLiveData, mostly with postValue. loadTransactionDataFromOrder rebuilds a Transaction from
 * a saved order and can call loadSplitPaymentModelData, which in turn calls
 * setSplitPaymentBalance. getSavedTransactionType classifies a saved order and caches its first
 * integration payment, which setIntegrationsForSavedOrder and getDataIntegrations later read.
 * Installment payments are written locally through updateOrder and sent to the server through
 * PaymentFinishAPI.
 */
package com.quarerio.pos.main.data.repository;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;

import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.data.model.Transaction;
import com.quarerio.pos.main.data.source.remote.api.paymentfinish.PaymentFinishAPI;
import com.quarerio.pos.main.viewmodel.OrderViewModel;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota.model.PromoQuotaRedeem;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerInstallments;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTransactionPrinter;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.core.BaseDao;
import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.CountTransactionPayment;
import com.quarerio.pos.newpos.model.ModelCommissionStaffs;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelResponseId;
import com.quarerio.pos.newpos.model.ModelTableV2;
import com.quarerio.pos.newpos.model.ModelTaxServiceOrder;
import com.quarerio.pos.newpos.model.ModelTransactionPrinter;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.installments.ResponsePayInstallment;
import com.quarerio.pos.newpos.model.integrations.IntegrationsOrder;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustom;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
import com.quarerio.pos.newpos.model.point.ModelPoint;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.model.splitPayment.ModelSplitPayment;
import com.quarerio.pos.newpos.socket.client.ecrbri.SocketMessageECRBRI;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import com.google.gson.Gson;

public class TransactionRepository {

    public static final String A_GET_B = "buy a get b";
    public static final String A_B_GET_C = "buy a b get c";
    public static final String SPECIAL = "special";
    public static final String MIN_QTY = "discount min n qty";
    public static final String MIN_AMOUNT = "discount min n amount";
    private static final String TAG = "TransactionRepository";
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile TransactionRepository mInstance;
    private final Context mApplicationContext;
    /**
     * Codes returned by getSavedTransactionType; its branch order decides which code wins when
     * several could apply.
     */
    public static final int SAVED_TRANSACTION_GENERAL_TRANSACTION_CODE = 1;
    public static final int SAVED_TRANSACTION_SPLIT_PAYMENT_CODE = 2;
    public static final int SAVED_TRANSACTION_INTEGRATION_PAYMENT_CODE = 3;
    public static final int SAVED_TRANSACTION_ORDER_INTEGRATION_CODE = 4;
    private ControllerTransactionPrinter controllerTransactionPrinter;

    /**
     * Holds exactly the two Transaction states created in the constructor, keyed "UI" and
     * "Service"; getTransaction picks between them.
     */
    private HashMap<String, Transaction> transactions = new HashMap<>();

    private ControllerTableV2 controllerTableV2;
    private ControllerCustomer controllerCustomer;
    private ControllerInstallments controllerInstallments;
    private ControllerItemV2 controllerItem;

    /**
     * Set by getSavedTransactionType when a saved order has integration payments, and read by
     * setIntegrationsForSavedOrder and getDataIntegrations, so those must run after it.
     */
    private IntegrationsOrder integrationSavedOrder;
    /**
     * Payment method used to label empty split payment rows; it is set only through
     * setDefaultPaymentMethod.
     */
    private PaymentCustom paymentMethodSelected;
    private DaoOrderV2 controllerOrder;


    /**
     * Private so instances come only from getInstance; each controller is built once here and
     * shared by every later call.
     */
    private TransactionRepository(@NonNull Context context) {
        mApplicationContext = context;
        transactions.put("UI", new Transaction());
        transactions.put("Service", new Transaction());

        controllerOrder = new DaoOrderV2(context);
        controllerCustomer = new ControllerCustomer(context);
        controllerItem = new ControllerItemV2(context);
        controllerInstallments = new ControllerInstallments(context);
        controllerTableV2 = new ControllerTableV2(context);
        controllerTransactionPrinter = new ControllerTransactionPrinter(context);
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from building two
     * instances. The application context is passed so the singleton does not keep an activity
     * alive.
     */
    public static TransactionRepository getInstance(@NonNull Context context) {
        if (mInstance == null) {
            synchronized (TransactionRepository.class) {
                if (mInstance == null) {
                    mInstance = new TransactionRepository(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * Marks the UI transaction's split payment as the last one when the split amount at
     * splitPaymentIndex exactly covers what is still owed. Example: billed 100000, payments
     * already stored 60000, split row 40000 gives 100000 == 100000, so lastSplitPayment becomes
     * true; with a row of 30000 it stays false.
     */
    public void checkLastSplitPayment(int splitPaymentIndex) {
        Transaction currentTop = getTransaction(false);
        ModelOrderV2 modelOrder = currentTop.modelOrder.getValue();

        // Without an order there is nothing to compare against, so the flag is cleared and the
        // method stops.
        if (null == modelOrder) {
            currentTop.lastSplitPayment = false;
            return;
        }

        Long billedAmount = currentTop.billedAmount.getValue();

        if ( null == billedAmount) {
            billedAmount = 0L;
        }

        // Sums the payments already stored for this order from the map returned by the order DAO.
        Long totalPaid = controllerOrder.getTotalTransactionPayment(modelOrder).get("totalPayment");

        ArrayList<ModelSplitPayment> listSplitPayment = currentTop.modelSplitPayments.getValue();
        double valSplitPayment = 0;
        // An empty or missing split list counts as a zero split amount; otherwise
        // splitPaymentIndex must be a valid index into the list.
        if (null != listSplitPayment && !listSplitPayment.isEmpty()) {
            valSplitPayment = listSplitPayment.get(splitPaymentIndex).getAmount();
        }

        if (billedAmount == totalPaid + valSplitPayment) {
            currentTop.lastSplitPayment = true;
        } else {
            currentTop.lastSplitPayment = false;
        }
    }

    /**
     * Writes the whole order through the DAO and posts the returned order, so observers receive it
     * only after the main thread dispatches the post.
     */
    public MutableLiveData<ModelOrderV2> createWholeOrder(ModelOrderV2 modelOrderV2) {

        MutableLiveData<ModelOrderV2> mutableOrder = new MutableLiveData<>();
        ModelOrderV2 order = controllerOrder.createWholeOrder(modelOrderV2);
        mutableOrder.postValue(order);
        return mutableOrder;
    }

    /**
     * Gets the receipt code from the DAO and hands it out as LiveData.
     */
    public MutableLiveData<String> encodeReceiptCode(ModelOrderV2 modelOrderV2) {

        MutableLiveData<String> mutableOrder = new MutableLiveData<>();
        String value = controllerOrder.encodeReceiptCode(modelOrderV2);
        mutableOrder.postValue(value);
        return mutableOrder;
    }

    /**
     * Calls read() on the installment controller before querying the installments of order_id.
     */
    public MutableLiveData<ArrayList<ModelInstallments>> getAllDataByOrderId(int order_id) {
        MutableLiveData<ArrayList<ModelInstallments>> mutableLiveData = new MutableLiveData<>();
        controllerInstallments.read();
        ArrayList<ModelInstallments> modelInstallmentsList = controllerInstallments.getAllDataByOrderId(order_id);
        mutableLiveData.postValue(modelInstallmentsList);
        return mutableLiveData;
    }

    /**
     * Uses setValue instead of postValue, so the value is there at once but this method must be
     * called on the main thread.
     */
    public MutableLiveData<List<ModelTransactionPrinter>> getAllPendingTransactionPrinterById(long order_id) {
        MutableLiveData<List<ModelTransactionPrinter>> mutableLiveData = new MutableLiveData<>();
        List<ModelTransactionPrinter> modelTransactionPrinters = controllerTransactionPrinter.getByOrderId(order_id);
        mutableLiveData.setValue(modelTransactionPrinters);

        return mutableLiveData;
    }

    public MutableLiveData<ArrayList<ModelTableV2>> getAllTables() {
        MutableLiveData<ArrayList<ModelTableV2>> mutableTables = new MutableLiveData<>();

        ArrayList<ModelTableV2> tables = controllerTableV2.getAllTables();
        mutableTables.postValue(tables);

        return mutableTables;
    }

    public MutableLiveData<ModelCustomer> getCustomerById(int id) {
        MutableLiveData<ModelCustomer> customerMLDAT = new MutableLiveData<>();

        ModelCustomer customer = controllerCustomer.getCustomerById(id);
        customerMLDAT.postValue(customer);

        return customerMLDAT;
    }

    public MutableLiveData<ModelCustomer> getCustomerByUUID(String uuid) {
        MutableLiveData<ModelCustomer> customerMLDAT = new MutableLiveData<>();

        ModelCustomer customer = controllerCustomer.getCustomerByUUID(uuid);
        customerMLDAT.postValue(customer);

        return customerMLDAT;
    }

    /**
     * Reads the version of the table record that the controller returns as the latest one; the
     * result must not be null, since getVersion is called on it directly.
     */
    public MutableLiveData<Long> getLatestTablesVersion() {
        MutableLiveData<Long> tableVersion = new MutableLiveData<>();

        ModelTableV2 tableV2 = controllerTableV2.getLatestTablesByVersion();
        tableVersion.postValue(tableV2.getVersion());

        return tableVersion;
    }

    /**
     * Classifies a saved order by checking rules in order: order type 3 paid by "cash" first, then
     * any integration payment, then any other stored payment; only when none apply is it a general
     * transaction. Example: an order with no integrations and two stored payments returns
     * SAVED_TRANSACTION_SPLIT_PAYMENT_CODE.
     */
    public int getSavedTransactionType(ModelOrderV2 modelOrder) {
        int savedTransactionType;

        CountTransactionPayment countTransactionPayment = controllerOrder.getCountTransactionPayment(modelOrder);

        if (modelOrder.getOrderType() == 3 && modelOrder.getPaymentType().equals("cash")) {
            savedTransactionType = SAVED_TRANSACTION_ORDER_INTEGRATION_CODE;
        } else if (countTransactionPayment.getIntegrationsOrders().size() > 0) {
            savedTransactionType = SAVED_TRANSACTION_INTEGRATION_PAYMENT_CODE;
            // Only the first integration payment is cached; setIntegrationsForSavedOrder later
            // builds the payment from it.
            integrationSavedOrder = countTransactionPayment.getIntegrationsOrders().get(0);

        } else {
            if (countTransactionPayment.getTotal() > 0) {
                savedTransactionType = SAVED_TRANSACTION_SPLIT_PAYMENT_CODE;

            } else {
                savedTransactionType = SAVED_TRANSACTION_GENERAL_TRANSACTION_CODE;

            }
        }

        return savedTransactionType;
    }

    /**
     * Looks the table up by the order's table number, passed to getTableById as an id.
     */
    public MutableLiveData<ModelTableV2> getTableById(ModelOrderV2 modelOrders) {
        MutableLiveData<ModelTableV2> tableV2MutableLiveData = new MutableLiveData<>();
        ModelTableV2 tables = controllerTableV2.getTableById(modelOrders.getTable_number());
        tableV2MutableLiveData.postValue(tables);
        return tableV2MutableLiveData;
    }

    /**
     * Builds the split payment rows for a saved order: one paid row for each payment already
     * stored, followed by enough empty rows to make at least two.
     */
    public void loadSplitPaymentModelData(ModelOrderV2 modelOrder, Transaction currentTransaction) {
        ArrayList<ModelSplitPayment> paidSplitPayments = new ArrayList<>();
        ModelSplitPayment modelSplitPayment;

        List<PaymentCustomOrder> paymentCustomOrders = controllerOrder.getListTransactionPayment(modelOrder);

        for (PaymentCustomOrder paymentCustomOrder : paymentCustomOrders) {
            modelSplitPayment = new ModelSplitPayment();
            modelSplitPayment.setOrderId((int) paymentCustomOrder.getOrderID());
            modelSplitPayment.setAmount(paymentCustomOrder.getMAmount());
            modelSplitPayment.setChange(paymentCustomOrder.getChange());
            modelSplitPayment.setPaymentMethod(paymentCustomOrder.getMethod());
            modelSplitPayment.setPaymentMethodId(paymentCustomOrder.getMPaymentMethodId());
            modelSplitPayment.setPaymentMethodName(paymentCustomOrder.getMName());
            // Rows built from stored payments are marked paid so that setSplitPaymentBalance
            // subtracts them.
            modelSplitPayment.setPaidStatus(true);
            paidSplitPayments.add(modelSplitPayment);
        }

        // Example: one stored payment gives one empty row, for two rows in all; three stored
        // payments make the limit negative, so no empty row is added and three rows remain.
        int loadPayment = 2;
        ArrayList<ModelSplitPayment> splitPayments = new ArrayList<>();
        for (int z = 0; z < loadPayment - paidSplitPayments.size(); z++) {
            modelSplitPayment = new ModelSplitPayment();
            // paymentMethodSelected must already be set through setDefaultPaymentMethod whenever
            // fewer than two payments are stored, because this loop dereferences it.
            modelSplitPayment.setPaymentMethodName(paymentMethodSelected.getMName());
            modelSplitPayment.setPaymentMethod(paymentMethodSelected.getMName());
            splitPayments.add(modelSplitPayment);
        }

        // Paid rows are placed at the front so their indexes come before the empty rows.
        splitPayments.addAll(0, paidSplitPayments);
        // setValue rather than postValue so that the paid list is readable right away by
        // setSplitPaymentBalance below.
        currentTransaction.modelSplitPayments.setValue(splitPayments);
        currentTransaction.modelSplitPaymentsPaid.setValue(paidSplitPayments);

        // setSplitPaymentBalance always reads the UI transaction, not the currentTransaction
        // passed in.
        setSplitPaymentBalance();

    }


    /**
     * Same as the three-argument overload, without rebuilding split payment rows.
     */
    public void loadTransactionDataFromOrder(final ModelOrderV2 modelOrder, Transaction currentTransaction) {
        loadTransactionDataFromOrder(modelOrder, currentTransaction, false);
    }

    /**
     * Posts whether the table controller accepted the lock or unlock of tableId.
     */
    public MutableLiveData<Boolean> lockTable(int tableId, boolean lock) {
        MutableLiveData<Boolean> updateable = new MutableLiveData<>();

        if (controllerTableV2.lockTable(tableId, lock)) {
            updateable.postValue(true);
        } else {
            updateable.postValue(false);
        }

        return updateable;
    }

    /**
     * Turns the cached integration payment into a PaymentCustomOrder, stores it on the UI
     * transaction with its amount as the paid amount, and flags both the transaction and the given
     * order as integration payments. It depends on getSavedTransactionType having cached
     * integrationSavedOrder first.
     */
    public void setIntegrationsForSavedOrder(ModelOrderV2 modelOrderV2) {
        String xName = integrationSavedOrder.getMName();

        PaymentCustomOrder paymentCustomOrder = new PaymentCustomOrder();
        // For "ecr-bri" payments the display name comes from the stored JSON: a generic name when
        // Gson yields null (as it does for empty input), otherwise Debit or Kredit depending on
        // whether the issuer name contains "Debit".
        if (integrationSavedOrder.getMethod().equals("ecr-bri")) {

            paymentCustomOrder.setDataJson(integrationSavedOrder.getDataJson());
            SocketMessageECRBRI ecrbri = new Gson().fromJson(paymentCustomOrder.getDataJson(), SocketMessageECRBRI.class);
            if (ecrbri == null) {
                xName = "ECR BRI";
            } else {
                if (ecrbri.getIssuerName().contains("Debit")) {
                    xName = "ECR BRI Debit";
                } else {
                    xName = "ECR BRI Kredit";
                }
            }
        }

        // The payment method id is cleared and the type is fixed to "integrations"; the other
        // fields are copied from the cached integration payment.
        paymentCustomOrder.setMPaymentMethodId("");
        paymentCustomOrder.setMName(xName);
        paymentCustomOrder.setMAmount(integrationSavedOrder.getMAmount());
        paymentCustomOrder.setType("integrations");
        paymentCustomOrder.setOrderID(integrationSavedOrder.getOrderID());
        paymentCustomOrder.setId(integrationSavedOrder.getId());
        paymentCustomOrder.setDataStatus(integrationSavedOrder.getDataStatus());
        paymentCustomOrder.setDataKey(integrationSavedOrder.getDataKey());
        paymentCustomOrder.setDataJson(integrationSavedOrder.getDataJson());
        paymentCustomOrder.setMethod(integrationSavedOrder.getMethod());
        getTransaction(false).paymentCustomOrder.setValue(paymentCustomOrder);
        getTransaction(false).paidAmount.setValue(integrationSavedOrder.getMAmount());
        getTransaction(false).isIntegrationsPayment = true;

        modelOrderV2.setPaymentCustomOrder(paymentCustomOrder);
        modelOrderV2.setIntegrations(true);

    }

    /**
     * Recomputes splitPaymentBalance on the UI transaction as billed amount minus net paid split
     * rows minus splitBilledAmount. Example: billed 100000, one paid row of 60000 with change
     * 10000, and splitBilledAmount 0 gives a net paid of 50000 and a balance of 50000.
     */
    public void setSplitPaymentBalance() {
        HelperLog.d("-----------------------------------------------------------------------------------------------------------------------");
        double paidAmount = 0;
        // Requires billedAmount and modelSplitPaymentsPaid to hold non-null values; when the
        // balance is still 0 and nothing is paid, only the split billed amount is taken off.
        if (getTransaction(false).splitPaymentBalance == 0 &&
                getTransaction(false).modelSplitPaymentsPaid.getValue().size() == 0) {
            getTransaction(false).splitPaymentBalance = getTransaction(false).billedAmount.getValue() - getTransaction(false).splitBilledAmount;

        } else {
            for (ModelSplitPayment modelSplitPayment : getTransaction(false).modelSplitPaymentsPaid.getValue()) {
                // Change is taken off each paid amount so that cash overpayment does not reduce
                // the balance.
                paidAmount += modelSplitPayment.getAmount() - modelSplitPayment.getChange();
            }
            getTransaction(false).splitPaymentBalance = getTransaction(false).billedAmount.getValue()
                    - paidAmount
                    - getTransaction(false).splitBilledAmount;

        }
    }

    /**
     * Writes the printer record back by its id through the printer controller.
     */
    public void updateModelTransactionPrinter(ModelTransactionPrinter modelTransactionPrinter) {
        MutableLiveData<Boolean> mutableOrder = new MutableLiveData<>();
        controllerTransactionPrinter.updateTransactionPrinterById(modelTransactionPrinter);
    }

    /**
     * Marks each listed installment as paid with the given payment details, saves each one by its
     * server id, then adds the total paid to the order's paid installment amount and takes it off
     * the remaining amount. Example: remaining 300000 and two installments of 100000 leave 100000
     * remaining; the status changes only when the remaining amount reaches exactly 0.
     */
    public void updateOrder(ArrayList<ModelInstallments> listUnpaidInstallment, long paidDate, PaymentCustomOrder paymentCustom, long change, String notes, int order_id) {

        BaseDao controllerInstallment = new ControllerInstallments(mApplicationContext);
        // The installment controller is put into write mode before the update calls below.
        controllerInstallment.write();

        long paidAmount = 0;
        for (ModelInstallments modelInstallments : listUnpaidInstallment) {
            modelInstallments.setPaidStatus(true);
            modelInstallments.setPaidDate(System.currentTimeMillis());
            // This second call sets the stored paid date to the paidDate argument, replacing the
            // current time set just above.
            modelInstallments.setPaidDate(paidDate);
            modelInstallments.setPaymentMethodName(paymentCustom.getMName());
            modelInstallments.setPaymentMethod(paymentCustom.getMethod());
            modelInstallments.setPaymentMethodType(paymentCustom.getType());
            // The payment method id is copied only for method "others".
            if (paymentCustom.getMethod().equals("others")) {
                modelInstallments.setPaymentMethodId(paymentCustom.getMPaymentMethodId());
            }
            modelInstallments.setCashier(HelperSetting.getOpName(mApplicationContext));
            modelInstallments.setChange(change);
            modelInstallments.setNotes(notes);
            paidAmount += modelInstallments.getAmount();
//    update local installment
            controllerInstallment.update(modelInstallments, "server_id = '" + modelInstallments.getServerUuid() + "'");

        }

        DaoOrderV2 controllerOrderV2 = new DaoOrderV2(mApplicationContext);
        // The order is read fresh by order_id, so the amounts are adjusted from the values already
        // stored.
        ModelOrderV2 modelOrderV2 = controllerOrderV2.getOrderById(order_id);
        modelOrderV2.setPaidInstallmentAmount(modelOrderV2.getPaidInstallmentAmount() + paidAmount);
        modelOrderV2.setRemainingInstallmentAmount(modelOrderV2.getRemainingInstallmentAmount() - paidAmount);
        if (modelOrderV2.getRemainingInstallmentAmount() == 0) {
            // Status 's' is set only when the remaining amount is exactly 0, not when it goes
            // below 0.
            modelOrderV2.setStatus('s');
        }
        controllerOrderV2.updateOrder(modelOrderV2);

    }

    /**
     * Updates the whole order through the DAO with the clear flag and posts the result.
     */
    public MutableLiveData<ModelOrderV2> updateWholeOrder(ModelOrderV2 modelOrderV2, boolean clear) {

        MutableLiveData<ModelOrderV2> mutableOrder = new MutableLiveData<>();
        ModelOrderV2 order = controllerOrder.updateWholeOrder(modelOrderV2, clear);
        mutableOrder.postValue(order);
        return mutableOrder;
    }

    /**
     * Rebuilds a Transaction from a saved order: table, customer, sales type, tax/service/admin
     * amounts, promos, cart items, discounts, points, payments, notes and commission are pushed
     * into its LiveData fields, and state left from earlier work is reset. Values posted with
     * postValue reach getValue only after the main thread dispatches them; values set with
     * setValue, such as billedAmount, are readable at once, so callers must run this on the main
     * thread.
     */
    public void loadTransactionDataFromOrder(final ModelOrderV2 modelOrder, Transaction currentTransaction, boolean loadSplitPayment) {
        HelperLog.d("[TransactionRepository] [SavedTransactionResumeFlow] start subscribing data");
        currentTransaction.modelOrder.postValue(modelOrder);

        ModelTableV2 table = controllerTableV2.getTableByTableNumber(modelOrder.getTable_number());
        currentTransaction.modelTable.postValue(table);

        // Find customer
        ModelCustomer customer = controllerCustomer.getCustomerById(modelOrder.getCustomerId());

        // When no customer record matches but the order has a customer name, a customer holding
        // only that name is used.
        if (customer == null && !TextUtils.isEmpty(modelOrder.getCustomerName())) {
            customer = new ModelCustomer();
            customer.setName(modelOrder.getCustomerName());
        }

        currentTransaction.modelCustomer.postValue(customer);

        // The sales type is parsed from the order's JSON with Gson; a parse error here is not
        // caught.
        SalesType salesType = new Gson().fromJson(modelOrder.getSalesTypeJson(), SalesType.class);
        currentTransaction.salesType.setValue(salesType);
        currentTransaction.outletTaxAmount.postValue(modelOrder.getTotalTaxAmount());
        currentTransaction.outletServiceAmount.postValue(modelOrder.getTotalServiceAmount());
        currentTransaction.outletAdminFeeAmount.postValue(modelOrder.getTotalAdminFeeAmount());
        currentTransaction.barcodeCanAdd = true;
        currentTransaction.locationTaxRate = modelOrder.getLocationTaxRate();
        currentTransaction.redeemVoucherTransaction.postValue(modelOrder.getRedeemVoucher());
        currentTransaction.subtotalPrice.postValue((double) modelOrder.getSubtotalAmount());
        currentTransaction.subtotalPricePoint = modelOrder.getSubtotalAmount();

        // A promo JSON that fails to parse is logged and posted as null, the same as an order with
        // no promo.
        if (!TextUtils.isEmpty(modelOrder.getPromoJson())) {
            ModelPromoV2 promo = null;

            try {
                promo = new Gson().fromJson(modelOrder.getPromoJson(), ModelPromoV2.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            currentTransaction.promoTransaction.postValue(promo);
        } else {
            currentTransaction.promoTransaction.postValue(null);
        }

        if (!TextUtils.isEmpty(modelOrder.getPromosJson())) {
            ArrayList<ModelPromoV2> listPromo = null;

            try {
                // The TypeToken keeps the generic element type, so Gson builds ModelPromoV2
                // objects instead of untyped maps.
                Type listType = new TypeToken<ArrayList<ModelPromoV2>>() {
                }.getType();
                listPromo = (ArrayList<ModelPromoV2>) new Gson().fromJson(modelOrder.getPromosJson(), listType);
            } catch (Exception e) {
                e.printStackTrace();
            }

            currentTransaction.promosTransaction.postValue(listPromo);
        } else {
            currentTransaction.promosTransaction.postValue(null);
        }

        if (!TextUtils.isEmpty(modelOrder.getPromoQuotaJson())) {
            PromoQuotaRedeem quota = null;

            try {
                quota = new Gson().fromJson(modelOrder.getPromoQuotaJson(), PromoQuotaRedeem.class);
            } catch (Exception e) {
                HelperLog.d("[TransactionRepository][PromoQuotaRedeem] " + e.getMessage());
                e.printStackTrace();
            }

            HelperLog.d("[TransactionRepository][PromoQuotaRedeem] " + quota);
            currentTransaction.promoQuotaTransaction.postValue(quota);
        } else {
            HelperLog.d("[TransactionRepository][PromoQuotaRedeem] not exist");
            currentTransaction.promoQuotaTransaction.postValue(null);
            // The previous quota is cleared only when the order has no quota JSON; when a quota is
            // present it is left as it was.
            currentTransaction.prevPromoQuotaTransaction.postValue(null);
        }

        HelperLog.d("[TransactionRepository][loadTransactionDataFromOrder] sourceOrder.getCartDiscount() :" + modelOrder.getCartDiscount());
        currentTransaction.cartDiscount.postValue(modelOrder.getCartDiscount());
        currentTransaction.cartDiscountUnit.postValue(modelOrder.getCartDiscountUnit());

        // Order items are turned into cart items through OrderViewModel so the cart shows the
        // saved order's lines.
        List<BeanCartItem> cartItems = OrderViewModel.convertModelItemV2IntoBeanCartItem(mApplicationContext, modelOrder.getItems());
        currentTransaction.cartItems.postValue(cartItems);

        currentTransaction.splitBillItems = Collections.emptyList();
        currentTransaction.currentOrderNumber.postValue(modelOrder.getOrder_number());
        currentTransaction.roundAmount.postValue((double) modelOrder.getRoundAmount());


        // The next revision is one above the last revision stored for this order's items, so later
        // item changes get a new revision number.
        currentTransaction.setCurrentRevision(controllerItem.getLastRevisionByOrderId(modelOrder.getId()) + 1);

        // Split the order's tax/service entries by type
        ArrayList<ModelTaxServiceOrder> modelTaxOrders = new ArrayList<>();
        ArrayList<ModelTaxServiceOrder> modelServiceOrders = new ArrayList<>();
        ArrayList<ModelTaxServiceOrder> modelAdminFeeOrders = new ArrayList<>();

        // Entries are grouped by type "tax", "service" or "admin_fee"; an entry of any other type
        // is left out of all three lists.
        for (ModelTaxServiceOrder modelTaxServiceOrder : modelOrder.getListTaxService()) {
            if (modelTaxServiceOrder.getType().equals("tax")) {
                modelTaxOrders.add(modelTaxServiceOrder);
            } else if (modelTaxServiceOrder.getType().equals("service")) {
                modelServiceOrders.add(modelTaxServiceOrder);
            } else if (modelTaxServiceOrder.getType().equals("admin_fee")) {
                modelAdminFeeOrders.add(modelTaxServiceOrder);
            }
        }

        currentTransaction.modelTaxOrders = modelTaxOrders;
        currentTransaction.modelServiceOrders = modelServiceOrders;
        currentTransaction.modelAdminFeeOrders = modelAdminFeeOrders;

        // After load data, reset isCartChanged to null
        currentTransaction.isCartChanged = null;
        currentTransaction.modelTransactionsIntegrationsPayment.postValue(null);
        currentTransaction.modelInstallments.postValue(null);
        currentTransaction.modelParentInstallments.postValue(null);
        currentTransaction.splitBilledAmount = 0;

        // setValue so that loadSplitPaymentModelData below can read the billed amount right away.
        // Split rows are loaded after this and before any point deduction below.
        currentTransaction.billedAmount.setValue(modelOrder.getFinalAmount());

        if (loadSplitPayment) {
            loadSplitPaymentModelData(modelOrder, currentTransaction);
        }

        currentTransaction.modelSplitPayment.postValue(null);
        currentTransaction.modelTransactionPonta.postValue(modelOrder.getPonta());

        currentTransaction.typePayment = 0;
        currentTransaction.paidAmount.postValue(0L);
        currentTransaction.strPaymentMethod = "";

//        load model point
        if (!TextUtils.isEmpty(modelOrder.getPointTransactionId())) {
            ModelPoint point = new ModelPoint();
            point.setPointTransactionId(modelOrder.getPointTransactionId());
            point.setOrderId(modelOrder.getId());
            point.setRedeemedPoint(modelOrder.getRedeemedPoint());
            point.setRegistraionPoint(modelOrder.getRegistrationPoint());
            point.setIssuedPoint(modelOrder.getIssuedPoint());
            point.setCustomerId(modelOrder.getCustomerIdV2());
            point.setTotalPoint(modelOrder.getTotalPoint());
            modelOrder.setPoint(point);

            long subtotalAmount = modelOrder.getFinalAmount() - modelOrder.getRedeemedPoint();
            currentTransaction.billedAmount.setValue(subtotalAmount);
            HelperLog.d("[TransactionRepository][ModelPoint]  " + point.toString());

        }
        currentTransaction.modelPoint.postValue(modelOrder.getPoint());
        // Posted again so observers receive the order with any point data attached above.
        currentTransaction.modelOrder.postValue(modelOrder);
        currentTransaction.paymentCustom = null;

        currentTransaction.paymentCustomOrder.setValue(modelOrder.getPaymentCustomOrder());
        currentTransaction.change.setValue(modelOrder.getChange());
        currentTransaction.useServiceCharge.setValue(modelOrder.getUseServiceCharge());
        currentTransaction.transactionNotes.setValue(modelOrder.getNote());

        // Starts from an empty commission object, so a JSON that fails to parse still leaves a
        // non-null commission; only an order without employee JSON sets it to null.
        ModelCommissionStaffs commissionStaffs = new ModelCommissionStaffs();
        if (!TextUtils.isEmpty(modelOrder.getEmployeeJson())) {
            try {
                commissionStaffs = new Gson().fromJson(modelOrder.getEmployeeJson(), ModelCommissionStaffs.class);
            } catch (Exception e) {
                HelperLog.d("[TransactionRepository][Employee] message : " + e.getMessage());
                e.printStackTrace();
            }

            HelperLog.d("[TransactionRepository][Employee] commissionStaffs : " + commissionStaffs);
            currentTransaction.commission.setValue(commissionStaffs);
        } else {
            HelperLog.d("[TransactionRepository][Employee] not exist");
            currentTransaction.commission.setValue(null);
        }

        // Set last, after all the other fields have been loaded from the order.
        currentTransaction.isFromSavedTransaction.setValue(true);

        HelperLog.d("[TransactionRepository] [SavedTransactionResumeFlow] end of subscribing data");
        HelperLog.d("[TransactionRepository][isFromSavedTransaction]  " + currentTransaction.isFromSavedTransaction);
        HelperLog.d("Transaction Price = " + currentTransaction.toString());
    }

    /**
     * Looks up a table directly by its id, unlike the overload that takes an order.
     */
    public MutableLiveData<ModelTableV2> getTableById(int id) {
        MutableLiveData<ModelTableV2> tableV2MutableLiveData = new MutableLiveData<>();
        ModelTableV2 tables = controllerTableV2.getTableById(id);
        tableV2MutableLiveData.postValue(tables);
        return tableV2MutableLiveData;
    }

    /**
     * Returns the integration payment cached by getSavedTransactionType, or null if no saved order
     * with integrations has been classified yet.
     */
    public IntegrationsOrder getDataIntegrations(){
        return this.integrationSavedOrder;
    }

    public int getTotalOrderGrabByStatus(String status) {
        return controllerOrder.getTotalOrderGrabByStatus(status);
    }

    public int getTotalOrdersByStatus(String status) {
        return controllerOrder.getTotalOrdersByStatus(status);
    }

    /**
     * true selects the "Service" transaction, false the "UI" one; both exist from construction on,
     * so this never returns null.
     */
    public Transaction getTransaction(boolean isService) {
        return transactions.get(isService ? "Service" : "UI");
    }

    /**
     * Because loadTransactionDataFromOrder clears this field with postValue, the null shows here
     * only after the main thread has dispatched it.
     */
    public boolean isInstallmentCreated() {
        return getTransaction(false).modelInstallments.getValue() != null;
    }

    public boolean isSplitTransactionCreated() {
        return getTransaction(false).isSplitBillCreated;
    }

    /**
     * Sends the installment payment through the PaymentFinishAPI singleton and returns its
     * LiveData response unchanged.
     */
    public LiveData<ResponsePayInstallment> sendPaymentInstallment(BaseModelResponse<String> data, String restID, final String outletId) {
        PaymentFinishAPI paymentFinishAPI = PaymentFinishAPI.getInstance(mApplicationContext);
        return paymentFinishAPI.sendPaymentInstallment(data, restID, outletId);
    }

    /**
     * Sends the transaction data through the PaymentFinishAPI singleton and returns the list of
     * ids it produces as LiveData.
     */
    public LiveData<ArrayList<ModelResponseId>> sendTransaction(BaseModelResponse<String> data, String restID) {
        PaymentFinishAPI paymentFinishAPI = PaymentFinishAPI.getInstance(mApplicationContext);
        return paymentFinishAPI.sendTransaction(data, restID);
    }

    /**
     * Must be called before loadSplitPaymentModelData whenever fewer than two payments are stored,
     * since the empty rows take their name from this method.
     */
    public void setDefaultPaymentMethod(PaymentCustom paymentMethodSelected) {
        this.paymentMethodSelected = paymentMethodSelected;
    }

    /**
     * Writes the table through the table controller without returning a result.
     */
    public void updateTable(final ModelTableV2 modelTable) {
        controllerTableV2.updateTable(modelTable);

    }
}
