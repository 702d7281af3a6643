/*
 * Model of one news record from the start data, filled from the JSON keys named in SerializedName.
 * newsId, title, content, fileId and status can be changed after parsing. Only the two dates are
 * read-only.
 */
package legato.com.network.remote_models.gson.get_all_data;

import com.google.gson.annotations.SerializedName;

/**
 * One "pom_news" record (table_news); fileId names its image, content is HTML.
 */
public class PomNews {

    @SerializedName("news_id")
    private String newsId;

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    /**
     * fileId holds the image's id as text. It is null when the record has no file_id key.
     */
    @SerializedName("file_id")
    private String fileId;

    /**
     * status is kept as the raw server string, and nothing in this class compares it.
     */
    @SerializedName("status")
    private String status;

    /**
     * Both dates stay as the raw server strings; nothing here parses or checks them.
     */
    @SerializedName("create_date")
    private String createDate;

    @SerializedName("modify_date")
    private String modifyDate;

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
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

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getModifyDate() {
        return modifyDate;
    }
}
