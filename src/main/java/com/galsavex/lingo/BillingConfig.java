package com.galsavex.lingo;

public class BillingConfig {

	// The store's public key is not part of the project, and none is made here.
	public static String publicKey = "";

}
