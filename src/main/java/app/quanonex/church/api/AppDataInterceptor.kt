/*
 * Stamps every outgoing request with two headers: a JSON object describing the app build and
 * device OS, serialized by the shared Moshi instance, and the language tag from the given
 * resources. header() replaces any existing value of the same name.
 */
package app.quanonex.church.api

import android.content.res.Resources
import android.os.Build
import app.quanonex.church.common.extension.android.getLanguageTag
import app.quanonex.church.common.extension.json.moshi
import okhttp3.Interceptor
import okhttp3.Response

class AppDataInterceptor(private val resources: Resources) : Interceptor {
	override fun intercept(chain: Interceptor.Chain): Response {
		val originalRequest = chain.request()
		val newRequest = originalRequest
			.newBuilder()
			.apply {
				header("Donkey-App-Info", moshi.adapter(Map::class.java).toJson(appInfo))
				header("Accept-Language", resources.getLanguageTag())
			}
			.build()
		return chain.proceed(newRequest)
	}

	companion object {
		val appInfo = mapOf(
			"version" to "2.14.0",
			"build" to 80,
			"platform" to "Android",
			"applicationId" to "app.example.churchapp",
			"osVersion" to Build.VERSION.RELEASE
		)
	}
}
