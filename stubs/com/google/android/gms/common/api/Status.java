package com.google.android.gms.common.api;

/** Stand-in for the status of a Play services call: code 0 is success. */
public class Status {

	private final int code;

	public Status(int code) {
		this.code = code;
	}

	public int getStatusCode() {
		return code;
	}
}
