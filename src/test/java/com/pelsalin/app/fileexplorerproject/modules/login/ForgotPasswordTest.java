/*
 * Walks one user through a forgotten password on LoginActivity against a local ApiServer. The
 * emailed code is read from server.otps, and a wrong code is refused and leaves the old password.
 * A resent code then lets the user set a new password, reach home and sign in with it.
 */
package com.pelsalin.app.fileexplorerproject.modules.login;

import android.os.Looper;
import android.widget.EditText;

import com.pelsalin.app.fileexplorerproject.R;
import com.pelsalin.app.fileexplorerproject.modules.home.activity.HomeActivity;
import com.pelsalin.app.fileexplorerproject.modules.login.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.ApiServer;
import standin.Host;

import static com.pelsalin.app.fileexplorerproject.modules.login.LoginFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @Test
    public void codeFromTheEmailLetsTheUserSetANewPassword() throws Exception {
        // The user exists with password old before the screen opens.
        ApiServer server = Host.start(RuntimeEnvironment.getApplication());
        server.users.put("dee@example.com", "old");
        LoginActivity login = openLogin();
        type(login, R.id.emailEt, "dee@example.com");
        click(login, R.id.forgot_pswd);
        Host.waitFor(() -> login.findViewById(R.id.et_otp) != null);

        int code = server.otps.get("dee@example.com");
        assertEquals(0, ShadowToast.shownToastCount()); // the code goes to the email only
        // The wrong code is one below the real one, or 1001 when the real one is 1000, the lowest
        // code the server hands out, so it always differs; for 4821 the test types 4820.
        type(login, R.id.et_otp, String.valueOf(code == 1000 ? 1001 : code - 1));
        click(login, R.id.bt_verify);
        type(login, R.id.signup_passwordET, "new");
        type(login, R.id.signup_cnfrm_pswd, "new");
        click(login, R.id.signupBtn);
        Host.waitFor(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("old", server.users.get("dee@example.com"));

        login.onBackPressed();
        // Moves the main looper's clock on 31 seconds before the resend link is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // With the codes cleared, the code read below can only be the one the resend issued.
        server.otps.clear();
        click(login, R.id.tv_resend);
        Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        type(login, R.id.et_otp, String.valueOf(server.otps.get("dee@example.com")));
        click(login, R.id.bt_verify);

        EditText email = login.findViewById(R.id.signup_emailEt);
        assertEquals("dee@example.com", email.getText().toString());
        // The email is carried over from the request and cannot be edited.
        assertFalse(email.isEnabled());
        type(login, R.id.signup_passwordET, "new");
        type(login, R.id.signup_cnfrm_pswd, "new");
        click(login, R.id.signupBtn);
        assertNotNull(next(login, HomeActivity.class));
        assertEquals("new", server.users.get("dee@example.com"));

        LoginActivity again = openLogin();
        signIn(again, "dee@example.com", "new");
        assertNotNull(next(again, HomeActivity.class));
    }
}
