/*
 * Sets Glide's app-wide caches. The memory cache and bitmap pool take the sizes Glide calculates
 * for the device. The disk cache is a folder named by diskCacheName in the app's internal cache
 * directory, limited to diskCacheSize bytes.
 */
package com.beltevio.baseLib

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.module.AppGlideModule

/**
 * 全局图片加载配置
 */
@GlideModule
class GlideConfiguration : AppGlideModule() {
    /**
     * Glide calls this once when it builds its singleton, so the sizes chosen here apply to every
     * request in the app.
     */
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        super.applyOptions(context, builder)
        //定义缓存大小和位置
        val calculator = MemorySizeCalculator.Builder(context).build()
        val defaultMemoryCacheSize = calculator.memoryCacheSize
        val defaultBitmapPoolSize = calculator.bitmapPoolSize
        builder.setMemoryCache(LruResourceCache(defaultMemoryCacheSize.toLong()))
        builder.setBitmapPool(LruBitmapPool(defaultBitmapPoolSize.toLong()))
        // The size is widened to Long because the factory takes a byte count as a long.
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, diskCacheName, diskCacheSize.toLong()))
    }

    /**
     * Returning false makes Glide skip looking for modules declared in the manifest. Only
     * annotation-registered modules like this one are used.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }

    companion object {
        const val diskCacheName = "glideCache" //缓存的文件夹名称

        /**
         * This is 1024 × 1024 × 1000 = 1,048,576,000 bytes, which still fits in an Int.
         */
        const val diskCacheSize = 1024 * 1024 * 1000 //最多可以缓存多少字节的数据
    }
}
