/*
 * Binds one statement row: bindView looks up the text, share icon and root views once, and the
 * constructor attaches one share-click listener. Each bind stores the row position as a tag on the
 * share icon, so a tap reports the position from the latest bind and reaches the callback only
 * when it is zero or more.
 */
package legato.com.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import legato.com.datas.objects.StatementDetail;
import legato.com.pom.R;
import legato.com.utils.TagUtils;

public class DetailStatVieHolder extends RecyclerView.ViewHolder {
    TextView mStatTv;
    ImageView mShareIv;
    public View mBackgroundV;

    public DetailStatVieHolder(View itemView, Callback callback) {
        super(itemView);
        bindView(itemView);
        if (mShareIv != null) {
            mShareIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = TagUtils.getTagPosition(R.id.tag_position, view);
                    if (position >= 0) {
                        if (null != callback) {
                            callback.onShareClicked(position);
                        }
                    }
                }
            });
        }
    }

    private void bindView(View itemView) {
        if(itemView != null){
            mStatTv = itemView.findViewById(R.id.statTv);
            mShareIv = itemView.findViewById(R.id.shareIv);
            mBackgroundV = itemView.findViewById(R.id.cellRootV);
        }
    }
    public void bind(StatementDetail statementDetail, int position){
        // With a null statement nothing is updated, so a recycled row keeps the text and position
        // tag from its previous bind.
        if(statementDetail != null){
            String content = statementDetail.getContent();
            // Null and empty content both become an empty string, so the previous statement's text
            // is always overwritten.
            if(TextUtils.isEmpty(content)){
                content = "";
            }
            if(mStatTv != null){
                mStatTv.setText(content);
            }
            if(mShareIv != null){
                mShareIv.setTag(R.id.tag_position, position);
            }
        }
    }
    public interface Callback {
        void onShareClicked(int position);
    }
}
