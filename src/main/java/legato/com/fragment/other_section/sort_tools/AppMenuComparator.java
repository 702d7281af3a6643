/*
 * Orders PomAppMenu entries by ascending sort order, for use with sorting calls.
 */
package legato.com.fragment.other_section.sort_tools;

import java.util.Comparator;

import legato.com.network.remote_models.gson.get_all_data.PomAppMenu;

public class AppMenuComparator implements Comparator<PomAppMenu> {

    @Override
    public int compare(PomAppMenu lhs, PomAppMenu rhs) {
        // A negative result puts lhs first; for example, 2 - 5 = -3 sorts lhs before rhs.
        return lhs.getSortOrder() - rhs.getSortOrder();
    }
}
