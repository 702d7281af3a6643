/*
 * Model of one donate record from the start data; the SerializedName keys must match the server's
 * field names. categories and content can be replaced through setters. The id, status and dates
 * are read-only after parsing.
 */
package legato.com.network.remote_models.gson.get_all_data;

import com.google.gson.annotations.SerializedName;

/**
 * One "pom_donate" record (table_donate); categories is shown as its title, content is HTML.
 */
public class PomDonate {

    /**
     * Every field is a string, so a JSON number such as 7 is kept as the text "7", and a missing
     * key leaves the field null.
     */
    @SerializedName("donate_id")
    private String donateId;

    @SerializedName("categories")
    private String categories;

    @SerializedName("content")
    private String content;

    @SerializedName("status")
    private String status;

    @SerializedName("create_date")
    private String createDate;

    @SerializedName("modify_date")
    private String modifyDate;

    public String getDonateId() {
        return donateId;
    }

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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
}
