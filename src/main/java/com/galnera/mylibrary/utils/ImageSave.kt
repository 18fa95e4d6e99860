/*
 * One Bitmap extension writes the image into shared storage through MediaStore: on Android 10 and
 * later the row is inserted first and the bytes streamed into its uri; before that the file is
 * written directly and then registered.
 */
package com.galnera.mylibrary.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream

/**
 * Saves the bitmap to the phone's album (Pictures, or Pictures/relativePath) as fileName; a name
 * ending in ".png" is saved as PNG, anything else as JPEG. Returns the saved image's uri, or null
 * when it could not be saved. Before Android 10 this needs the storage permission.
 */
fun Bitmap.saveToAlbum(context: Context, fileName: String, relativePath: String?): Uri? {
    // The check ignores case, so "A.PNG" saves as PNG; "a.webp" or a name with no extension falls
    // to JPEG while keeping its name.
    val png = fileName.endsWith(".png", ignoreCase = true)
    val format = if (png) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
    val mimeType = if (png) "image/png" else "image/jpeg"
    val folder = if (relativePath.isNullOrEmpty()) {
        Environment.DIRECTORY_PICTURES
    } else {
        Environment.DIRECTORY_PICTURES + File.separator + relativePath
    }
    val resolver = context.contentResolver
    val values = ContentValues()
    values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
    values.put(MediaStore.Images.Media.MIME_TYPE, mimeType)
    // DATE_ADDED is in seconds, hence the division of the millisecond clock by 1000.
    values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        values.put(MediaStore.Images.Media.RELATIVE_PATH, folder)
        // IS_PENDING 1 hides the half-written image from other apps until it is cleared after the
        // write.
        values.put(MediaStore.Images.Media.IS_PENDING, 1)
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
        return try {
            // A null stream and a false from compress both count as failure; quality 100 is
            // ignored for PNG.
            val saved = resolver.openOutputStream(uri)?.use { compress(format, 100, it) } ?: false
            if (!saved) {
                // The inserted row is deleted so a failed save leaves no empty entry.
                resolver.delete(uri, null, null)
                return null
            }
            val done = ContentValues()
            done.put(MediaStore.Images.Media.IS_PENDING, 0)
            resolver.update(uri, done, null, null)
            uri
        } catch (e: Exception) {
            e.printStackTrace()
            resolver.delete(uri, null, null)
            null
        }
    }

    @Suppress("DEPRECATION")
    val dir = File(Environment.getExternalStorageDirectory(), folder)
    if (!dir.exists() && !dir.mkdirs()) {
        return null
    }
    val file = File(dir, fileName)
    return try {
        if (!FileOutputStream(file).use { compress(format, 100, it) }) {
            file.delete()
            return null
        }
        @Suppress("DEPRECATION")
        values.put(MediaStore.Images.Media.DATA, file.absolutePath)
        // If MediaStore rejects the row, the file still exists and its file uri is returned
        // instead of null.
        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: Uri.fromFile(file)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
