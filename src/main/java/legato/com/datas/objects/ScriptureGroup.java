/*
 * Marks a category header in the flat scripture list. Through ScriptureData it reports
 * TYPE_CATEGORY as its type and its name as the title, so the list can tell headers from entries.
 */
package legato.com.datas.objects;

import legato.com.datas.interfaces.ScriptureData;

/**
 * Scripture category header row of the flat scripture list.
 */
public class ScriptureGroup implements ScriptureData {

    private int categoryId;
    private String name;

    public ScriptureGroup(int categoryId, String name) {
        this.categoryId = categoryId;
        this.name = name;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getScriptureTitle() {
        return name;
    }

    @Override
    public int getTypeData() {
        return TYPE_CATEGORY;
    }
}
