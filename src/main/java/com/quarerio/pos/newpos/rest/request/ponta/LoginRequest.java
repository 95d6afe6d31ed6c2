/*
 * Carries the username, password and checksum posted by PontaApiInterface.login; with no
 * @SerializedName, each field is sent under its Java name. The checksum is not computed here, so
 * the caller sets it.
 */
package com.quarerio.pos.newpos.rest.request.ponta;

import com.quarerio.pos.model.ModelBase;

public class LoginRequest extends ModelBase {
    private String password;
    private String username;
    private String checksum;

    public String getChecksum() {
        return checksum;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
