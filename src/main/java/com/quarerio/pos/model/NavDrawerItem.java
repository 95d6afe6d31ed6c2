/*
 * Holds a title and an integer icon value for one navigation drawer entry, both settable later;
 * the no-argument constructor leaves the title null and the icon 0.
 */
package com.quarerio.pos.model;

public class NavDrawerItem {

	private String mTitle;
	private int mIcon;

	public NavDrawerItem() {
	}

	public NavDrawerItem(String title, int icon){
		this.mTitle = title;
		this.mIcon = icon;
	}
	
	public int getIcon(){
		return this.mIcon;
	}
	
	public String getTitle(){
		return this.mTitle;
	}
	
	public void setIcon(int pIcon){
		this.mIcon = pIcon;
	}
	
	public void setTitle(String pTitle){
		this.mTitle = pTitle;
	}
}
