/*
 * Holds a permission name string in a nested permission class.
 */
package com.quavidor.steptoforward.internet.speed.test4g;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "almond.internet.speed.permission.C2D_MESSAGE";
    }
}
