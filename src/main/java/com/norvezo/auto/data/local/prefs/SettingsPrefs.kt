/*
 * Contract for automation settings. Schedule, loop and stop rules are stored as single values,
 * randomization and default timing as grouped objects, and presets by name. The grouped getters
 * and setters handle whole Randomization and Defaults objects, so changing one field means reading
 * the object, copying it and writing it back whole.
 */
package com.norvezo.auto.data.local.prefs

interface SettingsPrefs {
    // 日程模式
    fun getScheduleMode(): String
    fun setScheduleMode(mode: String)

    // 调度目标时间
    fun getScheduleAtTime(): String
    fun setScheduleAtTime(time: String)

    // 调度剩余秒数
    fun getScheduleRemainSec(): Int
    fun setScheduleRemainSec(sec: Int)

    // 是否启用调度
    fun isScheduleEnabled(): Boolean
    fun setScheduleEnabled(enabled: Boolean)

    // 循环次数
    fun getLoopCount(): Int
    fun setLoopCount(count: Int)

    // 循环间隔（毫秒）
    fun getLoopIntervalMs(): Int
    fun setLoopIntervalMs(ms: Int)

    // 停止模式
    fun getLoopStopMode(): String
    fun setLoopStopMode(mode: String)

    // 循环截止时间
    fun getLoopUntilTime(): String
    fun setLoopUntilTime(time: String)

    // 随机化参数（间隔、持续时间、半径）
    fun getRandomization(): Randomization
    fun setRandomization(value: Randomization)

    // 默认参数（间隔、时长、重复次数）
    fun getDefaults(): Defaults
    fun setDefaults(value: Defaults)

    // 预设配置读写与管理
    fun savePreset(name: String, preset: SettingsPreset)
    fun loadPreset(name: String): SettingsPreset?
    fun getPresetNames(): List<String>
    fun deletePreset(name: String)
}
