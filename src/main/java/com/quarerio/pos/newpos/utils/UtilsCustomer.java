/*
 * Finds an order's customer. For V2 users it looks the customer up by the order's V2 UUID;
 * otherwise it uses the order's server customer id.
 */
package com.quarerio.pos.newpos.utils;

import android.content.Context;

import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.newpos.model.ModelOrderV2;

public class UtilsCustomer {

  private final Context context;

  public UtilsCustomer(Context context) {
    this.context = context;
  }

  public ModelCustomer getCustomer(ModelOrderV2 orderV2){
    ControllerCustomer controller = new ControllerCustomer(context);
    return HelperSetting.isV2User(context)?
        controller.getCustomerByUUID(orderV2.getCustomerIdV2())
        :controller.getCustomerByServerId(orderV2.getCustomerId());
  }
}
