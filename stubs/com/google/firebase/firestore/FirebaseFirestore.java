// Stand-in for Cloud Firestore's FirebaseFirestore (the firebase-firestore package is served by no
// registry here, and its server can't be reached): the collections live in memory for the app's process.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    private final Map<String, Map<String, Map<String, Object>>> collections = new HashMap<>();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collections.computeIfAbsent(collectionPath, path -> new HashMap<>()));
    }
}
