package com.quarerio.pos.newpos.rest.request.ponta;

import com.quarerio.pos.model.ModelBase;

/**
 * Asks the loyalty service whether the member id (a card number in "card" mode) is valid.
 */
public class ValidateMemberRequest extends ModelBase {
    private String mode;
    private String id;
    private String token;
    private String checksum;

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
