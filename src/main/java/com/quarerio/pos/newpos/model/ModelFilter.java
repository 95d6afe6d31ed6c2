/*
 * Pairs a key with a filter name; Lombok makes setters chainable by returning this.
 */
package com.quarerio.pos.newpos.model;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ModelFilter {

    private String key;
    private String filterName;
}
