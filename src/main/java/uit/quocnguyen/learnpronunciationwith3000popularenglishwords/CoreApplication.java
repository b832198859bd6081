package uit.quocnguyen.learnpronunciationwith3000popularenglishwords;

import android.app.Application;
import android.media.MediaPlayer;

/**
 * The manifest's Application. It holds the one MediaPlayer that every screen shares through
 * BaseActivity.getMediaPlayer.
 */
public class CoreApplication extends Application {
    public MediaPlayer mediaPlayer;

    @Override
    public void onCreate() {
        super.onCreate();
        mediaPlayer = new MediaPlayer();
    }
}
