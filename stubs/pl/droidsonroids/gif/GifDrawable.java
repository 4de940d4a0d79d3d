/*
 * Stand-in for android-gif-drawable's GifDrawable (the served one needs its native decoder): reads
 * the GIF's frames and delays itself and animates it with android.graphics.Movie where the
 * platform decodes it, else shows its first frame.
 */
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class GifDrawable extends Drawable implements Animatable {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Bitmap firstFrame;
    private final Movie movie;
    private int frames;
    private int duration;
    /**
     * Stays 0, looping forever, until set; the library starts from the loop count stored in the
     * GIF.
     */
    private int loopCount;
    private boolean running = true;
    private long startTime = SystemClock.uptimeMillis();
    private int position;

    public GifDrawable(File file) throws IOException {
        byte[] data = Files.readAllBytes(file.toPath());
        readBlocks(data);
        firstFrame = BitmapFactory.decodeByteArray(data, 0, data.length);
        movie = Movie.decodeByteArray(data, 0, data.length);
    }

    /** counts the image blocks and adds up their delays (1/100 s each; 0 or 1 read as 100 ms) */
    private void readBlocks(byte[] d) throws IOException {
        if (d.length < 13 || d[0] != 'G' || d[1] != 'I' || d[2] != 'F') throw new IOException("not a GIF");
        int i = 13 + ((d[10] & 0x80) != 0 ? 3 << ((d[10] & 7) + 1) : 0);
        int delay = 0;
        while (i < d.length && d[i] != 0x3B) {
            if (d[i] == 0x21) {
                if ((d[i + 1] & 0xFF) == 0xF9) delay = (d[i + 4] & 0xFF) | (d[i + 5] & 0xFF) << 8;
                i = skipSubBlocks(d, i + 2);
            } else if (d[i] == 0x2C) {
                int flags = d[i + 9];
                i += 10 + ((flags & 0x80) != 0 ? 3 << ((flags & 7) + 1) : 0) + 1;
                i = skipSubBlocks(d, i);
                frames++;
                duration += delay <= 1 ? 100 : delay * 10;
                delay = 0;
            } else {
                throw new IOException("bad GIF block");
            }
        }
    }

    private static int skipSubBlocks(byte[] d, int i) {
        while (i < d.length && d[i] != 0) i += (d[i] & 0xFF) + 1;
        return i + 1;
    }

    public int getNumberOfFrames() {
        return frames;
    }

    public int getDuration() {
        return duration;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    @Override
    public void start() {
        if (running) return;
        running = true;
        startTime = SystemClock.uptimeMillis() - position;
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (running) position = (int) (SystemClock.uptimeMillis() - startTime);
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // Where Movie cannot decode the GIF only the first frame is drawn, unlike the library,
        // which animates it with its own decoder.
        if (movie == null || movie.duration() <= 0) {
            if (firstFrame != null) canvas.drawBitmap(firstFrame, null, b, paint);
            return;
        }
        if (running) {
            position = (int) (SystemClock.uptimeMillis() - startTime);
            if (loopCount > 0 && position >= loopCount * movie.duration()) {
                position = loopCount * movie.duration() - 1;
                running = false;
            }
        }
        movie.setTime(position % movie.duration());
        canvas.save();
        canvas.translate(b.left, b.top);
        canvas.scale((float) b.width() / movie.width(), (float) b.height() / movie.height());
        movie.draw(canvas, 0, 0, paint);
        canvas.restore();
        if (running) invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return movie != null ? movie.width() : firstFrame != null ? firstFrame.getWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return movie != null ? movie.height() : firstFrame != null ? firstFrame.getHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
