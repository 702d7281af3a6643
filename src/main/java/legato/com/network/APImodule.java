/*
 * Runs one POST request on a background thread and, depending on the request type given at
 * construction, writes the returned JSON into preferences, static settings and the SQLite
 * database. The constructor starts the task at once. doInBackground checks connectivity, posts
 * key/value pairs and reads the status field. When that field is "1", it runs the branch for the
 * request type: a full content sync (1), a feedback send that stores nothing (3), a version check
 * (5) or a push-inbox refresh (6). Outcome flags set on the worker thread are read by
 * onPostExecute, which reports to the caller's callback on the main thread.
 */
package legato.com.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import legato.com.Interface.APImoduleInterface;
import legato.com.Setting.MyUtil;
import legato.com.Setting.Prefs;
import legato.com.Setting.Setting;
import legato.com.datas.objects.Place;
import legato.com.datas.objects.ScriptureBook;
import legato.com.datas.objects.Sponsor;
import legato.com.datas.objects.VideoSection;
import legato.com.db.DatabaseHelper;
import legato.com.events.DataUpdateEvent;
import legato.com.network.remote_models.gson.get_all_data.PomAppMenu;
import legato.com.network.remote_models.gson.get_all_data.PomDonate;
import legato.com.network.remote_models.gson.get_all_data.PomFaq;
import legato.com.network.remote_models.gson.get_all_data.PomNews;
import legato.com.pom.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The String[] params carry the keys as the first array and the values as the second. No progress
 * is published, and the returned Object is always null, because the outcome travels through the
 * flag fields below.
 */
public class APImodule extends AsyncTask<String[], Object, Object> {
    /**
     * The callback may be null. That suppresses the API_callBack calls but not the toasts shown in
     * onPostExecute.
     */
    private APImoduleInterface Interface;
    private ProgressDialog progressDialog = null;
    private Context mContext;
    private String url;
    private String Result;
    private String ErrorMsg;
    /**
     * Set when NetworkUtils.isOnline reports no connection. In that case no request is made and
     * the callback later receives -1.
     */
    private boolean NetworkNotAvailable;
    /**
     * Set when the server replies with status "-1". onPostExecute then shows an error toast and
     * skips the callback entirely.
     */
    private boolean connectionFailed;
    /**
     * Selects the branch in doInBackground and is passed back unchanged as the first argument of
     * API_callBack.
     */
    private int requestType;
    /**
     * isSuccess becomes true only after the whole status "1" branch finishes without a
     * JSONException. The five empty flags are set while parsing a full sync and decide which
     * tables SaveDataToDB writes. Fields without an initializer start as false, like the two that
     * have one.
     */
    private boolean isSuccess, scriptureEmpty, cardImageEmpty, fontEmpty, qnaEmpty = false, dailyStatementEmpty = false;
    private SQLiteDatabase sqLiteDatabase;

    /**
     * key_param and value_param are paired by index, and url is the endpoint the pairs are posted
     * to.
     */
    public APImodule(Context context, APImoduleInterface anInterface,int type, String[] key_param,
                     String[] value_param, String url) {
        super();
        this.mContext=context;
        Interface = anInterface;
        requestType = type;
        this.url=url;
        // execute runs doInBackground with key_param as params[0] and value_param as params[1].
        // Because it is called from the constructor, the object must be built on the main thread,
        // and each instance serves exactly one request.
        execute(key_param, value_param);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Runs on the main thread after doInBackground and turns the flags into one outcome, checked
     * in this order. No network gives callback -1 plus a toast. A status of "-1" gives only a
     * toast. Otherwise the callback gets 1 on success, or 0 for any other status or a JSON error.
     * Exceptions from the callback are caught and printed here.
     */
    @Override
    protected void onPostExecute(Object result) {
        Log.v("API", "API onPost");
        int type = requestType;
        try {
            if (NetworkNotAvailable) {
                // Network not available.
                if (Interface != null)
                    Interface.API_callBack(type, -1);
                MyUtil.showToast(mContext.getString(R.string.sErrorNetworkNotAvailable),mContext);
            } else if (connectionFailed) {
                MyUtil.showToast(mContext.getString(R.string.sErrorNetwork),mContext);

            } else {
                if (!isSuccess) {
                    if (Interface != null)
                        Interface.API_callBack(type, 0);
                } else {
                    if (Interface != null)
                        Interface.API_callBack(type, 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPostExecute(result);
    }

    /**
     * Runs on the worker thread, and its outcome is left in fields for onPostExecute. Only
     * JSONException is caught here. A failed lookup at any point ends the branch early, keeps
     * whatever was already saved before it and leaves isSuccess false.
     */
    @Override
    protected Object doInBackground(String[]... params) {
        if (NetworkUtils.isOnline(mContext)) {
            JSONObject json;
            try {
                // values must hold at least as many entries as keys, since both the request and
                // the log string below index them together.
                String keys[] = params[0];
                String values[] = params[1];
                json = NetworkUtils.postJSONObjFromUrl(url, keys, values);
                // getString throws when the response has no status field. That lands in the catch
                // below and is reported as 0.
                String statusCode = json.getString("status");
                String queryString = "";
                    // The query string is built only for the log line below. For keys {"a","b"}
                    // and values {"1","2"} it becomes "a=1&b=2&", trailing ampersand included.
                    for(int j=0;j<keys.length;j++) {
                        queryString += keys[j] + "=" + values[j] + "&";

                }
                Log.d("finalapi",url+"?"+queryString);
                Gson gson = new Gson();
                // Any status other than "1" skips all parsing and keeps the raw response text in
                // ErrorMsg.
                if (statusCode.equals("1")) {

                    // A request type without a case here, such as 2, parses nothing but is still
                    // counted as a success below, because isSuccess depends only on the status.
                    switch (requestType) {
                        case 1:
                            // The first-run flag is cleared before any content is parsed, so it
                            // stays cleared even if the sync below fails.
                            Prefs.setFirstTiem(mContext, false);

                            String result = json.toString();
                            // The response is re-parsed from its text into a separate JSONObject,
                            // and every lookup in this branch reads from that copy.
                            JSONObject reader = new JSONObject(result);

                            // save the last time
                            String lastDate = (String) reader.get("lastupdatedtime");
                            // The same server time becomes both the content sync time and the push
                            // sync time. A push-only refresh (case 6) later moves only the second.
                            Prefs.setLastUpDateTime(mContext, lastDate);
                            Prefs.setPushDateTime(mContext, lastDate);
                            // read pom_statement json array
                            JSONArray DailyJArray = null;
                            // A JSON object or JSON null in place of an array is taken to mean the
                            // section has no rows. Its empty flag then makes SaveDataToDB skip that
                            // table. The same check repeats for scripture, card image, font and qna.
                            String pomdaily = reader.get("pom_dailystatement").toString();
                            // Turning the value into text and tokenizing it again shows whether it
                            // was an object, an array or null. get throws when the key is absent,
                            // which aborts the whole sync before any table is written.
                            Object json_pd = new JSONTokener(pomdaily).nextValue();
                            if (json_pd instanceof JSONObject || json_pd == JSONObject.NULL) {
                                Log.d("API", "JSONObject");
                                dailyStatementEmpty = true;

                            } else if (json_pd instanceof JSONArray) {
                                Log.d("API", "JSONArray");
                                DailyJArray = (JSONArray) reader.get("pom_dailystatement");
                                dailyStatementEmpty = false;
                            }
                            // read scripture
                            JSONArray ScriptureJArray = null;
                            String Scripture = reader.get("pom_scripture").toString();
                            Object json_s = new JSONTokener(Scripture).nextValue();
                            if (json_s instanceof JSONObject || json_s == JSONObject.NULL) {
                                scriptureEmpty = true;
                                Log.d("API", "JSONObject");

                            } else if (json_s instanceof JSONArray) {
                                Log.d("API", "JSONArray");
                                ScriptureJArray = (JSONArray) reader.get("pom_scripture");
                                scriptureEmpty = false;
                            }
                            // read card image
                            JSONArray CardImageJArray = null;
                            String CardImageMes = reader.get("pom_cardimage").toString();
                            Object json_card = new JSONTokener(CardImageMes).nextValue();
                            if (json_card instanceof JSONObject || json_card == JSONObject.NULL) {
                                Log.d("API", "JSONObject");
                                cardImageEmpty = true;
                            } else if (json_card instanceof JSONArray) {
                                Log.d("API", "JSONArray");
                                CardImageJArray = (JSONArray) reader.get("pom_cardimage");
                                cardImageEmpty = false;
                            }
                            // read font
                            JSONArray FontJArray = null;
                            String FontMes = reader.get("pom_font").toString();
                            Object json_font = new JSONTokener(FontMes).nextValue();
                            if (json_font instanceof JSONObject || json_font == JSONObject.NULL) {
                                Log.d("API", "JSONObject");
                                fontEmpty = true;
                            } else if (json_font instanceof JSONArray) {
                                Log.d("API", "JSONArray");
                                FontJArray = (JSONArray) reader.get("pom_font");
                                fontEmpty = false;
                            }

                            // read qna
                            JSONArray QnaJArray = null;
                            String QnaMes = reader.get("pom_qna").toString();
                            Object json_qna = new JSONTokener(QnaMes).nextValue();
                            if (json_qna instanceof JSONObject || json_qna == JSONObject.NULL) {
                                qnaEmpty = true;
                            } else if (json_qna instanceof JSONArray) {
                                QnaJArray = (JSONArray) reader.get("pom_qna");
                                qnaEmpty = false;
                            }

                            // Scripture categories are updated only when the value is not a JSON
                            // object or JSON null. This happens before the push arrays are read and
                            // before SaveDataToDB, so it is kept even if a later step throws.
                            if (!isObj(reader.get("pom_scripture_category").toString())) {
                                // getJSONArray still throws for a plain string or number, since
                                // isObj only excludes objects and null.
                                JSONArray ScrCatJArray = reader.getJSONArray("pom_scripture_category");
                                DatabaseHelper.getInstance(mContext).upDateScriptureGroup(ScrCatJArray);
                            }
                            // save push
                            JSONArray joMessage= reader.getJSONArray("daily_push");
                            JSONArray joAD=reader.getJSONArray("adhoc_push");

                            Log.d("API", "JSONArray scripture"+ScriptureJArray);
                            // Null arrays are passed for sections marked empty. SaveDataToDB
                            // relies on those flags, not on null checks, to skip them.
                            SaveDataToDB(DailyJArray, ScriptureJArray, CardImageJArray, FontJArray, QnaJArray);

                            // The inbox is updated after the content tables, so a failure in
                            // upDateInbox still leaves those tables written but reports 0.
                            DatabaseHelper.getInstance(mContext).upDateInbox(joMessage,joAD);


                            // Each optional section below is guarded by has() and its own catch. A
                            // missing or malformed section is skipped without stopping the
                            // sections after it and without affecting isSuccess.
                            if (reader.has("pom_app_video")) {
                                try {
                                    JSONArray youtubeDocArray = reader.getJSONArray("pom_app_video");
                                    saveVideo(youtubeDocArray);
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                            }


                            if (reader.has("pom_place")) {
                                try {
                                    JSONArray pomPlaceArr = reader.getJSONArray("pom_place");
                                    savePomPlace(pomPlaceArr);
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                            }


                            if (reader.has("pom_news")) {
                                try {
                                    JSONArray newsArr = reader.getJSONArray("pom_news");
                                    savePomNews(newsArr);
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                            }


                            if (reader.has("pom_donate")) {
                                try {
                                    JSONArray donateArr = reader.getJSONArray("pom_donate");
                                    savePomDonate(donateArr);
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                            }


                            if (reader.has("pom_faq")) {
                                try {
                                    JSONArray faqArr = reader.getJSONArray("pom_faq");
                                    savePomFaq(faqArr);
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                            }


                            if (reader.has("pom_app_menu")) {
                                try {
                                    JSONArray appMenuArr = reader.getJSONArray("pom_app_menu");
                                    savePomAppMenu(appMenuArr);
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                            }


                            if (reader.has("pom_scripture_top_category")) {
                                try {
                                    JSONArray booksArr = reader.getJSONArray("pom_scripture_top_category");
                                    saveBooks(booksArr);
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                            }


                            // saveSponsor catches its own exceptions, so no catch is needed here.
                            // pom_sponsor must be an object rather than an array for it to be
                            // stored.
                            if (reader.has("pom_sponsor")) {
                                saveSponsor(reader);
                            }

                            // Posted from the worker thread once every section has been handled.
                            // It is not reached when an earlier JSONException ended the branch.
                            EventBus.getDefault().post(new DataUpdateEvent());

                            break;
                        case 3:
                            // A feedback send needs nothing from the reply body, so success
                            // depends only on the status field.
                            Log.d("API", "Send Feedback");

                            break;

                        case 5:
                            String jsonResult5 = json.toString();
                            JSONObject reader5 = new JSONObject(jsonResult5);

                            Log.d("API","Result : "+reader5.toString());


                            String VersionNo5 = (reader5.get("version").toString());
                            // force_update arrives as text and is parsed to an int here (-1 when
                            // it is not a number). Only 0 and 1 change Setting.needF, and any
                            // other value leaves it as it was.
                            int needForceUpdate5 = reader5.optInt("force_update", -1);
                            Log.d("API","APP Version : "+VersionNo5+" need force update : "+needForceUpdate5);
                            // getString throws when dl_link is absent. That happens before
                            // Setting.sAppVer is assigned, so in that case neither the link nor
                            // the version is updated.
                            String downlaodLink =reader5.getString("dl_link");
                            Prefs.setUpdateLink(mContext,downlaodLink);
                            Setting.sAppVer = VersionNo5;

                            if(needForceUpdate5 ==0){
                                Setting.needF =false;
                            }else if(needForceUpdate5 ==1){
                                Setting.needF =true;
                            }

                            break;
                        case 6:
                            // save push
                            String jsonResult6 = json.toString();
                            // Push-only refresh. It moves the push sync time and updates the
                            // inbox, but leaves the content sync time as it was.
                            JSONObject reader6 = new JSONObject(jsonResult6);
                            String lastDate6 = (String) reader6.get("lastupdatedtime");
                            Prefs.setPushDateTime(mContext, lastDate6);
                            JSONArray joMessage6= reader6.getJSONArray("daily_push");
                            JSONArray joAD6=reader6.getJSONArray("adhoc_push");
                            DatabaseHelper.getInstance(mContext).upDateInbox(joMessage6,joAD6);
                            break;
                    }



                } else {
                    ErrorMsg = json.toString();
                    isSuccess = false;
                }

                // Runs after the switch, so success is recorded only when the branch completed.
                // Any status other than "1" or "-1" leaves both flags false, which onPostExecute
                // reports as 0.
                if ("-1".equals(statusCode))
                    connectionFailed = true;
                else if ("1".equals(statusCode))
                    isSuccess = true;

            } catch (JSONException e) {
                ErrorMsg = e.toString();
                e.printStackTrace();
                isSuccess = false;
            }
        } else {
            // No request is made, and onPostExecute passes -1 to the callback.
            NetworkNotAvailable = true;
        }
        return null;
    }

    /**
     * Maps the pom_sponsor object to a Sponsor through Gson and stores it in preferences. If the
     * value is not an object or Gson cannot map it, the error is printed and setSponsor is not
     * called, so the stored sponsor stays as it was.
     */
    private void saveSponsor(JSONObject reader) {
        try {
            JSONObject sponsorObj = reader.getJSONObject("pom_sponsor");
            Gson gson = new Gson();
            Sponsor sponsor = gson.fromJson(sponsorObj.toString(), Sponsor.class);
            Prefs.setSponsor(mContext,sponsor);
        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Maps each array element to a ScriptureBook and stores it through saveBook. A mapping or save
     * error skips only that element. An element that is not an object throws out of the loop, so
     * the elements before it stay saved. A null array or context does nothing.
     */
    private void saveBooks(JSONArray booksArr) throws JSONException {
        if (booksArr != null && mContext != null) {
            Log.d("API","save pom place");
            Gson gson = new Gson();
            DatabaseHelper db = DatabaseHelper.getInstance(mContext);
            for (int i = 0; i < booksArr.length(); i++) {
                JSONObject jsonObj = booksArr.getJSONObject(i);
                if (jsonObj != null) {
                    try {
                        ScriptureBook obj = gson.fromJson(jsonObj.toString(), ScriptureBook.class);

                        if (obj != null) {
                            db.saveBook(obj);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Same per-element pattern as saveBooks, mapping each element to a Place and storing it
     * through savePlace.
     */
    private void savePomPlace(JSONArray pomPlaceArr) throws JSONException {
        if (pomPlaceArr != null && mContext != null) {
            Gson gson = new Gson();
            DatabaseHelper db = DatabaseHelper.getInstance(mContext);
            for (int i = 0; i < pomPlaceArr.length(); i++) {
                JSONObject jsonObj = pomPlaceArr.getJSONObject(i);
                if (jsonObj != null) {
                    try {
                        Place obj = gson.fromJson(jsonObj.toString(), Place.class);

                        if (obj != null) {
                            db.savePlace(obj);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Same per-element pattern, storing each PomNews through saveNews. A non-object element ends
     * the loop with a JSONException for the caller's catch.
     */
    private void savePomNews(JSONArray pomNewsArr) throws JSONException {
        if (pomNewsArr != null && mContext != null) {
            Gson gson = new Gson();
            DatabaseHelper db = DatabaseHelper.getInstance(mContext);
            for (int i = 0; i < pomNewsArr.length(); i++) {
                JSONObject jsonObj = pomNewsArr.getJSONObject(i);
                if (jsonObj != null) {
                    try {
                        PomNews obj = gson.fromJson(jsonObj.toString(), PomNews.class);

                        if (obj != null) {
                            db.saveNews(obj);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Same per-element pattern, storing each PomDonate through saveDonate.
     */
    private void savePomDonate(JSONArray pomDonateArr) throws JSONException {
        if (pomDonateArr != null && mContext != null) {
            Gson gson = new Gson();
            DatabaseHelper db = DatabaseHelper.getInstance(mContext);
            for (int i = 0; i < pomDonateArr.length(); i++) {
                JSONObject jsonObj = pomDonateArr.getJSONObject(i);
                if (jsonObj != null) {
                    try {
                        PomDonate obj = gson.fromJson(jsonObj.toString(), PomDonate.class);

                        if (obj != null) {
                            db.saveDonate(obj);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Same per-element pattern, storing each PomFaq through saveFaq.
     */
    private void savePomFaq(JSONArray pomFaqArr) throws JSONException {
        if (pomFaqArr != null && mContext != null) {
            Gson gson = new Gson();
            DatabaseHelper db = DatabaseHelper.getInstance(mContext);
            for (int i = 0; i < pomFaqArr.length(); i++) {
                JSONObject jsonObj = pomFaqArr.getJSONObject(i);
                if (jsonObj != null) {
                    try {
                        PomFaq obj = gson.fromJson(jsonObj.toString(), PomFaq.class);

                        if (obj != null) {
                            db.saveFaq(obj);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Same per-element pattern, storing each PomAppMenu through saveAppMenu.
     */
    private void savePomAppMenu(JSONArray appMenuArr) throws JSONException {
        if (appMenuArr != null && mContext != null) {
            Gson gson = new Gson();
            DatabaseHelper db = DatabaseHelper.getInstance(mContext);
            for (int i = 0; i < appMenuArr.length(); i++) {
                JSONObject jsonObj = appMenuArr.getJSONObject(i);
                if (jsonObj != null) {
                    try {
                        PomAppMenu obj = gson.fromJson(jsonObj.toString(), PomAppMenu.class);

                        if (obj != null) {
                            db.saveAppMenu(obj);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Same per-element pattern, storing each VideoSection from pom_app_video through saveVideo.
     */
    private void saveVideo(JSONArray videoArr) throws JSONException {
        if (videoArr != null && mContext != null) {
            Log.d("API", "save video");
            Gson gson = new Gson();
            DatabaseHelper db = DatabaseHelper.getInstance(mContext);
            for (int i = 0; i < videoArr.length(); i++) {
                JSONObject jsonObj = videoArr.getJSONObject(i);
                if (jsonObj != null) {
                    try {
                        VideoSection obj = gson.fromJson(jsonObj.toString(), VideoSection.class);

                        if (obj != null) {
                            db.saveVideo(obj);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Writes the daily statement, card image, font and qna arrays with compiled INSERT OR REPLACE
     * statements, and hands scripture to DatabaseHelper.updateScripture. Each section runs only
     * when its empty flag is false, and doInBackground sets that only alongside a non-null array.
     * A row whose id already exists replaces the stored row. Rows absent from the array are not
     * removed, apart from the card image cleanup.
     */
    private void SaveDataToDB(JSONArray DailyJArray, JSONArray ScriptureJArray, JSONArray CardImageJArray, JSONArray FontJArray, JSONArray QnaJArray) {
        // All four statement sections write through this one database handle from DatabaseHelper.
        SQLiteDatabase sqldb = DatabaseHelper.getInstance(mContext).getPOMDataBase();

        SQLiteStatement stmt;
        if(!dailyStatementEmpty) {
            // statement
            Log.d("API", "Start Daily / dasily count : " + DailyJArray.length());
            // JSON keys differ from column names in places: dailystatement_id fills
            // daily_statement_id and is_push fills isPush.
            String dailyQuery = "INSERT OR REPLACE INTO table_pom_dailystatement(daily_statement_id,categories,categories2,categories3,title,content,status,publish_date," +
                    "create_date,modify_date,create_user,modify_user,isPush, sequence) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            // The statement is compiled once and rebound for each row. Every parameter is rebound
            // before each execute, so no value carries over from the previous row.
            stmt = sqldb.compileStatement(dailyQuery);
            // One transaction per table turns the bulk insert into a single commit instead of one
            // per row.
            sqldb.beginTransaction();
            // statement details
            for (int i = 0; i < DailyJArray.length(); i++) {
                JSONObject childJSONObject = null;
                try {
                    childJSONObject = DailyJArray.getJSONObject(i);
                    // getInt accepts a number or numeric text. A missing key or a non-numeric id
                    // throws, and this row is skipped without being executed.
                    stmt.bindLong(1, childJSONObject.getInt("dailystatement_id"));
                    stmt.bindString(2, childJSONObject.getString("categories"));
                    stmt.bindString(3, childJSONObject.getString("categories2"));
                    stmt.bindString(4, childJSONObject.getString("categories3"));
                    stmt.bindString(5, childJSONObject.getString("title"));
                    stmt.bindString(6, childJSONObject.getString("content"));
                    stmt.bindString(7, childJSONObject.getString("status"));
                    stmt.bindString(8, childJSONObject.getString("publish_date"));
                    stmt.bindString(9, childJSONObject.getString("create_date"));
                    stmt.bindString(10, childJSONObject.getString("modify_date"));
                    stmt.bindString(11, childJSONObject.getString("create_user"));
                    stmt.bindString(12, childJSONObject.getString("modify_user"));
                    stmt.bindString(13, childJSONObject.getString("is_push"));
                    stmt.bindString(14, childJSONObject.getString("sequence"));


                    stmt.execute();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The transaction is marked successful even when rows were skipped, so every row that
            // did execute is committed.
            sqldb.setTransactionSuccessful();
            sqldb.endTransaction();
            stmt.close();
        }
        if(!scriptureEmpty) {

            try {
                // statement
                Log.d("API", "Start Scripture");
                // updateScripture takes the whole array. Its JSONException is printed without
                // affecting the tables after it.
                DatabaseHelper.getInstance(mContext).updateScripture(ScriptureJArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(!cardImageEmpty) {
            // statement
            Log.d("API", "Start Card Image");
            String cardImageQuery = "INSERT OR REPLACE INTO table_pom_cardimage(card_image_id,title,file_id,seq,status,create_date,modify_date,create_user,modify_user,size) VALUES (?,?,?,?,?,?,?,?,?,?)";
            stmt = sqldb.compileStatement(cardImageQuery);
            sqldb.beginTransaction();
            // statement details
            for (int i = 0; i < CardImageJArray.length(); i++) {
                JSONObject childJSONObject = null;
                try {
                    childJSONObject = CardImageJArray.getJSONObject(i);
                    // cardimage_id fills the card_image_id column, and file_id is bound as an
                    // integer.
                    stmt.bindLong(1, childJSONObject.getInt("cardimage_id"));
                    stmt.bindString(2, childJSONObject.getString("title"));
                    stmt.bindLong(3, childJSONObject.getInt("file_id"));
                    stmt.bindString(4, childJSONObject.getString("seq"));
                    stmt.bindString(5, childJSONObject.getString("status"));
                    stmt.bindString(6, childJSONObject.getString("create_date"));
                    stmt.bindString(7, childJSONObject.getString("modify_date"));
                    stmt.bindString(8, childJSONObject.getString("create_user"));
                    stmt.bindString(9, childJSONObject.getString("modify_user"));
                    // size arrives as text and is parsed here. A value such as "12.5" throws
                    // NumberFormatException, which the catch below handles like a JSON error by
                    // skipping the row.
                    stmt.bindLong(10, Integer.parseInt(childJSONObject.getString("size")));

                    stmt.execute();
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            sqldb.setTransactionSuccessful();
            sqldb.endTransaction();
            stmt.close();

            // Runs after the commit and outside the transaction. It removes every stored card
            // image whose status is not exactly 'Active', including rows just written. For
            // example, a row sent with status 'Inactive' is inserted above and then deleted here.
            sqldb.delete("table_pom_cardimage", "status != 'Active'", null);
        }
        if(!fontEmpty) {
            // statement
            Log.d("API", "Start Font");
            String fontQuery = "INSERT OR REPLACE INTO table_pom_font(font_id,title,file_id,preview_image_file_id,preview_image_white_file_id,seq,status,create_date,modify_date,create_user,modify_user,size) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            // Font rows bind file_id as an integer but keep both preview file ids as text.
            stmt = sqldb.compileStatement(fontQuery);
            sqldb.beginTransaction();
            // statement details
            for (int i = 0; i < FontJArray.length(); i++) {
                JSONObject childJSONObject = null;
                try {
                    childJSONObject = FontJArray.getJSONObject(i);
                    stmt.bindLong(1, childJSONObject.getInt("font_id"));
                    stmt.bindString(2, childJSONObject.getString("title"));
                    stmt.bindLong(3, childJSONObject.getInt("file_id"));
                    stmt.bindString(4, childJSONObject.getString("preview_image_file_id"));
                    stmt.bindString(5, childJSONObject.getString("preview_image_white_file_id"));
                    stmt.bindString(6, childJSONObject.getString("seq"));
                    stmt.bindString(7, childJSONObject.getString("status"));
                    stmt.bindString(8, childJSONObject.getString("create_date"));
                    stmt.bindString(9, childJSONObject.getString("modify_date"));
                    stmt.bindString(10, childJSONObject.getString("create_user"));
                    stmt.bindString(11, childJSONObject.getString("modify_user"));
                    stmt.bindLong(12, Integer.parseInt(childJSONObject.getString("size")));

                    stmt.execute();
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            sqldb.setTransactionSuccessful();
            sqldb.endTransaction();
            stmt.close();
        }
        if(!qnaEmpty) {
            // statement
            Log.d("API", "Start qa");
            // qna_id fills the qa_id column. audio_time must be numeric because it is read with
            // getInt, while file_id is kept as text.
            String qnaQuery = "INSERT OR REPLACE INTO table_pom_qa(qa_id,title,content,file_id,sequence,audio_time,status,create_date,modify_date,create_user,modify_user,size) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            stmt = sqldb.compileStatement(qnaQuery);
            sqldb.beginTransaction();
            // statement details
            for (int i = 0; i < QnaJArray.length(); i++) {
                JSONObject childJSONObject = null;
                try {
                    childJSONObject = QnaJArray.getJSONObject(i);
                    stmt.bindLong(1, childJSONObject.getInt("qna_id"));
                    stmt.bindString(2, childJSONObject.getString("title"));
                    stmt.bindString(3, childJSONObject.getString("content"));
                    stmt.bindString(4, childJSONObject.getString("file_id"));
                    stmt.bindString(5, childJSONObject.getString("sequence"));
                    stmt.bindLong(6, childJSONObject.getInt("audio_time"));
                    stmt.bindString(7, childJSONObject.getString("status"));
                    stmt.bindString(8, childJSONObject.getString("create_date"));
                    stmt.bindString(9, childJSONObject.getString("modify_date"));
                    stmt.bindString(10, childJSONObject.getString("create_user"));
                    stmt.bindString(11, childJSONObject.getString("modify_user"));
                    stmt.bindLong(12, Integer.parseInt(childJSONObject.getString("size")));

                    stmt.execute();
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // As with the other tables, skipped rows do not roll back the rows that executed.
            sqldb.setTransactionSuccessful();
            sqldb.endTransaction();
            stmt.close();
        }
    }
    /**
     * Returns true only for a JSON object or JSON null. An array or any other value gives false.
     */
    private boolean isObj(String s) throws JSONException {
        // Only the first value in the text is read, which is enough to tell the type of a value
        // that doInBackground turned back into text.
        Object json = new JSONTokener(s).nextValue();
        if (json instanceof JSONObject) {
            //you have an object
            return true;
        } else if (json instanceof JSONArray) {
            //you have an array
            return false;
        }
        return json == JSONObject.NULL;
    }
}
