package com.google.android.gms.plus.model.people;

/** Stand-in for a Google+ profile: a display name; the stand-in's people have no picture. */
public class Person {

	private final String name;

	public Person(String name) {
		this.name = name;
	}

	/** Display name. */
	public String f() {
		return name;
	}

	/** Image. */
	public Image g() {
		return new Image();
	}

	public static class Image {
		/** Has url. */
		public boolean g() {
			return false;
		}

		/** Url. */
		public String f() {
			return null;
		}
	}
}
