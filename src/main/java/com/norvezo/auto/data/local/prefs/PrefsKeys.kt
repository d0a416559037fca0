/*
 * Central list of preference key strings, grouped by the area that uses them. Each key carries its
 * group name as a dot-separated prefix, so keys from different groups cannot collide even when
 * they are stored in one file. PrefsModule puts Permission keys in the same file as User keys, and
 * there the prefixes keep the two sets apart.
 */
package com.norvezo.auto.data.local.prefs

object PrefsKeys {
    // 认证信息键（Auth）
    object Auth {
        /**
         * Auth keys go into the encrypted prefs_auth file, where AES256_SIV key encryption also
         * hides these names on disk.
         */
        const val TOKEN = "auth.token"
        const val KEEP_SIGNED_IN = "auth.keep_signed_in"
        const val LAST_LOGIN_AT = "auth.last_login_at"
        const val TOKEN_EXPIRE_AT = "auth.token_expire_at"
    }

    // 用户信息键（User）
    object User {
        const val USER_ID = "user.id"
        const val USER_NAME = "user.user_name"
        const val NICKNAME = "user.nickname"
        const val PHONE = "user.phone"
        const val EMAIL = "user.email"
        const val SEX = "user.sex"
        const val AVATAR_URL = "user.avatar_url"
    }

    // 权限/引导状态键（Permission）
    object Permission {
        /**
         * These keys are stored beside the User keys in prefs_user, because PrefsModule builds the
         * permission prefs from the user file.
         */
        const val COMPLIANCE_ACCEPTED = "permission.compliance_accepted"
        const val COMPLIANCE_ACCEPTED_AT = "permission.compliance_accepted_at"
        const val ONBOARDING_COMPLETED = "permission.onboarding_completed"
    }

    // 通用设置键（Settings）
    object Settings {
        // 日程/调度设置
        const val SCHEDULE_MODE = "settings.schedule.mode"
        const val SCHEDULE_AT_TIME = "settings.schedule.at_time"
        const val SCHEDULE_REMAIN_SEC = "settings.schedule.remain_sec"
        const val SCHEDULE_ENABLED = "settings.schedule.enabled"

        // 循环设置
        const val LOOP_COUNT = "settings.loop.count"
        const val LOOP_INTERVAL_MS = "settings.loop.interval_ms"
        const val LOOP_STOP_MODE = "settings.loop.stop_mode"
        const val LOOP_UNTIL_TIME = "settings.loop.until_time"

        // 随机化参数
        const val RAND_INTERVAL_MS = "settings.random.rand_interval_ms"
        const val RAND_DURATION_MS = "settings.random.rand_duration_ms"
        /**
         * The last segment of this key is radius_px, not rand_radius_px as the Kotlin name
         * suggests. The stored string is what sits on disk, so changing it would leave saved
         * values unread.
         */
        const val RAND_RADIUS_PX = "settings.random.radius_px"

        // 默认时间参数
        const val DEFAULT_INTERVAL_MS = "settings.defaults.interval_ms"
        const val DEFAULT_PRESS_MS = "settings.defaults.press_ms"
        const val DEFAULT_SWIPE_MS = "settings.defaults.swipe_ms"
        const val DEFAULT_PINCH_MS = "settings.defaults.pinch_ms"
        const val DEFAULT_REPEAT = "settings.defaults.repeat"

        // 预设列表（JSON）
        const val PRESETS_JSON = "settings.presets.json"
    }
}
