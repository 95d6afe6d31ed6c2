package com.quarerio.pos.newpos.rest.request.ponta;

import com.quarerio.pos.model.ModelBase;

/**
 * Balance (points) inquiry of a member card at the loyalty service; checksum covers the other fields.
 */
public class BalanceInquiryRequest extends ModelBase {
    private String mode;
    private String id;
    private String token;
    private String issuer;
    private String checksum;

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }
}
