/*
 * Shows a captcha image, checks the typed answer, and adds 1 to the user's captcha score in
 * Firestore for each correct answer. The score view is filled from the "score" field on start and
 * then holds the running total. A match parses it, adds 1, displays the result, and saves it by
 * copying the rest of the user document into a map and writing that map with set. Reload
 * regenerates the image without changing the score.
 */
package com.quavebex.earnonline1;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.quavebex.helpers.PrefsHelper;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

import test.jinesh.captchaimageviewlib.CaptchaImageView;

public class CaptchaActivity extends AppCompatActivity {

    EditText etCaptchaAnswer;
    TextView txtReloadCaptcha, txtScoreCaptcha;
    CaptchaImageView captchaImageView;
    Button btnSubmitAnswerCaptcha;
    FirebaseFirestore fireStore;
    PrefsHelper prefsHelper;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_captcha);

        etCaptchaAnswer = findViewById(R.id.et_answer_captcha);
        txtReloadCaptcha = findViewById(R.id.txt_reload);
        txtScoreCaptcha = findViewById(R.id.txt_score_captcha);
        captchaImageView = findViewById(R.id.captcha_image);
        btnSubmitAnswerCaptcha = findViewById(R.id.btn_submit_captcha);
        fireStore = FirebaseFirestore.getInstance();
        prefsHelper = new PrefsHelper(this, "com.unisa.userPref");


        // Create an ad.
        AudienceNetworkAds.initialize(this);

        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_captcha);
        adContainer.addView(adView);
        adView.loadAd();

        fireStore.collection("users")
                .document(prefsHelper.getUserFirestoreId())
                .get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        // The submit handler treats this text as the current score.
                        txtScoreCaptcha.setText(documentSnapshot.getString("score"));
                    }
                });


        // Captcha character type
        captchaImageView.setCaptchaType(3);


        // The answer field is cleared along with the new image, so an old answer is not compared
        // with the new code.
        txtReloadCaptcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captchaImageView.regenerate();
                etCaptchaAnswer.setText("");
            }
        });

        btnSubmitAnswerCaptcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comparison is exact and case-sensitive via String.equals; a wrong answer
                // does nothing, with no message and no new image.
                if (etCaptchaAnswer.getText().toString().equals(captchaImageView.getCaptchaCode())) {
                    etCaptchaAnswer.setText("");
                    // The image is regenerated before scoring, so the same code cannot be
                    // submitted twice.
                    captchaImageView.regenerate();

                    // Example: "3" parses to 3.0 and becomes 4.0, which is shown and saved as
                    // "4.0".
                    double currentScore = Double.parseDouble(txtScoreCaptcha.getText().toString());
                    double newScore = currentScore + 1;

                    Toast.makeText(CaptchaActivity.this, "Matched", Toast.LENGTH_SHORT).show();

                    txtScoreCaptcha.setText(String.valueOf(newScore));

                    // set replaces the whole document, so every other field is copied from a fresh
                    // read and only score takes the value from the view.
                    fireStore.collection("users")
                            .document(prefsHelper.getUserFirestoreId())
                            .get()
                            .addOnSuccessListener(documentSnapshot -> {
                                Map<String, String> map = new HashMap<>();
                                map.put("name", documentSnapshot.get("name").toString());
                                map.put("email", documentSnapshot.get("email").toString());
                                map.put("phone", documentSnapshot.get("phone").toString());
                                map.put("video_score", documentSnapshot.get("video_score").toString());
                                map.put("survey_score", documentSnapshot.get("survey_score").toString());
                                map.put("password", documentSnapshot.get("password").toString());
                                map.put("referral_code", documentSnapshot.get("referral_code").toString());
                                map.put("user_code", documentSnapshot.get("user_code").toString());
                                map.put("score", txtScoreCaptcha.getText().toString());

                                fireStore.collection("users")
                                        .document(documentSnapshot.getId())
                                        .set(map)
                                        .addOnSuccessListener(aVoid -> Toast.makeText(CaptchaActivity.this, "Score Updated !", Toast.LENGTH_SHORT).show());
                            });
                }
            }
        });


    }

    @Override
    protected void onDestroy() {
        // The banner is released together with the activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
