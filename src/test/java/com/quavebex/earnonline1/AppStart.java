/*
 * Prints the launcher screen's name, then the name of the screen that login leads to. The document
 * is written before the click because the login query only sees what is already stored.
 */
package com.quavebex.earnonline1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * The README's start command, not a test: starts the app in Robolectric from the manifest's launcher activity,
 * after putting a user document into the Firestore stand-in (the app has no sign-up screen), and logs that user in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws ClassNotFoundException {
        // Set with -Demail; the same value goes into the document, so the login query finds it.
        String email = System.getProperty("email", "user@example.com");
        Map<String, String> user = new HashMap<>();
        // Each of these fields holds its own name, so the stored password is "password", the text
        // typed below.
        for (String field : new String[] {"name", "phone", "password", "referral_code"}) {
            user.put(field, field);
        }
        user.put("email", email);
        user.put("score", "0");
        user.put("video_score", "0");
        user.put("survey_score", "0");
        user.put("user_code", "1");
        FirebaseFirestore.getInstance().collection("users").document("user-1").set(user);

        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // A manifest with no launcher activity gives a null intent above and a
        // NullPointerException here.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started " + activity.getLocalClassName() + "; logging in as " + email);

        ((EditText) activity.findViewById(R.id.et_email)).setText(email);
        ((EditText) activity.findViewById(R.id.et_password)).setText("password");
        activity.findViewById(R.id.btn_log_in).performClick();
        // Runs the login callbacks posted to the main thread; before this, no next activity is
        // recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null means login did not move on, as when no document has the email, so the current
        // screen is printed.
        System.out.println("Now on " + (next == null ? activity.getLocalClassName() : next.getComponent().getShortClassName()));
    }
}
