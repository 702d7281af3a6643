package legato.com.ui.downloadCategoryDetail;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import legato.com.Bean.Scripture;
import legato.com.datas.objects.ScriptureBook;
import legato.com.datas.objects.ScriptureCategory;
import legato.com.datas.objects.ScriptureChild;
import legato.com.db.DatabaseHelper;
import legato.com.factory.ScriptureCategoryFactory;
import legato.com.factory.ScriptureFactory;

/**
 * {@link DownloadCategoryDetailModel} class: lưu trữ các phương thức về model cho hiển thị thể loại.
 *
 * {@link Scripture}      Kinh sách.
 * {@link ScriptureCategory}   Thể loại / thư mục.
 * {@link ScriptureBook}       Sách.
 */
public class DownloadCategoryDetailModel implements DownloadCategoryDetailMvpModel {
    /**
     * All state stays null until setCategoryId runs. The getters then fall back to -1, an empty
     * string or null.
     */
    private DatabaseHelper mDatabaseHelper;
    private ScriptureCategory mScriptureCategory;
    private ScriptureBook mScriptureBook;
    private List<ScriptureChild> mScriptures;
    private Context mContext;

    public DownloadCategoryDetailModel(DatabaseHelper helper, Context context) {
        this.mDatabaseHelper = helper;
        this.mScriptures = new ArrayList<>();
        this.mContext = context;
    }

    /**
     * Phương thức để tải kinh sách đã tải xuống từ cơ sở dữ liệu theo thể loại / thư mục.
     */
    private void loadScriptures(long id) {
        // The list is cleared and refilled in place, so callers holding it from
        // getDownloadedScriptures see the new contents and repeated fetches add no duplicates.
        List<Scripture> scriptures = mDatabaseHelper.getScriptureWith(id);
        if (mScriptures == null){
            mScriptures = new ArrayList<>();
        }else{
            mScriptures.clear();
        }
        // Only entries that ScriptureFactory.filterDownloaded keeps reach the list.
        mScriptures.addAll(ScriptureFactory.filterDownloaded(scriptures,mContext));
    }

    /**
     * Phương thức lấy kinh sách được tải từ thể loại / thư mục.
     */
    @Override
    public List<ScriptureChild> getDownloadedScriptures(){
        // This returns the live internal list, not a copy. Later fetches and deletes change it
        // under the caller.
        return mScriptures;
    }

    /**
     * {@link DownloadCategoryDetailModel#setCategoryId(long)} Phương thức tải thể loại / thư mục và sách theo ID.
     */
    @Override
    public void setCategoryId(long categoryId) {
        // The category must load first because the book id comes from it. If no category is found,
        // the book from any earlier call is kept.
        loadScriptureCategory(categoryId);
        if (mScriptureCategory != null){
            loadBook(mScriptureCategory.getBookId());
        }
    }

    /**
     * Phương thức tải thể loại / thư mục.
     */
    private void loadScriptureCategory(long id) {
        mScriptureCategory = ScriptureCategoryFactory
                .provideCategory(mDatabaseHelper.getScriptureCategoryWithId(id),mDatabaseHelper,mContext);
    }

    /**
     * Phương thức tải sách.
     */
    private void loadBook(long id) {
        if (mDatabaseHelper != null) {
            mScriptureBook = mDatabaseHelper.getScriptureBookWith(id);
        }
    }

    /**
     * Phương thức lấy sách.
     */
    @Override
    public ScriptureBook getBook() {
        return mScriptureBook;
    }

    /**
     * Phương thức lấy tên của thể loại / thư mục.
     */
    @Override
    public String getCategoryName() {
        if (mScriptureCategory != null){
            return mScriptureCategory.getCategoryName();
        }
        return "";
    }

    /**
     * Phương thức xoá kinh sách.
     */
    @Override
    public void deleteScriptures(List<Scripture> scriptures) {
        // Files are removed before the in-memory list is trimmed. The null and empty checks below
        // do not guard this call.
        ScriptureFactory.removeFiles(scriptures,mContext);
        if (scriptures != null && !scriptures.isEmpty()){
            // The cast lets Scripture items be removed from the ScriptureChild list. Removal
            // matches by equals.
            for (ScriptureChild scriptureChild : (List<ScriptureChild>) (List) scriptures){
                if (mScriptures != null){
                    mScriptures.remove(scriptureChild);
                }
            }
        }
    }

    /**
     * Phương thức lấy ID sách.
     */
    @Override
    public long getBookId() {
        if (mScriptureBook != null){
            return mScriptureBook.getId();
        }
        return -1;
    }

    /**
     * Phương thức lấy ID thể loại / thư mục.
     */
    @Override
    public long getCategoryId() {
        if (mScriptureCategory != null){
            return mScriptureCategory.getId();
        }
        return -1;
    }

    @Override
    public void fetchDownloadedScriptures() {
        if (mScriptureCategory != null){
            // This does nothing until setCategoryId has loaded a category.
            loadScriptures(mScriptureCategory.getId());
        }
    }

    @Override
    public long getLatestPlayingId() {
        if (mScriptureCategory != null){
            return mScriptureCategory.getLastPlayScriptureId();
        }
        return -1;
    }

    @Override
    public String getScripturePlayName() {
        if (mScriptureCategory != null){
            return mScriptureCategory.getLastPlayedName();
        }
        return "";
    }

    @Override
    public void fetchScriptureCategory() {
        if (mScriptureCategory != null){
            // Reloading from the database refreshes last-played fields read by getLatestPlayingId,
            // getScripturePlayName and getPlayScripture.
            loadScriptureCategory(mScriptureCategory.getId());
        }
    }

    @Override
    public Scripture getPlayScripture() {
        if (mScriptureCategory != null){
            return mScriptureCategory.getPlayingScripture();
        }
        return null;
    }
}
