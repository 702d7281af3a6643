/*
 * Holds one inbox entry and carries it between components through a Parcel. The Parcel constructor
 * reads back each field in the same order writeToParcel wrote it. Only the read flag can change
 * after construction.
 */
package legato.com.Bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import legato.com.pom.R;

/**
 * One row of table_inbox. type is the push type: 0 a message, 1 a statement. date is the day
 * part of the schedule time ("yyyy-MM-dd").
 */
public class InBox implements Parcelable {

    private String id;
    private int type;
    private boolean read;
    private String message;
    private String date;

    public InBox(String id, int type, boolean read, String message, String date) {
        this.id = id;
        this.type = type;
        this.read = read;
        this.message = message;
        this.date = date;
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, type, read, message, date. Reordering
     * either side shifts every later field.
     */
    protected InBox(Parcel in) {
        id = in.readString();
        type = in.readInt();
        // read travels as one byte, 1 for true and 0 for false.
        read = in.readByte() != 0;
        message = in.readString();
        date = in.readString();
    }

    public static final Creator<InBox> CREATOR = new Creator<InBox>() {
        @Override
        public InBox createFromParcel(Parcel in) {
            return new InBox(in);
        }

        @Override
        public InBox[] newArray(int size) {
            return new InBox[size];
        }
    };

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }

    /**
     * The heading shown for this kind of message.
     */
    public String getTitle(Context context) {
        // Any type other than 1, not only 0, gets the message heading.
        return context.getString(type == 1 ? R.string.inbox_title_statement : R.string.inbox_title_message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(type);
        dest.writeByte((byte) (read ? 1 : 0));
        dest.writeString(message);
        dest.writeString(date);
    }
}
