/*
 * Keeps LkbStateObj records by name in a concurrent map. The map is loaded from registry.json
 * under EngineConfig.rootDir when the registry is built, and saveSnapshot writes it back.
 * findOrCreate refreshes the version fields of a record, and the companion holds a shared
 * instance.
 */
package app.lkb.state

import android.text.TextUtils
import app.bundle.EngineConfig
import storage.FileUtils
import bridge.SerializerHolder
import app.net.Logger
import org.dravitix.state.LkbStateObj
import java.io.File
import java.util.concurrent.ConcurrentHashMap

class LkbStateRegistry {
    val states = ConcurrentHashMap<String, LkbStateObj>()
    init {
        // A missing rootDir or unreadable JSON is only logged and leaves the map empty, so
        // construction does not fail.
        try {
            val json = FileUtils.readText(registryFile())
            if (!TextUtils.isEmpty(json)) {
                val stateObjs = SerializerHolder.bridge
                    ?.getList(
                        json!!,
                        LkbStateObj::class.java
                    ) ?: emptyList()
                for (it in stateObjs) {
                    // When two entries share a name, the later one replaces the earlier.
                    states[it.name] = it
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }
    fun registryFile(): File {
        if(null==EngineConfig.rootDir) throw RuntimeException("lkb rootDir is Null")
        val file = File(EngineConfig.rootDir, "registry.json")
        // If the parent directory exists, an empty file is created. Otherwise only the directories
        // are made, so the returned file may still not exist.
        if (!file.exists()) try {
            val parent = file.parentFile
            if (parent != null && parent.exists()) {
                file.createNewFile()
            } else {
                val parent1 = file.parentFile
                parent1?.mkdirs()
            }
        } catch (e:Exception) {
            Logger.logError(e)
        }
        return file
    }
    fun findState(name:String):LkbStateObj? {
        return states[name]
    }

    /**
     * The state of bundle [name], made when there is none; it takes the version, host version,
     * host build and dependency of the bundle now installed.
     */
    fun findOrCreate(name: String, version: String, hostVersion: String, hostBuildNO: String, dependency: Array<String>?): LkbStateObj {
        // getOrPut builds an object only for a new name. The assignments below also update an
        // existing entry, so it keeps its identity but takes the new versions.
        val state = states.getOrPut(name) { LkbStateObj(name, version, hostVersion, hostBuildNO, dependency) }
        state.version = version
        state.hostVersion = hostVersion
        state.hostBuildNO = hostBuildNO
        state.dependency = dependency
        return state
    }

    /** Writes every state to the registry file, which init reads back. */
    fun saveSnapshot() {
        try {
            // Without a serializer bridge nothing is written.
            val json = SerializerHolder.bridge?.toJson(states.values.toList()) ?: return
            registryFile().writeText(json)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }
    companion object {
        @JvmField
        var instance: LkbStateRegistry? = null
    }
}
