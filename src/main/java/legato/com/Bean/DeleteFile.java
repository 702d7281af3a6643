package legato.com.Bean;

/**
 * A downloaded file shown in the downloaded-files list. id is the scripture or Q&A row id, 0 when
 * the file has no database row.
 */
public class DeleteFile {

    private int id;
    private String name;
    private String pathName;

    public DeleteFile(int id, String name, String pathName) {
        this.id = id;
        this.name = name;
        this.pathName = pathName;
    }

    public DeleteFile(String name, String pathName) {
        this(0, name, pathName);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPathName() {
        return pathName;
    }
}
