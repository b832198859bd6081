/*
 * Loads an image into an ImageView with Glide, decoding it as a bitmap and center-cropping it to
 * fill the view; thumbId is passed straight to Glide as the load source.
 */
package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ThumbUtils {

    public static void onShowThumb(Context mContext,ImageView imageView, String thumbId) {
        Glide.with(mContext)
                .asBitmap()
                .load(thumbId)
                .apply(new RequestOptions().centerCrop())
                .into(imageView);
    }
}
