/*
 * Declares one permission name as a string constant nested inside a permission holder class.
 */
package com.obrilio.wordland;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.obrilio.wordland.permission.C2D_MESSAGE";
    }

}
