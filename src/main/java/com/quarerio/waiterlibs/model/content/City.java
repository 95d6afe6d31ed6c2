/*
 * Extends the id-and-name list item with a wrapped list of further list items; equality and
 * hashing include the inherited id and name.
 */
package com.quarerio.waiterlibs.model.content;

import com.quarerio.waiterlibs.model.BaseModelResponse;

import java.util.ArrayList;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class City extends ModelBaseList {

    private BaseModelResponse<ArrayList<ModelBaseList>> city;

}
