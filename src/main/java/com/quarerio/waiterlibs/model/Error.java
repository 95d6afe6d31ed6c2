package com.quarerio.waiterlibs.model;

import lombok.Data;

/**
 * The error object of a server answer (BaseModelResponse.error), as newpos.model.ErrorMessage reads it.
 */
@Data
public class Error {
    private String error;
    private String message;
    private String hint;
}
