/*
 * Looks up the index of a statement's category and pulls statement and sub ids out of share links.
 */
package legato.com.usecases;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import legato.com.datas.Constance;
import legato.com.db.DatabaseHelper;

public class StatementUsecase {

	public static int findStatementCategory(Context context, long statementId) {
		if (context == null) return -1;
		String category = DatabaseHelper.getInstance(context).queryStatementCategory(statementId);
		// A missing context, an empty stored category or no match all give -1.
		if (TextUtils.isEmpty(category)) return -1;
		// The result is the position in Constance.statementCategories; empty entries are skipped
		// and the first equal entry wins.
		for (int i = 0; i < Constance.statementCategories.length; i++) {
			final String cat = Constance.statementCategories[i];
			if (TextUtils.isEmpty(cat)) continue;
			if (cat.equals(category)) {
				return i;
			}
		}
		return -1;
	}

	public static Pair<Long, Integer> parseShareStatement(String url) {
		if (TextUtils.isEmpty(url)) return null;
		// Parsing starts at the last "statements" in the link: ".../statements/15/x/3" gives the
		// segments statements, 15, x, 3, and the result (15, 3); the third segment is not checked.
		int statementIndex = url.lastIndexOf("statements");
		if (statementIndex < 0) return null;

		String temp = url.substring(statementIndex);
		String[] splitUrl = temp.split("/");
		if (splitUrl.length < 4) { //havent found statement&subId tag in url
			return null;
		}
		try {
			long statementId = Long.parseLong(splitUrl[1]);
			int subId = Integer.parseInt(splitUrl[3]);
			return new Pair<>(statementId, subId);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return null;
	}
}
