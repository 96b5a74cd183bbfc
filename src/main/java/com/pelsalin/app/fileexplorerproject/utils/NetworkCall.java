/*
 * Sends a request that the caller's callback builds, guarded by an internet check and an optional
 * blocking progress dialog, and reports the outcome back through that same callback. getAPIB
 * supplies the request builder, so the caller decides the URL, method and body. The response text
 * is parsed into a JSON object and passed to SuccessCallBack. Being offline, a transport error, an
 * empty body or unparseable JSON all end in ErrorCallBack with the same message.
 * showProgressDialog and cancelProgressDialog share the mprogress field.
 */
package com.pelsalin.app.fileexplorerproject.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.builder.Builders;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkCall {
    public ProgressDialog mprogress;
    Context context;
    MyNetworkCallBack callBack;
    private static final String TAG = "NetworkCall";

    /**
     * A dialog is created up front only when the context is an Activity; otherwise mprogress stays
     * null until showProgressDialog builds one.
     */
    public NetworkCall(MyNetworkCallBack callBack, Context context) {
        if (context instanceof Activity) {
            mprogress = new ProgressDialog(context);
        }
        this.callBack = callBack;
        this.context = context;
    }

    public void onSessionExpired() {
    }

    public void cancelProgressDialog() {
        if (mprogress != null && mprogress.isShowing()) {
            mprogress.dismiss();
        }
    }

    /**
     * Any exception while building or showing the dialog is printed and swallowed, so the method
     * still returns mprogress, which is null if construction itself failed.
     */
    public ProgressDialog showProgressDialog() {
        try {
            // One dialog serves every call, so cancelProgressDialog can always dismiss it.
            if (mprogress == null) mprogress = new ProgressDialog(context);
            mprogress.setMessage("Please Wait....");
            mprogress.setCancelable(false);
            this.mprogress.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mprogress;
    }

    public void NetworkAPICall(final String apiUrl, final boolean showProgress, final String data) {
        Log.e("NetworkAPI Interface", "================" + apiUrl);
        if (Helper.isConnectingToInternet(context)) {
            if (showProgress) {
                showProgressDialog();
            }
            callBack.getAPIB(apiUrl, data)
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            // The dialog is dismissed before the outcome is checked, so it closes
                            // on every completion path, but only when this call opened it.
                            if (showProgress) cancelProgressDialog();
                            try {
                                if (e == null) {
                                    if (result != null && !result.isEmpty()) {
                                        Log.d(TAG, "onCompleted: "+result);
                                        JSONObject jsonObject = new JSONObject(result);
                                        // A JSONException thrown by the caller's SuccessCallBack
                                        // is only printed here, so the outer catch sees just
                                        // failures to parse result and never reports a handler
                                        // error as a connection error.
                                        try {
                                            callBack.SuccessCallBack(jsonObject, apiUrl);
                                        } catch (JSONException je) {
                                            je.printStackTrace();
                                        }
                                    } else {
                                        callBack.ErrorCallBack("Connection error! Please try again", apiUrl);
                                    }
                                } else {
                                    callBack.ErrorCallBack("Connection error! Please try again", apiUrl);
                                }
                            } catch (JSONException je) {
                                callBack.ErrorCallBack("Connection error! Please try again", apiUrl);
                                Log.d(TAG, "onCompleted Catch: "+je);
                                je.printStackTrace();
                            }
                        }
                    });
        } else {
            // When offline, no request is sent and no dialog is shown, and the error is reported
            // synchronously on the calling thread.
            callBack.ErrorCallBack("Connection error! Please try again", apiUrl);
        }
    }


    public interface MyNetworkCallBack {
        void SuccessCallBack(JSONObject object, String url) throws JSONException;

        void ErrorCallBack(String msg, String url);

        /**
         * The returned builder must already carry the URL and data, because NetworkAPICall only
         * reads it as a string.
         */
        Builders.Any.B getAPIB(String url, String data);
    }
}
