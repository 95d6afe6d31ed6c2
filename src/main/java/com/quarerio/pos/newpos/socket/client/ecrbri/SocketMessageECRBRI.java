/*
 * Plain data holder for one transaction message, with every field kept as a String and no logic of
 * its own.
 */
package com.quarerio.pos.newpos.socket.client.ecrbri;

import lombok.Data;

/**
 * Lombok generates the getters, setters, equals, hashCode and toString over all fields, including
 * the capitalised ones.
 */
@Data
public class SocketMessageECRBRI {
    private String TransType; //Indicator transaction Type
    private String Tid; //Terminal ID
    private String Mid; //Merchant ID
    private String BatchNumber;
    private String IssuerName;
    private String TraceNo; //Trace No
    private String InvoiceNo;
    private String EntryMode;
    /**
     * Amounts stay as unparsed strings, and no numeric format or validation is applied here.
     */
    private String TransAmount;
    private String TotalAmount;
    private String CardNo;
    private String CardholderName;
    private String Date;
    private String Time;
    private String ApprovalCode;
    private String ResponseCode;
    private String RefNumber;
    private String RefId;
    private String BalancePrepaid;
    private String TopupCardNumber;
    private String TransAddAmount;
    private String Filler;
    private String acquirerType;

}
