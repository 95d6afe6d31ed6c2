/*
 * Holds the UI state of an absences screen as LiveData and turns clicks into events, while the API
 * calls themselves happen outside this class. Requests leave through the eCall fields and results
 * come back through the actionResponse methods. A save click fires eCallAbsencesUploadImageAPI;
 * the upload result reaches actionResponseAbsencesUploadImage, which builds a RequestAbsences and
 * posts it to eCallAbsencesAPI; that result then sets showButtonDone. A separate lookup,
 * lastAbsences, posts the cashier id, and its answer decides isEntry. cashierId and
 * newAbsencesType are read only when a request is built, so they must hold values before these
 * calls.
 */
package com.quarerio.pos.main.ui.absences;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.main.viewmodel.BaseViewModel;
import com.quarerio.pos.newpos.SingleLiveEvent;
import com.quarerio.pos.newpos.model.absences.ModelAbsences;
import com.quarerio.pos.newpos.model.absences.ModelAbsencesUploadImage;
import com.quarerio.pos.newpos.model.absences.ModelLastAbsences;
import com.quarerio.pos.newpos.model.absences.RequestAbsences;

import java.util.Date;

import app.util.OnSafeClickListener;

public class AbsencesViewModel extends BaseViewModel {

    //constant
    private final static String TAG = "AbsencesViewModel";

    //field
    public final MutableLiveData<String> cashierName = new MutableLiveData<>();

    public final MutableLiveData<String> cashierId = new MutableLiveData<>();

    public final MutableLiveData<String> absencesType = new MutableLiveData<>();

    public final MutableLiveData<String> newAbsencesType = new MutableLiveData<>();

    public final MutableLiveData<String> successAbsences = new MutableLiveData<>();

    public final MutableLiveData<String> buttonText = new MutableLiveData<>();

    public final MutableLiveData<Integer> absencesColor = new MutableLiveData<>();

    public final SingleLiveEvent<Void> eventGoToTransaction = new SingleLiveEvent<>();

    public final SingleLiveEvent<Void> eventTakePicture = new SingleLiveEvent<>();

    public final SingleLiveEvent<Void> eventReTakePicture = new SingleLiveEvent<>();

    public final SingleLiveEvent<Void> eventClose = new SingleLiveEvent<>();

    public final MutableLiveData<Boolean> eventShowImage = new MutableLiveData<>();

    public final MutableLiveData<Boolean> ShowPreviewImage = new MutableLiveData<>();

    public final MutableLiveData<Boolean> showResultPicture = new MutableLiveData<>();

    public final MutableLiveData<Boolean> showButtonDone = new MutableLiveData<>();

    public final MutableLiveData<String> absencesTime = new MutableLiveData<>();


    /**
     * Carries the cashier id for the last-absences lookup; its observer runs the request and hands
     * the result to actionResponseLastAbsences.
     */
    public final MutableLiveData<String> eCallLastAbsencesAPI = new MutableLiveData<>();

    /**
     * Carries a fully built request; its observer sends it and passes the result to
     * actionResponseAbsences.
     */
    public final MutableLiveData<RequestAbsences> eCallAbsencesAPI = new MutableLiveData<>();

    /**
     * Has no payload; its observer uploads the picture and returns the result through
     * actionResponseAbsencesUploadImage.
     */
    public final SingleLiveEvent<Void> eCallAbsencesUploadImageAPI = new SingleLiveEvent<>();

    /**
     * Kept private so that only setEntry can change it; views read it through isEntry().
     */
    private final MutableLiveData<Boolean> isEntry = new MutableLiveData<>();

    private final MutableLiveData<String> imagePath = new MutableLiveData<>();

    public AbsencesViewModel(@NonNull Application application) {
        super(application);
    }

    //call

    public void lastAbsences() {
        // Passes the current cashier id as it is, even null if nothing was set yet.
        getLastAbsences(cashierId.getValue());
    }

    public void absences(ModelAbsencesUploadImage modelAbsencesUploadImage) {
        RequestAbsences requestAbsences = new RequestAbsences();
        requestAbsences.setUserId(cashierId.getValue());
        // Keeps the formatted UTC text up to the first '+' and appends '+07:00'. The clock is
        // first moved forward seven hours, so the digits match the '+07:00' label. The text must
        // contain '+'; otherwise indexOf gives -1 and substring throws.
        String utcText = HelperDate.formatUtcString(new Date(System.currentTimeMillis() + 7L * 60 * 60 * 1000));
        requestAbsences.setTimestamp(utcText.substring(0,utcText.indexOf("+"))+"+07:00");
        requestAbsences.setImage(modelAbsencesUploadImage.getImage());
        // The type sent comes from newAbsencesType, not absencesType.
        requestAbsences.setType(newAbsencesType.getValue());
        doAbsences(requestAbsences);
    }

    public void uploadImage() {
        doAbsencesImage();
    }

    public void setEntry(boolean isEntry) {
        // postValue delivers later on the main thread, so getValue right after this call may still
        // return the old value, and several quick posts keep only the last one.
        this.isEntry.postValue(isEntry);
    }

    public void setImagePath(@NonNull String imgPath) {
        this.imagePath.postValue(imgPath);
    }

    //doAPI

    private void doAbsences(RequestAbsences requestAbsences) {
        eCallAbsencesAPI.postValue(requestAbsences);
    }

    private void doAbsencesImage() {
        eCallAbsencesUploadImageAPI.call();
    }

    private void getLastAbsences(String userId) {
        this.eCallLastAbsencesAPI.postValue(userId);
    }

    //response

    public void actionResponseLastAbsences(ModelLastAbsences modelLastAbsences) {
        HelperLog.d("[" + TAG + "][actionResponseAbsences] modelLastAbsences " + modelLastAbsences);
        if (modelLastAbsences == null) {
            setEntry(true);
        } else {
            // A null response or the type "out" both mean the next action is an entry (isEntry
            // true). Any other type, such as "in", gives false. The match is case-sensitive, so
            // "OUT" also gives false.
            if (modelLastAbsences.getType().equals("out")) {
                setEntry(true);
            } else {
                setEntry(false);
            }
        }
    }

    public void actionResponseAbsencesUploadImage(ModelAbsencesUploadImage modelAbsencesUploadImage) {
        HelperLog.d("[" + TAG + "][actionResponseAbsencesUploadImage] modelAbsencesUploadImage : " + modelAbsencesUploadImage);
        // Second step of the chain: the uploaded image becomes part of the absences request.
        absences(modelAbsencesUploadImage);
    }

    public void actionResponseAbsences(ModelAbsences modelAbsences) {
        showButtonDone.postValue(true);
        HelperLog.d("[" + TAG + "][actionResponseAbsences] modelAbsences : " + modelAbsences);
    }

    //listener

    @NonNull
    public OnSafeClickListener onClickTakePicture() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                // The same button has two roles: once a result picture is shown it moves on to the
                // transaction, otherwise it asks for a picture to be taken.
                if (showResultPicture.getValue()) {
                    eventGoToTransaction.call();
                } else {
                    eventTakePicture.call();
                }
            }
        };
    }

    @NonNull
    public OnSafeClickListener onClickSavePicture() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                uploadImage();
            }
        };
    }

    @NonNull
    public OnSafeClickListener onClickReTakePicture() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                // Resets the picture flags so the screen returns to capture mode.
                eventReTakePicture.call();
                eventShowImage.postValue(false);
                showResultPicture.postValue(false);
                ShowPreviewImage.postValue(false);
                showButtonDone.postValue(true);
            }
        };
    }

    @NonNull
    public OnSafeClickListener onClickClose() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                eventClose.call();
            }
        };
    }


    //LIVE DATA
    public LiveData<Boolean> isEntry() {
        return isEntry;
    }

    @NonNull
    public LiveData<String> getImagePath() {
        return imagePath;
    }


}
