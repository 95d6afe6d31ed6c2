/*
 * Holds one customer record. The constructor sets the identity and contact fields, which have only
 * getters afterwards. Company, barcode, address, city, postal code and birth date start as null or
 * 0 and are filled through setters.
 */
package com.quarerio.pos.bean;

/**
 * A customer of the V1 account; gender indexes HelperMisc.GENDER.
 */
public class BeanCustomer {
    private int id;
    private int gender;
    /**
     * A text member number, separate from the numeric id.
     */
    private String member_id;
    private String name;
    private String email;
    private String phone;
    private String company_id;
    private String barcode;
    private String address;
    private String city;
    /**
     * Stored as an int, so leading zeros of a postal code are lost and 0 also stands for unset.
     */
    private int postalCode;
    /**
     * Kept as text; this class applies no date format or check.
     */
    private String birth_date;

    /**
     * Takes the values as given, with no null or range checks; the other fields keep their
     * defaults until set.
     */
    public BeanCustomer(int id, int gender, String member_id, String name, String email, String phone) {
        this.id = id;
        this.gender = gender;
        this.member_id = member_id;
        this.name = name;
        this.email = email;
        this.phone = phone;
    }

    public int getId() {
        return id;
    }

    public int getGender() {
        return gender;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(int postalCode) {
        this.postalCode = postalCode;
    }

    public String getBirth_date() {
        return birth_date;
    }

    public void setBirth_date(String birth_date) {
        this.birth_date = birth_date;
    }
}
