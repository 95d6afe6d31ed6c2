/*
 * Builds the store header text from the saved location settings. The name always comes first,
 * followed by address lines, city and phone numbers, each added only when non-empty and each
 * ending with the device's line ending. The finished string is returned as a single-item
 * Observable.
 */
package com.quarerio.pos.newpos.utils.printerbuilder.core;

import android.content.Context;
import android.text.TextUtils;

import rx.Observable;

import com.quarerio.pos.helper.HelperSetting;

public class StoreInfoBuilder {

    /**
     * The text is built when this method is called, not on subscription, because Observable.just
     * receives a value that has already been computed.
     */
    public static Observable<String> storeInfoBuilder(Context context, boolean isPaxDevice){

        String storeInfo = "";

        String name = HelperSetting.getLocationName(context);

        // The name line is written without an emptiness check, so an empty name still leaves a
        // blank first line.
        storeInfo = name + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);

        String add1 = HelperSetting.getLocationAddress1(context);

        if(!TextUtils.isEmpty(add1)){
            storeInfo = storeInfo + add1 + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        }

        String add2 = HelperSetting.getLocationAddress2(context);

        if(!TextUtils.isEmpty(add2)){
            storeInfo = storeInfo + add2 + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        }

        String city = HelperSetting.getLocationCity(context);

        if(!TextUtils.isEmpty(city)){
            storeInfo = storeInfo + city + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        }

        String phone1 = HelperSetting.getLocationPhone1(context);

        if(!TextUtils.isEmpty(phone1)){
            storeInfo = storeInfo + phone1 + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        }

        String phone2 = HelperSetting.getLocationPhone2(context);

        if(!TextUtils.isEmpty(phone2)){
            storeInfo = storeInfo + phone2 + ConstantPrinter.CARRIAGE_RETURN(isPaxDevice);
        }

        return Observable.just(storeInfo);
    }



}
