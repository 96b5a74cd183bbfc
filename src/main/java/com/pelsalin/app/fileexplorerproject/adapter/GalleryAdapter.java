/*
 * Shows a grid of images whose entries are path or URL strings that Glide loads into each cell.
 * Tapping an image replaces the home container with an ImageViewFragment, passing the adapter's
 * type, the image string and its position as arguments, and adds this step to the back stack under
 * "GalleryFrag". A helper turns Base64 text into a Bitmap.
 */
package com.pelsalin.app.fileexplorerproject.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelsalin.app.fileexplorerproject.R;
import com.pelsalin.app.fileexplorerproject.modules.home.activity.HomeActivity;
import com.pelsalin.app.fileexplorerproject.modules.home.fragment.ImageViewFragment;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder>{
    private Context context;
    private ArrayList<String> imagesArr;
    String emptyValue = "";
    /**
     * Passed unchanged to the viewer fragment as the "type" argument.
     */
    String type = "";

    public GalleryAdapter(String type, Context context, ArrayList<String> imagsArr) {
        this.context = context;
        this.imagesArr = imagsArr;
        this.type = type;
    }

    /**
     * Base64.decode throws IllegalArgumentException on bad Base64 text, and decodeByteArray
     * returns null if the bytes are not a readable image.
     */
    public Bitmap Base64ToBitmap(String base64String) {
        byte[] decodedString = Base64.decode(base64String.getBytes(), Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        return decodedByte;
    }
    @Override
    public int getItemCount() {
        return imagesArr.size();
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // A failure when starting the load is printed and the cell is left without an image.
        try {
            Glide.with(context).load(imagesArr.get(position)).into(viewHolder.galleryIV);
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewHolder.galleryIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context must be a HomeActivity, because its fragment manager performs the
                // swap.
                Bundle bundle = new Bundle();
                bundle.putString("type",type);
                bundle.putString("path", imagesArr.get(position));
                // The position is stored as a string, so the viewer must parse it back to a
                // number.
                bundle.putString("position",String.valueOf(position));
                ImageViewFragment imageViewFragment = new ImageViewFragment();
                imageViewFragment.setArguments(bundle);
                ((HomeActivity) context).getSupportFragmentManager().beginTransaction().replace(R.id.home_container, imageViewFragment).addToBackStack("GalleryFrag").commit();

            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.gallery_adapter, null);
        return new ViewHolder(view);
    }



    class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout parentImageRL;
        private ImageView galleryIV;
        CheckBox checkBox;


        public ViewHolder(View itemView) {
            super(itemView);
            parentImageRL = itemView.findViewById(R.id.parent_gallery);
            galleryIV = itemView.findViewById(R.id.imageView);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBx);
        }
    }
}
