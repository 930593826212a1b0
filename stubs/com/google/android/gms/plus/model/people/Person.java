package com.google.android.gms.plus.model.people;

/** Stand-in for a Google+ profile: a display name; the stand-in's people have no picture. */
public class Person {

	private final String name;

	public Person(String name) {
		this.name = name;
	}

	public String getDisplayName() {
		return name;
	}

	public Image getImage() {
		return new Image();
	}

	public static class Image {
		public boolean hasUrl() {
			return false;
		}

		public String getUrl() {
			return null;
		}
	}
}
