package legato.com.Bean;

/**
 * One Q&A page of the pager. time is formatted as "mm:ss"; filesize is the audio size in bytes.
 */
public class pom_qa {

    private int qa_id;
    private String time;
    private String title;
    private String content;
    private int file_id;
    private int filesize;

    public pom_qa(int qa_id, String time, String title, String content, int file_id, int filesize) {
        this(file_id, title);
        this.qa_id = qa_id;
        this.time = time;
        this.content = content;
        this.filesize = filesize;
    }

    /**
     * Only what a download needs: the audio file id and the title.
     */
    public pom_qa(int file_id, String title) {
        this.file_id = file_id;
        this.title = title;
    }

    public int getQa_id() {
        return qa_id;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getFile_id() {
        return file_id;
    }

    public int getFilesize() {
        return filesize;
    }
}
