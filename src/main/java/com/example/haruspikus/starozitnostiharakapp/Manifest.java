/*
 * Holds one custom permission name as a string constant inside a nested permission class.
 */
package com.example.haruspikus.starozitnostiharakapp;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.example.haruspikus.starozitnostiharakapp.permission.C2D_MESSAGE";
    }
}
