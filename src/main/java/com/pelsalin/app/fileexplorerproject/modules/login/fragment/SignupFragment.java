/*
 * Registers a new account. BaseFragment inflates the signup layout and calls initViews2, which
 * binds the fields and builds the NetworkCall with this fragment as its callback; initData then
 * attaches the click listeners. A tap on the sign-up button copies the trimmed email and password
 * into fields, validates them and asks NetworkCall to call the signup endpoint. NetworkCall gets
 * its request from getAPIB and answers through SuccessCallBack or ErrorCallBack, both keyed by
 * URL. On success the fragment pops itself off the back stack.
 */
package com.pelsalin.app.fileexplorerproject.modules.login.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelsalin.app.fileexplorerproject.Base.BaseFragment;
import com.pelsalin.app.fileexplorerproject.R;
import com.pelsalin.app.fileexplorerproject.utils.Helper;
import com.pelsalin.app.fileexplorerproject.utils.NetworkCall;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import org.json.JSONObject;

public class SignupFragment extends BaseFragment implements View.OnClickListener, NetworkCall.MyNetworkCallBack {
    EditText emailField;
    EditText passwordField;
    EditText confirmPasswordField;
    Button signupButton;
    TextView signinText;
    private String email = "";
    private String password = "";
    NetworkCall networkCall;

    public SignupFragment() {
    }

    public static SignupFragment newInstance() {
        return new SignupFragment();
    }

    /**
     * The one-argument onCreate hands the layout to BaseFragment's two-argument version, which
     * calls super.onCreate itself; the lint suppression is there because this override does not
     * call super directly.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.signup);
    }

    @Override
    public void ErrorCallBack(String errormsg, String url) {
        Helper.showShortToast(getActivity(), errormsg);
    }

    /**
     * Only the signup URL is handled, and other URLs do nothing. The server's message is toasted
     * whatever the status, but only a true status leaves the screen.
     */
    @Override
    public void SuccessCallBack(JSONObject result, String url) {
        switch (url) {
            case "http://203.0.113.10/file_explorer/index.php/api_panel/user/signup":
                Helper.showShortToast(getActivity(), result.optString("message"));
                if (result.optBoolean("status")) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
                break;
        }
    }

    @Override
    protected void initViews2(View view) {
        networkCall = new NetworkCall(this, getActivity());
        emailField = (EditText) view.findViewById(R.id.signup_emailEt);
        passwordField = (EditText) view.findViewById(R.id.signup_passwordET);
        confirmPasswordField = (EditText) view.findViewById(R.id.signup_cnfrm_pswd);
        signupButton = (Button) view.findViewById(R.id.signupBtn);
        signinText = (TextView) view.findViewById(R.id.signinTv);
    }

    /**
     * Reads the email and password fields that onClick fills in just before the call, so onClick
     * must run first. Any other URL yields null.
     */
    @Override
    public Builders.Any.B getAPIB(String url, String id) {
        switch (url) {
            case "http://203.0.113.10/file_explorer/index.php/api_panel/user/signup":
                return (Builders.Any.B) Ion.with(getActivity()).load(url).setMultipartParameter("email", email).setMultipartParameter("password", password);
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.signupBtn:
                email = emailField.getText().toString().trim();
                password = passwordField.getText().toString().trim();
                if (validate()) {
                    networkCall.NetworkAPICall("http://203.0.113.10/file_explorer/index.php/api_panel/user/signup", true, "1");
                }
                break;
            case R.id.signinTv:
                getActivity().getSupportFragmentManager().popBackStack();
                break;
        }
    }

    public boolean validate() {
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPasswordField.getText().toString().trim())) {
            Helper.showShortToast(getActivity(), "Please Fill All Fields");
            return false;
        } else if (!Helper.EMAIL_PATTERN.matcher(emailField.getText().toString()).matches()) {
            emailField.setError("Enter Valid Email");
            return false;
        } else if (!password.equals(confirmPasswordField.getText().toString().trim())) {
            Helper.showShortToast(getActivity(), "Password and Confirm Password does't match");
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void initData() {
        signupButton.setOnClickListener(this);
        signinText.setOnClickListener(this);
    }
}
