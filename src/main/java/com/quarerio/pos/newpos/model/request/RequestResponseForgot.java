/*
 * Holds just an email, and Lombok's chained setters return this, so the object can be built
 * inline.
 */
package com.quarerio.pos.newpos.model.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@ToString
@EqualsAndHashCode
@Accessors(chain = true)
public class RequestResponseForgot {
    private String email;
}
