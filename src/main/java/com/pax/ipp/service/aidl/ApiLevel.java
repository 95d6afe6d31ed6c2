package com.pax.ipp.service.aidl;

/**
 * Reports the fixed API level 6 and version 3 through static getters.
 */
public class ApiLevel {

    private final static int LEVEL = 6;
    private final static int VER = 3;

    public static int getLevel() {
        return LEVEL;
    }

    public static int getVer() {
        return VER;
    }
}
