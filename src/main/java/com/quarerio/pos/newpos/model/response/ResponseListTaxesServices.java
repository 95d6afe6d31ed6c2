/*
 * Binds BaseModelResponse to an ArrayList of OutletTaxesServices, so the payload arrives as a
 * list.
 */
package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.OutletTaxesServices;

import java.util.ArrayList;

public class ResponseListTaxesServices extends BaseModelResponse<ArrayList<OutletTaxesServices>> {
}
