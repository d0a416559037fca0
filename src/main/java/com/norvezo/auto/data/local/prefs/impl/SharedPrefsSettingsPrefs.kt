package com.norvezo.auto.data.local.prefs.impl

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norvezo.auto.data.local.prefs.Defaults
import com.norvezo.auto.data.local.prefs.Randomization
import com.norvezo.auto.data.local.prefs.SettingsPrefs
import com.norvezo.auto.data.local.prefs.SettingsPreset

class SharedPrefsSettingsPrefs(private val sp: SharedPreferences) : SettingsPrefs {
    private val gson: Gson = Gson()

    /**
     * Unset keys fall back to 50/10/300/3000 ms and repeat 1.
     */
    override fun getDefaults(): Defaults = Defaults(
        intervalMs = sp.getInt("settings.defaults.interval_ms", 50),
        pressMs = sp.getInt("settings.defaults.press_ms", 10),
        swipeMs = sp.getInt("settings.defaults.swipe_ms", 300),
        pinchMs = sp.getInt("settings.defaults.pinch_ms", 3000),
        repeat = sp.getInt("settings.defaults.repeat", 1)
    )

    override fun setDefaults(value: Defaults) {
        sp.edit()
            .putInt("settings.defaults.interval_ms", value.intervalMs)
            .putInt("settings.defaults.press_ms", value.pressMs)
            .putInt("settings.defaults.swipe_ms", value.swipeMs)
            .putInt("settings.defaults.pinch_ms", value.pinchMs)
            .putInt("settings.defaults.repeat", value.repeat)
            .apply()
    }

    /**
     * All randomization defaults to 0, meaning no jitter until set.
     */
    override fun getRandomization(): Randomization = Randomization(
        randIntervalMs = sp.getInt("settings.random.rand_interval_ms", 0),
        randDurationMs = sp.getInt("settings.random.rand_duration_ms", 0),
        radiusPx = sp.getInt("settings.random.radius_px", 0)
    )

    override fun setRandomization(value: Randomization) {
        sp.edit()
            .putInt("settings.random.rand_interval_ms", value.randIntervalMs)
            .putInt("settings.random.rand_duration_ms", value.randDurationMs)
            .putInt("settings.random.radius_px", value.radiusPx)
            .apply()
    }

    override fun getLoopIntervalMs(): Int = sp.getInt("settings.loop.interval_ms", 0)

    override fun setLoopIntervalMs(ms: Int) {
        sp.edit().putInt("settings.loop.interval_ms", ms).apply()
    }

    /**
     * The elvis fallback covers a key explicitly stored as null; the default only covers a missing
     * key.
     */
    override fun getLoopStopMode(): String =
        sp.getString("settings.loop.stop_mode", "MANUAL") ?: "MANUAL"

    override fun setLoopStopMode(mode: String) {
        sp.edit().putString("settings.loop.stop_mode", mode).apply()
    }

    override fun getLoopCount(): Int = sp.getInt("settings.loop.count", 1)

    override fun setLoopCount(count: Int) {
        sp.edit().putInt("settings.loop.count", count).apply()
    }

    override fun getLoopUntilTime(): String =
        sp.getString("settings.loop.until_time", "") ?: ""

    override fun setLoopUntilTime(time: String) {
        sp.edit().putString("settings.loop.until_time", time).apply()
    }

    override fun isScheduleEnabled(): Boolean = sp.getBoolean("settings.schedule.enabled", false)

    override fun setScheduleEnabled(enabled: Boolean) {
        sp.edit().putBoolean("settings.schedule.enabled", enabled).apply()
    }

    override fun getScheduleMode(): String =
        sp.getString("settings.schedule.mode", "DELAY") ?: "DELAY"

    override fun setScheduleMode(mode: String) {
        sp.edit().putString("settings.schedule.mode", mode).apply()
    }

    override fun getScheduleRemainSec(): Int = sp.getInt("settings.schedule.remain_sec", 0)

    override fun setScheduleRemainSec(sec: Int) {
        sp.edit().putInt("settings.schedule.remain_sec", sec).apply()
    }

    override fun getScheduleAtTime(): String = sp.getString("settings.schedule.at_time", "") ?: ""

    override fun setScheduleAtTime(time: String) {
        sp.edit().putString("settings.schedule.at_time", time).apply()
    }

    /**
     * Sorted so callers get a stable order regardless of the map's JSON order.
     */
    override fun getPresetNames(): List<String> = getPresetMap().keys.sorted()

    /**
     * Names are trimmed, so " a " and "a" refer to the same preset; blank names are ignored.
     */
    override fun savePreset(name: String, preset: SettingsPreset) {
        val key = name.trim()
        if (key.isEmpty()) return
        
        // Read-modify-write of the whole JSON map; concurrent saves can overwrite each other's
        // entries.
        val map = getPresetMap().toMutableMap()
        // An existing preset with the same name is replaced.
        map[key] = preset
        sp.edit().putString("settings.presets.json", gson.toJson(map)).apply()
    }

    /**
     * Unlike save and delete, a blank name is not rejected here; it just finds nothing.
     */
    override fun loadPreset(name: String): SettingsPreset? = getPresetMap()[name.trim()]

    override fun deletePreset(name: String) {
        val key = name.trim()
        if (key.isEmpty()) return
        
        val map = getPresetMap().toMutableMap()
        map.remove(key)
        sp.edit().putString("settings.presets.json", gson.toJson(map)).apply()
    }

    /**
     * All presets live in one JSON string keyed by trimmed name.
     */
    private fun getPresetMap(): Map<String, SettingsPreset> {
        val json = sp.getString("settings.presets.json", "") ?: ""
        if (json.isBlank()) return emptyMap()
        
        // Corrupt or unparseable JSON yields an empty map, so the next save rewrites the key with
        // only the new preset.
        return try {
            // The TypeToken keeps the generic value type so Gson builds SettingsPreset values
            // instead of plain maps.
            val type = object : TypeToken<Map<String, SettingsPreset>>() {}.type
            gson.fromJson<Map<String, SettingsPreset>>(json, type) ?: emptyMap()
        } catch (e: Exception) {
            emptyMap()
        }
    }
}
