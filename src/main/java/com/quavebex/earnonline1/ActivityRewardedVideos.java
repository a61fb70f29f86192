/*
 * Plays rewarded video ads and adds 5 to the user's video_score in Firestore each time a video is
 * watched to the end. onCreate shows a banner, loads the current video_score into txtVideoScore,
 * and loads a rewarded ad whose listener reacts to errors, completion and closing. The TextView
 * holds the running score: the completion callback parses it, adds 5 and displays the result. It
 * then copies the rest of the user document into a map with that value and saves it with set. Both
 * ad objects are released in onDestroy.
 */
package com.quavebex.earnonline1;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.quavebex.helpers.PrefsHelper;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

public class ActivityRewardedVideos extends AppCompatActivity {
    /**
     * Log tag for the ad callbacks below.
     */
    public static final String TAG = "AdMob";
    Button btnStartVideo;
    TextView txtVideoScore;
    FirebaseFirestore fireStore;
    PrefsHelper prefsHelper;
    private AdView adView;
    private RewardedVideoAd rewardedVideoAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewarded_videos);

        btnStartVideo = findViewById(R.id.btn_start_video);
        txtVideoScore = findViewById(R.id.txt_score_update);
        fireStore = FirebaseFirestore.getInstance();
        prefsHelper = new PrefsHelper(this, "com.unisa.userPref");

        // Create an ad.
        AudienceNetworkAds.initialize(this);

        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container_video);
        adContainer.addView(adView);
        adView.loadAd();


        // Fills the view that the reward handler later parses; until this read succeeds, the view
        // does not hold the stored score.
        fireStore.collection("users")
                .document(prefsHelper.getUserFirestoreId())
                .get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        txtVideoScore.setText(documentSnapshot.getString("video_score"));
                    }
                });


        btnStartVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rewardedVideoAd is assigned further down in this onCreate, which finishes before
                // any click can arrive. If no ad is loaded yet, the click only shows a toast.
                if (rewardedVideoAd.isAdLoaded()) {
                    rewardedVideoAd.show();
                } else {
                    Toast.makeText(ActivityRewardedVideos.this, "Ads Are Loading Please Wait...", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Instantiate a RewardedVideoAd object.
        rewardedVideoAd = new RewardedVideoAd(
                this,
                "YOUR_REWARDED_VIDEO_PLACEMENT_ID");

        // Errors, clicks and impressions only toast and log; the score changes only in
        // onRewardedVideoCompleted.
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                Toast.makeText(ActivityRewardedVideos.this, "Errorrr", Toast.LENGTH_SHORT).show();

                // Rewarded video ad failed to load
                Log.e(TAG, "Rewarded video ad failed to load: " + error.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Toast.makeText(ActivityRewardedVideos.this, "Loaded", Toast.LENGTH_SHORT).show();

                // Rewarded video ad is loaded and ready to be displayed
                Log.d(TAG, "Rewarded video ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Toast.makeText(ActivityRewardedVideos.this, "Started", Toast.LENGTH_SHORT).show();

                // Rewarded video ad clicked
                Log.d(TAG, "Rewarded video ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Toast.makeText(ActivityRewardedVideos.this, "Started", Toast.LENGTH_SHORT).show();

                // Rewarded Video ad impression
                Log.d(TAG, "Rewarded video ad impression logged!");
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Starts loading the next ad right away, so the button can find a loaded ad on its
                // next press.
                rewardedVideoAd.loadAd();

                // Rewarded Video View Complete - grant the reward
                Log.d(TAG, "Rewarded video completed!");
                Toast.makeText(ActivityRewardedVideos.this, "Reward Earned +5", Toast.LENGTH_SHORT).show();

                // Example: a stored "10" parses to 10.0 and becomes 15.0. It is shown as "15.0",
                // and that is also the string written to Firestore.
                double currentScore = Double.parseDouble(txtVideoScore.getText().toString());
                double newScore = currentScore + 5;

                txtVideoScore.setText(String.valueOf(newScore));

                // Re-reads the document and writes it back whole with set, so every other field is
                // copied unchanged and only video_score takes the new value from the view. A field
                // missing from this map would be removed.
                fireStore.collection("users")
                        .document(prefsHelper.getUserFirestoreId())
                        .get()
                        .addOnSuccessListener(documentSnapshot -> {
                            Map<String, String> map = new HashMap<>();
                            map.put("name", documentSnapshot.get("name").toString());
                            map.put("email", documentSnapshot.get("email").toString());
                            map.put("phone", documentSnapshot.get("phone").toString());
                            map.put("survey_score", documentSnapshot.get("survey_score").toString());
                            map.put("password", documentSnapshot.get("password").toString());
                            map.put("referral_code", documentSnapshot.get("referral_code").toString());
                            map.put("user_code", documentSnapshot.get("user_code").toString());
                            map.put("score", documentSnapshot.get("score").toString());
                            map.put("video_score", txtVideoScore.getText().toString());

                            fireStore.collection("users")
                                    .document(documentSnapshot.getId())
                                    .set(map)
                                    .addOnSuccessListener(aVoid -> Toast.makeText(ActivityRewardedVideos.this, "Score Updated !", Toast.LENGTH_SHORT).show());
                        });

            }

            @Override
            public void onRewardedVideoClosed() {
                // Closing also requests a new ad, so the next press of the button can find one
                // loaded.
                rewardedVideoAd.loadAd();

                // The Rewarded Video ad was closed
                Log.d(TAG, "Rewarded video ad closed!");
            }
        };

        // Request an ad
        rewardedVideoAd.loadAd(
                rewardedVideoAd.buildLoadAdConfig()
                        .withAdListener(rewardedVideoAdListener)
                        .build());
    }

    @Override
    protected void onDestroy() {
        if (rewardedVideoAd != null || adView != null) {
            rewardedVideoAd.destroy();
            adView.destroy();
        }
        super.onDestroy();
    }
}
