/*
 * Each test runs on a fresh user-1. The @Before method rewrites that Firestore document and saves
 * its id under the preferences name LogInActivity uses, so screens open as if already logged in.
 * The start and click helpers drain the main looper after each step, so posted callbacks have run
 * before any assertion. next follows the intent the previous screen recorded, and stored reads the
 * document back to check what a screen wrote.
 */
package com.quavebex.earnonline1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.quavebex.helpers.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import test.jinesh.captchaimageviewlib.CaptchaImageView;

/** One test a job of the app, each started the way the app starts it, on a user document in the Firestore stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    private static final String ID = "user-1";
    private static final String EMAIL = "ann@example.com";

    @Before
    public void putUser() {
        // A user_code of "1" is what the account screen treats as having no referral code yet.
        putUser("1");
    }

    /**
     * Replaces the whole document, so fields written by an earlier test, or earlier in the same
     * test, are gone.
     */
    private static void putUser(String userCode) {
        Map<String, String> user = new HashMap<>();
        user.put("name", "Ann");
        user.put("email", EMAIL);
        user.put("phone", "5550100");
        user.put("password", "secret");
        user.put("referral_code", "ANN001");
        user.put("score", "3");
        user.put("video_score", "10");
        user.put("survey_score", "0");
        user.put("user_code", userCode);
        FirebaseFirestore.getInstance().collection("users").document(ID).set(user);
        new PrefsHelper(RuntimeEnvironment.getApplication(), "com.unisa.userPref").setUserFirestoreId(ID);
    }

    private static DocumentSnapshot stored() {
        // getResult works at once because get hands back a task that is already complete.
        return FirebaseFirestore.getInstance().collection("users").document(ID).get().getResult();
    }

    private static void idle() {
        // Runs only what is due now; messages posted with a delay, such as an ad's one-second
        // load, wait for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T start(Class<T> activityClass) {
        return start(activityClass, new Intent(RuntimeEnvironment.getApplication(), activityClass));
    }

    private static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible, so
        // settle later has a window with a size to draw.
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        // Runs what the screen posted to the main looper while starting, before the caller asserts
        // on its views.
        idle();
        return activity;
    }

    /** Starts the screen that the given one started last, checking that it is the expected one. */
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Each call takes the oldest started intent off the queue; when none is left it is null
        // and the next line throws, failing the test.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }

    private static String text(Activity activity, int id) {
        // Also reads EditTexts, since they are TextViews; any other view type throws
        // ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        // performClick runs the listener at once; idle then runs whatever that listener posted to
        // the main looper.
        activity.findViewById(id).performClick();
        idle();
    }

    private static void assertBanner(Activity activity, int containerId) {
        // The banner must be the container's first child; its height stays 0 until loadAd is
        // called, then becomes 50 dp, for example 50 pixels at density 1.
        View banner = ((LinearLayout) activity.findViewById(containerId)).getChildAt(0);
        assertTrue(banner instanceof AdView);
        assertTrue(banner.getHeight() > 0);
    }

    /** Lets the drawer's animation run: it moves only while the window is drawn. */
    private static void settle(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The decor must already have a size; a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // 40 steps of 20 ms give the drawer 800 ms of clock and one drawn frame per step.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            decor.draw(new Canvas(bitmap));
        }
    }

    @Test
    public void logInKeepsTheUsersIdAndOpensHome() {
        // Cleared first so the check below proves that the login wrote the id.
        new PrefsHelper(RuntimeEnvironment.getApplication(), "com.unisa.userPref").setUserFirestoreId("");
        LogInActivity logIn = start(LogInActivity.class);
        type(logIn, R.id.et_email, EMAIL);
        type(logIn, R.id.et_password, "secret");
        click(logIn, R.id.btn_log_in);

        assertEquals(ID, new PrefsHelper(logIn, "com.unisa.userPref").getUserFirestoreId());
        assertTrue(logIn.isFinishing());
        next(logIn, HomePageActivity.class);
    }

    @Test
    public void logInWithAnEmptyFieldOrAnUnknownEmailStays() {
        LogInActivity logIn = start(LogInActivity.class);
        type(logIn, R.id.et_password, "secret");
        click(logIn, R.id.btn_log_in);
        // Only the empty email gets an error; while any field is empty, sign-in is never called,
        // so no toast appears.
        assertEquals("Required", ((EditText) logIn.findViewById(R.id.et_email)).getError().toString());
        assertNull(((EditText) logIn.findViewById(R.id.et_password)).getError());
        assertNull(ShadowToast.getTextOfLatestToast());

        type(logIn, R.id.et_email, "nobody@example.com");
        click(logIn, R.id.btn_log_in);
        // A filled form whose email no document holds reaches the query, gets this toast and stays
        // open.
        assertEquals("No Account Found For This Email", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(logIn).getNextStartedActivity());
        assertFalse(logIn.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeMenuTextAndBackOpenAndCloseTheDrawer() {
        HomePageActivity home = start(HomePageActivity.class);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        assertBanner(home, R.id.banner_container_home);

        click(home, R.id.txt_menu_open);
        settle(home);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The same text both opens and closes the drawer.
        click(home, R.id.txt_menu_open);
        settle(home);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        click(home, R.id.txt_menu_open);
        settle(home);
        // With the drawer open, back only closes it; the second back finishes the screen.
        home.onBackPressed();
        settle(home);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeButtonsOpenCaptchaAndVideos() {
        HomePageActivity home = start(HomePageActivity.class);
        click(home, R.id.btn_captcha_solving);
        // next takes the intents in order, so each screen is checked right after its own click.
        next(home, CaptchaActivity.class);
        click(home, R.id.btn_videos);
        next(home, ActivityRewardedVideos.class);
    }

    @Test
    public void drawerItemsOpenTheirScreensAndLogOut() {
        HomePageActivity home = start(HomePageActivity.class);
        NavigationView nav = home.findViewById(R.id.nav_view);
        // Runs the item's navigation handler as a tap would.
        nav.getMenu().performIdentifierAction(R.id.nav_account, 0);
        next(home, AccountActivity.class);
        nav.getMenu().performIdentifierAction(R.id.nav_balance, 0);
        next(home, BalanceActivity.class);
        nav.getMenu().performIdentifierAction(R.id.nav_instructions, 0);
        InstructionActivity instructions = next(home, InstructionActivity.class);
        // The instructions screen's first child of the content frame is expected to be a TextView.
        String text = ((TextView) ((ViewGroup) instructions.findViewById(android.R.id.content)).getChildAt(0))
                .getText().toString();
        // The text has to name both rates, matching the captcha test's gain of one and the video
        // test's gain of five.
        assertTrue(text.contains("1 point") && text.contains("5 points"));

        nav.getMenu().performIdentifierAction(R.id.nav_log_out, 0);
        next(home, LogInActivity.class);
        assertEquals("Logged Out!", ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());
    }

    @Test
    public void accountOffersTheReferralFieldOnlyWithoutACode() {
        AccountActivity account = start(AccountActivity.class);
        assertEquals("Ann", text(account, R.id.txt_name));
        assertEquals(EMAIL, text(account, R.id.txt_email));
        assertEquals("5550100", text(account, R.id.txt_phone_no));
        // With user_code "1" the field and button for entering a code show, and the label for a
        // code is gone.
        assertEquals(View.VISIBLE, account.findViewById(R.id.edit_text_referral).getVisibility());
        assertEquals(View.VISIBLE, account.findViewById(R.id.btn_submit_referral_code).getVisibility());
        assertEquals(View.GONE, account.findViewById(R.id.txt_referral).getVisibility());

        // A new screen is started because the first one has already read the old document.
        putUser("FRIEND7");
        account = start(AccountActivity.class);
        assertEquals("FRIEND7", text(account, R.id.txt_referral));
        assertEquals(View.VISIBLE, account.findViewById(R.id.txt_referral).getVisibility());
        assertEquals(View.GONE, account.findViewById(R.id.btn_submit_referral_code).getVisibility());
    }

    @Test
    public void accountSubmitSavesAValidCodeOnly() {
        AccountActivity account = start(AccountActivity.class);
        type(account, R.id.edit_text_referral, "ABC12");
        click(account, R.id.btn_submit_referral_code);
        // A five-character code is refused with this error and nothing is written; the
        // six-character one below is saved.
        assertEquals("Enter Referral Code More Then 6 Letters",
                ((EditText) account.findViewById(R.id.edit_text_referral)).getError().toString());
        assertEquals("1", stored().getString("user_code"));
        assertNull(shadowOf(account).getNextStartedActivity());

        type(account, R.id.edit_text_referral, "ABC123");
        click(account, R.id.btn_submit_referral_code);
        // Only user_code changes: name and score keep their values, so the write does not lose the
        // other fields.
        assertEquals("ABC123", stored().getString("user_code"));
        assertEquals("Ann", stored().getString("name"));
        assertEquals("3", stored().getString("score"));
        assertEquals("Referral Code Added Check Account Page", ShadowToast.getTextOfLatestToast());
        next(account, HomePageActivity.class);
    }

    @Test
    public void balanceShowsBothScoresAndTheirSum() {
        BalanceActivity balance = start(BalanceActivity.class);
        assertEquals("3", text(balance, R.id.txt_captcha_score_balance));
        assertEquals("10", text(balance, R.id.txt_video_score_balance));
        // The sum is computed as a number, 3 + 10, and shown with a decimal part, while each score
        // is shown as stored.
        assertEquals("13.0", text(balance, R.id.txt_total_score_balance));
        assertBanner(balance, R.id.banner_container_balance);
    }

    @Test
    public void captchaRightAnswerAddsOneAndSavesIt() {
        CaptchaActivity captcha = start(CaptchaActivity.class);
        CaptchaImageView image = captcha.findViewById(R.id.captcha_image);
        assertEquals("3", text(captcha, R.id.txt_score_captcha));
        assertTrue(image.getCaptchaCode().matches("[A-Za-z0-9]{6}"));
        assertBanner(captcha, R.id.banner_captcha);

        String code = image.getCaptchaCode();
        type(captcha, R.id.et_answer_captcha, code);
        click(captcha, R.id.btn_submit_captcha);
        // 3 + 1 is written back as "4.0", the text of a double, while video_score below keeps
        // "10".
        assertEquals("4.0", text(captcha, R.id.txt_score_captcha));
        assertEquals("4.0", stored().getString("score"));
        assertEquals("10", stored().getString("video_score"));
        assertEquals("Score Updated !", ShadowToast.getTextOfLatestToast());
        // A right answer also clears the field and draws a new code.
        assertEquals("", text(captcha, R.id.et_answer_captcha));
        assertNotEquals(code, image.getCaptchaCode());
    }

    @Test
    public void captchaWrongAnswerChangesNothingAndReloadMakesANewCode() {
        CaptchaActivity captcha = start(CaptchaActivity.class);
        CaptchaImageView image = captcha.findViewById(R.id.captcha_image);
        String code = image.getCaptchaCode();
        // Appending x makes any code wrong, so the score and the code both stay.
        type(captcha, R.id.et_answer_captcha, code + "x");
        click(captcha, R.id.btn_submit_captcha);
        assertEquals("3", text(captcha, R.id.txt_score_captcha));
        assertEquals("3", stored().getString("score"));
        assertEquals(code, image.getCaptchaCode());

        click(captcha, R.id.txt_reload);
        assertNotEquals(code, image.getCaptchaCode());
        assertEquals("", text(captcha, R.id.et_answer_captcha));
    }

    @Test
    public void rewardedVideoPaysFiveOnceLoadedAndLoadsTheNext() {
        ActivityRewardedVideos videos = start(ActivityRewardedVideos.class);
        assertEquals("10", text(videos, R.id.txt_score_update));
        assertBanner(videos, R.id.banner_container_video);

        // The ad loads one second after it is requested, and click only drains what is due now, so
        // this press finds it not yet loaded.
        click(videos, R.id.btn_start_video);
        assertEquals("Ads Are Loading Please Wait...", ShadowToast.getTextOfLatestToast());
        assertEquals("10", stored().getString("video_score"));

        for (String expected : new String[] {"15.0", "20.0"}) {
            // Each second of clock lets the pending ad load; a press then pays 5 (10 to 15.0, then
            // to 20.0) and requests the next ad, which needs another second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            click(videos, R.id.btn_start_video);
            assertEquals(expected, text(videos, R.id.txt_score_update));
            assertEquals(expected, stored().getString("video_score"));
            assertEquals("3", stored().getString("score"));
            assertEquals("Score Updated !", ShadowToast.getTextOfLatestToast());
        }
    }
}
