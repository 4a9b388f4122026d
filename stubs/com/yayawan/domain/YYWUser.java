// Plain stand-in for the outside yayawan channel SDK, written for this project; not the real SDK.
package com.yayawan.domain;

public class YYWUser {

	public String uid;
	public String userName;
	public String token;

	public YYWUser(String uid, String userName, String token) {
		this.uid = uid;
		this.userName = userName;
		this.token = token;
	}

	@Override
	public String toString() {
		// the token is left out
		return "YYWUser{uid=" + uid + ", userName=" + userName + "}";
	}
}
