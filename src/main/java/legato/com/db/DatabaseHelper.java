/*
 * Stores the app's downloaded content (scriptures and their categories and books, Q&A audio, card
 * images, inbox messages, videos, places, news, FAQs, donation text and menu entries) in one
 * SQLite database on the device, and reads it back as bean objects for the screens. onCreate
 * builds the full schema, and onUpgrade walks older files forward through a chain of migrations,
 * several of which set the Prefs first-time flag. Writes take two routes: JSON sync methods, which
 * go through updateOrInsert (an UPDATE by key, then an INSERT if nothing matched), and save
 * methods, which call SQLiteDatabase.replace on a ContentValues row. Most readers return only rows
 * whose status is 'Active'. Callers share one instance through getInstance, and getPOMDataBase
 * reuses a single cached writable handle.
 */
package legato.com.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import legato.com.Bean.CardImage;
import legato.com.Bean.DeleteFile;
import legato.com.Bean.InBox;
import legato.com.Bean.QABean;
import legato.com.Bean.Scripture;
import legato.com.Bean.ScriptureDetail;
import legato.com.Bean.pom_qa;
import legato.com.Setting.Prefs;
import legato.com.datas.Constance;
import legato.com.datas.objects.Place;
import legato.com.datas.objects.ScriptureBook;
import legato.com.datas.objects.ScriptureCategory;
import legato.com.datas.objects.ScriptureGroup;
import legato.com.datas.objects.VideoSection;
import legato.com.network.remote_models.gson.get_all_data.PomAppMenu;
import legato.com.network.remote_models.gson.get_all_data.PomDonate;
import legato.com.network.remote_models.gson.get_all_data.PomFaq;
import legato.com.network.remote_models.gson.get_all_data.PomNews;
import legato.com.network.remote_models.gson.get_all_data.PomPlace;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/******************************************************************************
 * DatabaseHelper - The class use for database operation
 * 
 *******************************************************************************/
public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Cached writable handle used by getPOMDataBase. The generic helpers customSelect, delete,
	 * update, insert and replaceInto call getWritableDatabase themselves instead of going through
	 * this field.
	 */
	private SQLiteDatabase database = null;
	/**
	 * Shared instance created lazily by getInstance. It keeps the context from the first call for
	 * as long as the process lives.
	 */
	private static DatabaseHelper databaseHelper;
	/**
	 * Kept so that onUpgrade and the migrateToVersion methods can call Prefs, which needs a
	 * context.
	 */
	private Context mContext;

	/**
	 * The first call builds the helper with the context it is given. Every later call returns that
	 * same helper and ignores its argument.
	 */
	public static DatabaseHelper getInstance(Context context) {
		if (databaseHelper == null) {
			databaseHelper = new DatabaseHelper(context);
		}
		return databaseHelper;
	}

	/**
	 * The constructor is public, so a caller can still build a separate helper beside the shared
	 * one. The database name and schema version both come from DBUtil.
	 */
	public DatabaseHelper(Context context) {
		super(context, DBUtil.DB_name, null, DBUtil.db_ver);
		mContext = context;
	}

	/**
	 * SQLiteOpenHelper runs this only when the database file does not exist yet. Each of the
	 * fourteen tables is created here with every column that the later migrations add, so a fresh
	 * install never needs onUpgrade. A new column therefore has to be added both here and in a new
	 * migration step.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS table_pom_cardimage(card_image_id INTEGER, title TEXT, "
				+ "file_id INTEGER, seq TEXT, status TEXT, create_date TEXT, modify_date TEXT, "
				+ "create_user TEXT, modify_user TEXT, file_path TEXT, size INTEGER, "
				+ "PRIMARY KEY(card_image_id))");

		db.execSQL("CREATE TABLE IF NOT EXISTS table_pom_dailystatement(daily_statement_id INTEGER, "
				+ "categories TEXT, categories2 TEXT, categories3 TEXT, title TEXT, content TEXT, "
				+ "isPush TEXT, status TEXT, publish_date TEXT, create_date TEXT, modify_date TEXT, "
				+ "create_user TEXT, modify_user TEXT, sequence INTEGER, PRIMARY KEY(daily_statement_id))");

		db.execSQL("CREATE TABLE IF NOT EXISTS table_pom_font(font_id INTEGER, title TEXT, file_id INTEGER, "
				+ "preview_image_file_id TEXT, preview_image_white_file_id TEXT, seq TEXT, status TEXT, "
				+ "create_date TEXT, modify_date TEXT, create_user TEXT, modify_user TEXT, ttf_path TEXT,"
				+ "file_path TEXT, size INTEGER, PRIMARY KEY(font_id))");

		// This definition must stay in step with the ALTER statements in cases 3, 6, 9, 10 and 12.
		// The readers and updateScripture read and write every one of these columns.
		db.execSQL("CREATE TABLE IF NOT EXISTS table_pom_scripture(scriptrue_id INTEGER, title TEXT, "
				+ "content TEXT, file_id INTEGER, sequence INTEGER, description TEXT, audio_time INTEGER, "
				+ "status TEXT, create_date TEXT, modify_date TEXT, create_user TEXT, modify_user TEXT, "
				+ "file_path TEXT, video_path TEXT, video_thumbnail TEXT, video_content TEXT, size INTEGER, "
				+ "scripture_category_id INTEGER, lastPlayedTime INTEGER, chapterName TEXT, pdf_id TEXT,"
				+ "PRIMARY KEY(scriptrue_id))");

		db.execSQL("CREATE TABLE IF NOT EXISTS table_pom_qa(qa_id INTEGER, title TEXT, content TEXT, "
				+ "file_id INTEGER, sequence INTEGER, audio_time INTEGER, status TEXT, create_date TEXT, "
				+ "modify_date TEXT, create_user TEXT, modify_user TEXT, file_path TEXT, size INTEGER, "
				+ "PRIMARY KEY(qa_id))");

		// read and showed default to 0, so a message inserted by upDateInbox starts out unread and
		// unshown. getInboxCount and getADHoc depend on those defaults.
		db.execSQL("CREATE TABLE IF NOT EXISTS table_inbox(message_id TEXT,message_str TEXT,time TEXT,"
				+ "push_type INTEGER,read INTEGER DEFAULT 0 ,showed INTEGER DEFAULT 0 ,"
				+ "PRIMARY KEY(message_id))");

		// The CHECK lets isBookmark hold only NULL, 0 or 1. saveCategoryState writes only "1" or
		// "0", and parseCategory reads NULL through getInt as 0, which means not bookmarked.
		db.execSQL("CREATE TABLE IF NOT EXISTS table_scripture_category(scripture_category_id INTEGER, "
				+ "name TEXT, sort_order INTEGER, status TEXT, "
				+ "isBookmark BOOLEAN CHECK (isBookmark IN (NULL,0,1)), bookId INTEGER,fileId TEXT,"
				+ "numOfChapter INTEGER,lastPlayScriptureId INTEGER,PRIMARY KEY(scripture_category_id))");

		db.execSQL("CREATE TABLE IF NOT EXISTS table_app_video (app_video_id INTEGER, title TEXT, "
				+ "file_id INTEGER, raw_file TEXT, converted_file TEXT, conversion_status INTEGER, "
				+ "status TEXT, create_date TEXT, modify_date TEXT, audio_time LONG, thumbnail TEXT, "
				+ "sequence INTEGER, PRIMARY KEY(app_video_id))");

		db.execSQL("CREATE TABLE IF NOT EXISTS table_book (bookId INTEGER, name TEXT, description TEXT, "
				+ "fileId TEXT, sortOrder INTEGER, status TEXT, PRIMARY KEY( bookId))");

		db.execSQL("CREATE TABLE IF NOT EXISTS table_place (place_id INTEGER, categories TEXT, title TEXT, "
				+ "content TEXT, status TEXT, create_date TEXT, modify_date TEXT, PRIMARY KEY(place_id))");

		db.execSQL("CREATE TABLE IF NOT EXISTS table_news (news_id INTEGER, title TEXT, desc TEXT, "
				+ "content TEXT, file_id INTEGER, status TEXT, create_date TEXT, modify_date TEXT, "
				+ "PRIMARY KEY(news_id))");

		db.execSQL("CREATE TABLE IF NOT EXISTS table_faq (faq_id INTEGER, title TEXT, content TEXT, "
				+ "file_id INTEGER, sort_order INTEGER, status TEXT, create_date TEXT, modify_date TEXT, "
				+ "PRIMARY KEY(faq_id))");

		db.execSQL("CREATE TABLE IF NOT EXISTS table_app_menu (app_menu_id INTEGER, title TEXT, type TEXT, "
				+ "sort_order INTEGER, faq_id INTEGER, url TEXT, status TEXT, create_date TEXT, "
				+ "modify_date TEXT, PRIMARY KEY(app_menu_id))");

		db.execSQL("CREATE TABLE IF NOT EXISTS table_donate (donate_id INTEGER, categories TEXT, "
				+ "content TEXT, status TEXT, create_date TEXT, modify_date TEXT, PRIMARY KEY(donate_id))");
	}

	/**
	 * SQLiteOpenHelper calls this when the stored version is lower than DBUtil.db_ver. The switch
	 * jumps to the stored version and runs every later step in order. For example, oldVersion 9
	 * runs migrateToVersion9, then migrateToVersion10, then sets the Prefs flag for case 11, then
	 * runs migrateToVersion12, and stops at the break under case 13.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		Log.v("DatabaseHelper", "DB onUpgrade call, oldVersion:" + oldVersion
				+ " newVersion:" + newVersion);

		// Each step falls through so that every later migration is applied too
		switch (oldVersion) {
		// Same inbox table definition as in onCreate. IF NOT EXISTS makes the step harmless when
		// the table is already there.
		case 1:
			db.execSQL("CREATE TABLE IF NOT EXISTS table_inbox(message_id TEXT,message_str TEXT,time TEXT,"
					+ "push_type INTEGER,read INTEGER DEFAULT 0 ,showed INTEGER DEFAULT 0 ,"
					+ "PRIMARY KEY(message_id))");
		case 2:
			// Empties the card image table and sets the Prefs first-time flag.
			db.execSQL("DELETE FROM table_pom_cardimage");
			Prefs.setFirstTiem(mContext, true);
		case 3:
			// The table is created here with bookId, fileId, numOfChapter, lastPlayScriptureId and
			// isBookmark already in place. That is why migrateToVersion6 later has to tolerate
			// failing ALTERs on those columns.
			db.execSQL("CREATE TABLE IF NOT EXISTS table_scripture_category(scripture_category_id INTEGER, "
					+ "name TEXT, sort_order INTEGER, status TEXT, "
					+ "isBookmark BOOLEAN CHECK (isBookmark IN (NULL,0,1)), bookId INTEGER,fileId TEXT,"
					+ "numOfChapter INTEGER,lastPlayScriptureId INTEGER,PRIMARY KEY(scripture_category_id))");
			// DEFAULT 0 gives every existing scripture a category id of 0 until updateScripture
			// writes the value from the server.
			db.execSQL("ALTER TABLE table_pom_scripture ADD COLUMN scripture_category_id INTEGER DEFAULT 0");
			Prefs.setFirstTiem(mContext, true);
		case 4:
			db.execSQL("CREATE TABLE IF NOT EXISTS table_app_video (app_video_id INTEGER, title TEXT, "
					+ "file_id INTEGER, raw_file TEXT, converted_file TEXT, conversion_status INTEGER, "
					+ "status TEXT, create_date TEXT, modify_date TEXT, audio_time LONG, thumbnail TEXT, "
					+ "sequence INTEGER, PRIMARY KEY(app_video_id))");
			Prefs.setFirstTiem(mContext, true);
		case 5:
			db.execSQL("CREATE TABLE IF NOT EXISTS table_place (place_id INTEGER, categories TEXT, title TEXT, "
					+ "content TEXT, status TEXT, create_date TEXT, modify_date TEXT, PRIMARY KEY(place_id))");
			Prefs.setFirstTiem(mContext, true);
		// Extra scripture columns, extra category columns and the book table; see
		// migrateToVersion6.
		case 6:
			migrateToVersion6(db);
		case 7:
			// table_faq is created here already containing status. When the chain continues into
			// migrateToVersion8, its ALTER fails and is caught.
			db.execSQL("CREATE TABLE IF NOT EXISTS table_news (news_id INTEGER, title TEXT, desc TEXT, "
					+ "content TEXT, file_id INTEGER, status TEXT, create_date TEXT, modify_date TEXT, "
					+ "PRIMARY KEY(news_id))");

			db.execSQL("CREATE TABLE IF NOT EXISTS table_faq (faq_id INTEGER, title TEXT, content TEXT, "
					+ "file_id INTEGER, sort_order INTEGER, status TEXT, create_date TEXT, modify_date TEXT, "
					+ "PRIMARY KEY(faq_id))");

			db.execSQL("CREATE TABLE IF NOT EXISTS table_donate (donate_id INTEGER, categories TEXT, "
					+ "content TEXT, status TEXT, create_date TEXT, modify_date TEXT, PRIMARY KEY(donate_id))");

			db.execSQL("CREATE TABLE IF NOT EXISTS table_app_menu (app_menu_id INTEGER, title TEXT, type TEXT, "
					+ "sort_order INTEGER, faq_id INTEGER, url TEXT, status TEXT, create_date TEXT, "
					+ "modify_date TEXT, PRIMARY KEY(app_menu_id))");
			Prefs.setFirstTiem(mContext, true);
		case 8:
			migrateToVersion8(db);
		case 9:
			migrateToVersion9(db);
			Prefs.setFirstTiem(mContext, true);
		case 10:
			migrateToVersion10(db);
		case 11:
			Prefs.setFirstTiem(mContext, true);
		case 12:
			migrateToVersion12(db);
			Prefs.setFirstTiem(mContext, true);
		// The last step. A database already at version 13 runs nothing, and the break ends the
		// fall-through.
		case 13:
			
			break;
		// Any oldVersion outside 1 to 13 throws, and the database open fails.
		default:
			throw new IllegalStateException("onUpgrade() with unknown newVersion"
					+ oldVersion);
		}
	}

	/**
	 * Adds the pdf_id column that updateScripture and the getScriptureDetailList methods use. If
	 * the column already exists, the ALTER throws, the stack trace is printed and the upgrade goes
	 * on.
	 */
	private void migrateToVersion12(SQLiteDatabase db) {
		try {
			db.execSQL("ALTER TABLE table_pom_scripture ADD COLUMN pdf_id TEXT");
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * The two ALTER groups sit in separate try blocks, so a failure in the scripture group does
     * not stop the category group. Within one block, the first statement that throws skips the
     * rest of that block. The CREATE TABLE is outside any try, so an error there aborts the
     * upgrade.
     */
    private void migrateToVersion6(SQLiteDatabase db) {
        try {
            db.execSQL("ALTER TABLE table_pom_scripture ADD COLUMN lastPlayedTime INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE table_pom_scripture ADD COLUMN chapterName TEXT");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When the database came through case 3, table_scripture_category already has these
        // columns. The first ALTER then throws on the duplicate bookId column, and the catch lets
        // the migration carry on to create table_book.
        try {
            db.execSQL("ALTER TABLE table_scripture_category ADD COLUMN bookId INTEGER");
            db.execSQL("ALTER TABLE table_scripture_category ADD COLUMN fileId TEXT");
            db.execSQL("ALTER TABLE table_scripture_category ADD COLUMN numOfChapter INTEGER");
            db.execSQL("ALTER TABLE table_scripture_category ADD COLUMN lastPlayScriptureId INTEGER");
            db.execSQL("ALTER TABLE table_scripture_category ADD COLUMN isBookmark "
                    + "BOOLEAN CHECK (isBookmark IN (NULL,0,1)) DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
        }

        db.execSQL("CREATE TABLE IF NOT EXISTS table_book (bookId INTEGER, name TEXT, description TEXT, "
                + "fileId TEXT, sortOrder INTEGER, status TEXT, PRIMARY KEY( bookId))");
        
        
        Prefs.setFirstTiem(mContext, true);
    }

	/**
	 * When this runs after case 7, the status column already exists, so the ALTER throws and is
	 * caught. Either way the Prefs flag is set.
	 */
	private void migrateToVersion8(SQLiteDatabase db) {
		try {
			db.execSQL("ALTER TABLE table_faq ADD COLUMN status TEXT");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Prefs.setFirstTiem(mContext, true);
		
	}

	/**
	 * Adds sequence to table_pom_dailystatement and description to table_pom_scripture, then sets
	 * the Prefs flag.
	 */
	private void migrateToVersion9(SQLiteDatabase db) {
		try {
			db.execSQL("ALTER TABLE table_pom_dailystatement ADD COLUMN sequence INTEGER");
			db.execSQL("ALTER TABLE table_pom_scripture ADD COLUMN description TEXT");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Prefs.setFirstTiem(mContext, true);		
	}

	/**
	 * Adds the three video columns that updateScripture writes and getScripture and the detail
	 * readers read.
	 */
	private void migrateToVersion10(SQLiteDatabase db) {
		try {
			db.execSQL("ALTER TABLE table_pom_scripture ADD COLUMN video_path TEXT");
			db.execSQL("ALTER TABLE table_pom_scripture ADD COLUMN video_content TEXT");
			db.execSQL("ALTER TABLE table_pom_scripture ADD COLUMN video_thumbnail TEXT");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Prefs.setFirstTiem(mContext, true);
		
	}
	/**
	 * Opens the writable database on first use and opens it again if the cached handle has been
	 * closed, for example after close(). Otherwise it returns the same handle on every call.
	 */
	public SQLiteDatabase getPOMDataBase() {

		if (database == null) {
			database = this.getWritableDatabase();
		}
		if (!database.isOpen()) {
			database = this.getWritableDatabase();
		}

		return database;
	}

	/**
	 * Returns the active card images with their local file_path. seq is a TEXT column, so the
	 * order is textual: a seq of "10" sorts before "2".
	 */
	public ArrayList<CardImage> getActiveFilePath() {
		ArrayList<CardImage> dataList = new ArrayList<CardImage>();
		String query = "SELECT card_image_id, file_id, status, file_path FROM table_pom_cardimage"
				+ " WHERE status='Active' ORDER BY seq";
		Cursor cursor = customSelect(query, null);
		while (cursor.moveToNext()) {
			CardImage item = new CardImage(
					cursor.getString(cursor
							.getColumnIndex("card_image_id")),
					cursor.getString(cursor
							.getColumnIndex("file_id")),
					cursor.getString(cursor
							.getColumnIndex("status")),
					cursor.getString(cursor
							.getColumnIndex("file_path")));
			dataList.add(item);
		}
		cursor.close();
		return dataList;
	}
	
	/**
	 * Loads both push lists into table_inbox, keyed by message_id.
	 */
	public void upDateInbox(JSONArray dailyPushes,JSONArray adhocPushes) throws JSONException{
		// A missing key throws JSONException and stops the method. Entries before it have already
		// been written. An id present in both arrays ends up with the values from adhocPushes,
		// because adhocPushes is written second.
		for (int i = 0; i < dailyPushes.length(); i++) {
			JSONObject object=dailyPushes.getJSONObject(i);
			String messageId=object.getString("msg_id");
			String messageStr=object.getString("msg_str");
			String scheduleTime=object.getString("schedule_time");
			String pushType=object.getString("push_type");
			// Only these four columns are written. A message that is already stored keeps its read
			// and showed flags when it is synced again, and a new message gets the 0 defaults on
			// insert.
			updateOrInsert("table_inbox", 
					new String[]{"message_id","message_str","time","push_type"}, 
					new String[]{messageId,messageStr,scheduleTime,pushType}, " message_id=? ", new String[]{messageId});
		}
		for (int i = 0; i < adhocPushes.length(); i++) {
			JSONObject object=adhocPushes.getJSONObject(i);
			String messageId=object.getString("msg_id");
			String messageStr=object.getString("msg_str");
			String scheduleTime=object.getString("schedule_time");
			String pushType=object.getString("push_type");
			updateOrInsert("table_inbox", 
					new String[]{"message_id","message_str","time","push_type"}, 
					new String[]{messageId,messageStr,scheduleTime,pushType}, " message_id=? ", new String[]{messageId});
		}
	}
	
	/**
	 * Upserts categories by scripture_category_id. There is no try inside the loop, so one entry
	 * with a missing key stops the whole method and leaves the entries after it unwritten.
	 * isBookmark and lastPlayScriptureId are not in the column list, so the user's bookmark and
	 * last-played chapter survive a resync.
	 */
	public void upDateScriptureGroup(JSONArray objects) throws JSONException{
		for (int i = 0; i < objects.length(); i++) {
			JSONObject object=objects.getJSONObject(i);
			String id=object.getString("scripture_category_id");
			String name=object.getString("name");
			String sortOrder=object.getString("sort_order");
			String status=object.getString("status");
			long bookId = object.getLong("scripture_top_category_id");
			String fileId = object.getString("file_id");
			int numOfScriptures = object.getInt("number_of_chapters");
			updateOrInsert(
					"table_scripture_category", 
					new String[] { 
								"scripture_category_id",
								"name", 
								"sort_order",
								"status", 
								"bookId",
								"fileId",
								"numOfChapter"
								}, 
					new String[] { id, name,
							sortOrder,status, 
							String.valueOf(bookId), 
							fileId, 
							String.valueOf(numOfScriptures)
							}, 
					"scripture_category_id=?",
					new String[] { id });
		}
	}

	/**
	 * Upserts scriptures keyed by scriptrue_id. Each entry has its own try, so a bad entry is
	 * logged and skipped while the others are still written. lastPlayedTime is not in the column
	 * list, so play history survives a resync.
	 */
	public void updateScripture(JSONArray files) throws JSONException {
		for (int i = 0; i < files.length(); i++) {
			try {
				JSONObject object = files.getJSONObject(i);
				long scriptureId = object.getInt("scripture_id");
				String title = object.getString("title");
				String content = object.getString("content");
				String fileId = object.getString("file_id");
				String sequence = object.getString("sequence");
				int audioTime = object.getInt("audio_time");
				String status = object.getString("status");
				String createDate = object.getString("create_date");
				String modifyDate = object.getString("modify_date");
				String createUser = object.getString("create_user");
				String modifyUser = object.getString("modify_user");
				String description = object.getString("description");
				String videoPath = object.getString("video_path");
				String videoContent = object.getString("video_content");
				String videoThumbnail = object.getString("video_thumbnail");
				String pdfId = object.getString("pdf_id");
				// JSONObject.getString returns a JSON null as the text "null", so that value is
				// turned into an empty pdf id.
				if ("null".equals(pdfId)) {
					pdfId = "";
				}
				String chapterName = object.getString("chapter_name");
				// A size that is not a whole number throws NumberFormatException, which skips
				// this entry like a missing field.
				int size = Integer.parseInt(object.getString("size"));
				long scriptureCategory = object.getLong("scripture_category_id");
				// The column list and the value list are matched by position, so the two arrays
				// must keep the same order and length.
				updateOrInsert(
						"table_pom_scripture",
						new String[] { "scriptrue_id",
								"title",
								"content",
								"file_id",
								"sequence",
								"audio_time",
								"status",
								"create_date",
								"modify_date",
								"create_user",
								"modify_user",
								"size",
								"scripture_category_id",
								"chapterName",
								"description",
								"video_path",
								"video_content",
								"video_thumbnail",
								"pdf_id"
						},
						new String[] { String.valueOf(scriptureId), title,
								content, fileId, sequence,
								String.valueOf(audioTime), status, createDate,
								modifyDate, createUser, modifyUser,
								String.valueOf(size), String.valueOf(scriptureCategory), chapterName, description, videoPath, videoContent, videoThumbnail, pdfId},
						"scriptrue_id=?",
						new String[] { String.valueOf(scriptureId) });
			} catch (JSONException | NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Lists every inbox message, newest first by datetime(time). A time that SQLite cannot parse
	 * gives NULL, and because NULL sorts lowest those rows come last. The date shown is the text
	 * before the first space in the stored time, which drops a trailing time-of-day part.
	 */
	public ArrayList<InBox> getInbox(){
		ArrayList<InBox> mInboxs=new ArrayList<InBox>();
		Cursor cursor=customSelect(
				"SELECT * FROM table_inbox ORDER BY datetime(time) DESC"
				,null);
		while (cursor.moveToNext()) {
			String time = cursor.getString(cursor
					.getColumnIndex("time"));
			mInboxs.add(new InBox(cursor.getString(cursor
					.getColumnIndex("message_id")), 
					cursor.getInt(cursor
							.getColumnIndex("push_type")), 
					cursor.getInt(cursor
							.getColumnIndex("read")) == 0 ? false:true, 
					cursor.getString(cursor
							.getColumnIndex("message_str")), 
					time.substring(0, time.indexOf(" "))));
		}
		cursor.close();
		return mInboxs;
		
	}
	
	/**
	 * Number of unread messages. count(*) always returns one row, and the moveToFirst guard leaves
	 * the result at 0 otherwise.
	 */
	public int getInboxCount() {
		Cursor cursor = customSelect(
				"SELECT count(*) FROM table_inbox WHERE read=0", null);
		int count = 0;
		if (cursor.moveToFirst()) {
			count = cursor.getInt(0);
		}
		cursor.close();
		return count;
	}

	/**
	 * Text of the ad hoc messages (push_type 1) that are neither read nor shown yet, newest first.
	 * After setShowed runs, this returns an empty list until a new message is inserted.
	 */
	public ArrayList<String> getADHoc() {
		ArrayList<String> list = new ArrayList<String>();
		Cursor cursor = customSelect("SELECT message_str FROM table_inbox WHERE push_type=1 AND read=0"
				+ " AND showed=0 ORDER BY DATETIME(time) DESC ", null);
		while (cursor.moveToNext()) {
			list.add(cursor.getString(0));
		}
		cursor.close();
		return list;
	}

	/**
	 * The where clause is empty, so SQLiteDatabase.update adds no WHERE. Every inbox row is marked
	 * as shown, not just the ad hoc ones.
	 */
	public void setShowed() {
		String[] columnKey = new String[] { "showed" };
		String[] columnValue = new String[] { "1" };
		update("table_inbox", columnKey, columnValue,
				"", new String[] {});
	}

	/**
	 * Marks one message as read, which drops it from getInboxCount and getADHoc.
	 */
	public void setRead(String messageId) {
		String[] columnKey = new String[] { "read" };
		String[] columnValue = new String[] { "1" };
		update("table_inbox", columnKey, columnValue,
				" message_id=? ",
				new String[] { messageId });
	}

	/**
	 * Removes one message. Because upDateInbox inserts any id it cannot update, a later sync that
	 * still carries this id stores the message again.
	 */
	public void deleteInbox(String messageId) {
		delete("table_inbox", " message_id=? ",
				new String[] { messageId });
	}

	/**
	 * Removes only the table row. The image file on disk is not touched here.
	 */
	public void deleteImageRecord(String cardImageId){
		delete("table_pom_cardimage", " card_image_id=? ",
				new String[] { cardImageId });
	}
	
	/**
	 * Looks up the first scripture row with this file_id, whatever its status, and wraps its id
	 * and title in a DeleteFile with the given path. Returns null when no row matches.
	 */
	public DeleteFile getDeleteScriptureById(String fileId, String path) {
		DeleteFile scripture = null;
		Cursor cursor = customSelect("SELECT * FROM table_pom_scripture WHERE file_id=?",
				new String[] { fileId });
		if(cursor.moveToFirst()){
			scripture = new DeleteFile(cursor.getInt(cursor.getColumnIndex("scriptrue_id")), cursor.getString(cursor.getColumnIndex("title")), path);
		}
		cursor.close();
		return scripture;
	}
	
	/**
	 * Same lookup as getDeleteScriptureById, but against table_pom_qa using qa_id.
	 */
	public DeleteFile getDeleteQAById(String fileId, String path) {
		DeleteFile qa = null;
		Cursor cursor = customSelect("SELECT * FROM table_pom_qa WHERE file_id=?",
				new String[] { fileId });
		if(cursor.moveToFirst()){
			qa = new DeleteFile(cursor.getInt(cursor.getColumnIndex("qa_id")), cursor.getString(cursor.getColumnIndex("title")), path);
		}
		cursor.close();
		return qa;
	}

	/**
	 * Returns active scriptures grouped by their category's sort_order, then by sequence. The
	 * WHERE test on c.status discards rows whose category is missing, so the LEFT JOIN behaves
	 * like an inner join. description is selected under the alias desc, and that alias is what the
	 * builder reads below.
	 */
	public ArrayList<Scripture> getScripture() {
		ArrayList<Scripture> mList = new ArrayList<Scripture>();
		String query = "SELECT s.title AS title, s.audio_time AS audio_time, s.file_id AS file_id, "
				+ "s.scriptrue_id AS scriptrue_id, s.scripture_category_id AS scripture_category_id, "
				+ "s.size AS size, s.lastPlayedTime AS lastPlayedTime, s.chapterName AS chapterName ,"
				+ "s.description as desc  ,s.video_path as video_path  ,"
				+ "s.video_thumbnail as video_thumbnail  ,s.video_content as video_content  "
				+ "FROM table_pom_scripture AS s "
				+ "LEFT JOIN table_scripture_category AS c "
				+ "ON c.scripture_category_id = s.scripture_category_id "
				+ "WHERE s.status='Active' AND c.status='Active' "
				+ "ORDER BY c.sort_order ASC, s.sequence ASC";
		Cursor cursor = customSelect(query, null);
		while (cursor.moveToNext()) {
			Scripture scripture = new Scripture.Builder()
					.setSid(cursor.getInt(cursor.getColumnIndex("scriptrue_id")))
					.setTitle(cursor.getString(cursor.getColumnIndex("title")))
					.setTime(cursor.getInt(cursor.getColumnIndex("audio_time")))
					.setFileId(cursor.getInt(cursor.getColumnIndex("file_id")))
					.setScriptureCategoryId(cursor.getInt(cursor.getColumnIndex("scripture_category_id")))
					.setSize(cursor.getInt(cursor.getColumnIndex("size")))
					.setLastPlayedTime(cursor.getLong(cursor.getColumnIndex("lastPlayedTime")))
					.setChapterName(cursor.getString(cursor.getColumnIndex("chapterName")))
					.setDescription(cursor.getString(cursor.getColumnIndex("desc")))
					.setVideoId(cursor.getString(cursor.getColumnIndex("video_path")))
					.setVideoThumb(cursor.getString(cursor.getColumnIndex("video_thumbnail")))
					.setVideoContent(cursor.getString(cursor.getColumnIndex("video_content")))
					.build();
			mList.add(scripture);
		}
		cursor.close();
		return mList;
	}
	
	/**
	 * Active places in whatever order SQLite returns them; there is no ORDER BY.
	 */
	public ArrayList<PomPlace> getPlaces() {
		ArrayList<PomPlace> mList = new ArrayList<PomPlace>();
		String sql = "SELECT * FROM table_place WHERE status='Active'";
		Cursor cr = customSelect(sql, null);
		while (cr.moveToNext()) {
			PomPlace place = new PomPlace();
			place.setCategories(cr.getString(cr.getColumnIndex("categories")));
			place.setContent(cr.getString(cr.getColumnIndex("content")));
			place.setPlaceId(cr.getString(cr.getColumnIndex("place_id")));
			place.setStatus(cr.getString(cr.getColumnIndex("status")));
			place.setTitle(cr.getString(cr.getColumnIndex("title")));
			mList.add(place);
		}
		cr.close();
		return mList;
	}
	
	/**
	 * Active news items with no ORDER BY. Only content, file_id, news_id, status and title are
	 * copied into the beans.
	 */
	public ArrayList<PomNews> getNews() {
		ArrayList<PomNews> mList = new ArrayList<PomNews>();
		String sql = "SELECT * FROM table_news WHERE status='Active'";
		Cursor cr = customSelect(sql, null);
		while (cr.moveToNext()) {
			PomNews news = new PomNews();
			news.setContent(cr.getString(cr.getColumnIndex("content")));
			news.setFileId(cr.getString(cr.getColumnIndex("file_id")));
			news.setNewsId(cr.getString(cr.getColumnIndex("news_id")));
			news.setStatus(cr.getString(cr.getColumnIndex("status")));
			news.setTitle(cr.getString(cr.getColumnIndex("title")));
			mList.add(news);
		}
		cr.close();
		return mList;
	}
	
	/**
	 * Active FAQs with no ORDER BY. Only content, faq_id and title are copied, although saveFaq
	 * stores more columns.
	 */
	public ArrayList<PomFaq> getFaqs() {
		ArrayList<PomFaq> mList = new ArrayList<PomFaq>();
		String sql = "SELECT * FROM table_faq WHERE status='Active'";
		Cursor cr = customSelect(sql, null);
		while (cr.moveToNext()) {
			PomFaq faq = new PomFaq();
			faq.setContent(cr.getString(cr.getColumnIndex("content")));
			faq.setFaqId(cr.getString(cr.getColumnIndex("faq_id")));
			faq.setTitle(cr.getString(cr.getColumnIndex("title")));
			mList.add(faq);
		}
		cr.close();
		return mList;
	}
	
	/**
	 * Active donation entries. Only content and categories are copied into each bean.
	 */
	public ArrayList<PomDonate> getDonates() {
		ArrayList<PomDonate> mList = new ArrayList<PomDonate>();
		String sql = "SELECT * FROM table_donate WHERE status='Active'";
		Cursor cr = customSelect(sql, null);
		while (cr.moveToNext()) {
			PomDonate donate = new PomDonate();
			donate.setContent(cr.getString(cr.getColumnIndex("content")));
			donate.setCategories(cr.getString(cr.getColumnIndex("categories")));
			mList.add(donate);
		}
		cr.close();
		return mList;
	}
	
	/**
	 * Active menu entries with no ORDER BY. sort_order is copied into each bean, so any sorting is
	 * left to the caller.
	 */
	public ArrayList<PomAppMenu> getAppMenus() {
		ArrayList<PomAppMenu> mList = new ArrayList<PomAppMenu>();
		String sql = "SELECT * FROM table_app_menu WHERE status='Active'";
		Cursor cr = customSelect(sql, null);
		while (cr.moveToNext()) {
			PomAppMenu appMenu = new PomAppMenu();
			appMenu.setTitle(cr.getString(cr.getColumnIndex("title")));
			appMenu.setAppMenuId(cr.getString(cr.getColumnIndex("app_menu_id")));
			appMenu.setFaqId(cr.getString(cr.getColumnIndex("faq_id")));
			appMenu.setType(cr.getString(cr.getColumnIndex("type")));
			appMenu.setUrl(cr.getString(cr.getColumnIndex("url")));
			appMenu.setSortOrder(cr.getInt(cr.getColumnIndex("sort_order")));
			mList.add(appMenu);
		}
		cr.close();
		return mList;
	}
	
	/**
	 * Every category ordered by sort_order, whatever its status, unlike the other category
	 * readers, which filter on 'Active'.
	 */
	public ArrayList<ScriptureGroup> getGroup() {
		ArrayList<ScriptureGroup> mList = new ArrayList<ScriptureGroup>();
		Cursor cursor = customSelect(
				"SELECT * FROM table_scripture_category ORDER BY sort_order ASC",
				null);
		while (cursor.moveToNext()) {
			mList.add(new ScriptureGroup(cursor.getInt(cursor
					.getColumnIndex("scripture_category_id")),
					cursor.getString(cursor
							.getColumnIndex("name"))));
		}
		cursor.close();
		return mList;
	}

	/**
	 * Active Q&A entries ordered by sequence, each with its title, audio length, file id and id.
	 */
	public ArrayList<QABean> getQA() {
		ArrayList<QABean> mList = new ArrayList<QABean>();
		Cursor cursor = customSelect(
				"SELECT title,audio_time,file_id,qa_id FROM table_pom_qa"
						+ " WHERE status='Active' ORDER BY sequence ASC", null);
		while (cursor.moveToNext()) {
			QABean qa = new QABean(cursor.getString(cursor
					.getColumnIndex("title")), cursor
					.getInt(cursor.getColumnIndex("audio_time")),
					cursor.getInt(cursor.getColumnIndex("file_id")),
					cursor.getInt(cursor.getColumnIndex("qa_id")));
			mList.add(qa);
		}
		cursor.close();
		return mList;
	}

	/**
	 * Active cards ordered by the text column seq. file_id is an INTEGER column, so SQLite applies
	 * numeric affinity to the literal '0' and rows whose file_id is 0 are left out.
	 */
	public ArrayList<CardImage> getCard() {
		ArrayList<CardImage> cards = new ArrayList<CardImage>();
		Cursor cursor = customSelect("SELECT card_image_id, file_id FROM table_pom_cardimage"
				+ " WHERE status='Active' AND file_id!='0' ORDER BY seq", null);

		while (cursor.moveToNext()) {
			cards.add(new CardImage(cursor.getString(cursor
					.getColumnIndex("card_image_id")), cursor
					.getString(cursor
							.getColumnIndex("file_id"))));
		}
		cursor.close();
		return cards;
	}

    /**
     * Active scriptures across all categories, ordered only by sequence. audio_time in seconds
     * becomes a zero-padded minutes:seconds string: 125 gives "02:05", and 6000 gives "100:00"
     * because the field widens past two digits.
     */
    public List<ScriptureDetail> getScriptureDetailList() {
        List<ScriptureDetail> detailList = new ArrayList<ScriptureDetail>();
        String querySql = "SELECT title,content,audio_time,scriptrue_id,file_id,size,video_path,"
                + "video_content,video_thumbnail,scripture_category_id, pdf_id"
                + " FROM table_pom_scripture"
                + " WHERE status='Active' ORDER BY sequence ASC";
        Cursor cr = customSelect(querySql, null);
        while (cr.moveToNext()) {
            int columnIndex = cr.getColumnIndex("pdf_id");
            int scriptureId = cr.getInt(cr.getColumnIndex("scriptrue_id"));
            int fileId = cr.getInt(cr.getColumnIndex("file_id"));
            String title = cr.getString(cr.getColumnIndex("title"));
            String content = cr.getString(cr.getColumnIndex("content"));
            String audioTime = String.format("%02d",
                    cr.getInt(cr.getColumnIndex("audio_time")) / 60)
                    + ":"
                    + String.format("%02d",
                            cr.getInt(cr.getColumnIndex("audio_time")) % 60);
            int size = cr.getInt(cr.getColumnIndex("size"));
            long categoryId = cr.getLong(cr.getColumnIndex("scripture_category_id"));
            String videoPath = cr.getString(cr.getColumnIndex("video_path"));
            String videoContent = cr.getString(cr.getColumnIndex("video_content"));
            String videoThumb = cr.getString(cr.getColumnIndex("video_thumbnail"));
            String pdfId = "";
            // When the cursor has no pdf_id column, getColumnIndex returns -1 and pdfId stays "".
            // A NULL value in that column comes back as null.
            if(columnIndex >= 0) {
                pdfId = cr.getString(columnIndex);
            }
            ScriptureDetail detail = new ScriptureDetail(scriptureId, fileId,
                    title, content, audioTime, size, categoryId, videoPath, videoContent, videoThumb, pdfId);
            detailList.add(detail);
        }
        cr.close();
        return detailList;
    }
    
    /**
     * Same row shape as the no-argument version, limited to one category and with status bound as
     * a parameter. The categoryId argument is passed into each detail as it is, rather than read
     * from the row.
     */
    public List<ScriptureDetail> getScriptureDetailList(long categoryId) {
        List<ScriptureDetail> detailList = new ArrayList<ScriptureDetail>();
        String table = "table_pom_scripture";
        String selection = "scripture_category_id =? AND status=?";
        String[] selectionArgs = new String[] {String.valueOf(categoryId), "Active"};
        String groupBy = null;
        String having = null;
        String orderBy = "sequence ASC";
        
        Cursor cursor = getPOMDataBase().query(table, null, selection, selectionArgs, groupBy, having, orderBy);
        while(cursor.moveToNext()) {
            int columnIndex = cursor.getColumnIndex("pdf_id");
            int scriptureId = cursor.getInt(cursor.getColumnIndex("scriptrue_id"));
            int fileId = cursor.getInt(cursor.getColumnIndex("file_id"));
            String title = cursor.getString(cursor.getColumnIndex("title"));
            String content = cursor.getString(cursor.getColumnIndex("content"));
            String audioTime = String.format("%02d", cursor.getInt(cursor.getColumnIndex("audio_time")) / 60) + ":"
                    + String.format("%02d", cursor.getInt(cursor.getColumnIndex("audio_time")) % 60);
            int size = cursor.getInt(cursor.getColumnIndex("size"));
            String videoPath = cursor.getString(cursor.getColumnIndex("video_path"));
            String videoContent = cursor.getString(cursor.getColumnIndex("video_content"));
            String videoThumb = cursor.getString(cursor.getColumnIndex("video_thumbnail"));
            String pdfId = "";
            if(columnIndex >= 0) {
                pdfId = cursor.getString(columnIndex);
            }
            ScriptureDetail detail = new ScriptureDetail(scriptureId, fileId,
                    title, content, audioTime, size, categoryId, 
                    videoPath, videoContent, videoThumb, pdfId);
            detailList.add(detail);
        }
        if(cursor != null) {
            cursor.close();
        }
        return detailList;
    }

	/**
	 * scriptrue_id is the primary key, so the loop sees at most one row. Returns null when the id
	 * is absent or the row is not Active. The int id is concatenated into the SQL as a number.
	 */
	public ScriptureDetail getScriptureDetailById(int scriptureId) {
		ScriptureDetail detail = null;
		String sql = "SELECT file_id, title, size, scriptrue_id FROM table_pom_scripture"
				+ " WHERE status='Active' AND scriptrue_id=" + scriptureId;
		Cursor cr = customSelect(sql, null);
		while (cr.moveToNext()) {
			detail = new ScriptureDetail(
					cr.getInt(cr.getColumnIndex("scriptrue_id")),
					cr.getInt(cr.getColumnIndex("file_id")),
					cr.getString(cr.getColumnIndex("title")));
		}
		cr.close();
		return detail;
	}

	/**
	 * Like getScriptureDetailById, for table_pom_qa: null when qa_id is absent or inactive,
	 * otherwise its file id and title.
	 */
	public pom_qa getQAById(int qa_id) {
		pom_qa qa = null;
		String sql = "SELECT file_id, title FROM table_pom_qa"
				+ " WHERE status='Active' AND qa_id=" + qa_id;
		Cursor cr = customSelect(sql, null);
		while (cr.moveToNext()) {
			qa = new pom_qa(cr.getInt(cr.getColumnIndex("file_id")),
							cr.getString(cr.getColumnIndex("title")));
		}
		cr.close();
		return qa;
	}

	/**
	 * Custom SQL select.
	 * 
	 * @param query
	 *            The SQL query.
	 * @param args
	 *            The selection arguments
	 * @return A Cursor object, which is positioned before the first entry.
	 */
	public Cursor customSelect(String query, String[] args) {
		// Logs the SQL and returns an open cursor. The caller must close it, as every reader in
		// this class does after its loop.
		SQLiteDatabase db = getWritableDatabase();
		Log.d("DB", query);
		return db.rawQuery(query, args);
	}

	/**
	 * Delete data(s) from generic table.
	 * 
	 * @param table
	 *            The table name to compile the query against.
	 * @param whereClause
	 *            The SQL WHERE clause to append to.
	 * @param whereArgs
	 *            You may include ?s in whereClause, which will be replaced by
	 *            the values from whereArgs. The values will be bound as
	 *            Strings.
	 * @return The number of rows affected
	 */
	public int delete(String table, String whereClause, String[] whereArgs) {
		SQLiteDatabase db = getWritableDatabase();
		return db.delete(table, whereClause, whereArgs);
	}

	/**
	 * Insert a row, replacing any existing row with the same key.
	 * 
	 * @param table
	 *            Table name.
	 * @param columnKey
	 *            Columns array.
	 * @param columnValue
	 *            Column's value that binding to corresponding columns
	 */
	public void replaceInto(String table, String[] columnKey,
			String[] columnValue) {

		// Builds the statement from the column names, for example columns {a,b} give INSERT OR
		// REPLACE INTO t(a,b) VALUES(?,?), and binds columnValue by position. REPLACE deletes a
		// row that conflicts on the key before inserting, so columns not listed fall back to their
		// defaults. Any error is printed and swallowed.
		SQLiteDatabase db = getWritableDatabase();
		int counter = 0;
		try {
			StringBuilder query = new StringBuilder();
			query.append("INSERT OR REPLACE INTO " + table);
			query.append("(");
			for (int i = 0; i < columnKey.length; i++) {
				query.append(columnKey[i] + ",");
			}
			// Drops the trailing comma after the last column name. With an empty columnKey it
			// removes the "(" instead, the SQL becomes invalid, and the resulting error is caught
			// below.
			query.deleteCharAt(query.length() - 1);
			query.append(") ");
			counter = columnKey.length;
			query.append(" VALUES(");
			for (int i = 0; i < counter; i++) {
				query.append("?,");
			}
			query.deleteCharAt(query.length() - 1);
			query.append(")");
			db.execSQL(query.toString(), columnValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Update data(s) from generic table.
	 * 
	 * @param table
	 *            Table name.
	 * @param columnKey
	 *            Columns array.
	 * @param columnValue
	 *            Column's value that binding to corresponding columns
	 * @param whereClause
	 *            The SQL WHERE clause to append to.
	 * @param whereArgs
	 *            You may include ?s in whereClause, which will be replaced by
	 *            the values from whereArgs. The values will be bound as
	 *            Strings.
	 * @return The number of rows affected
	 */
	public int update(String table, String[] columnKey, String[] columnValue,
			String whereClause, String[] whereArgs) {

		// Puts every value as a string and lets column affinity convert it, so "1" lands in an
		// INTEGER column as 1. columnValue must be at least as long as columnKey, or the loop
		// throws. Returns how many rows matched.
		SQLiteDatabase db = getWritableDatabase();

		ContentValues values = new ContentValues();
		for (int i = 0; i < columnKey.length; i++) {
			values.put(columnKey[i], columnValue[i]);
		}

		return db.update(table, values, whereClause, whereArgs);
	}

	/**
	 * Insert new row.
	 * 
	 * @param table
	 *            Table name.
	 * @param columnKey
	 *            Columns array.
	 * @param columnValue
	 *            Column's value that binding to corresponding columns
	 * @return The row ID of the newly inserted row, or -1 if an error occurred
	 */
	public long insert(String table, String[] columnKey, String[] columnValue) {

		// Builds the row the same way as update. SQLiteDatabase.insert returns -1 instead of
		// throwing when the insert fails, for example on a primary key conflict.
		SQLiteDatabase db = getWritableDatabase();

		ContentValues values = new ContentValues();
		for (int i = 0; i < columnKey.length; i++) {
			values.put(columnKey[i], columnValue[i]);
		}

		return db.insert(table, null, values);
	}

	/**
	 * Update data. If no data updated, insert new row.
	 * 
	 * @param table
	 *            Table name.
	 * @param columnKey
	 *            Columns array.
	 * @param columnValue
	 *            Column's value that binding to corresponding columns
	 * @param whereClause
	 *            The SQL WHERE clause to append to.
	 * @param whereArgs
	 *            You may include ?s in whereClause, which will be replaced by
	 *            the values from whereArgs. The values will be bound as
	 *            Strings.
	 */
	public void updateOrInsert(String table, String[] columnKey,
			String[] columnValue, String whereClause, String[] whereArgs) {

		// The update and the insert are two separate statements with no transaction around them.
		// whereClause must select the same row the insert would create; otherwise an insert whose
		// key already exists returns -1 and nothing is stored.
		if (update(table, columnKey, columnValue, whereClause, whereArgs) <= 0) {
			insert(table, columnKey, columnValue);
		}

	}

	/**
	 * Returns the first usable category of a daily statement. A column that is empty or "N/A"
	 * falls through to the next one: with "N/A", "" and "Prayer", the result is "Prayer". Returns
	 * "" when no row has this id.
	 */
	public String queryStatementCategory(long id) {
		String categories = "";
		Cursor c = getPOMDataBase()
				.rawQuery("SELECT categories, categories2, categories3 FROM table_pom_dailystatement WHERE daily_statement_id="+id, null);
		while (c.moveToNext()) {
			categories = c.getString(0);
			String categories2 = c.getString(1);
			String categories3 = c.getString(2);
			// Fall back to the next category column when one is empty or "N/A"
			if (TextUtils.isEmpty(categories) || "N/A".equals(categories))
				categories = categories2;
			if (TextUtils.isEmpty(categories) || "N/A".equals(categories))
				categories = categories3;
		}
		c.close();
		return categories;
	}
	
	/**
	 * Writes a video row keyed by app_video_id through REPLACE, so an existing row is swapped for
	 * this one as a whole. Exceptions are logged and dropped.
	 */
	public void saveVideo(VideoSection video){
	    try {
    		ContentValues values = new ContentValues();
    		values.put("app_video_id", video.getVideoId());
    		values.put("title", video.getVideoTitle());
    		values.put("file_id", video.getFileId());
    		values.put("raw_file", video.getRawVideoUrl());
    		values.put("converted_file", video.getVideoUrl());
    		values.put("conversion_status", video.getConvensionStatus());
    		values.put("status", video.getStatus());
    		values.put("create_date", video.getCreateDate());
    		values.put("modify_date", video.getModifyDate());
    		values.put("audio_time", video.getVideoLengthInSecond());
    		values.put("thumbnail", video.getVideoThumbnailUrl());
    		values.put("sequence", video.getSequence());
    		getPOMDataBase().replace("table_app_video", null,
    				values);
	    } catch (Exception e) {
	        Log.d("Db", "error insert video");
	    }
	}
	
	/**
	 * Only videos that are Active with conversion_status "Complete" are returned, highest sequence
	 * first. An exception is logged, and the videos collected up to that point are returned.
	 */
	public List<VideoSection> getVideos(){
	    List<VideoSection> videos = new ArrayList<VideoSection>();
	    try {
            String table = "table_app_video";
            String selection = "status=? AND conversion_status=?";
            String[] selectionArgs = new String[] {"Active", "Complete"};
            String groupBy = null;
            String having = null;
            String orderBy = "sequence DESC";
            Cursor cursor = getPOMDataBase().query(table, null, selection, selectionArgs, groupBy, having, orderBy);
            if(cursor != null) {
                if(cursor.moveToFirst()) {
                    do {
                        VideoSection video = this.getVideoFromCursor(cursor);
                        videos.add(video);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }   
           
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("DbHelper", "Error load video");
        }
	    return videos;
	}
	
	/**
	 * Reads the row the cursor is currently on. The caller must position the cursor first, and the
	 * cursor must include every column of table_app_video.
	 */
	private VideoSection getVideoFromCursor(Cursor cursor){
	            return new VideoSection.Builder()
	            .setVideoId(cursor.getLong(cursor.getColumnIndex("app_video_id")))
                .setVideoTitle(cursor.getString(cursor.getColumnIndex("title")))
                .setFileId(cursor.getLong(cursor.getColumnIndex("file_id")))
                .setRawVideoUrl(cursor.getString(cursor.getColumnIndex("raw_file")))
                .setVideoUrl(cursor.getString(cursor.getColumnIndex("converted_file")))
                .setConversionStatus(cursor.getString(cursor.getColumnIndex("conversion_status")))
                .setStatus(cursor.getString(cursor.getColumnIndex("status")))
                .setCreateDate(cursor.getString(cursor.getColumnIndex("create_date")))
                .setModifyDate(cursor.getString(cursor.getColumnIndex("modify_date")))
                .setVideoLengthInSecond(cursor.getLong(cursor.getColumnIndex("audio_time")))
                .setVideoThumbnailUrl(cursor.getString(cursor.getColumnIndex("thumbnail")))
                .setSequence(cursor.getInt(cursor.getColumnIndex("sequence")))
	            .build();
	}
	
	/**
	 * A null place is ignored. Otherwise the row for place_id is replaced as a whole.
	 */
	public void savePlace(Place place) {
		if (place != null) {
			try {
				ContentValues values = new ContentValues();
				values.put("place_id", place.getPlaceId());
				values.put("categories", place.getCategories());
				values.put("title", place.getTitle());
				values.put("content", place.getContent());
				values.put("status", place.getStatus());
				values.put("create_date", place.getCreateDate());
				values.put("modify_date", place.getModifyDate());
				getPOMDataBase().replace("table_place", null,
						values);
			} catch (Exception e) {
				Log.d("Db", "error insert video");
			}	
		}
	}
	
	/**
	 * A null item is ignored. desc is not set, so REPLACE leaves that column NULL on each save.
	 */
	public void saveNews(PomNews news) {
		if(news != null) {
			try {			
				ContentValues values = new ContentValues();
				values.put("news_id", news.getNewsId());
				values.put("title", news.getTitle());
				values.put("content", news.getContent());
				values.put("file_id", news.getFileId());
				values.put("status", news.getStatus());
				values.put("modify_date", news.getModifyDate());
				values.put("create_date", news.getCreateDate());
				getPOMDataBase().replace("table_news", null, values);
			} catch (Exception e) {
				Log.d("Db", "error insert news");
			}
		}
	}
	
	/**
	 * Saves one donation entry keyed by donate_id, replacing the whole row; null is ignored.
	 */
	public void saveDonate(PomDonate donate) {
		if(donate != null) {
			try {			
				ContentValues values = new ContentValues();
				values.put("donate_id", donate.getDonateId());
				values.put("categories", donate.getCategories());
				values.put("content", donate.getContent());
				values.put("status", donate.getStatus());
				values.put("modify_date", donate.getModifyDate());
				values.put("create_date", donate.getCreateDate());
				getPOMDataBase().replace("table_donate", null, values);
			} catch (Exception e) {
				Log.d("Db", "error insert donate");
			}
		}
	}
	
	/**
	 * Saves one FAQ keyed by faq_id, replacing the whole row. sort_order is not set, so it becomes
	 * NULL.
	 */
	public void saveFaq(PomFaq faq) {
		if(faq != null) {
			try {			
				ContentValues values = new ContentValues();
				values.put("faq_id", faq.getFaqId());
				values.put("title", faq.getTitle());
				values.put("content", faq.getContent());
				values.put("file_id", faq.getFileId());
				values.put("create_date", faq.getCreateDate());
				values.put("modify_date", faq.getModifyDate());
				values.put("status", faq.getStatus());
				getPOMDataBase().replace("table_faq", null, values);
			} catch (Exception e) {
				Log.d("Db", "error insert faq");
			}
		}
	}
	
	/**
	 * Saves one menu entry keyed by app_menu_id, replacing the whole row; null is ignored.
	 */
	public void saveAppMenu(PomAppMenu appMenu) {
		if(appMenu != null) {
			try {
				ContentValues values = new ContentValues();
				values.put("app_menu_id", appMenu.getAppMenuId());
				values.put("title", appMenu.getTitle());
				values.put("type", appMenu.getType());
				values.put("sort_order", appMenu.getSortOrder());
				values.put("faq_id", appMenu.getFaqId());
				values.put("url", appMenu.getUrl());
				values.put("modify_date", appMenu.getModifyDate());
				values.put("create_date", appMenu.getCreateDate());
				values.put("status", appMenu.getStatus());
				getPOMDataBase().replace("table_app_menu", null, values);
			} catch (Exception e) {
				Log.d("Db", "error insert app menu");
			}
		}
	}
	
	/**
	 * Looks up the place stored under the fixed id Constance.KEY_ID_PLACE_LOCATION.
	 */
	public Place getPlaceLocation(){
		return getPlaceById(Constance.KEY_ID_PLACE_LOCATION);
	}
	
	/**
	 * Looks up the place stored under the fixed id Constance.KEY_ID_PLACE_CLASS.
	 */
	public Place getPlaceClass(){
		return getPlaceById(Constance.KEY_ID_PLACE_CLASS);
	}

	/**
	 * Returns the first Active place with this id, or null when there is none or the query throws.
	 */
	private Place getPlaceById(String id){
		Place place =null;
		try {
            String table = "table_place";
            String selection = "place_id=? AND status=?";
            String[] selectionArgs = new String[] {id, "Active"};
            String groupBy = null;
            String having = null;
            String orderBy = null;
            Cursor cursor = getPOMDataBase().query(table, null, selection, selectionArgs, groupBy, having, orderBy);
            if(cursor != null) {
                if(cursor.moveToFirst()) {
                        place = this.getPlaceFromCursor(cursor);
                    }
                cursor.close();
            }   
           
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("DbHelper", "Error load video");
        }

		return place;
	}
	
	/**
	 * Reads the current row into a Place. The cursor must be positioned and must include every
	 * column of table_place.
	 */
	private Place getPlaceFromCursor(Cursor cursor){
		return new Place.Builder()
		.setPlaceId(cursor.getLong(cursor.getColumnIndex("place_id")))
		.setCategories (cursor.getString(cursor.getColumnIndex("categories")))
		.setTitle(cursor.getString(cursor.getColumnIndex("title")))
		.setContent(cursor.getString(cursor.getColumnIndex("content")))
		.setStatus(cursor.getString(cursor.getColumnIndex("status")))
		.setCreateDate(cursor.getString(cursor.getColumnIndex("create_date")))
		.setModifyDate(cursor.getString(cursor.getColumnIndex("modify_date")))
		.build();
	}

	/**
	 * Stores the bookmark as "1" or "0", which satisfies the CHECK on isBookmark.
	 * loadFavoriteCategories reads the 1s back.
	 */
	public void saveCategoryState(long categoryId, boolean state) {
		try {
			update("table_scripture_category", 
					new String[] {"isBookmark"}, 
					new String[] {(state == true)?"1":"0"},
					"scripture_category_id =?",
					new String[] {String.valueOf(categoryId)});
		} catch (Exception e) {
			Log.d("Db", "error insert video");
		}
	}
	
	/**
	 * Active scriptures of one category ordered by sequence. Unlike getScripture, description is
	 * read from its own column name, and no thumbnail is set.
	 */
	public List<Scripture> getScriptureWith(long categoryId) {
		List<Scripture> scriptures = new ArrayList<Scripture>();
		String table = "table_pom_scripture";
		String selection = "scripture_category_id =?  AND status=?";
        String[] selectionArgs = new String[] {String.valueOf(categoryId), "Active"};
        String groupBy = null;
        String having = null;
        String orderBy = "sequence ASC";
        
        Cursor cursor = getPOMDataBase().query(table, null, selection, selectionArgs, groupBy, having, orderBy);
		while(cursor.moveToNext()) {
			Scripture scripture = new Scripture.Builder()
			.setSid(cursor.getInt(cursor.getColumnIndex("scriptrue_id")))
			.setTitle(cursor.getString(cursor.getColumnIndex("title")))
			.setTime(cursor.getInt(cursor.getColumnIndex("audio_time")))
			.setFileId(cursor.getInt(cursor.getColumnIndex("file_id")))
			.setScriptureCategoryId(cursor.getInt(cursor.getColumnIndex("scripture_category_id")))
			.setSize(cursor.getInt(cursor.getColumnIndex("size")))
			.setLastPlayedTime(cursor.getLong(cursor.getColumnIndex("lastPlayedTime")))
			.setChapterName(cursor.getString(cursor.getColumnIndex("chapterName")))
			.setDescription(cursor.getString(cursor.getColumnIndex("description")))
			.setVideoId(cursor.getString(cursor.getColumnIndex("video_path")))
			.setVideoContent(cursor.getString(cursor.getColumnIndex("video_content")))
			.build();
			scriptures.add(scripture);
		}
		cursor.close();
		return scriptures;
	}

    /**
     * Loads the active book with the given id.
     * @param bookId book's id.
     * @return the book, or null if there is none
     */
	public ScriptureBook getScriptureBookWith(long bookId) {
		String table = "table_book";
		String selection = "bookId =? AND status =?";
		String[] selectionArgs = new String[] {String.valueOf(bookId), "Active"};
		String groupBy = null;
		String having = null;
		String orderBy = null;
		Cursor cursor = getPOMDataBase().query(table, null, selection, selectionArgs, groupBy, having, orderBy);
		ScriptureBook book = null;
		// moveToFirst is false when no active book has this id, so null is returned.
		if(cursor != null && cursor.moveToFirst()) {
			book = new ScriptureBook.Builder()
			.setId(cursor.getInt(cursor.getColumnIndex("bookId")))
			.setBookName(cursor.getString(cursor.getColumnIndex("name")))
			.setBookDescription(cursor.getString(cursor.getColumnIndex("description")))
			.setFileId(cursor.getString(cursor.getColumnIndex("fileId")))
			.setSortOrder(cursor.getInt(cursor.getColumnIndex("sortOrder")))
			.setStatus(cursor.getString(cursor.getColumnIndex("status")))
			.build();
		}
		if(cursor != null) {
			cursor.close();
		}
		return book;
	}
	
	/**
	 * Active categories of one book ordered by sort_order. The cursor starts before the first row,
	 * so moveToNext visits each row once.
	 */
	public List<ScriptureCategory> getScriptureCategoryOf(long bookId) {
		List<ScriptureCategory> categories = new ArrayList<ScriptureCategory>();
		String selection = "bookId=? AND status =?";
		String[] args = new String[] {String.valueOf(bookId), "Active"};
		String orderBy = "sort_order ASC";
		Cursor cursor = getPOMDataBase().query("table_scripture_category", 
				null, selection, args, null, null, orderBy);
		if(cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				categories.add(parseCategory(cursor));
			}
		}
		if(cursor != null)
			cursor.close();
		return categories;
	}
	
	/**
	 * Looks up a category by id whatever its status. Returns null when the id is absent.
	 */
	public ScriptureCategory getScriptureCategoryWithId(long categoryId) {
		String selection = "scripture_category_id =?";
		String[] args = new String[] {String.valueOf(categoryId)};
		Cursor cursor = getPOMDataBase().query("table_scripture_category", 
				null, selection, args, null, null, null);
		ScriptureCategory category = null;
		if(cursor != null && cursor.moveToFirst()) {
			category = parseCategory(cursor);
		}
		if(cursor != null) 
			cursor.close();
		return category;
	}
	
	/**
	 * Collects the ids of Active bookmarked categories in sort_order, then loads each one through
	 * getScriptureCategoryWithId. This costs one extra query per favourite and is needed because
	 * parseCategory expects every category column, while this cursor carries only the id.
	 */
	public List<ScriptureCategory> loadFavoriteCategories() {
		String selection = "isBookmark =? AND status =?";
		String[] selectionArgs = new String[] {String.valueOf((1)), "Active"};
		List<ScriptureCategory> favs = new ArrayList<ScriptureCategory>();
		Cursor cursor = getPOMDataBase().query("table_scripture_category", 
				new String[] {"scripture_category_id"}, 
				selection, selectionArgs, null, null, "sort_order ASC");
		if(cursor != null && cursor.getCount() > 0) {
			while(cursor.moveToNext()) {
				ScriptureCategory category = getScriptureCategoryWithId(cursor.getLong(cursor.getColumnIndex("scripture_category_id")));
				favs.add(category);
			}
		}
		if(cursor != null)
			cursor.close();
		return favs;
	}
	
	/**
	 * Stamps the scripture with the current time in epoch milliseconds. Any value above 0 puts its
	 * category into getPlayedScriptureCategories.
	 */
	public void updateLastPlayedTime(long scripId) {
		update("table_pom_scripture", 
				new String[] {"lastPlayedTime"}, 
				new String[] { String.valueOf(System.currentTimeMillis())}, 
				"scriptrue_id =?", 
				new String[] {String.valueOf(scripId)});
	}
	
	/**
	 * Returns categories, of any status and with no ORDER BY, that have at least one Active
	 * scripture with lastPlayedTime above 0. Rows created by onCreate have NULL there and rows
	 * from migration 6 have 0, and both are excluded until updateLastPlayedTime runs.
	 */
	public List<ScriptureCategory> getPlayedScriptureCategories() {
	    List<ScriptureCategory> categories = new ArrayList<ScriptureCategory>();
	    String query = "SELECT * FROM table_scripture_category WHERE scripture_category_id IN "
	    	+ "(SELECT DISTINCT scripture_category_id FROM table_pom_scripture"
	    	+ " WHERE lastPlayedTime IS NOT NULL AND lastPlayedTime > 0 AND status='Active')";
	    Cursor cursor = customSelect(query, null);
	    if(cursor != null) {
	        while(cursor.moveToNext()) {
	            ScriptureCategory category = parseCategory(cursor);
	            categories.add(category);
	        }
	        cursor.close();
	    }
	    return categories;
	}
	
	/**
	 * Reads the current row into a ScriptureCategory, so the cursor must carry every category
	 * column. A NULL isBookmark reads as 0 and gives false. Returns null only for a null cursor.
	 */
	private ScriptureCategory parseCategory(Cursor cursor) {
		if(cursor != null) {
			return new ScriptureCategory.Builder()
			.setId(cursor.getInt(cursor.getColumnIndex("scripture_category_id")))
			.setCategoryName(cursor.getString(cursor.getColumnIndex("name")))
			.setBookmarked((cursor.getInt(cursor.getColumnIndex("isBookmark")) == 1) ? true : false)
			.setBookId(cursor.getLong(cursor.getColumnIndex("bookId")))
			.setFileId(cursor.getString(cursor.getColumnIndex("fileId")))
			.setNumOfScripture(cursor.getInt(cursor.getColumnIndex("numOfChapter")))
			.setBookId(cursor.getLong(cursor.getColumnIndex("bookId")))
			.setLastPlayedScriptureId(cursor.getLong(cursor.getColumnIndex("lastPlayScriptureId")))
			.build();
		}
		return null;
	}

	/**
	 * Every Active category, in whatever order SQLite returns them.
	 */
	public List<ScriptureCategory> getScriptureCategories() {
		String selection = "status=?";
		String[] selectionArgs = new String[] {"Active"};
		List<ScriptureCategory> categories = new ArrayList<ScriptureCategory>();
		Cursor cursor = getPOMDataBase().query("table_scripture_category", 
				null, selection, selectionArgs, null, null, null);
		if(cursor != null) {
			while (cursor.moveToNext()) {
				ScriptureCategory category = parseCategory(cursor);
				categories.add(category);
			}
			cursor.close();
		}
		return categories;
	}
	
	/**
	 * Saves one book keyed by bookId, replacing the whole row; null is ignored.
	 */
	public void saveBook(ScriptureBook book) {
		if(book != null) {
			try {			
				ContentValues values = new ContentValues();
				values.put("bookId", book.getId());
				values.put("name", book.getBookName());
				values.put("description", book.getBookDescription());
				values.put("fileId", book.getFileId());
				values.put("sortOrder", book.getSortOrder());
				values.put("status", book.getStatus());
				getPOMDataBase().replace("table_book", null, values);
			} catch (Exception e) {
				Log.d("Db", "error insert book");
			}
		}
	}

	/**
	 * Every Active book ordered by sortOrder.
	 */
	public List<ScriptureBook> loadAllBooks() {
		List<ScriptureBook> books = new ArrayList<ScriptureBook>();
		String selection = "status=?";
		String[] selectionArgs = new String[] {"Active"};
		Cursor cursor = getPOMDataBase().query("table_book", null, selection, selectionArgs, null, null, "sortOrder ASC");
		if(cursor != null) {
			while (cursor.moveToNext()) {
				ScriptureBook book = new ScriptureBook.Builder()
				.setId(cursor.getInt(cursor.getColumnIndex("bookId")))
				.setBookName(cursor.getString(cursor.getColumnIndex("name")))
				.setBookDescription(cursor.getString(cursor.getColumnIndex("description")))
				.setFileId(cursor.getString(cursor.getColumnIndex("fileId")))
				.setSortOrder(cursor.getInt(cursor.getColumnIndex("sortOrder")))
				.setStatus(cursor.getString(cursor.getColumnIndex("status")))
				.build();
				books.add(book);
			}
			cursor.close();
		}
		return books;
	}

	/**
	 * Records which scripture was last played in a category. upDateScriptureGroup does not write
	 * this column, so the value survives a category resync.
	 */
	public void updateLastPlayedId(int scriptId, long categoryId) {
		update("table_scripture_category", new String[] {"lastPlayScriptureId"}, 
				new String[] {String.valueOf(scriptId)}, 
				"scripture_category_id =?", 
				new String[] {String.valueOf(categoryId)});
	}
}
