/*
 * Check-payment response: a result string plus a nested content object holding
 * merchantInformation, player and status strings.
 */
package com.quarerio.pos.mpos.dimo.rest.result;

public class DimoResultCheckPayment {
    public String result;
    public Content content;

    public class Content {
        public String merchantInformation;
        public String player;
        public String status;
    }


}
