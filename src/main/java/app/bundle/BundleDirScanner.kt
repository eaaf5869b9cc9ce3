/*
 * Checks one bundle's directory and reports three flags to an optional callback. The flags say
 * whether the hot directory should replace runtime, whether a pending.zip waits there, and whether
 * a binary bundle must be installed. The binary decision compares the host's app version and build
 * number with the versions in this bundle's registry state.
 */
package app.bundle

import app.lkb.state.LkbStateRegistry
import common.LogHub
import common.VersionComparator
import java.io.File
import app.net.Logger

class BundleDirScanner(
    private val bundleName: String,
    private val store: BundleLoader,
    private val onScanResult: ((hotUpdated: Boolean, zipAvailable: Boolean, binaryNeeded: Boolean) -> Unit)?,
) {

    fun scan() {
        val startMsg = "[loader][$bundleName]scanBundleDirAsync-ing: " + Thread.currentThread().name + "->" + System.currentTimeMillis()
        Logger.info("[lkb]$startMsg")
        LogHub.write("[lkb]$startMsg")
        val hotDir = File(store.bundleDir(bundleName), "hot")
        val runtimeDir = File(store.bundleDir(bundleName), "runtime")
        val hotUpdated = BundleLoader.isUpdateNeeded(store, hotDir, runtimeDir)
        val zipAvailable = File(store.bundleDir(bundleName), "pending.zip").exists()
        val binaryNeeded = try {
            val lkbStateRegistry = LkbStateRegistry.instance!!
            val state = lkbStateRegistry.findState(bundleName)
            // A missing state counts as stale. Otherwise a newer app version decides at once; for
            // example, app 2.0 against a stored 1.9 is true without looking at build numbers. The
            // build number is checked only when the app version is not newer.
            val isMetaDirty = if (state == null) true else {
                val appVersion = store.appVersion
                val metaAppVersion = state.hostVersion
                if (VersionComparator.compare(appVersion, metaAppVersion) > 0) true
                else {
                    VersionComparator.compare(store.hostBuildNo, state.hostBuildNO) > 0
                }
            }
            isMetaDirty
        } catch (ex: Exception) {
            Logger.error(ex)
            false
        }
        // Also needed when the runtime directory holds no existing bundle file
        val other = (binaryNeeded || (BundleLoader.findBundleFile(store, runtimeDir)?.exists()?.not() ?: true))
        onScanResult?.invoke(hotUpdated, zipAvailable, other)
        val endMsg = "[loader][$bundleName]scanBundleDirAsync-end: hot->$hotUpdated、zip->$zipAvailable、binary->$other: ${Thread.currentThread().name}->${System.currentTimeMillis()}"
        Logger.info("[lkb]$endMsg")
        LogHub.write("[lkb]$endMsg")
    }
}
