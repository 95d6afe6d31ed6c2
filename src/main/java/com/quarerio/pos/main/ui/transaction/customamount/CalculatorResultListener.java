/*
 * Forwards each long result from the calculator view into a LiveData as a Double, using postValue
 * so the result can arrive from any thread.
 */
package com.quarerio.pos.main.ui.transaction.customamount;

import androidx.lifecycle.MutableLiveData;

import com.quarerio.pos.newpos.customview.CalculatorView;

public final class CalculatorResultListener implements CalculatorView.CalculatorListener {

    public final MutableLiveData resultLiveData;

    public CalculatorResultListener(MutableLiveData resultLiveData) {
        this.resultLiveData = resultLiveData;
    }

    @Override
    public final void onResultCalculator(long res) {
        resultLiveData.postValue((double) res);
    }

}
