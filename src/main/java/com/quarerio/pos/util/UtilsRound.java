/*
 * Rounds a transaction total to the hundred using the rounding mode in settings. The modes are
 * "round", "ceil" and "floor"; any other value leaves the amount unchanged. Each result is a
 * ModelRound holding the signed adjustment and the new amount, and fixAmount then clamps a
 * negative amount to 0.
 */
package com.quarerio.pos.util;

import android.content.Context;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.ModelRound;

public class UtilsRound {

    /**
     * A remainder of 50 or more rounds up, and a smaller one rounds down. For 12,350 the
     * adjustment is +50, giving 12,400. For 12,345 it is -45, giving 12,300.
     */
    private ModelRound automaticRound(double roundCount, long amount) {
        double round = roundCount;
        long resultPrice = 0;
        if (round >= 50) {
            round = 100 - round;
            resultPrice = (long) (amount + round);

            HelperLog.d("[ControllerCartV2] [getTotalPrice] round > 49 : " + round);
        } else {
            round *= -1;
            resultPrice = (long) (amount + round);
        }

        HelperLog.d("[ControllerCartV2] [getTotalPrice] return " + resultPrice);

        return new ModelRound().setRound(round).setAmount(resultPrice);
    }

    private ModelRound fixAmount (ModelRound modelRound) {
        // Only the amount is clamped; the adjustment is kept as computed.
        if (modelRound.getAmount() < 0) {
            modelRound.setAmount(0);
        }
        return modelRound;
    }

    // Check if transaction is using rounding and get the round value
    public ModelRound getAmountUsingRound(Context context, long amount) {
        // Java's % keeps the sign, so a negative amount gives a negative remainder.
        double round = amount % 100;
        HelperLog.d("[ControllerCartV2] [getTotalPrice] round " + round);

        switch (HelperSetting.getRound(context)){
            case "round":
                return fixAmount(automaticRound(round, amount));
            case "ceil":
                return fixAmount(roundUp(round, amount));
            case "floor":
                return fixAmount(roundDown(round, amount));
            default:
                return fixAmount(new ModelRound().setAmount(amount).setRound(0));
        }
    }

    // Calculate transaction total price using round down rule
    private ModelRound roundDown(double roundCount, long amount) {
        // For 12,345 the remainder 45 is subtracted, giving 12,300 with an adjustment of -45.
        double round = roundCount;
        return new ModelRound().setAmount((long) (amount - round)).setRound(round * -1);
    }

    /*
    Calculate transaction total price using round up rule to the next hundred.
    */
    public ModelRound roundUp(double roundCount, long amount) {
        // A zero remainder adds nothing, so 12,300 stays as it is. For 12,345 the remainder 45
        // gives +55 and 12,400.
        double round = 0;
        if (roundCount != 0 ){
            round = (100 - roundCount);
        }
            return new ModelRound().setRound(round).setAmount((long) (amount + round));
    }

    /*
     Calculate transaction total price using round up rule to the next whole unit.
    */
    public ModelRound roundUpOne(double roundCount, long amount) {
        // Adds one minus roundCount when roundCount is nonzero. The cast to long then truncates
        // the sum.
        double round = 0;
        if (roundCount != 0 ){
            round = (1 - roundCount);
        }
        return new ModelRound().setRound(round).setAmount((long) (amount + round));
    }
}
