package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.Players;
import com.google.android.gms.plus.model.people.Person;

/** Stand-in for the Google+ sign-in service: the person is the signed-in Play Games player. */
public final class Plus {

	public static final Api API = new Api();
	public static final Scope SCOPE_PLUS_LOGIN = new Scope();
	public static final People PeopleApi = new People();

	private Plus() {
	}

	public static class People {
		public Person getCurrentPerson(GoogleApiClient client) {
			return new Person(Players.current.getDisplayName());
		}
	}
}
