/*
 * Holds the fields of the reply that ApiInterface.postRegister returns.
 */
package com.quarerio.pos.newpos.rest;

public class ResultRegister {
    public boolean status;
    public String token;
    public int id;
    public String message;
    public String email;
}
