/*
 * Filters scripture books by a case-insensitive substring of their names, always into a new list
 * so the caller's list is left unchanged.
 */
package legato.com.factory;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import legato.com.datas.objects.ScriptureBook;

public class BookFactory {
    /**
     * A null list gives an empty list, and an empty or null query keeps every book, nulls
     * included. Otherwise null books and books with empty names are dropped, so the query "gen"
     * keeps "Genesis".
     */
    public static List<ScriptureBook> filter(List<ScriptureBook> books, String s){
        List<ScriptureBook> filtered = new ArrayList<>();
        if (books != null){
            if (TextUtils.isEmpty(s)){
                filtered.addAll(books);
            } else {
                for (ScriptureBook book : books){
                    if (book == null){
                        continue;
                    }
                    String bookName = book.getBookName();
                    if (TextUtils.isEmpty(bookName)){
                        continue;
                    }
                    if (bookName.toLowerCase().contains(s.toLowerCase())){
                        filtered.add(book);
                    }
                }
            }
        }

        return filtered;
    }
}
