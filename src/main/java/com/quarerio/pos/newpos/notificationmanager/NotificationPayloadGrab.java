/*
 * Converts status names such as "SUBMITTED" or "RETURNED" between three forms: the name, a number
 * from 1 to 20, and a display text. It also holds a Lombok data class for a notification payload.
 * The name-to-number and number-to-name tables share one numbering, so a name survives a round
 * trip, for example "COLLECTED" to 9 and back. The int-taking getStatusGrabInt first turns the
 * number into a name and then passes it to getStatusGrabString(String), so adding a status means
 * editing all four switches together. Unknown, null or empty input does not throw: it yields 0, an
 * empty string or the unknown-status text.
 */
package com.quarerio.pos.newpos.notificationmanager;

import android.text.TextUtils;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lombok builds a constructor taking type, transactionCode, status and jsonData in declaration
 * order, plus getters, setters, equals, hashCode and toString, so reordering the fields changes
 * the constructor's argument order for every caller.
 */
@AllArgsConstructor
@EqualsAndHashCode
@Data
public class NotificationPayloadGrab {
    private int type;
    private String transactionCode;
    private String status;
    private String jsonData;

    /**
     * Returns the number for a status name, from 1 for "SUBMITTED" to 20 for "RETURNED". Matching
     * is exact and case-sensitive, so "delivered" or any unlisted name yields 0, the same as null
     * or empty input.
     */
    public static int getStatusGrabInt (String message) {
        int oldState = 0;

        // TextUtils.isEmpty also covers null, which has to be caught here because a switch on a
        // null String throws NullPointerException.
        if (TextUtils.isEmpty(message)) {
            oldState = 0;
        } else {
            // These numbers must stay in step with the int-to-name switches below; for example
            // "DELIVERED" gives 5, and 5 maps back to "DELIVERED".
            switch (message) {
                case "SUBMITTED":
                    oldState = 1;
                    break;
                case "ACCEPTED":
                    oldState = 2;
                    break;
                case "DRIVER_ALLOCATED":
                    oldState = 3;
                    break;
                case "DRIVER_ARRIVED":
                    oldState = 4;
                    break;
                case "DELIVERED":
                    oldState = 5;
                    break;
                case "CANCELLED":
                    oldState = 6;
                    break;
                case "ORDER_CONFIRMATION":
                    oldState = 7;
                    break;
                case "STACK_ORDER_CONFIRMATION":
                    oldState = 8;
                    break;
                case "COLLECTED":
                    oldState = 9;
                    break;
                case "FAILED":
                    oldState = 10;
                    break;
                case "BOOKING":
                    oldState = 11;
                    break;
                case "READY_FOR_PICKUP":
                    oldState = 12;
                    break;
                case "OUT_FOR_PICKUP":
                    oldState = 13;
                    break;
                case "OUT_FOR_DELIVERY":
                    oldState = 14;
                    break;
                case "DELIVERY_CANCELLED":
                    oldState = 15;
                    break;
                case "DELIVERY_REJECTED":
                    oldState = 16;
                    break;
                case "NO_DRIVER":
                    oldState = 17;
                    break;
                case "ON_HOLD":
                    oldState = 18;
                    break;
                case "IN_RETURN":
                    oldState = 19;
                    break;
                case "RETURNED":
                    oldState = 20;
                    break;
            }
        }
        return oldState;
    }

    /**
     * Returns the display text for a status name; null, empty or unlisted names keep the
     * unknown-status default assigned above.
     */
    public static String getStatusGrabString (String message) {
        String oldState = "Status tidak diketahui";

        // Checked before the switch for the same reason as in getStatusGrabInt: a null name would
        // make the switch throw.
        if (TextUtils.isEmpty(message)) {
            oldState = "Status tidak diketahui";
        } else {
            switch (message) {
                case "SUBMITTED":
                    oldState = "Belum dikonfirmasi";
                    break;
                case "ACCEPTED":
                    oldState = "Pesanan berhasil dikonfirmasi";
                    break;
                case "DRIVER_ALLOCATED":
                    // Most texts begin with a space or " - ", while the texts for "SUBMITTED",
                    // "ACCEPTED", "COLLECTED" and the default do not. These leading characters are
                    // part of the returned value, so trimming them changes what every caller
                    // displays.
                    oldState = " - Kurir segera mengambil pesanan";
                    break;
                case "DRIVER_ARRIVED":
                    oldState = " - Kurir telah sampai di Outlet";
                    break;
                case "DELIVERED":
                    oldState = " - Pesanan berhasil diantarkan";
                    break;
                case "CANCELLED":
                    oldState = " - Pesanan telah dibatalkan";
                    break;
                case "ORDER_CONFIRMATION":
                    oldState = " akan berakhir sebentar lagi ";
                    break;
                case "STACK_ORDER_CONFIRMATION":
                    oldState = " menunggu konfirmasi Anda";
                    break;
                case "COLLECTED":
                    oldState = "Pesanan telah diambil Kurir";
                    break;
                case "FAILED":
                    oldState = " - Pesanan Gagal";
                    break;
                case "BOOKING":
                    oldState = " - Mencari Kurir...";
                    break;
                case "READY_FOR_PICKUP":
                    oldState = " - Siap diambil Kurir";
                    break;
                case "OUT_FOR_PICKUP":
                    oldState = " - Dalam penjemputan";
                    break;
                case "OUT_FOR_DELIVERY":
                    oldState = " - Dalam pengiriman";
                    break;
                case "DELIVERY_CANCELLED":
                    oldState = " - Pengiriman dibatalkan";
                    break;
                case "DELIVERY_REJECTED":
                    oldState = " - Pengiriman ditolak";
                    break;
                case "NO_DRIVER":
                    oldState = " - Kurir tidak tersedia";
                    break;
                case "ON_HOLD":
                    oldState = " - Menunggu pencarian Kurir";
                    break;
                case "IN_RETURN":
                    oldState = " - Pesanan sedang dikembalikan";
                    break;
                case "RETURNED":
                    oldState = " - Pesanan berhasil dikembalikan";
                    break;
            }
        }
        return oldState;
    }

    // Maps a numeric status to its display text.
    public static String getStatusGrabInt (int messageState) {
        // Starts empty, so a number outside 1 to 20 becomes "" here and then, through the empty
        // check in getStatusGrabString(String), the unknown-status text.
        String oldState = "";

        switch (messageState) {
            case 1:
                oldState = "SUBMITTED";
                break;
            case 2:
                oldState = "ACCEPTED";
                break;
            case 3:
                oldState = "DRIVER_ALLOCATED";
                break;
            case 4:
                oldState = "DRIVER_ARRIVED";
                break;
            case 5:
                oldState = "DELIVERED";
                break;
            case 6:
                oldState = "CANCELLED";
                break;
            case 7:
                oldState = "ORDER_CONFIRMATION";
                break;
            case 8:
                oldState = "STACK_ORDER_CONFIRMATION";
                break;
            case 9:
                oldState = "COLLECTED";
                break;
            case 10:
                oldState = "FAILED";
                break;
            case 11:
                oldState = "BOOKING";
                break;
            case 12:
                oldState = "READY_FOR_PICKUP";
                break;
            case 13:
                oldState = "OUT_FOR_PICKUP";
                break;
            case 14:
                oldState = "OUT_FOR_DELIVERY";
                break;
            case 15:
                oldState = "DELIVERY_CANCELLED";
                break;
            case 16:
                oldState = "DELIVERY_REJECTED";
                break;
            case 17:
                oldState = "NO_DRIVER";
                break;
            case 18:
                oldState = "ON_HOLD";
                break;
            case 19:
                oldState = "IN_RETURN";
                break;
            case 20:
                oldState = "RETURNED";
                break;
        }
        // This is the second step of the lookup. For 5 the switch yields "DELIVERED" and this call
        // turns it into " - Pesanan berhasil diantarkan"; for 0 it turns "" into "Status tidak
        // diketahui".
        oldState = NotificationPayloadGrab.getStatusGrabString(oldState);
        return oldState;
    }

    /**
     * Returns the status name for a number, the inverse of getStatusGrabInt(String) for 1 to 20,
     * and "" for any other number, including 0.
     */
    public static String getStatusGrabString(int messageState) {
        String oldState = "";

        switch (messageState) {
            case 1:
                oldState = "SUBMITTED";
                break;
            case 2:
                oldState = "ACCEPTED";
                break;
            case 3:
                oldState = "DRIVER_ALLOCATED";
                break;
            case 4:
                oldState = "DRIVER_ARRIVED";
                break;
            case 5:
                oldState = "DELIVERED";
                break;
            case 6:
                oldState = "CANCELLED";
                break;
            case 7:
                oldState = "ORDER_CONFIRMATION";
                break;
            case 8:
                oldState = "STACK_ORDER_CONFIRMATION";
                break;
            case 9:
                oldState = "COLLECTED";
                break;
            case 10:
                oldState = "FAILED";
                break;
            case 11:
                oldState = "BOOKING";
                break;
            case 12:
                oldState = "READY_FOR_PICKUP";
                break;
            case 13:
                oldState = "OUT_FOR_PICKUP";
                break;
            case 14:
                oldState = "OUT_FOR_DELIVERY";
                break;
            case 15:
                oldState = "DELIVERY_CANCELLED";
                break;
            case 16:
                oldState = "DELIVERY_REJECTED";
                break;
            case 17:
                oldState = "NO_DRIVER";
                break;
            case 18:
                oldState = "ON_HOLD";
                break;
            case 19:
                oldState = "IN_RETURN";
                break;
            case 20:
                oldState = "RETURNED";
                break;
        }
        // No display lookup is applied, so the result can go back into getStatusGrabInt(String)
        // for a round trip, for example 6 to "CANCELLED" to 6.
        return oldState;
    }
}
