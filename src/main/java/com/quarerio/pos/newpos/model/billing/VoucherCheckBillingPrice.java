package com.quarerio.pos.newpos.model.billing;

import x5.c_2;

/**
 * Plain holder with no validation. Unset ints read as 0, isValid as false, and every string as
 * null.
 */
public class VoucherCheckBillingPrice{

	@c_2("company_id")
	private int companyId;

	@c_2("cycle_type")
	private String cycleType;

	@c_2("from_date")
	private String fromDate;

	@c_2("description")
	private String description;

	@c_2("type")
	private String type;

	@c_2("name")
	private String name;

	@c_2("is_valid")
	private boolean isValid;

	@c_2("quota")
	private int quota;

	@c_2("id")
	private int id;

	/**
	 * quota and used are separate ints, and nothing here keeps used at or below quota.
	 */
	@c_2("used")
	private int used;

	@c_2("to_date")
	private String toDate;

	/**
	 * amount is typed Object, so callers must check its runtime type before treating it as a
	 * number or as text.
	 */
	@c_2("amount")
	private Object amount;

	@c_2("value")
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

	/**
	 * The getter name isIsValid follows the field name, and callers depend on that exact public
	 * name.
	 */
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
