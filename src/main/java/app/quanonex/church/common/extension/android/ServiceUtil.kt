/*
 * Starts an activity from a Service by its class. One overload also replaces the intent's flags
 * with the given value before starting.
 */
package app.quanonex.church.common.extension.android

import android.app.Service
import android.content.Intent

import kotlin.reflect.KClass

fun <T: Any> Service.startActivity(activityClass: KClass<T>) {
    val intent = Intent(this, activityClass.java)
    startActivity(intent)
}

fun <T: Any> Service.startActivity(activityClass: KClass<T>, flags: Int) {
    val intent = Intent(this, activityClass.java).apply { this.flags = flags }
    startActivity(intent)
}
