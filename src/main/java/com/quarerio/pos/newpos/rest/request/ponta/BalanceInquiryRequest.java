package com.quarerio.pos.newpos.rest.request.ponta;

import com.quarerio.pos.model.ModelBase;

/**
 * Asks the loyalty service for a member's point balance with the issuer (company code).
 */
public class BalanceInquiryRequest extends ModelBase {
    private String mode;
    private String id;
    private String token;
    private String issuer;
    private String checksum;

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
