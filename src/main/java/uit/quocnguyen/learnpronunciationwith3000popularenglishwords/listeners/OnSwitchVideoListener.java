/*
 * Single callback that hands over a chosen VideoItem together with its int position.
 */
package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.listeners;

import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models.VideoItem;

public interface OnSwitchVideoListener {
    void onSwitchToAVideo(VideoItem video, int position);
}
