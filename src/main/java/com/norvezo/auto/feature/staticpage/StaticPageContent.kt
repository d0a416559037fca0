package com.norvezo.auto.feature.staticpage

/**
 * 静态页面的标题与正文
 */
data class StaticPageContent(val title: String, val body: String)
