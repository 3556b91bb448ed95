/*
 * Loads images into ImageViews through Glide and turns a stored path into a full address first.
 * appendHost puts the API image endpoint in front of relative paths. buildUrl wraps the address in
 * a GlideUrl, and for API addresses that GlideUrl carries the token from DataManager. The
 * overloads differ in what an empty path shows and in which placeholder, error image, disk
 * caching, listener and circle or rounded transform they add.
 */
package com.zalderix.wl.owner.android.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zalderix.wl.owner.android.GXServers;
import com.zalderix.wl.owner.android.data.DataManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestListener;

public class GlideUtils {

    /**
     * Passes autofix as true, so relative paths get the host.
     */
    public static void loadImageView(Context mContext, String path, ImageView mImageView) {
        loadImageView(mContext, path, mImageView, true);
    }

    /**
     * Takes the context from the view itself.
     */
    public static void loadImageView(ImageView mImageView, String path) {
        loadImageView(mImageView.getContext(), path, mImageView, true);
    }

    /**
     * With autofix the host is added and, on the API, auth headers are sent. Without it the path is
     * loaded raw with no headers. An empty path loads nothing, so the view keeps its previous image.
     */
    public static void loadImageView(Context mContext, String path, ImageView mImageView, boolean autofix) {
        if (!TextUtils.isEmpty(path)) {
            if (autofix) {
                Glide.with(mContext).load(buildUrl(appendHost(path))).into(mImageView);
            } else {
                Glide.with(mContext).load(path).into(mImageView);
            }
        }
    }

    /**
     * An empty path shows the error image at once, with no Glide request; otherwise the loading
     * image shows until the fetch succeeds or fails.
     */
    public static void loadImageView(Context mContext, String path, ImageView mImageView, int lodingImage, int errorImage) {
        if (TextUtils.isEmpty(path)) {
            mImageView.setImageResource(errorImage);
        } else {
            Glide.with(mContext).load(buildUrl(appendHost(path))).placeholder(lodingImage).error(errorImage).into(mImageView);
        }
    }

    /**
     * DiskCacheStrategy.ALL keeps both the fetched data and the decoded result on disk. An empty
     * path gets its own emptyId image, not the error image.
     */
    public static void loadImageViewWithAllCache(Context mContext, String path, ImageView mImageView, int lodingImage, int errorImage, int emptyId) {
        if (TextUtils.isEmpty(path)) {
            mImageView.setImageResource(emptyId);
        } else {
            Glide.with(mContext)
                    .load(buildUrl(appendHost(path)))
                    .placeholder(lodingImage)
                    .error(errorImage)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mImageView);
        }
    }

    /**
     * Same as the overload above, but adds a GlideRoundTransform built with cornerDp.
     */
    public static void loadImageViewWithAllCache(Context mContext, String path, ImageView mImageView, int lodingImage, int errorImage, int emptyId, int cornerDp) {
        if (TextUtils.isEmpty(path)) {
            mImageView.setImageResource(emptyId);
        } else {
            Glide.with(mContext)
                    .load(buildUrl(appendHost(path)))
                    .placeholder(lodingImage)
                    .error(errorImage)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new GlideRoundTransform(mContext, cornerDp))
                    .into(mImageView);
        }
    }

    /**
     * The listener is attached to this request only; an empty path never reaches Glide, so the
     * listener is not called in that case.
     */
    public static void loadImageViewWithAllCacheListener(
            Context mContext, String path,
            ImageView mImageView, int lodingImage, int errorImage,
            RequestListener listener) {
        if (TextUtils.isEmpty(path)) {
            mImageView.setImageResource(errorImage);
        } else {
            Glide.with(mContext)
                    .load(buildUrl(appendHost(path)))
                    .placeholder(lodingImage)
                    .error(errorImage)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(listener)
                    .into(mImageView);
        }
    }

    public static void loadCircleImageViewLoading(Context mContext, String path, ImageView mImageView, int lodingImage, int errorImage) {
        if (TextUtils.isEmpty(path)) {
            // An empty path still goes to Glide, as the null that buildUrl returns, so Glide
            // decides whether the placeholder or the error image shows instead of this method
            // setting a resource.
            Glide.with(mContext)
                    .load(buildUrl(path))
                    .placeholder(lodingImage)
                    .dontAnimate()
                    .error(errorImage)
                    .transform(new GlideCircleTransform(mContext))
                    .into(mImageView);
        } else {
            Glide.with(mContext)
                    .load(buildUrl(appendHost(path)))
                    .placeholder(lodingImage)
                    .dontAnimate()
                    .error(errorImage)
                    .transform(new GlideCircleTransform(mContext))
                    .into(mImageView);
        }
    }

    /**
     * Follows the circle loader step for step, but uses a GlideRoundTransform built from the
     * context alone.
     */
    public static void loadCornerImageViewLoading(Context mContext, String path, ImageView mImageView, int lodingImage, int errorImage) {
        if (TextUtils.isEmpty(path)) {
            Glide.with(mContext)
                    .load(buildUrl(path))
                    .placeholder(lodingImage)
                    .dontAnimate()
                    .error(errorImage)
                    .transform(new GlideRoundTransform(mContext))
                    .into(mImageView);
        } else {
            Glide.with(mContext)
                    .load(buildUrl(appendHost(path)))
                    .placeholder(lodingImage)
                    .dontAnimate()
                    .error(errorImage)
                    .transform(new GlideRoundTransform(mContext))
                    .into(mImageView);
        }
    }

    /**
     * Returns null for an empty url. Only urls on the API carry the headers.
     */
    public static GlideUrl buildUrl(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) return null;
        // Addresses outside the API host get a plain GlideUrl, so the token and username headers
        // are never sent to other servers.
        if (!imageUrl.startsWith(GXServers.getAPIUrl())) return new GlideUrl(imageUrl);
        // String.valueOf turns a missing token into the text "null", so on the API the header is
        // always sent.
        // GlideUrl caches by URL, so the token does not change the cache key.
        String token = DataManager.get().getToken();
        return new GlideUrl(imageUrl, new LazyHeaders.Builder().addHeader("token", String.valueOf(token)).addHeader("X-Oauth-Username", "android").build());
    }

    /**
     * Absolute addresses starting with http, https included, pass through unchanged; anything else
     * is treated as a server path.
     */
    public static String appendHost(String path) {
        String newPath;
        if (TextUtils.isEmpty(path)) {
            newPath = null;
        } else if (path.startsWith("http")) {
            newPath = path;
        } else {
            // For example, a/b.jpg becomes the API url followed by v1/image?path=a/b.jpg.
            newPath = GXServers.getAPIUrl() + "v1/image?path=" + path;
        }
        return newPath;
    }
}
