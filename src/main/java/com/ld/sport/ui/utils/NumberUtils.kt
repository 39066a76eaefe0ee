/*
 * Plain-function form of the zeroToDouble extension: null or unparsable text gives 0.0.
 */
package com.ld.sport.ui.utils

fun zeroToDouble(s: String?): Double = s.zeroToDouble()
