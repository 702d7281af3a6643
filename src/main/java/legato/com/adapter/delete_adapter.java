/*
 * Lists DeleteFile names, one row each with a delete button whose click is passed to
 * DeleteFileInterface. getCount and getView read deleteFiles, which the filter replaces with
 * case-insensitive substring matches taken from allData. updateAdapter replaces both lists.
 */
package legato.com.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import legato.com.Bean.DeleteFile;
import legato.com.Interface.DeleteFileInterface;
import legato.com.pom.R;

public class delete_adapter extends ArrayAdapter<DeleteFile> {
    Context mContext;
    int layoutid;
    ArrayList<DeleteFile> allData;
    LayoutInflater mInflater;
    TextView left;
    ImageView delete_btn;
    ArrayList<DeleteFile> deleteFiles;
    DeleteFileInterface deleteFileInterface;

    /**
     * allData and deleteFiles start as the same list. Filtering replaces only deleteFiles, so
     * allData stays the source for later searches.
     */
    public delete_adapter(Context context, int resource, ArrayList<DeleteFile> items,
                          DeleteFileInterface deleteFileInterface) {
        super(context, resource, items);
        mContext = context;
        layoutid = resource;
        allData = items;
        this.deleteFiles = items;
        this.deleteFileInterface = deleteFileInterface;

    }

    @Override
    public int getCount() {
        return deleteFiles.size();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row;
        // mContext must be an Activity for this cast. A new row is inflated on every call and
        // convertView is never reused.
        mInflater = ((Activity) mContext).getLayoutInflater();

        row = mInflater.inflate(R.layout.list_item_delete, parent, false);
        delete_btn = row.findViewById(R.id.delete_btn);
        left = row.findViewById(R.id.delete_name);

        if (deleteFiles.get(position) != null) {
            left.setText(deleteFiles.get(position).getName());
        }
        delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteFileInterface != null) {
                    // The click reads deleteFiles when it happens, at the position the row had
                    // when it was bound.
                    deleteFileInterface.OnDeleteFile(deleteFiles.get(position));
                }
            }
        });

        return row;
    }

    public void updateAdapter(ArrayList<DeleteFile> data) {
        this.deleteFiles = data;
        allData = data;
        notifyDataSetChanged();
    }


    @Override
    public android.widget.Filter getFilter() {
        return new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {

                // Replaces the visible list with the filtered one and refreshes the rows.
                deleteFiles = (ArrayList<DeleteFile>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();

                // A null or empty constraint restores the full list. Otherwise both sides are
                // upper-cased, so "ab" matches a name such as "Lab.mp3".
                if (constraint == null || constraint.length() == 0) {
                    results.values = allData;
                    results.count = allData.size();
                } else {
                    List<DeleteFile> filteredList = new ArrayList<DeleteFile>();

                    for (DeleteFile p : allData) {
                        if (p.getName().toUpperCase().contains(constraint.toString().toUpperCase())) {
                            filteredList.add(p);
                        }
                    }

                    results.values = filteredList;
                    results.count = filteredList.size();
                }
                return results;
            }
        };
    }

}
