/*
 * Fixes the BaseModelResponse payload type to an ArrayList of DownPaymentTransaction and adds no
 * fields.
 */
package com.quarerio.pos.newpos.model.installments;

import com.quarerio.pos.newpos.model.BaseModelResponse;

import java.util.ArrayList;

public class ResponseInstallment extends BaseModelResponse<ArrayList<DownPaymentTransaction>> {

}
