/*
 * Stand-in for com.google.firebase.firestore.FirebaseFirestore. The app only obtains the instance
 * and never reads or writes with it, so getInstance() is all there is.
 */
package com.google.firebase.firestore;

public class FirebaseFirestore {

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }
}
