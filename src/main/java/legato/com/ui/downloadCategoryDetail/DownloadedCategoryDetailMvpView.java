package legato.com.ui.downloadCategoryDetail;

import java.util.List;

import legato.com.Bean.Scripture;
import legato.com.bases.MvpView;
import legato.com.datas.enums.ScriptureAdapterState;
import legato.com.datas.objects.ScriptureChild;

/**
 * {@link DownloadedCategoryDetailMvpView} interface: hiển thị dữ liệu theo thể loại / thư mục.
 */
public interface DownloadedCategoryDetailMvpView extends MvpView {
    /**
     * Hiển thị tên danh mục.
     * @param categoryName
     */
    void showCategoryName(String categoryName);

    /**
     * Lấy trạng thái hiện tại của danh sách.
     */
    ScriptureAdapterState getState();

    /**
     * Hiển thị trạng thái "Hiện thị đang chỉnh sửa".
     */
    void showEditState();

    /**
     * Hiển thị trạng thái bình thường với đoạn kinh gần nhất.
     */
    void showNormalState(String scriptureName);

    /**
     * Chuyển đến trang kinh chỉ định.
     * @param categoryId
     */
    void openScriptures(long categoryId);

    /**
     * {@link DownloadedCategoryDetailMvpView#playScripture(Scripture)} Phát kinh.
     * @param scripture
     */
    void playScripture(Scripture scripture);

    /**
     * Hiển thị kinh trong thể loại đã tải xuống.
     * @param scriptures
     * @param lastPlayId
     */
    void showDownloadedScriptures(List<ScriptureChild> scriptures, long lastPlayId);

    /**
     * Hiển thị thông tin của kinh trong thể loại đã tải xuống.
     *
     * @param bookName
     * @param bookBackground
     */
    void showBookInfo(String bookName, String bookBackground);
}
