package com.ld.sport.ui.me.invite

import com.ld.sport.ui.base.BaseActivity

/** Screens that are only opened by an Intent; their content is not part of this code yet. */
class CustomerServiceActivity : BaseActivity()
class DepositWithdrawalsActivity : BaseActivity()
class InviteFriendsActivity : BaseActivity()
