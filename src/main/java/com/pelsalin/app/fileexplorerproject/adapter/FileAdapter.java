/*
 * Shows a list of document entries with checkboxes and opens a tapped file in another app. The
 * adapter and the DocumentFragment share state: the fragment's is_in_action_mode, selectAll flag,
 * chSelectAll box and footer decide how each row is drawn, while each ImagesBean holds its own
 * selected flag. Rows long-clicked go to the fragment, which can turn on action mode. A row tap
 * while in action mode turns it off again and redraws all rows. The file's type is picked from
 * substrings of its path, and the file is opened through a FileProvider URI on API 24 and later,
 * or a plain file URI below that.
 */
package com.pelsalin.app.fileexplorerproject.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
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
import com.pelsalin.app.fileexplorerproject.modules.home.activity.HomeActivity;
import com.pelsalin.app.fileexplorerproject.modules.home.fragment.DocumentFragment;
import com.pelsalin.app.fileexplorerproject.utils.Helper;

import java.io.File;
import java.util.ArrayList;

public class FileAdapter extends RecyclerView.Adapter<FileAdapter.ViewHolder> {
    private Context context;
    private ArrayList<ImagesBean> imagesBeanList;
    /**
     * Refreshed from the fragment on each checkbox click in normal selection, and used only to
     * compare its size with the list size.
     */
    ArrayList<String> selectedItems = new ArrayList<>();
    /**
     * Passed to the fragment's manageFooter whenever a row is bound outside action mode.
     */
    String footerKey;
    DocumentFragment documentFragment;

    /**
     * Stores the given list reference, not a copy, so changes made to that list show up here after
     * a notify call.
     */
    public FileAdapter(DocumentFragment documentFragment, String key, Context context, ArrayList<ImagesBean> imagesBeanArrayList) {
        this.context = context;
        this.imagesBeanList = imagesBeanArrayList;
        this.footerKey = key;
        this.documentFragment = documentFragment;

    }

    /**
     * Returns the same list object the adapter binds from, including each item's selected flag.
     */
    public ArrayList<ImagesBean> getFiles() {
        return this.imagesBeanList;
    }

    @Override
    public int getItemCount() {
        return imagesBeanList.size();
    }

    /**
     * Passes the whole list, not only the selected items, to the fragment's moveImage; each bean's
     * selected flag tells which items are marked.
     */
    public void getSelectedItem() {
        documentFragment.moveImage((imagesBeanList));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final ImagesBean currentItem = imagesBeanList.get(position);
        holder.fileName.setText(currentItem.getTitle());

        // Runs on every bind, so the shared footer is shown or hidden to match action mode each
        // time any row is drawn.
        if (!documentFragment.is_in_action_mode){
            documentFragment.manageFooter(footerKey);
            holder.checkBox.setVisibility(View.GONE);
            documentFragment.footer.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            documentFragment.footer.setVisibility(View.VISIBLE);
        }

            // The box is set from the bean's flag, because recycled holders still show the last
            // item's state.
            holder.checkBox.setChecked(imagesBeanList.get(position).isSelected());

        holder.checkBox.setTag(position);
        // Clears any checked-change listener on the recycled box; selection changes go through the
        // click listener below instead.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the select-all box is marked, only a click on an already selected item
                // does anything: it clears the select-all flag and box, then unselects that item.
                if (documentFragment.chSelectAll.isSelected()){
                  if (imagesBeanList.get(position).isSelected()){
                      documentFragment.selectAll = false;
                      documentFragment.chSelectAll.setChecked(false);
                      documentFragment.chSelectAll.setSelected(false);
                      imagesBeanList.get(position).setSelected(!(imagesBeanList.get(position).isSelected()));
                  }
                } else {
                    // Toggles this item, then marks select-all if every item is now selected; for
                    // example, with 3 files and 2 selected, checking the third gives 3 == 3 and
                    // sets the box.
                    imagesBeanList.get(position).setSelected(!(imagesBeanList.get(position).isSelected()));
                    selectedItems = documentFragment.getSelectedItem();
                    if (selectedItems.size() == imagesBeanList.size()){
                        documentFragment.selectAll = true;
                        documentFragment.chSelectAll.setChecked(true);
                        documentFragment.chSelectAll.setSelected(true);
                    }
                }
            }
        });
        // Outside action mode a row tap opens the file; inside action mode it leaves action mode
        // and redraws all rows, which hides the checkboxes and footer.
        holder.docRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!documentFragment.is_in_action_mode ) {

                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                            File file = new File(currentItem.getImagePath());

                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setAction(Intent.ACTION_VIEW);

                            Uri fileUri;
                            // The checks match substrings anywhere in the path, so "docx" is
                            // tested before "doc"; a path with none of these substrings leaves the
                            // intent without data or type.
                            if (currentItem.getImagePath().toString().contains("pdf")) {
                                // getUriForFile throws IllegalArgumentException if the authority
                                // has no matching provider or the file lies outside its configured
                                // paths; the catch below turns that into a toast.
                                fileUri = FileProvider.getUriForFile(
                                        context, "com.example.asd.fileprovider", file);
                                intent.setDataAndType(fileUri, "application/pdf");
                            } else if (currentItem.getImagePath().toString().contains("docx")) {
                                fileUri = FileProvider.getUriForFile(context
                                        , "com.example.asd.fileprovider", file);
                                intent.setDataAndType(fileUri, "application/msword");
                            } else if (currentItem.getImagePath().toString().contains("doc")) {
                                fileUri = FileProvider.getUriForFile(
                                        context, "com.example.asd.fileprovider", file);
                                intent.setDataAndType(fileUri, "application/msword");
                            } else if (currentItem.getImagePath().toString().contains("ppt")) {
                                fileUri = FileProvider.getUriForFile(
                                        context, "com.example.asd.fileprovider", file);
                                intent.setDataAndType(fileUri, "application/vnd.ms-powerpoint");
                            } else if (currentItem.getImagePath().toString().contains("pptx")) {
                                fileUri = FileProvider.getUriForFile(
                                        context, "com.example.asd.fileprovider", file);
                                intent.setDataAndType(fileUri, "application/vnd.ms-powerpoint");
                            } else if (currentItem.getImagePath().toString().contains("xlsx")) {
                                fileUri = FileProvider.getUriForFile(
                                        context, "com.example.asd.fileprovider", file);
                                intent.setDataAndType(fileUri, "application/vnd.ms-excel");

                            }

                            context.startActivity(intent);
                        } else {

                            // Below API 24 a plain file URI can be passed to other apps directly.
                            File file = new File(currentItem.getImagePath());
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            Uri fileUri;
                            if (currentItem.getImagePath().toString().contains("pdf")) {
                                fileUri = Uri.fromFile(file);
                                intent.setDataAndType(fileUri, "application/pdf");
                            } else if (currentItem.getImagePath().toString().contains("docx")) {
                                fileUri = Uri.fromFile(file);
                                intent.setDataAndType(fileUri, "application/msword");
                            } else if (currentItem.getImagePath().toString().contains("doc")) {
                                fileUri = Uri.fromFile(file);
                                intent.setDataAndType(fileUri, "application/msword");
                            } else if (currentItem.getImagePath().toString().contains("ppt")) {
                                fileUri = Uri.fromFile(file);
                                intent.setDataAndType(fileUri, "application/vnd.ms-powerpoint");
                            } else if (currentItem.getImagePath().toString().contains("pptx")) {
                                fileUri = Uri.fromFile(file);
                                intent.setDataAndType(fileUri, "application/vnd.ms-powerpoint");
                            } else if (currentItem.getImagePath().toString().contains("xlsx")) {
                                fileUri = Uri.fromFile(file);
                                intent.setDataAndType(fileUri, "application/vnd.ms-excel");
                            }
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            // The chooser lets the user pick which app opens the file; the context
                            // must be a HomeActivity for the cast that follows.
                            Intent j = Intent.createChooser(intent, "Open File");
                            ((HomeActivity) context).startActivity(j);


                        }
                    } catch (Exception e) {
                        // Any failure, such as no app able to handle the intent, ends here with a
                        // short toast.
                        Helper.showShortToast(context, "Some error occurred");
                        e.printStackTrace();

                    }
                } else {
                    documentFragment.is_in_action_mode = false;
                    notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_file_list_adapter, null);
        // Each holder gets the fragment so that long clicks on its row reach the fragment.
        return new ViewHolder(documentFragment,view);
    }

    /**
     * Sets one item's flag to match the fragment's selectAll; covering the whole list needs one
     * call per position.
     */
    public void selectAll(int position) {
        if ((documentFragment.selectAll) ){
            imagesBeanList.get(position).setSelected(true);
        }else {
            imagesBeanList.get(position).setSelected(false);
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView fileName;
        private RelativeLayout docRl;
        CheckBox checkBox;
        private DocumentFragment documentFragment;


        public ViewHolder(DocumentFragment docFragment,View itemView) {
            super(itemView);
            docRl = itemView.findViewById(R.id.docRl);
            fileName =  itemView.findViewById(R.id.lr_tvFileName);
            documentFragment = docFragment;
            checkBox=(CheckBox) itemView.findViewById(R.id.doc_checkbox);
            // The fragment itself is the long-click listener, so it must implement
            // View.OnLongClickListener.
            docRl.setOnLongClickListener(docFragment);
        }
    }
}
