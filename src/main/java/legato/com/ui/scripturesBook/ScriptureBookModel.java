/*
 * Keeps an in-memory list of books read from DatabaseHelper and returns the whole list or one book
 * by index. The list is empty until loadBooks runs. getBooks returns that same list object, so a
 * later loadBooks also changes what earlier callers are holding.
 */
package legato.com.ui.scripturesBook;

import java.util.ArrayList;
import java.util.List;

import legato.com.datas.objects.ScriptureBook;
import legato.com.db.DatabaseHelper;

public class ScriptureBookModel implements ScriptureBookMvpModel {

    private DatabaseHelper mDatabaseHelper;
    private List<ScriptureBook> mBooks;

    public ScriptureBookModel(DatabaseHelper databaseHelper) {
        this.mDatabaseHelper = databaseHelper;
        mBooks = new ArrayList<>();
    }

    @Override
    public void loadBooks() {
        if (mBooks != null)
            mBooks.clear();
        else
            mBooks = new ArrayList<>();

        // clear followed by addAll keeps the same list instance. With no DatabaseHelper the list
        // ends up empty.
        mBooks.addAll(getStoredBooks());
    }

    private List<ScriptureBook> getStoredBooks() {
        if (mDatabaseHelper != null)
            return mDatabaseHelper.loadAllBooks();
        else
            return new ArrayList<>();
    }

    @Override
    public List<ScriptureBook> getBooks() {
        return mBooks;
    }

    @Override
    public ScriptureBook getBookAt(int position) {
        // An index outside the list returns null; for example, index 3 with three books.
        if (position >= 0
                && mBooks != null && position < mBooks.size())
            return mBooks.get(position);

        return null;
    }
}
