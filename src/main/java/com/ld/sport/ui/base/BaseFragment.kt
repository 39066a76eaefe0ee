package com.ld.sport.ui.base

import androidx.fragment.app.Fragment
import com.ld.sport.ui.utils.LogUtil

open class BaseFragment : Fragment() {
    /** Records a user event with its parameters in the log. */
    fun event(name: String?, params: HashMap<String, Any?>) {
        LogUtil.i("event $name $params")
    }
}
