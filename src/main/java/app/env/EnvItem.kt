package app.env

/** A test lane of an [EnvGroup]: its label, numeric id and the channel header its requests carry. */
class EnvItem(
    val name: String,
    val id: Int,
    val channel: String
)
