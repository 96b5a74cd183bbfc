/*
 * Second step of password reset: takes the code sent to the email passed into newInstance and
 * offers to resend it. A 30-second CountDownTimer shows the seconds left and keeps timerRunning
 * true, which blocks all three resend views. It starts when the views are bound and again on each
 * resend reply. Verify only requires a non-empty code, then hands code and email to
 * ChangePasswordFragment through LoginActivity.replaceFragment. Resend repeats the forgetPassword
 * request, built in getAPIB with the email alone, and its reply comes back through
 * SuccessCallBack.
 */
package com.pelsalin.app.fileexplorerproject.modules.login.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsalin.app.fileexplorerproject.Base.BaseFragment;
import com.pelsalin.app.fileexplorerproject.R;
import com.pelsalin.app.fileexplorerproject.modules.login.activity.LoginActivity;
import com.pelsalin.app.fileexplorerproject.utils.Helper;
import com.pelsalin.app.fileexplorerproject.utils.NetworkCall;
import com.google.gson.Gson;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import org.json.JSONException;
import org.json.JSONObject;

public class OtpFragment extends BaseFragment implements View.OnClickListener, NetworkCall.MyNetworkCallBack {
    ImageView backButton;
    Button verifyButton;
    TextView resendText;
    TextView newResendText;
    TextView timerText;
    TextView otpInput;
    TextView titleText;
    private String refreshedToken = "";

    NetworkCall networkCall;
    LinearLayout resendLayout;
    String emailAddress;

    /**
     * Last trimmed code read when verify was tapped.
     */
    String enteredOtp = "";

    boolean timerRunning = false;
    /**
     * Whole seconds left, truncated: 29,400 ms remaining shows as 29.
     */
    long secondsLeft = 0;
    private CountDownTimer countDownTimer = null;


    public OtpFragment() {
    }

    /**
     * Registers this fragment as click listener on all given views.
     */
    private void setClickListners(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    /**
     * Makes the given field focusable and requests focus for it.
     */
    public static void setFocus(EditText editText) {
        // A null field is ignored.
        if (editText == null) {
            return;
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

    }

    /**
     * Starts the 30 second countdown during which resending is blocked.
     */
    private void setTimer() {
        // Set before the timer starts, so a resend tap is refused at once.
        timerRunning = true;
        resendText.setTextColor(getResources().getColor(R.color.colorAccent));
        // Runs 30,000 ms in total, with a tick every 1,000 ms.
        countDownTimer = new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {

                secondsLeft = millisUntilFinished / 1000;
                timerText.setText("Resend in " + secondsLeft + " seconds");
            }

            public void onFinish() {
                // Clearing the flag re-enables resend; the colour returns to primary and the
                // countdown text is blanked.
                timerRunning = false;
                resendText.setTextColor(getResources().getColor(R.color.colorPrimary));
                timerText.setText("");
            }

        };
        countDownTimer.start();
    }

    @Override
    public void ErrorCallBack(String errormsg, String url) {
        Helper.showShortToast(getActivity(), errormsg);
    }

    @Override
    public void SuccessCallBack(JSONObject result, String url) throws JSONException {
        Gson gson = new Gson();

        switch (url) {
            case "http://203.0.113.10/file_explorer/index.php/api_panel/user/forgetPassword":
                // The countdown restarts on every reply to a resend, successful or not; a false
                // status only adds the server message.
                setTimer();
                if (!result.optBoolean("status")) {
                    Helper.showShortToast(getActivity(), result.optString("message"));
                }
                break;
        }
    }

    public static OtpFragment newInstance(String email) {
        Bundle args = new Bundle();
        OtpFragment otpFragment = new OtpFragment();
        args.putString("email", email);
        otpFragment.setArguments(args);
        return otpFragment;
    }

    @Override
    protected void initViews2(View view) {
        networkCall = new NetworkCall(this, getActivity());
        timerText = (TextView) view.findViewById(R.id.tv_timer);
        resendText = (TextView) view.findViewById(R.id.tv_resend);
        newResendText = (TextView) view.findViewById(R.id.tv_new_resend);
        resendLayout = (LinearLayout) view.findViewById(R.id.ll_resend);
        verifyButton = (Button) view.findViewById(R.id.bt_verify);
        backButton = (ImageView) view.findViewById(R.id.iv_back);
        otpInput = (TextView) view.findViewById(R.id.et_otp);
        titleText = (TextView) view.findViewById(R.id.tv_title);

        // Started at bind time because the sign-in screen requested the first code before opening
        // this fragment.
        setTimer();
    }

    @Override
    public Builders.Any.B getAPIB(String url, String id) {

        switch (url) {
            case "http://203.0.113.10/file_explorer/index.php/api_panel/user/forgetPassword":
                // Only the email is sent here; ChangePasswordFragment later posts to the same URL
                // with otp and password added.
                return (Builders.Any.B) Ion.with(getActivity()).load(url).setMultipartParameter("email", emailAddress);
        }
        return null;

    }

    @Override
    public void onClick(View v) {
        // Every click hides the keyboard first, and the verify and resend branches call it again.
        hideKeyboard(getActivity());

        switch (v.getId()) {

            case R.id.iv_back:
                // Pops the entry that replaceFragment added, returning to the sign-in screen.
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.bt_verify:
                hideKeyboard(getActivity());
                enteredOtp = otpInput.getText().toString().trim();
                // The server checks the code when the new password is sent with it.
                if (!enteredOtp.isEmpty()) {
                    ((LoginActivity) getActivity()).replaceFragment(ChangePasswordFragment.newInstance(enteredOtp, emailAddress));
                } else {
                    snackBar("Please enter a valid OTP");
                }
                break;

            // All three resend views share this branch, and it does nothing while the countdown
            // runs.
            case R.id.ll_resend:
            case R.id.tv_resend:
            case R.id.tv_new_resend:
                if (!timerRunning) {
                    hideKeyboard(getActivity());
                    networkCall.NetworkAPICall("http://203.0.113.10/file_explorer/index.php/api_panel/user/forgetPassword", true, "1");
                }
                break;
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.fragment_otp);
        if (getArguments() != null) {
            // emailAddress stays null without arguments and is then sent and passed on as null.
            emailAddress = getArguments().getString("email");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would otherwise keep updating the views of a destroyed
        // fragment.
        countDownTimer.cancel();
        countDownTimer = null;
    }

    @Override
    protected void initData() {
        verifyButton.setOnClickListener(this);
        backButton.setOnClickListener(this);


        setClickListners(resendLayout, resendText, newResendText, verifyButton);


        Log.e("refreshedToken ==> ", "Firebase reg id: " + refreshedToken);
    }
}
