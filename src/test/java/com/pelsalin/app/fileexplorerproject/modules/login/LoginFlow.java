package com.pelsalin.app.fileexplorerproject.modules.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelsalin.app.fileexplorerproject.R;
import com.pelsalin.app.fileexplorerproject.modules.login.activity.LoginActivity;
import com.pelsalin.app.fileexplorerproject.modules.login.activity.WelcomeActivity;

import org.robolectric.Robolectric;

import standin.Host;

import static org.robolectric.Shadows.shadowOf;

/** What a user does on the login screens: opens them from the start, types, taps. */
final class LoginFlow {
    private LoginFlow() {
    }

    /** The app's start: the welcome pager, then "Next" to the login screen. */
    static LoginActivity openLogin() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.tv_next).performClick();
        // Login is built from the intent the welcome screen fired, so any extras it carries
        // arrive. Taking the intent removes it from the queue.
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
    }

    /**
     * Only sets the text; no click or idle follows.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs main-thread work posted by the click; server replies still need Host.waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the email and password on the sign-in screen and taps the button. */
    static void signIn(Activity login, String email, String password) {
        type(login, R.id.emailEt, email);
        type(login, R.id.passwordEt, password);
        click(login, R.id.signinBtn);
    }

    /** Waits until the activity has started one of the given class, and takes its intent. */
    static Intent next(Activity activity, Class<?> type) {
        Host.waitFor(() -> {
            // Peeking leaves the intent queued, so an earlier start of another class stays at the
            // head of the queue and blocks the match.
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(type.getName());
        });
        // Takes the intent off the queue, so a later call waits for a new start.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Whether a shown TextView anywhere under the view holds the text. */
    static boolean shows(View view, String text) {
        // isShown also checks the parents, so text under a hidden parent does not count. The whole
        // text must match.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
