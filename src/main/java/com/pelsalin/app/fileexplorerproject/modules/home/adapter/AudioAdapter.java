/*
 * Binds a list of audio entries to RecyclerView rows, each with a title, a selection checkbox and
 * a tappable header, and keeps every row in step with the owning AudioFragment. Each bind reads
 * the fragment's is_in_action_mode flag to show or hide the row checkbox and the fragment's
 * footer. Outside that mode, each bind also calls manageFooter with the footerTag given at
 * construction. Checkbox clicks flip the isSelected flag on the ImagesBean itself and keep the
 * fragment's select-all checkbox and selectAll field matched to how many items the fragment
 * reports as selected. A header tap either opens the file in another app or, in action mode,
 * leaves that mode.
 */
package com.pelsalin.app.fileexplorerproject.modules.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsalin.app.fileexplorerproject.ImagesBean;
import com.pelsalin.app.fileexplorerproject.R;
import com.pelsalin.app.fileexplorerproject.modules.home.fragment.AudioFragment;
import com.pelsalin.app.fileexplorerproject.utils.Helper;

import java.io.File;
import java.util.ArrayList;

public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.MediaHolder> {
    Context context;
    ArrayList<ImagesBean> audios;
    AudioFragment audioFragment;
    String footerTag;
    /**
     * Replaced on each checkbox click by the list the fragment's getSelectedItem returns. Only its
     * size is used, compared with audios.size() to tell whether every item is now selected.
     */
    ArrayList<String> selectedItems = new ArrayList<>();


    public AudioAdapter(AudioFragment audioFragment, String footerTag, Context context, ArrayList<ImagesBean> audios) {
        this.context = context;
        // The list is held by reference, so selection flags set here are the same objects the
        // fragment sees.
        this.audios = audios;
        this.footerTag = footerTag;
        this.audioFragment = audioFragment;
    }

    public ArrayList<ImagesBean> getAudios() {
        return audios;
    }

    @Override
    public int getItemCount() {
        return audios.size();
    }
    /**
     * Returns nothing: it hands the full list, selected and unselected entries alike, to the
     * fragment's moveImage.
     */
    public void getSelectedItem(){
        audioFragment.moveImage(audios);
    }

    @Override
    public void onBindViewHolder(@NonNull AudioAdapter.MediaHolder holder, int position) {

        holder.titleView.setText(audios.get(position).getTitle());
        int visible;
        // The footer is shown or hidden on every bind, so the state at the last bound row wins.
        // Outside action mode, manageFooter runs once per bound row.
        if (!audioFragment.is_in_action_mode) {
            visible = View.GONE;
            audioFragment.manageFooter(footerTag);

        } else {
            visible = View.VISIBLE;
        }

        audioFragment.footer.setVisibility(visible);
        holder.checkBox.setVisibility(visible);

        // The tick comes from the bean, not the view, so a recycled holder shows the right state
        // for its new position.
        holder.checkBox.setChecked(audios.get(position).isSelected());
        holder.checkBox.setTag(position);
        // Removes any checked-change listener; selection is changed only by the click listener
        // below.
        holder.checkBox.setOnCheckedChangeListener(null);

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // While select-all is on, tapping a ticked item unticks it and turns select-all
                // off, and tapping an unticked item changes no flag. Example: all 5 items are
                // selected and the user taps item 2; it becomes unselected and chSelectAll is
                // cleared.
                if (audioFragment.chSelectAll.isSelected()) {

                    if (audios.get(position).isSelected()) {
                        audioFragment.selectAll = false;

                        audioFragment.chSelectAll.setChecked(false);
                        audioFragment.chSelectAll.setSelected(false);
                        audios.get(position)
                                .setSelected(!audios.get(position).isSelected());

                    }

                } else {
                    // Otherwise the item's flag is toggled first, then the selected count is read
                    // back from the fragment. If that count equals the list size, as with 5 of 5,
                    // select-all is switched on.
                    audios.get(position)
                            .setSelected(!audios.get(position).isSelected());
                    selectedItems = audioFragment.getSelectedItem();
                    if (selectedItems.size() == audios.size()){
                        audioFragment.selectAll = true;
                        audioFragment.chSelectAll.setChecked(true);
                        audioFragment.chSelectAll.setSelected(true);
                    }

                }
            }
        });

        holder.headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!audioFragment.is_in_action_mode) {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            File audio = new File(audios.get(position).getImagePath());
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setAction(android.content.Intent.ACTION_VIEW);
                            Uri fileUri = FileProvider.getUriForFile(context, "com.example.asd.fileprovider", audio);
                            intent.setDataAndType(fileUri, "audio/*");

                            context.startActivity(intent);
                        } else {

                            File audio = new File(audios.get(position).getImagePath());
                            Intent intent = new Intent();
                            intent.setAction(android.content.Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri
                                    .fromFile(audio), "audio" +
                                    "/*");

                            context.startActivity(intent);
                        }
                    } catch (Exception e) {
                        Helper.showShortToast(context, "Some error occurred");
                        e.printStackTrace();
                    }
                } else {
                    // In action mode a tap leaves the mode, and rebinding every row then hides all
                    // checkboxes and the footer through the branch above.
                    audioFragment.is_in_action_mode = false;
                    notifyDataSetChanged();
                }
            }
        });
    }

    @NonNull
    @Override
    public AudioAdapter.MediaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AudioAdapter.MediaHolder(audioFragment, LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_adapter, null));
    }

    // marks the item selected or not, following the fragment's select-all state
    public void selectAll(int i) {
        if (audioFragment.selectAll)
            audios.get(i).setSelected(true);
        else
            audios.get(i).setSelected(false);
    }

    class MediaHolder extends RecyclerView.ViewHolder {
        AudioFragment fragment;
        TextView titleView;
        CheckBox checkBox;
        RelativeLayout headerLayout;

        public MediaHolder(AudioFragment fragment, View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.media_title);
            checkBox = itemView.findViewById(R.id.audio_checkbox);
            headerLayout = itemView.findViewById(R.id.headerRl);
            this.fragment = fragment;
            // Long presses on the header go to the fragment, so AudioFragment must implement
            // View.OnLongClickListener.
            headerLayout.setOnLongClickListener(fragment);
        }
    }

}
