package com.google.firebase.iid;

/**
 * Stand-in for Firebase's FirebaseInstanceId. No token is ever produced, so getToken() returns
 * null, as the real one does before Firebase has issued a token.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }
}
