package com.google.android.gms.common.api;

/** Stand-in for a Play services API that a client asks for; the stand-in client serves them all. */
public class Api {
}
