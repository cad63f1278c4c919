/*
 * Stand-in for com.google.firebase.auth.FirebaseAuth. The app only obtains the instance and never
 * signs in with it, so getInstance() is all there is.
 */
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }
}
