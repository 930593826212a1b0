package com.google.android.gms.common;

/** Stand-in for a failed connection's result; the stand-in client's connections never fail. */
public class ConnectionResult {
}
