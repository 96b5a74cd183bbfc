/*
 * First screen of LoginActivity: signs in with email and password, opens sign-up, or starts a
 * password reset for the typed email. Server actions pass one of two URL strings to NetworkCall.
 * getAPIB builds the multipart request for that string from the fragment's fields, and
 * SuccessCallBack branches on the same string. A successful login stores the returned id and email
 * through PrefrenceHelper and replaces the activity with HomeActivity. A successful reset request
 * opens OtpFragment for that email.
 */
package com.pelsalin.app.fileexplorerproject.modules.login.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsalin.app.fileexplorerproject.Base.BaseFragment;
import com.pelsalin.app.fileexplorerproject.R;
import com.pelsalin.app.fileexplorerproject.modules.home.activity.HomeActivity;
import com.pelsalin.app.fileexplorerproject.modules.login.activity.LoginActivity;
import com.pelsalin.app.fileexplorerproject.utils.Helper;
import com.pelsalin.app.fileexplorerproject.utils.NetworkCall;
import com.pelsalin.app.fileexplorerproject.utils.PrefrenceHelper;
import com.google.gson.Gson;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import org.json.JSONException;
import org.json.JSONObject;

public class SigninFragment extends BaseFragment implements View.OnClickListener, NetworkCall.MyNetworkCallBack {
    Button signinButton;
    EditText emailField;
    EditText passwordField;
    TextView signupText;
    TextView forgotPasswordText;

    /**
     * Set in onClick just before the login call, and read by getAPIB for that request.
     */
    String username;
    String password;
    /**
     * Taken from the login reply and saved to preferences.
     */
    String userEmail, userId;

    NetworkCall networkCall;

    public SigninFragment() {
    }

    public static SigninFragment newInstance() {
        SigninFragment signinFragment = new SigninFragment();
        return signinFragment;
    }

    @Override
    public void ErrorCallBack(String errormsg, String url) {
        Helper.showShortToast(getActivity(), errormsg);
    }

    @Override
    public void SuccessCallBack(JSONObject result, String url) throws JSONException {
        Gson gson = new Gson();
        Intent intent;

        switch (url) {
            case "http://203.0.113.10/file_explorer/index.php/api_panel/user/login":
                // optBoolean yields false for a missing or non-boolean status, which shows the
                // message toast instead.
                if (result.optBoolean("status")) {
                    // The user record is the first element of the Result array; its id and email
                    // become user_id and email_id in preferences.
                    JSONObject contentobj = result.optJSONArray("Result").optJSONObject(0);
                    this.userId = contentobj.optString("id");
                    this.userEmail = contentobj.optString("email");
                    PrefrenceHelper.getInstance().setValue("user_id", userId);
                    PrefrenceHelper.getInstance().setValue("email_id", userEmail);

                    intent = new Intent(getActivity(), HomeActivity.class);
                    // Finishing removes the login screens from the back stack, so back from home
                    // exits rather than returning here.
                    getActivity().finish();
                    startActivity(intent);
                } else {
                    Helper.showShortToast(getActivity(), result.optString("message"));
                }
                break;
            case "http://203.0.113.10/file_explorer/index.php/api_panel/user/forgetPassword":
                // On success the email is read from the field again at reply time. The OTP screen
                // is pushed with replaceFragment, so back returns here.
                if (result.optBoolean("status")) {
                    ((LoginActivity) getActivity()).replaceFragment(OtpFragment.newInstance(emailField.getText().toString().trim()));
                } else {
                    Helper.showShortToast(getActivity(), result.optString("message"));
                }
                break;
        }
    }

    @Override
    protected void initViews2(View view) {
        networkCall = new NetworkCall(this, getActivity());
        emailField = (EditText) view.findViewById(R.id.emailEt);
        passwordField = (EditText) view.findViewById(R.id.passwordEt);
        signinButton = (Button) view.findViewById(R.id.signinBtn);
        signupText = (TextView) view.findViewById(R.id.signupTv);
        forgotPasswordText = (TextView) view.findViewById(R.id.forgot_pswd);
    }

    @Override
    public Builders.Any.B getAPIB(String url, String id) {
        switch (url) {
            case "http://203.0.113.10/file_explorer/index.php/api_panel/user/login":
                // The email typed on this screen goes in the username parameter.
                return (Builders.Any.B) Ion.with(getActivity()).load(url).setMultipartParameter("username", username).setMultipartParameter("password", password);
            case "http://203.0.113.10/file_explorer/index.php/api_panel/user/forgetPassword":
                // Only the trimmed email is sent; OtpFragment's resend sends the same request.
                return (Builders.Any.B) Ion.with(getActivity()).load(url).setMultipartParameter("email", emailField.getText().toString().trim());
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.signinBtn:
                username = emailField.getText().toString().trim();
                password = passwordField.getText().toString().trim();

                // validate reads the fields itself, with the same trimming, so it checks the
                // values just captured.
                if (validate()) {
                    // Credentials are written to preferences before the request, so they are saved
                    // whatever the login result.
                    PrefrenceHelper.getInstance().setValue("email", username);
                    PrefrenceHelper.getInstance().setValue("password", password);

                    networkCall.NetworkAPICall("http://203.0.113.10/file_explorer/index.php/api_panel/user/login", true, "1");
                }
                break;
            // Pushes sign-up onto the back stack, so back returns here.
            case R.id.signupTv:
                ((LoginActivity) getActivity()).replaceFragment(SignupFragment.newInstance());
                break;
            case R.id.forgot_pswd:

                // Reset needs only a non-empty email; unlike sign-in, its format is not checked
                // here.
                if (emailField.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "Please enter your email", Toast.LENGTH_SHORT).show();
                } else {
                    networkCall.NetworkAPICall("http://203.0.113.10/file_explorer/index.php/api_panel/user/forgetPassword", true, "1");
                }
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout id goes to BaseFragment's two-argument onCreate.
        super.onCreate(savedInstanceState, R.layout.login);
    }

    @Override
    protected void initData() {
        signinButton.setOnClickListener(this);
        signupText.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
    }

    public boolean validate() {
        // Either field being empty after trimming gives one combined toast before the email format
        // is checked.
        if (TextUtils.isEmpty(passwordField.getText().toString().trim()) || TextUtils.isEmpty(emailField.getText().toString().trim())) {
            Helper.showShortToast(getActivity(), "Please Fill All Fields");
            return false;
        } else if (!Helper.EMAIL_PATTERN.matcher(emailField.getText().toString()).matches()) {
            emailField.setError("Enter Valid Email");
            return false;
        } else {
            return true;
        }
    }
}
