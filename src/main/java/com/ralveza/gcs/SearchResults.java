/*
 * Holds one member's fields for the list adapters, filled through setters and read through
 * getters. No value is checked, and every string stays null until it is set.
 */
package com.ralveza.gcs;

/**
 * One member as the lists show it: the members list (MainActivity, PlanetAdapter) and the
 * geo search results (GeoSearchActivity, MyCustomBaseAdapter).
 */
public class SearchResults {
	/**
	 * An int set by the caller; the adapter's item ids come from positions instead.
	 */
	private int id;
	private String name;
	private String email;
	private String cell;
	private String sign;
	private String add1;
	private String add2;
	private String city;
	private String phone;
	/**
	 * Kept as display text with its unit, such as "2547.1 Mi", not as a number.
	 */
	private String distance;
	/**
	 * A separate name field with its own setter and getter.
	 */
	private String sName;

	public void setid(int id) {
		this.id = id;
	}

	public int getid() {
		return id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmail() {
		return email;
	}

	public void setCell(String cell) {
		this.cell = cell;
	}

	public String getCell() {
		return cell;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setAdd1(String add1) {
		this.add1 = add1;
	}

	public void setAdd2(String add2) {
		this.add2 = add2;
	}

	public String getAdd2() {
		return add2;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCity() {
		return city;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhone() {
		return phone;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getDistance() {
		return distance;
	}

	public void setsName(String sName) {
		this.sName = sName;
	}

	public String getsName() {
		return sName;
	}
}
