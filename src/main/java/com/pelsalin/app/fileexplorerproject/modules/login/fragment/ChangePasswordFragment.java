/*
 * Last step of password reset: reuses the sign-up layout with the email field locked to the
 * address passed in, password and confirm fields, a Done button, and the sign-in link hidden.
 * newInstance stores the OTP and email as arguments, and onCreate reads them back. Done validates
 * the inputs and calls NetworkCall with the forgetPassword URL. getAPIB builds the multipart
 * request for that URL and SuccessCallBack handles its reply, so both switches must use the same
 * string. A true status shows the server message and replaces this activity with HomeActivity.
 */
package com.pelsalin.app.fileexplorerproject.modules.login.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsalin.app.fileexplorerproject.Base.BaseFragment;
import com.pelsalin.app.fileexplorerproject.R;
import com.pelsalin.app.fileexplorerproject.modules.home.activity.HomeActivity;
import com.pelsalin.app.fileexplorerproject.utils.Helper;
import com.pelsalin.app.fileexplorerproject.utils.NetworkCall;
import com.google.gson.Gson;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import org.json.JSONObject;

public class ChangePasswordFragment extends BaseFragment implements View.OnClickListener, NetworkCall.MyNetworkCallBack {
    EditText emailField;
    EditText passwordField;
    EditText confirmPasswordField;
    Button doneButton;
    TextView signinText;
    private String name = "";
    private String email = "";
    private String password = "";
    private String mobile = "";
    private String id = "";
    private String email_id = "";
    /**
     * Code typed on the OTP screen, sent as-is in the otp parameter.
     */
    String otp;
    NetworkCall networkCall;
    LinearLayout signinLayout;


    public ChangePasswordFragment() {
    }

    public static ChangePasswordFragment newInstance(String otp, String email) {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        Bundle args = new Bundle();
        args.putString("otp", otp);
        args.putString("email", email);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout id goes to BaseFragment's two-argument onCreate.
        super.onCreate(savedInstanceState, R.layout.signup);
        // Without arguments, otp stays null and email stays empty.
        if (getArguments() != null) {
            otp = getArguments().getString("otp");
            email = getArguments().getString("email");
        }
    }

    @Override
    public void ErrorCallBack(String errormsg, String url) {
        Helper.showShortToast(getActivity(), errormsg);
    }

    @Override
    public void SuccessCallBack(JSONObject result, String url) {
        JSONObject contentobj;
        Gson gson = new Gson();

        switch (url) {
            case "http://203.0.113.10/file_explorer/index.php/api_panel/user/forgetPassword":
                // optBoolean yields false when status is missing or not boolean, so such replies
                // fall through to the message toast.
                if (result.optBoolean("status")) {
                    contentobj = result.optJSONObject("Result");
                    Helper.showShortToast(getActivity(), result.optString("message"));
                    Intent intent = new Intent(getActivity(), HomeActivity.class);
                    // Finishing first removes the login activity, so back from home cannot return
                    // to the reset screens.
                    getActivity().finish();
                    startActivity(intent);
                } else {
                    Helper.showShortToast(getActivity(), result.optString("message"));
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
        doneButton = (Button) view.findViewById(R.id.signupBtn);
        signinText = (TextView) view.findViewById(R.id.signinTv);
        signinLayout = (LinearLayout) view.findViewById(R.id.llSignIn);
    }

    @Override
    public Builders.Any.B getAPIB(String url, String id) {

        switch (url) {
            case "http://203.0.113.10/file_explorer/index.php/api_panel/user/forgetPassword":
                // The password is read from the field again and trimmed as in onClick, so the sent
                // value matches the validated one. The email comes from the locked field.
                return (Builders.Any.B) Ion.with(getActivity()).load(url).setMultipartParameter("email", email).setMultipartParameter("otp", otp).setMultipartParameter("password", passwordField.getText().toString().trim());


        }
        // No request is built for any other URL.
        return null;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.signupBtn:
                // The field is disabled and was filled from the argument, so this re-reads that
                // address.
                email = emailField.getText().toString().trim();
                password = passwordField.getText().toString().trim();
                if (validate()) {
                    networkCall.NetworkAPICall("http://203.0.113.10/file_explorer/index.php/api_panel/user/forgetPassword", true, "1");
                }
                break;
        }
    }

    public boolean validate() {
        // Checks run in order, and the first failure reports and returns false. For example,
        // filled fields with a valid email but password abc and confirm abd fail only the last
        // check.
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
        // Disabled so the address the code was sent to cannot change.
        emailField.setEnabled(false);
        emailField.setText(email);
        doneButton.setText("Done");
        signinText.setVisibility(View.GONE);
        signinLayout.setVisibility(View.GONE);
        doneButton.setOnClickListener(this);
        signinText.setOnClickListener(this);
    }
}
