package legato.com.Bean;

import android.text.TextUtils;

import legato.com.pom.BuildConfig;

/**
 * One scripture page of the reader. audioTime is already formatted as "mm:ss"; size is the
 * audio file size in bytes; pdfId is empty when the scripture has no PDF.
 */
public class ScriptureDetail {

    private int id;
    private int fileId;
    private String title;
    private String content;
    private String audioTime;
    private int size;
    private long categoryId;
    private String videoPath;
    private String videoContent;
    private String videoThumb;
    private String pdfId;

    public ScriptureDetail(int id, int fileId, String title, String content, String audioTime,
                           int size, long categoryId, String videoPath, String videoContent,
                           String videoThumb, String pdfId) {
        this(id, fileId, title);
        this.content = content;
        this.audioTime = audioTime;
        this.size = size;
        this.categoryId = categoryId;
        this.videoPath = videoPath;
        this.videoContent = videoContent;
        this.videoThumb = videoThumb;
        this.pdfId = pdfId;
    }

    public ScriptureDetail(int id, int fileId, String title) {
        this.id = id;
        this.fileId = fileId;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public int getFileId() {
        return fileId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAudio_time() {
        return audioTime;
    }

    public int getSize() {
        return size;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getVideoFilePath() {
        return videoPath;
    }

    public String getVideoContent() {
        return videoContent;
    }

    public String getVideoThumb() {
        return videoThumb;
    }

    public String getPdfId() {
        return pdfId;
    }

    public boolean hasPdfFile() {
        return !TextUtils.isEmpty(pdfId);
    }

    /**
     * Download URL of the audio file, the same one Scripture.getAudioPath gives for this file id.
     */
    public String getAudioPath() {
        return BuildConfig.IMAGE_LINK + fileId;
    }
}
