/*
 * Loads gallery images at reduced size and turns bitmaps into bytes. decodeUri reads the image
 * bounds first, picks a power-of-two sample size, then decodes again, and getPictureByteOfArray
 * encodes a bitmap as PNG.
 */
package com.quasavan.phototextscannerocr.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException

class ImageUtils {

    companion object {
        @Throws(FileNotFoundException::class)
        fun decodeUri(context: Context, selectedImage: Uri?): Bitmap? {
            selectedImage?.let {
// Decode image size
                val o = BitmapFactory.Options()
                o.inJustDecodeBounds = true
                // The bounds-only pass consumes the stream, so the real decode opens a second one.
                context.contentResolver.openInputStream(selectedImage).use {
                    BitmapFactory.decodeStream(it, null, o)
                }
// The new size we want to scale to
                val REQUIRED_SIZE = 140

// Find the correct scale value. It should be the power of 2.
                var width_tmp = o.outWidth
                var height_tmp = o.outHeight
                var scale = 1
                // Halves until another halving would drop either side under 140. Example: 1000x800
                // gives 500x400, then 250x200, then stops with scale 4.
                while (true) {
                    if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
                        break
                    }
                    width_tmp /= 2
                    height_tmp /= 2
                    scale *= 2
                }

// Decode with inSampleSize
                val o2 = BitmapFactory.Options()
                o2.inSampleSize = scale
                return context.contentResolver.openInputStream(selectedImage).use {
                    BitmapFactory.decodeStream(it, null, o2)
                }
            }
            return null
        }

        fun getPictureByteOfArray(bitmap: Bitmap): ByteArray {
            val stream = ByteArrayOutputStream()
            // PNG is lossless, so the quality argument 0 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream)
            return stream.toByteArray()
        }

    }
}
