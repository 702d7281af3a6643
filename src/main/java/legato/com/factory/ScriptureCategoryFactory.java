/*
 * Builds view data for scripture categories by filling in, from each category's scripture rows in
 * the database, a downloaded count, a played count and the scripture to resume. The filled
 * categories can be listed in full, narrowed to those with downloads, or filtered by name.
 * provideCategory is the step both list builders share. A separate helper records the scripture to
 * play in the shared Setting fields and opens the detail screen.
 */
package legato.com.factory;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import legato.com.Bean.Scripture;
import legato.com.Setting.Setting;
import legato.com.datas.objects.ScriptureCategory;
import legato.com.db.DatabaseHelper;
import legato.com.ui.detailScripture.ScriptureDetailActivity;
import legato.com.usecases.ScriptureUsecase;

public class ScriptureCategoryFactory {

    /**
     * Returns a new list of filled categories. A null db or list gives an empty result, and null
     * entries are skipped because provideCategory returns null for them.
     */
    public static List<ScriptureCategory> provideCategoriesData(
            List<ScriptureCategory> categories,
            DatabaseHelper db,
            Context context
    ){
        List<ScriptureCategory> provided = new ArrayList<>();
        if (db != null && categories != null){
            for (ScriptureCategory category: categories){
                ScriptureCategory newCategory = provideCategory(category, db, context);
                if (newCategory != null){
                    provided.add(newCategory);
                }
            }
        }
        return provided;
    }

    /**
     * Changes and returns the same category object. When the category has no scripture rows, its
     * counts and last played scripture are left as they were, not reset. db must be non-null here.
     */
    public static ScriptureCategory provideCategory(
            ScriptureCategory category,
            DatabaseHelper db,
            Context context){

        if (category == null) return null;

        List<Scripture> data = db.getScriptureWith(category.getId());
        if (data != null && !data.isEmpty()){
            category.setDownloadedScriptures(getDownloaded(data, context));
            category.setTotalPlayed(getTotalPlayedScriptures(data));
            Scripture scripture = getContinuePlayScripture(category.getLastPlayScriptureId(), data);
            category.setLastPlayedScripture(scripture);
        }
        return category;
    }


    /**
     * Returns the scripture whose sid equals lastId, and falls back to the first row when lastId
     * is negative or not found. For example, lastId -1 with rows [sid 5, sid 7] gives sid 5. Null
     * or empty data returns null.
     */
    private static Scripture getContinuePlayScripture(long lastId, List<Scripture> data){
        if (data != null && !data.isEmpty()) {
            if (lastId >= 0) {
                for (Scripture script : data) {
                    if (script == null) {
                        continue;
                    }
                    if (script.getSid() == lastId) {
                        return script;
                    }
                }
            }
        } else {
            return null;
        }

        return data.get(0);
    }

    /**
     * Same as provideCategoriesData, but keeps only categories whose atLeastOneDownloaded() is
     * true after they are filled.
     */
    public static List<ScriptureCategory> provideAtLeastDownloadedCategory(
            List<ScriptureCategory> categories,
            DatabaseHelper db,
            Context context
    ){
        List<ScriptureCategory> provided = new ArrayList<>();
        if (db != null && categories != null){
            for (ScriptureCategory category: categories){
                ScriptureCategory newCategory = provideCategory(category, db, context);
                if (newCategory != null && newCategory.atLeastOneDownloaded()){
                    provided.add(newCategory);
                }
            }
        }
        return provided;
    }

    /**
     * Counts the scriptures whose audio file exists locally according to ScriptureUsecase, with
     * one file check per row.
     */
    private static int getDownloaded(List<Scripture> data, Context context){
        int downloaded = 0;
        if (data != null){
            for (Scripture script : data){
                if (ScriptureUsecase.isAudioFileExits(context, script.getFileId())){
                    downloaded ++;
                }
            }
        }
        return downloaded;
    }

    /**
     * A scripture counts as played when its last played time is positive. Null entries and zero
     * times are ignored, so rows with times 0, 120 and 0 give 1.
     */
    private static int getTotalPlayedScriptures(List<Scripture> data){
        int plays = 0;
        if (data != null){
            for (Scripture script : data){
                if (script == null) {
                    continue;
                }
                if (script.getLastPlayedTime() > 0) {
                    plays ++;
                }
            }
        }
        return plays;
    }

    public static String getLastPlayedScriptureName(ScriptureCategory category){
        return category != null ? category.getLastPlayedName() : "";
    }

    /**
     * Case-insensitive name filter. An empty query keeps every category; otherwise null categories
     * and empty names are dropped.
     */
    public static List<ScriptureCategory> filter(List<ScriptureCategory> categories, String s){
        List<ScriptureCategory> filtered = new ArrayList<>();
        if (categories != null){
            if (TextUtils.isEmpty(s)){
                filtered.addAll(categories);
            } else {
                for (ScriptureCategory category : categories){
                    if (category == null){
                        continue;
                    }
                    String categoryName = category.getCategoryName();
                    if (TextUtils.isEmpty(categoryName)){
                        continue;
                    }
                    if (categoryName.toLowerCase().contains(s.toLowerCase())){
                        filtered.add(category);
                    }
                }
            }
        }
        return filtered;
    }

    /**
     * Does nothing when context or category is null. The playing scripture, if there is one, is
     * stored in Setting before the activity starts, and the intent carries the category id under
     * the key categoryId.
     */
    public static void playLatestScripture(ScriptureCategory category, Context context) {
        if (context != null && category != null){
            Scripture scripture = category.getPlayingScripture();
            if (scripture != null){
                Setting.nowReadingTitle = scripture.getTitle();
                Setting.nowReading = scripture.getSid();
            }
            Intent intent = new Intent(context, ScriptureDetailActivity.class);
            intent.putExtra("categoryId", category.getId());
            context.startActivity(intent);
        }
    }
}
