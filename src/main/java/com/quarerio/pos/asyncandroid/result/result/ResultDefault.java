/*
 * Base result with a status flag, a message and a token.
 */
package com.quarerio.pos.asyncandroid.result.result;

public class ResultDefault {
    /**
     * Boxed Boolean, so it can be null as well as true or false.
     */
    public Boolean status;
    public String message;
    public String token;
}
