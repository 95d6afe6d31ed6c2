/*
 * Links a numeric assignment id to a wrapped device-assignment record.
 */
package com.quarerio.waiterlibs.model.content;

import com.quarerio.waiterlibs.model.BaseModelResponse;

import lombok.Data;

@Data
public class ModelAssign {

    private int id;
    private BaseModelResponse<ModelDeviceAssign> device;

}
