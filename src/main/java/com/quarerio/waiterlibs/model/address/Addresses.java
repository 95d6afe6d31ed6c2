/*
 * Holds one address line, its phone numbers and a wrapped city record.
 */
package com.quarerio.waiterlibs.model.address;

import com.quarerio.waiterlibs.model.BaseModelResponse;

import lombok.Data;

@Data
public class Addresses {
    private String address;
    private String[] phones;
    public BaseModelResponse<City> city;
}
