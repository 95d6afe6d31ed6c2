/*
 * Empty base type that the request parameter classes in this package extend.
 */
package com.quarerio.pos.asyncandroid.result.param;

public class ParamDefault {
}
