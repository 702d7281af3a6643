package legato.com.datas.objects;

import com.google.gson.annotations.SerializedName;

/**
 * The "default" data of a push message. content is empty or a JSON text such as {"id":"123"}.
 */
public class NotificationPush {

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("content")
    private String content;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getContent() {
        return content;
    }
}
