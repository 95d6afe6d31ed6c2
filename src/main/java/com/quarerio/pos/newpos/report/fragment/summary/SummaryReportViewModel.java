/*
 * Turns a summary report response into currency-formatted strings and visibility flags, held in
 * LiveData for the summary report screens. setResponseSummaryReport hands each response to
 * initSummaryReportValue. When the sales amount is positive, that method formats every amount with
 * HelperCurrency, negates the non-zero deductions, and sets VISIBLE or GONE for the tax, service
 * and installment rows depending on whether their amounts are zero. openView is set synchronously,
 * while every other value is posted and reaches observers later on the main thread. When sales are
 * zero or negative, only openView changes, to GONE, and the amounts and row flags keep whatever
 * the previous report gave them.
 */
package com.quarerio.pos.newpos.report.fragment.summary;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.BaseViewModel;
import com.quarerio.pos.newpos.SingleLiveEvent;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.ResponseSummaryReport;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelSummaryReport;

import com.google.gson.Gson;

public class SummaryReportViewModel extends BaseViewModel {

    public String startDate;
    public String endDate;

    private Gson gson = new Gson();

    /**
     * Formatted amounts, one per report field, written only with postValue from
     * initSummaryReportValue.
     */
    private final MutableLiveData<String> discount_amount;
    private final MutableLiveData<String> voided_sales_amount;
    private final MutableLiveData<String> net_sales_amount;
    private final MutableLiveData<String> service_amount;
    private final MutableLiveData<String> tax_amount;
    private final MutableLiveData<String> rounding_amount;
    private final MutableLiveData<String> point_amount;
    private final MutableLiveData<String> total_transaction_amount;
    private final MutableLiveData<String> installment_paid_amount;
    private final MutableLiveData<String> installment_remaining_amount;
    private final MutableLiveData<String> total_income_amount;
    private final MutableLiveData<String> sales_amount;

    private final MutableLiveData<String> start;
    private final MutableLiveData<String> end;

    /**
     * Set with setValue to tell observers whether the report has any sales: VISIBLE for a positive
     * sales amount, GONE otherwise.
     */
    public final MutableLiveData<Integer> openView = new SingleLiveEvent<>();
    /**
     * Row visibility flags: VISIBLE when the matching amount is non-zero and GONE when it is zero.
     * They stay unset until the first report with positive sales.
     */
    private final MutableLiveData<Integer> tax_view = new MutableLiveData<>();
    private final MutableLiveData<Integer> service_view = new MutableLiveData<>();
    private final MutableLiveData<Integer> installment_paid_view = new MutableLiveData<>();
    private final MutableLiveData<Integer> installment_remaining_view = new MutableLiveData<>();

    private static ModelSummaryReport summaryReport;

    /**
     * Every LiveData starts with no value, so observers get nothing until a report with positive
     * sales is posted.
     */
    public SummaryReportViewModel(@NonNull Application application) {
        super(application);
        start = new MutableLiveData<>();
        end = new MutableLiveData<>();
        sales_amount = new MutableLiveData<>();
        discount_amount = new MutableLiveData<>();
        voided_sales_amount = new MutableLiveData<>();
        net_sales_amount = new MutableLiveData<>();
        service_amount = new MutableLiveData<>();
        tax_amount = new MutableLiveData<>();
        rounding_amount = new MutableLiveData<>();
        point_amount = new MutableLiveData<>();
        total_transaction_amount = new MutableLiveData<>();
        installment_paid_amount = new MutableLiveData<>();
        installment_remaining_amount = new MutableLiveData<>();
        total_income_amount = new MutableLiveData<>();
    }

    /**
     * Null input is ignored; otherwise getData() is read many times without a check, so the
     * response is expected to carry non-null data. Because openView uses setValue, which LiveData
     * allows only on the main thread, this must be called there; the fragments call it from a
     * LiveData observer, which runs on the main thread.
     */
    private void initSummaryReportValue(ResponseSummaryReport summaryReport) {
        if (summaryReport != null) {
            // The sales amount gates everything: 1500 shows the report and refreshes all values,
            // while 0 only hides it.
            if (summaryReport.getData().getSales_amount() > 0) {
                openView.setValue(View.VISIBLE);
                // non-zero deductions are displayed negated
                double discount = summaryReport.getData().getDiscount_amount();
                double voideds = summaryReport.getData().getVoided_sales_amount();
                double point = summaryReport.getData().getPoint_amount();

                // postValue queues each value for the main thread, so observers may see openView
                // VISIBLE before the new amounts arrive. Several posts to one LiveData before
                // delivery keep only the last.
                sales_amount.postValue(
                        HelperCurrency.format(
                                getApplication().getApplicationContext(),
                                summaryReport.getData().getSales_amount()
                        )
                );

                // Zero is formatted as is, because 0.0 * -1 would give -0.0 in Java; a discount of
                // 2000 is formatted as -2000.
                if (discount == 0) {
                    discount_amount.postValue(
                            HelperCurrency.format(
                                    getApplication().getApplicationContext(),
                                    discount
                            )
                    );
                } else {
                    discount_amount.postValue(
                            HelperCurrency.format(
                                    getApplication().getApplicationContext(),
                                    discount * -1
                            )
                    );
                }
                // Same zero guard as the discount: voided sales of 750 become -750, and zero stays
                // 0.
                if (voideds == 0) {
                    voided_sales_amount.postValue(
                            HelperCurrency.format(
                                    getApplication().getApplicationContext(),
                                    voideds
                            )
                    );
                } else {
                    voided_sales_amount.postValue(
                            HelperCurrency.format(
                                    getApplication().getApplicationContext(),
                                    voideds * -1
                            )
                    );
                }
                // Point amounts follow the same rule, so 300 becomes -300.
                if (point == 0) {
                    point_amount.postValue(
                            HelperCurrency.format(
                                    getApplication().getApplicationContext(),
                                    point
                            )
                    );
                } else {
                    point_amount.postValue(
                            HelperCurrency.format(
                                    getApplication().getApplicationContext(),
                                    point * -1
                            )
                    );
                }
                // Net sales and tax are formatted unchanged, with no sign flip.
                net_sales_amount.postValue(
                        HelperCurrency.format(
                                getApplication().getApplicationContext(),
                                summaryReport.getData().getNet_sales_amount()
                        )
                );
                tax_amount.postValue(
                        HelperCurrency.format(
                                getApplication().getApplicationContext(),
                                summaryReport.getData().getTax_amount()
                        )
                );

                // Debug logging of the raw values that drive the row visibility flags below.
                HelperLog.d("[][]value.getData().getService_amount() : " + summaryReport.getData().getService_amount());
                HelperLog.d("[][]value.getData().getTax_amount() : " + summaryReport.getData().getTax_amount());
                HelperLog.d("[][]value.getData().getInstallment_paid_amount() : " + summaryReport.getData().getInstallment_paid_amount());
                HelperLog.d("[][]value.getData().getInstallment_remaining_amount() : " + summaryReport.getData().getInstallment_remaining_amount());

                // A non-zero value in either direction shows the row: a tax of 50 or -50 gives
                // VISIBLE, and only exactly 0 gives GONE.
                if (summaryReport.getData().getTax_amount() != 0) {
                    tax_view.postValue(View.VISIBLE);
                } else tax_view.postValue(View.GONE);

                service_amount.postValue(
                        HelperCurrency.format(
                                getApplication().getApplicationContext(),
                                summaryReport.getData().getService_amount()
                        )
                );

                // The service row uses the same zero test as tax.
                if (summaryReport.getData().getService_amount() != 0) {
                    service_view.postValue(View.VISIBLE);
                } else service_view.postValue(View.GONE);

                // Rounding is posted with no visibility flag, so this model never hides its row.
                rounding_amount.postValue(
                        HelperCurrency.format(
                                getApplication().getApplicationContext(),
                                summaryReport.getData().getRounding_amount()
                        )
                );

                total_transaction_amount.postValue(
                        HelperCurrency.format(
                                getApplication().getApplicationContext(),
                                summaryReport.getData().getTotal_transaction_amount()
                        )
                );

                installment_paid_amount.postValue(
                        HelperCurrency.format(
                                getApplication().getApplicationContext(),
                                summaryReport.getData().getInstallment_paid_amount()
                        )
                );

                // A paid or remaining amount of 0 hides its row; for example, paid 100000 with
                // remaining 0 shows only the paid row.
                if (summaryReport.getData().getInstallment_paid_amount() != 0) {
                    installment_paid_view.postValue(View.VISIBLE);
                } else installment_paid_view.postValue(View.GONE);

                installment_remaining_amount.postValue(
                        HelperCurrency.format(
                                getApplication().getApplicationContext(),
                                summaryReport.getData().getInstallment_remaining_amount()
                        )
                );

                if (summaryReport.getData().getInstallment_remaining_amount() != 0) {
                    installment_remaining_view.postValue(View.VISIBLE);
                } else installment_remaining_view.postValue(View.GONE);

                total_income_amount.postValue(
                        HelperCurrency.format(
                                getApplication().getApplicationContext(),
                                summaryReport.getData().getTotal_income_amount()
                        )
                );
            } else {
                openView.setValue(View.GONE);
            }
        }
    }

    public LiveData<String> getDiscount_amount() {
        return discount_amount;
    }

    public LiveData<String> getInstallment_paid_amount() {
        return installment_paid_amount;
    }

    /**
     * The visibility getters return MutableLiveData, so callers can also write these flags, while
     * the amount getters expose only read-only LiveData.
     */
    public MutableLiveData<Integer> getInstallment_paid_view() {
        return installment_paid_view;
    }

    public LiveData<String> getInstallment_remaining_amount() {
        return installment_remaining_amount;
    }

    public MutableLiveData<Integer> getInstallment_remaining_view() {
        return installment_remaining_view;
    }

    public LiveData<String> getNet_sales_amount() {
        return net_sales_amount;
    }

    public MutableLiveData<Integer> getOpenView() {
        return openView;
    }

    public LiveData<String> getPoint_amount() {
        return point_amount;
    }

    public LiveData<String> getRounding_amount() {
        return rounding_amount;
    }

    public LiveData<String> getSales_amount() {
        return sales_amount;
    }

    public LiveData<String> getService_amount() {
        return service_amount;
    }

    public MutableLiveData<Integer> getService_view() {
        return service_view;
    }

    public LiveData<String> getTax_amount() {
        return tax_amount;
    }

    public MutableLiveData<Integer> getTax_view() {
        return tax_view;
    }

    public LiveData<String> getTotal_income_amount() {
        return total_income_amount;
    }

    public LiveData<String> getTotal_transaction_amount() {
        return total_transaction_amount;
    }

    public LiveData<String> getVoided_sales_amount() {
        return voided_sales_amount;
    }

    /**
     * Entry point for new reports; both fragments call it with each non-null response from
     * ReportViewModel.
     */
    public void setResponseSummaryReport(ResponseSummaryReport responseSummaryReport) {
        initSummaryReportValue(responseSummaryReport);
    }
}
