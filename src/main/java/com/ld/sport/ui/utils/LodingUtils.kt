/*
 * Offers a dissmiss call that has no effect.
 */
package com.ld.sport.ui.utils

object LodingUtils { fun dissmiss() {} }
