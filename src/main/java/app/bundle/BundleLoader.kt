/*
 * Manages bundle slot directories under rootDir. scanBundleDirAsync runs a BundleDirScanner on an
 * IO coroutine, and each time the scanner invokes its callback a new InstallTask starts on another
 * IO coroutine; its registry entry reaches the caller as a file path. The other methods are file
 * helpers for InstallTask: clearing, unzipping and moving directories, reading meta.json, and
 * choosing between two slots by host-version fit and bundle version. scanJob and loadJob keep the
 * latest jobs so that each new scan or install can cancel the one before it.
 */
package app.bundle

import android.app.Application
import common.DebugLog
import common.LogHub
import common.VersionComparator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.net.Logger
import org.json.JSONArray
import org.json.JSONObject
import storage.FileUtils
import java.io.File

/**
 * The init block at the end copies the constructor values into these properties; appVersion is the
 * host version that each meta.json range is checked against.
 */
class BundleLoader(app: Application, rootDir: File, appVersion: String, hostBuildNo: String?) {
    val app: Application
    val rootDir: File
    val appVersion: String
    val hostBuildNo: String?
    var scanJob: Job? = null
    var loadJob: Job? = null

    /**
     * Logging happens only for an existing folder, but deletion is requested either way.
     */
    fun deleteDir(folder: File) {
        if (folder.exists()) {
            val msg = "delete dir: ${folder.path}: ${Thread.currentThread().name}->${System.currentTimeMillis()}"
            Logger.appLogger.log("[lkb]" + msg)
            LogHub.sink.log("[lkb]" + msg)
        }
        FileUtils.instance.delete(folder)
    }

    fun scanBundleDirAsync(bundleKey: String, func: (String?) -> Unit) {
        // Wrapping the path callback lets InstallTask hand over a full registry entry while the
        // caller receives only its filePath.
        val onLoaded = PathCallbackAdapter(func)
        scanJob?.cancel()
        val msg = "[loader][$bundleKey]scanBundleDirAsync-start: ${Thread.currentThread().name}->${System.currentTimeMillis()}"
        Logger.appLogger.log("[lkb]" + msg)
        LogHub.sink.log("[lkb]" + msg)
        scanJob = CoroutineScope(Dispatchers.IO).launch {
            BundleDirScanner(bundleKey, this@BundleLoader) { installHot, pendingZip, isAssets ->
                val task = InstallTask(this@BundleLoader, bundleKey, installHot, pendingZip, isAssets, onLoaded)
                // Each scanner result cancels the previous install job before starting its own, so
                // a newer result supersedes an older one.
                loadJob?.cancel()
                loadJob = CoroutineScope(Dispatchers.IO).launch {
                    task.run()
                }
            }.scan()
        }
    }

    /**
     * An absent zip returns false with destDir untouched; otherwise destDir is cleared first so
     * files from an older extraction do not mix with the new ones.
     */
    fun unzipFile(srcZip: File, destDir: File): Boolean {
        if (!srcZip.exists()) {
            return false
        }
        try {
            deleteDir(destDir)
            FileUtils.instance.unzip(srcZip, destDir)
            DebugLog.debug("unzip to " + destDir.path + ": " + Thread.currentThread().name + "->" + System.currentTimeMillis())
            // The zip is removed only after a successful unzip; an exception while removing it is
            // logged, and the result stays true.
            try {
                srcZip.delete()
                DebugLog.debug("delete " + srcZip.path + ": " + Thread.currentThread().name + "->" + System.currentTimeMillis())
            } catch (e: Exception) {
                Logger.appLogger.error(e)
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    // Returns [version, min host version, max host version] from meta.json
    fun readMeta(metaDir: File): Array<String> {
        // When meta.json is not at the top level and the directory holds a single subdirectory,
        // the file is looked for there, which covers a zip that unpacks into a wrapping folder.
        var metaFile = File(metaDir.path, "meta.json")
        if (!metaFile.exists()) {
            val files = metaDir.listFiles()
            if (files != null && files.size == 1 && files[0].isDirectory) {
                metaFile = File(files[0].path, "meta.json")
            }
        }
        if (metaFile.exists()) {
            try {
                val content = FileUtils.readText(metaFile) ?: return arrayOf("", "", "10000000.0")
                val jsonObject = JSONObject(content)
                val version = jsonObject.optString("version")
                var minVersion = ""
                val dependency: JSONArray?
                try {
                    dependency = jsonObject.optJSONArray("dependency")
                    minVersion = dependency?.optString(0) ?: ""
                } catch (e: Exception) {
                    e.printStackTrace()
                    return arrayOf(version, "", "10000000.0")
                }
                var maxVersion = "10000000.0"
                try {
                    // optString yields an empty string for a missing index, so a one-entry
                    // dependency such as ["1.2"] gives min 1.2 and keeps the default max
                    // 10000000.0, as does a missing array.
                    var temp = dependency?.optString(1)
                    if (temp == null) {
                        temp = maxVersion
                    }
                    if (temp.isNotEmpty()) {
                        maxVersion = temp
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return arrayOf(version, minVersion, maxVersion)
                }
                return arrayOf(version, minVersion, maxVersion)
            } catch (e: Exception) {
                e.printStackTrace()
                return arrayOf("", "", "10000000.0")
            }
        }
        return arrayOf("", "", "10000000.0")
    }

    fun bundleDir(bundleName: String?): File {
        return File(rootDir, bundleName)
    }

    companion object {
        // dirB is preferred if it fits the host version, unless dirA also fits and is not older
        fun isUpdateNeeded(loader: BundleLoader, dirB: File, dirA: File): Boolean {
            val metaB = loader.readMeta(dirB)
            var update = false
            // B fits when appVersion is within its inclusive min-to-max range, and A is read only
            // then. Example: host 2.0 and B at 1.5 with range 1.0 to 10000000.0; if A also fits
            // and is at 1.5 the result is false, and if A is at 1.4 it is true.
            if (VersionComparator.compare(loader.appVersion, metaB[1]) >= 0 && VersionComparator.compare(loader.appVersion, metaB[2]) <= 0) {
                update = true
            }
            if (update) {
                val metaA = loader.readMeta(dirA)
                if (VersionComparator.compare(loader.appVersion, metaA[1]) >= 0 && VersionComparator.compare(loader.appVersion, metaA[2]) <= 0 && VersionComparator.compare(metaB[0], metaA[0]) <= 0) {
                    update = false
                }
            }
            return update
        }

        fun moveDir(loader: BundleLoader, dir1: File, dir2: File) {
            try {
                // The target is removed first so the move replaces it; if the move fails, both
                // directories are deleted.
                FileUtils.instance.delete(dir2)
                val success = FileUtils.instance.move(dir1.path, dir2.path)
                DebugLog.debug("move " + dir1.path + " to " + dir2.path + ": " + Thread.currentThread().name + "->" + System.currentTimeMillis())
                if (!success) {
                    DebugLog.warn("move Dir Error: " + dir1.path)
                    FileUtils.instance.delete(dir1)
                    FileUtils.instance.delete(dir2)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun findBundleFile(loader: BundleLoader, dir: File): File? {
            if (dir.isDirectory) {
                // Like readMeta, this searches a lone subdirectory instead of the top level; it
                // returns the first .android.bundle file in listing order, or null when there is
                // none.
                var files = dir.listFiles() ?: return null
                if (files.size == 1 && files[0].isDirectory) {
                    files = files[0].listFiles() ?: emptyArray()
                }
                for (tmpFile in files) {
                    if (tmpFile.path.endsWith(".android.bundle")) {
                        return tmpFile
                    }
                }
            }
            return null
        }
    }

    init {
        this.app = app
        this.rootDir = rootDir
        this.appVersion = appVersion
        this.hostBuildNo = hostBuildNo
    }
}
