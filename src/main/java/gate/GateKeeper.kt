/*
 * A value type pairing a name with an enabled flag; equals and hashCode both use the two fields.
 */
package gate

class GateKeeper(val name: String, val enabled: Boolean) {
  override fun toString(): String {
    return "GateKeeper(" +
      "name=" + name +
      ", value=" + enabled +
      ')'
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true;
    if (other !is GateKeeper) return false
    val this_name = name;
    val that_name = other.name;
    if (!(this_name == that_name)) return false;
    val this_value = enabled;
    val that_value = other.enabled;
    if (!(this_value == that_value)) return false;
    return true;
  }

  override fun hashCode(): Int {
    var result = name.hashCode();
    // Worked hash: the name hash times 31, plus 1 when enabled, so ("a", true) gives 97 * 31 + 1 =
    // 3008. toString labels the flag as value.
    result = result * 31 + (if (enabled) 1 else 0)
    return result;
  }
}
