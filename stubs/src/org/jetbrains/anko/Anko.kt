// Stands in for Anko (org.jetbrains.anko), which no registry serves: startActivity with extras,
// and the textColor and imageResource view properties.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    startActivity(createIntent(this, T::class.java, params))

/**
 * An Intent for [clazz] carrying each pair as an extra under its key.
 */
@PublishedApi
internal fun createIntent(context: Context, clazz: Class<out Activity>, params: Array<out Pair<String, Any?>>): Intent {
    val intent = Intent(context, clazz)
    for ((key, value) in params) {
        // Only Int and String are accepted, and null throws, whereas Anko also takes other
        // primitives, arrays, Serializable and Parcelable values and puts a null value as a null
        // Serializable.
        when (value) {
            is Int -> intent.putExtra(key, value)
            is String -> intent.putExtra(key, value)
            else -> throw IllegalArgumentException("Extra $key has an unsupported type: $value")
        }
    }
    return intent
}

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

/**
 * Write-only: an ImageView does not keep the id of the resource it shows.
 */
var ImageView.imageResource: Int
    get() = throw UnsupportedOperationException("imageResource has no getter")
    set(value) = setImageResource(value)
