/* Stand-in for Anko's startActivity and startActivityForResult (Anko is not served by Maven Central). */
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.io.Serializable

fun intentFor(context: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>): Intent {
    val intent = Intent(context, activity)
    // Every value must be Serializable here; Anko also accepts Parcelable values.
    params.forEach { (key, value) -> intent.putExtra(key, value as Serializable?) }
    return intent
}

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    startActivity(intentFor(this, T::class.java, params))

inline fun <reified T : Activity> Activity.startActivityForResult(requestCode: Int, vararg params: Pair<String, Any?>) =
    startActivityForResult(intentFor(this, T::class.java, params), requestCode)
