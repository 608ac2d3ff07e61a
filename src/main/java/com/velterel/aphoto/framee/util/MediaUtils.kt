package com.velterel.aphoto.framee.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import com.velterel.aphoto.framee.entity.MediaModel

object MediaUtils {
    interface LoadMediaCallback {
        fun callback(itemList: ArrayList<MediaModel>)
    }

    /**
     * Reads the device's pictures from MediaStore, newest first, off the main thread, and hands
     * them to the callback on the main thread.
     */
    @JvmStatic
    fun loadPictures(context: Context, callback: LoadMediaCallback) {
        val resolver = context.applicationContext.contentResolver
        Thread {
            val list = arrayListOf<MediaModel>()
            resolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media.DATA),
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC"
            )?.use {
                while (it.moveToNext()) {
                    list.add(MediaModel(it.getString(0)))
                }
            }
            Handler(Looper.getMainLooper()).post { callback.callback(list) }
        }.start()
    }
}
