// Stand-in for Firestore's DocumentReference (see FirebaseFirestore).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {

    private final Map<String, Map<String, Object>> documents;
    private final String id;

    DocumentReference(Map<String, Map<String, Object>> documents, String id) {
        this.documents = documents;
        this.id = id;
    }

    /**
     * The task is already complete here, whereas Firestore finishes reads later.
     */
    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(id, documents.get(id)));
    }

    /** Replaces the whole document with the given fields. */
    public Task<Void> set(Map<String, ?> data) {
        documents.put(id, new HashMap<>(data));
        return Tasks.forResult(null);
    }
}
