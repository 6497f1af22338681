/*
 * Holds a published release's version, APK URL with optional checksum, release notes and
 * update-forcing fields; minimumVersionCode defaults to versionCode.
 */
package app.telemetry

data class LatestVersion(
    val versionCode: Int,
    val versionName: String,
    val apkUrl: String,
    val apkSha256: String? = null,
    val releaseNotes: List<String> = emptyList(),
    val forceUpdate: Boolean = false,
    val minimumVersionCode: Int = versionCode,
)
