/*
 * Shows a scripture group's name as a section header; the title view is looked up once in the
 * constructor and its text is set on each bind.
 */
package legato.com.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import legato.com.datas.objects.ScriptureGroup;
import legato.com.pom.R;

public class ScriptureHeaderViewHolder extends RecyclerView.ViewHolder {
    private TextView mTitleTv;

    public ScriptureHeaderViewHolder(View itemView) {
        super(itemView);
        mTitleTv = itemView.findViewById(R.id.group_title);
    }
    public void bind(ScriptureGroup group){
        if(mTitleTv != null){
            mTitleTv.setText(group.getName());
        }
    }
}
