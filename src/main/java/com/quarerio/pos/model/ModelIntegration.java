/*
 * Holds the names of three integrations as shared string constants.
 */
package com.quarerio.pos.model;

public class ModelIntegration {
    public static final String ECASH = "e-cash";
    public static final String PONTA = "Ponta";
    public static final String BNI_YAP = "yap!";
}
