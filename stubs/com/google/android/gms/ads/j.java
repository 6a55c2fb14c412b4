package com.google.android.gms.ads;

/**
 * Stand-in for an ad library class that mediation/m.java names; nothing uses it.
 */
public class j {
}
