/*
 * Holds one place record, either parsed from JSON through the SerializedName keys or assembled by
 * hand with the nested Builder. The fields have getters but no setters. After construction they
 * are written only by code in this package, by a subclass, or by the Builder.
 */
package legato.com.datas.objects;

import com.google.gson.annotations.SerializedName;

/**
 * One "pom_place" record (table_place). placeId 2 is the location, 3 the class hours; content is
 * HTML.
 */
public class Place {

    /**
     * placeId is a primitive long, so a record without place_id gets 0.
     */
    @SerializedName("place_id")
    protected long placeId;

    @SerializedName("categories")
    protected String categories;

    @SerializedName("title")
    protected String title;

    @SerializedName("content")
    protected String content;

    @SerializedName("status")
    protected String status;

    /**
     * Both dates are kept as the raw strings the server sends; nothing here parses them.
     */
    @SerializedName("create_date")
    protected String createDate;

    @SerializedName("modify_date")
    protected String modifyDate;

    public long getPlaceId() {
        return placeId;
    }

    public String getCategories() {
        return categories;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getStatus() {
        return status;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    /**
     * Fills the single Place the Builder created. build returns that same instance, not a copy. A
     * setter called after build therefore changes the object already returned, and calling build
     * twice yields the same object.
     */
    public static class Builder {
        private final Place place = new Place();

        public Builder setPlaceId(long placeId) {
            place.placeId = placeId;
            return this;
        }

        public Builder setCategories(String categories) {
            place.categories = categories;
            return this;
        }

        public Builder setTitle(String title) {
            place.title = title;
            return this;
        }

        public Builder setContent(String content) {
            place.content = content;
            return this;
        }

        public Builder setStatus(String status) {
            place.status = status;
            return this;
        }

        public Builder setCreateDate(String createDate) {
            place.createDate = createDate;
            return this;
        }

        public Builder setModifyDate(String modifyDate) {
            place.modifyDate = modifyDate;
            return this;
        }

        public Place build() {
            return place;
        }
    }
}
