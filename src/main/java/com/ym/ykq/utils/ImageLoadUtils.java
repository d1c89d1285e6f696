/*
 * Sets the placeholder at once, decodes the image on a new thread and posts a circular drawable
 * back to the main thread. The view's tag under R.id.img_head holds the latest url requested, so a
 * late result for an earlier url, as in a reused list row, is dropped.
 */
package com.ym.ykq.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.ym.ykq.R;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads an avatar (a file path or a URL) off the main thread and shows it as a circle; until then,
 * or when there is none, the placeholder avatar shows.
 */
public class ImageLoadUtils {

    public static void loadRoundImage(final Context context, final String url, final ImageView imageView) {
        imageView.setImageResource(R.drawable.ic_head_default);
        // Set before the thread starts so a later call on the same view overrides this one.
        imageView.setTag(R.id.img_head, url);
        // A null or empty url keeps the placeholder.
        if (TextUtils.isEmpty(url)) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // A value with a scheme is opened as a URL stream; anything else is read as a file
                // path.
                try (InputStream in = url.contains("://") ? new URL(url).openStream() : new java.io.FileInputStream(url)) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception ignored) {
                }
                // An unreadable source or undecodable data leaves the placeholder in place.
                if (bitmap == null) return;
                final RoundedBitmapDrawable round = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                round.setCircular(true);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Applies only if no newer url was requested for this view meanwhile.
                        if (url.equals(imageView.getTag(R.id.img_head))) imageView.setImageDrawable(round);
                    }
                });
            }
        }).start();
    }
}
