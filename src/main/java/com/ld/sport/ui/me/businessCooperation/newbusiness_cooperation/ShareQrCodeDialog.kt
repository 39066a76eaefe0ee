/*
 * Shows the current host URL as a QR code image, with the URL below it as selectable text. When
 * the URL is empty, no QR code is encoded and only the label is added.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.ld.sport.config.Constants
import com.ld.sport.ui.utils.SizeUtils
import com.ld.sport.ui.widget.label
import com.ld.sport.ui.widget.vBox

class ShareQrCodeDialog : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val c = requireContext()
        val url = Constants.currenthostUrl
        val root = vBox(c)
        if (url.isNotEmpty()) {
            // The matrix is requested at the bitmap's own pixel size, so each matrix cell maps to
            // exactly one pixel.
            val size = SizeUtils.dp2px(c, 200f)
            val m = QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, size, size)
            // Index it is read row by row as column it % size and row it / size; for size 400,
            // index 401 is column 1, row 1. Set cells become black and the others white.
            val pixels = IntArray(size * size) { if (m[it % size, it / size]) Color.BLACK else Color.WHITE }
            root.addView(ImageView(c).apply { setImageBitmap(Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)) })
        }
        root.addView(label(c, url).apply { setTextIsSelectable(true) })
        return root
    }
}
