/*
 * Home screen with a navigation drawer, plus buttons that open the captcha and video screens; the
 * drawer leads to the account, balance and instruction screens and to log out. Opening the
 * captcha, video, account or balance screen first calls showAd, which loads a fresh interstitial
 * and shows it once it is loaded, while the target activity starts at once. A banner loads on
 * start, and both ads are destroyed in onDestroy.
 */
package com.quavebex.earnonline1;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;

public class HomePageActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    TextView txt_open_drawer;

    DrawerLayout drawerLayout;
    NavigationView navigationView;
    Button btnCaptchaActivity, btnRewardedActivity;
    /**
     * Holds only the latest interstitial; showAd destroys the previous one before replacing it.
     */
    private InterstitialAd interstitialAd;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        txt_open_drawer = findViewById(R.id.txt_menu_open);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        btnCaptchaActivity = findViewById(R.id.btn_captcha_solving);
        btnRewardedActivity = findViewById(R.id.btn_videos);

        // Create an ad.
        AudienceNetworkAds.initialize(this);

        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container_home);
        adContainer.addView(adView);
        adView.loadAd();


        navigationView.setNavigationItemSelectedListener(this);

        // The text view toggles the start-side drawer: it opens the drawer when closed and closes
        // it when open.
        txt_open_drawer.setOnClickListener(view -> {
            if (!drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.openDrawer(GravityCompat.START);
            } else {
                drawerLayout.closeDrawer(GravityCompat.START);
            }
        });

        // showAd only starts the load, so the new screen opens immediately and the interstitial
        // appears when loading completes.
        btnCaptchaActivity.setOnClickListener(v -> {
            showAd();
            startActivity(new Intent(HomePageActivity.this, CaptchaActivity.class));
        });

        btnRewardedActivity.setOnClickListener(v -> {
            showAd();
            startActivity(new Intent(HomePageActivity.this, ActivityRewardedVideos.class));
        });


    }

    /**
     * Back first closes an open drawer; only when the drawer is closed does it leave the activity.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Items are matched by their displayed title, so changing a title's text stops that item
        // from routing here. Instructions opens without an ad.
        if (item.getTitle().equals("Account")) {
            showAd();
            startActivity(new Intent(HomePageActivity.this, AccountActivity.class));
        } else if (item.getTitle().equals("Balance")) {
            showAd();
            startActivity(new Intent(HomePageActivity.this, BalanceActivity.class));
        } else if (item.getTitle().equals("Instructions")) {
            startActivity(new Intent(HomePageActivity.this, InstructionActivity.class));
        } else if (item.getTitle().equals("Log Out")) {

            // After signing out, the login screen starts and this activity finishes, so Back does
            // not return to the home page.
            FirebaseAuth auth = FirebaseAuth.getInstance();
            auth.signOut();
            startActivity(new Intent(HomePageActivity.this, LogInActivity.class));
            Toast.makeText(this, "Logged Out!", Toast.LENGTH_SHORT).show();
            finish();

        }

        // Returning true marks the tapped item as selected, for every title including ones matched
        // by no branch.
        return true;
    }

    /**
     * Each call builds a new interstitial and destroys the previous one, so only one is held at a
     * time. Load errors reach onError, which does nothing, so no ad appears in that case.
     */
    private void showAd() {
        // Destroy the previous InterstitialAd, then instantiate a new one and show it once loaded.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            // show is called from inside the load callback, so the ad appears as soon as it is
            // ready, after the target activity has already started.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                // Show the ad
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // load the ad
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // Releases the last interstitial created by showAd, if any.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
}
