/*
 * Holds one outlet record. The constructor sets id, company, name and description. Addresses,
 * city, phones and the tax name and rate are filled through setters and stay null or 0 until then.
 */
package com.quarerio.pos.bean;

/**
 * An outlet (location) of the V1 account, as listed by the server; its tax applies to the orders taken there.
 */
public class BeanLocation {
    private int id;
    /**
     * Set only through the constructor.
     */
    private int companyId;
    private String name;
    /**
     * The only constructor field that can be changed later.
     */
    private String desc;
    private String address1;
    private String address2;
    private String city;
    private String phone1;
    private String phone2;
    /**
     * Null until setTaxName is called.
     */
    private String taxName;
    /**
     * A whole number with no fractional part; it stays 0 until setTaxRate is called, the same as a
     * zero rate.
     */
    private int taxRate;

    /**
     * Takes the values as given, with no null checks.
     */
    public BeanLocation(int id, int companyId, String name, String desc) {
        this.id = id;
        this.companyId = companyId;
        this.name = name;
        this.desc = desc;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPhone1() {
        return phone1;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public String getTaxName() {
        return taxName;
    }

    public void setTaxName(String taxName) {
        this.taxName = taxName;
    }

    public int getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(int taxRate) {
        this.taxRate = taxRate;
    }
}
