/*
 * Holds the events for the business offers screen. The constructor raises onGetLink once, and each
 * click method raises its own matching event. The activity observes every event and opens the page
 * that matches it.
 */
package com.quarerio.pos.main.ui.new_business;

import android.app.Application;

import androidx.annotation.NonNull;

import com.quarerio.pos.main.viewmodel.BaseViewModel;
import com.quarerio.pos.newpos.SingleLiveEvent;

public class NewBusinessViewModel extends BaseViewModel {

    /**
     * Each field is an event with no payload of its own; only the fact that it fired matters.
     */
    public SingleLiveEvent<Void> onGetLink         = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> onBensuEvent   = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> onSgbEvent     = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> onSicepatEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> onVoltaEvent   = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> onDmmxEvent   = new SingleLiveEvent<>();

    public NewBusinessViewModel(@NonNull Application application) {
        super(application);
        // Raised when the view model is created, before any observer is attached.
        onGetLink.call();
    }

    public void onClickBensu(){
        // Each click method raises only its own event, one per offer.
        onBensuEvent.call();
    }

    public void onClickSgb (){
        onSgbEvent.call();
    }

    public void onClickSicepat(){
        onSicepatEvent.call();
    }

    public void onClickVolta(){
        onVoltaEvent.call();
    }

    public void onClickDmmx(){
        onDmmxEvent.call();
    }
}
