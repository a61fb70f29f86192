// Stand-in for Firestore's Query (see FirebaseFirestore): an equality filter over an in-memory collection.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {

    final Map<String, Map<String, Object>> documents;
    private final String field;
    private final Object value;

    Query(Map<String, Map<String, Object>> documents, String field, Object value) {
        this.documents = documents;
        this.field = field;
        this.value = value;
    }

    /**
     * A second whereEqualTo drops the first filter here; Firestore keeps both.
     */
    public Query whereEqualTo(String field, Object value) {
        return new Query(documents, field, value);
    }

    public Task<QuerySnapshot> get() {
        List<DocumentSnapshot> matches = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> document : documents.entrySet()) {
            if (field == null || Objects.equals(document.getValue().get(field), value)) {
                matches.add(new DocumentSnapshot(document.getKey(), document.getValue()));
            }
        }
        return Tasks.forResult(new QuerySnapshot(matches));
    }
}
