/*
 * Lombok generates accessors, equality and toString for six strings that describe one logged call.
 */
package com.quarerio.pos.newpos.model.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class RequestReportLog {
    private String datetime, body, response, url, module, outletId;
}
