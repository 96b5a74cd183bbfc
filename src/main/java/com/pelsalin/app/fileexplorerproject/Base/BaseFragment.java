package com.pelsalin.app.fileexplorerproject.Base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

/**
 * A fragment that inflates the layout given to onCreate, hands the view to initViews2 and calls
 * initData once the activity is created, so a fragment inflating its own view has it by then.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set by onCreate(Bundle, int). onCreateView inflates whatever this holds, so a subclass must
     * call that overload from its own onCreate before the view is made.
     */
    private int layoutId;

    protected abstract void initViews2(View view);

    protected abstract void initData();

    public void onCreate(Bundle savedInstanceState, int layoutId) {
        super.onCreate(savedInstanceState);
        this.layoutId = layoutId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(layoutId, container, false);
        initViews2(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    public void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void snackBar(String message) {
        Snackbar.make(getView(), message, Snackbar.LENGTH_SHORT).show();
    }
}
