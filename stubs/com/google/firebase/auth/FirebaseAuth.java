// Stand-in for Firebase Authentication's FirebaseAuth (a sign-in service, not rebuilt here): every
// sign-in succeeds and keeps the signed-in email until signOut.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private String signedInEmail;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        signedInEmail = email;
        return Tasks.forResult(null);
    }

    public void signOut() {
        signedInEmail = null;
    }
}
