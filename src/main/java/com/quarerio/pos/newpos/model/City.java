package com.quarerio.pos.newpos.model;

import java.util.ArrayList;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A list entry (id, name) holding its cities in a nested "city" envelope.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class City extends ModelBaseList {

    private BaseModelResponse<ArrayList<ModelBaseList>> city;

}
