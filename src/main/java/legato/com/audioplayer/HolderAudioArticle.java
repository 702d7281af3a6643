/*
 * Static slots holding one shared set of audio-article views: progress bar, play button, seek bar
 * and time label.
 */
package legato.com.audioplayer;

import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

public class HolderAudioArticle {

    public static ProgressBar progressBar;

    public static ImageButton playBtn;

    public static SeekBar seekBar;

    public static TextView currentTimeTv;
}
