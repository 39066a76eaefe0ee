/*
 * Shared builders for dialogs made in code. vBox gives a padded vertical container, centred and at
 * least 280 dp wide. label gives centred text, and when it has a click action it becomes a red
 * button that is hidden if its text is empty. TipsFragmentDialog uses both to show an optional
 * image, a message, two side-by-side buttons that only dismiss, and a bottom button that runs
 * callBack and then dismisses.
 */
package com.ld.sport.ui.widget

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ld.sport.ui.utils.SizeUtils

internal fun vBox(c: Context) = LinearLayout(c).apply {
    orientation = LinearLayout.VERTICAL
    gravity = Gravity.CENTER_HORIZONTAL
    minimumWidth = SizeUtils.dp2px(c, 280f)
    val p = SizeUtils.dp2px(c, 16f)
    setPadding(p, p, p, p)
}

// A clickable label is a button: hidden when its text is empty.
internal fun label(c: Context, s: CharSequence?, click: (() -> Unit)? = null) = TextView(c).apply {
    text = s
    gravity = Gravity.CENTER
    val p = SizeUtils.dp2px(c, 10f)
    setPadding(p, p, p, p)
    if (click != null) {
        setTextColor(0xFFCB222F.toInt())
        setOnClickListener { click() }
        // A plain label with no action stays visible even when its text is empty.
        if (s.isNullOrEmpty()) visibility = View.GONE
    }
}

class TipsFragmentDialog(
    val msg: String, val leftValue: String, val rightValue: String, val bottomText: String, val callBack: () -> Unit
) : DialogFragment() {
    private var imageRes = 0
    private var leftVisibility = View.VISIBLE

    /**
     * Both setters take effect only if called before the view is created, because onCreateView
     * reads the values once.
     */
    fun setIvImageResource(res: Int) { imageRes = res }

    fun setLeftViewVisibility(visibility: Int) { leftVisibility = visibility }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val c = requireContext()
        val root = vBox(c)
        if (imageRes != 0) root.addView(ImageView(c).apply { setImageResource(imageRes) })
        root.addView(label(c, msg))
        val row = LinearLayout(c)
        val left = label(c, leftValue) { dismiss() }
        // A non-VISIBLE value overrides the label's own visibility. With the left button GONE, the
        // right button's weight of 1 fills the whole row.
        if (leftVisibility != View.VISIBLE) left.visibility = leftVisibility
        // -2 is WRAP_CONTENT; a width of 0 with weight 1 on both buttons splits the row evenly.
        row.addView(left, LinearLayout.LayoutParams(0, -2, 1f))
        row.addView(label(c, rightValue) { dismiss() }, LinearLayout.LayoutParams(0, -2, 1f))
        // -1 is MATCH_PARENT, so the weighted halves span the dialog's width.
        root.addView(row, -1, -2)
        // callBack runs before dismiss, while the fragment is still attached.
        root.addView(label(c, bottomText) { callBack(); dismiss() })
        return root
    }
}
