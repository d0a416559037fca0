/*
 * Selects which fixed page StaticPageContents.get returns; each value needs a case there.
 */
package com.norvezo.auto.feature.staticpage

enum class StaticPageType {
    SETTINGS,
    TROUBLESHOOT,
    HELP,
    ABOUT,
    PRIVACY,
    AGREEMENT,
}
