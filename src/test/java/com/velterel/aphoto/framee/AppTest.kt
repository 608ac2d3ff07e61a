package com.velterel.aphoto.framee

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velterel.aphoto.framee.ad.AdActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Starts screens as the app does, with statics that outlive a test cleared. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @Before
    fun clearStatics() {
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        AdActivity.curVideoClass = null
    }

    fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T {
        println("screen: " + cls.simpleName)
        return Robolectric.buildActivity(cls, intent).setup().get().also { idle() }
    }

    /** the activity that [from] started last, checked to be [cls] and started */
    fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return start(cls, intent)
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun click(view: View) {
        assertTrue(view.performClick())
        idle()
    }

    fun tap(list: RecyclerView, position: Int) = click(list.findViewHolderForAdapterPosition(position)!!.itemView)

    /** the texts of the dialog shown last, such as a tip */
    fun dialogText(): String {
        val texts = arrayListOf<CharSequence>()
        fun collect(view: View) {
            if (view is TextView) texts.add(view.text)
            if (view is ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
        }
        collect(ShadowDialog.getLatestDialog().window!!.decorView)
        return texts.joinToString()
    }

    /** runs the main looper until [done] holds, for work on other threads */
    fun waitFor(done: () -> Boolean) {
        repeat(1000) {
            idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }
}
