/*
 * Defines the string ids of the download commands and maps each one to an Indonesian title for
 * display. Each constant's value equals its own name. title resolves an id through a string switch
 * that has one case for each constant, so an id finds its title only by an exact, case-sensitive
 * match.
 */
package com.quarerio.pos.newpos.data.sync.data.download;

import androidx.annotation.NonNull;

public class SyncDataDownloadCommands {

    /**
     * Case labels in title must be compile-time constants, which these static final strings are.
     * Two constants with the same value would become duplicate labels and fail to compile.
     */
    public static final String GET_LAST_TRANSACTION       = "GET_LAST_TRANSACTION";
    public static final String GET_LAST_TRANSACTION_PPOB = "GET_LAST_TRANSACTION_PPOB";
    public static final String GET_PRODUCT_VARIANTS = "GET_PRODUCT_VARIANTS";
    public static final String GET_VERIFY_EMAIL     = "GET_VERIFY_EMAIL";
    public static final String GET_COMMISSION       = "GET_COMMISSION";
    public static final String GET_MODULE           = "GET_MODULE";
    public static final String GET_CUSTOMER_TYPE    = "GET_CUSTOMER_TYPE";
    public static final String GET_COMPANY          = "GET_COMPANY";
    public static final String GET_MONITORING_CONFIGURATIONS  = "GET_MONITORING_CONFIGURATIONS";
    public static final String GET_DEVICE          = "GET_DEVICE";
    public static final String GET_BILLING          = "GET_BILLING";
    public static final String GET_OUTLET          = "GET_OUTLET";
    public static final String GET_CUSTOMER        = "GET_CUSTOMER";
    public static final String GET_PRODUCT         = "GET_PRODUCT";
    public static final String GET_PROMO           = "GET_PROMO";
    public static final String GET_PERMISSION = "GET_PERMISSION";
    public static final String GET_PERMISSION_TIER = "GET_PERMISSION_TIER";
    public static final String GET_STAFF     = "GET_STAFF";
    public static final String GET_TAX_SERVICE     = "GET_TAX_SERVICE";
    public static final String GET_WAITER = "GET_WAITER";
    public static final String GET_SALES_TYPE = "GET_SALES_TYPE";
    public static final String GET_WHOLE_SALE = "GET_WHOLE_SALE";
    public static final String GET_LIST_TABLE = "GET_LIST_TABLE";
    public static final String GET_DEVICE_ONLINE_ORDER = "GET_DEVICE_ONLINE_ORDER";

    /**
     * A null command throws NullPointerException, as any switch on a null String does. The
     * annotation does not prevent this at run time.
     */
    public static String title(@NonNull final String command){
        // A string switch compares by content with equals, so a built string matches as well as
        // the constant itself.
        switch(command) {
            case GET_LAST_TRANSACTION:                   return "Transaksi Terakhir";
            case GET_LAST_TRANSACTION_PPOB:              return "Transaksi PPOB";
            case GET_PRODUCT_VARIANTS:                   return "Produk Varian";
            case GET_VERIFY_EMAIL:                       return "Verifikasi Email";
            case GET_COMMISSION:                         return "Komisi";
            case GET_MODULE:                             return "Modul";
            case GET_CUSTOMER_TYPE:                      return "Tipe Pelanggan";
            case GET_COMPANY:                            return "Data Perusahaan";
            case GET_MONITORING_CONFIGURATIONS:          return "Konfigurasi";
            case GET_DEVICE:                             return "Perangkat";
            case GET_BILLING:                            return "Billing";
            case GET_OUTLET:                             return "Outlet";
            case GET_CUSTOMER:                           return "Pelanggan";
            case GET_PRODUCT:                            return "Produk";
            case GET_PROMO:                              return "Promo";
            case GET_PERMISSION:                         return "Hak Akses";
            case GET_PERMISSION_TIER:                    return "Tingkat Hak Akses";
            case GET_STAFF:                              return "Karyawan";
            case GET_TAX_SERVICE:                        return "Pajak & Service";
            case GET_WAITER:                             return "Waiter";
            case GET_SALES_TYPE:                         return "Tipe Penjualan";
            case GET_WHOLE_SALE:                         return "Penjualan";
            case GET_LIST_TABLE:                         return "Meja";
            case GET_DEVICE_ONLINE_ORDER:                return "Perangkat Pesanan Online";
            // Any id without a case, including a new constant that was not given one here, gets an
            // empty title instead of an error.
            default:
                return "";
        }
    }
    
}
