/*
 * A Glide transformation that rounds corners with a radius fixed at construction, and it bases
 * both the cache key and equality on that pixel radius.
 */
package com.dalralor.mvio.image

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Rounds a cover's corners; radius is in dp of the given context (raw pixels when it is null).
 */
class RoundedCornersTransformation(context: Context?, radius: Int) : BitmapTransformation() {
    /**
     * Example: radius 10 at density 2.75 gives 27.5, which is truncated to 27.
     */
    private val radiusPx: Int = if (context == null) radius else (radius * context.resources.displayMetrics.density).toInt()

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(pool, toTransform, radiusPx)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Including the radius keeps copies rounded to different radii apart in Glide's disk
        // cache.
        messageDigest.update("RoundedCornersTransformation$radiusPx".toByteArray())
    }

    /**
     * Transformations with equal radii compare equal, which matches the cache key.
     */
    override fun equals(other: Any?): Boolean = other is RoundedCornersTransformation && other.radiusPx == radiusPx

    override fun hashCode(): Int = radiusPx
}
