/*
 * Maps each supported language code to the name shown for it.
 */
package com.ld.sport.ui.language

object LanguageUtil {
    val languageMap = mapOf("zh_CN" to "简体中文", "en_US" to "English", "vi_VN" to "Tiếng Việt", "th_TH" to "ภาษาไทย")
}
