/*
 * Lets the user choose a number of days with a seek bar, mirrors the value in a text view, and on
 * OK stores it as HomeActivity.selected_days, opening the home screen when it isn't 0. It also
 * serves as the callback for NetworkCall. getAPIB builds the Ion request. SuccessCallBack reads
 * the server date into HomeActivity.currentDate and opens the home screen. ErrorCallBack shows the
 * error text as a toast.
 */
package com.pelsalin.app.fileexplorerproject.modules.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelsalin.app.fileexplorerproject.R;
import com.pelsalin.app.fileexplorerproject.modules.home.activity.HomeActivity;
import com.pelsalin.app.fileexplorerproject.utils.Helper;
import com.pelsalin.app.fileexplorerproject.utils.NetworkCall;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingFragment extends Fragment implements NetworkCall.MyNetworkCallBack
{
    TextView selectedDayText;
    SeekBar daySeekBar;
    Button okButton;
    NetworkCall networkCall;
    String text = "";

    /**
     * Attaches an empty arguments bundle, so getArguments returns non-null for this instance.
     */
    public static SettingFragment newInstance()
    {
        SettingFragment fragment = new SettingFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void ErrorCallBack(String error, String tag)
    {
        Helper.showShortToast(getActivity(), error);
    }


    /**
     * Expects a response shaped like {"status": true, "Result": [{"date": ...}]}, and only the
     * first element's date is used. Helper.setTheDate converts it into currentDate, and an empty
     * result shows "Try Again" instead of leaving this screen. With status false or absent
     * (optBoolean gives false), the response's "message" text is shown.
     */
    @Override
    public void SuccessCallBack(JSONObject result, String tag)
    {
        boolean status = result.optBoolean("status");
        if (status == true)
        {
            JSONArray jsonArray = result.optJSONArray("Result");
            JSONObject jsonObject = jsonArray.optJSONObject(0);
            String serverDate = jsonObject.optString("date");
            ((HomeActivity) getActivity()).currentDate = Helper.setTheDate(serverDate);
            if (!TextUtils.isEmpty(((HomeActivity) getActivity()).currentDate))
            {
                ((HomeActivity) getActivity()).replaceFragment(Homefagment.newInstance());
            } else
                {
                    Helper.showShortToast(getActivity(), "Try Again");
                }
        } else
            {
                Helper.showShortToast(getActivity(), result.optString("message"));
            }
    }

    /**
     * Builds a multipart Ion request for url on this fragment's activity and hands it back to
     * NetworkCall.
     */
    @Override
    public Builders.Any.B getAPIB(String url, String tag)
    {
        // Every request carries the same fixed users_id parameter.
        Builders.Any.B any = Ion.with(getActivity())
                .load(url);
                any.setMultipartParameter("users_id", "4");
        return any;
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    /**
     * initViews needs the inflated view, so it runs here rather than in onCreate.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        ((HomeActivity) getActivity()).manageDrawer("File Explorer", false, "1");
    }

    public void initViews(View view)
    {
        networkCall = new NetworkCall(this, getActivity());
        selectedDayText = view.findViewById(R.id.selected_day);
        daySeekBar = view.findViewById(R.id.seekbar);
        // Restores an earlier choice from the activity; 0 means nothing has been chosen yet, so
        // the bar and the text fall back to 30.
        if (((HomeActivity) getActivity()).selected_days!=0)
        {
        	daySeekBar.setProgress(((HomeActivity) getActivity()).selected_days);
            selectedDayText.setText(""+((HomeActivity) getActivity()).selected_days);

        }else
            {
                daySeekBar.setProgress(30);
                selectedDayText.setText("30");
            }
        okButton = view.findViewById(R.id.okBtn);
        // The listener is attached after the initial setProgress, so that first value is written
        // to the text directly. From here on, every progress change, from the user or from code,
        // is copied into the text that OK reads back.
        daySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b)
            {
                Log.d("ContentValues", "onProgressChanged: " + i + " " + b + " " + seekBar);
                selectedDayText.setText(i + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }
        });
        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The text only ever holds an integer written by the code above, so
                // Integer.parseInt can read it.
                String selectedDay = selectedDayText.getText().toString();
                ((HomeActivity) getActivity()).selected_days = Integer.parseInt(selectedDay);
                // A chosen number of days is stored and the screen moves back home; 0, which means
                // nothing chosen, keeps the user on this screen.
                if (((HomeActivity) getActivity()).selected_days != 0)
                {
                    ((HomeActivity) getActivity()).replaceFragment(Homefagment.newInstance());
                }
            }
        });
    }

}
