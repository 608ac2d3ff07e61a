package adnetwork;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/**
 * Plain stand-in for the ad network behind ad/AdManager (not rebuilt): it serves no ads; a video
 * or dialog ad it is asked for closes at once, reported on the main thread; a banner stays empty.
 */
public final class AdNetwork {
    public static void preloadVideo(Activity activity) {
    }

    public static void showVideo(Activity activity, Runnable onClose) {
        new Handler(Looper.getMainLooper()).post(onClose);
    }

    public static void showDialog(Activity activity, Runnable onClose) {
        new Handler(Looper.getMainLooper()).post(onClose);
    }

    public static void showBanner(Activity activity, ViewGroup container) {
        container.removeAllViews();
    }
}
