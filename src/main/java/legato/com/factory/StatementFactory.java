/*
 * Reads active daily statements from the POM database, obtained through the DatabaseHelper
 * singleton. It can return all active statements, only those whose content matches a search term,
 * or the content of a single statement by id. Both list queries order by sequence, then by id,
 * both descending, and close their cursor once all rows are read.
 */
package legato.com.factory;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import legato.com.datas.objects.StatementDetail;
import legato.com.db.DatabaseHelper;

public class StatementFactory {
    /**
     * A null context yields an empty list without opening the database. A row that fails to read
     * is printed and skipped, so the other rows are still returned.
     */
    public static List<StatementDetail> queryStatementDetails(Context context){
        Cursor c;
        List<StatementDetail> detailObjs = new ArrayList<>();
        if (context != null) {
            DatabaseHelper helper = DatabaseHelper.getInstance(context);
            SQLiteDatabase db = helper.getPOMDataBase();

            String sql = "SELECT daily_statement_id,content FROM table_pom_dailystatement WHERE status='Active' ORDER BY sequence DESC , daily_statement_id DESC";
            c = db.rawQuery(sql, null);
            Log.d("DetailStatement", "Count "+ c.getCount());

            while (c.moveToNext()) {
                try {
                        long statementId = c.getLong(0);
                        String content = c.getString(1);

                        StatementDetail p = new StatementDetail(statementId, content);
                        detailObjs.add(p);
                    } catch (Exception e ) {
                    e.printStackTrace();
                    }
            }
            c.close();
        }

        return detailObjs;
    }

    /**
     * Returns the content of the first matching active row, or the initial default when no active
     * row has that id.
     */
    public static String queryStatementContent(Context context,long statementID){
        String content = "";
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getPOMDataBase();
        String sql = "SELECT content FROM table_pom_dailystatement WHERE daily_statement_id="+statementID+" AND status='Active'";
        Cursor c= db.rawQuery(sql, null);

        if (c.moveToNext()) {
            content = c.getString(0);
        }
        c.close();

        return content;
    }

    public static List<StatementDetail> queryStatementDetails(Context context, String s){
        Cursor c;
        // The term is wrapped in % wildcards for a substring LIKE match. Without a term, the lone
        // % pattern matches any non-null content. For example, s = "love" becomes "%love%".
        String[] args = new String[] { !TextUtils.isEmpty(s) ? "%" + s + "%" : "%" };
        List<StatementDetail> detailObjs = new ArrayList<>();
        if (context != null) {
            DatabaseHelper helper = DatabaseHelper.getInstance(context);
            SQLiteDatabase db = helper.getPOMDataBase();

            String sql = "SELECT daily_statement_id,content FROM table_pom_dailystatement WHERE status='Active' AND content LIKE ? ORDER BY sequence DESC, daily_statement_id DESC";
            // The pattern is bound to the single ? placeholder through args.
            c = db.rawQuery(sql, args);

            detailObjs.clear();
            while (c.moveToNext()) {
                try {
                    long statementId = c.getLong(0);
                    String content = c.getString(1);

                    StatementDetail p = new StatementDetail(statementId, content);
                    detailObjs.add(p);
                } catch (Exception e ) {
                    e.printStackTrace();
                }
            }
            c.close();
        }
        return detailObjs;
    }
}
