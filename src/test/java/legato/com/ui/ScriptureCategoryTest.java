/*
 * Robolectric tests of a book's category screen, reached from the main activity's book carousel.
 * tapBook types a search, taps the first carousel cell and returns the intent the tap started;
 * ScriptureDownloadTest and ScriptureListsTest use it too. Tests search the carousel, open a
 * book's categories, and open a book whose single category shares its name. They also star
 * categories in the list and in a scripture list's header, then find the starred ones in the
 * favourites tab to open and continue.
 */
package legato.com.ui;

import static legato.com.ui.ScriptureTab.choose;
import static legato.com.ui.ScriptureTab.count;
import static legato.com.ui.ScriptureTab.loading;
import static legato.com.ui.ScriptureTab.open;
import static legato.com.ui.ScriptureTab.openMain;
import static legato.com.ui.ScriptureTab.row;
import static legato.com.ui.ScriptureTab.started;
import static legato.com.ui.ScriptureTab.tap;
import static legato.com.ui.ScriptureTab.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import legato.com.Setting.Setting;
import legato.com.db.DatabaseHelper;
import legato.com.host.Host;
import legato.com.pom.MainActivity;
import legato.com.pom.R;
import legato.com.ui.detailScripture.ScriptureDetailActivity;
import legato.com.ui.scriptureCategories.ScriptureCategoryActivity;
import legato.com.ui.scriptures.ScripturesActivity;

/** A book's categories: search, open, bookmark, download, continue. */
@RunWith(RobolectricTestRunner.class)
public class ScriptureCategoryTest {

    /** Types into the books' search box and taps the first cell the carousel shows. */
    static Intent tapBook(MainActivity main, String search) {
        ((EditText) main.findViewById(R.id.search)).setText(search);
        // Host.idle(0) lets the search filter apply before the first cell is tapped. Without it,
        // the tap could hit a cell from before the filter.
        Host.idle(0);
        tap(row(main.findViewById(R.id.scriptureBookRcv), 0));
        // The intent is read from the main activity's started activities, so the category screen
        // is not open yet. Callers open it with open().
        return started(main, ScriptureCategoryActivity.class);
    }

    /** The cover in the carousel's first cell. */
    static ImageView cover(RecyclerView books) {
        // The first cell is the one that gets reused when the search narrows the list. Its cover
        // shows whether an image stays behind.
        return row(books, 0).findViewById(R.id.bookPreviewIv);
    }

    @Test
    public void searchFiltersBooksAndABookOpensItsCategoriesOrItsOnlyNamesakeCategorysScriptures() throws Exception {
        MainActivity main = openMain();
        // Book two without a picture, as a reply without its file_id stores it.
        ContentValues noPicture = new ContentValues();
        // An empty fileId leaves book two with no cover to load.
        noPicture.put("fileId", "");
        DatabaseHelper.getInstance(main).getPOMDataBase().update("table_book", noPicture, "bookId = 2", null);
        // Leaving and reselecting all books makes the fragment reload the books after the database
        // change.
        choose(main, R.id.favoriteBtn);
        choose(main, R.id.allBookBtn);
        Host.waitFor(() -> !loading());
        RecyclerView books = main.findViewById(R.id.scriptureBookRcv);
        // Book one's cover must be loaded into the first cell before filtering. Only then does the
        // later null check prove that the cell drops the old image.
        Host.waitFor(() -> cover(books).getDrawable() != null);
        View screen = main.getWindow().getDecorView();
        ((EditText) main.findViewById(R.id.search)).setText("TWO");
        Host.idle(0);
        assertEquals(" /1", text(screen, R.id.totalTv));
        assertEquals("Book two", text(row(books, 0), R.id.bookTitle));
        assertNull("book one's cover", cover(books).getDrawable());

        // An empty search restores both books. Book one is first again, so the tap opens book id
        // 1.
        Intent book = tapBook(main, "");
        assertEquals(" /2", text(screen, R.id.totalTv));
        assertEquals(1L, book.getLongExtra("BOOK_ID", -1));
        ScriptureCategoryActivity categories = open(ScriptureCategoryActivity.class, book);
        assertEquals("Book one", text(categories.findViewById(android.R.id.content), R.id.scriptureBookNameTv));
        RecyclerView list = categories.findViewById(R.id.scriptureCategoryRcv);
        // Book one holds two categories. Part A is listed first and has no plays, no bookmark and
        // no downloads yet.
        assertEquals(2, list.getAdapter().getItemCount());
        View partA = row(list, 0);
        assertEquals("Part A", text(partA, R.id.scriptureCategoryNameTv));
        // The progress text is the played count over the category's total, and with nothing played
        // the bar is at zero.
        assertEquals("0/二", text(partA, R.id.scriptureCategoryPlayingTv));
        assertEquals(0, ((ProgressBar) partA.findViewById(R.id.processSb)).getProgress());
        assertEquals(View.VISIBLE, partA.findViewById(R.id.bookmarkIv).getVisibility());
        // The bookmark state is read from the tag_checked view tag, not from the drawable.
        assertEquals(Boolean.FALSE, partA.findViewById(R.id.bookmarkIv).getTag(R.id.tag_checked));
        assertEquals(View.VISIBLE, partA.findViewById(R.id.downloadIv).getVisibility());
        // With nothing played, the continue button names the category's first scripture, A-1.
        assertEquals(main.getString(R.string.continue_watch) + "A-1", text(partA, R.id.continueBtn));

        // Book two has one category with its own name. Its category screen finishes at once and
        // starts that category's scriptures, id 13.
        ScriptureCategoryActivity namesake = open(ScriptureCategoryActivity.class, tapBook(main, "two"));
        assertTrue(namesake.isFinishing());
        assertEquals(13L, started(namesake, ScripturesActivity.class).getLongExtra("extraId", -1));
    }

    @Test
    public void aCategoryStarredInItsListOrItsHeaderIsAFavouriteToSearchOpenAndContinue() throws Exception {
        MainActivity main = openMain();
        ScriptureCategoryActivity categories = open(ScriptureCategoryActivity.class, tapBook(main, "one"));
        RecyclerView list = categories.findViewById(R.id.scriptureCategoryRcv);
        ImageView star = row(list, 0).findViewById(R.id.bookmarkIv);
        // A tap on the row's star flips tag_checked to TRUE and swaps in the bookmarked drawable.
        tap(star);
        assertEquals(Boolean.TRUE, star.getTag(R.id.tag_checked));
        assertEquals(R.drawable.ic_bookmarked, shadowOf(star.getDrawable()).getCreatedFromResId());

        tap(row(list, 1));
        ScripturesActivity partB = open(ScripturesActivity.class, started(categories, ScripturesActivity.class));
        ImageView header = partB.findViewById(R.id.bookmarkIv);
        // The scripture list's header star starts unbookmarked for Part B, and a tap bookmarks the
        // category from there.
        assertEquals(R.drawable.ic_star_header, shadowOf(header.getDrawable()).getCreatedFromResId());
        tap(header);
        assertEquals(R.drawable.ic_bookmarked_header, shadowOf(header.getDrawable()).getCreatedFromResId());

        choose(main, R.id.favoriteBtn);
        RecyclerView favourites = main.findViewById(R.id.categoryRcv);
        // Both categories, one starred in the list and one in the header, appear in the favourites
        // tab.
        assertEquals(2, count(favourites));
        ((EditText) main.findViewById(R.id.search)).setText("b");
        Host.idle(0);
        assertEquals(1, count(favourites));
        View row = row(favourites, 0);
        assertEquals("Part B", text(row, R.id.scriptureCategoryNameTv));
        tap(row);
        // Tapping a favourite row opens its scriptures by category id (12). Its continue button
        // instead opens the reader on the same category.
        assertEquals(12L, started(main, ScripturesActivity.class).getLongExtra("extraId", -1));
        tap(row.findViewById(R.id.continueBtn));
        assertEquals(12L, started(main, ScriptureDetailActivity.class).getLongExtra("categoryId", -1));
        // Continue also sets Setting.nowReading to the scripture it resumes, here 23.
        assertEquals(23, Setting.nowReading);
    }
}
