/*
 * Adds a bearer Authorization header from a token that callers may set or clear at any time; with
 * no token, requests pass through unchanged.
 */
package app.quanonex.church.api

import okhttp3.Interceptor
import okhttp3.Response

class AuthorizationInterceptor : Interceptor {
	private var accessToken: String? = null

	fun setAccessToken(accessToken: String?) {
		this.accessToken = accessToken
	}

	override fun intercept(chain: Interceptor.Chain): Response {
		val accessToken = accessToken
		val request = if (accessToken != null) {
			chain.request()
				.newBuilder()
				.header("Authorization", "Bearer $accessToken")
				.build()
		} else {
			chain.request()
		}
		return chain.proceed(request)
	}
}
