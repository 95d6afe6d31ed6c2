/*
 * Forgot-password request body holding only an email, set through a setter that returns this.
 */
package com.quarerio.waiterlibs.model.request;

import lombok.Data;

@Data
public class RequestResponseForgot {
    private String email;

    public RequestResponseForgot setEmail(String email) {
        this.email = email;
        return this;
    }
}
