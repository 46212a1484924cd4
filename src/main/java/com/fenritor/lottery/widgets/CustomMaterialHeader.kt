package com.fenritor.lottery.widgets

import android.content.Context
import com.scwang.smart.refresh.header.MaterialHeader

/** The pull-to-refresh header App gives every refresh layout. */
class CustomMaterialHeader(context: Context) : MaterialHeader(context)
