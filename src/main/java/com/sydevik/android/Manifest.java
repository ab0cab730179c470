/*
 * Holds this package's cloud-to-device message permission name.
 */
package com.sydevik.android;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.sydevik.android.permission.C2D_MESSAGE";
    }
}
