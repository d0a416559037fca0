package com.norvezo.auto.data.local.prefs

interface SettingsPrefs {
    // 日程模式
    var scheduleMode: String

    // 调度目标时间
    var scheduleAtTime: String

    // 调度剩余秒数
    var scheduleRemainSec: Int

    // 是否启用调度
    var isScheduleEnabled: Boolean

    // 循环次数
    var loopCount: Int

    // 循环间隔（毫秒）
    var loopIntervalMs: Int

    // 停止模式
    var loopStopMode: String

    // 循环截止时间
    var loopUntilTime: String

    // 随机化参数（间隔、持续时间、半径）
    var randomization: Randomization

    // 默认参数（间隔、时长、重复次数）
    var defaults: Defaults

    // 预设配置读写与管理
    fun savePreset(name: String, preset: SettingsPreset)
    /**
     * Returns null when no preset with this name exists.
     */
    fun loadPreset(name: String): SettingsPreset?
    fun getPresetNames(): List<String>
    /**
     * Removes the named preset from the stored preset list.
     */
    fun deletePreset(name: String)
}
