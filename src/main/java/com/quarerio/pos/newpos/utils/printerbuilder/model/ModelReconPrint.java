/*
 * Carries the text for a printed reconciliation report. It holds seven title strings, one info
 * string and a map of report entries keyed by string, all set through a single constructor. Lombok
 * supplies the getters, setters, toString, equals and hashCode.
 */
package com.quarerio.pos.newpos.utils.printerbuilder.model;

import java.util.HashMap;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class ModelReconPrint {
    private String titleTop;
    private String titleSales;
    private String titleRetur;
    private String titleInstallment;
    private String titleActual;
    private String titleSystem;
    private String titleDifference;
    private String reconcileInfo;
    private HashMap<String, String> reconcileReport;

    public ModelReconPrint(String titleTop, String titleSales, String titleRetur, String titleInstallment, String titleActual, String titleSystem, String titleDifference, String reconcileInfo, HashMap<String, String> reconcileReport) {
        this.titleTop = titleTop;
        this.titleSales = titleSales;
        this.titleRetur = titleRetur;
        this.titleInstallment = titleInstallment;
        this.titleActual = titleActual;
        this.titleSystem = titleSystem;
        this.titleDifference = titleDifference;
        this.reconcileInfo = reconcileInfo;
        // The caller's map is stored by reference, so later changes the caller makes to it show up
        // here.
        this.reconcileReport = reconcileReport;
    }

    /**
     * Lombok's equals calls this on the other object.
     */
    public boolean canEqual(Object o) {
        return o instanceof ModelReconPrint;
    }
}
