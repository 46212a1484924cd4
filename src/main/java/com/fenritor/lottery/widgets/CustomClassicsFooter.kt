package com.fenritor.lottery.widgets

import android.content.Context
import com.scwang.smart.refresh.footer.ClassicsFooter

/** The load-more footer App gives every refresh layout. */
class CustomClassicsFooter(context: Context) : ClassicsFooter(context)
