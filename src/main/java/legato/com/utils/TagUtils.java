/*
 * Reads typed view tags stored under a key, with fallbacks when the view is null or the tag is
 * missing or of another type.
 */
package legato.com.utils;

import android.view.View;

public class TagUtils {

	//return tag position, if no tag, return -1
	public static int getTagPosition(int tagId, View view) {
		if (view != null) {
			Object tag = view.getTag(tagId);
			if (tag != null && tag instanceof Integer) {
				return (int) tag;
			} else {
				return -1;
			}
		} else {
			return -1;
		}
	}

	/**
	 * Gives true or false for a Boolean tag and null otherwise, so callers must check for null
	 * before unboxing.
	 */
	public static Boolean getTagBoolean(int tagId, View view) {
		if (view != null) {
			Object tag = view.getTag(tagId);
			if (tag!=null && tag instanceof Boolean) {
				Boolean booleanTag = (Boolean) tag;
				if (booleanTag) return true;
				else return false;
			}
			else return null;
		} else {
			return null;
		}
	}
}
