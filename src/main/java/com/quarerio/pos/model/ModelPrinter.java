/*
 * Holds one printer's settings: how it connects, its identifying details, and which jobs it takes
 * (label, receipt, kitchen) with a copy count for each. It also stores a paper size and a list of
 * kitchen entries. The kitchen list can be set directly or parsed with Gson from a JSON array
 * string. The nested KitchenModel type gets its accessors, equals, hashCode and toString from
 * Lombok's @Data.
 */
package com.quarerio.pos.model;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

import com.google.gson.Gson;

public class ModelPrinter {
	/**
	 * These are the values meant for printer_type; nothing here checks that a value passed to
	 * setPrinter_type is one of them.
	 */
	public static final int TYPE_BLUETOOTH = 0;
	public static final int TYPE_WIFI = 1;
	public static final int TYPE_BUILT_IN_PAX = 2;

	private int         id;
	private String      name;
	private int         printer_type;				// one of the TYPE_ constants
	private String      port;
	private String      manufacturer;
	private String      model;
	private String      macAddress;
	private boolean     is_label;
	private boolean     is_receipt;
	private boolean     is_kitchen;
	private int			num_copy_label;				// number of copies
	private int			num_copy_receipt;			// number of copies
	private int			num_copy_kitchen;			// number of copies
	/**
	 * Lombok generates getPaperSize and setPaperSize at compile time; this is the only field
	 * without hand-written accessors.
	 */
	@Getter
	@Setter
	private int paperSize;
	private String      notPrintCategoryLabel;
	private ArrayList<KitchenModel> kitchenModel;

	/**
	 * Parses a JSON array of kitchen entries, and malformed JSON makes Gson throw
	 * JsonSyntaxException. The requested List type is met by the ArrayList that Gson creates by
	 * default, which is what lets the result go into the ArrayList field.
	 */
	public void setKitchenModel(String arg){
		kitchenModel  = new Gson().fromJson(arg,
				new TypeToken<List<KitchenModel>>(){}.getType());
	}

	public void setKitchenModel(ArrayList<KitchenModel> kitchenModel) {
		this.kitchenModel = kitchenModel;
	}

	public int getId() {
		return id;
	}

	public ArrayList<KitchenModel> getKitchenModel() {
		return kitchenModel;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public String getModel() {
		return model;
	}

	public String getName() {
		return name;
	}

	public String getNotPrintCategoryLabel() {
		return notPrintCategoryLabel;
	}

	public int getNum_copy_kitchen() {
		return num_copy_kitchen;
	}

	public int getNum_copy_label() {
		return num_copy_label;
	}

	public int getNum_copy_receipt() {
		return num_copy_receipt;
	}

	public String getPort() {
		return port;
	}

	public int getPrinter_type() {
		return printer_type;
	}

	/**
	 * The boolean getters keep the field names, so they are is_kitchen, is_label and is_receipt
	 * rather than isKitchen and the like.
	 */
	public boolean is_kitchen() {
		return is_kitchen;
	}

	public boolean is_label() {
		return is_label;
	}

	public boolean is_receipt() {
		return is_receipt;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIs_kitchen(boolean is_kitchen) {
		this.is_kitchen = is_kitchen;
	}

	public void setIs_label(boolean is_label) {
		this.is_label = is_label;
	}

	public void setIs_receipt(boolean is_receipt) {
		this.is_receipt = is_receipt;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNotPrintCategoryLabel(String notPrintCategoryLabel) {
		this.notPrintCategoryLabel = notPrintCategoryLabel;
	}

	public void setNum_copy_kitchen(int num_copy_kitchen) {
		this.num_copy_kitchen = num_copy_kitchen;
	}

	public void setNum_copy_label(int num_copy_label) {
		this.num_copy_label = num_copy_label;
	}

	public void setNum_copy_receipt(int num_copy_receipt) {
		this.num_copy_receipt = num_copy_receipt;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public void setPrinter_type(int printer_type) {
		this.printer_type = printer_type;
	}

	@Data
	public static class KitchenModel{
		public int order;
		public String title;
		public Set<String> notPrintCategory;
	}
}
