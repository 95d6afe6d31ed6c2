/*
 * Holds a currency record; the timestamps stay raw strings, and JSON keys match field names
 * directly.
 */
package com.quarerio.pos.newpos.model.employee;

import lombok.Data;

@Data
public class ModelCurrency {
    private String id;
    private String name;
    private String code;
    private String symbol;
    private String unicode;
    private String created_at;
    private String updated_at;
}
