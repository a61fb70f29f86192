/*
 * Shows the user's captcha score, video score and their sum, read once from the user's Firestore
 * document, along with a banner ad that is destroyed in onDestroy. The scores are stored as
 * strings; each is placed in its view and then parsed with Double.parseDouble.
 */
package com.quavebex.earnonline1;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.quavebex.helpers.PrefsHelper;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

public class BalanceActivity extends AppCompatActivity {
    TextView txtCaptchaScore, txtVideoScore, txtTotalScore;
    PrefsHelper mPrefsHelper;
    FirebaseFirestore fireStore;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);

        txtCaptchaScore = findViewById(R.id.txt_captcha_score_balance);
        txtVideoScore = findViewById(R.id.txt_video_score_balance);
        txtTotalScore = findViewById(R.id.txt_total_score_balance);

        mPrefsHelper = new PrefsHelper(this, "com.unisa.userPref");
        fireStore = FirebaseFirestore.getInstance();

        // Create an ad.
        AudienceNetworkAds.initialize(this);

        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container_balance);
        adContainer.addView(adView);
        adView.loadAd();

        fireStore.collection("users")
                .document(mPrefsHelper.getUserFirestoreId())
                .get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {

                        txtCaptchaScore.setText(documentSnapshot.getString("score"));
                        txtVideoScore.setText(documentSnapshot.getString("video_score"));

                        // The values are read back from the TextViews, so the sum uses exactly the
                        // strings just displayed.
                        String capScore = txtCaptchaScore.getText().toString();
                        String vidScore = txtVideoScore.getText().toString();

                        // Example: a score of "12.0" and a video_score of "15.0" give 27.0,
                        // displayed as "27.0".
                        double totalScore = Double.parseDouble(capScore) + Double.parseDouble(vidScore);

                        txtTotalScore.setText(String.valueOf(totalScore));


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
