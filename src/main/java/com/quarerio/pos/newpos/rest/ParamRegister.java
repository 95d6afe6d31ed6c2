/*
 * Holds the sign-up fields that ApiInterface.postRegister posts as its request body.
 */
package com.quarerio.pos.newpos.rest;

public class ParamRegister {
    public String business_name;
    public String phone;
    public String username;
    public String email;
    public String password;
}
