/*
 * Groups custom permission names as string constants, so code refers to them by field instead of
 * by literal.
 */
package com.welnebex.digitalpublishingguide;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.example.readerapp.permission.C2D_MESSAGE";
        public static final String RECEIVE_ADM_MESSAGE = "com.example.readerapp.permission.RECEIVE_ADM_MESSAGE";
    }
}
