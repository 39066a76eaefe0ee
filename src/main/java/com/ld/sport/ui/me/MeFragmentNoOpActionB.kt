/*
 * Another empty () -> Unit action; invoke returns without effect.
 */
package com.ld.sport.ui.me

internal object MeFragmentNoOpActionB : () -> Unit {
    override fun invoke() {
    }
}
