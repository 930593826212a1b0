package com.google.android.gms.common.api;

/** Stand-in for a sign-in scope; the stand-in client grants them all. */
public class Scope {
}
