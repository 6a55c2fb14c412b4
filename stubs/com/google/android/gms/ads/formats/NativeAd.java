package com.google.android.gms.ads.formats;

/**
 * Stand-in for the ad library's native ad, whose Image mediation/UnifiedNativeAdMapper.java
 * holds; nothing uses it.
 */
public class NativeAd {

    /**
     * Empty here, unlike the library's Image.
     */
    public static class Image {
    }
}
