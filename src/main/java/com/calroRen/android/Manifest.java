/*
 * Holds the cloud-to-device message permission name used by this package.
 */
package com.calroRen.android;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.calroRen.android.permission.C2D_MESSAGE";
    }
}
