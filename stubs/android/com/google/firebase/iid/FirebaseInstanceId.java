/*
 * Stand-in for com.google.firebase.iid.FirebaseInstanceId (firebase-iid). The real token comes from
 * Google's servers for a configured Firebase project, which cannot be had here. getInstance() takes
 * no Context, so the token is a random one made once per process rather than kept per install.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
