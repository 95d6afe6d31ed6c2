/*
 * Wraps a single id string, with Lombok-generated accessors and equality.
 */
package com.quarerio.waiterlibs.model.content;

import lombok.Data;

@Data
public class ModelResponseId {
    private String id;
}
