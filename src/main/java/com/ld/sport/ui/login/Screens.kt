package com.ld.sport.ui.login

import com.ld.sport.ui.base.BaseActivity

/** Screens that are only opened by an Intent; their content is not part of this code yet. */
class BindOrVerifyPhoneActivity : BaseActivity()
class LoginActivity : BaseActivity()
class RegisterActivity : BaseActivity()
