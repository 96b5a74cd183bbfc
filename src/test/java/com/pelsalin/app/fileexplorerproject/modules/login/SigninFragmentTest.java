/*
 * Tests LoginActivity's sign-up and sign-in forms and the home drawer's logout against a local
 * ApiServer, whose users map the tests both seed and check. Each test gets a fresh server and a
 * fixed current_date, and enters through LoginFlow, which opens the welcome screen and taps Next.
 * Messages for a password mismatch, empty fields or a malformed email are asserted straight after
 * the click. The server's answers are awaited with Host.waitFor.
 */
package com.pelsalin.app.fileexplorerproject.modules.login;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.pelsalin.app.fileexplorerproject.R;
import com.pelsalin.app.fileexplorerproject.modules.home.activity.HomeActivity;
import com.pelsalin.app.fileexplorerproject.modules.login.activity.LoginActivity;
import com.pelsalin.app.fileexplorerproject.utils.PrefrenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ApiServer;
import standin.Host;

import static com.pelsalin.app.fileexplorerproject.modules.login.LoginFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SigninFragmentTest {
    /**
     * Each test gets its own server from startServer.
     */
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = Host.start(RuntimeEnvironment.getApplication());
        // An ordinary day: on the 2nd and 3rd home would also show its warning dialog.
        PrefrenceHelper.getInstance().setValue("current_date", "2024-06-10");
    }

    @Test
    public void signUpThenSignInOpensHomeShowingTheEmail() {
        LoginActivity login = openLogin();
        click(login, R.id.signupTv);
        type(login, R.id.signup_emailEt, "ann@example.com");
        type(login, R.id.signup_passwordET, "secret1");
        type(login, R.id.signup_cnfrm_pswd, "secret2");
        click(login, R.id.signupBtn);
        assertEquals("Password and Confirm Password does't match", ShadowToast.getTextOfLatestToast());

        type(login, R.id.signup_cnfrm_pswd, "secret1");
        click(login, R.id.signupBtn);
        // After a successful sign-up the sign-in field emailEt is back on screen, which marks that
        // the form was left.
        Host.waitFor(() -> login.findViewById(R.id.emailEt) != null);
        assertEquals("secret1", server.users.get("ann@example.com"));

        click(login, R.id.signupTv);
        type(login, R.id.signup_emailEt, "ann@example.com");
        type(login, R.id.signup_passwordET, "other");
        type(login, R.id.signup_cnfrm_pswd, "other");
        click(login, R.id.signupBtn);
        // The server keeps the first password for an existing email, as the next line checks.
        Host.waitFor(() -> "Email already exists".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("secret1", server.users.get("ann@example.com"));

        click(login, R.id.signinTv);
        signIn(login, "ann@example.com", "secret1");
        // The intent LoginActivity started is used to build the home screen, which shows the
        // signed-in email in the drawer header.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next(login, HomeActivity.class)).setup().get();
        TextView header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.textView);
        assertEquals("ann@example.com", header.getText().toString());
        // Sign-in stores a user id in preferences; the logout test checks that logout removes it.
        assertNotNull(PrefrenceHelper.getInstance().getStringValue("user_id", null));
    }

    @Test
    public void signInRefusesWrongPasswordEmptyFieldsAndBadEmail() {
        server.users.put("bob@example.com", "right");
        LoginActivity login = openLogin();
        signIn(login, "bob@example.com", "wrong");
        Host.waitFor(() -> "Invalid email or password".equals(ShadowToast.getTextOfLatestToast()));
        // A refused sign-in starts nothing and keeps the login screen open.
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(login.isFinishing());

        signIn(login, "bob@example.com", "");
        assertEquals("Please Fill All Fields", ShadowToast.getTextOfLatestToast());

        // The email has no @, so the field shows an error and nothing is started.
        signIn(login, "bob.example.com", "right");
        assertEquals("Enter Valid Email", ((EditText) login.findViewById(R.id.emailEt)).getError().toString());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void logoutFromTheDrawerReturnsToLoginAndForgetsTheUser() {
        server.users.put("cy@example.com", "pass");
        LoginActivity login = openLogin();
        signIn(login, "cy@example.com", "pass");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next(login, HomeActivity.class)).setup().get();

        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.logout, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Logout from the drawer, confirmed in its dialog, starts LoginActivity; the test waits
        // for that intent.
        Intent next = next(home, LoginActivity.class);
        assertNull(PrefrenceHelper.getInstance().getStringValue("user_id", null));
        // The intent home started opens a login screen with its sign-in button.
        Activity again = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertNotNull(again.findViewById(R.id.signinBtn));
    }
}
