package com.google.firebase.iid;

/**
 * Stand-in for Firebase's FirebaseInstanceId: getToken() returns this install's push token, which
 * is made when first asked for.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    private String token;

    public synchronized String getToken() {
        if (token == null) {
            token = java.util.UUID.randomUUID().toString();
        }
        return token;
    }
}
