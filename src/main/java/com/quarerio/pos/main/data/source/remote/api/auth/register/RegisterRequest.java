/*
 * Declares a class with no fields or methods.
 */
package com.quarerio.pos.main.data.source.remote.api.auth.register;

public class RegisterRequest
{

}
