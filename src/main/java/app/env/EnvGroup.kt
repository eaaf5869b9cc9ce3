package app.env

/**
 * One environment of the switch screen: its label, numeric id, the channel header its requests
 * carry ("" for none) and, for a group with test lanes, those lanes.
 */
class EnvGroup(
    val name: String,
    val id: Int,
    val channel: String,
    val subEnvs: MutableList<EnvItem>?
)
