/*
 * Plain holder for one listing's name, icon, description, level, id and price. level has a setter
 * but no getter here, so this class never returns it.
 */
package com.ixrelin.batchu.vo;

public class Listing {

	private String name;
	private String icon;
	private String description;
	private int level;
	private int id;
	private int price;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPrice() {
		return price;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getName() {
		return name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getIcon() {
		return icon;
	}

	public String getDescription() {
		return description;
	}

}
