/*
 * Shows a list of image file paths as thumbnails in a RecyclerView, loading each one with Glide.
 * Tapping a thumbnail opens a new ImageViewFragment for that path in HomeActivity's
 * home_container. The replace is added to the back stack, so Back returns to this list.
 */
package com.pelsalin.app.fileexplorerproject.modules.home.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelsalin.app.fileexplorerproject.R;
import com.pelsalin.app.fileexplorerproject.modules.home.activity.HomeActivity;
import com.pelsalin.app.fileexplorerproject.modules.home.fragment.ImageViewFragment;
import com.bumptech.glide.Glide;

import java.util.List;

public class SixMonthAdapter extends RecyclerView.Adapter<SixMonthAdapter.SixMonthHolder> {
    Context context;
    /**
     * Paths are read by index at both bind and click time, so the list must not shrink while rows
     * are visible.
     */
    List<String> paths;

    public SixMonthAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SixMonthAdapter.SixMonthHolder holder, final int position) {

        // Glide loads the path straight into the row's ImageView with no size override or error
        // image.
        Glide.with(context).load(paths.get(position)).into(holder.imageView);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The image path is passed as the "path" argument ImageViewFragment reads.
                bundle.putString("path", paths.get(position));
                // The context given to the constructor must be a HomeActivity, because the click
                // casts it to reach its support fragment manager.
                ImageViewFragment imageViewFragment = new ImageViewFragment();
                imageViewFragment.setArguments(bundle);

                ((HomeActivity) context).getSupportFragmentManager().beginTransaction().replace(R.id.home_container,
                        imageViewFragment).addToBackStack("GalleryFrag").commit();
            }
        });
    }

    @NonNull
    @Override
    public SixMonthAdapter.SixMonthHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SixMonthHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.six_month_adapter, null));
    }


    public class SixMonthHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public SixMonthHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.six_month_iv);
        }
    }
}
