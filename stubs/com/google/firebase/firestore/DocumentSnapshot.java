// Stand-in for Firestore's DocumentSnapshot (see FirebaseFirestore): a copy of a document's fields when read.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class DocumentSnapshot {

    private final String id;
    private final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data == null ? new HashMap<>() : new HashMap<>(data);
    }

    public String getId() {
        return id;
    }

    public Object get(String field) {
        return data.get(field);
    }

    public String getString(String field) {
        return (String) data.get(field);
    }
}
