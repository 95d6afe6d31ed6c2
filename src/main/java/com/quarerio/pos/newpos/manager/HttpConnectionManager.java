/*
 * Turns each backend call of the app into one method on top of the network library's
 * RequestManager. Each method builds a connection object; initSubscribe adds the standard headers
 * and logging, optionally checks internet access, and subscribe runs the request on an Rx
 * background thread with results delivered on the Android main thread. Every library callback
 * reaches this class first, which shows loading, error and progress dialogs, records failures,
 * forces a logout on certain authorization errors, and then forwards to the listener given to
 * setConnectionListener. setContext and setConnectionListener must both be called before any
 * request, because logging and the error paths use what they set. A request counter inherited from
 * RequestManager decides when the shared loading dialog closes.
 */
package com.quarerio.pos.newpos.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import app.network.ConnectionListener;
import app.network.DownloadCallback;
import app.network.HttpRequest;
import app.network.LogCallback;
import app.network.RequestManager;
import app.network.ResponseSubscriber;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonSyntaxException;
import com.quarerio.pos.R;
import com.quarerio.pos.facade.LoginActivity;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.newpos.callback.DownloadListener;
import com.quarerio.pos.newpos.callback.dialog.CallBackDialogError;
import com.quarerio.pos.newpos.connection.ConAbsences;
import com.quarerio.pos.newpos.connection.ConAbsencesUploadImage;
import com.quarerio.pos.newpos.connection.ConActionGrabOrder;
import com.quarerio.pos.newpos.connection.ConActionQuarerioOrder;
import com.quarerio.pos.newpos.connection.ConActionRequestCancelDelivery;
import com.quarerio.pos.newpos.connection.ConActionRequestDelivery;
import com.quarerio.pos.newpos.connection.ConActionSubmitDelivery;
import com.quarerio.pos.newpos.connection.ConAddProduct;
import com.quarerio.pos.newpos.connection.ConAssign;
import com.quarerio.pos.newpos.connection.ConBestSellingProduct;
import com.quarerio.pos.newpos.connection.ConBilling;
import com.quarerio.pos.newpos.connection.ConBillingCheckout;
import com.quarerio.pos.newpos.connection.ConBillingCheckoutMidtrans;
import com.quarerio.pos.newpos.connection.ConBillingInvoice;
import com.quarerio.pos.newpos.connection.ConBillingPaymentMethod;
import com.quarerio.pos.newpos.connection.ConBusiness;
import com.quarerio.pos.newpos.connection.ConCancelBillingInvoice;
import com.quarerio.pos.newpos.connection.ConCancelPoint;
import com.quarerio.pos.newpos.connection.ConCancelVoucher;
import com.quarerio.pos.newpos.connection.ConCashFlow;
import com.quarerio.pos.newpos.connection.ConCheckBillingPrice;
import com.quarerio.pos.newpos.connection.ConCity;
import com.quarerio.pos.newpos.connection.ConCityCustomer;
import com.quarerio.pos.newpos.connection.ConCompany;
import com.quarerio.pos.newpos.connection.ConCreateCustomer;
import com.quarerio.pos.newpos.connection.ConDeleteCustomer;
import com.quarerio.pos.newpos.connection.ConDetailReconciliation;
import com.quarerio.pos.newpos.connection.ConDeviceMe;
import com.quarerio.pos.newpos.connection.ConDownloadDB;
import com.quarerio.pos.newpos.connection.ConForgot;
import com.quarerio.pos.newpos.connection.ConGetCashCardCalculateReconciliation;
import com.quarerio.pos.newpos.connection.ConGetCashFlowsCalculateReconciliation;
import com.quarerio.pos.newpos.connection.ConGetCommissionList;
import com.quarerio.pos.newpos.connection.ConGetCustomPaymentCalculateReconciliation;
import com.quarerio.pos.newpos.connection.ConGetCustomerPoint;
import com.quarerio.pos.newpos.connection.ConGetIntegratedPaymentCalculateReconciliation;
import com.quarerio.pos.newpos.connection.ConGetLastAbsences;
import com.quarerio.pos.newpos.connection.ConGetLastOutletDevice;
import com.quarerio.pos.newpos.connection.ConGetLinkPage;
import com.quarerio.pos.newpos.connection.ConGetOutletByUuid;
import com.quarerio.pos.newpos.connection.ConHitProductSoldForGrab;
import com.quarerio.pos.newpos.connection.ConInstallment;
import com.quarerio.pos.newpos.connection.ConInstallmentById;
import com.quarerio.pos.newpos.connection.ConLastUpdated;
import com.quarerio.pos.newpos.connection.ConListCustomer;
import com.quarerio.pos.newpos.connection.ConListDevice;
import com.quarerio.pos.newpos.connection.ConListOutlet;
import com.quarerio.pos.newpos.connection.ConLogin;
import com.quarerio.pos.newpos.connection.ConQuarerio;
import com.quarerio.pos.newpos.connection.ConPayInstallments;
import com.quarerio.pos.newpos.connection.ConPaymentMethodReport;
import com.quarerio.pos.newpos.connection.ConPermissionList;
import com.quarerio.pos.newpos.connection.ConPermissionTier;
import com.quarerio.pos.newpos.connection.ConProduct;
import com.quarerio.pos.newpos.connection.ConProductSalesReport;
import com.quarerio.pos.newpos.connection.ConProductVariants;
import com.quarerio.pos.newpos.connection.ConPromo;
import com.quarerio.pos.newpos.connection.ConProvince;
import com.quarerio.pos.newpos.connection.ConRecon;
import com.quarerio.pos.newpos.connection.ConReconNew;
import com.quarerio.pos.newpos.connection.ConReconciliationDetailActualIncomeReport;
import com.quarerio.pos.newpos.connection.ConReconciliationDetailReport;
import com.quarerio.pos.newpos.connection.ConReconciliationDetailTypeInReport;
import com.quarerio.pos.newpos.connection.ConReconciliationDetailTypeOutReport;
import com.quarerio.pos.newpos.connection.ConReconciliationList;
import com.quarerio.pos.newpos.connection.ConReconciliationReport;
import com.quarerio.pos.newpos.connection.ConRedeemPoint;
import com.quarerio.pos.newpos.connection.ConRedeemVoucher;
import com.quarerio.pos.newpos.connection.ConRegister;
import com.quarerio.pos.newpos.connection.ConReportLog;
import com.quarerio.pos.newpos.connection.ConReportLogFile;
import com.quarerio.pos.newpos.connection.ConSalesReport;
import com.quarerio.pos.newpos.connection.ConSetFCM;
import com.quarerio.pos.newpos.connection.ConStock;
import com.quarerio.pos.newpos.connection.ConStoreReconciliation;
import com.quarerio.pos.newpos.connection.ConSubmitRating;
import com.quarerio.pos.newpos.connection.ConSummaryReport;
import com.quarerio.pos.newpos.connection.ConTable;
import com.quarerio.pos.newpos.connection.ConTaxesServices;
import com.quarerio.pos.newpos.connection.ConTaxesServicesById;
import com.quarerio.pos.newpos.connection.ConTransaction;
import com.quarerio.pos.newpos.connection.ConTransactionEdcVoid;
import com.quarerio.pos.newpos.connection.ConTransactionIntegration;
import com.quarerio.pos.newpos.connection.ConTransactionIntegrationCancel;
import com.quarerio.pos.newpos.connection.ConTransactionIntegrationCheckStatus;
import com.quarerio.pos.newpos.connection.ConTransactionIntegrationCheckStatusOvo;
import com.quarerio.pos.newpos.connection.ConTransactionIntegrationVoid;
import com.quarerio.pos.newpos.connection.ConTransactionsPpob;
import com.quarerio.pos.newpos.connection.ConUnAssign;
import com.quarerio.pos.newpos.connection.ConUpdateCustomer;
import com.quarerio.pos.newpos.connection.ConUpdateRedeemVoucher;
import com.quarerio.pos.newpos.connection.ConUpdateStatusProductToServer;
import com.quarerio.pos.newpos.connection.ConUploadDB;
import com.quarerio.pos.newpos.connection.ConUploadImage;
import com.quarerio.pos.newpos.connection.ConUploadTable;
import com.quarerio.pos.newpos.connection.ConUser;
import com.quarerio.pos.newpos.connection.ConYapIntegration;
import com.quarerio.pos.newpos.data.model.ModelUpdatedStatusProduct;
import com.quarerio.pos.newpos.data.source.remote.api.connection.ConBusinessType;
import com.quarerio.pos.newpos.data.source.remote.api.connection.ConCheckEmail;
import com.quarerio.pos.newpos.data.source.remote.api.connection.ConNewRegister;
import com.quarerio.pos.newpos.data.source.remote.api.connection.ConRequestOTP;
import com.quarerio.pos.newpos.data.source.remote.api.connection.ConSearchCity;
import com.quarerio.pos.newpos.data.source.remote.api.customertype.connection.ConCustomerType;
import com.quarerio.pos.newpos.data.source.remote.api.ercaposbca.connection.ConSettlementEcrAposBCA;
import com.quarerio.pos.newpos.data.source.remote.api.logerror.connection.ConAPILogError;
import com.quarerio.pos.newpos.data.source.remote.api.logerror.model.RequestAPILogError;
import com.quarerio.pos.newpos.data.source.remote.api.model.otp.RequestOTP;
import com.quarerio.pos.newpos.data.source.remote.api.model.register.RequestNewRegister;
import com.quarerio.pos.newpos.data.source.remote.api.monitoringconfigurations.connection.ConGetMonitoringConfigurations;
import com.quarerio.pos.newpos.data.source.remote.api.monitoringconfigurations.connection.ConPostMonitoringTransctions;
import com.quarerio.pos.newpos.data.source.remote.api.monitoringconfigurations.model.RequestMonitoringTransactions;
import com.quarerio.pos.newpos.data.source.remote.api.outlet.connection.ConActiveQuarerioPack;
import com.quarerio.pos.newpos.data.source.remote.api.outlet.connection.ConGetDeviceOnlineOrder;
import com.quarerio.pos.newpos.data.source.remote.api.outlet.connection.ConReprintMddEDC;
import com.quarerio.pos.newpos.data.source.remote.api.outlet.connection.ConSettlementMddEDC;
import com.quarerio.pos.newpos.data.source.remote.api.outlet.connection.ConUpdateAutoSyncStockGrabFood;
import com.quarerio.pos.newpos.data.source.remote.api.outlet.connection.ConUpdateDeviceOnlineOrder;
import com.quarerio.pos.newpos.data.source.remote.api.outlet.model.RequestHitProductSoldForGrab;
import com.quarerio.pos.newpos.data.source.remote.api.outlet.model.RequestQuarerioPack;
import com.quarerio.pos.newpos.data.source.remote.api.outlet.model.RequestUpdateAutoSyncStockGrabFood;
import com.quarerio.pos.newpos.data.source.remote.api.outlet.model.RequestUpdateDeviceOnlineOrder;
import com.quarerio.pos.newpos.data.source.remote.api.product.connection.ConDeleteProduct;
import com.quarerio.pos.newpos.data.source.remote.api.product.connection.ConEditProduct;
import com.quarerio.pos.newpos.data.source.remote.api.product.model.RequestEditProduct;
import com.quarerio.pos.newpos.data.source.remote.api.promo.promoable.connection.ConPromoAble;
import com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota.connection.ConRedeemPromoQuota;
import com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota.connection.ConUnRedeemPromoQuota;
import com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota.model.RequestPromoQuotaRedeem;
import com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota.model.RequestPromoQuotaUnRedeem;
import com.quarerio.pos.newpos.data.source.remote.api.salestype.connection.ConSalesType;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.connection.ConConfigTableManagement;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.connection.ConFinishTableManagement;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.connection.ConLastUpdateTableManagement;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.connection.ConListDeletedTableManagement;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.connection.ConStatusTableManagement;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.connection.ConTableManagement;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.connection.ConUpdateStatusTableManagement;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.connection.ConUpdateTableManagement;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.RequestConfigTableManagement;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.RequestFinishTableManagement;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.RequestUpdateStatusTableManagement;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.RequestUpdateTableManagement;
import com.quarerio.pos.newpos.data.source.remote.api.transaction.connection.ConGetTransactionIntegration;
import com.quarerio.pos.newpos.data.source.remote.api.transaction.connection.ConGetTransactionIntegrations;
import com.quarerio.pos.newpos.data.source.remote.api.transaction.connection.ConPutTransactionConfirmation;
import com.quarerio.pos.newpos.data.source.remote.api.transaction.model.RequestTransactionConfirmation;
import com.quarerio.pos.newpos.data.source.remote.api.transactionmultiple.connection.ConGetTransactionMultiple;
import com.quarerio.pos.newpos.data.source.remote.api.transactionmultiple.model.request.RequestActionQuarerioOrder;
import com.quarerio.pos.newpos.database.core.HelperDb;
import com.quarerio.pos.newpos.dialog.DialogLoading;
import com.quarerio.pos.newpos.dialog.DialogProgress;
import com.quarerio.waiterlibs.model.BaseError;
import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.ErrorMessage;
import com.quarerio.pos.newpos.model.absences.RequestAbsences;
import com.quarerio.pos.newpos.model.grab.RequestActionOrderGrab;
import com.quarerio.pos.newpos.model.grab.RequestDelivery;
import com.quarerio.pos.newpos.model.recon.ModelSendReconNew;
import com.quarerio.pos.newpos.model.request.RequestAddProduct;
import com.quarerio.pos.newpos.model.request.RequestAddTable;
import com.quarerio.pos.newpos.model.request.RequestAssign;
import com.quarerio.pos.newpos.model.request.RequestCancelBillingInvoice;
import com.quarerio.pos.newpos.model.request.RequestCancelPoint;
import com.quarerio.pos.newpos.model.request.RequestCancelVoucher;
import com.quarerio.pos.newpos.model.request.RequestCashFlow;
import com.quarerio.pos.newpos.model.request.RequestCheckoutBilling;
import com.quarerio.pos.newpos.model.request.RequestLogin;
import com.quarerio.pos.newpos.model.request.RequestRedeemPoint;
import com.quarerio.pos.newpos.model.request.RequestRedeemVoucher;
import com.quarerio.pos.newpos.model.request.RequestRegister;
import com.quarerio.pos.newpos.model.request.RequestReportLog;
import com.quarerio.pos.newpos.model.request.RequestResponseForgot;
import com.quarerio.pos.newpos.model.request.RequestSetFCM;
import com.quarerio.pos.newpos.model.request.RequestSettlementEcrAposBCA;
import com.quarerio.pos.newpos.model.request.RequestSubmitRating;
import com.quarerio.pos.newpos.model.request.RequestTransactionIntegrationCancel;
import com.quarerio.pos.newpos.model.request.RequestTransactionIntegrationCheckStatus;
import com.quarerio.pos.newpos.model.request.RequestTransactionIntegrationVoid;
import com.quarerio.pos.newpos.model.request.RequestUpdateRedeemVoucher;
import com.quarerio.pos.newpos.model.request.reconciliations.RequestReconciliation;
import com.quarerio.pos.newpos.model.response.ResponseTransactionIntegration;
import com.quarerio.pos.newpos.model.response.ResponseTransactionIntegrationCancel;
import com.quarerio.pos.newpos.model.response.ResponseTransactionIntegrationCheckStatus;
import com.quarerio.pos.newpos.ppob.data.connection.ConCheckBalance;
import com.quarerio.pos.newpos.ppob.data.connection.ConCheckStatusPPOB;
import com.quarerio.pos.newpos.session.SessionFCM;
import com.quarerio.pos.newpos.utils.SendLogErrorAPIUtils;
import com.quarerio.pos.newpos.utils.UtilsLogger;

import connection.rxconnection.connection.ExceptionHttpRequest;

import db.AuthSession;
import com.google.gson.Gson;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import model.FormDataPart;
import model.FormDataRequest;
import model.LogEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.schedulers.Schedulers;

/**
 * Implements ConnectionListener so the base class can be pointed at this object, LogCallback so
 * each request's log entry reaches log(), and DownloadCallback so downloadDB can report progress
 * through progress().
 */
public class HttpConnectionManager extends RequestManager implements ConnectionListener, LogCallback, DownloadCallback {
    /**
     * Static, so one list is shared by every instance of this manager. In this class it is only
     * emptied, in logout, so nothing held in it survives a forced sign-out.
     */
    public static List<HttpRequest> listRequestHold = new ArrayList<>();
    /**
     * When false, the no-internet branches show no dialog, and onError skips message resolution
     * and its dialog and forwards straight to the listener. It is changed through setShowError,
     * which returns this for chaining.
     */
    private boolean showError = true;

    /**
     * The caller's listener. setConnectionListener stores it here and gives the base class this
     * object instead, so callbacks are handled here first and then forwarded to this field. Until
     * it is set, any path that calls it would fail.
     */
    private ConnectionListener listener;
    /**
     * Created lazily, either by setDialog or by downloadDB. Only a manager that setDialog creates
     * gets callBackDialogError attached to it.
     */
    private Dialogmanager dialogmanager;
    /**
     * Notified once, from progressDownloadDb, when the database download reports 100.
     */
    private DownloadListener downloadListener;
    /**
     * A single loading dialog reused across requests. Its message is set only when it is first
     * built, so later requests with a different message still show the first text.
     */
    private DialogLoading dialogLoading;
    /**
     * Progress dialog for downloadDB. It is dismissed on completion, when a download listener is
     * set, or by error().
     */
    private DialogProgress dialogProgress;
    /**
     * The error dialog that was shown last. setDialog builds a new one only when this is null or
     * no longer showing, so at most one error dialog is visible and messages that arrive meanwhile
     * are dropped.
     */
    private AlertDialog alertErrorDialog;
    /**
     * Writes log entries to the local log. It is built in setContext and used by log().
     */
    private UtilsLogger utilsLogger;

    /**
     * Called by error() after its dialog. It is also attached to the Dialogmanager, but only when
     * setDialog is the method that creates that manager.
     */
    private CallBackDialogError callBackDialogError;

    /**
     * Typical request method: it builds the connection, and initSubscribe then applies getHeader
     * and the logging callback, checks internet access because the flag is true, and opens the
     * loading dialog with the given message.
     */
    public void forgot(RequestResponseForgot requestResponseForgot) {
        ConForgot connection = new ConForgot(requestResponseForgot, getContext());
        initSubscribe(connection, "Silakan tunggu.", true);
    }

    /**
     * The URL comes from HelperSetting instead of the connection class. No message is passed, so
     * on the first request of this manager the loading dialog is built with a null message.
     */
    public void requestOTP(String phone, String native_uuid) {
        RequestOTP requestOTP = new RequestOTP(phone, native_uuid);
        ConRequestOTP conRequestOTP = new ConRequestOTP(getContext(), HelperSetting.urlRequestOTP(), requestOTP);
        initSubscribe(conRequestOTP, true);
    }

    /**
     * The login message passed here is shown only if this is the request that first creates the
     * loading dialog; otherwise the dialog keeps its earlier text.
     */
    public void login(RequestLogin requestLogin) {
        ConLogin connection = new ConLogin(requestLogin, getContext());
        initSubscribe(connection, "Sedang login. Silakan tunggu.", true);
    }

    /**
     * Every argument is passed to RequestNewRegister positionally and in the same order. Several
     * are Strings, so swapping two of them would still compile and would send wrong data.
     */
    public void newRegister(String name, String phone, String email, String password, String outletName, String city, String province, String district,
            String postal_code, int business_type_id, String business, String referral_code) {
        RequestNewRegister newRegister = new RequestNewRegister(name, phone, email, password, outletName, city, province, district, postal_code,
                business_type_id, business, referral_code);
        ConNewRegister connection = new ConNewRegister(getContext(), HelperSetting.urlRequestNewRegister(), newRegister);
        initSubscribe(connection, true);
    }

    /**
     * The device uuid is built into the URL itself and is not sent in a body.
     */
    public void checkEmail(String native_uuid) {
        ConCheckEmail connection = new ConCheckEmail(getContext(), HelperSetting.urlCheckEmail(native_uuid));
        initSubscribe(connection, true);
    }

    public void getBusinessTypes() {
        ConBusinessType connection = new ConBusinessType(getContext(), HelperSetting.urlGetBusinessTypes());
        initSubscribe(connection, true);
    }

    public void getCustomerType() {
        ConCustomerType connection = new ConCustomerType(getContext(), HelperSetting.urlGetCustomerTypes());
        initSubscribe(connection, true);
    }

    /**
     * Sends the parameter through HelperSetting.urlGetSalesTypes, so the connection receives a
     * finished URL.
     */
    public void getSalesType(@NonNull String salesTypeParam) {
        ConSalesType connection = new ConSalesType(getContext(), HelperSetting.urlGetSalesTypes(salesTypeParam));
        initSubscribe(connection, true);
    }

    public void getListOutlet() {
        ConListOutlet connection = new ConListOutlet(getContext());
        initSubscribe(connection, true);
    }

    /**
     * Passes false, so the request is sent without the internet check and without the no-internet
     * dialog. Offline failures then come back later through onError. The loading dialog still
     * appears, because subscribe always calls showLoading.
     */
    public void getUser() {
        ConUser connection = new ConUser(getContext());
        initSubscribe(connection, "Mengunduh data. Silakan tunggu.", false);
    }

    public void getPermissionList() {
        ConPermissionList connection = new ConPermissionList(getContext());
        initSubscribe(connection, true);
    }

    public void getMultipleTaxesServices() {
        ConTaxesServices connection = new ConTaxesServices(getContext());
        initSubscribe(connection, true);
    }

    public void getTaxesServicesById() {
        ConTaxesServicesById connection = new ConTaxesServicesById(getContext());
        initSubscribe(connection, true);
    }

    public void getPermissionTier() {
        ConPermissionTier connection = new ConPermissionTier(getContext());
        initSubscribe(connection, true);
    }

    public void company() {
        ConCompany connection = new ConCompany(getContext());
        initSubscribe(connection, "Mengunduh data. Silakan tunggu.", true);
    }

    /**
     * The date may be null. What null means is left to ConListCustomer, and this method does not
     * check it.
     */
    public void getListCustomer(long update, @Nullable Date date) {
        ConListCustomer connection = new ConListCustomer(getContext(), update, date);
        initSubscribe(connection, "Mengunduh data. Silakan tunggu.", true);
    }

    /**
     * A null customer type id is replaced by an empty string on the caller's own object before the
     * connection is built, so the caller sees that change after the call returns.
     */
    public void createCustomer(ModelCustomer customer) {
        if (customer.getCustomerTypeId() == null) {
            customer.setCustomerTypeId("");
        }
        ConCreateCustomer connection = new ConCreateCustomer(customer, getContext());
        initSubscribe(connection, "Mengirim data. Silakan tunggu", true);
    }

    /**
     * Applies the same null-to-empty rule for the customer type id as createCustomer, and also
     * mutates the passed object.
     */
    public void updateCustomer(ModelCustomer customer) {
        if (customer.getCustomerTypeId() == null) {
            customer.setCustomerTypeId("");
        }
        ConUpdateCustomer connection = new ConUpdateCustomer(customer, getContext());
        initSubscribe(connection, "Mengirim data. Silakan tunggu", true);
    }

    /**
     * The customer id travels only in the URL built by HelperSetting.urlDeleteCustomer.
     */
    public void deleteCustomer(String customerId) {
        ConDeleteCustomer connection = new ConDeleteCustomer(getContext(), HelperSetting.urlDeleteCustomer(customerId));
        initSubscribe(connection, "Menghapus data. Silahkan tunggu", true);
    }

    public void getProduct(String update) {
        ConProduct connection = new ConProduct(getContext(), update);
        initSubscribe(connection, true);
    }

    /**
     * Reuses ConProduct and puts the custom-amount URL in the same String argument that getProduct
     * fills with its update value.
     */
    public void getProductsCustomAmount(@NonNull String customAmountParam) {
        String url = HelperSetting.urlCustomAmount(customAmountParam);
        ConProduct connection = new ConProduct(getContext(), url);
        initSubscribe(connection, true);
    }

    public void getBilling() {
        ConBilling connection = new ConBilling(getContext());
        initSubscribe(connection, "Mengunduh data. Silahkan tunggu", true);
    }

    /**
     * The billing id is built into the invoice URL.
     */
    public void getBillingInvoice(int billingId) {
        ConBillingInvoice connection = new ConBillingInvoice(getContext(), HelperSetting.urlBillingInvoice(billingId));
        initSubscribe(connection, true);
    }

    public void getBillingPaymentMethod() {
        ConBillingPaymentMethod connection = new ConBillingPaymentMethod(getContext(), HelperSetting.urlBillingPaymentMethod());
        initSubscribe(connection, true);
    }

    public void checkoutBilling(RequestCheckoutBilling requestCheckoutBilling) {
        ConBillingCheckout connection = new ConBillingCheckout(requestCheckoutBilling, getContext(), HelperSetting.urlBillingCheckout());
        initSubscribe(connection, true);
    }

    /**
     * Posts to the same checkout URL and with the same request type as checkoutBilling. Only the
     * connection class differs.
     */
    public void checkoutBillingMidtrans(RequestCheckoutBilling requestCheckoutBilling) {
        ConBillingCheckoutMidtrans connection = new ConBillingCheckoutMidtrans(requestCheckoutBilling, getContext(),
                HelperSetting.urlBillingCheckout());
        initSubscribe(connection, true);
    }

    /**
     * The invoice id goes into the URL, and the cancel details go in the request body.
     */
    public void cancelBillingInvoice(RequestCancelBillingInvoice requestCancelBillingInvoice, int invoiceId) {
        ConCancelBillingInvoice connection = new ConCancelBillingInvoice(requestCancelBillingInvoice, getContext(),
                HelperSetting.urlCancelBillingInvoice(invoiceId));
        initSubscribe(connection, true);
    }

    public void getProductVariants(String productId) {
        ConProductVariants connection = new ConProductVariants(getContext(), productId);
        initSubscribe(connection, true);
    }

    /**
     * Unlike getPromo, which takes a long, the update value here is an int.
     */
    public void getStock(int update) {
        ConStock connection = new ConStock(getContext(), update);
        initSubscribe(connection, true);
    }

    public void getPromo(long update) {
        ConPromo connection = new ConPromo(getContext(), update);
        initSubscribe(connection, true);
    }

    /**
     * Raises all three timeouts to 600, twice the 300 used by the report and reconciliation calls.
     * The builder-style setters return the connection, so the chain can be passed straight to
     * initSubscribe.
     */
    public void getPromoAble() {
        String url = HelperSetting.urlGetPromoAble(getContext());

        ConPromoAble connection = new ConPromoAble(getContext(), url);
        initSubscribe(connection
                .setConnectionTimeout(600)
                .setReadTimeout(600)
                .setWriteTimeout(600), true);
    }

    public void getProvince() {
        ConProvince connection = new ConProvince(getContext());
        initSubscribe(connection, "Mengunduh data. Silakan tunggu.", true);
    }

    public void getCity(String provinceName) {
        ConCity connection = new ConCity(getContext(), HelperSetting.urlCity(provinceName));
        initSubscribe(connection, "Mengunduh data. Silakan tunggu.", true);
    }

    /**
     * Uses a fixed HelperSetting constant as the URL, while getCity builds its URL from a province
     * name.
     */
    public void getCityCustomer() {
        ConCityCustomer connection = new ConCityCustomer(getContext(), HelperSetting.CITY);
        initSubscribe(connection, "Mengunduh data. Silakan tunggu.", true);
    }

    /**
     * Keyword, page and limit are all encoded into the URL by HelperSetting.urlSearchCity.
     */
    public void searchCity(String keyword, int page, int limit) {
        ConSearchCity connection = new ConSearchCity(getContext(), HelperSetting.urlSearchCity(keyword, page, limit));
        initSubscribe(connection, true);
    }

    public void getCommissionList(long outletId) {
        ConGetCommissionList connection = new ConGetCommissionList(getContext(), outletId);
        initSubscribe(connection, true);
    }

    /**
     * Sends the transaction with the default timeouts and no message of its own.
     */
    public void sendTransaction(BaseModelResponse<String> data) {
        ConTransaction connection = new ConTransaction(data, getContext());
        initSubscribe(connection, true);
    }

    public void redeemVoucher(RequestRedeemVoucher voucher) {
        ConRedeemVoucher connection = new ConRedeemVoucher(voucher, getContext());
        initSubscribe(connection, "Redeem kode voucher", true);
    }

    public void updateRedeemVoucher(RequestUpdateRedeemVoucher voucher) {
        ConUpdateRedeemVoucher connection = new ConUpdateRedeemVoucher(voucher, getContext());
        initSubscribe(connection, "Redeem kode voucher", true);
    }

    public void cancelVoucher(RequestCancelVoucher voucher) {
        ConCancelVoucher connection = new ConCancelVoucher(voucher, getContext());
        initSubscribe(connection, "Membatalkan kode voucher", true);
    }

    /**
     * The URL is built from the context by HelperSetting.urlRedeemPoint, while cancelPoint leaves
     * the URL to its connection class.
     */
    public void redeemPoint(RequestRedeemPoint redeemPoint) {
        ConRedeemPoint connection = new ConRedeemPoint(redeemPoint, getContext(), HelperSetting.urlRedeemPoint(getContext()));
        initSubscribe(connection, "Mengunduh data. Silakan tunggu.", true);
    }

    public void cancelPoint(RequestCancelPoint cancelPoint) {
        ConCancelPoint connection = new ConCancelPoint(cancelPoint, getContext());
        initSubscribe(connection, "Membatalkan Redeem Point", true);
    }

    /**
     * Shares ConGetCustomerPoint with getCustomerPoint. Only the URL builder differs, so responses
     * from both arrive at the listener as the same connection type.
     */
    public void getCustomerLoyalty(String customerId, boolean isDashboard) {
        String url = HelperSetting.urlGetCustomerLoyalty(customerId, isDashboard, getContext());
        ConGetCustomerPoint connection = new ConGetCustomerPoint(getContext(), url);
        initSubscribe(connection, "Mengunduh data. Silakan tunggu", true);
    }

    public void getCustomerPoint(String customerId, boolean isDashboard) {
        String url = HelperSetting.urlGetCustomerPoint(customerId, isDashboard, getContext());
        ConGetCustomerPoint connection = new ConGetCustomerPoint(getContext(), url);
        initSubscribe(connection, "Mengunduh data. Silakan tunggu", true);
    }

    /**
     * Both reading and uploading tables use the URL from HelperSetting.urlTable. The two methods
     * differ only in the connection class.
     */
    public void getListTable() {
        ConTable connection = new ConTable(getContext(), HelperSetting.urlTable(getContext()));
        initSubscribe(connection, true);
    }

    public void uploadTable(ArrayList<RequestAddTable> tables) {
        ConUploadTable connection = new ConUploadTable(tables, getContext(), HelperSetting.urlTable(getContext()));
        initSubscribe(connection, "Mengunduh data. Silakan tunggu.", true);
    }

    /**
     * The caller supplies the full URL. This overload sends no message, and the other overload
     * passes loadingMessage through.
     */
    public void assign(RequestAssign requestAssign, String url) {

        ConAssign connection = new ConAssign(requestAssign, getContext(), url);
        initSubscribe(connection, true);
    }

    public void assign(RequestAssign requestAssign, String url, String loadingMessage) {

        ConAssign connection = new ConAssign(requestAssign, getContext(), url);
        initSubscribe(connection, loadingMessage, true);
    }

    public void register(RequestRegister requestRegister) {

        ConRegister connection = new ConRegister(requestRegister, getContext());
        initSubscribe(connection, "Registrasi data. Silakan tunggu.", true);

    }

    //RECON
    public void storeReconciliation(RequestReconciliation requestReconciliation) {
        // Reconciliation calls raise all three timeouts to 300 and show a loading message. The
        // same setting is repeated in each of the next three methods.
        ConStoreReconciliation connection = new ConStoreReconciliation(requestReconciliation, getContext(),
                HelperSetting.urlStoreReconciliation());
        initSubscribe(connection
                .setConnectionTimeout(300)
                .setReadTimeout(300)
                .setWriteTimeout(300), "Mengirim data. Silakan tunggu.", true);
    }

    public void getReconciliationList() {
        ConReconciliationList connection = new ConReconciliationList(getContext(), HelperSetting.urReconciliationList());
        initSubscribe(connection
                .setConnectionTimeout(300)
                .setReadTimeout(300)
                .setWriteTimeout(300), "Mengunduh data. Silakan tunggu.", true);
    }

    public void getDetailReconciliation(String reconciliationId) {
        ConDetailReconciliation connection = new ConDetailReconciliation(getContext(),
                HelperSetting.urlDetailReconciliation(reconciliationId));
        initSubscribe(connection
                .setConnectionTimeout(300)
                .setReadTimeout(300)
                .setWriteTimeout(300), "Mengunduh data. Silakan tunggu.", true);
    }

    /**
     * Uses the same connection class as getDetailReconciliation but looks the record up by recon
     * code instead of id.
     */
    public void getDetailReconciliationReconCode(String reconCode) {
        ConDetailReconciliation connection = new ConDetailReconciliation(getContext(),
                HelperSetting.urlDetailReconciliationReconCode(reconCode));
        initSubscribe(connection
                .setConnectionTimeout(300)
                .setReadTimeout(300)
                .setWriteTimeout(300), "Mengunduh data. Silakan tunggu.", true);
    }

    //PAYMENT INSTALLMENT
    public void getListInstallments(int outletId) {
        // Installment calls pass ids straight into their connection classes and not through
        // HelperSetting URL builders.
        ConInstallment connection = new ConInstallment(getContext(), outletId);
        initSubscribe(connection, true);
    }

    public void getDetailInstallment(String installmentId) {
        ConInstallmentById connection = new ConInstallmentById(getContext(), installmentId);
        initSubscribe(connection, "Sedang mengambil data", true);
    }

    /**
     * Sends the payment body together with the installment id it belongs to.
     */
    public void sendPaymentInstallment(BaseModelResponse<String> data, String installmentId) {
        ConPayInstallments connection = new ConPayInstallments(data, getContext(), installmentId);
        initSubscribe(connection, true);
    }

    /**
     * Downloads the whole local database file for an outlet, showing a progress dialog when a
     * fragment manager is given. Progress arrives through progress(), which runs
     * progressDownloadDb on the UI thread, and completion is reported through downloadListener.
     */
    public void downloadDB(FragmentManager fragmentManager, String outletUuid) {
        // Opens the existing database file read-write and closes it again at once. Without the
        // create flag, SQLite throws if the file cannot be opened, and that exception reaches the
        // caller before any request is sent.
        SQLiteDatabase.openDatabase(HelperDb.dbFile(getContext(), "quarerio.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE).close();

        HelperDb.openDB(getContext());
        showDialog(false);

        // With a null fragment manager, no progress dialog is shown, but the download still runs
        // and progress updates are ignored.
        if (fragmentManager != null) {
            if (dialogmanager == null) {
                dialogmanager = new Dialogmanager();
            }

            // This Dialogmanager may be created here without callBackDialogError. setDialog then
            // reuses it and does not attach the callback.
            dialogProgress = dialogmanager.dialogProgress();
            dialogProgress.setCancelable(false);
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override public void run() {

                    dialogProgress.show(fragmentManager, null);

                }
            });
        }

        // The download only sends the version header
        Map<String, String> header = new HashMap<>();
        header.put("version", "2.37.1");

        // Passes this object as the DownloadCallback, so the connection writes into the same
        // quarerio.db file that uploadDB sends.
        ConDownloadDB connection = new ConDownloadDB(
                getContext(), outletUuid, HelperDb.dbFile(getContext(), "quarerio.db"), this);

        // Skips initCon, so this request carries only the custom header. It has no Authorization
        // header, and no logging callback is registered for it.
        checkConnectionSubscribe(connection
                .setCustomHeader(header), true);

    }

    /**
     * Shows the loading dialog and then counts the request before it starts, so onServiceFinish
     * can tell when the last outstanding request ends. The work runs on a new thread, results are
     * observed on the main thread, and the subscriber reports to getConnectionListener, which is
     * this object after setConnectionListener.
     */
    @Override public void subscribe(HttpRequest connection) {
        showLoading(null);
        // Must happen before subscribing, because a quick response could call onServiceFinish,
        // which decrements this counter.
        requestSize++;
        Observable.create(connection)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.newThread())
                .subscribe(new ResponseSubscriber<>(getConnectionListener()).setServiceFinishListener(this));
    }

    /**
     * Same flow as the one-argument subscribe, except that the message is also set on the
     * connection itself before it is run.
     */
    @Override public void subscribe(HttpRequest connection, String message) {
        showLoading(message);
        requestSize++;

        Observable.create(connection
                .setMessage(message))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.newThread())
                .subscribe(new ResponseSubscriber<>(getConnectionListener()).setServiceFinishListener(this));
    }

    /**
     * Adds the standard header and logging first and then dispatches, so the header map is fixed
     * before the request starts.
     */
    private void initSubscribe(HttpRequest connection, boolean showLoading) {
        initCon(connection);
        checkConnectionSubscribe(connection, showLoading);
    }

    private void initSubscribe(HttpRequest connection, String message, boolean showLoading) {
        initCon(connection);
        checkConnectionSubscribe(connection, message, showLoading);
    }

    /**
     * Uses the caller's header map in place of getHeader. No Authorization or version header is
     * added unless the map already holds one.
     */
    private void initSubscribe(HttpRequest connection, Map<String, String> headerMap, boolean showLoading) {
        initConCustomHeader(connection, headerMap);
        checkConnectionSubscribe(connection, showLoading);
    }

    private void initSubscribe(HttpRequest connection, Map<String, String> headerMap, String message, boolean showLoading) {
        initConCustomHeader(connection, headerMap);
        checkConnectionSubscribe(connection, message, showLoading);
    }

    /**
     * Despite its name, showLoading only decides whether internet access is checked first. The
     * loading dialog appears in every path that reaches subscribe. When there is no internet, the
     * caller's listener gets onError(null, connection) directly, skipping this class's onError,
     * Crashlytics and message handling.
     */
    private void checkConnectionSubscribe(HttpRequest connection, boolean showLoading) {
        try {
            if (showLoading) {
                if (HelperConnection.isInternetAvailable(getContext())) {
                    subscribe(connection);
                } else {
                    if (showError) {
                        showDialog(getContext().getString(R.string.no_internet));
                    }
                    listener.onError(null, connection);
                }
            } else {
                subscribe(connection);
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError(e.getMessage(), connection);
        }
    }

    /**
     * Same as the overload above, except that the loading message is passed on to subscribe.
     */
    private void checkConnectionSubscribe(HttpRequest connection, String message, boolean showLoading) {
        try {
            if (showLoading) {
                if (HelperConnection.isInternetAvailable(getContext())) {
                    subscribe(connection, message);
                } else {
                    if (showError) {
                        showDialog(getContext().getString(R.string.no_internet));
                    }
                    listener.onError(null, connection);
                }
            } else {
                subscribe(connection, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError(e.getMessage(), connection);
        }
    }

    /**
     * Keeps the caller's listener and registers this object with the base class, so every result
     * and error is routed through the overrides below first.
     */
    @Override public RequestManager setConnectionListener(ConnectionListener listener) {
        this.listener = listener;

        return super.setConnectionListener(this);
    }

    @Override public void onSuccessNull() {
        listener.onSuccessNull();
    }

    @Override public void onSuccessWithData(Object o) {
        listener.onSuccessWithData(o);
    }

    /**
     * Shows the success message as a dialog before passing it on, so callers should not show the
     * same text again.
     */
    @Override
    public void onMessageSuccess(final String message) {
        showDialog(message);
        listener.onMessageSuccess(message);
    }

    /**
     * Shows the message, closes any download progress dialog and then calls
     * callBackDialogError.ok(). That callback must have been set through setCallBackDialogError
     * before this runs.
     */
    @Override public void error(String message) {
        showDialog(message);
        if (dialogProgress != null) {
            dialogProgress.dismiss();
        }
        callBackDialogError.ok();
    }

    @Override public void onError(Object o, HttpRequest connection) {
        // Sends the request log to Crashlytics as a Throwable. Any exception here, for example a
        // connection without a log, is ignored so that error handling continues.
        if (connection != null) {
            try {
                FirebaseCrashlytics
                        .getInstance()
                        .recordException(
                                new Throwable("ERROR HTTP:" +
                                        connection.getTeokHttpConnection().requestLog.toString()));
            } catch (Exception e) {

            }
        }
        if (showError) {
            // Resolves the text shown to the user through getErrorMessage, which prefers the
            // server's JSON error message and falls back to the raw string.
            String errorMessage = getErrorMessage(o);
            // A null message, for example when o is null, stops here and the listener is not told.
            // The same happens below when the context or its resources are missing.
            if (errorMessage == null) {
                return;
            }
            if (getContext() != null) {
                if (getContext().getResources() != null) {
                    // Maps network text to a resource string. For example, the raw text "Failed to
                    // connect to host" is not JSON, so getErrorMessage returns it unchanged, and
                    // because it contains "Failed to connect" the user sees internal_server_error
                    // instead.
                    if (errorMessage.contains("timed out") || errorMessage.contains("Failed to connect")) {
                        errorMessage = getContext().getResources().getString(R.string.internal_server_error);
                    } else if (errorMessage.contains("error during system") || errorMessage.contains("GEN-AAAGGH") || errorMessage.contains(
                            "caused connection abort")) {

                        errorMessage = getContext().getResources().getString(R.string.internal_server_error_reback);
                    }

                    showDialog(errorMessage);
                } else {
                    return;
                }
            } else {
                return;
            }
        }

        // Reached when showError is false, or after the dialog has been shown. The listener gets
        // the original object and not the resolved message.
        listener.onError(o, connection);
    }

    /**
     * Parses the response body as ErrorMessage. If its error matches one of three values, ignoring
     * case, the session is cleared and the user is sent to login, and the listener is not called.
     * Any other value, or a body that fails to parse, falls through to the listener.
     */
    @Override public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest connection, String message) {
        try {
            ErrorMessage errorMessage = new Gson().fromJson(message, ErrorMessage.class);

            if (errorMessage != null) {
                if (!TextUtils.isEmpty(errorMessage.getError())) {
                    if (errorMessage.getError().equalsIgnoreCase("invalid_request") ||
                            errorMessage.getError().equalsIgnoreCase("Unauthenticated.") ||
                            errorMessage.getError().equalsIgnoreCase("Unauthorized")) {

                        // Clears the stored token before logout, so getHeader stops adding an
                        // Authorization header to any request sent afterwards.
                        AuthSession auth = new AuthSession(getContext());
                        auth.clear();

                        // Hands the error text and the request log of the failing connection to
                        // logout, which passes both on to HelperSetting.logout.
                        logout(errorMessage.getError(), connection.getTeokHttpConnection().requestLog);
                        return;
                    }
                }
            }
        } catch (Exception e) {
        }

        // Reached for unmatched errors, for a null parse result, and when parsing throws, because
        // the empty catch swallows the exception.
        listener.unAuthorized(exceptionHttpRequest, connection, message);
    }

    /**
     * Entries for the login and Quarerio URLs are kept out of the local log, but every entry,
     * including those, is still passed to SendLogErrorAPIUtils. utilsLogger exists only after
     * setContext has been called.
     */
    @Override public void log(LogEntry logEntry) {
        // Login and Quarerio requests are not written to the local log
        if (!logEntry.getUrl().contains(HelperSetting.LOGIN) && !logEntry.getUrl().contains(HelperSetting.QUARERIO)) {
            // Needs utilsLogger, which exists only after setContext.
            utilsLogger.create(logEntry);
        }

        // Every entry is sent here, including the login entries kept out of the local log.
        SendLogErrorAPIUtils.getInstance(getContext()).sendLogError(logEntry);
    }

    /**
     * Closes the loading dialog only when the request that is finishing is the last one counted.
     * For example, two subscribes raise the count to 2. The first finish leaves the dialog open
     * and drops the count to 1, and the second finish dismisses it and drops the count to 0.
     */
    @Override public void onServiceFinish() {
        if (dialogLoading != null && dialogLoading.isShowing()) {
            if (requestSize == 1) {
                try {
                    dialogLoading.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The guard keeps the count from going below zero if a finish is reported without a
        // matching subscribe.
        if (requestSize > 0) {
            requestSize--;
        }
    }

    /**
     * Builds the logger before the base class stores the context. Requests made before this call
     * would reach log() with a null logger.
     */
    @Override public RequestManager setContext(Context context) {
        utilsLogger = new UtilsLogger(context);

        return super.setContext(context);
    }

    /**
     * Empties the shared hold list, lets HelperSetting record the logout, then starts
     * LoginActivity with CLEAN_DATA set. NEW_TASK together with CLEAR_TASK removes the existing
     * task, so Back cannot return to the signed-out screens, and NEW_TASK also allows starting
     * from a non-Activity context.
     */
    private void logout(String title, LogEntry logEntry) {
        listRequestHold.clear();

        HelperSetting.logout(getContext(), title, logEntry);

        Intent intent = new Intent(getContext(), LoginActivity.class);
        intent.putExtra("CLEAN_DATA", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getContext().startActivity(intent);
    }

    /**
     * Turns on request and response logging and registers this object for log(), which is how
     * entries reach the local log and SendLogErrorAPIUtils.
     */
    private void initCon(HttpRequest connection) {
        connection.setCustomHeader(getHeader());

        connection.setLogInfoRequestResponse(true);
        connection.setCallBackForLog(this);
    }

    private void initConCustomHeader(HttpRequest connection, Map<String, String> headerMap) {
        connection.setCustomHeader(headerMap);

        connection.setLogInfoRequestResponse(true);
        connection.setCallBackForLog(this);
    }

    /**
     * Builds a new map on every call, so callers such as unAssign can add keys without affecting
     * other requests. For example, with a token and an assignment id of 7, the map holds
     * Authorization, Accept, Content-Type, version, fcm_token and device-assignment-id "7".
     * Without a token or with an id of 0 or less, those two keys are left out.
     */
    private Map<String, String> getHeader() {
        Map<String, String> header = new HashMap<>();
        AuthSession auth = new AuthSession(getContext());

        // Reads the token twice, once through auth and once through a new AuthSession. The header
        // value is taken from the second read.
        if (auth.getToken() != null) {
            header.put("Authorization", new AuthSession(getContext()).getToken());
        }
        header.put("Accept", "application/json");
        header.put("Content-Type", "application/json");
        header.put("version", "2.37.1");
        SessionFCM sessionFCM = new SessionFCM(getContext());
        header.put("fcm_token", sessionFCM.getTokenFCM());

        if (HelperSetting.getAssignIdV2(getContext()) > 0) {
            header.put("device-assignment-id", String.valueOf(HelperSetting.getAssignIdV2(getContext())));
        }

        return header;
    }

    public void sendRecon(BaseModelResponse<String> data) {
        ConRecon connection = new ConRecon(data, getContext());
        initSubscribe(connection, "Mengirim data. Silakan tunggu.", true);
    }

    /**
     * Sends the newer recon list model, while sendRecon takes a BaseModelResponse body. Both use
     * the same loading message.
     */
    public void sendReconNew(List<ModelSendReconNew> reconNewList) {
        ConReconNew connection = new ConReconNew(reconNewList, getContext());
        initSubscribe(connection, "Mengirim data. Silakan tunggu.", true);
    }

    /**
     * Goes through initSubscribe like any other request, so its own request is also registered for
     * logging.
     */
    public void sendLogErrorAPI(RequestAPILogError modelLogError) {

        ConAPILogError connection = new ConAPILogError(getContext(), modelLogError);
        initSubscribe(connection, true);
    }

    public void getListBusiness(long update) {
        ConBusiness connection = new ConBusiness(getContext(), update);
        initSubscribe(connection, "Mengunduh data. Silakan tunggu.", true);
    }

    public void getLastUpdated(String update) {
        ConLastUpdated connection = new ConLastUpdated(getContext(), HelperSetting.urlLastUpdated(update));
        initSubscribe(connection, true);
    }

    /**
     * Uses the same URL builder as getLastUpdatedCustomer. The two methods differ only in the
     * debug log tag.
     */
    public void getLastUpdatedNew(String update) {
        HelperLog.d("[HttpConnectionManager][getLastUpdatedNew] type : " + update);
        ConLastUpdated connection = new ConLastUpdated(getContext(), HelperSetting.urlLastUpdatedNew(update));
        initSubscribe(connection, true);
    }

    public void getLastUpdatedCustomer(String update) {
        HelperLog.d("[HttpConnectionManager][getLastUpdatedCustomer] type : " + update);
        ConLastUpdated connection = new ConLastUpdated(getContext(), HelperSetting.urlLastUpdatedNew(update));
        initSubscribe(connection, true);
    }

    /**
     * Does nothing when the context is not an Activity. Otherwise it posts the dialog to the UI
     * thread, so it can be called from any thread, including the download callback.
     */
    public void showDialog(final String message) {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).runOnUiThread(() -> setDialog(message));
        }
    }

    /**
     * Does nothing when the base class's isShow() is false. The dialog is created once and its
     * message is set only then. If the context is null at creation, the resulting exception is
     * printed and no dialog appears.
     */
    private void showLoading(String loading) {
        if (!isShow()) {
            return;
        }

        try {
            if (dialogLoading == null && getContext() != null) {
                dialogLoading = new DialogLoading(getContext());
                dialogLoading.setCancelable(false);
                dialogLoading.setMessage(loading);
            }

            if (!dialogLoading.isShowing()) {
                dialogLoading.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the Dialogmanager on first use and attaches the error callback only at that moment.
     * A callback set later is not passed to an existing manager.
     */
    private void setDialog(String message) {
        if (dialogmanager == null) {
            dialogmanager = new Dialogmanager();
            dialogmanager.setCallBackDialogError(callBackDialogError);
        }

        try {
            // If an error dialog is already on screen, the new message is not shown at all.
            if (alertErrorDialog == null || !alertErrorDialog.isShowing()) {
                alertErrorDialog = dialogmanager.errorDialog(message, getContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends a query string to the products last-updated URL, so HelperSetting.urlLastUpdated
     * must return a URL without its own query.
     */
    public void getLastUpdatedVariants() {
        ConLastUpdated connection = new ConLastUpdated(getContext(), HelperSetting.urlLastUpdated("products") + "?is_variant=1");
        initSubscribe(connection, true);
    }

    public HttpConnectionManager setShowError(boolean showError) {
        this.showError = showError;
        return this;
    }

    /**
     * Updates the progress bar for every value. At exactly 100, the download listener is told and
     * the dialog is dismissed, but both happen only when a download listener is set. Without one,
     * the dialog stays open at 100.
     */
    private void progressDownloadDb(long plise) {
        if (dialogProgress != null) {
            dialogProgress.updateProcess(plise);
        }

        if (plise == 100) {
            if (downloadListener != null) {
                downloadListener.doneDownload();
                if (dialogProgress != null) {
                    dialogProgress.dismiss();
                }
            }
        }
    }

    /**
     * Posts to the UI thread because download progress is reported from the request's background
     * thread. The context must be an Activity.
     */
    @Override public void progress(long plise) {
        ((Activity) getContext()).runOnUiThread(() -> progressDownloadDb(plise));
    }

    public HttpConnectionManager setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
        return this;
    }

    /**
     * Tries the body first as BaseModelResponse and uses error.message, then the top-level
     * message. If that parse yields nothing, it tries BaseError.error. Otherwise the raw string is
     * kept. For example, a body with an error object whose message is "Stok habis" returns "Stok
     * habis". Plain text fails both parses with JsonSyntaxException and is returned as it is.
     */
    public static String getErrorMessage(Object o) {

        BaseModelResponse baseModelResponse = null;

        try {
            baseModelResponse = new Gson().fromJson((String) o, BaseModelResponse.class);
        } catch (JsonSyntaxException e) {

        }

        // The raw string is the default, so any branch below that finds no non-empty field leaves
        // the original text unchanged.
        String errorMessage = (String) o;

        if (baseModelResponse != null) {
            if (baseModelResponse.getError() != null && !TextUtils.isEmpty(baseModelResponse.getError().getMessage())) {
                errorMessage = baseModelResponse.getError().getMessage();
            } else {
                if (!TextUtils.isEmpty(baseModelResponse.getMessage())) {
                    errorMessage = baseModelResponse.getMessage();
                }
            }
        } else {

            BaseError baseModelErrorMessage = null;

            try {
                baseModelErrorMessage = new Gson().fromJson((String) o, BaseError.class);
            } catch (JsonSyntaxException e) {

            }

            if (baseModelErrorMessage != null) {
                if (!TextUtils.isEmpty(baseModelErrorMessage.getError())) {
                    errorMessage = baseModelErrorMessage.getError();
                }
            }
        }

        return errorMessage;
    }

    /**
     * Must be set before the first setDialog call creates the Dialogmanager, and before error()
     * can run.
     */
    public HttpConnectionManager setCallBackDialogError(CallBackDialogError callBackDialogError) {
        this.callBackDialogError = callBackDialogError;
        return this;
    }

    //PPOB
    public void createTransactionPpob(BaseModelResponse<String> data, String url) {
        // The caller supplies the URL. The raised timeouts match the other long-running calls.
        ConTransactionsPpob connection = new ConTransactionsPpob(data, getContext(), url);
        initSubscribe(connection
                .setConnectionTimeout(300)
                .setReadTimeout(300)
                .setWriteTimeout(300), "Silakan tunggu.", true);
    }

    public void getCheckBalance(String token) {
        ConCheckBalance connection = new ConCheckBalance(getContext(), token);
        initSubscribe(connection, true);
    }

    /**
     * The transaction id and type are encoded into the status URL. getTransactionPPOB below reuses
     * the same connection class with a different URL.
     */
    public void getCheckStatusTransactionPPOB(int transaction_id, String transaction_type) {
        ConCheckStatusPPOB connection = new ConCheckStatusPPOB(getContext(), HelperSetting.urlCheckStatusPPOB(
                getContext(), transaction_id, transaction_type));
        initSubscribe(connection, true);
    }

    public void getTransactionPPOB(int transaction_id) {
        ConCheckStatusPPOB connection = new ConCheckStatusPPOB(getContext(), HelperSetting.urlGetTransactionPPOB(getContext(),
                transaction_id));
        initSubscribe(connection, true);
    }

    //Absences
    public void absences(RequestAbsences requestAbsences) {
        ConAbsences connection = new ConAbsences(requestAbsences, getContext());
        initSubscribe(connection, "Mengirim data. Silakan tunggu", true);
    }

    /**
     * Wraps the image file in a one-part multipart request under the field name "image".
     * setFormData(true) marks the connection to send form data instead of a JSON body.
     */
    public void absencesUploadImage(File image) {
        FormDataRequest baseModelRequestFormData = new FormDataRequest();
        ArrayList<FormDataPart> parts = new ArrayList<>();
        FormDataPart formDataPart = new FormDataPart();
        formDataPart.setName("image");
        formDataPart.setFile(image);
        parts.add(formDataPart);
        baseModelRequestFormData.setParts(parts);

        // Logs the whole form body at debug level, including the part that holds the file.
        HelperLog.d("[HttpConnectionManager][absences] baseModelRequestFormData : " + baseModelRequestFormData.getBody());

        ConAbsencesUploadImage connectionUploadImage = new ConAbsencesUploadImage(baseModelRequestFormData, getContext());
        initSubscribe(connectionUploadImage.setFormData(true), "Mengirim data. Silakan tunggu", true);
    }

    public void getLastAbsences(String outletId) {
        ConGetLastAbsences connection = new ConGetLastAbsences(getContext(), outletId);
        initSubscribe(connection, "Sedang mengambil data", true);
    }

    //DEVICE MANAGMENT

    public void getLastOutletDeviceByOutlet(String outletId) {
        // Device management calls pass the outlet id straight to their connection classes.
        ConGetLastOutletDevice connection = new ConGetLastOutletDevice(getContext(), outletId);
        initSubscribe(connection, "Mengunduh data. Silakan tunggu.", true);
    }

    public void getDeviceByOutlet(String outletId) {
        ConListDevice connection = new ConListDevice(getContext(), outletId);
        initSubscribe(connection, "Mengunduh data. Silakan tunggu.", true);
    }

    public void getLinkPage() {
        ConGetLinkPage connection = new ConGetLinkPage(getContext());
        initSubscribe(connection, true);
    }

    /**
     * Same one-part form upload as absencesUploadImage, except that the field name here is "img".
     */
    public void uploadImage(File file) {
        FormDataRequest baseModelRequestFormData = new FormDataRequest();
        ArrayList<FormDataPart> parts = new ArrayList<>();
        FormDataPart formDataPart = new FormDataPart();
        formDataPart.setName("img");
        formDataPart.setFile(file);
        parts.add(formDataPart);
        baseModelRequestFormData.setParts(parts);

        ConUploadImage connectionUploadImage = new ConUploadImage(baseModelRequestFormData, getContext());

        initSubscribe(connectionUploadImage.setFormData(true), "Upload foto. Silakan tunggu", true);
    }

    /**
     * Uploads the same quarerio.db file that downloadDB writes into.
     */
    public void uploadDB() {
        // The form field is named "db". Uploading the database while it is open for writing could
        // send a file that is still being changed.
        FormDataRequest baseModelRequestFormData = new FormDataRequest();
        ArrayList<FormDataPart> parts = new ArrayList<>();
        FormDataPart formDataPart = new FormDataPart();
        formDataPart.setName("db");

        formDataPart.setFile(HelperDb.dbFile(getContext(), "quarerio.db"));
        parts.add(formDataPart);
        baseModelRequestFormData.setParts(parts);

        ConUploadDB connection = new ConUploadDB(baseModelRequestFormData, getContext());
        initSubscribe(connection.setFormData(true), "Upload database. Silakan tunggu", true);
    }

    /**
     * Report calls encode the date range into the URL and raise every timeout to 300, without a
     * loading message.
     */
    public void getSalesReport(String dateStart, String dateEnd) {
        ConSalesReport connection = new ConSalesReport(getContext(), HelperSetting.urlGetSalesReport(getContext(), dateStart, dateEnd));
        initSubscribe(connection
                .setConnectionTimeout(300)
                .setReadTimeout(300)
                .setWriteTimeout(300), true);
    }

    public void getReportProductSales(String dateStart, String dateEnd) {
        ConProductSalesReport connection = new ConProductSalesReport(getContext(),
                HelperSetting.urlGetReportProductSales(getContext(), dateStart, dateEnd));
        initSubscribe(connection
                .setConnectionTimeout(300)
                .setReadTimeout(300)
                .setWriteTimeout(300), true);
    }

    public void getSummaryReport(String dateStart, String dateEnd) {
        ConSummaryReport connection = new ConSummaryReport(getContext(), HelperSetting.urlGetSummaryReport(getContext(), dateStart,
                dateEnd));
        initSubscribe(connection
                .setConnectionTimeout(300)
                .setReadTimeout(300)
                .setWriteTimeout(300), true);
    }

    public void getReportPaymentMethod(String dateStart, String dateEnd) {
        ConPaymentMethodReport connection = new ConPaymentMethodReport(getContext(), HelperSetting.urlGetReportPaymentMethods(
                getContext(), dateStart, dateEnd));
        initSubscribe(connection
                .setConnectionTimeout(300)
                .setReadTimeout(300)
                .setWriteTimeout(300), true);
    }

    /**
     * Each calculate-reconciliation call uses a fixed URL from HelperSetting and the default
     * timeouts.
     */
    public void getCustomPaymentCalculateReconciliation() {
        ConGetCustomPaymentCalculateReconciliation connection = new ConGetCustomPaymentCalculateReconciliation(getContext(),
                HelperSetting.urlCustomPaymentCalculateReconciliation());
        initSubscribe(connection, true);
    }

    public void getIntegratedPaymentCalculateReconciliation() {
        ConGetIntegratedPaymentCalculateReconciliation connection = new ConGetIntegratedPaymentCalculateReconciliation(getContext(),
                HelperSetting.urlIntegratedPaymentPaymentCalculateReconciliation());
        initSubscribe(connection, true);
    }

    public void getCashCardCalculateReconciliation() {
        ConGetCashCardCalculateReconciliation connection = new ConGetCashCardCalculateReconciliation(getContext(),
                HelperSetting.urlCashCardCalculateReconciliation());
        initSubscribe(connection, true);
    }

    /**
     * Adds page and limit to the date range, so the report is read one page at a time.
     */
    public void getReconciliationReport(String dateStart, String dateEnd, int page, int limit) {
        ConReconciliationReport connection = new ConReconciliationReport(getContext(), HelperSetting.urlGetReconciliationReport(
                getContext(), dateStart, dateEnd, page, limit));
        initSubscribe(connection
                .setConnectionTimeout(300)
                .setReadTimeout(300)
                .setWriteTimeout(300), true);
    }

    public void getReconciliationDetailReport(String reconciliation_id) {
        ConReconciliationDetailReport connection = new ConReconciliationDetailReport(getContext(),
                HelperSetting.urlGetReconciliationDetailReport(getContext(), reconciliation_id));
        initSubscribe(connection
                .setConnectionTimeout(300)
                .setReadTimeout(300)
                .setWriteTimeout(300), true);
    }

    public void getReconciliationDetailActualIncomeReport(String reconciliation_id) {
        ConReconciliationDetailActualIncomeReport connection = new ConReconciliationDetailActualIncomeReport(getContext(),
                HelperSetting.urlGetReconciliationDetailActualIncomeReport(getContext(), reconciliation_id));
        initSubscribe(connection
                .setConnectionTimeout(300)
                .setReadTimeout(300)
                .setWriteTimeout(300), true);
    }

    public void getReconciliationDetailTypeInReport(String reconciliation_id) {
        ConReconciliationDetailTypeInReport connection = new ConReconciliationDetailTypeInReport(getContext(),
                HelperSetting.urlGetReconciliationDetailTypeInReport(getContext(), reconciliation_id));
        initSubscribe(connection
                .setConnectionTimeout(300)
                .setReadTimeout(300)
                .setWriteTimeout(300), true);
    }

    public void getReconciliationDetailTypeOutReport(String reconciliation_id) {
        ConReconciliationDetailTypeOutReport connection = new ConReconciliationDetailTypeOutReport(getContext(),
                HelperSetting.urlGetReconciliationDetailTypeOutReport(getContext(), reconciliation_id));
        initSubscribe(connection
                .setConnectionTimeout(300)
                .setReadTimeout(300)
                .setWriteTimeout(300), true);
    }

    /**
     * Shares ConBestSellingProduct with getBestSellingProductCustom. One looks up by
     * reconciliation id and the other by a date range.
     */
    public void getBestSellingProductReconcile(String reconciliation_id) {
        ConBestSellingProduct connection = new ConBestSellingProduct(getContext(),
                HelperSetting.urlGetBestSellingProductReconcile(reconciliation_id));
        initSubscribe(connection, true);
    }

    public void getBestSellingProductCustom(String from, String to) {
        ConBestSellingProduct connection = new ConBestSellingProduct(getContext(),
                HelperSetting.urlGetBestSellingProductCustom(from, to));
        initSubscribe(connection, true);
    }

    /**
     * Its URL is the same HelperSetting constant that log() keeps out of the local log, so entries
     * for this request reach only SendLogErrorAPIUtils.
     */
    public void getQuarerio() {
        ConQuarerio connection = new ConQuarerio(getContext(), HelperSetting.QUARERIO);
        initSubscribe(connection, "Sedang login. Silakan tunggu.", true);
    }

    public void sendFcmToken(RequestSetFCM requestSetFCM) {
        ConSetFCM connection = new ConSetFCM(getContext(), requestSetFCM);
        initSubscribe(connection, true);
    }

    public void submitRating(RequestSubmitRating requestSubmitRating) {
        ConSubmitRating connection = new ConSubmitRating(requestSubmitRating, getContext(), HelperSetting.urlSubmitRating());
        initSubscribe(connection, true);
    }

    /**
     * The loading message comes from a string resource and not from a literal.
     */
    public void sendLog(BaseModelResponse<ArrayList<RequestReportLog>> data) {
        ConReportLog connection = new ConReportLog(data, getContext());
        initSubscribe(connection, getContext().getString(R.string.text_sending_data), true);
    }

    /**
     * Sends a form request prepared by the caller, and setFormData(true) marks it as form data.
     */
    public void sendLogFile(FormDataRequest baseModelRequest) {
        ConReportLogFile connection = new ConReportLogFile(baseModelRequest, getContext());
        initSubscribe(connection.setFormData(true), getContext().getString(R.string.text_sending_data), true);
    }

    /**
     * Takes the standard header, adds a "token" entry, and calls subscribe directly. This skips
     * the internet check, the logging callback and the request and response logging that
     * initSubscribe would add, while the caller's message is still shown.
     */
    public void unAssign(String device_id, String message) {
        Map<String, String> headerMap = getHeader();
        headerMap.put("token", HelperSetting.getToken(getContext()));

        ConUnAssign connection = new ConUnAssign(getContext(), device_id);
        subscribe(connection.setCustomHeader(headerMap), message);
    }

    //Outlet
    public void getDeviceOnlineOrder() {
        String url = HelperSetting.urlGetDeviceOnlineOrder(getContext());
        ConGetDeviceOnlineOrder connection = new ConGetDeviceOnlineOrder(getContext(), url);
        initSubscribe(connection, true);
    }

    public void getOutletByUuid(String uuid) {
        ConGetOutletByUuid connection = new ConGetOutletByUuid(getContext(), uuid);
        initSubscribe(connection, true);
    }

    /**
     * Uses the same connection class as getTransactionIntegrations, but with the online-order URL,
     * so the listener receives both as the same type.
     */
    public void getAllOrderOnline(long update) {
        String url = HelperSetting.getTransactionOrderOnline(getContext(), update);

        ConGetTransactionIntegrations connection = new ConGetTransactionIntegrations(getContext(), url);
        initSubscribe(connection, true);
    }

    public void updateDeviceOnlineOrder(@NonNull RequestUpdateDeviceOnlineOrder requestUpdateDeviceOnlineOrder) {
        String url = HelperSetting.urlUpdateOnlineOrder(getContext());
        ConUpdateDeviceOnlineOrder connection = new ConUpdateDeviceOnlineOrder(getContext(), url,
                requestUpdateDeviceOnlineOrder);
        initSubscribe(connection, true);
    }

    /**
     * The product id goes only into the URL, and the request sends no body.
     */
    public void deleteProduct(@NonNull String productId) {
        String url = HelperSetting.urlDeleteProduct(productId);
        ConDeleteProduct connection = new ConDeleteProduct(getContext(), url);
        initSubscribe(connection, true);
    }

    public void editProduct(@NonNull String productId, @NonNull RequestEditProduct productEditManual) {
        String url = HelperSetting.urlEditProduct(getContext(), productId);
        ConEditProduct connection = new ConEditProduct(getContext(), url, productEditManual);
        initSubscribe(connection, true);
    }

    public void createProduct(RequestAddProduct requestAddProduct) {
        ConAddProduct connection = new ConAddProduct(requestAddProduct, getContext());
        initSubscribe(connection, "Mengirim data. Silakan tunggu", true);
    }

    public void getDeviceMe(String deviceId) {
        ConDeviceMe connection = new ConDeviceMe(getContext(), deviceId);
        initSubscribe(connection, true);
    }

    public void updateAutoSyncStockGrabFood(@NonNull RequestUpdateAutoSyncStockGrabFood requestAutoSync) {
        String url = HelperSetting.urlUpdateAutoSyncStockGrabFood(getContext());
        ConUpdateAutoSyncStockGrabFood connection = new ConUpdateAutoSyncStockGrabFood(getContext(), url, requestAutoSync);
        initSubscribe(connection, true);
    }

    /**
     * Passes false, so this call goes out without the internet check or a no-internet dialog.
     * Failures come back only through onError.
     */
    public void hitProductSoldForGrab(@NonNull String productQuarerioId, @NonNull RequestHitProductSoldForGrab requestHitProductSold) {
        String url = HelperSetting.urlHitProductSoldForGrab(productQuarerioId, getContext());
        ConHitProductSoldForGrab connection = new ConHitProductSoldForGrab(getContext(), url, requestHitProductSold);
        initSubscribe(connection, false);
    }

    /**
     * Order actions and the three delivery calls all show the same sending message and pass their
     * order data to their connection classes.
     */
    public void actionOrderGrab(RequestActionOrderGrab requestActionOrderGrab) {
        ConActionGrabOrder connection = new ConActionGrabOrder(requestActionOrderGrab, getContext());
        initSubscribe(connection, "Mengirim data. Silakan tunggu", true);
    }

    public void actionRequestDelivery(@NonNull String orderId, @NonNull RequestDelivery requestDelivery) {
        ConActionRequestDelivery connection = new ConActionRequestDelivery(orderId, requestDelivery, getContext());
        initSubscribe(connection, "Mengirim data. Silakan tunggu", true);
    }

    public void actionRequestCancelDelivery(@NonNull String orderId, @NonNull RequestDelivery requestDelivery) {
        ConActionRequestCancelDelivery connection = new ConActionRequestCancelDelivery(orderId, requestDelivery, getContext());
        initSubscribe(connection, "Mengirim data. Silakan tunggu", true);
    }

    public void actionSubmitDelivery(@NonNull String orderId, @NonNull RequestDelivery requestDelivery) {
        ConActionSubmitDelivery connection = new ConActionSubmitDelivery(orderId, requestDelivery, getContext());
        initSubscribe(connection, "Mengirim data. Silakan tunggu", true);
    }

    public void actionQuarerioOrder(RequestActionQuarerioOrder requestActionQuarerioOrder) {
        ConActionQuarerioOrder connection = new ConActionQuarerioOrder(requestActionQuarerioOrder, getContext());
        initSubscribe(connection, "Mengirim data. Silakan tunggu", true);
    }

    public void getOrderMultipleByServerId(@NonNull String serverId) {
        String url = HelperSetting.urlGetOrderMultipleByServerId(serverId);
        ConGetTransactionMultiple connection = new ConGetTransactionMultiple(getContext(), url);
        initSubscribe(connection, true);
    }

    /**
     * Also skips the internet check, so the status update is attempted even when offline.
     */
    public void updateProductStatusToServer(@NonNull ArrayList<ModelUpdatedStatusProduct> data) {
        String url = HelperSetting.urlUpdateProductToServer(getContext());
        ConUpdateStatusProductToServer connection = new ConUpdateStatusProductToServer(getContext(), url, data);

        initSubscribe(connection, false);
    }

    /**
     * Both monitoring calls build their URLs from the context through HelperSetting.
     */
    public void getOutletMonitoringConfigurations() {
        String url = HelperSetting.urlGetOutletMonitoringConfigurations(getContext());

        ConGetMonitoringConfigurations connection = new ConGetMonitoringConfigurations(getContext(), url);

        initSubscribe(connection, true);
    }

    public void postOutletMonitoringTransactions(@NonNull RequestMonitoringTransactions deviceHealth) {
        String url = HelperSetting.urlPostMonitoringTransactions(getContext());

        ConPostMonitoringTransctions connection = new ConPostMonitoringTransctions(getContext(), url, deviceHealth);

        initSubscribe(connection, true);
    }

    public void activeQuarerioPack(@NonNull RequestQuarerioPack requestQuarerioPack) {
        String url = HelperSetting.urlActiveQuarerioPack(getContext());

        ConActiveQuarerioPack connection = new ConActiveQuarerioPack(getContext(), url, requestQuarerioPack);

        initSubscribe(connection, true);
    }

    //Update Table management

    public void getListTableManagement(String last_date) {
        // The table-management group builds every URL through HelperSetting from the context, and
        // the two list calls also take a last date.
        String url = HelperSetting.urlTableManagement(getContext(), last_date);

        ConTableManagement connection = new ConTableManagement(getContext(), url);

        initSubscribe(connection, true);
    }

    public void getLastUpdateTableManagement(String last_date) {
        String url = HelperSetting.urlLasUpdateTableManagement(getContext(), last_date);

        ConLastUpdateTableManagement connection = new ConLastUpdateTableManagement(getContext(), url);

        initSubscribe(connection, true);
    }

    public void getStatusTableManagement() {
        String url = HelperSetting.urlStatusTableManagement(getContext());

        ConStatusTableManagement connection = new ConStatusTableManagement(getContext(), url);

        initSubscribe(connection, true);
    }

    public void getListDeletedTableManagement() {
        String url = HelperSetting.urlListDeletedTableManagement(getContext());

        ConListDeletedTableManagement connection = new ConListDeletedTableManagement(getContext(), url);

        initSubscribe(connection, true);
    }

    public void configTableManagement(@NonNull RequestConfigTableManagement configTableManagement) {
        String url = HelperSetting.urlConfigTableManagement(getContext());

        ConConfigTableManagement connection = new ConConfigTableManagement(getContext(), url, configTableManagement);

        initSubscribe(connection, true);
    }

    public void updateTableManagement(@NonNull RequestUpdateTableManagement configTableManagement) {
        String url = HelperSetting.urlUpdateTableManagement(getContext());

        ConUpdateTableManagement connection = new ConUpdateTableManagement(getContext(), url, configTableManagement);

        initSubscribe(connection, true);
    }

    public void updateStatusTableManagement(@NonNull RequestUpdateStatusTableManagement configTableManagement) {
        String url = HelperSetting.urlUpdateStatusTableManagement(getContext());

        ConUpdateStatusTableManagement connection = new ConUpdateStatusTableManagement(getContext(), url, configTableManagement);

        initSubscribe(connection, true);
    }

    public void finishTableManagement(@NonNull RequestFinishTableManagement configTableManagement) {
        String url = HelperSetting.urlFinishTableManagement(getContext());

        ConFinishTableManagement connection = new ConFinishTableManagement(getContext(), url, configTableManagement);

        initSubscribe(connection, true);
    }

    //Promo Quota
    public void redeemPromoQuota(@NonNull RequestPromoQuotaRedeem requestRedeemPromoQuota) {

        // Redeem and un-redeem each send their own request model and show a sending message.
        ConRedeemPromoQuota connection = new ConRedeemPromoQuota(getContext(), requestRedeemPromoQuota);
        initSubscribe(connection, "Mengirim data. Silakan tunggu", true);
    }

    public void unRedeemPromoQuota(@NonNull RequestPromoQuotaUnRedeem requestPromoQuotaUnRedeem) {

        ConUnRedeemPromoQuota connection = new ConUnRedeemPromoQuota(getContext(), requestPromoQuotaUnRedeem);
        initSubscribe(connection, "Mengirim data. Silakan tunggu", true);
    }

    //Transaction Integration
    public void getTransactionIntegration(@NonNull String transactionId) {
        String url = HelperSetting.urlGetTransactionIntegration(getContext(), transactionId);

        ConGetTransactionIntegration connection = new ConGetTransactionIntegration(getContext(), url);

        initSubscribe(connection, true);
    }

    public void getTransactionIntegrations(String outletId, @Nullable Date time) {
        String url = HelperSetting.urlGetTransactionIntegrations(getContext(), outletId, time);

        ConGetTransactionIntegrations connection = new ConGetTransactionIntegrations(getContext(), url);

        initSubscribe(connection, true);
    }

    /**
     * Wraps only the state integer in the request body, while the transaction id goes into the
     * URL.
     */
    public void putTransactionIntegrationConfirmation(@NonNull String transactionId, int state) {
        String url = HelperSetting.urlPutTransactionIntegrationConfirmation(getContext(), transactionId);

        RequestTransactionConfirmation requestTransactionConfirmation = new RequestTransactionConfirmation();
        requestTransactionConfirmation.setState(state);

        ConPutTransactionConfirmation connection = new ConPutTransactionConfirmation(getContext(), url, requestTransactionConfirmation);

        initSubscribe(connection, true);
    }

    //Yap Integration
    public void getYapIntegration(String key) {
        // The key goes straight to the connection class.
        ConYapIntegration connection = new ConYapIntegration(getContext(), key);

        initSubscribe(connection, "Mengunduh data. Silakan tunggu.", true);
    }

    /**
     * Price, original price, assignment id and token are all placed in the URL, and the request
     * carries no body.
     */
    public void checkBillingPrice(int price, int price_original, int assign_id, String token) {
        ConCheckBillingPrice connection = new ConCheckBillingPrice(getContext(),
                HelperSetting.urlCheckBillingPrice(price, price_original, assign_id, token));

        initSubscribe(connection, true);
    }

    public void cashFlow(RequestCashFlow requestCashFlow) {
        ConCashFlow connection = new ConCashFlow(requestCashFlow, getContext());

        initSubscribe(connection, "Mengirim data. Silakan tunggu.", true);
    }

    public void getCashFlowsCalculateReconciliation() {
        ConGetCashFlowsCalculateReconciliation connection = new ConGetCashFlowsCalculateReconciliation(getContext(),
                HelperSetting.urlCashFlowsCalculateReconciliation());

        initSubscribe(connection, true);
    }

    /**
     * The response callback is handed to the connection, so it is given the typed result in
     * addition to the usual listener callbacks.
     */
    public <T> void transactionIntegrationCheckStatus(RequestTransactionIntegrationCheckStatus requestTransactionIntegrationCheckStatus,
            String id, ResponseTransactionIntegrationCheckStatus<T> responseCallback) {
        String url = HelperSetting.urlTransactionIntegrationCheckStatus(getContext(), id);

        ConTransactionIntegrationCheckStatus connection = new ConTransactionIntegrationCheckStatus(requestTransactionIntegrationCheckStatus,
                getContext(), url, responseCallback);

        initSubscribe(connection, true);
    }

    /**
     * Uses the same check-status URL as transactionIntegrationCheckStatus, but a different
     * connection class, no response callback and a loading message.
     */
    public void transactionIntegrationCheckStatusOvo(RequestTransactionIntegrationCheckStatus requestTransactionIntegrationCheckStatus,
            String id) {
        String url = HelperSetting.urlTransactionIntegrationCheckStatus(getContext(), id);

        ConTransactionIntegrationCheckStatusOvo connection = new ConTransactionIntegrationCheckStatusOvo(
                requestTransactionIntegrationCheckStatus, getContext(), url);

        initSubscribe(connection, "Silahkan tunggu.", true);
    }

    /**
     * Timeouts of 120 on all three settings, shorter than the 300 used for reports. The response
     * callback goes to the connection alongside the listener.
     */
    public <T> void transactionIntegration(BaseModelResponse<String> data, ResponseTransactionIntegration<T> responseCallback) {
        ConTransactionIntegration connection = new ConTransactionIntegration(data, getContext(), responseCallback);

        initSubscribe(connection
                .setConnectionTimeout(120)
                .setReadTimeout(120)
                .setWriteTimeout(120), "Silahkan tunggu.", true);
    }

    /**
     * The void URL holds the id, and the typed status callback is passed to the connection.
     */
    public <T> void transactionIntegrationCheckVoid(RequestTransactionIntegrationVoid requestTransactionIntegrationVoid, String id,
            ResponseTransactionIntegrationCheckStatus<T> responseTransactionIntegrationCheckStatus) {
        String url = HelperSetting.urlTransactionIntegrationVoid(getContext(), id);

        ConTransactionIntegrationVoid connection = new ConTransactionIntegrationVoid(requestTransactionIntegrationVoid, getContext(), url,
                responseTransactionIntegrationCheckStatus);

        initSubscribe(connection, true);
    }

    /**
     * The URL is built from the context, and the settlement details are sent in the request body.
     */
    public void settlementEcrAposBCA(RequestSettlementEcrAposBCA requestSettlementEcrAposBCA) {
        String url = HelperSetting.urlSettlementEcrAposBCA(getContext());

        ConSettlementEcrAposBCA connectionSettlementEcrAposBCA = new ConSettlementEcrAposBCA(getContext(), url, requestSettlementEcrAposBCA);

        initSubscribe(connectionSettlementEcrAposBCA, true);
    }

    /**
     * Shows a loading message, and the typed cancel callback is passed to the connection.
     */
    public <T> void transactionIntegrationCancel(RequestTransactionIntegrationCancel requestTransactionIntegrationCancel, String id,
            ResponseTransactionIntegrationCancel<T> responseTransactionIntegrationCancel) {
        String url = HelperSetting.urlTransactionIntegrationCancel(getContext(), id);

        ConTransactionIntegrationCancel connection = new ConTransactionIntegrationCancel(requestTransactionIntegrationCancel, getContext(),
                url, responseTransactionIntegrationCancel);

        initSubscribe(connection, "Silahkan tunggu.", true);
    }

    /**
     * Settlement and reprint both send the same pack request type, each to its own HelperSetting
     * URL.
     */
    public void settlementMddEDC(@NonNull RequestQuarerioPack pack) {
        String url = HelperSetting.settlementMddEDC(getContext());

        ConSettlementMddEDC connectionQuarerioPack = new ConSettlementMddEDC(getContext(), url, pack);

        initSubscribe(connectionQuarerioPack, true);
    }

    public void reprintMddEDC(@NonNull RequestQuarerioPack pack) {
        String url = HelperSetting.reprintMddEDC(getContext());

        ConReprintMddEDC conActionMappingMddEDC = new ConReprintMddEDC(getContext(), url, pack);

        initSubscribe(conActionMappingMddEDC, true);
    }

    /**
     * The URL builder takes no context. All three timeouts are raised to 300 for this call.
     */
    public void voidMddEdcTransaction(RequestTransactionIntegrationVoid request) {
        String url = HelperSetting.voidMddEDCTransaction();

        ConTransactionEdcVoid connection = new ConTransactionEdcVoid(request, getContext(), url);

        initSubscribe(connection
                .setConnectionTimeout(300)
                .setReadTimeout(300)
                .setWriteTimeout(300), "Menghubungkan ke mesin EDC..", true);
    }
}
