/*
 * Holds the SQL schema as string constants: the database name and version, each table's name,
 * column-name constants for some tables, and one CREATE TABLE IF NOT EXISTS statement per table.
 * Most CREATE strings are concatenated from the column constants when the class is initialised, so
 * those columns and the DDL share one spelling. The scripture, inbox, card image, QA, daily
 * statement, font and category tables are written as literal SQL instead, so their column
 * constants must be kept in step with the literal text by hand.
 */
package legato.com.db;

public class DBUtil {
    /**
     * Integer version of this schema. Every CREATE string uses IF NOT EXISTS, which leaves a table
     * that already exists untouched, so editing a column list here has no effect on a table
     * created earlier.
     */
    public static final int db_ver = 13;
    public static final String DB_name = "PoMdb";

    //table_news
    public static final String TABLE_POM_NEWS = "table_news";
    /**
     * The column constants without a modifier are package-private, so only classes in
     * legato.com.db can use them. The public ones below are visible everywhere.
     */
    static final String COLUMN_NEWS_ID = "news_id";
    static final String COLUMN_NEWS_TITLE = "title";
    static final String COLUMN_NEWS_DESC = "desc";
    static final String COLUMN_NEWS_CONTENT = "content";
    static final String COLUMN_NEWS_FILE_ID = "file_id";
    static final String COLUMN_NEWS_STATUS = "status";
    static final String COLUMN_NEWS_CREATE_DATE = "create_date";
    static final String COLUMN_NEWS_MODIFY_DATE = "modify_date";

    /**
     * Each column piece ends in ", " except the last one, and the key clause supplies its own
     * leading comma. The result is therefore "CREATE TABLE IF NOT EXISTS table_news (news_id
     * INTEGER, title TEXT, ..., modify_date TEXT, PRIMARY KEY(news_id))". Adding a column after
     * the last one means giving the old last piece a trailing ", ".
     */
    static final String CREATE_TABLE_POM_NEWS = "CREATE TABLE IF NOT EXISTS "
            + TABLE_POM_NEWS
            + " ("
            + COLUMN_NEWS_ID + " INTEGER, "
            + COLUMN_NEWS_TITLE + " TEXT, "
            + COLUMN_NEWS_DESC + " TEXT, "
            + COLUMN_NEWS_CONTENT + " TEXT, "
            + COLUMN_NEWS_FILE_ID + " INTEGER, "
            + COLUMN_NEWS_STATUS + " TEXT, "
            + COLUMN_NEWS_CREATE_DATE + " TEXT, "
            + COLUMN_NEWS_MODIFY_DATE + " TEXT"
            + ", PRIMARY KEY(" + COLUMN_NEWS_ID + ")"
            + ")";

    //table_app_video
    public static final String TABLE_POM_VIDEO = "table_app_video";
    public static final String COLUMN_VIDEO_ID = "app_video_id";
    /**
     * The generic names title, file_id, status, create_date and modify_date hold the same strings
     * as the news columns of the same meaning, so either set of constants selects the same column
     * name.
     */
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_FILE_ID = "file_id";
    public static final String COLUMN_RAW_FILE = "raw_file";
    public static final String COLUMN_CONVERTED_FILE = "converted_file";
    public static final String COLUMN_CONVERSION_STATUS = "conversion_status";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_CREATE_DATE = "create_date";
    public static final String COLUMN_MODIFY_DATE = "modify_date";
    /**
     * audio_time is declared LONG here but INTEGER in the scripture and QA tables.
     */
    public static final String COLUMN_AUDIO_TIME = "audio_time";
    public static final String COLUMN_THUMBNAIL = "thumbnail";
    public static final String COLUMN_SEQUENCE = "sequence";

    /**
     * Built like the news statement, with app_video_id as the primary key and twelve columns in
     * all.
     */
    public static final String CREATE_TABLE_POM_VIDEO = "CREATE TABLE IF NOT EXISTS "
            + TABLE_POM_VIDEO
            + " ("
            + COLUMN_VIDEO_ID + " INTEGER, "
            + COLUMN_TITLE + " TEXT, "
            + COLUMN_FILE_ID + " INTEGER, "
            + COLUMN_RAW_FILE + " TEXT, "
            + COLUMN_CONVERTED_FILE + " TEXT, "
            + COLUMN_CONVERSION_STATUS + " INTEGER, "
            + COLUMN_STATUS + " TEXT, "
            + COLUMN_CREATE_DATE + " TEXT, "
            + COLUMN_MODIFY_DATE + " TEXT, "
            + COLUMN_AUDIO_TIME + " LONG, "
            + COLUMN_THUMBNAIL + " TEXT, "
            + COLUMN_SEQUENCE + " INTEGER"
            + ", PRIMARY KEY(" + COLUMN_VIDEO_ID + ")"
            + ")";

    //table_pom_scripture
    public static final String TABLE_POM_SCRIPTURE = "table_pom_scripture";
    static final String COLUMN_SCRIPTURE_CATEGORY_ID = "scripture_category_id";
    /**
     * The value is spelled "scriptrue_id", the same spelling as the key column in the literal
     * CREATE string below, so queries built from this constant match the table.
     */
    static final String COLUMN_SCRIPTURE_ID = "scriptrue_id";
    static final String COLUMN_SCRIPTURE_TITLE = "title";
    static final String COLUMN_SCRIPTURE_STATUS = "status";
    static final String COLUMN_DESCRIPTION = "description";
    static final String COLUMN_SCRIPTURE_FILE_ID = "file_id";
    static final String COLUMN_SCRIPTURE_SIZE = "size";
    static final String COLUMN_SCRIPTURE_SEQUENCE = "sequence";
    static final String COLUMN_SCRIPTURE_AUDIO_TIME = "audio_time";
    /**
     * Holds the same string as the scripture category constant at the top of this group, so the
     * two are interchangeable.
     */
    static final String COLUMN_SCRIPTURE_SCRIPTURE_CATEGORY_ID = "scripture_category_id";
    static final String COLUMN_VIDEO_PATH = "video_path";
    static final String COLUMN_VIDEO_THUMB = "video_thumbnail";
    static final String COLUMN_VIDEO_CONTENT = "video_content";
    static final String COLUMN_LAST_PLAYED = "lastPlayedTime";
    static final String COLUMN_CHAPTER_NAME = "chapterName";
    static final String COLUMN_PDF_ID = "pdf_id";

    /**
     * The columns content, create_date, modify_date, create_user, modify_user and file_path have
     * no constant in this group, so any code that reads them must spell the literal names.
     */
    public static final String CREATE_TABLE_POM_SCRIPTURE = "CREATE TABLE IF NOT EXISTS "
            + TABLE_POM_SCRIPTURE
            + "(scriptrue_id INTEGER, title TEXT, content TEXT, " +
            "file_id INTEGER, sequence INTEGER, description TEXT, audio_time INTEGER" +
            ", status TEXT, create_date TEXT, modify_date TEXT, create_user TEXT, " +
            "modify_user TEXT, file_path TEXT, video_path TEXT, video_thumbnail TEXT, video_content TEXT" +
            ", size INTEGER, scripture_category_id INTEGER, lastPlayedTime INTEGER" +
            ", chapterName TEXT, pdf_id TEXT" + ",PRIMARY KEY(scriptrue_id)" + ")";


    //table_inbox
    public static final String TABLE_POM_INBOX = "table_inbox";
    /**
     * read and showed default to 0, so a row inserted without them starts as 0. The key message_id
     * is TEXT, unlike the INTEGER keys of the other tables.
     */
    public static final String CREATE_TABLE_POM_INBOX = "CREATE TABLE IF NOT EXISTS " +
            "table_inbox(message_id TEXT,message_str TEXT,time TEXT," +
            "push_type INTEGER,read INTEGER DEFAULT 0 ,showed INTEGER DEFAULT 0 " +  "," +
            "PRIMARY KEY(message_id))";


    //table_app_menu
    public static final String TABLE_POM_APP_MENU = "table_app_menu";
    /**
     * title, status, create_date and modify_date repeat the names used in the news table. faq_id
     * has the same value as the FAQ table's key constant.
     */
    static final String COLUMN_APP_MENU_ID = "app_menu_id";
    static final String COLUMN_APP_MENU_TITLE = "title";
    static final String COLUMN_APP_MENU_TYPE = "type";
    static final String COLUMN_APP_MENU_SORT_ORDER = "sort_order";
    static final String COLUMN_APP_MENU_FAQ_ID = "faq_id";
    static final String COLUMN_APP_MENU_URL = "url";
    static final String COLUMN_APP_MENU_STATUS = "status";
    static final String COLUMN_APP_MENU_CREATE_DATE = "create_date";
    static final String COLUMN_APP_MENU_MODIFY_DATE = "modify_date";

    /**
     * Produces "table_app_menu (app_menu_id INTEGER, ..., PRIMARY KEY(app_menu_id))", keyed on
     * app_menu_id.
     */
    static final String CREATE_TABLE_APP_MENU = "CREATE TABLE IF NOT EXISTS "
            + TABLE_POM_APP_MENU
            + " ("
            + COLUMN_APP_MENU_ID + " INTEGER, "
            + COLUMN_APP_MENU_TITLE + " TEXT, "
            + COLUMN_APP_MENU_TYPE + " TEXT, "
            + COLUMN_APP_MENU_SORT_ORDER + " INTEGER, "
            + COLUMN_APP_MENU_FAQ_ID + " INTEGER, "
            + COLUMN_APP_MENU_URL + " TEXT, "
            + COLUMN_APP_MENU_STATUS + " TEXT, "
            + COLUMN_APP_MENU_CREATE_DATE + " TEXT, "
            + COLUMN_APP_MENU_MODIFY_DATE + " TEXT"
            + ", PRIMARY KEY(" + COLUMN_APP_MENU_ID + ")"
            + ")";

    //table_faq
    public static final String TABLE_POM_FAQ = "table_faq";
    static final String COLUMN_FAQ_ID = "faq_id";
    static final String COLUMN_FAQ_TITLE = "title";
    static final String COLUMN_FAQ_CONTENT = "content";
    static final String COLUMN_FAQ_FILE_ID = "file_id";
    static final String COLUMN_FAQ_SORT_ORDER = "sort_order";
    static final String COLUMN_FAQ_STATUS = "status";
    static final String COLUMN_FAQ_CREATE_DATE = "create_date";
    static final String COLUMN_FAQ_MODIFY_DATE = "modify_date";

    /**
     * Same construction as the news statement, keyed on faq_id.
     */
    static final String CREATE_TABLE_POM_FAQ = "CREATE TABLE IF NOT EXISTS "
            + TABLE_POM_FAQ
            + " ("
            + COLUMN_FAQ_ID + " INTEGER, "
            + COLUMN_FAQ_TITLE + " TEXT, "
            + COLUMN_FAQ_CONTENT + " TEXT, "
            + COLUMN_FAQ_FILE_ID + " INTEGER, "
            + COLUMN_FAQ_SORT_ORDER + " INTEGER, "
            + COLUMN_FAQ_STATUS + " TEXT, "
            + COLUMN_FAQ_CREATE_DATE + " TEXT, "
            + COLUMN_FAQ_MODIFY_DATE + " TEXT"
            + ", PRIMARY KEY(" + COLUMN_FAQ_ID + ")"
            + ")";

    //table_pom_cardimage
    public static final String TABLE_POM_CARDIMAGE = "table_pom_cardimage";

    /**
     * seq is stored as TEXT, so ordering by it compares strings: "10" sorts before "9".
     */
    public static final String CREATE_TABLE_POM_CARDIMAGE = "CREATE TABLE IF NOT EXISTS "
            + TABLE_POM_CARDIMAGE
            + "(card_image_id INTEGER, title TEXT, file_id INTEGER, seq TEXT" +
            ", status TEXT, create_date TEXT, modify_date TEXT, create_user TEXT, " +
            "modify_user TEXT, file_path TEXT, size INTEGER"
            + ", PRIMARY KEY(card_image_id)"
            + ")";

    /**
     * The only categories constant outside the donate group, and it has the same value. The place
     * table is built with it, and the daily statement table spells the same name as a literal.
     */
    static final String COLUMN_CATEGORIES = "categories";

    //table_pom_qa
    public static final String TABLE_POM_QA = "table_pom_qa";

    /**
     * QA rows have the same shape as scripture rows except for the description, video, category,
     * lastPlayedTime, chapterName and pdf_id columns, and they are keyed on qa_id.
     */
    public static final String CREATE_TABLE_POM_QA = "CREATE TABLE IF NOT EXISTS "
            + TABLE_POM_QA
            + "(qa_id INTEGER, title TEXT, content TEXT, " +
            "file_id INTEGER, sequence INTEGER, audio_time INTEGER" +
            ", status TEXT, create_date TEXT, modify_date TEXT, create_user TEXT, " +
            "modify_user TEXT, file_path TEXT, size INTEGER"
            + ", PRIMARY KEY(qa_id)"
            + ")";

    //table_pom_dailystatement
    public static final String TABLE_POM_DAILYSTATEMENT = "table_pom_dailystatement";

    /**
     * Three separate categories columns and a TEXT isPush flag. publish_date is kept apart from
     * create_date and modify_date.
     */
    public static final String CREATE_TABLE_POM_DAILYSTATEMENT = "CREATE TABLE IF NOT EXISTS "
            + TABLE_POM_DAILYSTATEMENT
            + "(daily_statement_id INTEGER, categories TEXT, categories2 TEXT, categories3 TEXT" +
            ", title TEXT, content TEXT, isPush TEXT, status TEXT, publish_date TEXT, create_date TEXT, " +
            "modify_date TEXT, create_user TEXT, modify_user TEXT, sequence INTEGER"
            + ", PRIMARY KEY(daily_statement_id)"
            + ")";

    //table_place
    public static final String TABLE_POM_PLACE = "table_place";
    static final String COLUMN_PLACE_ID = "place_id";
    static final String COLUMN_PLACE_CONTENT = "content";
    static final String COLUMN_PLACE_STATUS = "status";
    static final String COLUMN_PLACE_TITLE = "title";
    static final String COLUMN_PLACE_CREATE_DATE = "create_date";
    static final String COLUMN_PLACE_MODIFY_DATE = "modify_date";

    /**
     * The second column comes from the shared categories constant rather than a place-specific
     * one, so renaming either constant also renames this column.
     */
    static final String CREATE_TABLE_POM_PLACE = "CREATE TABLE IF NOT EXISTS "
            + TABLE_POM_PLACE
            + " ("
            + COLUMN_PLACE_ID + " INTEGER, "
            + COLUMN_CATEGORIES + " TEXT, "
            + COLUMN_PLACE_TITLE + " TEXT, "
            + COLUMN_PLACE_CONTENT + " TEXT, "
            + COLUMN_PLACE_STATUS + " TEXT, "
            + COLUMN_PLACE_CREATE_DATE + " TEXT, "
            + COLUMN_PLACE_MODIFY_DATE + " TEXT"
            + ", PRIMARY KEY(" + COLUMN_PLACE_ID + ")"
            + ")";

    //table_pom_font
    public static final String TABLE_POM_FONT = "table_pom_font";

    /**
     * preview_image_file_id and preview_image_white_file_id are TEXT while file_id is INTEGER, and
     * ttf_path is kept alongside file_path.
     */
    public static final String CREATE_TABLE_POM_FONT = "CREATE TABLE IF NOT EXISTS "
            + TABLE_POM_FONT
            + "(font_id INTEGER, title TEXT, file_id INTEGER, preview_image_file_id TEXT, " +
            "preview_image_white_file_id TEXT, seq TEXT" +
            ", status TEXT, create_date TEXT, modify_date TEXT, create_user TEXT, " +
            "modify_user TEXT, ttf_path TEXT,file_path TEXT, size INTEGER"
            + ", PRIMARY KEY(font_id)"
            + ")";

    //table_donate
    public static final String TABLE_POM_DONATE = "table_donate";

    /**
     * donate has no title column. Its key is donate_id.
     */
    static final String COLUMN_DONATE_ID = "donate_id";
    static final String COLUMN_DONATE_CATEGORIES = "categories";
    static final String COLUMN_DONATE_CONTENT = "content";
    static final String COLUMN_DONATE_STATUS = "status";
    static final String COLUMN_DONATE_CREATE_DATE = "create_date";
    static final String COLUMN_DONATE_MODIFY_DATE = "modify_date";
    static final String CREATE_TABLE_POM_DONATE = "CREATE TABLE IF NOT EXISTS "
            + TABLE_POM_DONATE
            + " ("
            + COLUMN_DONATE_ID + " INTEGER, "
            + COLUMN_DONATE_CATEGORIES + " TEXT, "
            + COLUMN_DONATE_CONTENT + " TEXT, "
            + COLUMN_DONATE_STATUS + " TEXT, "
            + COLUMN_DONATE_CREATE_DATE + " TEXT, "
            + COLUMN_DONATE_MODIFY_DATE + " TEXT"
            + ", PRIMARY KEY(" + COLUMN_DONATE_ID + ")"
            + ")";

    //table_scripture_category
    public static final String TABLE_POM_CATEGORY = "table_scripture_category";

    /**
     * bookId holds the same name as the book table's key. There is no FOREIGN KEY clause, so a
     * category is tied to a book only by matching values. fileId is TEXT here, unlike the INTEGER
     * file_id columns of other tables.
     */
    public static final String CREATE_TABLE_POM_CATEGORY = "CREATE TABLE IF NOT EXISTS "
            + TABLE_POM_CATEGORY
            + "(scripture_category_id INTEGER, name TEXT, sort_order INTEGER, status TEXT, " +
            "isBookmark BOOLEAN CHECK (isBookmark IN (NULL,0,1)), bookId INTEGER,fileId TEXT,numOfChapter INTEGER," +
            "lastPlayScriptureId INTEGER" +
            ",PRIMARY KEY(scripture_category_id)"
            + ")";

    /**
     * These constants come after the literal CREATE string, and each value must equal the name
     * spelled there for queries to find the column.
     */
    static final String COLUMN_SCRIPTURE_CATEGORY_FILE_ID = "fileId";
    static final String COLUMN_SCRIPTURE_CATEGORY_NUM_OF_CHAP = "numOfChapter";
    static final String COLUMN_SCRIPTURE_CATEGORY_STATUS = "status";
    static final String COLUMN_SCRIPTURE_CATEGORY_NAME = "name";
    static final String COLUMN_SCRIPTURE_CATEGORY_ORDER = "sort_order";
    static final String COLUMN_SCRIPTURE_CATEGORY_BOOKMARKED = "isBookmark";
    static final String COLUMN_SCRIPTURE_CATEGORY_LAST_PLAYED_SCRIPTURE_ID = "lastPlayScriptureId";

    //table_book
    public static final String TABLE_POM_BOOK = "table_book";
    /**
     * Two constants hold the same value "bookId": this package-private one names the category
     * table's column, and the public one names the book table's key.
     */
    static final String COLUMN_CATEGORY_BOOK_ID = "bookId";
    public static final String COLUMN_BOOK_ID = "bookId";
    public static final String COLUMN_BOOK_NAME = "name";
    public static final String COLUMN_BOOK_DESCRIPTION = "description";
    public static final String COLUMN_BOOK_FILE_ID = "fileId";
    public static final String COLUMN_BOOK_SORT = "sortOrder";
    public static final String COLUMN_BOOK_STATUS = "status";

    /**
     * The key clause has a space after the parenthesis ("PRIMARY KEY( bookId)"), which SQL
     * ignores.
     */
    public static final String CREATE_TABLE_BOOK = "CREATE TABLE IF NOT EXISTS "
            + TABLE_POM_BOOK
            + " ("
            + COLUMN_BOOK_ID + " INTEGER, "
            + COLUMN_BOOK_NAME + " TEXT, "
            + COLUMN_BOOK_DESCRIPTION + " TEXT, "
            + COLUMN_BOOK_FILE_ID + " TEXT, "
            + COLUMN_BOOK_SORT + " INTEGER, "
            + COLUMN_BOOK_STATUS + " TEXT"
            + ", PRIMARY KEY( " + COLUMN_BOOK_ID + ")"
            + ")";

}
