package com.quarerio.pos.newpos.model.transactionV2;

import lombok.Data;

import x5.JsonName;

@Data
public class Details {
    @JsonName(value = "card_ku")
    private String mCardKu;

    @JsonName(value = "card_number")
    private String mCardNumber;
}
