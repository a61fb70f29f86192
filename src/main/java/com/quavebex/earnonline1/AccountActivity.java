/*
 * Shows the signed-in user's profile from their Firestore "users" document, and lets a user whose
 * stored user_code is "1" submit a referral code. onCreate reads the document once to fill the
 * name, email and phone views and to choose between the entry form and the stored code. Submitting
 * runs checkField, which sets the shared valid flag. It then reads the document again, copies its
 * fields into a string map with user_code replaced by the typed text, writes that map back with
 * set, and returns to the home page.
 */
package com.quavebex.earnonline1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quavebex.helpers.PrefsHelper;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

public class AccountActivity extends AppCompatActivity {

    /**
     * txtReferralCode and txtUserReferralCode are made visible only when the stored user_code is
     * something other than "1".
     */
    TextView txtName ,txtEmail ,txtPhoneNo ,txtReferralCode  ,txtInstruction ,txtUserReferralCode;
    EditText etReferralCode;
    Button btnSubmit;
    FirebaseFirestore fireStore;
    PrefsHelper mPrefsHelper ;
    /**
     * Written by checkField and read by the submit handler right after it; every click recomputes
     * it before it is used.
     */
    boolean valid = true ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        // The other screens open the same preference file name, so they all use the same stored
        // Firestore document id.
        mPrefsHelper = new PrefsHelper(this ,"com.unisa.userPref");

        txtName = findViewById(R.id.txt_name);
        txtEmail = findViewById(R.id.txt_email);
        txtPhoneNo = findViewById(R.id.txt_phone_no);
        txtReferralCode = findViewById(R.id.referral);
        txtInstruction = findViewById(R.id.txt_instruct);
        txtUserReferralCode = findViewById(R.id.txt_referral);
        etReferralCode = findViewById(R.id.edit_text_referral);
        btnSubmit = findViewById(R.id.btn_submit_referral_code);


        fireStore = FirebaseFirestore.getInstance();
        fireStore.collection("users")
                .document(mPrefsHelper.getUserFirestoreId())
                .get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        txtName.setText(documentSnapshot.getString("name"));
                        txtEmail.setText(documentSnapshot.getString("email"));
                        txtPhoneNo.setText(documentSnapshot.getString("phone"));

                        // A user_code of "1" shows the input, the instruction and the submit
                        // button. Any other value hides them and displays that value as the user's
                        // code. The input uses INVISIBLE, so it keeps its layout space, while the
                        // others use GONE.
                        if (documentSnapshot.getString("user_code").equals("1")){
                            etReferralCode.setVisibility(View.VISIBLE);
                            txtInstruction.setVisibility(View.VISIBLE);
                            btnSubmit.setVisibility(View.VISIBLE);

                        }
                        else {
                            etReferralCode.setVisibility(View.INVISIBLE);
                            txtInstruction.setVisibility(View.GONE);
                            btnSubmit.setVisibility(View.GONE);
                            txtReferralCode.setVisibility(View.VISIBLE);
                            txtUserReferralCode.setVisibility(View.VISIBLE);
                            txtUserReferralCode.setText(documentSnapshot.getString("user_code"));
                        }

                    }
                });


        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is read from the valid field rather than from the return value.
                checkField(etReferralCode);

                if (valid) {

                    // The document is fetched again instead of reusing the onCreate snapshot, so
                    // the copied fields carry the latest stored values.
                    fireStore.collection("users")
                            .document(mPrefsHelper.getUserFirestoreId())
                            .get()
                            .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                                @Override
                                public void onSuccess(DocumentSnapshot documentSnapshot) {

                                    // set(map) replaces the whole document, so every field to keep
                                    // must be copied here; a field left out of this map is
                                    // dropped. Values go through toString, so numbers are stored
                                    // back as strings.
                                    Map<String, String> map = new HashMap<>();

                                    map.put("name", documentSnapshot.get("name").toString());
                                    map.put("email", documentSnapshot.get("email").toString());
                                    map.put("phone", documentSnapshot.get("phone").toString());
                                    map.put("password", documentSnapshot.get("password").toString());
                                    map.put("referral_code", documentSnapshot.get("referral_code").toString());
                                    map.put("score", documentSnapshot.get("score").toString());
                                    map.put("video_score", documentSnapshot.get("video_score").toString());
                                    map.put("survey_score", documentSnapshot.get("survey_score").toString());
                                    // Only user_code takes new data, from the text field.
                                    map.put("user_code", etReferralCode.getText().toString());

                                    fireStore.collection("users")
                                            .document(documentSnapshot.getId())
                                            .set(map)
                                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                @Override
                                                public void onSuccess(Void aVoid) {
                                                    // Navigation and finish happen only after a
                                                    // successful write; on failure nothing is shown and
                                                    // the user stays on this screen.
                                                    startActivity(new Intent(AccountActivity.this, HomePageActivity.class));
                                                    finish();
                                                    Toast.makeText(AccountActivity.this, "Referral Code Added Check Account Page", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                }
                            });
                }


            }
        });

    }

    /**
     * Needs at least six characters: "abcde" (5) sets the error and valid false, while "abcdef"
     * (6) passes and sets valid true. It returns the same value it stores.
     */
    public boolean checkField(EditText textField) {

        if (textField.getText().length() < 6) {
            textField.setError("Enter Referral Code More Then 6 Letters");
            valid = false;
        } else {
            valid = true;
        }

        return valid;
    }
}
