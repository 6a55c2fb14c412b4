package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.ads.zzadh;

import java.util.List;
import java.util.Map;

/**
 * Mutable holder for mediated ad fields. Each getter returns exactly what its setter stored, and
 * fields never set stay null.
 */
@zzadh
public class m {
    private String a;
    private List<com.google.android.gms.ads.b.c.b> b;
    private String c;
    private com.google.android.gms.ads.b.c.b d;
    private String e;
    private String f_2;
    private Double g;
    private String h;
    private String i;
    private com.google.android.gms.ads.j j;
    private boolean k;
    private View l;
    private View m;
    private Object n;
    private boolean p;
    private boolean q;
    private Bundle o;

    /**
     * Flags start false and o starts as an empty Bundle that is never reassigned, so o() never
     * returns null.
     */
    public m() {
        this.k = false;
        this.p = false;
        this.q = false;
        this.o = new Bundle();
    }

    public final String a() {
        return this.a;
    }

    /**
     * The three View hooks and r() do nothing here; subclasses override them.
     */
    public void a(View view) {
    }

    public void a(View view, Map<String, View> firstViews, Map<String, View> secondViews) {
    }

    public final void a(com.google.android.gms.ads.b.c.b d) {
        this.d = d;
    }

    public final void a(com.google.android.gms.ads.j j) {
        this.j = j;
    }

    public final void a(Double g) {
        this.g = g;
    }

    public final void a(Object n) {
        this.n = n;
    }

    public final void a(String a) {
        this.a = a;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through b().
     */
    public final void a(List<com.google.android.gms.ads.b.c.b> b) {
        this.b = b;
    }

    public final void a(boolean p) {
        this.p = p;
    }

    public final List<com.google.android.gms.ads.b.c.b> b() {
        return this.b;
    }

    public void b(View view) {
    }

    public final void b(String c) {
        this.c = c;
    }

    public final void b(boolean q) {
        this.q = q;
    }

    public final String c() {
        return this.c;
    }

    public final void c(String e) {
        this.e = e;
    }

    public final com.google.android.gms.ads.b.c.b d() {
        return this.d;
    }

    public final void d(String f_2) {
        this.f_2 = f_2;
    }

    public final String e() {
        return this.e;
    }

    public final void e(String h) {
        this.h = h;
    }

    public final String f() {
        return this.f_2;
    }

    public final void f(String i) {
        this.i = i;
    }

    public final Double g() {
        return this.g;
    }

    public final String h() {
        return this.h;
    }

    public final String i() {
        return this.i;
    }

    public final com.google.android.gms.ads.j j() {
        return this.j;
    }

    /**
     * k() and l() are not final and have no setter here, so they return false and null unless a
     * subclass overrides them.
     */
    public boolean k() {
        return this.k;
    }

    public View l() {
        return this.l;
    }

    public final View m() {
        return this.m;
    }

    public final Object n() {
        return this.n;
    }

    public final Bundle o() {
        return this.o;
    }

    public final boolean p() {
        return this.p;
    }

    public final boolean q() {
        return this.q;
    }

    public void r() {
    }
}
