/*
 * Holds one error string, with Lombok-generated accessors, equality and toString.
 */
package com.quarerio.waiterlibs.model;

import lombok.Data;

@Data
public class BaseError {
    private String error;
}
