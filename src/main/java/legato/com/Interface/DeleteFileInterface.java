package legato.com.Interface;

import legato.com.Bean.DeleteFile;

/**
 * Told by delete_adapter which row's delete button was tapped.
 */
public interface DeleteFileInterface {
    void OnDeleteFile(DeleteFile deleteFile);
}
