/*
 * Two states, normal and edit, for a scripture adapter.
 */
package legato.com.datas.enums;

public enum ScriptureAdapterState {
	NORMAL, EDIT
}
