/*
 * Robolectric checks of the main screen: template taps open the editor with the expected colour,
 * background and frame, and the my-works row appears only after storage permission and only when
 * saved files exist.
 */
package com.velterel.aphoto.framee.activity

import android.Manifest
import android.graphics.drawable.ColorDrawable
import android.graphics.Color
import android.view.View
import com.velterel.aphoto.framee.App
import com.velterel.aphoto.framee.AppTest
import com.velterel.aphoto.framee.R
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.activity_photo_editor.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

class MainActivityTest : AppTest() {
    @Test
    fun templateOpensEditorAfterAd() {
        val main = start(MainActivity::class.java)
        // Six templates: position 0 is a plain-colour one and position 3 a framed one.
        assertEquals(6, main.recycler_main.adapter!!.itemCount)
        // Taps a template and returns the editor screen it started.
        val editTemplate = { position: Int -> tap(main.recycler_main, position); next(main, PhotoEditorActivity::class.java) }
        val colour = editTemplate(0)
        assertEquals(Color.parseColor("#577DD6"), (colour.v_photo_editor_color.background as ColorDrawable).color)
        assertEquals(View.GONE, colour.iv_photo_editor_frame.visibility)

        val framed = editTemplate(3)
        assertEquals(View.VISIBLE, framed.iv_photo_editor_bg.visibility)
        assertEquals(R.mipmap.ic_photo_editor_bg_d01, shadowOf(framed.iv_photo_editor_bg.drawable).createdFromResId)
        assertEquals(View.VISIBLE, framed.iv_photo_editor_frame.visibility)
        assertEquals(R.mipmap.ic_photo_editor_style_d10, shadowOf(framed.iv_photo_editor_frame.drawable).createdFromResId)
    }

    @Test
    fun myWorksListSavedPicturesOnceReadable() {
        // Placed in the app's save folder before launch so the works list can find it.
        val work = File(App.getContext().imgPath, "work.jpg")
        work.parentFile!!.mkdirs()
        work.writeBytes(byteArrayOf(1))
        val main = start(MainActivity::class.java)
        // Without read permission the works list stays hidden.
        assertEquals(View.GONE, main.recycler_main_my_work.visibility)

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // Request code 1025 is the return from the system permission screen, after which the
        // now-permitted list must show the saved file.
        main.onActivityResult(1025, 0, null)
        idle()
        assertEquals(View.VISIBLE, main.tv_main_my_work.visibility)
        assertEquals(1, main.recycler_main_my_work.adapter!!.itemCount)
        tap(main.recycler_main_my_work, 0)
        assertFalse(next(main, PreviewMyWorkActivity::class.java).isFinishing)

        // Deleting the file after it is listed makes the same tap end in a finished preview and an
        // error toast.
        work.delete()
        tap(main.recycler_main_my_work, 0)
        assertTrue(next(main, PreviewMyWorkActivity::class.java).isFinishing)
        assertEquals("图片错误或不存在！", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun noWorksKeepsHeadingHidden() {
        // Permission granted and the folder present but empty: heading and list both stay hidden.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        File(App.getContext().imgPath).mkdirs()
        val main = start(MainActivity::class.java)
        assertEquals(View.GONE, main.tv_main_my_work.visibility)
        assertEquals(View.GONE, main.recycler_main_my_work.visibility)
    }
}
