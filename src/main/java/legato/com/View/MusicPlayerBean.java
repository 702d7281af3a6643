/*
 * Holds a reading number and its title, and writes them to and rebuilds them from an Android
 * Parcel so the pair can be passed between components. The Parcel constructor and CREATOR together
 * rebuild what writeToParcel wrote.
 */
package legato.com.View;

import android.os.Parcel;
import android.os.Parcelable;

public class MusicPlayerBean implements Parcelable {
    int nowReading;
    String nowReadingTitle;

    public MusicPlayerBean(int nowReading, String nowReadingTitle) {
        this.nowReading = nowReading;
        this.nowReadingTitle = nowReadingTitle;
    }

    public int getNowReading() {
        return nowReading;
    }

    public void setNowReading(int nowReading) {
        this.nowReading = nowReading;
    }

    public String getNowReadingTitle() {
        return nowReadingTitle;
    }

    public void setNowReadingTitle(String nowReadingTitle) {
        this.nowReadingTitle = nowReadingTitle;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, int then string, must match the read order in the Parcel constructor,
        // or the values come back swapped or garbled.
        dest.writeInt(this.nowReading);
        dest.writeString(this.nowReadingTitle);
    }

    protected MusicPlayerBean(Parcel in) {
        this.nowReading = in.readInt();
        this.nowReadingTitle = in.readString();
    }

    /**
     * The Parcel framework looks up this static CREATOR field to rebuild instances, and it
     * delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<MusicPlayerBean> CREATOR = new Parcelable.Creator<MusicPlayerBean>() {
        @Override
        public MusicPlayerBean createFromParcel(Parcel source) {
            return new MusicPlayerBean(source);
        }

        @Override
        public MusicPlayerBean[] newArray(int size) {
            return new MusicPlayerBean[size];
        }
    };
}
