/*
 * Wraps Glide in a singleton of overloads, each of which passes fixed defaults down to a few
 * terminal loaders. Each terminal loader builds a RequestOptions, adds a size and placeholders
 * when given, and starts a request. Bitmap loads into an ImageView report through BitmapListener.
 * Cropped and rounded loads report through BitmapTarget, GIF loads through GifRequestListener, and
 * loads with no view through BitmapRequestListener. Each of these forwards to an optional
 * LoadCallback. Every loader that targets a view first clears that view's earlier request. The
 * only shared state is placeholderResId, which the default-placeholder overloads read at call
 * time.
 */
package com.beltevio.baseLib

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

/**
 * 加载图片的工具类
 */
@SuppressLint("CheckResult")
object ImageLoader : Any() {

    //默认的占位图
    var placeholderResId = R.drawable.wp_default_bbs_follow_group

    /**
     * 直到图片加载完成显示占位图片
     */
    fun loadWithDefaultPlaceholder(mContext: Context, resource: Any, img: ImageView) {
        // placeholderResId is read on each call, so changing it affects later loads. It is also
        // used as the error image, because loadWithPlaceholder passes it for both roles.
        loadWithPlaceholder(mContext, resource, img, placeholderResId)
    }

    /**
     * 清除磁盘缓存
     */
    fun clearDiskCache(mContext: Context) {
        Glide.get(mContext).clearDiskCache()
    }

    /**
     * 清除内存缓存
     */
    fun clearMemory(mContext: Context) {
        Glide.get(mContext).clearMemory()
    }

    /**
     * 简单加载，加载图片，不设置大小。会调用默认的语义缓存，没有占位图片
     */
    fun loadWithDefaults(mContext: Context, resource: Any, img: ImageView) {
        // The two zeros produce no placeholder and no error image, because applyPlaceholders
        // ignores ids that are not positive. The call ends in loadWithCrossFade with no fade, so
        // it skips the memory cache.
        loadWithPlaceholders(mContext, resource, img, 0, 0)
    }

    /**
     *
     * 简单加载，加载图片，不设置大小。会调用默认的语义缓存。
     *
     * @param placeholder      默认占位图片,可以使任意资源
     * @param errorPlaceholder 错误占位图片,可以使任意资源
     */
    fun loadWithPlaceholders(
        mContext: Context,
        resource: Any,
        img: ImageView,
        placeholder: Any?,
        errorPlaceholder: Any?
    ) {
        // Width and height 0 mean no override. From here the load goes to loadWithCrossFade with
        // fade 0, which loads a Drawable rather than a Bitmap.
        loadSized(mContext, resource, img, placeholder, errorPlaceholder, 0, 0)
    }

    /**
     *
     * 简单加载，加载图片，不设置大小。会调用默认的语义缓存。
     *
     * @param placeholder 默认占位图片,可以使任意资源
     */
    fun loadWithPlaceholder(
        mContext: Context,
        resource: Any,
        img: ImageView,
        placeholder: Any?
    ) {
        // The same placeholder is passed as the error image, and there is no callback. The load
        // takes the Bitmap path with the ALL disk strategy.
        loadWithCallbackAndSize(mContext, resource, img, placeholder, placeholder, null, 0, 0)
    }

    /**
     *
     * 加载图片并指定渐入时长,不显示占位图，加载失败则不会显示
     *
     * @param fadeDuration 渐入时长
     */
    fun loadWithFadeDuration(
        mContext: Context,
        resource: Any,
        img: ImageView,
        fadeDuration: Int
    ) {
        // Both placeholders are 0, so nothing shows while loading or on failure. Only the fade is
        // applied.
        loadWithFadeAndPlaceholders(mContext, resource, img, 0, 0, fadeDuration)
    }

    /**
     * 简单加载，加载图片，不设置大小。会调用默认的语义缓存。没有默认占位图和失败占位图
     */
    fun loadWithZeroPlaceholders(
        mContext: Context,
        resource: Any,
        img: ImageView
    ) {
        loadWithPlaceholderPair(mContext, resource, img, 0, 0)
    }

    /**
     * 简单加载，加载图片，不设置大小。会调用默认的语义缓存。
     *
     * @param placeholder      默认占位图片,可以使任意资源
     * @param errorPlaceholder 错误占位图片,可以使任意资源
     */
    fun loadWithPlaceholderPair(
        mContext: Context,
        resource: Any,
        img: ImageView,
        placeholder: Any?,
        errorPlaceholder: Any?
    ) {
        // Passing a null callback still routes through loadWithCallbackAndSize, so every caller
        // of this method takes the Bitmap path.
        loadWithCallback(mContext, resource, img, placeholder, errorPlaceholder, null)
    }

    /**
     * 加载图片, 会回调图片给你。
     *
     * @param placeholder      默认占位图片,可以使任意资源
     * @param errorPlaceholder 错误占位图片,可以使任意资源
     */
    // 回调的图片，也可以为null
    fun loadWithCallback(
        mContext: Context,
        resource: Any,
        img: ImageView,
        placeholder: Any?,
        errorPlaceholder: Any?,
        callback: LoadCallback?
    ) {
        // The width and height are fixed at 0, so loads reached through here always keep the
        // source size.
        loadWithCallbackAndSize(
            mContext,
            resource,
            img,
            placeholder,
            errorPlaceholder,
            callback,
            0,
            0
        )
    }

    /**
     *
     * 加载图片, 会回调图片给你。
     *
     * @param width            加载图片的宽度,0为原始宽度
     * @param height           加载图片的高度,0为原始宽度
     * @param placeholder      默认占位图片,可以使任意资源
     * @param errorPlaceholder 错误占位图片,可以使任意资源
     */
    fun loadWithCallbackAndSize(
        mContext: Context,
        resource: Any,
        img: ImageView,
        placeholder: Any?,
        errorPlaceholder: Any?,
        callback: LoadCallback?,
        width: Int,
        height: Int
    ) {
        // The disk cache strategy is fixed to ALL here, so every Bitmap load reached through the
        // shorter overloads caches both the source data and the decoded result.
        loadWithCallbackAndStrategy(
            mContext,
            resource,
            img,
            placeholder,
            errorPlaceholder,
            callback,
            width,
            height,
            DiskCacheStrategy.ALL
        )
    }

    /**
     * 加载图片, 会回调图片给你。
     *
     * @param width             加载图片的宽度,0为原始宽度
     * @param height            加载图片的高度,0为原始宽度
     * @param placeholder       默认占位图片,可以使任意资源
     * @param errorPlaceholder  错误占位图片,可以使任意资源
     * @param diskCacheStrategy 语义缓存策略
     */
    fun loadWithCallbackAndStrategy(
        mContext: Context,
        resource: Any,
        img: ImageView,
        placeholder: Any?,
        errorPlaceholder: Any?,
        callback: LoadCallback?,
        width: Int,
        height: Int,
        diskCacheStrategy: DiskCacheStrategy
    ) {
        // Clearing cancels any request still running for this view. Without it, a slower earlier
        // load could later overwrite this image, for example in recycled list rows.
        Glide.with(mContext).clear(img)
        val options = RequestOptions()
        // A size is applied only when both values are nonzero. For example, 200 × 0 keeps the
        // source size instead of scaling to a width of 200.
        if (width != 0 && height != 0) {
            options.override(width, height)
        }
        applyPlaceholders(placeholder, errorPlaceholder, options)
        // The listener's return value of false lets Glide go on to put the bitmap into img. The
        // callback is only notified.
        Glide.with(mContext).asBitmap()
            .load(resource)
            .apply(options)
            .diskCacheStrategy(diskCacheStrategy)
            .listener(BitmapListener(callback))
            .into(img)
    }

    /**
     * 加载图片,并指定渐入时长
     *
     * @param fadeDuration      加载时的渐入时长
     * @param placeholder       默认占位图片,可以使任意资源
     * @param errorPlaceholder  错误占位图片,可以使任意资源
     */
    fun loadWithFadeAndPlaceholders(
        mContext: Context,
        resource: Any,
        img: ImageView,
        placeholder: Any?,
        errorPlaceholder: Any?,
        fadeDuration: Int
    ) {
        // Width and height 0 keep the source size.
        loadWithSizeAndFade(
            mContext,
            resource,
            img,
            placeholder,
            errorPlaceholder,
            0,
            0,
            fadeDuration
        )
    }

    /**
     * 加载图片,并指定渐入时长
     *
     * @param fadeDuration      加载时的渐入时长
     * @param width             加载图片的宽度,0为原始宽度
     * @param height            加载图片的高度,0为原始宽度
     * @param placeholder       默认占位图片,可以使任意资源
     * @param errorPlaceholder  错误占位图片,可以使任意资源
     */
    fun loadWithSizeAndFade(
        mContext: Context,
        resource: Any,
        img: ImageView,
        placeholder: Any?,
        errorPlaceholder: Any?,
        width: Int,
        height: Int,
        fadeDuration: Int
    ) {
        Glide.with(mContext).clear(img)
        val options = RequestOptions()
        if (width != 0 && height != 0) {
            options.override(width, height)
        }
        applyPlaceholders(placeholder, errorPlaceholder, options)
        // This loads as a Drawable, not asBitmap, because DrawableTransitionOptions can only be
        // used with a Drawable request.
        val request = Glide.with(mContext).load(resource)
        // A fadeDuration of 0 or less adds no transition, so Glide's default display applies.
        if (fadeDuration > 0) {
            request.transition(DrawableTransitionOptions().crossFade(fadeDuration))
        }
        request.apply(options)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(img)
    }

    /**
     *
     * 加载图片
     *
     * @param width             加载图片的宽度,0为原始宽度
     * @param height            加载图片的高度,0为原始宽度
     * @param placeholder       默认占位图片,可以使任意资源
     * @param errorPlaceholder  错误占位图片,可以使任意资源
     */
    fun loadSized(
        mContext: Context,
        resource: Any,
        img: ImageView,
        placeholder: Any?,
        errorPlaceholder: Any?,
        width: Int,
        height: Int
    ) {
        // A fade of 0 means no cross-fade is added in loadWithCrossFade.
        loadWithCrossFade(mContext, resource, img, placeholder, errorPlaceholder, width, height, 0)
    }

    /**
     *
     * 加载图片
     *
     * @param fadeDuration      加载时的渐入时长
     * @param width             加载图片的宽度,0为原始宽度
     * @param height            加载图片的高度,0为原始宽度
     * @param placeholder       默认占位图片,可以使任意资源
     * @param errorPlaceholder  错误占位图片,可以使任意资源
     */
    fun loadWithCrossFade(
        mContext: Context,
        resource: Any,
        img: ImageView,
        placeholder: Any?,
        errorPlaceholder: Any?,
        width: Int,
        height: Int,
        fadeDuration: Int
    ) {
        Glide.with(mContext).clear(img)
        val options = RequestOptions()
        if (width != 0 && height != 0) {
            options.override(width, height)
        }
        options.diskCacheStrategy(DiskCacheStrategy.ALL)
        // Unlike loadWithSizeAndFade, this path neither reads nor writes the memory cache. Each
        // display comes from disk or the network, even when the same image was just shown.
        options.skipMemoryCache(true)
        applyPlaceholders(placeholder, errorPlaceholder, options)

        val request = Glide.with(mContext).load(resource)
        if (fadeDuration > 0) {
            request.transition(DrawableTransitionOptions().crossFade(fadeDuration))
        }
        // Disk strategy and memory-cache skipping are set on options, so they reach the request
        // only through this apply.
        request.apply(options)
            .into(img)
    }

    /*=====================图片转换逻辑========================*/
    /**
     * 加载图片,带图片转换自定义占位图片resId,图片失败也显示占位resId,加载失败也显示placeholderResId
     *
     * @param radius           圆角大小
     */
    fun loadWithPlaceholderResId(
        mContext: Context,
        resource: Any,
        imageView: ImageView,
        radius: Int
    ) {
        // placeholderResId is read at call time and is used as both the loading image and the
        // error image further down.
        loadWithPlaceholderObject(mContext, resource, imageView, radius, placeholderResId)
    }

    /**
     * 加载图片,带图片转换自定义占位图片placeHolder以及圆角，图片失败也显示占位placeHolder,加载失败也显示placeHolder,
     *
     * @param placeHolder      默认图片,可以使任意资源
     * @param radius           圆角大小
     */
    fun loadWithPlaceholderObject(
        mContext: Context,
        resource: Any,
        imageView: ImageView,
        radius: Int,
        placeHolder: Any?
    ) {
        // Width and height 0 keep the source size before the crop and rounding are applied.
        loadWithPlaceholderSized(
            mContext,
            resource,
            imageView,
            radius,
            placeHolder,
            0,
            0
        )
    }

    /**
     * 加载图片,带图片转换自定义占位图片placeHolder以及圆角以及大小。图片失败也显示占位placeHolder,加载失败也显示placeHolder,
     *
     * @param resource         任何类型的资源
     * @param placeHolder      默认图片,可以使任意资源
     * @param width            加载图片的宽度,0为原始宽度
     * @param height           加载图片的高度,0为原始宽度
     * @param radius           圆角大小
     */
    fun loadWithPlaceholderSized(
        mContext: Context,
        resource: Any,
        imageView: ImageView,
        radius: Int,
        placeHolder: Any?,
        width: Int,
        height: Int
    ) {
        // placeHolder fills both the loading and error slots, there is no callback, and the disk
        // strategy is ALL.
        loadCroppedRounded(
            mContext,
            resource,
            imageView,
            radius,
            placeHolder,
            placeHolder,
            null,
            width,
            height,
            DiskCacheStrategy.ALL
        )
    }

    /**
     * 加载图片,带图片转换自定义占位图片placeHolder以及中心裁取以及圆角以及大小。
     *
     * @param resource          任何类型的资源
     * @param placeHolder       默认图片,可以使任意资源
     * @param errorPlaceholder  错误占位图片,可以使任意资源
     * @param callback          回调的图片，也可以为null
     * @param width             加载图片的宽度,0为原始宽度
     * @param height            加载图片的高度,0为原始宽度
     * @param radius            圆角大小
     * @param diskCacheStrategy 为磁盘缓存策略
     */
    fun loadCroppedRounded(
        mContext: Context,
        resource: Any,
        imageView: ImageView,
        radius: Int,
        placeHolder: Any?,
        errorPlaceholder: Any?,
        callback: LoadCallback?,
        width: Int,
        height: Int,
        diskCacheStrategy: DiskCacheStrategy
    ) {
        // With no size override, CenterCrop works against the size Glide measures for imageView.
        Glide.with(mContext).clear(imageView)
        val options = RequestOptions()
        if (width != 0 && height != 0) {
            options.override(width, height)
        }
        applyPlaceholders(placeHolder, errorPlaceholder, options)
        // Both transforms are passed in one call, so they apply in the order given: CenterCrop() first,
        // then RoundedCorners(radius).
        Glide.with(mContext).asBitmap()
            .load(resource)
            .apply(options)
            .diskCacheStrategy(diskCacheStrategy)
            .transform(
                CenterCrop(),
                RoundedCorners(radius)
            )
            .into(
                BitmapTarget(
                    callback,
                    imageView, imageView
                )
            )
    }

    /**
     * 加载gif图片,自定义占位图片placeHolder以及大小。加载失败显示错误图片errorPlaceholder,同时回调图片
     *
     * @param placeHolder      默认图片,可以使任意资源
     * @param errorPlaceholder 错误占位图片,可以使任意资源
     * @param width            加载图片的宽度,0为原始宽度
     * @param height           加载图片的高度,0为原始宽度
     */
    fun loadGif(
        mContext: Context,
        resource: Any,
        img: ImageView,
        width: Int,
        height: Int,
        placeHolder: Any?,
        errorPlaceholder: Any?,
        callback: LoadCallback?
    ) {
        // GIF loads use AUTOMATIC instead of ALL, which lets Glide choose what to cache based on
        // where the data comes from.
        Glide.with(mContext).clear(img)
        val options = RequestOptions()
        if (width != 0 && height != 0) {
            options.override(width, height)
        }
        applyPlaceholders(placeHolder, errorPlaceholder, options)
        Glide.with(mContext).asGif()
            .load(resource)
            .apply(options)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .listener(GifRequestListener(callback))
            .into(img)
    }

    /**
     * 加载图片,响应回调函数。
     *
     * @param width            加载图片的宽度,0为原始宽度
     * @param height           加载图片的高度,0为原始宽度
     * @param placeholder      默认占位图片,可以使任意资源
     * @param errorPlaceholder 错误占位图片,可以使任意资源
     */
    fun loadBitmap(
        mContext: Context,
        resource: Any,
        placeholder: Any?,
        errorPlaceholder: Any?,
        callback: LoadCallback?,
        width: Int,
        height: Int
    ) {
        // No view is involved, so nothing is cleared first, and placeholders set here have no view
        // to show on.
        val options = RequestOptions()
        if (width != 0 && height != 0) {
            options.override(width, height)
        }
        applyPlaceholders(placeholder, errorPlaceholder, options)
        // submit() with no size loads at the original size unless an override was set. The
        // returned future is discarded, so the bitmap reaches the caller only through callback, on
        // Glide's callback thread.
        Glide.with(mContext)
            .asBitmap()
            .load(resource)
            .apply(options)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .listener(BitmapRequestListener(callback))
            .submit()
    }

    /**
     * Only a Drawable or a positive Int resource id is applied. Null, 0, negative ids and any
     * other type, such as a String, leave that slot unset on options.
     */
    private fun applyPlaceholders(
        placeholder: Any?,
        errorPlaceholder: Any?,
        options: RequestOptions
    ) {
        if (placeholder != null) {
            if (placeholder is Drawable) {
                options.placeholder(placeholder)
            } else if (placeholder is Int) {
                val placeholderId = placeholder as Int
                if (placeholderId > 0) {
                    options.placeholder(placeholderId)
                }
            }
        }
        if (errorPlaceholder != null) {
            if (errorPlaceholder is Drawable) {
                options.error(errorPlaceholder)
            } else if (errorPlaceholder is Int) {
                val errorId = errorPlaceholder as Int
                if (errorId > 0) {
                    options.error(errorId)
                }
            }
        }
    }

    //图片加载回调,在资源准备好后回调加载的资源
    interface LoadCallback {
        /**
         * 回调图片或其他
         *
         * @param resource 回调的对象，可能是bitmap或gif
         */
        //回调不同的泛型
        fun <T> onResourceReady(resource: T)

        /**
         * 加载失败的回调函数
         */
        fun onFailure()
    }

    /**
     * Used for Bitmap loads into an ImageView. Both hooks return false, so Glide still updates the
     * target after the callback runs.
     */
    internal class BitmapListener(private val callback: LoadCallback?) :
        RequestListener<Bitmap> {
        override fun onLoadFailed(
            e: GlideException?, model: Any?, target: Target<Bitmap>?,
            isFirstResource: Boolean
        ): Boolean {
            if (callback != null) {
                callback.onFailure()
            }
            // Returning false lets Glide show the error placeholder on the target.
            return false
        }

        override fun onResourceReady(
            resource: Bitmap?, model: Any?, target: Target<Bitmap>?,
            dataSource: DataSource?, isFirstResource: Boolean
        ): Boolean {
            if (callback != null) {
                callback.onResourceReady(resource)
                //手动不回收，让垃圾回收
            }
            return false
        }
    }

    /**
     * Same behaviour as BitmapListener, used by loadBitmap, where the only consumer of the result
     * is the callback.
     */
    internal class BitmapRequestListener(private val callback: LoadCallback?) :
        RequestListener<Bitmap> {
        override fun onLoadFailed(
            e: GlideException?, model: Any?, target: Target<Bitmap>?,
            isFirstResource: Boolean
        ): Boolean {
            if (callback != null) {
                callback.onFailure()
            }
            return false
        }

        override fun onResourceReady(
            resource: Bitmap?, model: Any?, target: Target<Bitmap>?,
            dataSource: DataSource?, isFirstResource: Boolean
        ): Boolean {
            if (callback != null) {
                callback.onResourceReady(resource)
                //手动不回收，让垃圾回收
            }
            return false
        }
    }

    /**
     * The callback receives a GifDrawable, the second resource type that
     * LoadCallback.onResourceReady is called with.
     */
    internal class GifRequestListener(private val callback: LoadCallback?) :
        RequestListener<GifDrawable> {
        override fun onLoadFailed(
            e: GlideException?, model: Any?, target: Target<GifDrawable>?,
            isFirstResource: Boolean
        ): Boolean {
            if (callback != null) {
                callback.onFailure()
            }
            return false
        }

        override fun onResourceReady(
            resource: GifDrawable?, model: Any?, target: Target<GifDrawable>?,
            dataSource: DataSource?, isFirstResource: Boolean
        ): Boolean {

            if (callback != null) {
                callback.onResourceReady(resource)
            }
            // Returning false lets Glide put the GifDrawable into the view and start it.
            return false
        }
    }

    /**
     * Only the view passed to BitmapImageViewTarget is what super displays into.
     */
    internal class BitmapTarget(private val callback: LoadCallback?, private val imageView1: ImageView, view: ImageView) :
        BitmapImageViewTarget(view) {
        override fun onLoadFailed(errorDrawable: Drawable?) {
            // super shows the error placeholder on the view before the callback runs.
            super.onLoadFailed(errorDrawable)
            if (callback != null) {
                callback.onFailure()
            }
        }

        override fun onResourceReady(
            resource: Bitmap, transition: Transition<in Bitmap>?
        ) {
            // super sets the transformed bitmap on the view first, so the callback sees a view
            // that is already updated.
            super.onResourceReady(resource, transition)
            if (callback != null) {
                callback.onResourceReady(resource)
            }
        }
    }
}
