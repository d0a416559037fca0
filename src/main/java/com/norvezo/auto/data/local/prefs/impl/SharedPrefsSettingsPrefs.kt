/*
 * Persists automation settings in SharedPreferences: default gesture timings, randomization
 * ranges, and loop and schedule options each under their own key, with named presets kept as one
 * Gson JSON map under a single key. Each getter supplies a fallback when its key is absent, and
 * each setter writes asynchronously with apply(). Every preset method goes through getPresetMap,
 * which parses the whole map; savePreset and deletePreset read that map, change one entry and
 * write the whole map back.
 */
package com.norvezo.auto.data.local.prefs.impl

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norvezo.auto.data.local.prefs.Defaults
import com.norvezo.auto.data.local.prefs.PrefsKeys
import com.norvezo.auto.data.local.prefs.Randomization
import com.norvezo.auto.data.local.prefs.SettingsPrefs
import com.norvezo.auto.data.local.prefs.SettingsPreset

class SharedPrefsSettingsPrefs(private val sp: SharedPreferences) : SettingsPrefs {
    /**
     * One Gson instance reused for every preset read and write.
     */
    private val gson: Gson = Gson()

    /**
     * Absent keys fall back to a 50 ms interval, 10 ms press, 300 ms swipe, 3000 ms pinch and 1
     * repeat.
     */
    override fun getDefaults(): Defaults = Defaults(
        intervalMs = sp.getInt(PrefsKeys.Settings.DEFAULT_INTERVAL_MS, 50),
        pressMs = sp.getInt(PrefsKeys.Settings.DEFAULT_PRESS_MS, 10),
        swipeMs = sp.getInt(PrefsKeys.Settings.DEFAULT_SWIPE_MS, 300),
        pinchMs = sp.getInt(PrefsKeys.Settings.DEFAULT_PINCH_MS, 3000),
        repeat = sp.getInt(PrefsKeys.Settings.DEFAULT_REPEAT, 1)
    )

    /**
     * All five values go into one edit, so they are applied together.
     */
    override fun setDefaults(value: Defaults) {
        sp.edit()
            .putInt(PrefsKeys.Settings.DEFAULT_INTERVAL_MS, value.intervalMs)
            .putInt(PrefsKeys.Settings.DEFAULT_PRESS_MS, value.pressMs)
            .putInt(PrefsKeys.Settings.DEFAULT_SWIPE_MS, value.swipeMs)
            .putInt(PrefsKeys.Settings.DEFAULT_PINCH_MS, value.pinchMs)
            .putInt(PrefsKeys.Settings.DEFAULT_REPEAT, value.repeat)
            .apply()
    }

    /**
     * Every randomization field reads as 0 when unset.
     */
    override fun getRandomization(): Randomization = Randomization(
        randIntervalMs = sp.getInt(PrefsKeys.Settings.RAND_INTERVAL_MS, 0),
        randDurationMs = sp.getInt(PrefsKeys.Settings.RAND_DURATION_MS, 0),
        radiusPx = sp.getInt(PrefsKeys.Settings.RAND_RADIUS_PX, 0)
    )

    override fun setRandomization(value: Randomization) {
        sp.edit()
            .putInt(PrefsKeys.Settings.RAND_INTERVAL_MS, value.randIntervalMs)
            .putInt(PrefsKeys.Settings.RAND_DURATION_MS, value.randDurationMs)
            .putInt(PrefsKeys.Settings.RAND_RADIUS_PX, value.radiusPx)
            .apply()
    }

    override fun getLoopIntervalMs(): Int = sp.getInt(PrefsKeys.Settings.LOOP_INTERVAL_MS, 0)

    override fun setLoopIntervalMs(ms: Int) {
        sp.edit().putInt(PrefsKeys.Settings.LOOP_INTERVAL_MS, ms).apply()
    }

    /**
     * getString is typed nullable, so the elvis operator repeats the MANUAL default.
     */
    override fun getLoopStopMode(): String =
        sp.getString(PrefsKeys.Settings.LOOP_STOP_MODE, "MANUAL") ?: "MANUAL"

    override fun setLoopStopMode(mode: String) {
        sp.edit().putString(PrefsKeys.Settings.LOOP_STOP_MODE, mode).apply()
    }

    override fun getLoopCount(): Int = sp.getInt(PrefsKeys.Settings.LOOP_COUNT, 1)

    override fun setLoopCount(count: Int) {
        sp.edit().putInt(PrefsKeys.Settings.LOOP_COUNT, count).apply()
    }

    /**
     * Reads as an empty string when no end time is stored.
     */
    override fun getLoopUntilTime(): String =
        sp.getString(PrefsKeys.Settings.LOOP_UNTIL_TIME, "") ?: ""

    override fun setLoopUntilTime(time: String) {
        sp.edit().putString(PrefsKeys.Settings.LOOP_UNTIL_TIME, time).apply()
    }

    override fun isScheduleEnabled(): Boolean = sp.getBoolean(PrefsKeys.Settings.SCHEDULE_ENABLED, false)

    override fun setScheduleEnabled(enabled: Boolean) {
        sp.edit().putBoolean(PrefsKeys.Settings.SCHEDULE_ENABLED, enabled).apply()
    }

    /**
     * Falls back to DELAY both when the key is absent and through the elvis operator.
     */
    override fun getScheduleMode(): String =
        sp.getString(PrefsKeys.Settings.SCHEDULE_MODE, "DELAY") ?: "DELAY"

    override fun setScheduleMode(mode: String) {
        sp.edit().putString(PrefsKeys.Settings.SCHEDULE_MODE, mode).apply()
    }

    override fun getScheduleRemainSec(): Int = sp.getInt(PrefsKeys.Settings.SCHEDULE_REMAIN_SEC, 0)

    override fun setScheduleRemainSec(sec: Int) {
        sp.edit().putInt(PrefsKeys.Settings.SCHEDULE_REMAIN_SEC, sec).apply()
    }

    override fun getScheduleAtTime(): String = sp.getString(PrefsKeys.Settings.SCHEDULE_AT_TIME, "") ?: ""

    override fun setScheduleAtTime(time: String) {
        sp.edit().putString(PrefsKeys.Settings.SCHEDULE_AT_TIME, time).apply()
    }

    /**
     * Names come back in natural String order; for example, stored keys b and a give [a, b]. An
     * unreadable stored map gives an empty list.
     */
    override fun getPresetNames(): List<String> = getPresetMap().keys.sorted()

    override fun savePreset(name: String, preset: SettingsPreset) {
        // Trimming makes " Daily " and "Daily" the same preset, and a name that is blank after
        // trimming is ignored.
        val key = name.trim()
        if (key.isEmpty()) return
        
        val map = getPresetMap().toMutableMap()
        // A preset already stored under this name is replaced.
        map[key] = preset
        sp.edit().putString(PrefsKeys.Settings.PRESETS_JSON, gson.toJson(map)).apply()
    }

    /**
     * The name is trimmed as in savePreset so padded names still match; an unknown name returns
     * null.
     */
    override fun loadPreset(name: String): SettingsPreset? = getPresetMap()[name.trim()]

    override fun deletePreset(name: String) {
        val key = name.trim()
        if (key.isEmpty()) return
        
        val map = getPresetMap().toMutableMap()
        // Removing a name that is not present still rewrites the JSON, unchanged.
        map.remove(key)
        sp.edit().putString(PrefsKeys.Settings.PRESETS_JSON, gson.toJson(map)).apply()
    }

    private fun getPresetMap(): Map<String, SettingsPreset> {
        val json = sp.getString(PrefsKeys.Settings.PRESETS_JSON, "") ?: ""
        // A missing or blank JSON string means there are no presets.
        if (json.isBlank()) return emptyMap()
        
        return try {
            // The TypeToken keeps the generic Map type, so Gson builds SettingsPreset values
            // instead of plain maps.
            val type = object : TypeToken<Map<String, SettingsPreset>>() {}.type
            gson.fromJson<Map<String, SettingsPreset>>(json, type) ?: emptyMap()
        } catch (e: Exception) {
            emptyMap()
        }
    }
}
