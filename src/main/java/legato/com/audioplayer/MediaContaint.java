package legato.com.audioplayer;

import java.util.ArrayList;
import java.util.List;

import legato.com.audioplayer.util.MediaItem;

/**
 * The tracks handed to SongService; the player plays the first one.
 */
public class MediaContaint {

    private final List<MediaItem> mediaList = new ArrayList<>();

    public List<MediaItem> getMediaList() {
        return mediaList;
    }
}
