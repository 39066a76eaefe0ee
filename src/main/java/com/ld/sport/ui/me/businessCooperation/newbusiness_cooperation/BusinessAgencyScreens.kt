/*
 * Business agency screens that each show only their title text, plus starters that pass the
 * member's contact channels as Intent extras.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.ui.base.BaseActivity
import com.ld.sport.ui.language.LanguageManager

// Same extras as ApplyCooperationActivity.startApplyCooperationActivity.
private fun startWithContacts(context: Context, cls: Class<*>, vararg values: String?) {
    val intent = Intent(context, cls)
    // Values match keys by position, so callers pass email, qq, skype, telegram and whatsapp in
    // that order, at least five values. A null or empty value adds no extra; for example, a null
    // qq leaves the qq extra absent.
    listOf("email", "qq", "skype", "telegram", "whatsapp").forEachIndexed { i, key ->
        if (!values[i].isNullOrEmpty()) intent.putExtra(key, values[i])
    }
    context.startActivity(intent)
}

abstract class BusinessAgencyScreen(private val titleRes: Int) : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title resource is resolved through LanguageManager when the screen is created.
        setContentView(TextView(this).apply { text = LanguageManager.getString(titleRes) })
    }
}

class BusinessAgencyApplyActivity : BusinessAgencyScreen(R.string.widget_agency_apply) {
    companion object {
        /**
         * The five contacts are forwarded in the order startWithContacts expects.
         */
        fun startBusinessAgencyApplyActivity(context: Context, email: String?, qq: String?, skype: String?, telegram: String?, whatsapp: String?) =
            startWithContacts(context, BusinessAgencyApplyActivity::class.java, email, qq, skype, telegram, whatsapp)
    }
}

class BusinessAgencyHomeActivity : BusinessAgencyScreen(R.string.widget_agency_home)

class BusinessAgencyRejectActivity : BusinessAgencyScreen(R.string.widget_agency_reject) {
    companion object {
        fun startBusinessAgencyRejectActivity(context: Context, email: String?, qq: String?, skype: String?, telegram: String?, whatsapp: String?) =
            startWithContacts(context, BusinessAgencyRejectActivity::class.java, email, qq, skype, telegram, whatsapp)
    }
}
