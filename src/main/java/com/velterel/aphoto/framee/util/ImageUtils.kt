package com.velterel.aphoto.framee.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.RectF
import android.media.MediaScannerConnection
import com.velterel.aphoto.framee.App
import java.io.File
import java.io.FileOutputStream

object ImageUtils {
    /**
     * Decodes the file scaled down by a power of two to about maxW x maxH, never below it.
     */
    @JvmStatic
    fun getBitmapBySimpleSize(path: String, maxW: Float, maxH: Float): Bitmap {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        var sampleSize = 1
        while (options.outWidth / (sampleSize * 2) >= maxOf(maxW, 1f) && options.outHeight / (sampleSize * 2) >= maxOf(maxH, 1f)) {
            sampleSize *= 2
        }
        options.inJustDecodeBounds = false
        options.inSampleSize = sampleSize
        return BitmapFactory.decodeFile(path, options)
    }

    /**
     * A copy of bg with fg drawn over it, scaled to w x h at (x, y).
     */
    @JvmStatic
    fun combineBitmap(bg: Bitmap, fg: Bitmap, w: Int, h: Int, x: Float, y: Float): Bitmap {
        val result = bg.copy(Bitmap.Config.ARGB_8888, true)
        Canvas(result).drawBitmap(fg, null, RectF(x, y, x + w, y + h), null)
        return result
    }

    /**
     * Writes the bitmap as a new JPG into App's imgPath and tells the media scanner about it.
     */
    @JvmStatic
    fun saveBitmapJPG(context: Context, bitmap: Bitmap) {
        val dir = File(App.getContext().imgPath)
        dir.mkdirs()
        val file = File(dir, "IMG_${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        MediaScannerConnection.scanFile(context, arrayOf(file.path), null, null)
    }
}
