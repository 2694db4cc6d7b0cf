package com.ixrelin.batchu.vo;

/**
 * Plain holder for one notice. No setter checks for null or range, so id may hold any int.
 */
public class Profile {

	private String content;
	private String title;
	private String date;
	private int id;

	public String getContent() {
		return content;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getId() {
		return id;
	}

}
