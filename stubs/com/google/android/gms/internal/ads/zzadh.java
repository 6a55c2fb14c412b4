package com.google.android.gms.internal.ads;

/**
 * Stand-in for an ad library annotation that mediation/UnifiedNativeAdMapper.java carries;
 * nothing reads it.
 */
public @interface zzadh {
}
