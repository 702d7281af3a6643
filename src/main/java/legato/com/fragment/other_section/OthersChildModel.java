/*
 * Carries one child entry of the others list and can travel in a Bundle or Intent as a Parcelable.
 * Fields are written and read in a fixed order: title, content, imageUrl, then the html flag as
 * one byte.
 */
package legato.com.fragment.other_section;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry under a group of the others list. Title and content are never null, because search
 * and binding lower-case and trim them.
 */
public class OthersChildModel implements Parcelable {

    private String title = "";
    private String content = "";
    private String imageUrl;
    private boolean html;

    public OthersChildModel() {
    }

    /**
     * Reads in the same order that writeToParcel writes. Changing one order without the other
     * would shift every value into the wrong field.
     */
    protected OthersChildModel(Parcel in) {
        title = in.readString();
        content = in.readString();
        imageUrl = in.readString();
        html = in.readByte() != 0;
    }

    public static final Creator<OthersChildModel> CREATOR = new Creator<OthersChildModel>() {
        @Override
        public OthersChildModel createFromParcel(Parcel in) {
            return new OthersChildModel(in);
        }

        @Override
        public OthersChildModel[] newArray(int size) {
            return new OthersChildModel[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        // A null title is stored as empty, so getTitle never returns null and the written title is
        // never null.
        this.title = title == null ? "" : title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content == null ? "" : content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * imageUrl has no null guard and may stay null; a null written to the parcel is read back as
     * null.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isHtml() {
        return html;
    }

    public void setHtml(boolean html) {
        this.html = html;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(imageUrl);
        // The boolean travels as a byte, 1 for true; on reading, any nonzero byte counts as true.
        dest.writeByte((byte) (html ? 1 : 0));
    }
}
