/*
 * Shows image entries in a RecyclerView grid, each row holding a Glide thumbnail, a name, a
 * selection checkbox and a tappable header. Rows follow the ImageFragment they were built for: its
 * is_in_action_mode flag decides whether the checkboxes, the fragment's footer and its llTop bar
 * are visible. Outside that mode each bind also calls manageFooter with the stored footerTag.
 * Checkbox clicks toggle isSelected on the ImagesBean and keep the fragment's select-all checkbox
 * and selectAll field in line with how many items the fragment counts as selected. A header tap
 * opens the image in another app or, in action mode, leaves that mode and rebinds every row.
 */
package com.pelsalin.app.fileexplorerproject.modules.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsalin.app.fileexplorerproject.ImagesBean;
import com.pelsalin.app.fileexplorerproject.R;
import com.pelsalin.app.fileexplorerproject.modules.home.fragment.ImageFragment;
import com.pelsalin.app.fileexplorerproject.utils.Helper;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder> implements View.OnClickListener {

    ArrayList<ImagesBean> images;
    ImageFragment imageFragment;
    Context context;
    String footerTag;
    /**
     * Replaced on each checkbox click by the fragment's current selection. Only its size is read,
     * to detect that every image is selected.
     */
    ArrayList<String> selectedItems = new ArrayList<>();


    public ImageAdapter(Fragment imageFragment, String footerTag, ArrayList<ImagesBean>
            images, Context context) {
        this.images = images;
        this.context = context;
        this.footerTag = footerTag;
        // The caller must pass an ImageFragment; any other Fragment subclass makes this cast throw
        // ClassCastException.
        this.imageFragment = (ImageFragment) imageFragment;
    }

    public ArrayList<ImagesBean> getImages() {
        return images;
    }


    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Returns nothing: it passes the whole list, not just the selected beans, to the fragment's
     * moveImage.
     */
    public void getSelectedItem() {
        imageFragment.moveImage(images);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageAdapter.ImageHolder holder, int position) {
        // The bean is captured once per bind, so the header click below opens the path this row
        // was bound with.
        final ImagesBean imagesBean = images.get(position);
        int visible;
        // Visibility of the footer, the llTop bar and this row's checkbox all follow the
        // action-mode flag. Outside the mode, manageFooter also runs on every bind.
        if (!imageFragment.is_in_action_mode) {
            visible = View.GONE;
            imageFragment.manageFooter(footerTag);
        } else {
            visible = View.VISIBLE;
        }
        imageFragment.footer.setVisibility(visible);
        imageFragment.llTop.setVisibility(visible);
        holder.checkBox.setVisibility(visible);
        // The tick comes from the bean, so recycled holders show the correct state. The
        // checked-change listener is then cleared, leaving clicks as the only way selection
        // changes.
        holder.checkBox.setChecked(imagesBean.isSelected());
        holder.checkBox.setTag(position);
        holder.checkBox.setOnCheckedChangeListener(null);

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With select-all on, only tapping an already selected image has an effect: it is
                // deselected and select-all is turned off. For example, tapping image 3 of 10
                // all-selected images leaves 9 selected and chSelectAll unchecked.
                if (imageFragment.chSelectAll.isSelected()) {

                    if (images.get(position).isSelected()) {
                        imageFragment.selectAll = false;
                        imageFragment.chSelectAll.setChecked(false);
                        imageFragment.chSelectAll.setSelected(false);
                        images.get(position)
                                .setSelected(!images.get(position).isSelected());
                    }

                } else {
                    // Without select-all, the flag is toggled and the fragment's selected list is
                    // re-read. Reaching the list size, as with 10 of 10, turns select-all on.
                    images.get(position)
                            .setSelected(!images.get(position).isSelected());
                    selectedItems = imageFragment.getSelectedItem();
                    if (selectedItems.size() == images.size()) {
                        imageFragment.selectAll = true;
                        imageFragment.chSelectAll.setChecked(true);
                        imageFragment.chSelectAll.setSelected(true);
                    }

                }
            }
        });

        try {
            holder.titleView.setText(imagesBean.getImageName());

            // Glide decodes the image at 300 by 200 pixels and shows the error icon if loading
            // fails. The surrounding try only logs exceptions, so a failing row still gets its
            // click handler.
            Glide.with(context).load(imagesBean.getImagePath()).override(300, 200).error(R.drawable.ic_error_outline_black_24dp).into(holder.imageView);

        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!imageFragment.is_in_action_mode) {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            File image = new File(imagesBean.getImagePath());
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setAction(android.content.Intent.ACTION_VIEW);
                            Uri fileUri = FileProvider.getUriForFile(context, "com.example.asd.fileprovider", image);
                            intent.setDataAndType(fileUri, "image/*");

                            context.startActivity(intent);
                        } else {

                            File image = new File(imagesBean.getImagePath());
                            Intent intent = new Intent();
                            intent.setAction(android.content.Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri
                                    .fromFile(image), "image" +
                                    "/*");

                            context.startActivity(intent);
                        }
                    } catch (Exception e) {
                        Helper.showShortToast(context, "Some error occurred");
                        e.printStackTrace();
                    }
                } else {
                    // In action mode the tap ends the mode, and rebinding all rows then hides the
                    // checkboxes, footer and top bar.
                    imageFragment.is_in_action_mode = false;
                    notifyDataSetChanged();
                }


            }
        });
    }


    @Override
    public void onClick(View v) {

    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageHolder(imageFragment, LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_adapter, null));
    }

    // marks the item selected or not, following the fragment's select-all state
    public void selectAll(int i) {
        if (imageFragment.selectAll)
            images.get(i).setSelected(true);
        else
            images.get(i).setSelected(false);
    }

    class ImageHolder extends RecyclerView.ViewHolder {

        ImageFragment fragment;
        ImageView imageView;
        TextView titleView;
        CheckBox checkBox;
        RelativeLayout headerLayout;

        public ImageHolder(ImageFragment imageFragment, View itemView) {
            super(itemView);

            headerLayout = itemView.findViewById(R.id.headerLl);
            imageView = itemView.findViewById(R.id.imageView);
            titleView = itemView.findViewById(R.id.image_title);
            checkBox = itemView.findViewById(R.id.img_checkbox);
            fragment = imageFragment;

            // Long presses go to the fragment, which must therefore implement
            // View.OnLongClickListener.
            headerLayout.setOnLongClickListener(imageFragment);
        }
    }


}
