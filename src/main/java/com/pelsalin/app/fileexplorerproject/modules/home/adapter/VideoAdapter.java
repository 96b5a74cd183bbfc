/*
 * Binds video entries to RecyclerView rows, each with a title, a Glide thumbnail, a selection
 * checkbox and a tappable header, following the state of the owning VideoFragment. Every bind
 * reads the fragment's is_in_action_mode flag to show or hide the row checkbox and the fragment's
 * footer. Outside that mode, each bind also calls manageFooter with the stored footerTag. Checkbox
 * clicks toggle isSelected on the ImagesBean and keep the fragment's select-all checkbox and
 * selectAll field matched to the fragment's count of selected items. A header tap plays the video
 * in another app or, in action mode, leaves the mode and rebinds all rows.
 */
package com.pelsalin.app.fileexplorerproject.modules.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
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
import com.pelsalin.app.fileexplorerproject.modules.home.fragment.VideoFragment;
import com.pelsalin.app.fileexplorerproject.utils.Helper;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.MediaHolder> {

    Context context;
    ArrayList<ImagesBean> videos;
    VideoFragment videoFragment;
    String footerTag;
    /**
     * Replaced on each checkbox click by the fragment's current selection. Only its size is used,
     * to detect that every video is selected.
     */
    ArrayList<String> selectedItems = new ArrayList<>();


    public VideoAdapter(VideoFragment videoFragment, String footerTag, Context context, ArrayList<ImagesBean> videos) {
        this.context = context;
        this.videos = videos;
        this.footerTag = footerTag;
        this.videoFragment = videoFragment;
    }


    /**
     * Builds a small thumbnail from the video file through ThumbnailUtils. The platform returns
     * null when no frame can be decoded.
     */
    public Bitmap createVideoThumbNail(String path) {
        return ThumbnailUtils.createVideoThumbnail(path,
                MediaStore.Video.Thumbnails.MICRO_KIND);
    }


    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Returns nothing: it gives the complete list, selected or not, to the fragment's moveImage.
     */
    public void getSelectedItem() {
        videoFragment.moveImage(videos);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoAdapter.MediaHolder holder, int position) {

        holder.titleView.setText(videos.get(position).getTitle());
        // Glide loads the thumbnail directly from the video's file path.
        Glide.with(context).load(videos.get(position).getImagePath()).into(holder.thumbnail);
        int visible;
        // The footer and this row's checkbox follow the action-mode flag on every bind. Outside
        // the mode, manageFooter is called once per bound row.
        if (!videoFragment.is_in_action_mode) {
            visible = View.GONE;
            videoFragment.manageFooter(footerTag);
        } else {
            visible = View.VISIBLE;
        }

        videoFragment.footer.setVisibility(visible);
        holder.checkBox.setVisibility(visible);

        // The tick comes from the bean so recycled holders are correct. The checked-change
        // listener is cleared, leaving clicks as the only way selection changes.
        holder.checkBox.setChecked(videos.get(position).isSelected());
        holder.checkBox.setTag(position);
        holder.checkBox.setOnCheckedChangeListener(null);

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With select-all on, tapping a selected video deselects it and turns select-all
                // off, and tapping an unselected one changes no flag. Example: 4 of 4 selected,
                // tapping one leaves 3 and unchecks chSelectAll.
                if (videoFragment.chSelectAll.isSelected()) {

                    if (videos.get(position).isSelected()) {
                        videoFragment.selectAll = false;

                        videoFragment.chSelectAll.setChecked(false);
                        videoFragment.chSelectAll.setSelected(false);
                        videos.get(position)
                                .setSelected(!videos.get(position).isSelected());

                    }

                } else {
                    // Without select-all, the flag is toggled and the fragment's selection is
                    // re-read. Once its size equals videos.size(), as with 4 of 4, select-all is
                    // switched on.
                    videos.get(position)
                            .setSelected(!videos.get(position).isSelected());
                    selectedItems = videoFragment.getSelectedItem();
                    if (selectedItems.size() == videos.size()) {
                        videoFragment.selectAll = true;
                        videoFragment.chSelectAll.setChecked(true);
                        videoFragment.chSelectAll.setSelected(true);
                    }

                }
            }
        });

        holder.headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!videoFragment.is_in_action_mode) {

                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            File video = new File(videos.get(position).getImagePath());
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setAction(android.content.Intent.ACTION_VIEW);
                            Uri fileUri = FileProvider.getUriForFile(context, "com.example.asd.fileprovider", video);
                            intent.setDataAndType(fileUri, "video/*");

                            context.startActivity(intent);
                        } else {

                            File video = new File(videos.get(position).getImagePath());
                            Intent intent = new Intent();
                            intent.setAction(android.content.Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri
                                    .fromFile(video), "video" +
                                    "/*");

                            context.startActivity(intent);
                        }
                    } catch (Exception e) {
                        // Any exception while building the intent or starting the player ends in a
                        // short toast.
                        Helper.showShortToast(context, "Some error occurred");
                        e.printStackTrace();
                    }

                } else {
                    // In action mode the tap ends the mode, and rebinding every row hides the
                    // checkboxes and footer again.
                    videoFragment.is_in_action_mode = false;
                    notifyDataSetChanged();
                }

            }
        });

    }

    @NonNull
    @Override
    public MediaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoAdapter.MediaHolder(videoFragment, LayoutInflater.from(parent.getContext()).inflate(R.layout.video_adapter, null));
    }

    class MediaHolder extends RecyclerView.ViewHolder {
        VideoFragment fragment;
        TextView titleView;
        CheckBox checkBox;
        ImageView thumbnail;
        RelativeLayout headerLayout;

        public MediaHolder(VideoFragment fragment, View itemView) {
            super(itemView);

            headerLayout = itemView.findViewById(R.id.headerRl);
            thumbnail = itemView.findViewById(R.id.iv_video);
            titleView = itemView.findViewById(R.id.video_title);
            checkBox = itemView.findViewById(R.id.video_checkbox);
            this.fragment = fragment;

            // Long presses on the header are delivered to the fragment, which must implement
            // View.OnLongClickListener.
            headerLayout.setOnLongClickListener(fragment);
        }
    }


    // marks the item selected or not, following the fragment's select-all state
    public void selectAll(int i) {
        if (videoFragment.selectAll)
            videos.get(i).setSelected(true);
        else
            videos.get(i).setSelected(false);
    }

    /**
     * Returns the live list, so changes made through it affect what this adapter shows.
     */
    public ArrayList<ImagesBean> getVideos() {
        return videos;
    }

}
