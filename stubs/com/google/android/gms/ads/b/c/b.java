package com.google.android.gms.ads.b.c;

/**
 * Stand-in for an ad library class that mediation/m.java names; nothing uses it.
 */
public class b {
}
