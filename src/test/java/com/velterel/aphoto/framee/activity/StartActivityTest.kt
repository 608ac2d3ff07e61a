/*
 * Checks the launch flow through the manifest's launcher activity. On first launch StartActivity
 * shows a privacy dialog. Accepting finishes it, leads through LauncherActivity to MainActivity,
 * and is remembered, so a later launch skips the dialog. Declining finishes with nothing started.
 */
package com.velterel.aphoto.framee.activity

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.velterel.aphoto.framee.App
import com.velterel.aphoto.framee.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class StartActivityTest : AppTest() {
    private fun privacyDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /** the manifest's launcher activity, as the device starts it */
    private fun launch(): StartActivity {
        val app = RuntimeEnvironment.getApplication()
        // The launch intent comes from the package manager, so a manifest that names another
        // launcher activity or application class fails here.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertTrue(app is App)
        assertEquals(StartActivity::class.java.name, intent.component!!.className)
        return start(StartActivity::class.java, intent)
    }

    @Test
    fun acceptOpensMainAndIsRemembered() {
        val first = launch()
        click(privacyDialog().getButton(DialogInterface.BUTTON_POSITIVE))
        assertTrue(first.isFinishing)
        next(next(first, LauncherActivity::class.java), MainActivity::class.java)

        // Clears the first launch's dialog so a null latest dialog below really means no dialog
        // was shown.
        ShadowDialog.reset()
        val second = launch()
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(second.isFinishing)
        next(second, LauncherActivity::class.java)
    }

    @Test
    fun declineCloses() {
        val start = launch()
        click(privacyDialog().getButton(DialogInterface.BUTTON_NEGATIVE))
        assertTrue(start.isFinishing)
        assertNull(shadowOf(start).nextStartedActivity)
    }
}
