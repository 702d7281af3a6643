/*
 * Download status of a scripture's file; ScriptureChild sets DOWNLOADED or NOT_DOWNLOADED from a
 * file check.
 */
package legato.com.datas.enums;

public enum ScriptureDownloadState {
	DOWNLOADED,
	DOWNLOADING,
	NOT_DOWNLOADED
}
