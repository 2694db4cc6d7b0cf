package com.ixrelin.batchu.vo;

/**
 * Strings stay null and ints stay 0 until their setters run. No setter checks for null or range.
 */
public class Listing {

	private String title;
	private String author;
	private String description;
	private int views;
	private int rating;
	private int price;

	public int getRating() {
		return rating;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getPrice() {
		return price;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getTitle() {
		return title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setViews(int views) {
		this.views = views;
	}

	public String getAuthor() {
		return author;
	}

	public String getDescription() {
		return description;
	}

}
