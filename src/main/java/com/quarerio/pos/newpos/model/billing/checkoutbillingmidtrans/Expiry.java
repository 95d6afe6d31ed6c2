/*
 * Maps the expiry object inside SnapPayload: a duration count, the unit it is measured in and a
 * start time, all kept as sent.
 */
package com.quarerio.pos.newpos.model.billing.checkoutbillingmidtrans;

import com.google.gson.annotations.SerializedName;

public class Expiry{

	@SerializedName("duration")
	private int duration;

	/**
	 * A raw string; nothing here parses it.
	 */
	@SerializedName("start_time")
	private String startTime;

	@SerializedName("unit")
	private String unit;

	public int getDuration(){
		return duration;
	}

	public String getStartTime(){
		return startTime;
	}

	public String getUnit(){
		return unit;
	}

	public void setDuration(int duration){
		this.duration = duration;
	}

	public void setStartTime(String startTime){
		this.startTime = startTime;
	}

	public void setUnit(String unit){
		this.unit = unit;
	}
}
