/*
 * Caches the data for one scripture category screen, loaded through DatabaseHelper. setCategoryId
 * must be called first: it loads the category, then that category's book, then the category's
 * scriptures, and the getters only read what it cached. When nothing is loaded, the getters fall
 * back to an empty string, -1, false or null. reloadCategory refreshes the category and its
 * scripture list by the current id.
 */
package legato.com.ui.scriptures;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import legato.com.Bean.Scripture;
import legato.com.datas.objects.ScriptureBook;
import legato.com.datas.objects.ScriptureCategory;
import legato.com.datas.objects.ScriptureChild;
import legato.com.db.DatabaseHelper;
import legato.com.factory.ScriptureCategoryFactory;
import legato.com.factory.ScriptureFactory;

public class ScripturesModel implements ScripturesMvpModel
{
    private DatabaseHelper mDatabaseHelper;
    private Context mContext;

    private ScriptureCategory mScriptureCategory;
    private ScriptureBook mScriptureBook;
    /**
     * The same list instance is cleared and refilled on each load, so a reference returned earlier
     * by getScriptures sees the new contents.
     */
    private List<ScriptureChild> mScriptures;

    public ScripturesModel(DatabaseHelper databaseHelper, Context context)
    {
        this.mDatabaseHelper = databaseHelper;
        mScriptures = new ArrayList<>();
        mContext = context;
    }

    /**
     * Replaces the list contents with the database rows for this category, converted by
     * ScriptureFactory.
     */
    private void loadScriptures(long categoryId)
    {
        List<Scripture> rawList = mDatabaseHelper.getScriptureWith(categoryId);
        if (mScriptures != null) mScriptures.clear();
        else mScriptures = new ArrayList<>();
        mScriptures.addAll(ScriptureFactory.export(rawList, mContext));
    }

    @Override
    public List<ScriptureChild> getScriptures()
    {
        return mScriptures;
    }

    @Override
    public void setCategoryId(long categoryId)
    {
        // The category must load first because the book id comes from it; if no category is found,
        // mScriptureBook keeps whatever an earlier call loaded.
        loadScriptureCategory(categoryId);
        if (mScriptureCategory != null) loadBook(mScriptureCategory.getBookId());
        loadScriptures(categoryId);
    }

    private void loadScriptureCategory(long categoryId)
    {
        mScriptureCategory = ScriptureCategoryFactory.provideCategory(mDatabaseHelper.getScriptureCategoryWithId
                (categoryId),
            mDatabaseHelper,
            mContext);
    }

    private void loadBook(long bookId)
    {
        // Does nothing when there is no database helper, leaving any earlier book in place.
        if (mDatabaseHelper != null) mScriptureBook = mDatabaseHelper.getScriptureBookWith(bookId);
    }

    @Override
    public boolean isCategoryBookmarked()
    {
        return mScriptureCategory != null && mScriptureCategory.isBookmarked();
    }

    @Override
    public void saveCategoryBookmark(boolean isBookmark)
    {
        if (mScriptureCategory != null)
        {
            // The in-memory flag is set before persisting, so isCategoryBookmarked reflects the
            // change even when no helper is present to save it.
            mScriptureCategory.setBookmark(isBookmark);
            if (mDatabaseHelper != null)
                mDatabaseHelper.saveCategoryState(mScriptureCategory.getId(), isBookmark);
        }
    }

    @Override
    public String getCategoryName()
    {
        String categoryName = "";
        if (mScriptureCategory != null) categoryName = mScriptureCategory.getCategoryName();
        String bookName = "";
        if (mScriptureBook != null) bookName = mScriptureBook.getBookName();
        // Strip the book name from the category name when it is included
        String realCategory = null;
        // Example: category "John 3" with book "John" gives "3". If removing the book name leaves
        // nothing, for example when the category is exactly "John", the full category name is
        // returned. replace removes every occurrence of the book name, not only a leading one.
        if (!TextUtils.isEmpty(categoryName) && !TextUtils.isEmpty(bookName) && categoryName.contains(bookName))
        {
            realCategory = categoryName.replace(bookName, "").trim();
        }
        return TextUtils.isEmpty(realCategory) ? categoryName : realCategory;
    }

    @Override
    public long getLastPlayedId()
    {
        if (mScriptureCategory != null) return mScriptureCategory.getLastPlayScriptureId();
        return -1L;
    }

    @Override
    public void reloadCategory()
    {
        // Does nothing before setCategoryId has loaded a category; the book is not reloaded here.
        if (mDatabaseHelper != null && mScriptureCategory != null)
        {
            mScriptureCategory = ScriptureCategoryFactory.provideCategory(
                mDatabaseHelper.getScriptureCategoryWithId(mScriptureCategory.getId()), mDatabaseHelper, mContext);
            loadScriptures(mScriptureCategory.getId());
        }
    }

    @Override
    public String getLastPlayedName()
    {
        if (mScriptureCategory != null) return mScriptureCategory.getLastPlayedName();
        return "";
    }

    @Override
    public Scripture getLastPlayedScripture()
    {
        Scripture scripture = null;
        // Prefers the scripture the category marks as playing, then the first one in the list;
        // returns null when neither exists.
        if (mScriptureCategory != null) scripture = mScriptureCategory.getPlayingScripture();
        if (scripture == null && mScriptures != null && !mScriptures.isEmpty()) scripture =
            mScriptures.get(0);
        return scripture;
    }

    @Override
    public String getBookName()
    {
        if (mScriptureBook != null) return mScriptureBook.getBookName();
        return "";
    }

    @Override
    public String getPreviewUrl()
    {
        if (mScriptureCategory != null) return mScriptureCategory.getPreviewUrl();
        return "";
    }
}
