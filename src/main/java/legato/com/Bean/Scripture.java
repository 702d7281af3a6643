/*
 * Holds one scripture's list data and builds its audio download URL from the file id. It is made
 * through one of two constructors or through Builder, which gathers the same fields. Builder is
 * the only path that sets videoThumb, which it assigns after the main constructor has run. Every
 * path leaves description non-null: the full constructor turns null into an empty string, and the
 * two-argument constructor starts it empty.
 */
package legato.com.Bean;

import legato.com.pom.BuildConfig;

/**
 * One row of table_pom_scripture as listed by DatabaseHelper.getScripture and getScriptureWith.
 * time is the audio length in seconds, size the audio file size in bytes.
 */
public class Scripture {

    private int sid;
    /**
     * Protected, unlike the other fields, so subclasses can read or change the title directly.
     */
    protected String title;
    private int time;
    private int fileId;
    private int scriptureCategoryId;
    private int size;
    private long lastPlayedTime;
    private String chapterName;
    private String description;
    private String videoId;
    private String videoThumb;
    private String videoContent;

    /**
     * Short form for rows that need only id and title; the numbers and lastPlayedTime stay 0 and
     * the other strings stay null, except description.
     */
    public Scripture(int sid, String title) {
        this.sid = sid;
        this.title = title;
        this.description = "";
    }

    public Scripture(int sid, String title, int time, int fileId, int scriptureCategoryId, int size,
                     long lastPlayedTime, String chapterName, String description, String videoId,
                     String videoContent) {
        this(sid, title);
        this.time = time;
        this.fileId = fileId;
        this.scriptureCategoryId = scriptureCategoryId;
        this.size = size;
        this.lastPlayedTime = lastPlayedTime;
        this.chapterName = chapterName;
        // Callers call isEmpty() on the description, so it is never null.
        this.description = description == null ? "" : description;
        this.videoId = videoId;
        this.videoContent = videoContent;
    }

    public int getSid() {
        return sid;
    }

    public String getTitle() {
        return title;
    }

    public int getTime() {
        return time;
    }

    public int getFileId() {
        return fileId;
    }

    public int getScripture_category_id() {
        return scriptureCategoryId;
    }

    public int getSize() {
        return size;
    }

    public long getLastPlayedTime() {
        return lastPlayedTime;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getDescription() {
        return description;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoContent() {
        return videoContent;
    }

    /**
     * Download URL of the audio file, served by file id like the other files of the app.
     */
    public String getAudioPath() {
        // For example, file id 42 gives IMAGE_LINK followed by "42"; a file id of 0 still yields a
        // URL, ending in 0.
        return BuildConfig.IMAGE_LINK + fileId;
    }

    /**
     * Unset fields keep Java defaults, 0 for numbers and null for strings, so a build() without
     * setDescription still gets an empty description from the constructor.
     */
    public static class Builder {
        private int sid;
        private String title;
        private int time;
        private int fileId;
        private int scriptureCategoryId;
        private int size;
        private long lastPlayedTime;
        private String chapterName;
        private String description;
        private String videoId;
        private String videoThumb;
        private String videoContent;

        public Builder setSid(int sid) {
            this.sid = sid;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTime(int time) {
            this.time = time;
            return this;
        }

        public Builder setFileId(int fileId) {
            this.fileId = fileId;
            return this;
        }

        public Builder setScriptureCategoryId(int scriptureCategoryId) {
            this.scriptureCategoryId = scriptureCategoryId;
            return this;
        }

        public Builder setSize(int size) {
            this.size = size;
            return this;
        }

        public Builder setLastPlayedTime(long lastPlayedTime) {
            this.lastPlayedTime = lastPlayedTime;
            return this;
        }

        public Builder setChapterName(String chapterName) {
            this.chapterName = chapterName;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setVideoId(String videoId) {
            this.videoId = videoId;
            return this;
        }

        public Builder setVideoThumb(String videoThumb) {
            this.videoThumb = videoThumb;
            return this;
        }

        public Builder setVideoContent(String videoContent) {
            this.videoContent = videoContent;
            return this;
        }

        /**
         * The main constructor has no videoThumb parameter, so build() assigns it to the new
         * object afterwards. Each call makes a fresh Scripture from the current field values, so
         * one Builder can build several.
         */
        public Scripture build() {
            Scripture scripture = new Scripture(sid, title, time, fileId, scriptureCategoryId, size,
                    lastPlayedTime, chapterName, description, videoId, videoContent);
            scripture.videoThumb = videoThumb;
            return scripture;
        }
    }
}
