/*
 * Model of one faq record, filled from the JSON keys named in SerializedName; a key the record
 * lacks leaves its field null. faqId, title and content have setters. fileId, status and the dates
 * are read-only after parsing.
 */
package legato.com.network.remote_models.gson.get_all_data;

import com.google.gson.annotations.SerializedName;

/**
 * One "pom_faq" record (table_faq); a faq menu shows the entries with its faq id. content is HTML.
 */
public class PomFaq {

    /**
     * Several entries may share one faqId, because it groups the entries of a menu rather than
     * naming a single record.
     */
    @SerializedName("faq_id")
    private String faqId;

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    /**
     * fileId is stored as text and has no setter.
     */
    @SerializedName("file_id")
    private String fileId;

    @SerializedName("status")
    private String status;

    @SerializedName("create_date")
    private String createDate;

    @SerializedName("modify_date")
    private String modifyDate;

    public String getFaqId() {
        return faqId;
    }

    public void setFaqId(String faqId) {
        this.faqId = faqId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFileId() {
        return fileId;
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
