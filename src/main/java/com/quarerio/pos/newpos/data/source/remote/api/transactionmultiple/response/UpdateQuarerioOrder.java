/*
 * Serializable holder for an order update that Gson fills from the JSON keys order_id,
 * order_multiple_id, status and updated_at, with all four kept as raw strings; Lombok generates
 * the accessors, toString, equals and hashCode.
 */
package com.quarerio.pos.newpos.data.source.remote.api.transactionmultiple.response;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import com.google.gson.annotations.SerializedName;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class UpdateQuarerioOrder implements Serializable {
    @SerializedName("order_id")
    private String orderId;
    @SerializedName("order_multiple_id")
    private String orderMultipleId;
    @SerializedName("status")
    private String status;
    @SerializedName("updated_at")
    private String updatedAt;

    /**
     * The Lombok-generated equals calls this on the other object, so two instances compare equal
     * only when that object is also an UpdateQuarerioOrder.
     */
    public boolean canEqual(Object o) {
        return o instanceof UpdateQuarerioOrder;
    }
}
