/*
 * Carries the fields of one mediated native ad from the code that fills it to the code that reads
 * it. Values go in through the final setters and zza and zzn, and come back unchanged through the
 * matching final getters and zzjt. Nothing is checked or copied, so null, empty and duplicate
 * values pass straight through. No call order is needed, since each getter only reads its field,
 * and the two override flags only record a choice for subclasses and readers to act on.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.internal.ads.zzadh;

import java.util.List;
import java.util.Map;

/**
 * Mutable holder for mediated ad fields. Each getter returns exactly what its setter stored, and
 * fields never set stay null.
 */
@zzadh
public class UnifiedNativeAdMapper {
    /**
     * Each field is written only by its own setter (a by setHeadline, b by setImages, c by
     * setBody, d by setIcon, e by setCallToAction, f_2 by setAdvertiser, g by setStarRating, h by
     * setStore, i by setPrice, j by zza, n by zzn).
     */
    private String a;
    private List<NativeAd.Image> b;
    private String c;
    private NativeAd.Image d;
    private String e;
    private String f_2;
    /**
     * Boxed Double, so an unset rating reads back as null rather than 0.0, and unboxing
     * getStarRating() into a double before setStarRating is called throws NullPointerException.
     */
    private Double g;
    private String h;
    private String i;
    private VideoController j;
    private boolean k;
    private View l;
    private View m;
    private Object n;
    /**
     * p and q change only through setOverrideImpressionRecording and setOverrideClickHandling, and
     * storing true changes no behaviour inside this class.
     */
    private boolean p;
    private boolean q;
    private Bundle o;

    /**
     * Flags start false and o starts as an empty Bundle that is never reassigned, so getExtras()
     * never returns null.
     */
    public UnifiedNativeAdMapper() {
        this.k = false;
        this.p = false;
        this.q = false;
        this.o = new Bundle();
    }

    public final String getHeadline() {
        return this.a;
    }

    /**
     * The three View hooks and recordImpression() do nothing here; subclasses override them.
     */
    public void handleClick(View view) {
    }

    public void trackViews(View view, Map<String, View> firstViews, Map<String, View> secondViews) {
    }

    public final void setIcon(NativeAd.Image d) {
        this.d = d;
    }

    public final void zza(VideoController j) {
        this.j = j;
    }

    public final void setStarRating(Double g) {
        this.g = g;
    }

    /**
     * zzn accepts any Object unchecked, and zzjt returns that same reference.
     */
    public final void zzn(Object n) {
        this.n = n;
    }

    public final void setHeadline(String a) {
        this.a = a;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getImages().
     */
    public final void setImages(List<NativeAd.Image> b) {
        this.b = b;
    }

    public final void setOverrideImpressionRecording(boolean p) {
        this.p = p;
    }

    public final List<NativeAd.Image> getImages() {
        return this.b;
    }

    public void untrackView(View view) {
    }

    public final void setBody(String c) {
        this.c = c;
    }

    public final void setOverrideClickHandling(boolean q) {
        this.q = q;
    }

    public final String getBody() {
        return this.c;
    }

    public final void setCallToAction(String e) {
        this.e = e;
    }

    public final NativeAd.Image getIcon() {
        return this.d;
    }

    public final void setAdvertiser(String f_2) {
        this.f_2 = f_2;
    }

    public final String getCallToAction() {
        return this.e;
    }

    public final void setStore(String h) {
        this.h = h;
    }

    public final String getAdvertiser() {
        return this.f_2;
    }

    public final void setPrice(String i) {
        this.i = i;
    }

    public final Double getStarRating() {
        return this.g;
    }

    public final String getStore() {
        return this.h;
    }

    public final String getPrice() {
        return this.i;
    }

    public final VideoController getVideoController() {
        return this.j;
    }

    /**
     * hasVideoContent() and getAdChoicesContent() are not final and have no setter here, so they
     * return false and null unless a subclass overrides them.
     */
    public boolean hasVideoContent() {
        return this.k;
    }

    public View getAdChoicesContent() {
        return this.l;
    }

    public final View zzace() {
        return this.m;
    }

    public final Object zzjt() {
        return this.n;
    }

    /**
     * Returns the held Bundle itself, so extras a caller puts into it show up in every later
     * getExtras() call.
     */
    public final Bundle getExtras() {
        return this.o;
    }

    public final boolean getOverrideImpressionRecording() {
        return this.p;
    }

    public final boolean getOverrideClickHandling() {
        return this.q;
    }

    public void recordImpression() {
    }
}
