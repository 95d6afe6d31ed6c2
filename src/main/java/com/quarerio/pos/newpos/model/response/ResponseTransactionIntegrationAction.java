/*
 * Lombok holder whose method, name and url fields match JSON keys by field name.
 */
package com.quarerio.pos.newpos.model.response;

import lombok.Data;

@Data
public class ResponseTransactionIntegrationAction {

    private String method;

    private String name;

    private String url;

}
