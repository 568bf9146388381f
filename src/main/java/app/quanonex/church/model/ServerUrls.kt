package app.quanonex.church.model

/**
 * The system property "app.server" points the app at another server (scheme://host[:port], no
 * trailing slash); without it the production hosts are used.
 */
private fun serverSetting(): String? = System.getProperty("app.server")

/**
 * The church doesn't change the result; only the property does.
 */
fun getBaseUrl(church: Church): String = serverSetting() ?: "https://api.app-vendor.example"

fun getGivingUrl(church: Church): String = "${getBaseUrl(church)}/give"

fun getFileHostUrl(): String = serverSetting() ?: "https://cdn.files-host.example"

/**
 * The name is upper-cased first; an unknown name makes valueOf throw IllegalArgumentException.
 */
fun toChurch(name: String): Church = Church.valueOf(name.uppercase())
