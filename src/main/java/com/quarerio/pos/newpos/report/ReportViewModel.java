/*
 * Holds the report screen's state as LiveData: date range strings, paging values, dialog flags and
 * one holder per report response type. Each request method asks HttpConnectionManager for a
 * report, raises openDialog, and points the manager's listener either at this view model or at the
 * chained listener built in getSalesForPhone. Responses come back through onSuccessWithData or
 * onError, which post non-null report data to the matching LiveData and clear openDialog.
 * isRefreshed, set by most request methods, decides whether a success also shows a toast.
 */
package com.quarerio.pos.newpos.report;

import android.app.Application;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.BaseViewModel;
import com.quarerio.pos.newpos.SingleLiveEvent;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.ResponsePaymentMethodReport;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.ResponseProductSalesReport;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.ResponseReconciliationListReport;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.ResponseSalesReport;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.ResponseSummaryReport;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import com.google.gson.Gson;

public class ReportViewModel extends BaseViewModel implements ConnectionListener {

  /**
   * Used only to turn responses into JSON for the debug log lines.
   */
  private Gson gson = new Gson();
  private final MutableLiveData<ResponseSalesReport> responseSalesReport =
      new MutableLiveData<>();
  private final MutableLiveData<ResponseProductSalesReport> responseProductSalesReport =
      new MutableLiveData<>();
  private final MutableLiveData<ResponsePaymentMethodReport> responsePaymentMethodData =
      new MutableLiveData<>();
  private final MutableLiveData<ResponseSummaryReport> responseSummaryReport =
      new MutableLiveData<>();
  private final MutableLiveData<ResponseReconciliationListReport> responseReconciliationListReport =
      new MutableLiveData<>();

  /**
   * Public and mutable, written by setDateFlag; getStartDate and getEndDate expose the same
   * objects as read-only LiveData.
   */
  public final MutableLiveData<String> start = new MutableLiveData<>();
  public final MutableLiveData<String> end = new MutableLiveData<>();

  private final MutableLiveData<String> today = new MutableLiveData<>();
  private final MutableLiveData<String> yesterday = new MutableLiveData<>();
  private final MutableLiveData<String> sevenDaysBefore = new MutableLiveData<>();
  private final MutableLiveData<String> oneMonthsBefore = new MutableLiveData<>();
  private final MutableLiveData<String> threeMonthsBefore = new MutableLiveData<>();
  private final MutableLiveData<String> thirtyDaysBefore = new MutableLiveData<>();
  /**
   * Read by onSuccessWithData to decide on the refresh toast; written through setRefreshed by the
   * request methods.
   */
  private final MutableLiveData<Boolean> isRefreshed = new MutableLiveData<>();

  /**
   * Set true when a request starts and set false by each success branch and by onError.
   */
  public final MutableLiveData<Boolean> openDialog = new MutableLiveData<>();
  /**
   * Posted true only when the error message exactly equals the fixed host-resolution text checked
   * in onError.
   */
  public final MutableLiveData<Boolean> openDialogError = new MutableLiveData<>();
  public MutableLiveData<Integer> perPageLoad = new MutableLiveData<>();
  public MutableLiveData<Integer> pageLoad = new MutableLiveData<>();
  /**
   * Single-shot navigation events fired by the onClick methods, so a re-subscribing observer does
   * not reopen a screen.
   */
  public final SingleLiveEvent<Void> openSalesReport = new SingleLiveEvent<>();
  public final SingleLiveEvent<Void> openSummaryReport = new SingleLiveEvent<>();
  public final SingleLiveEvent<Void> openReconciliationReport = new SingleLiveEvent<>();
  private final MutableLiveData<String> outlatName = new MutableLiveData<>();
  private HttpConnectionManager httpConnectionManager;
  private SimpleDateFormat simpleDateFormat;

  public ReportViewModel(@NonNull Application application) {
    super(application);
    // The outlet name is read once, at construction, so a later change in settings is not
    // reflected here.
    outlatName.setValue(HelperSetting.getLocationName(getApplication()));
    // The "yyyy-MM-dd" pattern uses Locale.US. Each range getter formats the time when it
    // is called, not when the view model is created.
    simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    // The chained setters' result is cast back to HttpConnectionManager; registering this as
    // listener routes every response to this class's callbacks until getSalesForPhone swaps in its
    // own listener.
    httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager().setConnectionListener(this)
        .setContext(application.getApplicationContext());
    // pageLoad starts at 1, while perPageLoad stays unset until setPerPageLoad is called.
    pageLoad.setValue(1);
  }

  /**
   * Setting the day of month to 1 gives the first day of the current month, not a date one month
   * back; on day 17 of a month the result is day 1 of that same month.
   */
  public LiveData<String> getOneMonthsBefore() {
    Calendar calendar = Calendar.getInstance();
    calendar.set(Calendar.DATE, 1);
    oneMonthsBefore.setValue(simpleDateFormat.format(calendar.getTime()));
    return oneMonthsBefore;
  }

  /**
   * The manager call takes pages before perPage, the reverse of this method's parameter order.
   */
  public void getReconciliationReportWithDate(String startDate, String endDate,
      int perPage, int pages, boolean isRefreshed) {

    // Resetting the listener to this afterwards undoes any chained listener left by
    // getSalesForPhone, so this response reaches onSuccessWithData below.
    httpConnectionManager.getReconciliationReport(startDate, endDate, pages, perPage);
    openDialog.setValue(true);
    setRefreshed(isRefreshed);
    httpConnectionManager.setConnectionListener(this);
  }

  /**
   * Fetches three reports in a chain: payment methods, then product sales, then sales. Each step
   * starts only when the previous response has non-null data, so a missing step stops the chain.
   * The loading dialog is closed by the sales response, by a step without data, or by an error.
   */
  public void getSalesForPhone(String startDate, String endDate, boolean isRefreshed) {
    httpConnectionManager.getReportPaymentMethod(startDate, endDate);
    openDialog.setValue(true);
    // This anonymous listener replaces this view model as listener and stays installed until
    // another request method sets it back; it captures startDate and endDate for the later steps.
    httpConnectionManager.setConnectionListener(new ConnectionListener() {
      @Override
      public void onError(Object o, HttpRequest httpRequest) {
        HelperLog.d("[ReportViewModel][getSalesForPhone] onError");
        String error = HttpConnectionManager.getErrorMessage(o);
        // The dialog is closed only when the failed object is one of the three chained report
        // types.
        if (o instanceof ResponseSalesReport) {
          openDialog.setValue(false);
        }
        if (o instanceof ResponseProductSalesReport) {
          openDialog.setValue(false);
        }
        if (o instanceof ResponsePaymentMethodReport) {
          openDialog.setValue(false);
        }
        // The comparison is an exact string match, so any other wording of a lookup failure does
        // not raise openDialogError.
        if (error != null && error
            .equals("Unable to resolve host \"api-development.pos.example\": No address associated "
                + "with hostname")) {
          openDialogError.postValue(true);
        }
      }

      @Override
      public void onMessageSuccess(String s) {
      }

      @Override
      public void onSuccessWithData(Object o) {
        // Sales is the last step of the chain, so the dialog closes whether or not its data is
        // null.
        if (o instanceof ResponseSalesReport) {
          ResponseSalesReport responseSalesReports = (ResponseSalesReport) o;
          if (responseSalesReports.getData() != null) {
            // postValue applies the value later on the main thread, so the getValue in the log
            // line below can still return the earlier value.
            responseSalesReport.postValue(responseSalesReports);
            HelperLog.d("[ReportViewModel][onSuccessWithData] responseSalesReport 1: ");
            HelperLog.d(
                "[ReportViewModel][onSuccessWithData] responseSalesReport : " + gson.toJson(
                    responseSalesReport.getValue()));
          }
          openDialog.setValue(false);
        }
        if (o instanceof ResponseProductSalesReport) {
          ResponseProductSalesReport responseProductSalesReports =
              (ResponseProductSalesReport) o;
          if (responseProductSalesReports.getData() != null) {
            responseProductSalesReport.postValue(responseProductSalesReports);
            HelperLog.d(
                "[ReportViewModel][onSuccessWithData] ResponseProductSalesReport : " + gson.toJson(
                    responseProductSalesReport.getValue()));
            // The next step reuses the same date range captured from the enclosing call.
            httpConnectionManager.getSalesReport(startDate, endDate);
          } else {
            openDialog.setValue(false);
          }
        }
        if (o instanceof ResponsePaymentMethodReport) {
          ResponsePaymentMethodReport responsePaymentMethodData =
              (ResponsePaymentMethodReport) o;
          if (responsePaymentMethodData.getData() != null) {
            // Qualified with ReportViewModel.this because the local variable shadows the field of
            // the same name.
            ReportViewModel.this.responsePaymentMethodData.postValue(responsePaymentMethodData);
            HelperLog.d(
                "[ReportViewModel][onSuccessWithData] ResponsePaymentMethodReport : " + gson.toJson(
                    ReportViewModel.this.responsePaymentMethodData.getValue()));
            httpConnectionManager.getReportProductSales(startDate, endDate);
          } else {
            openDialog.setValue(false);
          }
        }
        // This is the method parameter, not the isRefreshed field, and it is checked after every
        // step, so a full chain with refresh on shows the toast up to three times.
        if (isRefreshed) {
          Toast.makeText(getApplication().getBaseContext(), "Refresh data berhasil",
              Toast.LENGTH_SHORT).show();
        }
      }

      @Override
      public void onSuccessNull() {
      }

      @Override
      public void unAuthorized(ExceptionHttpRequest e, HttpRequest httpRequest, String message) {
      }
    });
  }

  public void getSalesReportWithDate(String startDate, String endDate, boolean isRefreshed) {
    httpConnectionManager.getSalesReport(startDate, endDate);
    httpConnectionManager.setConnectionListener(this);
    setRefreshed(isRefreshed);
    openDialog.setValue(true);
  }

  /**
   * Counts back seven days from the current moment, so the result changes if the call crosses
   * midnight.
   */
  public LiveData<String> getSevenDaysBefore() {
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DATE, -7);//minus number would decrement the days
    sevenDaysBefore.setValue(simpleDateFormat.format(calendar.getTime()));
    return sevenDaysBefore;
  }

  public void getSummaryReportWithDate(String startDate, String endDate, boolean isRefreshed) {
    httpConnectionManager.getSummaryReport(startDate, endDate);
    openDialog.setValue(true);
    setRefreshed(isRefreshed);
    httpConnectionManager.setConnectionListener(this);
  }

  /**
   * Subtracts one calendar month, so the span is 28 to 31 days; Calendar clamps the day, so day 31
   * of a month after a 30-day month yields day 30.
   */
  public LiveData<String> getThirtyDaysBefore() {
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.MONTH, -1);
    thirtyDaysBefore.setValue(simpleDateFormat.format(calendar.getTime()));
    return thirtyDaysBefore;
  }

  /**
   * Subtracts three calendar months with the same day clamping as the one-month case.
   */
  public LiveData<String> getThreeMonthsBefore() {
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.MONTH, -3);
    threeMonthsBefore.setValue(simpleDateFormat.format(calendar.getTime()));
    return threeMonthsBefore;
  }

  /**
   * Formats the current moment as the date string for today.
   */
  public LiveData<String> getToday() {
    Date calendar = Calendar.getInstance().getTime();
    today.setValue(simpleDateFormat.format(calendar));
    return today;
  }

  public LiveData<String> getYesterday() {
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DATE, -1);//minus number would decrement the days
    yesterday.setValue(simpleDateFormat.format(calendar.getTime()));
    return yesterday;
  }

  /**
   * Clears the dialog for any failed request, whatever its response type.
   */
  @Override
  public void onError(Object o, HttpRequest httpRequest) {
    openDialog.setValue(false);
    HelperLog.d("[ReportViewModel][onError]");
    String error = HttpConnectionManager.getErrorMessage(o);
    openDialog.setValue(false);
    if (error != null && error
        .equals("Unable to resolve host \"api-development.pos.example\": No address associated with hostname")) {
      openDialogError.postValue(true);
    }
  }

  @Override
  public void onSuccessNull() {
  }

  @Override
  public void unAuthorized(ExceptionHttpRequest e, HttpRequest httpRequest, String message) {
  }

  /**
   * Dispatches on the response type: each branch posts the report only when its data is non-null
   * but always closes the dialog, while an object of any other type leaves the dialog state
   * unchanged.
   */
  @Override
  public void onSuccessWithData(Object o) {
    if (o instanceof ResponseSalesReport) {
      ResponseSalesReport responseSalesReports = (ResponseSalesReport) o;
      if (responseSalesReports.getData() != null) {
        responseSalesReport.postValue(responseSalesReports);
        HelperLog.d("[ReportViewModel][onSuccessWithData] responseSalesReport 2: ");
        HelperLog.d("[ReportViewModel][onSuccessWithData] responseSalesReport : " + gson.toJson(
            responseSalesReport.getValue()));
      }
      openDialog.setValue(false);
    } else {
      if (o instanceof ResponseProductSalesReport) {
        ResponseProductSalesReport responseProductSalesReports = (ResponseProductSalesReport) o;
        if (responseProductSalesReports.getData() != null) {
          responseProductSalesReport.postValue(responseProductSalesReports);
          HelperLog.d(
              "[ReportViewModel][onSuccessWithData] ResponseProductSalesReport : " + gson.toJson(
                  responseProductSalesReport.getValue()));
        }
        openDialog.setValue(false);
      } else if (o instanceof ResponsePaymentMethodReport) {
        ResponsePaymentMethodReport responsePaymentMethodData = (ResponsePaymentMethodReport) o;
        if (responsePaymentMethodData.getData() != null) {
          this.responsePaymentMethodData.postValue(responsePaymentMethodData);
          HelperLog.d(
              "[ReportViewModel][onSuccessWithData] ResponsePaymentMethodReport : " + gson.toJson(
                  this.responsePaymentMethodData.getValue()));
        }
        openDialog.setValue(false);
      } else if (o instanceof ResponseSummaryReport) {
        ResponseSummaryReport responseSummaryReports = (ResponseSummaryReport) o;
        if (responseSummaryReports.getData() != null) {
          responseSummaryReport.postValue(responseSummaryReports);
          HelperLog.d("[ReportViewModel][onSuccessWithData] responseSummaryReport : " + gson.toJson(
              responseSummaryReport.getValue()));
        }
        openDialog.setValue(false);
      } else if (o instanceof ResponseReconciliationListReport) {
        ResponseReconciliationListReport responseReconciliationListReport =
            (ResponseReconciliationListReport) o;
        if (responseReconciliationListReport.getData() != null) {
          this.responseReconciliationListReport.postValue(responseReconciliationListReport);
          HelperLog.d(
              "responseReconciliationListReport : " + gson.toJson(this.responseReconciliationListReport.getValue()));
        }
        openDialog.setValue(false);
      }
    }
    // Reads the field set by setRefreshed, so the toast follows the flag from the latest request
    // method call.
    if (isRefreshed.getValue()) {
      Toast.makeText(getApplication().getBaseContext(), "Refresh data berhasil", Toast.LENGTH_SHORT)
          .show();
    }
  }

  /**
   * Stores the chosen range for observers; it starts no request by itself.
   */
  public void setDateFlag(String start, String end) {
    this.start.setValue(start);
    this.end.setValue(end);
  }

  public LiveData<String> getEndDate() {
    return end;
  }

  public LiveData<String> getOutletName() {
    return outlatName;
  }

  public LiveData<Integer> getPageLoad() {
    return pageLoad;
  }

  public LiveData<Integer> getPerPageLoad() {
    return perPageLoad;
  }

  public LiveData<Boolean> getRefreshed() {
    return isRefreshed;
  }

  public LiveData<ResponseProductSalesReport> getResponseProductSalesReport() {
    return responseProductSalesReport;
  }

  public LiveData<ResponseReconciliationListReport> getResponseReconciliationListReport() {
    return responseReconciliationListReport;
  }

  public LiveData<ResponsePaymentMethodReport> getResponseSalesPaymentMethodReport() {
    return responsePaymentMethodData;
  }

  public LiveData<ResponseSalesReport> getResponseSalesReport() {
    return responseSalesReport;
  }

  public LiveData<ResponseSummaryReport> getResponseSummaryReport() {
    return responseSummaryReport;
  }

  public LiveData<String> getStartDate() {
    return start;
  }

  public void onClickReconciliation() {
    openReconciliationReport.call();
  }

  public void onClickSales() {
    openSalesReport.call();
  }

  public void onClickSummary() {
    openSummaryReport.call();
  }

  @Override
  public void onMessageSuccess(String s) {

  }

  /**
   * Replaces the page number held in pageLoad, which starts at 1 from the constructor.
   */
  public void setPageLoad(int page) {
    pageLoad.setValue(page);
  }

  /**
   * Stores the page size; until this is called perPageLoad holds no value.
   */
  public void setPerPageLoad(int size) {
    perPageLoad.setValue(size);
  }

  public void setRefreshed(boolean refreshed) {
    isRefreshed.setValue(refreshed);
  }
}
