/*
 * Shows one shelf of images (30 days, 1 year, 5 years or forever) in a list and lets the user move
 * selected images to another shelf. The shelf comes from the "type" argument set in newInstance,
 * and inintViews maps it to one of the host HomeActivity's lists; getArray holds that same list
 * object. A long click enters selection mode and shows the select-all bar and footer. A footer
 * button then records the destination in actionRange and opens a confirmation dialog. On Yes, the
 * move method for the source shelf appends the selected items to the destination's saved list and
 * keeps only the unselected items in the source, persisting both through PrefrenceHelper under
 * keys ending in "image".
 */
package com.pelsalin.app.fileexplorerproject.modules.home.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsalin.app.fileexplorerproject.ImagesBean;
import com.pelsalin.app.fileexplorerproject.R;
import com.pelsalin.app.fileexplorerproject.modules.home.activity.HomeActivity;
import com.pelsalin.app.fileexplorerproject.modules.home.adapter.ImageAdapter;
import com.pelsalin.app.fileexplorerproject.utils.Helper;
import com.pelsalin.app.fileexplorerproject.utils.PrefrenceHelper;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {
    /**
     * True while selection mode is on: set by onLongClick, cleared by either dialog button and by
     * notifyChange.
     */
    public boolean is_in_action_mode = false;
    public boolean selectAll = false;
    /**
     * Count of getArray cached for the select-all and notifyChange loops; it is re-read after a
     * confirmed move and in refresh, so it must track getArray's length or those loops run past
     * the end or miss items.
     */
    public int size = 0;
    /**
     * actionRange holds the destination key set by a footer button ("month", "oneYear", "fiveYear"
     * or "forever"), and footerRange holds the source shelf label given to manageFooter ("30
     * Days", "1 Year", "5 Year" or "Forever"); both are compared case-insensitively.
     */
    String actionRange, footerRange, footerLabelOne, footerLabelTwo;
    public String tag = "image";
    /**
     * The "type" argument, one of "month", "year", "fiveyear" or "forever", which inintViews and
     * refresh branch on.
     */
    String fragmentType;
    public LinearLayout llTop;
    public FrameLayout footer;
    TextView monthButton, oneYearButton, fiveYearButton, foreverButton;
    RecyclerView recyclerView;
    HomeActivity activity;
    public CheckBox chSelectAll;
    /**
     * List the dialog hands to the move methods; moveImage sets it to the caller's list itself.
     */
    public ArrayList<ImagesBean> imgSelectedArr;
    ImageAdapter adapter;
    /**
     * The activity's list for this shelf, the same object, so removing entries here also shrinks
     * it for the activity.
     */
    public ArrayList<ImagesBean> getArray;
    ArrayList<String> selectedPaths = new ArrayList<>();

    /**
     * Registers this fragment as the click listener of each given view, so every footer button
     * lands in onClick.
     */
    private void OnClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    /**
     * Binds views, wires the four shelf buttons and picks the adapter label, list and size for
     * fragmentType; it needs activity and fragmentType, both set in onCreate. A type outside the
     * four values leaves adapter, getArray and size unset.
     */
    private void inintViews(View view) {
        footer = view.findViewById(R.id.footer);
        monthButton = view.findViewById(R.id.month);
        oneYearButton = view.findViewById(R.id.oneYear);
        fiveYearButton = view.findViewById(R.id.fiveYear);
        foreverButton = view.findViewById(R.id.forever);
        OnClickListener(monthButton, fiveYearButton, oneYearButton, foreverButton);
        recyclerView = view.findViewById(R.id.imageRecycler);
        llTop = view.findViewById(R.id.ll_top);
        chSelectAll = view.findViewById(R.id.ch_select_all);
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(llm);
        // equalsIgnoreCase is called on fragmentType, so the fragment must have been created with
        // a non-null type argument.
        if (fragmentType.equalsIgnoreCase("month")) {
            // Each label given here ("30 Days" for month) is one of the strings that manageFooter,
            // onClick and showAlertDialog compare against.
            adapter = new ImageAdapter(this, "30 Days", activity.oneMonthArr, activity);
            size = activity.oneMonthArr.size();
            getArray = activity.oneMonthArr;
        } else if (fragmentType.equalsIgnoreCase("year")) {
            adapter = new ImageAdapter(this, "1 Year", activity.oneYearArr, activity);
            size = activity.oneYearArr.size();
            getArray = activity.oneYearArr;
        } else if (fragmentType.equalsIgnoreCase("fiveyear")) {
            adapter = new ImageAdapter(this, "5 Year", activity.fiveYearArr, activity);
            size = activity.fiveYearArr.size();
            getArray = activity.fiveYearArr;
        } else if (fragmentType.equalsIgnoreCase("forever")) {
            adapter = new ImageAdapter(this, "Forever", activity.foreverArr, activity);
            size = activity.foreverArr.size();
            getArray = activity.foreverArr;
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * Stores the shelf type under "type"; onCreate reads it back, and Android keeps fragment
     * arguments when the fragment is recreated.
     */
    public static ImageFragment newInstance(String param1) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putString("type", param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Asks the user to confirm a move. range is the source shelf label and selects which move
     * method runs; msg is only the destination label shown in the text, while the real destination
     * comes from actionRange, set in onClick beforehand. The dialog cannot be dismissed without
     * pressing a button.
     */
    private void showAlertDialog(final String range, String msg, final ArrayList<ImagesBean> images) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Shelf Life");
        builder.setCancelable(false);
        builder.setMessage("Are you sure you want to move file into " + msg);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Selection mode ends before the move, so the redraw shows plain rows.
                is_in_action_mode = false;
                footer.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                // For example, range "1 Year" runs moveImageYear, which moves the selected items
                // out of images and saves the remaining ones under "oneyearimage".
                if (range.equalsIgnoreCase("30 Days"))
                    moveImageOne(images);
                else if (range.equalsIgnoreCase("1 Year"))
                    moveImageYear(images);
                else if (range.equalsIgnoreCase("5 Year"))
                    moveImageFiveYear(images);
                else if (range.equalsIgnoreCase("Forever"))
                    moveImageForever(images);
                else
                    return;

                // Reached only for a known range; an unknown label returns early and leaves size
                // and the top bar unchanged. size is re-read from getArray so later loops use the
                // current count.
                size = getArray.size();
                llTop.setVisibility(View.GONE);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancels without moving anything; the items' selection flags are left as they
                // were.
                is_in_action_mode = false;
                footer.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                dialogInterface.cancel();
            }
        });
        builder.create().show();
    }

    /**
     * Appends to arrayList, without clearing it, every entry of the JSON array saved under type,
     * each converted to ImagesBean by Gson. A missing value adds nothing, and a string that does
     * not parse as a JSON array is logged and adds nothing.
     */
    public void getAllTypeSaveImage(ArrayList<ImagesBean> arrayList, String type) {
        String string = PrefrenceHelper.getInstance().getJsonString(type);
        if (string != null)
            try {
                JSONArray jsonArray = new JSONArray(string);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        Gson gson = new Gson();
                        String json = jsonObject.toString();
                        ImagesBean obj = gson.fromJson(json, ImagesBean.class);
                        arrayList.add(obj);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
    }


    /**
     * Rebuilds selectedPaths from scratch out of the adapter's images, keeping their order; for
     * example, flags [true, false, true] give the first and third paths. onClick uses only the
     * size of the result.
     */
    public ArrayList<String> getSelectedItem() {
        ArrayList<ImagesBean> images = adapter.getImages();
        selectedPaths = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).isSelected()) {
                selectedPaths.add(images.get(i).getImagePath());
            }
        }
        return selectedPaths;
    }

    /**
     * Shows the footer for the shelf labelled tag and hides that shelf's own button, so the
     * current shelf cannot be picked as a destination; tag becomes footerRange, the source that
     * onClick passes on.
     */
    public void manageFooter(String tag) {
        footerLabelOne = footerLabelOne;
        footerLabelTwo = footerLabelTwo;
        footerRange = tag;
        footer.setVisibility(View.VISIBLE);
        if (tag.equalsIgnoreCase("30 Days"))
            monthButton.setVisibility(View.GONE);
        else if (tag.equalsIgnoreCase("1 Year"))
            oneYearButton.setVisibility(View.GONE);
        else if (tag.equalsIgnoreCase("5 Year"))
            fiveYearButton.setVisibility(View.GONE);
        else if (tag.equalsIgnoreCase("Forever"))
            foreverButton.setVisibility(View.GONE);
    }


    /**
     * Keeps a reference to items, not a copy, so the move methods later filter that same list in
     * place.
     */
    public void moveImage(ArrayList<ImagesBean> items) {
        imgSelectedArr = null;
        imgSelectedArr = new ArrayList<>();
        imgSelectedArr = items;
    }

    /**
     * Moves the selected items of the 5-year list to the shelf named by actionRange: the
     * destination's saved list is loaded, the selected items are appended, and the result is saved
     * back. The parameter shadows the field of the same name.
     */
    public void moveImageFiveYear(ArrayList<ImagesBean> imgSelectedArr) {
        ArrayList<ImagesBean> destinationList = new ArrayList<>();
        if (actionRange.equalsIgnoreCase("month")) {
            getAllTypeSaveImage(destinationList, "onemonthimage");
            for (int i = 0; i < imgSelectedArr.size(); i++) {
                // Items are appended unchanged, so they carry isSelected true into the destination
                // list that is saved.
                if (imgSelectedArr.get(i).isSelected())
                    destinationList.add(imgSelectedArr.get(i));
            }

            PrefrenceHelper.getInstance().setValue("onemonthimage", destinationList);
        } else if (actionRange.equalsIgnoreCase("oneYear")) {
            getAllTypeSaveImage(destinationList, "oneyearimage");
            for (int i = 0; i < imgSelectedArr.size(); i++) {
                if (imgSelectedArr.get(i).isSelected())
                    destinationList.add(imgSelectedArr.get(i));
            }
            PrefrenceHelper.getInstance().setValue("oneyearimage", destinationList);
        } else if (actionRange.equalsIgnoreCase("forever")) {
            getAllTypeSaveImage(destinationList, "foreverimage");
            for (int i = 0; i < imgSelectedArr.size(); i++) {
                if (imgSelectedArr.get(i).isSelected())
                    destinationList.add(imgSelectedArr.get(i));
            }
            PrefrenceHelper.getInstance().setValue("foreverimage", destinationList);
        }

        // The source keeps only its unselected items, filtered in place with clear and addAll so
        // every holder of this list object sees the change; for example, [a*, b, c*] leaves [b]
        // while a and c go to the destination.
        ArrayList<ImagesBean> unSelectedArr = new ArrayList<>();
        for (int i = 0; i < imgSelectedArr.size(); i++) {
            if (!imgSelectedArr.get(i).isSelected())
                unSelectedArr.add(imgSelectedArr.get(i));
        }
        imgSelectedArr.clear();
        imgSelectedArr.addAll(unSelectedArr);
        // Saved under this shelf's own key, which getAllTypeSaveImage reads when another shelf
        // moves items here.
        PrefrenceHelper.getInstance().setValue("fiveyearimage", imgSelectedArr);
        adapter.notifyDataSetChanged();
    }

    /**
     * Same steps as moveImageFiveYear with the forever list as source; the destination branches
     * cover month, oneYear and fiveYear.
     */
    public void moveImageForever(ArrayList<ImagesBean> imgSelectedArr) {
        ArrayList<ImagesBean> destinationList = new ArrayList<>();
        if (actionRange.equalsIgnoreCase("month")) {
            getAllTypeSaveImage(destinationList, "onemonthimage");
            for (int i = 0; i < imgSelectedArr.size(); i++) {
                if (imgSelectedArr.get(i).isSelected())
                    destinationList.add(imgSelectedArr.get(i));
            }
            PrefrenceHelper.getInstance().setValue("onemonthimage", destinationList);
        } else if (actionRange.equalsIgnoreCase("oneYear")) {
            getAllTypeSaveImage(destinationList, "oneyearimage");
            for (int i = 0; i < imgSelectedArr.size(); i++) {
                if (imgSelectedArr.get(i).isSelected())
                    destinationList.add(imgSelectedArr.get(i));
            }
            PrefrenceHelper.getInstance().setValue("oneyearimage", destinationList);
        } else if (actionRange.equalsIgnoreCase("fiveYear")) {
            getAllTypeSaveImage(destinationList, "fiveyearimage");
            for (int i = 0; i < imgSelectedArr.size(); i++) {
                if (imgSelectedArr.get(i).isSelected())
                    destinationList.add(imgSelectedArr.get(i));
            }
            PrefrenceHelper.getInstance().setValue("fiveyearimage", destinationList);
        }

        ArrayList<ImagesBean> unSelectedArr = new ArrayList<>();
        for (int i = 0; i < imgSelectedArr.size(); i++) {
            if (!imgSelectedArr.get(i).isSelected())
                unSelectedArr.add(imgSelectedArr.get(i));
        }
        imgSelectedArr.clear();
        imgSelectedArr.addAll(unSelectedArr);
        PrefrenceHelper.getInstance().setValue("foreverimage", imgSelectedArr);
        adapter.notifyDataSetChanged();
    }

    /**
     * Same steps with the 30-day list as source; the destination branches cover oneYear, fiveYear
     * and forever.
     */
    public void moveImageOne(ArrayList<ImagesBean> imgSelectedArr) {
        ArrayList<ImagesBean> destinationList = new ArrayList<>();
        if (actionRange.equalsIgnoreCase("oneYear")) {
            getAllTypeSaveImage(destinationList, "oneyearimage");
            for (int i = 0; i < imgSelectedArr.size(); i++) {
                if (imgSelectedArr.get(i).isSelected())
                    destinationList.add(imgSelectedArr.get(i));
            }
            PrefrenceHelper.getInstance().setObject("oneyearimage", destinationList);
        } else if (actionRange.equalsIgnoreCase("fiveYear")) {
            getAllTypeSaveImage(destinationList, "fiveyearimage");
            for (int i = 0; i < imgSelectedArr.size(); i++) {
                if (imgSelectedArr.get(i).isSelected())
                    destinationList.add(imgSelectedArr.get(i));
            }
            PrefrenceHelper.getInstance().setValue("fiveyearimage", destinationList);
        } else if (actionRange.equalsIgnoreCase("forever")) {
            getAllTypeSaveImage(destinationList, "foreverimage");
            for (int i = 0; i < imgSelectedArr.size(); i++) {
                if (imgSelectedArr.get(i).isSelected())
                    destinationList.add(imgSelectedArr.get(i));
            }
            PrefrenceHelper.getInstance().setValue("foreverimage", destinationList);
        }

        ArrayList<ImagesBean> unSelectedArr = new ArrayList<>();
        for (int i = 0; i < imgSelectedArr.size(); i++) {
            if (!imgSelectedArr.get(i).isSelected())
                unSelectedArr.add(imgSelectedArr.get(i));
        }
        imgSelectedArr.clear();
        imgSelectedArr.addAll(unSelectedArr);
        // Saved under "onemonthimage", the key that refresh derives from fragmentType "month".
        PrefrenceHelper.getInstance().setValue("onemonthimage", imgSelectedArr);
        adapter.notifyDataSetChanged();
    }

    /**
     * Same steps with the 1-year list as source; the destination branches cover month, fiveYear
     * and forever.
     */
    public void moveImageYear(ArrayList<ImagesBean> imgSelectedArr) {
        ArrayList<ImagesBean> destinationList = new ArrayList<>();
        if (actionRange.equalsIgnoreCase("month")) {
            getAllTypeSaveImage(destinationList, "onemonthimage");
            for (int i = 0; i < imgSelectedArr.size(); i++) {
                if (imgSelectedArr.get(i).isSelected())
                    destinationList.add(imgSelectedArr.get(i));
            }

            PrefrenceHelper.getInstance().setValue("onemonthimage", destinationList);
        } else if (actionRange.equalsIgnoreCase("fiveYear")) {
            getAllTypeSaveImage(destinationList, "fiveyearimage");
            for (int i = 0; i < imgSelectedArr.size(); i++) {
                if (imgSelectedArr.get(i).isSelected())
                    destinationList.add(imgSelectedArr.get(i));
            }
            PrefrenceHelper.getInstance().setValue("fiveyearimage", destinationList);
        } else if (actionRange.equalsIgnoreCase("forever")) {
            getAllTypeSaveImage(destinationList, "foreverimage");
            for (int i = 0; i < imgSelectedArr.size(); i++) {
                if (imgSelectedArr.get(i).isSelected())
                    destinationList.add(imgSelectedArr.get(i));
            }
            PrefrenceHelper.getInstance().setValue("foreverimage", destinationList);
        }

        ArrayList<ImagesBean> unSelectedArr = new ArrayList<>();
        for (int i = 0; i < imgSelectedArr.size(); i++) {
            if (!imgSelectedArr.get(i).isSelected())
                unSelectedArr.add(imgSelectedArr.get(i));
        }
        imgSelectedArr.clear();
        imgSelectedArr.addAll(unSelectedArr);
        PrefrenceHelper.getInstance().setValue("oneyearimage", imgSelectedArr);
        adapter.notifyDataSetChanged();
    }


    /**
     * Leaves selection mode and clears every flag. The checkbox is reset as both checked and
     * selected, because the select-all listener tests isSelected. The first size items of getArray
     * are then unselected.
     */
    public void notifyChange() {
        is_in_action_mode = false;
        llTop.setVisibility(View.GONE);
        chSelectAll.setChecked(false);
        chSelectAll.setSelected(false);
        selectAll = false;

        for (int i = 0; i < size; i++) {
            getArray.get(i).setSelected(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Each shelf button follows the same steps: if at least one item is selected, it records the
     * destination in actionRange and opens the dialog with footerRange as the source. For example,
     * on the 1-year shelf the month button sets "month" and calls showAlertDialog("1 Year", "30
     * Days", …), and Yes then runs moveImageYear.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.month:
                // Its return value is unused; the count that gates the dialog comes from this
                // fragment's own getSelectedItem.
                adapter.getSelectedItem();
                if (getSelectedItem().size() != 0) {
                    actionRange = "month";
                    // When footerRange is this button's own shelf, no branch matches and no dialog
                    // opens, yet the return still skips the toast; manageFooter hides the button
                    // in that case.
                    if (footerRange.equalsIgnoreCase("1 Year"))
                        showAlertDialog("1 Year", "30 Days", imgSelectedArr);
                    else if (footerRange.equalsIgnoreCase("5 Year"))
                        showAlertDialog("5 Year", "30 Days", imgSelectedArr);
                    else if (footerRange.equalsIgnoreCase("Forever"))
                        showAlertDialog("Forever", "30 Days", imgSelectedArr);
                    return;
                }
                break;
            case R.id.oneYear:
                adapter.getSelectedItem();
                if (getSelectedItem().size() != 0) {
                    actionRange = "oneYear";
                    if (footerRange.equalsIgnoreCase("30 Days"))
                        showAlertDialog("30 Days", "1 Year", imgSelectedArr);
                    else if (footerRange.equalsIgnoreCase("5 Year"))
                        showAlertDialog("5 Year", "1 Year", imgSelectedArr);
                    else if (footerRange.equalsIgnoreCase("Forever"))
                        showAlertDialog("Forever", "1 Year", imgSelectedArr);
                    return;
                }
                break;
            case R.id.fiveYear:
                adapter.getSelectedItem();
                if (getSelectedItem().size() != 0) {
                    actionRange = "fiveYear";
                    if (footerRange.equalsIgnoreCase("30 Days"))
                        showAlertDialog("30 Days", "5 Year", imgSelectedArr);
                    else if (footerRange.equalsIgnoreCase("1 Year"))
                        showAlertDialog("1 Year", "5 Year", imgSelectedArr);
                    else if (footerRange.equalsIgnoreCase("Forever"))
                        showAlertDialog("Forever", "5 Year", imgSelectedArr);
                    return;
                }
                break;
            case R.id.forever:
                adapter.getSelectedItem();
                if (getSelectedItem().size() != 0) {
                    actionRange = "forever";
                    if (footerRange.equalsIgnoreCase("30 Days"))
                        showAlertDialog("30 Days", "Forever", imgSelectedArr);
                    else if (footerRange.equalsIgnoreCase("1 Year"))
                        showAlertDialog("1 Year", "Forever", imgSelectedArr);
                    else if (footerRange.equalsIgnoreCase("5 Year"))
                        showAlertDialog("5 Year", "Forever", imgSelectedArr);
                    return;
                }
                break;
            default:
                // Views other than the four shelf buttons are ignored.
                return;
        }
        // reached only when nothing is selected
        Helper.showShortToast(getActivity(), "select atleast 1 item");
    }

    /**
     * Casts the host to HomeActivity, so the fragment must be placed in that activity, and reads
     * the shelf type before the view is built.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (HomeActivity) getActivity();
        if (getArguments() != null) {
            fragmentType = getArguments().getString("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only inflates the layout; views are bound later in onViewCreated.
        return inflater.inflate(R.layout.fragment_image, container, false);
    }

    /**
     * Enters selection mode, shows the select-all bar and footer, and installs the select-all
     * listener, replacing the previous one on each long click; returning true consumes the event.
     */
    @Override
    public boolean onLongClick(View view) {
        is_in_action_mode = true;
        llTop.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        footer.setVisibility(View.VISIBLE);
        Log.e("size", String.valueOf(size));
        chSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox's selected state, not its checked state, tracks select-all, so it
                // flips on each tap. Both branches call adapter.selectAll for each of the size
                // indexes and differ only in the selectAll field and the checkbox state.
                if (!chSelectAll.isSelected()) {
                    chSelectAll.setSelected(true);
                    selectAll = true;
                    if (size != 0) {
                        for (int i = 0; i < size; i++) {
                            adapter.selectAll(i);
                        }

                    }

                } else {
                    chSelectAll.setSelected(false);
                    selectAll = false;
                    for (int i = 0; i < size; i++) {
                        adapter.selectAll(i);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });


        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from the current list contents each time the fragment returns to the foreground;
        // adapter is already set because onViewCreated runs before onResume.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets up the drawer for this screen before binding views; the top bar starts hidden until
        // a long click.
        activity.manageDrawer("Images", false, "1");
        inintViews(view);
        llTop.setVisibility(View.GONE);
    }

    /**
     * Removes from getArray every image whose path is in activity.arrPaths. The result is saved
     * under the shelf's "...image" key ("month" gives "onemonthimage"), and size is updated to the
     * new count.
     */
    public void refresh() {
        // Each path in activity.arrPaths is compared with every image path in getArray, and
        // matches are removed from getArray in place, which also shrinks the activity's list.
        for (int i = 0; i < activity.arrPaths.size(); i++) {

            for (int j = 0; j < getArray.size(); j++) {
                if (getArray.get(j).getImagePath().equals(activity.arrPaths.get(i))) {
                    getArray.remove(j);
                }
            }
        }
        // "year" becomes "oneyearimage", while "fiveyear" and "forever" pass through unchanged to
        // give "fiveyearimage" and "foreverimage", the same keys the move methods use.
        PrefrenceHelper.getInstance().setValue((fragmentType.equalsIgnoreCase("month") ? "onemonth" : fragmentType.equalsIgnoreCase("year") ? "oneyear" : fragmentType) + "image", getArray);
        // Keeps size equal to the list's new length for the loops that rely on it.
        size = getArray.size();
    }

}
