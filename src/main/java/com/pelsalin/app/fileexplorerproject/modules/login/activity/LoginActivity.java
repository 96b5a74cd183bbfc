/*
 * Hosts the login flow's screens as fragments in the main_layout container, starting with the
 * sign-in fragment and with the toolbar hidden. Later screens arrive through replaceFragment,
 * which names each back stack entry and tags each fragment by its class name. Asking for a screen
 * already on the stack therefore pops back to it instead of stacking a copy. Back presses pop that
 * stack first, and only on an empty stack does a second press within 2.5 seconds close the
 * activity.
 */
package com.pelsalin.app.fileexplorerproject.modules.login.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pelsalin.app.fileexplorerproject.R;
import com.pelsalin.app.fileexplorerproject.modules.login.fragment.SigninFragment;
import com.pelsalin.app.fileexplorerproject.utils.Helper;

public class LoginActivity extends AppCompatActivity {
    FrameLayout mainLayout;
    LinearLayout toolbar;

    /**
     * True for 2500 ms after a back press on an empty stack; a second press in that window exits.
     */
    boolean backPressedOnce = false;

    /**
     * Adds the fragment to the main layout without a back stack entry.
     */
    public void addFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.main_layout, fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // An empty back stack means the sign-in fragment, added without an entry, is showing.
        if( fm.getBackStackEntryCount() == 0 ){
            if( backPressedOnce ){
                super.onBackPressed();
                return;
            }
            backPressedOnce = true;
            Helper.showShortToast(LoginActivity.this, "Please click back again to exit");
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            },2500);
        } else{
            fm.popBackStack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mainLayout = (FrameLayout) findViewById(R.id.main_layout);
        toolbar = (LinearLayout) findViewById(R.id.toolbar);

        // No back stack entry is made here, so back on this screen reaches the double-press exit.
        addFragment(SigninFragment.newInstance());


        toolbar.setVisibility(View.GONE);
    }

    public void replaceFragment(Fragment fragment) {
        String name = fragment.getClass().getName();

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Pops down to the newest entry of that name, keeping it on top. For example, with stack
        // [Otp, ChangePassword], asking for OtpFragment pops ChangePassword and returns true, and
        // the passed instance is dropped.
        boolean fragmentPopped = fragmentManager.popBackStackImmediate(name, 0);

        if (!fragmentPopped && fragmentManager.findFragmentByTag(name) == null) { //fragment not in back stack, create it.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.main_layout, fragment, name);
            ft.addToBackStack(name);
            ft.commit();
        }
    }
}
