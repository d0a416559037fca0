/*
 * Maps each StaticPageType to a fixed title and body for the static page screen. The when has no
 * else branch and is used as an expression, so every enum value must have a case here or the code
 * will not compile. No network, storage or localization lookup is involved.
 */
package com.norvezo.auto.feature.staticpage

object StaticPageContents {
    /**
     * Nothing is cached, so a new StaticPageContent is built on every call, including each time
     * StaticPageRoute recomposes.
     */
    fun get(type: StaticPageType): StaticPageContent = when (type) {
        StaticPageType.SETTINGS -> StaticPageContent(
            title = "设置说明",
            body = "当前版本暂未开放复杂设置页，基础配置入口如下：\n\n1. 首页「动作默认参数」可调整默认执行次数、动作间隔、按压时长。\n2. 权限相关设置请在首页「权限与环境」卡片点击「去开启」。\n3. 账号资料请在「个人中心」中修改昵称、邮箱、手机号和密码。",
        )

        StaticPageType.TROUBLESHOOT -> StaticPageContent(
            title = "故障排除",
            body = "常见问题排查建议：\n\n1. 无法开始服务：确认无障碍服务和悬浮窗权限都已开启。\n2. 点击无响应：检查目标应用是否被系统限制后台行为，建议关闭电池优化。\n3. 点击位置偏移：先拖动点击点重新定位，再尝试缩短按压时间。\n4. 运行中中断：检查系统是否清理前台服务通知，必要时加入后台白名单。",
        )

        StaticPageType.HELP -> StaticPageContent(
            title = "帮助",
            body = "使用步骤：\n\n1. 登录后进入首页，先完成无障碍与悬浮窗授权。\n2. 点击开始服务后回到目标应用，悬浮控件会显示在屏幕上。\n3. 添加点击点并拖动到目标位置，点击气泡可编辑该点参数。\n4. 点击播放开始执行；可随时暂停或停止。",
        )

        StaticPageType.ABOUT -> StaticPageContent(
            title = "关于",
            body = "应用名称：自动点击器\n版本号：请在安装包详情页查看当前版本号\n\n本应用用于提升重复操作效率，请在合法合规且已获得授权的场景下使用。",
        )

        // The line breaks in each body come from the string itself: \n\n after the heading line,
        // then \n between numbered items.
        StaticPageType.PRIVACY -> StaticPageContent(
            title = "隐私政策",
            body = "生效日期：2026-03-06\n\n1. 我们会收集你主动提交的账号资料（如昵称、邮箱、手机号），用于账号识别与资料展示。\n2. 应用申请无障碍和悬浮窗权限，仅用于你手动开启后的自动点击功能，不会在未授权时运行。\n3. 我们不会在未告知的情况下出售你的个人信息。\n4. 你可以在个人中心修改账号资料。\n5. 若你不同意本政策，请停止使用本应用相关功能。",
        )

        StaticPageType.AGREEMENT -> StaticPageContent(
            title = "用户协议",
            body = "生效日期：2026-03-06\n\n1. 你应仅在合法、合规且已获得授权的场景下使用本应用。\n2. 你不得利用本应用从事侵权、作弊、刷量或其他违规行为。\n3. 你应妥善保管账号信息，因账号保管不当导致的风险由你自行承担。\n4. 应用功能可能随版本更新而调整，以实际发布版本为准。\n5. 若你违反本协议，我们有权限制或终止相关服务。",
        )
    }
}
