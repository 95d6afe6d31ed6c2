package com.quarerio.pos.newpos.data.source.remote.api.transactionmultiple.response;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import x5.c_2;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class UpdateQuarerioOrder implements Serializable {
    @c_2("order_id")
    private String orderId;
    @c_2("order_multiple_id")
    private String orderMultipleId;
    @c_2("status")
    private String status;
    @c_2("updated_at")
    private String updatedAt;

    /**
     * Lombok's generated equals calls this, so a subclass that overrides it stops comparing equal
     * with this class.
     */
    public boolean canEqual(Object o) {
        return o instanceof UpdateQuarerioOrder;
    }
}
