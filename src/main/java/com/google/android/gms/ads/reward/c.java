package com.google.android.gms.ads.reward;

/**
 * Listener for rewarded video events; a_ receives an integer error code.
 */
public interface c {
    void a(a reward);

    void a_(int errorCode);

    void b_();

    void c_();

    void d();

    void d_();

    void e_();

    void f_();
}
