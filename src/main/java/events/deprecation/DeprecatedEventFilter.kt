/*
 * Keeps process-wide collections of app events and event parameters marked deprecated in fetched
 * app settings, and removes deprecated events from event lists. loadDeprecatedRules parses the
 * settings JSON into those collections. filterDeprecatedEvents then deletes events whose names are
 * listed, but only while filterEnabled is true. Both methods stop early when FensaTix tracks them
 * and report non-Exception throwables to it.
 */
package events.deprecation

import fensatix.FensaTix
import sdkcore.AppIdProvider
import sdkinternal.JsonArrayUtils

import com.facebook.appevents.AppEvent
import com.facebook.internal.FetchedAppSettingsManager

import org.json.JSONObject

object DeprecatedEventFilter {
  /** Whether [filterDeprecatedEvents] removes deprecated events */
  var filterEnabled = false
  /**
   * Rules for events that are not deprecated as a whole; filterDeprecatedEvents does not read this
   * list.
   */
  val deprecatedRules = ArrayList<DeprecatedEventRule>()
  /**
   * Unlike deprecatedRules, this set is not cleared on reload, so names from earlier loads stay.
   */
  val deprecatedEventNames: HashSet<String> = HashSet()

  class DeprecatedEventRule(
      var eventName: String,
      var deprecateParams: List<String>
  )

  @Synchronized
  fun loadDeprecatedRules() {
    // Once FensaTix has flagged this object, loading is skipped for the rest of the process.
    if (FensaTix.isTracked(this)) {
      return
    }
    try {
      // Returns early and keeps the previous rules when no settings exist or settingsJson is null
      // or empty.
      val fetchedAppSettings =
          FetchedAppSettingsManager.f(AppIdProvider.getAppId(), false) ?: return

      val rawRules = fetchedAppSettings.settingsJson ?: return
      if (rawRules.isNotEmpty()) {
        val jsonObject = JSONObject(rawRules)
        deprecatedRules.clear()
        val keys = jsonObject.keys()
        while (keys.hasNext()) {
          val currentKey = keys.next()
          // A value that is not an object throws here and ends the load, with the rules already
          // cleared and only earlier keys added.
          val jsonRule = jsonObject.getJSONObject(currentKey)
          if (jsonRule != null) {
            // For example, {"a":{"is_deprecated_event":true},"b":{"deprecated_param":["x"]}} puts
            // a into the name set and adds rule b with [x]; a flagged event's own deprecated_param
            // is ignored.
            if (jsonRule.optBoolean("is_deprecated_event")) {
              deprecatedEventNames.add(currentKey)
            } else {
              val deprecatedParamJsonArray = jsonRule.optJSONArray("deprecated_param")
              val deprecatedParam = ArrayList<String>()
              val eventRule = DeprecatedEventRule(currentKey, deprecatedParam)
              if (deprecatedParamJsonArray != null) {
                eventRule.deprecateParams =
                    JsonArrayUtils.jsonArrayToStringList(deprecatedParamJsonArray)
              }
              deprecatedRules.add(eventRule)
            }
          }
        }
      }
    } catch (e: Exception) {
      // swallow
    } catch (t: Throwable) {
      // Only non-Exception throwables reach FensaTix; ordinary parse failures are ignored
      // silently.
      FensaTix.reportCrash(t, this)
      return
    }
  }

  @JvmStatic
  fun filterDeprecatedEvents(events: MutableList<AppEvent>) {
    // Uses the class object as the FensaTix key while loadDeprecatedRules uses the instance.
    if (FensaTix.isTracked(DeprecatedEventFilter::class.java)) {
      return
    }
    try {
      if (!filterEnabled) {
        return
      }
      // Removing through the iterator edits the caller's list in place without a
      // ConcurrentModificationException.
      val iterator = events.iterator()
      while (iterator.hasNext()) {
        val event = iterator.next()
        if (deprecatedEventNames.contains(event.name)) {
          iterator.remove()
        }
      }
    } catch (t: Throwable) {
      FensaTix.reportCrash(t, DeprecatedEventFilter::class.java)
    }
  }
}
