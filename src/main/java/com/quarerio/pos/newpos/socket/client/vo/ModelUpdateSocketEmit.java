/*
 * Holds a cashier id, an outlet id and an online-order flag; Lombok's @Data generates the
 * accessors, equals, hashCode and toString.
 */
package com.quarerio.pos.newpos.socket.client.vo;

import lombok.Data;

@Data
public class ModelUpdateSocketEmit {
    public String cashierId;
    public String  outletId;
    public boolean orderOnlineStatus;

    public ModelUpdateSocketEmit(){}
    public ModelUpdateSocketEmit(String cashierId,String outletId, boolean orderOnlineStatus){
        this.cashierId = cashierId;
        this.outletId = outletId;
        this.orderOnlineStatus = orderOnlineStatus;
    }
}
