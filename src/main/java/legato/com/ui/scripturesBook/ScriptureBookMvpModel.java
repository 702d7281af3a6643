/*
 * Contract for a source of books: load them first, then read all of them or one by position.
 */
package legato.com.ui.scripturesBook;

import java.util.List;

import legato.com.datas.objects.ScriptureBook;

public interface ScriptureBookMvpModel {
    void loadBooks();

    List<ScriptureBook> getBooks();

    ScriptureBook getBookAt(int position);
}
