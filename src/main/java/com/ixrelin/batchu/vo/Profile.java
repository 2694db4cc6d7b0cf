package com.ixrelin.batchu.vo;

/**
 * Plain holder for a profile. No setter checks for null or range, so age may hold any int.
 */
public class Profile {

	private String name;
	private String email;
	private String token;
	private int age;

	public String getName() {
		return name;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public int getAge() {
		return age;
	}

}
