package com.ld.sport.ui.me.personalinformation

import com.ld.sport.ui.base.BaseActivity

/** Screens that are only opened by an Intent; their content is not part of this code yet. */
class MessageCenterActivity : BaseActivity()
class PersonalInfoActivity : BaseActivity()
