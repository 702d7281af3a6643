/*
 * Shows a list of scripture books that can be filtered, and turns a tap on a cell into the chosen
 * book object. The adapter keeps the full list it was given and a filtered copy; every position it
 * binds or receives refers to the filtered copy. setFilter rebuilds that copy through
 * BookFactory.filter and redraws every row. Each bound cell is tagged with its position, and the
 * view holder sends that position back on a click.
 */
package legato.com.ui.scripturesBook;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import legato.com.datas.objects.ScriptureBook;
import legato.com.factory.BookFactory;
import legato.com.pom.R;

public class ScriptureBookAdapter extends RecyclerView.Adapter<ScriptureBookViewHolder>
        implements ScriptureBookViewHolder.Callback {

    /**
     * mScriptureBooks is the list passed in, held without copying. mFilteredBooks stays null if
     * that list was null, and then getItemCount returns 0.
     */
    private List<ScriptureBook> mScriptureBooks, mFilteredBooks;
    private String mFilter;
    private Callback mCallback;

    public ScriptureBookAdapter(List<ScriptureBook> books, Callback callback) {
        this.mScriptureBooks = books;
        this.mCallback = callback;
        refreshBooks();
    }

    @Override
    public ScriptureBookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_scripture_book, parent, false);

        //adjust width
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        // Each cell is 0.65 of the parent's measured width; for example, a 1000 px parent gives a
        // 650 px cell, because the cast drops any fraction.
        lp.width = (int) (parent.getMeasuredWidth() * 0.65);
        v.setLayoutParams(lp);

        return new ScriptureBookViewHolder(v, this);
    }

    @Override
    public void onBindViewHolder(ScriptureBookViewHolder holder, int position) {
        if (position >= 0 && mFilteredBooks != null
                && position < mFilteredBooks.size()) {
            holder.bind(mFilteredBooks.get(position));
            // Rewritten on every bind because a recycled view can move to another position;
            // ScriptureBookViewHolder reads this tag back when the cell is clicked.
            holder.itemView.setTag(R.id.tag_position, position);
        }
    }

    @Override
    public int getItemCount() {
        if (mFilteredBooks != null)
            return mFilteredBooks.size();
        else
            return 0;
    }

    /**
     * Refills the same filtered list in place. When the source list is null nothing happens, so
     * the adapter keeps showing no rows.
     */
    private void refreshBooks() {
        if (mScriptureBooks != null) {
            if (mFilteredBooks == null)
                mFilteredBooks = new ArrayList<>();
            else
                mFilteredBooks.clear();

            mFilteredBooks.addAll(BookFactory.filter(mScriptureBooks, mFilter));
        }
    }

    void setFilter(String filter) {
        mFilter = filter;
        refreshBooks();
        // A full redraw, because the filter can change any row and also the row count.
        notifyDataSetChanged();
    }

    @Override
    public void onBookClicked(int position) {
        // A position outside the filtered list is ignored, and no callback is sent.
        if (position >= 0 && mFilteredBooks != null
                && position < mFilteredBooks.size()) {
            ScriptureBook selected = mFilteredBooks.get(position);
            if (mCallback != null)
                mCallback.onBookClicked(selected);
        }
    }

    /**
     * Receives the book object that was resolved from the filtered list, not a position.
     */
    interface Callback {
        void onBookClicked(ScriptureBook scriptureBook);
    }
}
