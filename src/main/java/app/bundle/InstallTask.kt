/*
 * Installs and selects one bundle's files in a fixed order of steps, then reports the chosen slot.
 * Under the bundle directory, hot and runtime are the two loadable slots, binary is a staging area
 * for a packaged asset, and pending.zip is an archive waiting to be unpacked. run first promotes
 * or discards hot, then unzips pending.zip into hot, and can optionally stage the asset. It then
 * uses BundleLoader.isUpdateNeeded to pick hot or runtime. The chosen slot's meta.json and bundle
 * file go into a registry entry that is passed to onLoaded, and the registry is saved when any
 * install flag was set.
 */
package app.bundle

import android.text.TextUtils
import app.bundle.BundleLoader.Companion.findBundleFile
import app.bundle.BundleLoader.Companion.isUpdateNeeded
import app.bundle.BundleLoader.Companion.moveDir
import app.lkb.state.LkbStateRegistry
import common.LogHub
import app.net.Logger
import org.dravitix.state.LkbStateObj
import java.io.File
import java.io.FileOutputStream

class InstallTask(
    private val loader: BundleLoader,
    private val bundleName: String,
    private val installHot: Boolean,
    private val hasPendingZip: Boolean,
    private val fromAssets: Boolean,
    private val onLoaded: (LkbStateObj) -> Unit
) {
    suspend fun run() {
        var loadDir = File(loader.bundleDir(bundleName), "hot")
        val runtime = File(loader.bundleDir(bundleName), "runtime")
        // Promotion moves hot over runtime, and an unflagged hot copy is deleted, so hot is
        // normally empty before pending.zip is unpacked into it.
        if (installHot) {
            moveDir(loader, loadDir, runtime)
            val msg = "install hot to runtime success: " + Thread.currentThread().name + "->" + System.currentTimeMillis()
            Logger.appLogger.log("[lkb]" + msg)
            LogHub.sink.log("[lkb]" + msg)
        } else if (loadDir.exists()) {
            val msg = "[loader][$bundleName] found invalid hot version, delete it"
            Logger.appLogger.log("[lkb]" + msg)
            LogHub.sink.log("[lkb]" + msg)
            loader.deleteDir(loadDir)
        }
        if (hasPendingZip) {
            val pendingZip = File(loader.bundleDir(bundleName), "pending.zip")
            // The flag alone is not enough, because the archive must still exist; unzipFile
            // deletes it once extracted, so a later run does not unpack it again.
            if (pendingZip.exists()) {
                loader.unzipFile(pendingZip, loadDir)
            }
        }
        if (fromAssets) {
            val assets = loader.app.assets
            var name = ""
            try {
                val files = assets.list("apps")
                if (files != null) {
                    for (file in files) {
                        // The first matching name in listing order wins. bundleName must appear in the
                        // asset name as a whole part, bounded by '_', '.', '-' or the ends of the name.
                        if (file.startsWith("miniapp_") && file.endsWith(".zip") && Regex("(^|[_.-])" + Regex.escape(bundleName) + "([_.-]|$)").containsMatchIn(file)) {
                            name = file
                            break
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (!TextUtils.isEmpty(name)) {
                val parentDir = loader.bundleDir(bundleName)
                val binaryZip = File(parentDir, "binary.zip")
                // The parent is created so the copy target can exist when the bundle directory
                // does not yet. If an old binary.zip cannot be deleted, the exists check below
                // skips the copy, and the step is logged as a failure.
                if (!parentDir.exists()) {
                    parentDir.mkdirs()
                }
                if (binaryZip.exists()) {
                    binaryZip.delete()
                }
                val assets = loader.app.assets
                var success = false
                if (!binaryZip.exists()) {
                    try {
                        val inputStream = assets.open("apps" + File.separator + name)
                        val outputStream = FileOutputStream(binaryZip)
                        val buffer = ByteArray(512)
                        while (true) {
                            val bytesRead = inputStream.read(buffer)
                            if (bytesRead == -1) break
                            outputStream.write(buffer, 0, bytesRead)
                        }
                        inputStream.close()
                        outputStream.close()
                        success = true
                    } catch (e: Exception) {
                        Logger.appLogger.error(e)
                    }
                }
                if (!success) {
                    val msg = "[loader][$bundleName]install from assets to binary fail... : ${Thread.currentThread().name}->${System.currentTimeMillis()}"
                    Logger.appLogger.log("[lkb]" + msg)
                    LogHub.sink.log("[lkb]" + msg)
                } else {
                    val msg = "[loader][$bundleName]install from assets to binary: ${Thread.currentThread().name}->${System.currentTimeMillis()}"
                    Logger.appLogger.log("[lkb]" + msg)
                    LogHub.sink.log("[lkb]" + msg)
                    loader.unzipFile(binaryZip, File(loader.bundleDir(bundleName), "binary"))
                }
            }
            val binaryDir = File(loader.bundleDir(bundleName), "binary")
            // The staged binary is kept only if it fits the host version and hot does not hold a
            // fitting version that is equal or newer; otherwise binary is deleted.
            if (isUpdateNeeded(loader, binaryDir, loadDir)) {
                // a usable runtime bundle already exists, so the assets copy goes to the hot slot
                val runtimeBundle = findBundleFile(loader, runtime)
                if (runtimeBundle != null && runtimeBundle.exists()) {
                    moveDir(loader, binaryDir, loadDir)
                } else {
                    moveDir(loader, binaryDir, runtime)
                }
                val msg = "[loader][$bundleName]assets zip installed to binary dir: ${Thread.currentThread().name}->${System.currentTimeMillis()}"
                Logger.appLogger.log("[lkb]" + msg)
                LogHub.sink.log("[lkb]" + msg)
            } else {
                loader.deleteDir(binaryDir)
            }
        }
        // 2 = loaded from the hot dir, 1 = loaded from the runtime dir
        var from: Int
        // Hot wins only when it fits the host version and runtime is not a fitting version that is
        // equal or newer. Otherwise loading falls back to runtime, and loadDir is reassigned so
        // the meta and file path below come from runtime.
        if (isUpdateNeeded(loader, loadDir, runtime)) {
            from = 2
            val msg = "[loader][$bundleName]load from hot: ${Thread.currentThread().name}->${System.currentTimeMillis()}"
            Logger.appLogger.log("[lkb]" + msg)
            LogHub.sink.log("[lkb]" + msg)
        } else {
            from = 1
            loadDir = runtime
        }
        val meta = loader.readMeta(loadDir)
        // LkbStateRegistry.instance must already be set, since the non-null assertion throws
        // otherwise.
        val registry = LkbStateRegistry.instance!!
        val id = bundleName
        val version = meta[0]
        val hostVersion = loader.appVersion
        val hostBuildNo = loader.hostBuildNo ?: ""
        val dependency = arrayOf(meta[1], meta[2])
        registry.findOrCreate(id, version, hostVersion, hostBuildNo, dependency).let { entry ->
            entry.filePath = findBundleFile(loader, loadDir)?.path
            entry.from = from
            onLoaded(entry)
        }
        // A run with none of the install flags set loads the bundle without saving a registry
        // snapshot.
        if (installHot || hasPendingZip || fromAssets) {
            val registry = LkbStateRegistry.instance!!
            registry.saveSnapshot()
            val msg2 = "[loader][$bundleName]registry updated after install binary end"
            Logger.appLogger.log("[lkb]" + msg2)
            LogHub.sink.log("[lkb]" + msg2)
        }
    }
}
