package legato.com.datas.objects;

import com.google.gson.annotations.SerializedName;

/**
 * The "pom_sponsor" object of the start data; content is HTML.
 */
public class Sponsor {

    @SerializedName("content")
    private String content;

    public String getContent() {
        return content;
    }
}
