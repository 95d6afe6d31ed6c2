/*
 * Empty payload type, so Gson maps no body fields into it; only Lombok's generated methods exist.
 */
package com.quarerio.pos.newpos.data.source.remote.api.ercaposbca.model;

import lombok.Data;

@Data
public class SettlementEcrAposBCA {
}
