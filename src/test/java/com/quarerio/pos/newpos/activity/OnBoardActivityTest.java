/*
 * Robolectric tests drive the onboarding screen and the sign-up host through its account, business
 * and phone-code steps against the QuarerioServer test server, then check the rows it holds and
 * the session the app stores. The helpers run in a set order: fillAccount submits the first step,
 * fillBusinessAndRequestTheCode completes the second and asks for the code, and enterCode types it
 * and taps verify. Each view lookup goes through the fragment shown in flContent at that moment,
 * so a step not yet shown yields null, which the awaits poll for.
 */
package com.quarerio.pos.newpos.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quarerio.pos.R;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.facade.LoginActivity;
import com.quarerio.pos.newpos.data.DataRepository;
import com.quarerio.pos.newpos.register.NewRegisterActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.QuarerioServer;

/** Sign up a new business (account, business, the code sent to the phone). */
@RunWith(RobolectricTestRunner.class)
public class OnBoardActivityTest {

    private static final String EMAIL = "budi@warungbaru.test";
    /**
     * The number the server keys the sent code by, read back through otpFor.
     */
    private static final String PHONE = "081311112222";

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    public void stopServer() {
        QuarerioServer.stop();
    }

    @Test
    public void aNewOwnerSignsUpHisBusinessWithTheCodeSentToHisPhone() {
        OnBoardActivity onBoard = Robolectric.buildActivity(OnBoardActivity.class).setup().get();
        // Two seconds on the main looper let the onboarding page settle before it is measured and
        // laid out at 1080 by 1920.
        idle(2000);
        View root = onBoard.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        onBoard.findViewById(R.id.ctvRegister).performClick();
        // The sign-up host is built from the intent the register tap started.
        NewRegisterActivity register = Robolectric.buildActivity(NewRegisterActivity.class,
                TestSession.awaitStarted(NewRegisterActivity.class)).setup().get();

        fillAccount(register, EMAIL);
        TestSession.await("the business step", () -> view(register, R.id.etBusinessName) != null);
        fillBusinessAndRequestTheCode(register);
        // The code is the one the server holds for PHONE, so verification goes through.
        enterCode(register, QuarerioServer.otpFor(PHONE));

        TestSession.awaitStarted(GetOutletsActivity.class);
        JsonObject owner = row("users", "email", EMAIL);
        assertEquals("Budi Santoso", owner.get("name").getAsString());
        assertEquals("owner", owner.get("type").getAsString());
        JsonObject company = row("companies", "id", owner.get("company_id").getAsString());
        assertEquals("Warung Baru", company.get("name").getAsString());
        // The type id comes from the first group's first child picked in
        // fillBusinessAndRequestTheCode, and the city id from the first suggestion for "Band".
        assertEquals("11", company.get("business_type_id").getAsString());
        assertEquals("3273", row("outlets", "company_id", company.get("id").getAsString()).get("city_id").getAsString());
        assertTrue(DataRepository.getInstance(app).isV2User());
        assertTrue(DataRepository.getInstance(app).getToken().startsWith("Bearer "));
    }

    /** The first onboarding page shows the words to sign in and to sign up, and each opens its screen. */
    @Test
    public void theFirstPageOpensSignInAndSignUpByTheirWords() {
        OnBoardActivity onBoard = Robolectric.buildActivity(OnBoardActivity.class).setup().get();
        View root = onBoard.getWindow().getDecorView();

        TestSession.tapWord(root, app.getString(R.string.title_activity_login));
        TestSession.awaitStarted(LoginActivity.class);
        TestSession.tapWord(root, app.getString(R.string.label_regis));
        TestSession.awaitStarted(NewRegisterActivity.class);
    }

    /** An email that already has an account stops the first step; a wrong code makes no account. */
    @Test
    public void aTakenEmailAndAWrongCodeAreRefused() {
        NewRegisterActivity register = Robolectric.buildActivity(NewRegisterActivity.class,
                NewRegisterActivity.newInstance(app)).setup().get();
        fillAccount(register, TestSession.OWNER_EMAIL);
        String taken = app.getString(R.string.error_input_email_exists);
        TestSession.await("the taken email's error", () -> taken.contentEquals(((TextView) view(register, R.id.tvEmailError)).getText()));
        // The business step never replaced the account step.
        assertNull(view(register, R.id.etBusinessName));

        ((TextView) view(register, R.id.etEmail)).setText(EMAIL);
        view(register, R.id.btnSubmit).performClick();
        TestSession.await("the business step", () -> view(register, R.id.etBusinessName) != null);
        fillBusinessAndRequestTheCode(register);
        String code = QuarerioServer.otpFor(PHONE);
        // Only the first digit is changed, to '9' or to '0' if it already is '9': "123456" becomes
        // "923456" and "987654" becomes "087654", so the code is always wrong yet keeps six
        // digits.
        enterCode(register, (code.charAt(0) == '9' ? "0" : "9") + code.substring(1));

        TestSession.await("the code's refusal", () -> "Kode OTP salah.".contentEquals(
                ((TextView) view(register, R.id.tvBusinessLocationError)).getText()));
        // Neither a user row on the server nor a stored token is left behind.
        assertNull(row("users", "email", EMAIL));
        assertNull(new db.AuthSession(app).getToken());
        // Verify stays on screen for another try.
        assertTrue(view(register, R.id.btnVerify).isShown());
    }

    private void fillAccount(NewRegisterActivity register, String email) {
        idle(2000);
        ((TextView) view(register, R.id.et_name)).setText("Budi Santoso");
        ((TextView) view(register, R.id.etEmail)).setText(email);
        ((TextView) view(register, R.id.et_phone)).setText(PHONE);
        ((TextView) view(register, R.id.etPassword)).setText("warung123");
        // The agreement box is ticked, and the looper idles briefly, before the submit tap.
        view(register, R.id.cbAgree).performClick();
        idle(100);
        view(register, R.id.btnSubmit).performClick();
    }

    /** The business's name, its type picked from the list, its city from the suggestions; then the code is sent. */
    private void fillBusinessAndRequestTheCode(NewRegisterActivity register) {
        ((TextView) view(register, R.id.etBusinessName)).setText("Warung Baru");
        View type = view(register, R.id.etBusinessType);
        long now = SystemClock.uptimeMillis();
        // A down and an up event at the same instant at point (1,1) make a tap, rather than a
        // performClick.
        type.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        type.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        ExpandableListView types = (ExpandableListView) view(register, R.id.elBusinessType);
        TestSession.await("the business types", () -> types.getExpandableListAdapter().getGroupCount() > 0);
        types.expandGroup(0);
        // With group 0 expanded, flat position 0 is its header and 1 its first child.
        assertTrue(types.performItemClick(null, 1, 0)); // Makanan dan Minuman // Kafe
        AutoCompleteTextView city = (AutoCompleteTextView) view(register, R.id.acBusinessLocation);
        city.requestFocus();
        city.setText("Band");
        // The looper idles after typing so the filter can fill the suggestions.
        idle(400);
        TestSession.await("the city suggestions", () -> city.getAdapter() != null && city.getAdapter().getCount() > 0);
        // The listener is called directly for position 0, the first suggestion, with no parent
        // view or row view.
        city.getOnItemClickListener().onItemClick(null, null, 0, 0);
        idle(100);
        view(register, R.id.btnSubmit).performClick();
        TestSession.await("the code step", () -> view(register, R.id.btnSend) != null);
        idle(100);
        view(register, R.id.btnSend).performClick();
        // The code field becomes visible only once the code is sent.
        TestSession.await("the code to be sent", () -> view(register, R.id.otpView).getVisibility() == View.VISIBLE);
        assertNotNull(QuarerioServer.otpFor(PHONE));
    }

    private void enterCode(NewRegisterActivity register, String code) {
        ((TextView) view(register, R.id.otpView)).setText(code);
        idle(100);
        assertTrue(view(register, R.id.btnVerify).isEnabled());  // Verify opens at the code's six digits
        view(register, R.id.btnVerify).performClick();
    }

    /** A view of the step the sign-up host shows now. */
    private static View view(NewRegisterActivity register, int id) {
        androidx.fragment.app.Fragment shown = register.getSupportFragmentManager().findFragmentById(R.id.flContent);
        // Returns null while no fragment, or no fragment view, is shown, so await predicates can
        // poll without throwing.
        return shown == null || shown.getView() == null ? null : shown.getView().findViewById(id);
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by millis and runs each task that falls due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static JsonObject row(String table, String key, String value) {
        for (JsonObject r : QuarerioServer.data().table(table)) {
            // Rows without the key, or with JSON null there, are skipped; a match compares the
            // value as a string, so "11" matches a numeric 11.
            if (r.has(key) && !r.get(key).isJsonNull() && value.equals(r.get(key).getAsString())) {
                return r;
            }
        }
        // No match gives null, which the refusal test asserts for the new email.
        return null;
    }
}
