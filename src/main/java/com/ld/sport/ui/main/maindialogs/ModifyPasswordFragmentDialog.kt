/*
 * Dialog that asks for the old password and the new one twice, checks them locally and sends the
 * change through TicketControllerLoader. On success it shows a toast, runs callback and closes. A
 * failed request only shows the error toast and leaves the dialog open.
 */
package com.ld.sport.ui.main.maindialogs

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.ld.sport.R
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.widget.label
import com.ld.sport.ui.widget.vBox
import com.luck.picture.lib.tools.ToastUtils

class ModifyPasswordFragmentDialog(val callback: () -> Unit) : DialogFragment() {
    private fun toast(res: Int) = ToastUtils.s(requireContext(), LanguageManager.getString(res))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val c = requireContext()
        val root = vBox(c)
        root.addView(label(c, LanguageManager.getString(R.string.widget_modify_password)))
        // The three fields are built in this order, and the destructuring below relies on that
        // order.
        val fields = listOf(R.string.widget_old_password, R.string.widget_new_password, R.string.widget_repeat_password).map {
            EditText(c).apply {
                hint = LanguageManager.getString(it)
                // The password variation hides the typed characters.
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                // -1 and -2 mean MATCH_PARENT width and WRAP_CONTENT height.
                root.addView(this, -1, -2)
            }
        }
        root.addView(label(c, LanguageManager.getString(R.string.confirm)) {
            val (old, new, again) = fields.map { it.text.toString() }
            when {
                // Spaces count as text, so only a field with no characters fails this check.
                old.isEmpty() || new.isEmpty() || again.isEmpty() -> toast(R.string.widget_password_empty)
                // Example: new abc with repeat abd shows the mismatch toast and sends nothing.
                new != again -> toast(R.string.widget_password_differ)
                else -> TicketControllerLoader.getInstance().modifyPassword(old, new)
                    .subscribe(object : ErrorHandleSubscriber<BaseResponse<Any>>(RxErrorHandler.newInstance(c)) {
                        // Reached only for code 0, because modifyPassword rejects every other
                        // code.
                        override fun onNext(t: BaseResponse<Any>) {
                            toast(R.string.widget_password_changed)
                            callback()
                            dismiss()
                        }
                    })
            }
        })
        return root
    }
}
