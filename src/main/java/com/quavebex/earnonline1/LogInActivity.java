/*
 * Login screen: with both fields filled it signs in through Firebase Authentication, and only
 * after that succeeds does it look the email up in the Firestore users collection. A match has its
 * document id saved through PrefsHelper, then HomePageActivity opens and this screen finishes; no
 * match shows a toast and the screen stays open.
 */
package com.quavebex.earnonline1;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quavebex.helpers.PrefsHelper;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

public class LogInActivity extends AppCompatActivity {

    EditText etEmail, etPassword;
    Button btnLogIn;
    FirebaseAuth auth;
    FirebaseFirestore fireStore;
    PrefsHelper mPrefsHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in);

        etEmail = findViewById(R.id.et_email);
        etPassword = findViewById(R.id.et_password);
        btnLogIn = findViewById(R.id.btn_log_in);
        auth = FirebaseAuth.getInstance();
        fireStore = FirebaseFirestore.getInstance();
        // Any code that reads the saved id back must open this same preferences name, as the tests
        // do.
        mPrefsHelper = new PrefsHelper(this, "com.unisa.userPref");

        btnLogIn.setOnClickListener(v -> {
            // both fields are checked, so that each empty one shows its error
            if (checkField(etEmail) & checkField(etPassword)) {
                // Read once so the Firestore query uses exactly the string signed in with, even if
                // the field is edited while the sign-in runs.
                String email = etEmail.getText().toString();

                auth.signInWithEmailAndPassword(email, etPassword.getText().toString())
                        .addOnSuccessListener(authResult -> fireStore.collection("users")
                                .whereEqualTo("email", email)
                                .get()
                                .addOnSuccessListener(queryDocumentSnapshots -> {
                                    if (queryDocumentSnapshots.isEmpty()) {
                                        Toast.makeText(LogInActivity.this, "No Account Found For This Email", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // If several documents share the email, only the first one
                                        // returned is saved.
                                        mPrefsHelper.setUserFirestoreId(queryDocumentSnapshots.getDocuments().get(0).getId());
                                        startActivity(new Intent(LogInActivity.this, HomePageActivity.class));
                                        finish();
                                    }
                                }));
            }
        });
    }

    /**
     * Returns false and marks the field with a Required error when its text is empty; whitespace
     * counts as text, so " " passes.
     */
    public boolean checkField(EditText textField) {
        if (textField.getText().toString().isEmpty()) {
            textField.setError("Required");
            return false;
        }
        return true;
    }
}
