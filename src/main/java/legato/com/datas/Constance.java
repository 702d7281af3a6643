/*
 * Shared string keys, numeric settings and a fixed category list used across the data layer.
 */
package legato.com.datas;

public class Constance {
	public static final String NotAvailable = "N/A";
	public static final String SHARE_STATEMENT = "statements";
	public static final String SHARE_STATEMENT_CATEGORIES = "category";
	public static final String SHARE_VIDEO = "videos";
	public static final int APP_STORE_ID = 1080878723;

	public static final String KEY_POM_APP_MENU = "pom_app_menu";

	public static final long TIME_REFRESH = 5 * 60 * 1000;// 5 minutes

	public static final String KEY_BOOK = "pom_scripture_top_category";

	/**
	 * These four values match JSON field names; bookId and categoryFileId equal the serialized
	 * names of ScriptureBook's id and fileId.
	 */
	public static final String bookId = "scripture_top_category_id";
	public static final String categoryNumOfChapter = "number_of_chapters";
	public static final String categoryFileId = "file_id";
	public static final String chapterName = "chapter_name";

	public static final String KEY_POM_NEWS = "pom_news";
	public static final String KEY_POM_PLACE = "pom_place";
	public static final String KEY_POM_SPONSOR = "pom_sponsor";
	public static final String KEY_POM_VIDEO = "pom_app_video";
	public static final String KEY_POM_FAQ = "pom_faq";
	public static final String KEY_POM_DONATE = "pom_donate";

	/**
	 * Place ids are kept as strings, so comparisons against them need equals rather than numeric
	 * checks.
	 */
	public static final String KEY_ID_PLACE_LOCATION = "2";
	public static final String KEY_ID_PLACE_CLASS = "3";

	/**
	 * Nine fixed category labels, so any index into this array must stay within 0 to 8.
	 */
	public static final String[] statementCategories = new String[]{"放不下的愁緒", "斷不了的關係", "攪不清的修行", "揮不去的苦惱"
			, "想不通的事情", "說不盡的感恩", "在倒數的生命", "講不出口的羞愧", "無法彌補的錯失"};

	public static final String FLASH = "/";
}
