/*
 * Customer record that Gson fills from server JSON and the app also uses locally. Fields with
 * @SerializedName map to snake_case keys, and the rest use their Java names. City and company
 * arrive as nested wrapped objects, next to the flat cityId. There are three identifiers: uuid
 * takes the server's id key, getId and setId work on the separate idLocal int, and serverId is
 * another int. Every accessor only copies its own field; none converts a value or keeps related
 * fields in step.
 */
package com.quarerio.pos.model;

import model.ApiResponse;

import com.quarerio.pos.helper.HelperMisc;
import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.ModelBaseList;
import com.quarerio.pos.newpos.model.employee.ModelCompanyV2;

import com.google.gson.annotations.SerializedName;

public class ModelCustomer {
    /**
     * The server's id key lands here, not in idLocal, so getId does not return it.
     */
    @SerializedName("id")
    private String uuid;
    private String gender;
    @SerializedName("member_id")
    private String memberId;
    @SerializedName("customer_type_id")
    private String customerTypeId;
    private String name;
    private String email;
    private String phone;

    private String barcode;
    private String address;
    /**
     * Gson expects an object under city, not a plain name. cityName has no annotation, so it is
     * read from a key named cityName and not from this object.
     */
    @SerializedName("city")
    private BaseModelResponse<ModelBaseList> cityV2;
    @SerializedName("city_id")
    private String cityId;
    @SerializedName("company")
    private BaseModelResponse<ModelCompanyV2> companyV2;
    private String cityName;
    /**
     * Held as an int, so a missing key leaves 0, and a value such as 01234 comes back as 1234.
     */
    @SerializedName("postal_code")
    private int postalCode;
    /**
     * Kept as the raw string; nothing here parses it.
     */
    @SerializedName("birth_date")
    private String birthDate;

    private String note;
    private int userId;
    private boolean isActive;
    /**
     * The type parameter is ModelCustomer itself.
     */
    private ApiResponse<ModelCustomer> loyalty;
    /**
     * Separate from the gender string; setting one does not update the other.
     */
    private HelperMisc.GENDER genderType;

    private int idLocal;
    private int serverId;
    private String companyId;
    @SerializedName("deleted_at")
    private String deletedAt;
    private long point;
    private long registeredTimestamp;

    /**
     * Reads idLocal. Use getUuid for the server id and getServerId for serverId.
     */
    public int getId() {
        return idLocal;
    }

    public String getAddress() {
        return address;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public BaseModelResponse<ModelCompanyV2> getCompanyV2() {
        return companyV2;
    }

    public String getCustomerTypeId() {
        return customerTypeId;
    }

    public String getDeletedAt() {
        return deletedAt;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public HelperMisc.GENDER getGenderType() {
        return genderType;
    }

    public ApiResponse<ModelCustomer> getLoyalty() {
        return loyalty;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public String getPhone() {
        return phone;
    }

    public long getPoint() {
        return point;
    }

    public int getPostalCode() {
        return postalCode;
    }

    public long getRegisteredTimestamp() {
        return registeredTimestamp;
    }

    public int getServerId() {
        return serverId;
    }

    public int getUserId() {
        return userId;
    }

    public String getUuid() {
        return uuid;
    }

    public BaseModelResponse<ModelBaseList> getCityV2() {
        return cityV2;
    }

    /**
     * The field is named isActive, so Gson uses the key isActive, while the setter is named
     * setActive.
     */
    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyV2(BaseModelResponse<ModelCompanyV2> companyV2) {
        this.companyV2 = companyV2;
    }

    public void setCustomerTypeId(String customerTypeId) {
        this.customerTypeId = customerTypeId;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGenderType(HelperMisc.GENDER genderType) {
        this.genderType = genderType;
    }

    /**
     * Writes idLocal and leaves uuid and serverId unchanged.
     */
    public void setId(int idLocal) {
        this.idLocal = idLocal;
    }

    public void setLoyalty(ApiResponse<ModelCustomer> loyalty) {
        this.loyalty = loyalty;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPoint(long point) {
        this.point = point;
    }

    public void setPostalCode(int postalCode) {
        this.postalCode = postalCode;
    }

    public void setRegisteredTimestamp(long registeredTimestamp) {
        this.registeredTimestamp = registeredTimestamp;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setCityV2(BaseModelResponse<ModelBaseList> cityV2) {
        this.cityV2 = cityV2;
    }
}
