package com.ld.sport.ui.me.vip

import com.ld.sport.ui.base.BaseActivity

/** Screens that are only opened by an Intent; their content is not part of this code yet. */
class VipActivity : BaseActivity()
