/*
 * Shows a fixed about text on the home screen: the view inflates fragment_about, initViews fills
 * tv_about from the ABOUT string resource once the view exists, and onActivityCreated asks
 * HomeActivity to set the drawer title.
 */
package com.pelsalin.app.fileexplorerproject.modules.home.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsalin.app.fileexplorerproject.R;
import com.pelsalin.app.fileexplorerproject.modules.home.activity.HomeActivity;

public class AboutFragment extends Fragment
{

    TextView aboutText;
    HomeActivity homeActivity;
    /**
     * Attaches an empty argument Bundle; the fragment needs no parameters to build its view.
     */
    public static AboutFragment newInstance() 
    {
        Bundle args = new Bundle();
        AboutFragment fragment = new AboutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) 
    {
        // The cast below requires the host activity to be HomeActivity; any other host throws a
        // ClassCastException.
        super.onActivityCreated(savedInstanceState);
        ((HomeActivity) getActivity()).manageDrawer(getString(R.string.about),false, "1");

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        homeActivity = (HomeActivity) getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) 
    {
        aboutText = (TextView) view.findViewById(R.id.tv_about);
        // Runs from onViewCreated, so the view passed in is the inflated fragment_about layout and
        // tv_about can be found in it.
        aboutText.setText(getResources().getString(R.string.ABOUT));
    }
}
