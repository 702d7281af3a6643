package legato.com.ui.downloadCategoryDetail;

import java.util.List;

import legato.com.Bean.Scripture;
import legato.com.bases.BasePresenter;

/**
 * {@link DownloadedCategoryDetailMvpPresenter} abstract class : Trình xử lý dữ liệu cho {@link DownloadedCategoryDetailMvpView}.
 *
 * {@link BasePresenter} Trình xử lý cơ bản.
 */
public abstract class DownloadedCategoryDetailMvpPresenter extends BasePresenter<DownloadedCategoryDetailMvpView>{
    /**
     * This receives the category id parsed from the intent, which is never -1. It is
     * package-private, so only classes in this package can call it.
     */
    abstract void onAttach(DownloadedCategoryDetailMvpView view, long id);

    /**
     * Xử lý khi nhấn nút tiếp tục.
     */
    abstract void onContinueClicked();

    /**
     * Đổi trạng thái trang.
     */
    public abstract void onEditClicked();

    /**
     * Xoá kinh.
     * @param scripture
     */
    public abstract void deleteScriptures(List<Scripture> scripture);

    /**
     * Tải thêm kinh.
     */
    public abstract void downloadMore();

    /**
     * Lấy kinh đã tải theo thể loại / thư mục.
     */
    public abstract void loadDownloadedScriptures();
}
