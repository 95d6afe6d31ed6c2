/*
 * Fixes ApiResponse's type argument to a single BeanSettingV2, not a list.
 */
package com.quarerio.pos.newpos.model.response;

import model.ApiResponse;

import com.quarerio.pos.newpos.bean.BeanSettingV2;

public class ResponseListDeviceMe extends ApiResponse<BeanSettingV2> {
}
