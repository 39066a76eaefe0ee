package com.ld.sport.ui.sport.matchresult

import com.ld.sport.ui.base.BaseActivity

/** Screens that are only opened by an Intent; their content is not part of this code yet. */
class MatchResultActivity : BaseActivity()
