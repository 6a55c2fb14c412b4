package com.google.android.gms.ads;

/**
 * Stand-in for the ad library's video controller, which mediation/UnifiedNativeAdMapper.java
 * holds; nothing uses it.
 */
public class VideoController {
}
