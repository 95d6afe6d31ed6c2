package com.quarerio.pos.newpos.callback;

import com.quarerio.pos.newpos.model.ResultCalculationRecon;

/** Result of the reconciliation (cash recap) calculation; type tells which recap asked for it. */
public interface CallBackReconCalculation {

    void result(ResultCalculationRecon resultCalculationRecon, byte type);

}
