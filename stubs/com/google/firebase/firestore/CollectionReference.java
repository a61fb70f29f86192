// Stand-in for Firestore's CollectionReference (see FirebaseFirestore).
package com.google.firebase.firestore;

import java.util.Map;

public class CollectionReference extends Query {

    CollectionReference(Map<String, Map<String, Object>> documents) {
        super(documents, null, null);
    }

    /**
     * A null path is kept here; Firestore throws.
     */
    public DocumentReference document(String documentPath) {
        return new DocumentReference(documents, documentPath);
    }
}
