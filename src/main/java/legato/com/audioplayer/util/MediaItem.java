package legato.com.audioplayer.util;

/**
 * One track: the title shown in the player notification and the local file path played.
 */
public class MediaItem {

    private String title;
    private String path;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
