/*
 * Holds one business entry as five strings (name, mobile, address, website and review), which
 * GMBAdapter reads through the getters, trims and strips of label words.
 */
package com.obbemex.shinetab;

public class GMBListItem {
	String Name;
	String Mobile;
	String Address;
	String Website;
	String Review;

	public GMBListItem (String Name, String Mobile, String Address, String Website, String Review) {
		this.Name = Name;
		this.Mobile = Mobile;
		this.Address = Address;
		this.Website = Website;
		this.Review = Review;
	}

	public String getName() {
		return Name;
	}

	public String getMobile() {
		return Mobile;
	}

	public String getAddress() {
		return Address;
	}

	public String getReview() {
		return Review;
	}

	public String getWebsite() {
		return Website;
	}
}
