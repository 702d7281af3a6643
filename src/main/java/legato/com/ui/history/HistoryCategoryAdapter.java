/*
 * Turns a flat list of played scripture categories into a sectioned RecyclerView list. setData
 * sorts the categories, buckets them by how long ago each was last played, and flattens them into
 * one List<Object> in which each non-empty HistoryTimeSection header is followed by its
 * categories. getItemViewType and onCreateViewHolder choose a header holder or a category holder
 * from each element's class. Category rows carry their position in a view tag, so continue-button
 * clicks come back through onContinuePlayedClicked to the outer Callback.
 */
package legato.com.ui.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import legato.com.datas.objects.ScriptureCategory;
import legato.com.pom.R;
import legato.com.tools.CategoryLastPlayComparator;

public class HistoryCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ScriptureCategoryViewHolder.Callback {
    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder; the two
     * values must stay distinct.
     */
    private final int TYPE_TIME_HEADER = 0;
    private final int TYPE_CATEGORY = 1;
    /**
     * Mixed list of HistoryTimeSection headers and ScriptureCategory rows in display order; it is
     * null until the first setData, and until then the adapter reports zero items.
     */
    private List<Object> mHistoryDatas;
    private Callback mCallback;

    public HistoryCategoryAdapter(Callback callback) {
        mCallback = callback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any view type other than TYPE_TIME_HEADER falls through to a category row, whose clicks
        // are reported back to this adapter.
        switch (viewType) {
            case TYPE_TIME_HEADER:
                View sectionView = inflater.inflate(R.layout.cell_time_section, parent, false);
                return new TimeSectionHeader(sectionView);
            case TYPE_CATEGORY:
            default:
                View view = inflater.inflate(R.layout.cell_scipture_category, parent, false);
                return new ScriptureCategoryViewHolder(view, this);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Out-of-range positions or a missing list leave the holder untouched instead of throwing.
        if (position < 0 || mHistoryDatas == null || position >= mHistoryDatas.size()) {
            return;
        }
        Object obj = mHistoryDatas.get(position);
        if (obj == null) {
            return;
        }
        // The element and the holder must be the same kind; a mismatch, or an element that is
        // neither a section nor a category, throws IllegalArgumentException.
        if (obj instanceof HistoryTimeSection && holder instanceof TimeSectionHeader) {
            bindTime((HistoryTimeSection) obj, (TimeSectionHeader) holder);
        } else if (obj instanceof ScriptureCategory && holder instanceof ScriptureCategoryViewHolder) {
            bindCategory((ScriptureCategory) obj, (ScriptureCategoryViewHolder) holder, position);
        } else {
            throw new IllegalArgumentException("Invalid type");
        }
    }

    private void bindCategory(ScriptureCategory category, ScriptureCategoryViewHolder holder, int position) {
        holder.bind(category);
        // Both the row and its continue button are tagged with the adapter position, which also
        // counts header rows; the button tag is read back and passed to onContinuePlayedClicked,
        // so it must index mHistoryDatas.
        holder.itemView.setTag(R.id.tag_position, position);
        holder.mContinueBtn.setTag(R.id.tag_position, position);
    }

    private void bindTime(HistoryTimeSection section, TimeSectionHeader holder) {
        holder.bind(section);
    }

    @Override
    public int getItemCount() {
        return mHistoryDatas != null ? mHistoryDatas.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Outside the list this defers to the base implementation; elements of any other class
        // throw, as in onBindViewHolder.
        if (position < 0 || mHistoryDatas == null || position >= mHistoryDatas.size()) {
            return super.getItemViewType(position);
        }
        Object obj = mHistoryDatas.get(position);
        if (obj instanceof HistoryTimeSection) {
            return TYPE_TIME_HEADER;
        } else if (obj instanceof ScriptureCategory) {
            return TYPE_CATEGORY;
        } else {
            throw new IllegalArgumentException("Invalid type");
        }
    }

    @Override
    public void onContinuePlayedClicked(int position) {
        // The position comes from a view tag and may no longer match the data, so it is
        // range-checked again, and a header at that index is ignored.
        if (position < 0 || mHistoryDatas == null || position >= mHistoryDatas.size()) {
            return;
        }
        Object obj = mHistoryDatas.get(position);
        if (obj instanceof ScriptureCategory) {
            if (mCallback != null) {
                mCallback.onContinuePlayCategory((ScriptureCategory) obj);
            }
        }
    }

    /**
     * Clears the current rows; a non-empty input then replaces mHistoryDatas with a freshly built
     * sectioned list, while a null or empty input leaves it empty so getItemCount returns 0. No
     * change notification is sent here.
     */
    public void setData(List<ScriptureCategory> categories) {
        if (mHistoryDatas != null) {
            mHistoryDatas.clear();
        } else {
            mHistoryDatas = new ArrayList<>();
        }
        if (categories == null || categories.isEmpty()) {
            return;
        }
        // Sort by last played time
        Collections.sort(categories, new CategoryLastPlayComparator());
        // The sort above reorders the caller's list in place, and the grouping keeps that order
        // within each section.
        mHistoryDatas = getSortedCategories(categories);
    }

    private List<Object> getSortedCategories(List<ScriptureCategory> categories) {
        // Seeding a LinkedHashMap with the three sections fixes the output order to week, month,
        // older, whichever category comes first; a later put on an existing key keeps its slot.
        Map<HistoryTimeSection, List<ScriptureCategory>> map = new LinkedHashMap<>();
        map.put(HistoryTimeSection.WITHIN_WEEK, null);
        map.put(HistoryTimeSection.WITHIN_MONTH, null);
        map.put(HistoryTimeSection.OVER_MONTH, null);
        collectCategories(map, categories);

        Iterator<Map.Entry<HistoryTimeSection, List<ScriptureCategory>>> iterator = map.entrySet().iterator();
        Map.Entry<HistoryTimeSection, List<ScriptureCategory>> entry;
        HistoryTimeSection section;
        List<ScriptureCategory> entryList;
        List<Object> list = new ArrayList<>();
        while (iterator.hasNext()) {
            entry = iterator.next();
            section = entry.getKey();
            entryList = entry.getValue();

            // Sections still holding their null seed, or no categories, get no header.
            if (entryList == null || entryList.isEmpty()) {
                continue;
            }
            // Example: categories played 2 and 40 days ago give [WITHIN_WEEK, the 2-day category,
            // OVER_MONTH, the 40-day category].
            list.add(section);
            list.addAll(entryList);
        }

        return list;
    }

    private void collectCategories(Map<HistoryTimeSection, List<ScriptureCategory>> map,
                                   List<ScriptureCategory> categories) {
        HistoryTimeSection section;
        List<ScriptureCategory> list;
        for (ScriptureCategory category : categories) {
            if (category == null) {
                continue;
            }

            // Categories whose last played time is not in the past get null from findSection and
            // end up in no section.
            section = HistoryTimeSection.findSection(category.getLastPlayedTime());
            if (section == null) {
                continue;
            }

            list = map.get(section);
            // The first category in a section replaces its null seed with a new list.
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(category);
            map.put(section, list);
        }
    }

    /**
     * Receives the category behind a pressed continue button, once the adapter has resolved the
     * tagged position.
     */
    interface Callback {
        void onContinuePlayCategory(ScriptureCategory category);
    }
}
