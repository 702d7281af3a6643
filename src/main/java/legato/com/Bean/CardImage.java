package legato.com.Bean;

import android.content.Context;

import legato.com.pom.BuildConfig;
import legato.com.usecases.SettingsUsecase;

/**
 * One active card image. Its file is kept in the Card folder under its file id.
 */
public class CardImage {

    private String card_image_id;
    private String file_id;
    private String status;
    private String file_path;

    public CardImage(String card_image_id, String file_id, String status, String file_path) {
        this(card_image_id, file_id);
        this.status = status;
        this.file_path = file_path;
    }

    public CardImage(String card_image_id, String file_id) {
        this.card_image_id = card_image_id;
        this.file_id = file_id;
    }

    public String getCard_image_id() {
        return card_image_id;
    }

    /**
     * Local file of the downloaded card image.
     */
    public String getCardFilePath(Context context) {
        return SettingsUsecase.getCardFile(context, file_id).getPath();
    }

    /**
     * Download URL of the full card image.
     */
    public String getCardLink() {
        return BuildConfig.IMAGE_LINK + file_id;
    }
}
