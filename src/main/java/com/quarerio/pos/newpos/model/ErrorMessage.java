/*
 * Lombok @Data holder for an error, a message and a hint string.
 */
package com.quarerio.pos.newpos.model;

import lombok.Data;

@Data
public class ErrorMessage {
    private String error;
    private String message;
    private String hint;
}
