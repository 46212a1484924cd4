/*
 * Login screen that sets hints on the account and password fields, opens the register and
 * forgot-password screens, and passes the login button to LoginPresenter. requestLogin takes no
 * arguments, so the credentials are available to the presenter only through getAccount and getPwd.
 * The presenter reports back through loginSuccess and the loading-dialog methods.
 */
package com.fenritor.lottery.ui.login_register.login.view

import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.fenritor.lottery.R
import com.fenritor.lottery.bean.LoginOperationEventBusBean
import com.fenritor.lottery.config.CommonConfig.LOGIN_OPERATION_LOGIN
import com.fenritor.lottery.contract.LoginContract
import com.fenritor.lottery.ui.login_register.forget_pwd.view.ForgetPwdActivity
import com.fenritor.lottery.ui.login_register.login.presenter.LoginPresenter
import com.fenritor.lottery.ui.login_register.register.view.RegisterActivity
import com.fenritor.lottery.ui.nav_main.view.MainActivity
import com.fenritor.lottery.utils.EditTextHintUtil
import com.kotlin.baselibrary.ui.activity.BaseActivity
import com.dravivan.baselibrary.widget.ShapeTextView
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class LoginActivity : BaseActivity<LoginPresenter>(),LoginContract.View {


    override fun initView() {
        super.initView()
        EditTextHintUtil.setHint(WeakReference(findViewById<EditText>(R.id.edtAccount)),13,"手机号")
        EditTextHintUtil.setHint(WeakReference(findViewById<EditText>(R.id.edtPwd)),13,"密码")
    }

    override fun initListener() {
        super.initListener()
        findViewById<TextView>(R.id.tvRegister).onClick {
            startActivity<RegisterActivity>()
        }

        findViewById<TextView>(R.id.tvForgetPwd).onClick {
            startActivity<ForgetPwdActivity>()
        }

        findViewById<ShapeTextView>(R.id.btnLogin).onClick {
            mPresenter.requestLogin()
        }
    }

    override fun createPresenter(): LoginPresenter {
        return LoginPresenter(this)
    }

    override fun getAccount(): String {
        // The account is trimmed, so spaces at either end never reach the request, and a blank
        // field gives an empty string.
        return findViewById<EditText>(R.id.edtAccount).text.toString().trim()
    }

    override fun getPwd(): String {
        // The password is not trimmed, so spaces typed at either end are sent as part of it.
        return findViewById<EditText>(R.id.edtPwd).text.toString()
    }

    /**
     * The event is posted while the current activities still exist. MainActivity is started next,
     * and only after that are the activities on the stack finished.
     */
    override fun loginSuccess() {
        //发送登录成功的EventBus事件
        EventBus.getDefault().post(LoginOperationEventBusBean(LOGIN_OPERATION_LOGIN))

        ActivityUtils.startActivity(MainActivity::class.java)
        //关闭所有activity
        ActivityUtils.finishAllActivities()
    }

    /**
     * The base class's handling runs first, then showLoading; dismissLoadingDialog follows the
     * same order.
     */
    override fun showLoadingDialog() {
        super.showLoadingDialog()
        this.showLoading()
    }

    override fun dismissLoadingDialog() {
        super.dismissLoadingDialog()
        this.dismissLoading()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }


}
