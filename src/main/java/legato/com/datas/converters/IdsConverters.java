/*
 * Packs an id list into a comma-joined string and parses it back, dropping null entries and parts
 * that fail to parse.
 */
package legato.com.datas.converters;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class IdsConverters {

	public static String toString(List<Integer> ids) {
		StringBuilder tempIds = new StringBuilder();
		for (Integer id : ids) {
			// Null entries are dropped, so [1, null, 3] becomes "1,3".
			if (id == null) continue;
			// comma-separated, as read back by toIds
			if (tempIds.length() > 0) tempIds.append(",");
			tempIds.append(id);
		}
		return tempIds.toString();
	}

	public static List<Integer> toIds(String ids) {
		if (!TextUtils.isEmpty(ids)) {
			final String[] splitIds = ids.split(",");
			final List<Integer> ret = new ArrayList<>();
			for (String idStr : splitIds) {
				try {
					ret.add(Integer.parseInt(idStr));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			return ret;
		} else {
			// Null or empty input returns a new empty list.
			return new ArrayList<>();
		}
	}
}
