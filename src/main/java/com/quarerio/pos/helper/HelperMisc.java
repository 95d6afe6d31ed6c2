package com.quarerio.pos.helper;

public class HelperMisc {

    public enum GENDER { MALE, FEMALE }

    /**
     * Logs heap use before and after requesting finalization and GC. System.gc is only a request,
     * so the "after" figures may not change.
     */
    public static void gc(String title){
        long vmFreeMemory = Runtime.getRuntime().freeMemory(); // available memory in bytes
        long vmMaxMemory  = Runtime.getRuntime().maxMemory(); // maximum memory in bytes
        long vmTotalMemory = Runtime.getRuntime().totalMemory(); // current host memory footprint in bytes
        // Percentage of the currently allocated heap in use, not of maxMemory, truncated. Example:
        // total 64 MB with 16 MB free gives 75.
        long memoryPercentage = (100L * (vmTotalMemory - vmFreeMemory)) / vmTotalMemory;
        HelperLog.d(title + " before" +
                " memoryPercentage(" + memoryPercentage + "%)" +
                " vmTotalMemory(" + vmTotalMemory + ")" +
                " vmFreeMemory(" + vmFreeMemory + ")" +
                " vmMaxMemory(" + vmMaxMemory + ")"
        );

        System.runFinalization();
        System.gc();

        vmFreeMemory = Runtime.getRuntime().freeMemory(); // available memory in bytes
        vmMaxMemory  = Runtime.getRuntime().maxMemory(); // maximum memory in bytes
        vmTotalMemory = Runtime.getRuntime().totalMemory(); // current host memory footprint in bytes
        memoryPercentage = (100L * (vmTotalMemory - vmFreeMemory)) / vmTotalMemory;
        HelperLog.d(title + " after" +
                " memoryPercentage(" + memoryPercentage + "%)" +
                " vmTotalMemory(" + vmTotalMemory + ")" +
                " vmFreeMemory(" + vmFreeMemory + ")" +
                " vmMaxMemory(" + vmMaxMemory + ")"
        );
    }

    /**
     * Takes one snapshot without triggering GC, though the log line still says "before".
     */
    public static void printMemory(String title){
        long vmFreeMemory = Runtime.getRuntime().freeMemory(); // available memory in bytes
        long vmMaxMemory  = Runtime.getRuntime().maxMemory(); // maximum memory in bytes
        long vmTotalMemory = Runtime.getRuntime().totalMemory(); // current host memory footprint in bytes
        long memoryPercentage = (100L * (vmTotalMemory - vmFreeMemory)) / vmTotalMemory;
        HelperLog.d(title + " before" +
                " memoryPercentage(" + memoryPercentage + "%)" +
                " vmTotalMemory(" + vmTotalMemory + ")" +
                " vmFreeMemory(" + vmFreeMemory + ")" +
                " vmMaxMemory(" + vmMaxMemory + ")"
        );
    }
}
