/*
 * A modal dialog that shows a message, closes only through its close or confirm button, opens a
 * QR-code share dialog from its share button and loads a logo into its header. The constructor
 * text goes into the arguments and is read back in onCreateView before init wires the views.
 * onViewCreated adds the share and logo handlers, and onStart sizes the window to a centred 300 by
 * 350 dp box.
 */
package com.ld.sport.ui.main

import android.app.Dialog
import android.graphics.drawable.PictureDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.ShareQrCodeDialog
import com.ld.sport.ui.utils.ImageUrlUtils
import com.ld.sport.ui.utils.SizeUtils
import com.ld.sport.ui.utils.svg.SvgSoftwareLayerSetter

class ReceiveRedSuccessDialog(var content: String = ""):DialogFragment(){
    // The fragment framework re-creates the dialog through the no-argument constructor; the
    // content comes back from the arguments.
    init { arguments = Bundle().apply { putString("content", content) } }

    private lateinit var rootView:View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = View.inflate(requireActivity(), R.layout.layout_receive_res_success_dialog, container)
        // The saved argument wins over the field; the field's current value is used only when the
        // key is absent.
        content = requireArguments().getString("content", content)
        // DialogFragment has already built its Dialog before onCreateView, so the dialog!! calls
        // inside init resolve.
        init()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view?.findViewById<ImageView>(R.id.iv_red_share)!!.setOnClickListener {
            // The child fragment manager keeps the share dialog nested under this fragment.
            ShareQrCodeDialog().show(childFragmentManager,"")
        }

        ImageUrlUtils.getLogoUrl(requireActivity()) {
            // The check is a case-insensitive substring match, so a URL ending in "logo.SVG" takes
            // the picture path.
            if (Constants.logoUrl.lowercase().contains("svg")) {
                Glide.with(requireActivity())
                    .`as`(PictureDrawable::class.java)
                    .listener(SvgSoftwareLayerSetter())
                    .load(Constants.logoUrl)
                    .into(this@ReceiveRedSuccessDialog.view?.findViewById<ImageView>(R.id.iv_logo)!!)
            } else {
                Glide.with(requireActivity()).load(Constants.logoUrl)
                    .into(this@ReceiveRedSuccessDialog.view?.findViewById<ImageView>(R.id.iv_logo)!!)
            }
        }

    }

    private fun init() {

        rootView.findViewById<ImageView>(com.miuz.cjzadxw.R.id.iv_close).setOnClickListener {
            dismiss()
        }
        rootView.findViewById<TextView>(com.miuz.cjzadxw.R.id.tv_confirm).setOnClickListener {
            dismiss()
        }
        rootView.findViewById<TextView>(com.miuz.cjzadxw.R.id.tv_content).text = content
        dialog!!.setCancelable(false) // 使得点击对话框外部不消失对话框
        dialog!!.setCanceledOnTouchOutside(false) // 设置点击屏幕Dialog不消失
        // Returning true only for the back key consumes it, so back cannot close the dialog; other
        // keys pass through.
        dialog!!.setOnKeyListener { dialog, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK
        }
    }

    override fun onStart() {
        super.onStart()

        val dialog: Dialog = dialog!!
        val window = dialog.window
        window?.let {
            val params = window.attributes
            params.gravity = Gravity.CENTER
            params.width = SizeUtils.dp2px(requireActivity(),300f)
            params.height = SizeUtils.dp2px(requireActivity(),350f)

            window.setBackgroundDrawableResource(R.drawable.bg_dialogfragment)
            // The edited attributes are assigned back here so the window applies the new gravity
            // and size.
            window.attributes = params
        }
    }
}
