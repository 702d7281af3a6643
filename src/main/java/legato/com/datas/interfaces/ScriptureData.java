/*
 * Common view of list items, tagged as category or data rows by getTypeData.
 */
package legato.com.datas.interfaces;

public interface ScriptureData {

	int TYPE_CATEGORY = 1;
	int TYPE_DATA = 2;

	String getScriptureTitle();
	int getTypeData();
}
