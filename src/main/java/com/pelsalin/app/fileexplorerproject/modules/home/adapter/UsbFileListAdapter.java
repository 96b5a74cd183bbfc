/*
 * Lists the entries of one directory on a USB storage device, using the libaums UsbFile API, in an
 * Android ListView. refresh reads the directory, sorts it and notifies the view. The sort puts
 * directories first, then orders names case-insensitively. getCount, getItem and getView all read
 * the private files list, not the ArrayAdapter's own storage.
 */
package com.pelsalin.app.fileexplorerproject.modules.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelsalin.app.fileexplorerproject.R;
import com.github.mjdev.libaums.fs.UsbFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UsbFileListAdapter extends ArrayAdapter<UsbFile> {
    private UsbFile currentDir;
    private LayoutInflater inflater;
    private List<UsbFile> files;
    /**
     * Directories sort before files; within each group, names compare case-insensitively. Example:
     * a folder "zeta" comes before a file "Alpha.txt", and "alpha.txt" comes before "Beta.txt".
     */
    private Comparator<UsbFile> comparator = new Comparator<UsbFile>() {
        public int compare(UsbFile lhs, UsbFile rhs) {
            if(lhs.isDirectory() && !rhs.isDirectory()) {
                return -1;
            }
            else if(rhs.isDirectory() && !lhs.isDirectory()) {
                return 1;
            }
            return lhs.getName().compareToIgnoreCase(rhs.getName());
        }
    };

    public UsbFileListAdapter(Context context, UsbFile currentDir) throws IOException {
        super(context, R.layout.list_item);
        this.currentDir = currentDir;
        // Starts empty so that counts are defined until refresh replaces the list.
        files = new ArrayList<UsbFile>();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The directory is read at construction, so the constructor throws IOException if the USB
        // device cannot be listed.
        refresh();
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public UsbFile getItem(int position) {
        return files.get(position);
    }

    public UsbFile getCurrentDir() {
        return currentDir;
    }

    public void refresh() throws IOException {
        // Arrays.asList gives a fixed-size list backed by the array; it can be sorted in place but
        // not added to or removed from.
        files = Arrays.asList(currentDir.listFiles());
        Collections.sort(files, comparator);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row view is reused as is; a new one is inflated only when none is offered.
        if(view == null) {
            view = inflater.inflate(R.layout.list_item, parent, false);
        }
        TextView tvType = (TextView) view.findViewById(R.id.type_text_view);
        TextView tvName = (TextView) view.findViewById(R.id.name_text_view);

        UsbFile entry = files.get(position);

        // The type label is chosen from a string resource according to whether the entry is a
        // directory.
        tvType.setText(entry.isDirectory() ? R.string.directory : R.string.file);
        tvName.setText(entry.getName());

        return view;
    }
}
