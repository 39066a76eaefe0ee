/*
 * removeZero turns 2.50 into 2.5 and 3.00 into 3; zeroToDouble turns null or bad text into 0.0.
 */
package com.ld.sport.ui.utils

fun String.removeZero(): String = if (contains('.')) trimEnd('0').trimEnd('.') else this

fun String?.zeroToDouble(): Double = this?.toDoubleOrNull() ?: 0.0
