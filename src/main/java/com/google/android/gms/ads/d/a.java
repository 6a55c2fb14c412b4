/*
 * Holds seven int constants in a nested class, each set once in a static initializer block.
 */
package com.google.android.gms.ads.d;

public final class a {
    public static final class a_2 {
        public static final int s1;
        public static final int s2;
        public static final int s3;
        public static final int s4;
        public static final int s5;
        public static final int s6;
        public static final int s7;

        static {
            s1 = 2131558512;
            s2 = 2131558513;
            s3 = 2131558514;
            s4 = 2131558515;
            s5 = 2131558516;
            s6 = 2131558517;
            s7 = 2131558518;
        }
    }
}
