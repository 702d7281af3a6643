package legato.com.fragment.other_section;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * One group of the others list. A group with a url opens it instead of expanding.
 */
public class OthersParentModel extends ExpandableGroup<OthersChildModel> {

    private String url;

    public OthersParentModel(String title, List<OthersChildModel> items, String url) {
        super(title, items);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
