package com.ji.otokoki;

/* Auto-generated file. Do not modify.
   This provides names for many things declared in the manifest.
   This class is intended to be included in R.java,
   so its guarantees about content are just the same for what you
   would find in R.java. */
public final class Manifest {
    public static final class permission {
        /**
         * The GCM permission name is this package name followed by ".permission.C2D_MESSAGE".
         */
        public static final String C2D_MESSAGE="com.ji.otokoki.permission.C2D_MESSAGE";
    }
}
