/*
 * Holds one module's metadata and progress flags, and is Serializable so it can be written out
 * with Java serialization.
 */
package org.dravitix.state

import java.io.Serializable

class LkbStateObj constructor(
    name: String, version: String, hostVersion: String, hostBuildNO: String, dependency: Array<String>? = null
) : Serializable {
    //解压模块文件路径
    var filePath: String? = null

    var name: String = name

    //应用版本号
    var version: String = version

    //应用当前依赖宿主版本号
    var hostVersion: String = hostVersion

    //应用当前依赖宿主编译号
    var hostBuildNO: String = hostBuildNO

    var boxState: Int = 0

    var from: Int = 0

    /**
     * Null unless a dependency array is passed to the constructor.
     */
    var dependency: Array<String>? = dependency

    var downloading: Boolean = false

    var unzipping: Boolean = false

}
