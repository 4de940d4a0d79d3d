package app.location;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

/**
 * Universal-Image-Loader 上的图片加载：加载完成后把位图交给回调，由回调放进视图；失败时位图为 null
 */
public class ImageLoader {

    private static final String FILE_SCHEME = "file://";

    public interface FragmentView {
        void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);
    }

    public static com.nostra13.universalimageloader.core.ImageLoader getInstance() {
        return com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    }

    public static void load(Context context, String url, final View view, final FragmentView listener) {
        loadImageIntoView(context, url, view, 0, 0, listener);
    }

    public static void displayImage(Context context, String url, View view, FragmentView listener) {
        load(context, url, view, listener);
    }

    /**
     * width、height 大于 0 时按该尺寸解码
     */
    public static void loadImageIntoView(Context context, String url, final View view, int width, int height,
                                         final FragmentView listener) {
        // Both dimensions must be positive; 0 or a negative value in either passes no target size
        // to the library.
        ImageSize size = width > 0 && height > 0 ? new ImageSize(width, height) : null;
        getInstance().loadImage(url, size, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
                // Forwards the view given to this method, not the one the library reports, so the
                // callback always gets the caller's view.
                listener.onLoadingComplete(imageUri, view, loadedImage);
            }

            // Only completion and failure reach the listener; failure sends a null bitmap.
            @Override
            public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
                listener.onLoadingComplete(imageUri, view, null);
            }
        });
    }

    /**
     * @return 磁盘缓存里这张图的 file:// 地址，未缓存时为 null
     */
    public static String getCachedUri(Context context, String url) {
        File file = getInstance().getDiskCache().get(url);
        // A missing or deleted cache file gives null.
        return file == null || !file.exists() ? null : FILE_SCHEME + file.getAbsolutePath();
    }

    public static String toFilePath(String uri) {
        return uri != null && uri.startsWith(FILE_SCHEME) ? uri.substring(FILE_SCHEME.length()) : uri;
    }
}
