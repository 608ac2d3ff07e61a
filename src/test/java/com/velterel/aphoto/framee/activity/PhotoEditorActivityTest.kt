/*
 * Drives the photo editor screens end to end under Robolectric. Test pictures are real 40×30 PNG
 * files in the app cache, and picking goes through the real PicPickerActivity, fed by a fake
 * MediaStore provider. The tests cover several behaviours: the album list keeps picked paths as
 * LitePal rows and drops rows whose file is gone, filter and frame taps do nothing until a picture
 * is loaded, colour and background choices change the backdrop, a drawn signature becomes one
 * sticker, and saving writes a JPG that the home screen then lists. State passes between screens
 * only through the database, files and activity results.
 */
package com.velterel.aphoto.framee.activity

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.provider.MediaStore
import android.content.pm.PackageManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUIEmptyView
import androidx.appcompat.app.AlertDialog
import com.velterel.aphoto.framee.App
import com.velterel.aphoto.framee.AppTest
import com.velterel.aphoto.framee.R
import com.velterel.aphoto.framee.adapter.AlbumAdapter
import com.velterel.aphoto.framee.entity.AlbumModel
import com.velterel.aphoto.framee.entity.MainModel
import com.velterel.aphoto.framee.fragment.SignFragment
import com.velterel.aphoto.framee.view.GraffitiView
import com.zero.magicshow.common.utils.Constants
import com.zero.magicshow.core.filter.utils.MagicFilterType
import kotlinx.android.synthetic.main.activity_photo_editor.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.litepal.LitePal
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

class PhotoEditorActivityTest : AppTest() {
    /**
     * A getter, not a stored value, so each access returns the application of the test that is
     * currently running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Writes a blank ARGB bitmap as a PNG file and returns its path. Calling it again with the
     * same name overwrites that file, so several tests can share "stored.png".
     */
    private fun picture(name: String) = File(app.cacheDir, name).apply {
        outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }.path

    /**
     * Opens the editor directly with the first MainModel under the "MainModel" extra. Each test
     * that does not come from the home screen uses this same model.
     */
    private fun editor() = start(PhotoEditorActivity::class.java,
        Intent(app, PhotoEditorActivity::class.java).putExtra("MainModel", MainModel.getModels()[0]))

    /**
     * The type is fixed by the declared return, so an id whose view is not a RecyclerView fails
     * with a cast error here.
     */
    private fun Activity.list(id: Int): RecyclerView = findViewById(id)

    /** an editor whose album tab remembers a picture; tapping album item 1 loads it */
    private fun editorWithStoredPicture(): PhotoEditorActivity {
        // The row is saved before the editor starts, so it exists when the album list is built.
        // Item 0 of that list opens the picker, which is why the stored picture sits at position
        // 1.
        AlbumModel().apply { path = picture("stored.png") }.save()
        return editor()
    }

    /** picks [path] in PicPickerActivity, opened from [editor] by item 0 of the list [listId] */
    private fun pick(editor: PhotoEditorActivity, listId: Int, path: String) {
        // Without this grant the picker shows its permission empty view instead of the media list,
        // as pickerWithoutPermissionAsksForIt shows.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // Any query the picker makes gets exactly one row, whose DATA column is the given path.
        // The provider's other operations do nothing and return null or 0.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, object : ContentProvider() {
            override fun onCreate() = true
            // The projection, selection, arguments and sort order are all ignored, so whatever
            // filter the picker asks for, the one row comes back.
            override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
                MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { addRow(arrayOf(path)) }
            override fun getType(uri: Uri): String? = null
            override fun insert(uri: Uri, values: ContentValues?): Uri? = null
            override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
            override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        })
        tap(editor.list(listId), 0)
        // Robolectric only records started activities, so the captured request intent is launched
        // by hand as a real picker.
        val request = shadowOf(editor).nextStartedActivityForResult.intent
        val picker = start(PicPickerActivity::class.java, request)
        // The list is not filled at once, so the tap waits until the list holds the single
        // provider row.
        waitFor { picker.list(R.id.recycler_album).adapter!!.itemCount == 1 }
        tap(picker.list(R.id.recycler_album), 0)
        // The top bar's right-hand text confirms the choice and sets the picker's result intent.
        click(picker.findViewById(R.id.top_bar_right_text))
        // The result is handed back with the original request so that the request codes match;
        // idle() then runs the main-looper work the result queued.
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        idle()
    }

    @Test
    fun albumPicksRemembersAndReloads() {
        val editor = editor()
        assertEquals(6, editor.tl_photo_edit.tabCount)
        val path = picture("picked.png")
        pick(editor, R.id.recycler_album, path)
        assertNotNull(editor.miv_photo_editor.bitmap)
        assertEquals(View.VISIBLE, editor.miv_photo_editor.visibility)
        // The picked path goes in at position 1, right after the picker entry.
        assertEquals(path, (editor.list(R.id.recycler_album).adapter as AlbumAdapter).getItem(1).path)
        // Picking the same path a second time must not add a second row, so a count on path=?
        // stays at 1.
        pick(editor, R.id.recycler_album, path)
        assertEquals(1, LitePal.where("path=?", path).count(AlbumModel::class.java))

        // A fresh editor rebuilds its album list from the database, so item 1 loads the picture
        // without going through the picker.
        val again = editor()
        tap(again.list(R.id.recycler_album), 1)
        assertNotNull(again.miv_photo_editor.bitmap)
    }

    @Test
    fun albumForgetsMissingFiles() {
        AlbumModel().apply { path = picture("stored.png") }.save()
        AlbumModel().apply { path = File(app.cacheDir, "gone.png").path }.save()
        // Worked case: two rows are saved, but "gone.png" is never written. The list shows 2 items
        // (the picker entry plus the one existing file), and the missing file's row is deleted,
        // which leaves 1 row.
        assertEquals(2, editor().list(R.id.recycler_album).adapter!!.itemCount)
        assertEquals(1, LitePal.where().count(AlbumModel::class.java))
    }

    @Test
    fun pickerWithoutPermissionAsksForIt() {
        val picker = start(PicPickerActivity::class.java)
        val request = shadowOf(picker).lastRequestedPermission
        // The test answers the permission request itself with a denial, which puts up the empty
        // view with its retry button.
        picker.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        val empty = picker.findViewById<QMUIEmptyView>(R.id.empty_album)
        assertEquals("未授予读取存储权限，无法访问相册！", empty.findViewById<TextView>(R.id.empty_view_title).text)
        val button = empty.findViewById<Button>(R.id.empty_view_button)
        assertEquals("去授权", button.text)
        click(button)
        // 1025 equals XXPermissions.REQUEST_CODE, the code used to open the app's system
        // permission screen.
        assertEquals(1025, shadowOf(picker).nextStartedActivityForResult.requestCode)
        // The permission is granted but RESULT_CANCELED is returned, so the picker must check the
        // permission again rather than trust the result code, and the empty view then hides.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        picker.onActivityResult(1025, Activity.RESULT_CANCELED, null)
        idle()
        assertEquals(View.GONE, empty.visibility)
    }

    @Test
    fun filterNeedsPicture() {
        val editor = editorWithStoredPicture()
        // A stored picture is listed but not loaded yet, so the filter tap only toasts and leaves
        // the filter at NONE.
        tap(editor.list(R.id.recycler_filter), 1)
        assertEquals("请先选择图片！", ShadowToast.getTextOfLatestToast())
        assertEquals(MagicFilterType.NONE, editor.miv_photo_editor.filter)
        tap(editor.list(R.id.recycler_album), 1)
        tap(editor.list(R.id.recycler_filter), 2)
        // The filter list position maps straight to the index in Constants.FILTER_TYPES: position
        // 2 gives FILTER_TYPES[2].
        assertEquals(Constants.FILTER_TYPES[2], editor.miv_photo_editor.filter)
    }

    @Test
    fun colourSetsBackground() {
        val editor = editor()
        tap(editor.list(R.id.recycler_color), 1)
        // Colour item 1 gives #179189 as a ColorDrawable on the colour view and hides the
        // background image.
        assertEquals(Color.parseColor("#179189"), (editor.v_photo_editor_color.background as ColorDrawable).color)
        assertEquals(View.GONE, editor.iv_photo_editor_bg.visibility)
    }

    @Test
    fun styleFramesPicture() {
        val editor = editorWithStoredPicture()
        tap(editor.list(R.id.recycler_style), 0)
        assertEquals("请先选择图片！", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, editor.iv_photo_editor_frame.visibility)
        tap(editor.list(R.id.recycler_album), 1)
        // Style position 1 shows the d02 frame resource, while background position 1 below gives
        // d01. The shadow view hides while a frame is shown.
        tap(editor.list(R.id.recycler_style), 1)
        assertEquals(R.mipmap.ic_photo_editor_style_d02, shadowOf(editor.iv_photo_editor_frame.drawable).createdFromResId)
        assertEquals(View.VISIBLE, editor.iv_photo_editor_frame.visibility)
        assertEquals(View.GONE, editor.v_photo_editor_shadow.visibility)
    }

    @Test
    fun backgroundFromPictureOrBuiltIn() {
        val editor = editor()
        // A background can be picked from a picture through item 0 of the background list, the
        // same way as an album picture.
        pick(editor, R.id.recycler_bg, picture("bg.png"))
        assertEquals(View.VISIBLE, editor.iv_photo_editor_bg.visibility)
        // The picked background's drawable arrives later than the visibility change, so the test
        // waits for it.
        waitFor { editor.iv_photo_editor_bg.drawable != null }
        tap(editor.list(R.id.recycler_bg), 1)
        assertEquals(R.mipmap.ic_photo_editor_bg_d01, shadowOf(editor.iv_photo_editor_bg.drawable).createdFromResId)
    }

    /**
     * Builds an event with down time, event time and meta state all 0, at coordinates local to the
     * view, and dispatches it straight to that view.
     */
    private fun touch(view: View, action: Int, x: Float, y: Float) =
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))

    @Test
    fun signatureIsOneReplaceableSticker() {
        val editor = editor()
        // single() fails unless the editor holds exactly one SignFragment.
        val sign = editor.supportFragmentManager.fragments.filterIsInstance<SignFragment>().single()
        val pad = editor.findViewById<GraffitiView>(R.id.graffiti_view)
        val sure = editor.findViewById<View>(R.id.aib_sure)
        click(sure)
        assertEquals("请先签名！", ShadowToast.getTextOfLatestToast())

        click(editor.findViewById(R.id.aib_color))
        // The colour dialog's custom view holds the swatches as children of its first child.
        // Swatch index 3 gives Color.RED.
        val swatches = ((ShadowDialog.getLatestDialog() as AlertDialog).findViewById<ViewGroup>(androidx.appcompat.R.id.custom)!!.getChildAt(0) as ViewGroup)
        click(swatches.getChildAt(3))
        assertEquals(Color.RED, sign.signColor)

        touch(pad, MotionEvent.ACTION_DOWN, 5f, 5f)
        touch(pad, MotionEvent.ACTION_MOVE, 30f, 20f)
        // The back button clears the stroke just drawn, so the pad reports nothing painted.
        click(editor.findViewById(R.id.aib_back))
        assertFalse(pad.isPaint())
        touch(pad, MotionEvent.ACTION_DOWN, 5f, 5f)
        touch(pad, MotionEvent.ACTION_MOVE, 30f, 20f)
        assertTrue(pad.isPaint())
        click(sure)
        // Confirming twice still leaves a single sticker.
        click(sure)
        val stickers = editor.sticker_view
        assertEquals(1, stickers.stickerCount)
        // Worked point: with a 400-wide sticker view and a 200-wide pad, x is 100, the left edge
        // of a pad-sized sticker centred in the view. A touch there removes it, so the count drops
        // to 0.
        touch(stickers, MotionEvent.ACTION_DOWN, (stickers.width - pad.width) / 2f, (stickers.height - pad.height) / 2f)
        assertEquals(0, stickers.stickerCount)
        // The pad still holds the drawing, so confirming again puts one sticker back.
        click(sure)
        assertEquals(1, stickers.stickerCount)
    }

    @Test
    fun saveWritesJpgThatHomeLists() {
        // Both storage permissions are granted up front so saving goes ahead without a request,
        // unlike saveWithoutPermissionWritesNothing.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        AlbumModel().apply { path = picture("stored.png") }.save()
        val main = start(MainActivity::class.java)
        // Home list item 3 opens the editor for a result; the request is kept so the editor's
        // result can be fed back later.
        tap(main.list(R.id.recycler_main), 3)
        val request = shadowOf(main).nextStartedActivityForResult.intent
        val editor = next(main, PhotoEditorActivity::class.java)
        tap(editor.list(R.id.recycler_album), 1)
        var drawThread: Thread? = null
        // A full-size overlay view (-1 is MATCH_PARENT) that records the thread its onDraw ran on.
        // setWillNotDraw(false) is needed because a plain View otherwise skips onDraw.
        editor.rl_photo_editor.addView(object : View(editor) {
            override fun onDraw(canvas: android.graphics.Canvas) { drawThread = Thread.currentThread() }
        }.apply { setWillNotDraw(false) }, ViewGroup.LayoutParams(-1, -1))
        idle()
        click(editor.findViewById(R.id.top_bar_right_image))
        waitFor { editor.isFinishing }
        // The check fails if onDraw never ran, as well as if it ran on a thread other than the
        // test's.
        assertEquals(Thread.currentThread(), drawThread)
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast())
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        // Exactly one file is written, and it ends in .jpg even though the source picture was a
        // PNG.
        assertTrue(File(App.getContext().imgPath).listFiles()!!.single().name.endsWith(".jpg"))
        // Returning RESULT_OK to the home screen makes it refresh its work list, which then shows
        // the one saved picture.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null)
        idle()
        assertEquals(1, main.list(R.id.recycler_main_my_work).adapter!!.itemCount)
    }

    @Test
    fun saveWithoutPermissionWritesNothing() {
        val editor = editor()
        click(editor.findViewById(R.id.top_bar_right_image))
        val request = shadowOf(editor).lastRequestedPermission
        // Two denials answer the two storage permissions the save asks for.
        editor.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        idle()
        assertFalse(editor.isFinishing)
        // listFiles() gives null when the directory does not exist, so this shows that not even
        // the output folder was created.
        assertNull(File(App.getContext().imgPath).listFiles())
    }
}
