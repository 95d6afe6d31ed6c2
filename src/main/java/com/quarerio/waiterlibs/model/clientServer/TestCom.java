/*
 * Holds a single text message; Lombok generates its accessors, equality and toString.
 */
package com.quarerio.waiterlibs.model.clientServer;

import lombok.Data;

@Data
public class TestCom {
    private String message;
}
