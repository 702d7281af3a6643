package legato.com.Bean;

/**
 * One row of the Q&A list. time is the audio length in seconds.
 */
public class QABean {

    private String title;
    private int time;
    private int fileId;
    private int sid;

    public QABean(String title, int time, int fileId, int sid) {
        this.title = title;
        this.time = time;
        this.fileId = fileId;
        this.sid = sid;
    }

    public String getTitle() {
        return title;
    }

    public int getTime() {
        return time;
    }

    public int getSid() {
        return sid;
    }
}
