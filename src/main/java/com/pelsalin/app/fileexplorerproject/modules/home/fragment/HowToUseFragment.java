/*
 * Shows the how-to-use text in the about layout and sets the drawer title from the "action"
 * argument. With "share" it also opens a system chooser for a plain-text send carrying the app
 * name and a tagline, and it does so each time the view is created. Any other action, null
 * included, just titles the page "How to use".
 */
package com.pelsalin.app.fileexplorerproject.modules.home.fragment;

import android.content.Intent;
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

/**
 * The drawer's "How to use" page; with the "share" action it also offers the app to other apps.
 */
public class HowToUseFragment extends Fragment {

    /**
     * The action goes in the argument bundle rather than a field, so it survives the fragment
     * being recreated; onViewCreated reads it back.
     */
    public static HowToUseFragment newInstance(String action) {
        Bundle args = new Bundle();
        args.putString("action", action);
        HowToUseFragment fragment = new HowToUseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_about)).setText(R.string.how_to_use);
        // Calling equals on the literal keeps a null action from throwing; a null action takes the
        // else branch.
        if ("share".equals(getArguments().getString("action"))) {
            ((HomeActivity) getActivity()).manageDrawer("Share", false, "1");
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + ": give your files a shelf life.");
            startActivity(Intent.createChooser(intent, "Share via"));
        } else {
            ((HomeActivity) getActivity()).manageDrawer("How to use", false, "1");
        }
    }
}
