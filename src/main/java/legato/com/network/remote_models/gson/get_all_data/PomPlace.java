package legato.com.network.remote_models.gson.get_all_data;

import legato.com.datas.objects.Place;

/**
 * A place row filled field by field from table_place; the model itself is Place.
 */
public class PomPlace extends Place {

    public void setPlaceId(String placeId) {
        this.placeId = Long.parseLong(placeId);
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
