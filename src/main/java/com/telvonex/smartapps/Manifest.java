/*
 * Holds the app's two custom permission names as string constants inside a nested permission
 * class.
 */
package com.telvonex.smartapps;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="com.telvonex.smartapps.permission.C2D_MESSAGE";
        public static final java.lang.String MAPS_RECEIVE="com.telvonex.smartapps.permission.MAPS_RECEIVE";
    }
}
