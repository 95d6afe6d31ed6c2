/*
 * Holds one Addresses record wrapped in a BaseModelResponse.
 */
package com.quarerio.waiterlibs.model.address;

import com.quarerio.waiterlibs.model.BaseModelResponse;

import lombok.Data;

@Data
public class ModelAddress {
    public BaseModelResponse<Addresses> address;
}
