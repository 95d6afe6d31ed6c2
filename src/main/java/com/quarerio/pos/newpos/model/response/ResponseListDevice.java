/*
 * Fixes BaseModelResponse's payload to an ArrayList of BeanSettingV2, giving a concrete response
 * type.
 */
package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.newpos.bean.BeanSettingV2;
import com.quarerio.pos.newpos.model.BaseModelResponse;

import java.util.ArrayList;

public class ResponseListDevice extends BaseModelResponse<ArrayList<BeanSettingV2>> {
}
