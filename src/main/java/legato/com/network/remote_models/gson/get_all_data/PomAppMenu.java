/*
 * Model of one app menu record, filled from the start data's JSON through the SerializedName keys.
 * A key the record lacks leaves its field null, or 0 for sortOrder. Only appMenuId, title, type,
 * sortOrder, faqId and url have setters. status and the two dates change only through parsing.
 */
package legato.com.network.remote_models.gson.get_all_data;

import com.google.gson.annotations.SerializedName;

/**
 * One "pom_app_menu" record (table_app_menu). type is one of url, faq, pom_donate, pom_news,
 * pom_place; faqId picks the FAQ entries of a faq menu; url is the link of a url menu.
 */
public class PomAppMenu {

    /**
     * The ids are strings. If the server sends a number, the parser keeps its text, so 12 becomes
     * "12".
     */
    @SerializedName("app_menu_id")
    private String appMenuId;

    @SerializedName("title")
    private String title;

    @SerializedName("type")
    private String type;

    /**
     * sortOrder is an int, so a missing sort_order parses as 0. A value that cannot be read as a
     * number makes parsing fail.
     */
    @SerializedName("sort_order")
    private int sortOrder;

    @SerializedName("faq_id")
    private String faqId;

    @SerializedName("url")
    private String url;

    @SerializedName("status")
    private String status;

    @SerializedName("create_date")
    private String createDate;

    @SerializedName("modify_date")
    private String modifyDate;

    public String getAppMenuId() {
        return appMenuId;
    }

    public void setAppMenuId(String appMenuId) {
        this.appMenuId = appMenuId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getFaqId() {
        return faqId;
    }

    public void setFaqId(String faqId) {
        this.faqId = faqId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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
