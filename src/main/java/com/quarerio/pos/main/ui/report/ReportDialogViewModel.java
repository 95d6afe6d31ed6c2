/*
 * Starts the order upload through DataRepository and turns its callbacks into three boolean events
 * for ReportDialogFragment. "See later" posts false to close the dialog, and upload start shows a
 * loader. Both upload completion and an upload error lead to the report page.
 */
package com.quarerio.pos.main.ui.report;

import android.app.Application;

import androidx.annotation.NonNull;

import com.quarerio.pos.main.viewmodel.BaseViewModel;
import com.quarerio.pos.newpos.SingleLiveEvent;
import com.quarerio.pos.newpos.data.DataRepository;
import com.quarerio.pos.newpos.data.source.DataSource;

public class ReportDialogViewModel extends BaseViewModel implements DataSource.UploadOrderCallback {
    public SingleLiveEvent<Boolean> onUploadOrderEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> onUploadOrderCompleteEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> isOpenReportPage = new SingleLiveEvent<>();

    public ReportDialogViewModel(@NonNull Application application) {
        super(application);
    }

    private void uploadOrder(){

    }

    public void onClickSeeLater(){
        isOpenReportPage.postValue(false);
    }

    public void onClikcSeeReport() {
        // This view model is passed as the callback, so results arrive through the three overrides
        // below.
        DataRepository.getInstance(getApplication()).uploadOrder(this);
    }

    @Override
    public void onCompleteUploadTransaction() {
        onUploadOrderCompleteEvent.postValue(true);
    }

    @Override
    public void onErrorUpload() {
        // An upload error skips the completion event and its TransactionViewModel call, but still
        // opens the report page.
        isOpenReportPage.postValue(true);
    }

    @Override
    public void onUploadTransaction() {
        onUploadOrderEvent.postValue(true);
    }
}
