/*
 * Holds one transaction record whose fields are plain strings, amount included, except for the
 * numeric id. Its setters store values as given, with no parsing, rounding or checks.
 */
package com.quarerio.pos.bean;

public class BeanPayupTransaction {
    private int id;
    private String idTransaksi;
    private String idMerchant;
    private String amount;
    private String status;
    private String transId;

    /**
     * Leaves id at 0 and every string null, to be filled through the setters.
     */
    public BeanPayupTransaction() {}

    /**
     * Omits id, which stays 0 until setId; the amount string is stored unchanged, unlike the
     * numeric amounts that other beans round.
     */
    public BeanPayupTransaction(String idTransaksi, String idMerchant, String amount, String status, String transId){
        this.idTransaksi= idTransaksi;
        this.idMerchant = idMerchant;
        this.amount     = amount;
        this.status     = status;
        this.transId    = transId;
    }

    /**
     * Sets the same fields as the constructor above, with the id supplied as well.
     */
    public BeanPayupTransaction(int id, String idTransaksi, String idMerchant, String amount, String status, String transId){
        this.id         = id;
        this.idTransaksi= idTransaksi;
        this.idMerchant = idMerchant;
        this.amount     = amount;
        this.status     = status;
        this.transId    = transId;
    }

    public String getAmount() {
        return amount;
    }

    public int getId() {
        return id;
    }

    public String getIdMerchant() {
        return idMerchant;
    }

    public String getIdTransaksi() {
        return idTransaksi;
    }

    public String getStatus() {
        return status;
    }

    public String getTransId() {
        return transId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdMerchant(String idMerchant) {
        this.idMerchant = idMerchant;
    }

    public void setIdTransaksi(String idTransaksi) {
        this.idTransaksi = idTransaksi;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }
}
