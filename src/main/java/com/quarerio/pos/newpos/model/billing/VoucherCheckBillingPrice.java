/*
 * Maps the voucher object inside a billing price check reply, with each field taking the JSON key
 * in its annotation. Gson writes the fields directly, so the setters matter only for code that
 * builds or edits an instance. Missing keys leave numbers at 0, booleans false and strings null.
 */
package com.quarerio.pos.newpos.model.billing;

import com.google.gson.annotations.SerializedName;

public class VoucherCheckBillingPrice{

	@SerializedName("company_id")
	private int companyId;

	@SerializedName("cycle_type")
	private String cycleType;

	/**
	 * Kept as the raw text the server sends; nothing here parses it, so any date comparison is
	 * left to the caller.
	 */
	@SerializedName("from_date")
	private String fromDate;

	@SerializedName("description")
	private String description;

	@SerializedName("type")
	private String type;

	@SerializedName("name")
	private String name;

	/**
	 * An absent "is_valid" key reads as false, the same as an explicit false.
	 */
	@SerializedName("is_valid")
	private boolean isValid;

	@SerializedName("quota")
	private int quota;

	@SerializedName("id")
	private int id;

	@SerializedName("used")
	private int used;

	@SerializedName("to_date")
	private String toDate;

	/**
	 * Typed as Object so any JSON type fits: Gson stores a number such as 5000 as the Double
	 * 5000.0, a string as a String and a nested object as a map, so callers must check the type
	 * before casting.
	 */
	@SerializedName("amount")
	private Object amount;

	@SerializedName("value")
	private String value;

	public int getCompanyId(){
		return companyId;
	}

	public String getCycleType(){
		return cycleType;
	}

	public String getFromDate(){
		return fromDate;
	}

	public String getDescription(){
		return description;
	}

	public String getType(){
		return type;
	}

	public String getName(){
		return name;
	}

	public boolean isIsValid(){
		return isValid;
	}

	public int getQuota(){
		return quota;
	}

	public int getId(){
		return id;
	}

	public int getUsed(){
		return used;
	}

	public String getToDate(){
		return toDate;
	}

	public Object getAmount(){
		return amount;
	}

	public String getValue(){
		return value;
	}

	public void setCompanyId(int companyId){
		this.companyId = companyId;
	}

	public void setCycleType(String cycleType){
		this.cycleType = cycleType;
	}

	public void setFromDate(String fromDate){
		this.fromDate = fromDate;
	}

	public void setDescription(String description){
		this.description = description;
	}

	public void setType(String type){
		this.type = type;
	}

	public void setName(String name){
		this.name = name;
	}

	public void setIsValid(boolean isValid){
		this.isValid = isValid;
	}

	public void setQuota(int quota){
		this.quota = quota;
	}

	public void setId(int id){
		this.id = id;
	}

	public void setUsed(int used){
		this.used = used;
	}

	public void setToDate(String toDate){
		this.toDate = toDate;
	}

	public void setAmount(Object amount){
		this.amount = amount;
	}

	public void setValue(String value){
		this.value = value;
	}
}
