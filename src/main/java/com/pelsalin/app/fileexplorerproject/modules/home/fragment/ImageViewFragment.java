/*
 * Shows one image file and lets the user move its entry between four retention lists: "30 Days",
 * "1 Year", "5 Year" and "Forever". The arguments give the file path, the current list and the
 * entry's index, and the label of the current list is hidden. Tapping another label records the
 * destination in selectedTab and opens a confirmation dialog. On "Yes" the move method for the
 * source list loads the destination list from PrefrenceHelper, appends the entry and stores the
 * list back, then removes the entry from the HomeActivity list it came from and pops the back
 * stack. selectedTab must be set before the dialog opens, because the move methods read it.
 */
package com.pelsalin.app.fileexplorerproject.modules.home.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsalin.app.fileexplorerproject.ImagesBean;
import com.pelsalin.app.fileexplorerproject.R;
import com.pelsalin.app.fileexplorerproject.modules.home.activity.HomeActivity;
import com.pelsalin.app.fileexplorerproject.utils.PrefrenceHelper;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class handles the interaction with the image view fragment.
 */
public class ImageViewFragment extends Fragment implements View.OnClickListener
{
    /**
     * Set in initViews from the host activity; the dialog builder uses it, so the views must be
     * initialised before any click can open a dialog.
     */
    private Context ctx;
    /**
     * Host activity, cast once in onCreate; it holds the in-memory lists (oneMonthArr, oneYearArr,
     * fiveYearArr, foreverArr) that entries are taken from, and its fragment manager is popped
     * after a move.
     */
    HomeActivity homeActivity;
    private ImageView imageView;
    TextView monthLabel, fiveYearLabel, oneYearLabel, foreverLabel;
    /**
     * Destination of the pending move: "month", "oneYear", "fiveYear" or "forever". It is set in
     * onClick before the dialog opens and read by the move methods once "Yes" is pressed; it stays
     * "" until a label is tapped.
     */
    String selectedTab = "";
    /**
     * Index, as text, of the shown entry inside its source list; the move methods parse it with
     * Integer.parseInt, so it must be a decimal number within that list's bounds or the move
     * throws.
     */
    String position = "";
    String filePath = "";
    /**
     * Holds the list the image is in now ("30 Days", "1 Year", "5 Year" or "Forever"). If the
     * "type" argument is missing it stays "", which hides no label and offers no move.
     */
    String type = "";

    // required empty constructor
    public ImageViewFragment()
    {
    }

    /**
     * Registers this fragment as the click listener of every view given, so all four labels are
     * routed to onClick.
     */
    private void OnClickListener(View... views)
    {
        for (View view : views)
        {
            view.setOnClickListener(this);
        }
    }

    /**
     * Overwrites the empty-string defaults only when arguments exist; an absent "path" or
     * "position" gives null, an absent "type" gives "".
     */
    private void getBundleData()
    {
        if (getArguments() != null)
        {
            Bundle args = getArguments();
            type = args.getString("type", "");
            filePath = args.getString("path");
            position = args.getString("position");
        }
    }

    /**
     * Looks up the image view and the four labels in the inflated layout and wires the labels to
     * onClick; this must run before setData, which hides one of these labels.
     */
    private void initViews(View view)
    {
        ctx = getActivity();
        imageView = view.findViewById(R.id.iv);
        monthLabel = view.findViewById(R.id.month);
        oneYearLabel = view.findViewById(R.id.oneYear);
        fiveYearLabel = view.findViewById(R.id.fiveYear);
        foreverLabel = view.findViewById(R.id.forever);
        OnClickListener(monthLabel, fiveYearLabel, oneYearLabel, foreverLabel);

    }

    /**
     * Hides the label of the current list so an image can't be moved onto the list it is already
     * in, then decodes the file at path into the image view. With type "" no label is hidden. A
     * file that can't be opened or read raises an IOException, which is only printed, and the view
     * stays empty.
     */
    private void setData(String path)
    {
        if (type.equalsIgnoreCase("30 Days"))
        {
            monthLabel.setVisibility(View.GONE);
        } else if (type.equalsIgnoreCase("5 Year"))
        {
            fiveYearLabel.setVisibility(View.GONE);
        } else if (type.equalsIgnoreCase("1 Year"))
        {
            oneYearLabel.setVisibility(View.GONE);
        } else if (type.equalsIgnoreCase("Forever"))
        {
            foreverLabel.setVisibility(View.GONE);
        }
        try (FileInputStream in = new FileInputStream(new File(path)))
        {
            // decodeStream returns null for data that isn't a decodable image, which leaves the
            // view empty. The stream is closed when the block ends.
            Bitmap b = BitmapFactory.decodeStream(in);
            imageView.setImageBitmap(b);
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Runs the setup in a fixed order: views first, then arguments, then display. setData reads
     * the labels set by initViews and the type and path set by getBundleData.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        ((HomeActivity) getActivity()).manageDrawer("File Explorer", false, "1");
        initViews(getView());
        getBundleData();
        setData(filePath);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_image_view, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The cast is kept for the click and move code; a host that isn't a HomeActivity throws
        // ClassCastException here.
        homeActivity = (HomeActivity) getActivity();
    }

    /**
     * Each label picks the destination, and the current type picks the source list and its name.
     * Example: with type "5 Year", a tap on oneYear sets selectedTab to "oneYear" and asks to move
     * the entry at position out of fiveYearArr. A tap whose destination equals type matches no
     * branch and opens no dialog.
     */
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.month:
                selectedTab = "month";
                if (type.equalsIgnoreCase("1 Year"))
                {
                    showAlertDialog("1 Year", "30 Days", homeActivity.oneYearArr, position);
                } else if (type.equalsIgnoreCase("5 Year"))
                {
                    showAlertDialog("5 Year", "30 Days", homeActivity.fiveYearArr, position);
                } else if (type.equalsIgnoreCase("Forever"))
                {
                    showAlertDialog("Forever", "30 Days", homeActivity.foreverArr, position);
                }
                break;
            case R.id.oneYear:
                selectedTab = "oneYear";
                if (type.equalsIgnoreCase("30 Days"))
                {
                    showAlertDialog("30 Days", "1 Year", homeActivity.oneMonthArr, position);
                } else if (type.equalsIgnoreCase("5 Year"))
                {
                    showAlertDialog("5 Year", "1 Year", homeActivity.fiveYearArr, position);
                } else if (type.equalsIgnoreCase("Forever"))
                {
                    showAlertDialog("Forever", "1 Year", homeActivity.foreverArr, position);
                }
                break;
            case R.id.fiveYear:

                selectedTab = "fiveYear";
                if (type.equalsIgnoreCase("30 Days"))
                {
                    showAlertDialog("30 Days", "5 Year", homeActivity.oneMonthArr, position);
                } else if (type.equalsIgnoreCase("1 Year"))
                {
                    showAlertDialog("1 Year", "5 Year", homeActivity.oneYearArr, position);
                } else if (type.equalsIgnoreCase("Forever"))
                {
                    showAlertDialog("Forever", "5 Year", homeActivity.foreverArr, position);
                }
                break;
            case R.id.forever:
                selectedTab = "forever";
                if (type.equalsIgnoreCase("30 Days"))
                {
                    showAlertDialog("30 Days", "Forever", homeActivity.oneMonthArr, position);
                } else if (type.equalsIgnoreCase("1 Year"))
                {
                    showAlertDialog("1 Year", "Forever", homeActivity.oneYearArr, position);
                } else if (type.equalsIgnoreCase("5 Year"))
                {
                    showAlertDialog("5 Year", "Forever", homeActivity.fiveYearArr, position);
                }
                break;
        }
    }

    /**
     * Nothing changes until "Yes" is pressed.
     */
    private void showAlertDialog(final String tab, final String destination, final ArrayList<ImagesBean> list, final String position)
    {
        // Built on ctx, so initViews must have run before this.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctx);
        alertDialog.setTitle("Shelf Life");
        alertDialog.setMessage("Are you sure you want to move file into " + destination);
        // The source name chooses which move method runs, and that method reads selectedTab for
        // the destination. Source and destination therefore reach the move by two routes: the
        // arguments and the field.
        alertDialog.setPositiveButton("Yes",
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        if (tab.equalsIgnoreCase("30 Days"))
                        {
                            moveImageOne(list, position);
                        } else if (tab.equalsIgnoreCase("1 Year"))
                        {
                            moveImageYear(list, position);
                        } else if (tab.equalsIgnoreCase("5 Year"))
                        {
                            moveImageFiveYear(list, position);
                        } else if (tab.equalsIgnoreCase("Forever"))
                        {
                            moveImageForever(list, position);
                        }
                    }
                });

        alertDialog.setNegativeButton("No",
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.cancel();
                    }
                });

        alertDialog.create().show();
    }

    /*
     * move 30 day arr to another oneyearimg and fiveyearimg and foreverimg
     * */

    public void moveImageOne(ArrayList<ImagesBean> oldArr, String position)
    {
        // Moves the entry at pos out of the 30-day list. The destination's stored list is loaded
        // into a fresh array, the entry is appended at its end, and the array is written back
        // under the destination key. The entry is read before oldArr.remove, because removing it
        // first would shift the next entry into pos.
        int pos = Integer.parseInt(position);
        ArrayList<ImagesBean> newArray = new ArrayList<>();
        if (selectedTab.equalsIgnoreCase("oneYear"))
        {
            getAllTypeSaveImage(newArray, "oneyearimage");
            newArray.add(oldArr.get(pos));
            PrefrenceHelper.getInstance().setObject("oneyearimage", newArray);
        } else
            {
                {
                    if (selectedTab.equalsIgnoreCase("fiveYear"))
                    {
                        getAllTypeSaveImage(newArray, "fiveyearimage");
                        newArray.add(oldArr.get(pos));
                        PrefrenceHelper.getInstance().setValue("fiveyearimage", newArray);
                    } else if (selectedTab.equalsIgnoreCase("forever"))
                    {
                        getAllTypeSaveImage(newArray, "foreverimage");
                        newArray.add(oldArr.get(pos));
                        PrefrenceHelper.getInstance().setValue("foreverimage", newArray);
                    }
                }

            }

        //deleting from the old array
        oldArr.remove(pos);
        // Closes this viewer and returns to the screen below it in the back stack.
        homeActivity.getSupportFragmentManager().popBackStack();
    }

    /**
     * move 1year array to the 30-day list, fiveYearArr or foreverArr
     */

    public void moveImageYear(ArrayList<ImagesBean> oldArr, String position)
    {
        // Same steps as moveImageOne, with the 1-year list as the source; after the removal the
        // shortened list is also saved under "oneyearimage". Example: with selectedTab "month" and
        // pos 2, "onemonthimage" gains the third entry of oneYearArr at its end, and oneYearArr
        // drops that entry, so later entries shift down by one.
        int pos = Integer.parseInt(position);
        ArrayList<ImagesBean> newArray = new ArrayList<>();
        if (selectedTab.equalsIgnoreCase("month"))
        {
            getAllTypeSaveImage(newArray, "onemonthimage");
            newArray.add(oldArr.get(pos));
            PrefrenceHelper.getInstance().setValue("onemonthimage", newArray);
        } else
        {
            if (selectedTab.equalsIgnoreCase("fiveYear"))
            {
                getAllTypeSaveImage(newArray, "fiveyearimage");
                newArray.add(oldArr.get(pos));
                PrefrenceHelper.getInstance().setValue("fiveyearimage", newArray);
            } else if (selectedTab.equalsIgnoreCase("forever"))
            {
                getAllTypeSaveImage(newArray, "foreverimage");
                newArray.add(oldArr.get(pos));
                PrefrenceHelper.getInstance().setValue("foreverimage", newArray);
            }
        }
        //deleting from the old array
        oldArr.remove(pos);
        PrefrenceHelper.getInstance().setValue("oneyearimage", oldArr);
        homeActivity.getSupportFragmentManager().popBackStack();
    }

    /**
     * move 5 year array to the 30-day list, onyearArr or foreverArr
     */
    public void moveImageFiveYear(ArrayList<ImagesBean> oldArr, String position)
    {
        // Moves an entry out of the 5-year list into the 30-day, 1-year or forever list, then
        // saves the shortened source under "fiveyearimage".
        int pos = Integer.parseInt(position);
        ArrayList<ImagesBean> newArray = new ArrayList<>();
        if (selectedTab.equalsIgnoreCase("month"))
        {
            getAllTypeSaveImage(newArray, "onemonthimage");
            newArray.add(oldArr.get(pos));
            PrefrenceHelper.getInstance().setValue("onemonthimage", newArray);
        } else
        {
            if (selectedTab.equalsIgnoreCase("oneYear"))
            {
                getAllTypeSaveImage(newArray, "oneyearimage");
                newArray.add(oldArr.get(pos));
                PrefrenceHelper.getInstance().setValue("oneyearimage", newArray);
            } else if (selectedTab.equalsIgnoreCase("forever"))
            {
                getAllTypeSaveImage(newArray, "foreverimage");
                newArray.add(oldArr.get(pos));
                PrefrenceHelper.getInstance().setValue("foreverimage", newArray);
            }

        }
        //deleting from the old array
        oldArr.remove(pos);
        PrefrenceHelper.getInstance().setValue("fiveyearimage", oldArr);
        homeActivity.getSupportFragmentManager().popBackStack();
    }

    /**
     * move forever arr to the 30-day list, onyearArr or fiveYearArr
     */
    public void moveImageForever(ArrayList<ImagesBean> oldArr, String position)
    {
        // Moves an entry out of the forever list into the 30-day, 1-year or 5-year list, then
        // saves the shortened source under "foreverimage".
        int pos = Integer.parseInt(position);
        ArrayList<ImagesBean> newArray = new ArrayList<>();
        if (selectedTab.equalsIgnoreCase("month"))
        {
            getAllTypeSaveImage(newArray, "onemonthimage");
            newArray.add(oldArr.get(pos));
            PrefrenceHelper.getInstance().setValue("onemonthimage", newArray);
        } else
        {
            if (selectedTab.equalsIgnoreCase("oneYear"))
            {
                getAllTypeSaveImage(newArray, "oneyearimage");
                newArray.add(oldArr.get(pos));
                PrefrenceHelper.getInstance().setValue("oneyearimage", newArray);
            } else if (selectedTab.equalsIgnoreCase("fiveYear"))
            {
                getAllTypeSaveImage(newArray, "fiveyearimage");
                newArray.add(oldArr.get(pos));
                PrefrenceHelper.getInstance().setValue("fiveyearimage", newArray);
            }
        }

        oldArr.remove(pos);
        PrefrenceHelper.getInstance().setValue("foreverimage", oldArr);
        homeActivity.getSupportFragmentManager().popBackStack();
    }

    /**
     * Appends to arr every entry stored under tag, in stored order: the stored text is parsed as a
     * JSON array, and Gson turns each element into an ImagesBean. A null value adds nothing. Text
     * that isn't a JSON array makes the JSONArray constructor throw, the exception is printed, and
     * arr is left unchanged. The move methods pass an empty array, so it ends up as a copy of the
     * stored list.
     */
    public void getAllTypeSaveImage(ArrayList<ImagesBean> arr, String tag)
    {
        String appendMonthStr = PrefrenceHelper.getInstance().getJsonString(tag);
        if (appendMonthStr != null)
        {
            try
            {
                JSONArray jsonArray = new JSONArray(appendMonthStr);
                if (jsonArray.length() > 0)
                {
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        final JSONObject jsonObject = jsonArray.optJSONObject(i);
                        Gson gson = new Gson();
                        ImagesBean bean = gson.fromJson(jsonObject.toString(), ImagesBean.class);
                        arr.add(bean);
                    }
                }
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }
}
