/*
 * Describes a city by name and numeric id, together with its wrapped province record.
 */
package com.quarerio.waiterlibs.model.address;

import com.quarerio.waiterlibs.model.BaseModelResponse;

import lombok.Data;

@Data
public class City {
    private String name;
    private int id;
    private BaseModelResponse<Province> province;
}
