/*
 * Header row of the history list that shows the localized title of one HistoryTimeSection; the
 * adapter creates it for section entries and calls bind with that section.
 */
package legato.com.ui.history;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import legato.com.pom.R;

public class TimeSectionHeader extends RecyclerView.ViewHolder {

    @BindView(R.id.timeTitle)
    TextView mTimeTv;

    public TimeSectionHeader(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(HistoryTimeSection section) {
        // The text comes from the section's string resource, resolved through the view's context.
        mTimeTv.setText(mTimeTv.getContext().getString(section.getStringRes()));
    }
}
