/*
 * Holds the app's own C2D_MESSAGE permission name as one string constant.
 */
package com.evrabex;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.evrabex.permission.C2D_MESSAGE";
    }
}
