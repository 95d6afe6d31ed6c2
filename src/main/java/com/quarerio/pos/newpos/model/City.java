package com.quarerio.pos.newpos.model;

import java.util.ArrayList;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A province (id, name) with its cities, as the customer form's city suggestions store them.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class City extends ModelBaseList {

    private BaseModelResponse<ArrayList<ModelBaseList>> city;

}
