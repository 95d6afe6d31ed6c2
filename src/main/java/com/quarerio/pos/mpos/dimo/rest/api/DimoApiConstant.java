/*
 * Shared constants: an empty certificate list and the success and failure result strings.
 */
package com.quarerio.pos.mpos.dimo.rest.api;

public class DimoApiConstant {
    public static final String[] CERTIFICATE_LIST = new String[0];
    public static final String RESULT_SUCCESS = "success";
    public static final String RESULT_FAILED = "failed";
}
