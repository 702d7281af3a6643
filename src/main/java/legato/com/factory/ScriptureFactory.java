/*
 * Turns scripture rows into display items, either as a flat list of children or as a grouped list
 * where each category group is followed by its children. Every child is marked downloaded or not
 * downloaded by checking its audio file through ScriptureUsecase. The grouped export first
 * collects groups and children per category id, then flattens them in the order categories first
 * appear among the scriptures. Title filtering feeds this grouped export. Other helpers delete
 * local audio files, list only downloaded scriptures, or open the detail screen for one scripture.
 */
package legato.com.factory;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import legato.com.Bean.Scripture;
import legato.com.Setting.Setting;
import legato.com.datas.enums.ScriptureDownloadState;
import legato.com.datas.interfaces.ScriptureData;
import legato.com.datas.objects.ScriptureChild;
import legato.com.datas.objects.ScriptureGroup;
import legato.com.ui.detailScripture.ScriptureDetailActivity;
import legato.com.usecases.ScriptureUsecase;

public class  ScriptureFactory {

    /**
     * Each non-null scripture is attached to the group in groupList with the same category id, and
     * scriptures with no matching group are dropped. mapGroups is a LinkedHashMap, so group order
     * follows first appearance: scriptures in categories 3, 1, 3 give group 3 with two children,
     * then group 1.
     */
    public static List<ScriptureData> export(
            List<ScriptureGroup> groupList,
            List<Scripture> scriptureList,
            Context context){

        Map<Integer, ScriptureGroup> mapGroups = new LinkedHashMap<>();
        SparseArray<List<ScriptureChild>> mapChildren = new SparseArray<>();
        if (scriptureList != null) {
            for (Scripture scripture : scriptureList) {

                if (scripture == null){
                    continue;
                }
                int categoryId = scripture.getScripture_category_id();
                // The group cached in the map is checked first, so groupList is scanned only once
                // per category.
                ScriptureGroup group = mapGroups.get(categoryId);
                if (group == null) {
                    group = getGroupWith(categoryId, groupList);
                }
                if (group == null){
                    continue;
                }

                mapGroups.put(categoryId, group);
                List<ScriptureChild> children = mapChildren.get(categoryId);
                if (children == null) {
                    children = new ArrayList<>();
                    // The children list is registered on first use, so exportScriptureGroup finds
                    // a list for every stored group.
                    mapChildren.put(categoryId, children);
                }

                ScriptureChild child = new ScriptureChild(scripture);
                boolean isDownloaded = ScriptureUsecase.isAudioFileExits(context, child.getFileId());
                child.setDownloadState(
                        isDownloaded ? ScriptureDownloadState.DOWNLOADED : ScriptureDownloadState.NOT_DOWNLOADED
                );
                children.add(child);

            }
        }

        return exportScriptureGroup(mapGroups, mapChildren);
    }

    /**
     * Flat variant that wraps each non-null scripture in a ScriptureChild with its download state,
     * keeping input order.
     */
    public static List<ScriptureChild> export(List<Scripture> scriptures, Context context){
        List<ScriptureChild> exported = new ArrayList<>();
        if (scriptures != null){
            for (Scripture scripture : scriptures){
                if (scripture == null){
                    continue;
                }
                ScriptureChild child = new ScriptureChild(scripture);
                boolean isDownloaded = ScriptureUsecase.isAudioFileExits(context, child.getFileId());
                child.setDownloadState(
                        isDownloaded ? ScriptureDownloadState.DOWNLOADED : ScriptureDownloadState.NOT_DOWNLOADED
                );
                exported.add(child);
            }
        }
        return exported;
    }

    /**
     * Linear search that returns the first group with this category id, or null when none matches
     * or the list is null.
     */
    private static ScriptureGroup getGroupWith(int categoryId, List<ScriptureGroup> groupList){
        if (groupList != null){
            for (ScriptureGroup group: groupList){
                if (group == null){
                    continue;
                }
                if (group.getCategoryId() == categoryId){
                    return group;
                }
            }
        }
        return null;
    }

    /**
     * Adds each group followed directly by all of its children, producing one mixed list of group
     * and child items.
     */
    private static List<ScriptureData> exportScriptureGroup(Map<Integer, ScriptureGroup> mapGroups, SparseArray<List<ScriptureChild>> mapChildren){
        List<ScriptureData> data = new ArrayList<>();
        if (mapGroups != null){
            for(Map.Entry<Integer, ScriptureGroup> map : mapGroups.entrySet()){
                ScriptureGroup group = map.getValue();
                data.add(group);
                int categoryId = group.getCategoryId();
                data.addAll(mapChildren.get(categoryId));
            }
        }

        return data;
    }

    /**
     * An empty query passes a copy of the full list. Otherwise only scriptures whose titles
     * contain the query, ignoring case, are grouped, so groups with no matching scripture do not
     * appear.
     */
    public static List<ScriptureData> filter(
            List<ScriptureGroup> groupList,
            List<Scripture> scriptureList,
            String s,
            Context context){
        List<Scripture> scriptures = new ArrayList<>();
        if (scriptureList != null){
            scriptures.addAll(scriptureList);
        }

        return export(groupList,
                TextUtils.isEmpty(s)
                        ? scriptures
                        : getFilteredScripture(scriptureList, s)
                , context);
    }


    /**
     * Null scriptures and empty titles are skipped. Matching compares the upper-cased title with
     * the upper-cased query.
     */
    private static List<Scripture> getFilteredScripture(List<Scripture> scriptureList, String s){
        List<Scripture> filteredScriptures = new ArrayList<>();
        if (scriptureList != null){
            for (Scripture scripture : scriptureList){
                if (scripture == null){
                    continue;
                }
                String title = scripture.getTitle();
                if (TextUtils.isEmpty(title)){
                    continue;
                }
                if (title.toUpperCase().contains(s.toUpperCase())){
                    filteredScriptures.add(scripture);
                }
            }
        }
        return filteredScriptures;
    }

    /**
     * Deletes each scripture's local audio file when a path is returned and the file exists. A
     * SecurityException on one file is printed, and the loop moves on to the next.
     */
    public static void removeFiles(List<Scripture> scriptureList, Context context){
        if (scriptureList == null){
            return;
        }
        for (Scripture scripture : scriptureList){
            if (scripture == null){
                continue;
            }
            String audioFilePath = ScriptureUsecase.getScripturesAudioFilePath(context, scripture.getFileId());
            if (TextUtils.isEmpty(audioFilePath)){
                continue;
            }
            File file = new File(audioFilePath);
            try {
                 if (file.exists()){
                     file.delete();
                 }
            } catch (SecurityException se){
                se.printStackTrace();
            }
        }
    }

    /**
     * Keeps only scriptures whose audio file exists, wrapping each in a ScriptureChild whose state
     * is set by refreshDownloadState.
     */
    public static List<ScriptureChild> filterDownloaded(List<Scripture> scriptureList, Context context) {
        List<ScriptureChild> downloadedScriptures = new ArrayList<>();
        if (scriptureList != null){
            for (Scripture scripture : scriptureList){
                if (scripture == null){
                    continue;
                }
                boolean isDownloaded = ScriptureUsecase.isAudioFileExits(context, scripture.getFileId());
                if (isDownloaded){
                    ScriptureChild child = new ScriptureChild(scripture);
                    child.refreshDownloadState(context);
                    downloadedScriptures.add(child);
                }
            }
        }
        return downloadedScriptures;
    }

    /**
     * Records the scripture's title and sid in Setting, then opens the detail screen for its
     * category. The category id is cast to long for the categoryId extra.
     */
    public static void playScripture(Scripture scripture, Context context) {

        if (context != null && scripture != null) {
            Setting.nowReadingTitle = scripture.getTitle();
            Setting.nowReading = scripture.getSid();

            Intent intent = new Intent(context, ScriptureDetailActivity.class);
            intent.putExtra("categoryId", (long) scripture.getScripture_category_id());
            context.startActivity(intent);
        }

    }
}
