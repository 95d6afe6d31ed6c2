/*
 * Holds the sales report state shared by the phone and tablet sales fragments, scoped to their
 * activity. Fragments push the date range and the summary, product and payment-method responses in
 * through the setters. The summary becomes currency strings and a visibility value, and the lists
 * are posted to LiveData that the screens read. On tablet the click handlers also send requests
 * through HttpConnectionManager with the stored dates, and results return through the
 * ConnectionListener callbacks, where onSuccessWithData sorts them by type. On phone the click
 * handlers only toggle expand flags.
 */
package com.quarerio.pos.newpos.report.fragment.sales;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.google.gson.Gson;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.BaseViewModel;
import com.quarerio.pos.newpos.SingleLiveEvent;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.ResponsePaymentMethodReport;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.ResponseProductSalesReport;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.ResponseSalesReport;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelPaymentMethodReport;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelProductSalesReport;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.util.List;

public class SalesReportViewModel extends BaseViewModel implements ConnectionListener {

    /**
     * start and end hold the date range. Both must be non-null before a tablet click handler sends
     * a request.
     */
    private final MutableLiveData<String> start = new MutableLiveData<>();
    private final MutableLiveData<String> end = new MutableLiveData<>();
    /**
     * Created in the constructor with this view model as its listener, so request results reach
     * the callbacks below.
     */
    private HttpConnectionManager httpConnectionManager;
    // region Click Event
    public final SingleLiveEvent<Void> openPaymentMethod = new SingleLiveEvent<>();
    /**
     * openPaymentMethod and openBestSelling carry no value; the tablet fragment reacts to the
     * event itself.
     */
    public final SingleLiveEvent<Void> openBestSelling = new SingleLiveEvent<>();
    /**
     * Expand flags for the phone sections, read by SalesReportFragment to toggle rows and lists.
     * Both start false.
     */
    public final SingleLiveEvent<Boolean> isPaymentMethodClick = new SingleLiveEvent<Boolean>();
    public final SingleLiveEvent<Boolean> isBestSellingClick = new SingleLiveEvent<Boolean>();

    // endregion

    // region View Visibility

    private final MutableLiveData<Integer> openView = new SingleLiveEvent<>();
    /**
     * viewPaymentMethod and viewBestSelling hold View.GONE or View.VISIBLE and serve as the toggle
     * state that the phone click handlers read. openView tells whether the summary has any
     * transactions.
     */
    private final MutableLiveData<Integer> viewPaymentMethod = new SingleLiveEvent<>();
    private final MutableLiveData<Integer> viewBestSelling = new SingleLiveEvent<>();

    // endregion


    // region ResponseData

    private final MutableLiveData<String> sales_amount = new MutableLiveData<>();
    /**
     * Summary values are stored as display strings, all currency-formatted except the transaction
     * count.
     */
    private final MutableLiveData<String> sales_average = new MutableLiveData<>();
    private final MutableLiveData<String> transaction_count = new MutableLiveData<>();
    private final MutableLiveData<String> tax_amount = new MutableLiveData<>();
    private final MutableLiveData<String> service_amount = new MutableLiveData<>();
    private final MutableLiveData<String> discount_amount = new MutableLiveData<>();
    private final MutableLiveData<String> product_discount_amount = new MutableLiveData<>();
    /**
     * These lists fill from either the forwarded responses or this view model's own request
     * results, and whichever posts last is what observers see.
     */
    private final MutableLiveData<List<ModelPaymentMethodReport>> paymentTypeList = new MutableLiveData<>();
    private final MutableLiveData<List<ModelProductSalesReport>> bestSellingProductList = new MutableLiveData<>();

    //endregion

    private Gson gson = new Gson();

    /**
     * The initial GONE and false values are required: the phone toggles compare viewBestSelling
     * and viewPaymentMethod with View.GONE, and an unset value would unbox null.
     */
    public SalesReportViewModel(@NonNull Application application) {
        super(application);

        httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager()
                .setConnectionListener(this)
                .setContext(application.getApplicationContext());
        viewPaymentMethod.setValue(View.GONE);
        isPaymentMethodClick.setValue(false);

        viewBestSelling.setValue(View.GONE);
        isBestSellingClick.setValue(false);

        HelperLog.d("[SalesReportViewModel] isPaymentMethodClick : "+String.valueOf(isBestSellingClick.getValue()));
        HelperLog.d("[SalesReportViewModel] isBestSellingClick : "+String.valueOf(isBestSellingClick.getValue()));

    }

    /**
     * Resets both expand flags to false first, so every new summary collapses the phone sections.
     * With transactions, openView becomes VISIBLE and each amount is formatted. With none,
     * openView becomes GONE and the earlier strings stay as they were. Null input changes nothing.
     */
    private void initSalesReportValue(ResponseSalesReport responseSalesReport) {
        if (responseSalesReport != null) {
            isPaymentMethodClick.postValue(false);
            isBestSellingClick.call();
            isBestSellingClick.postValue(false);
            isPaymentMethodClick.call();
            if (responseSalesReport.getData().getTransactionCount() > 0) {
                openView.postValue(View.VISIBLE);

                double discountAmount = responseSalesReport.getData().getDiscountAmount();
                double productDiscountAmount = responseSalesReport.getData().getProductDiscountAmount();

                sales_amount.setValue(HelperCurrency.format(getApplication().getApplicationContext(), responseSalesReport.getData().getSalesAmount()));
                sales_average.setValue(HelperCurrency.format(getApplication().getApplicationContext(), responseSalesReport.getData().getSalesAverage()));
                transaction_count.setValue(String.valueOf(responseSalesReport.getData().getTransactionCount()));
                tax_amount.setValue(HelperCurrency.format(getApplication().getApplicationContext(), responseSalesReport.getData().getTaxAmount()));
                service_amount.setValue(HelperCurrency.format(getApplication().getApplicationContext(), responseSalesReport.getData().getServiceAmount()));

                // Discounts are shown as negative amounts, so 2500 becomes -2500 before
                // formatting. Zero is formatted as it is, because 0 * -1 in double arithmetic
                // gives -0.0.
                if (discountAmount != 0) {
                    discount_amount.setValue(HelperCurrency.format(getApplication().getApplicationContext(), (discountAmount * -1)));

                } else {
                    discount_amount.setValue(HelperCurrency.format(getApplication().getApplicationContext(), (discountAmount)));
                }

                if (productDiscountAmount != 0) {
                    product_discount_amount.setValue(HelperCurrency.format(getApplication().getApplicationContext(), (productDiscountAmount * -1)));

                } else {
                    product_discount_amount.setValue(HelperCurrency.format(getApplication().getApplicationContext(), (productDiscountAmount)));
                }

            } else {
                openView.postValue(View.GONE);

            }
            // postValue is applied later on the main thread, so getValue here can still return the
            // previous value.
            HelperLog.d("[SalesReportViewModel][initSalesReportValue] openView : "+String.valueOf(openView.getValue()));
        }
    }

    /**
     * Re-registers this view model as the listener after sending the request, so the callbacks
     * keep arriving here.
     */
    public void getReportPaymentMethodWithDate(String startDate, String endDate) {
        httpConnectionManager.getReportPaymentMethod(startDate, endDate);
        httpConnectionManager.setConnectionListener(this);
    }

    public void getReportProductSalesWithDate(String startDate, String endDate) {
        httpConnectionManager.getReportProductSales(startDate, endDate);
        httpConnectionManager.setConnectionListener(this);
    }

    /**
     * Fires the tablet open event even without dates. The product request is sent only once both
     * start and end are set.
     */
    public void onClickBestSelling() {
        openBestSelling.call();
        if (start.getValue() != null && end.getValue() != null) {
            HelperLog.d("[SalesReportViewModel][onClickBestSelling]");
            getReportProductSalesWithDate(start.getValue(), end.getValue());
        }
    }

    /**
     * Flips the best-selling section: GONE turns to VISIBLE with the flag true, and anything else
     * turns to GONE with the flag false. The values are posted, so a second click before the main
     * thread applies them reads the old state.
     */
    public void onClickBestSellingPhone() {
        if (viewBestSelling.getValue()==View.GONE){
            viewBestSelling.postValue(View.VISIBLE);
            isBestSellingClick.postValue(true);
        }else{
            viewBestSelling.postValue(View.GONE);
            isBestSellingClick.postValue(false);

        }
        isBestSellingClick.call();
    }

    /**
     * Opens the payment-method panel on tablet, and requests its data only when both dates are
     * known.
     */
    public void onClickPaymentMethod() {
        openPaymentMethod.call();
        if (start.getValue() != null && end.getValue() != null) {
            HelperLog.d("[SalesReportViewModel][onClickPaymentMethod]");
            getReportPaymentMethodWithDate(start.getValue(), end.getValue());
        }
    }

    /**
     * Same toggle as onClickBestSellingPhone, applied to the payment-method section.
     */
    public void onClickPaymentMethodPhone() {
        HelperLog.d("[SalesReportViewModel][onClickPaymentMethodPhone] openView : "+String.valueOf(openView.getValue()));

        if (viewPaymentMethod.getValue()==View.GONE){
            viewPaymentMethod.postValue(View.VISIBLE);
            isPaymentMethodClick.postValue(true);
        }else{
            viewPaymentMethod.postValue(View.GONE);
            isPaymentMethodClick.postValue(false);

        }
        isPaymentMethodClick.call();
    }


    @Override
    public void onMessageSuccess(String message) {

    }

    /**
     * Dispatches by response type. A null data list is skipped, so the previous list stays shown,
     * and other types are ignored.
     */
    @Override
    public void onSuccessWithData(Object data) {
        if (data instanceof ResponsePaymentMethodReport) {
            ResponsePaymentMethodReport responsePaymentMethodReport = (ResponsePaymentMethodReport) data;
            if (responsePaymentMethodReport.getData() != null) {
                paymentTypeList.postValue(responsePaymentMethodReport.getData());
                HelperLog.d("[SalesReportViewModel][onSuccessWithData][ResponsePaymentMethodReport] paymentTypeList : "+gson.toJson(paymentTypeList.getValue()));

            }
        } else if (data instanceof ResponseProductSalesReport) {
            ResponseProductSalesReport responseProductReport = (ResponseProductSalesReport) data;
            if (responseProductReport.getData() != null) {
                bestSellingProductList.postValue(responseProductReport.getData());
                HelperLog.d("[SalesReportViewModel][onSuccessWithData][ResponseProductSalesReport] bestSellingProductList : "+gson.toJson(bestSellingProductList.getValue()));

            }
        }
    }

    /**
     * Errors, empty results and unauthorized replies change no state, so the screens keep their
     * last values.
     */
    @Override
    public void onError(Object error, HttpRequest request) {

    }

    @Override
    public void onSuccessNull() {

    }

    @Override
    public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest httpRequest, String message) {

    }

    /**
     * Unlike onSuccessWithData, this posts getData() even when it is null, which sets the list to
     * null for observers.
     */
    private void initSalesPaymentMethodReportValue(ResponsePaymentMethodReport responsePaymentMethodReport) {
        if (responsePaymentMethodReport != null) {
                paymentTypeList.postValue(responsePaymentMethodReport.getData());

        }
    }

    private void initSalesProductReportValue(ResponseProductSalesReport responseProductSalesReport) {
        if (responseProductSalesReport != null) {
                bestSellingProductList.postValue(responseProductSalesReport.getData());

        }
    }

    /**
     * The getters hand out the live data objects themselves. The string ones are typed as mutable,
     * so callers can also write to them.
     */
    public LiveData<List<ModelProductSalesReport>> getBestSellingProduct() {
        return bestSellingProductList;
    }

    public MutableLiveData<String> getDiscount_amount() {
        return discount_amount;
    }

    public LiveData<Integer> getOpenView() {
        return openView;
    }

    public LiveData<List<ModelPaymentMethodReport>> getPaymentType() {
        return paymentTypeList;
    }

    public MutableLiveData<String> getProduct_discount_amount() {
        return product_discount_amount;
    }

    public MutableLiveData<String> getSales_amount() {
        return sales_amount;
    }

    public MutableLiveData<String> getSales_average() {
        return sales_average;
    }

    public MutableLiveData<String> getService_amount() {
        return service_amount;
    }

    public MutableLiveData<String> getTax_amount() {
        return tax_amount;
    }

    public MutableLiveData<String> getTransaction_count() {
        return transaction_count;
    }


    /**
     * setValue must run on the main thread; the fragments call these setters from LiveData
     * observers, which run there.
     */
    public void setStartDate(String startDate) {
        start.setValue(startDate);
    }

    public void setEndDate(String endDate) {
        end.setValue(endDate);
    }

    /**
     * Entry points the fragments use to forward ReportViewModel responses into this view model.
     */
    public void setResponseSalesReport(ResponseSalesReport responseSalesReport) {
        initSalesReportValue(responseSalesReport);
    }

    public void setResponseSalesPaymentMethodReport(ResponsePaymentMethodReport responsePaymentMethodReport) {

        initSalesPaymentMethodReportValue(responsePaymentMethodReport);
    }

    public void setResponseSaleseProductReport(ResponseProductSalesReport responseProductSalesReport) {
        initSalesProductReportValue(responseProductSalesReport);
    }

}
