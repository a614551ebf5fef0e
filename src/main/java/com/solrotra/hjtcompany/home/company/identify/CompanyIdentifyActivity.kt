/*
 * Runs the certification flow as web pages inside the base WebView screen and replaces plain back
 * navigation with fixed jumps between those pages. Special URIs from the page feed state into the
 * activity: a getIndentityResult URI sets mIndentityResult, which goBack later reads to choose
 * where the result page leads, and a shareEnterpriseFile URI opens the invite dialog with a file
 * URL. When the screen is destroyed, it posts a refresh event on the default EventBus unless the
 * stored user exists and has status 4.
 */
package com.solrotra.hjtcompany.home.company.identify

import android.net.Uri

import com.solrotra.hjtcompany.base.BaseWebViewActivity
import com.solrotra.hjtcompany.domain.MessageEvent
import com.solrotra.hjtcompany.util.Constants
import com.solrotra.hjtcompany.util.LogUtils
import com.solrotra.hjtcompany.util.LoginUtil
import com.solrotra.hjtcompany.util.StringUtil
import com.solrotra.hjtcompany.widget.dialog.InviteTypeButtomDialogView

import org.greenrobot.eventbus.EventBus

class CompanyIdentifyActivity : BaseWebViewActivity(){

    //是否实名认证成功
    private var mIndentityResult: Boolean = false

    //邀请弹窗
    private val mInviteButtomDialog by lazy { InviteTypeButtomDialogView(this) }

    override fun setTitleLayout() {

    }

    override fun setTitleText(title: String?) {
    }

    override fun onLoadNewUrl(url: String): Boolean {
        setIsVideo(false)
        return true
    }

    /**
     * Branch order matters because matching is by substring: certification_identity_result is
     * tested before the broader certification_identity branch, which would otherwise catch it, and
     * that branch also covers certification_identity_info and certification_identity_choice_type.
     */
    override fun goBack() {
        var backUrl = mWebView.url ?: ""
        if(backUrl.contains("certification_pass")){
            finish()
        }else if(backUrl.contains("certification_identity_result")){
            //实名认证结果页：成功回到进度页面，失败回到个人还是企业的选择页面
            if(mIndentityResult){
                mWebView.loadUrl("${Constants.Cont.webHost}certification_process")
                mWebView.clearHistory()
            }else{
                mWebView.loadUrl("${Constants.Cont.webHost}certification_identity_choice_type")
                mWebView.clearHistory()
            }
        }else if(backUrl.contains("certification_identity_choice_type") ||
                backUrl.contains("certification_identity")||
                backUrl.contains("certification_bill_apply")||
                backUrl.contains("certification_bill_apply_result")||
                backUrl.contains("certification_identity_info")){
            //回退到过程页面
            mWebView.loadUrl("${Constants.Cont.webHost}certification_process")
            mWebView.clearHistory()
        }else if(backUrl.contains("certification_bill_search")){
            //回退到扫描信息页面
            mWebView.loadUrl("${Constants.Cont.webHost}certification_scan_info")
            mWebView.clearHistory()
        }else if(backUrl.contains("certification_scan_info")){
            //回退到上传页面
            mWebView.loadUrl("${Constants.Cont.webHost}certification_enterprise_upload")
            mWebView.clearHistory()
        }else if(backUrl.contains("certification_enterprise_upload")){
            //回退到过程页面
            mWebView.loadUrl("${Constants.Cont.webHost}certification_process")
            mWebView.clearHistory()
        }else if(backUrl.contains("certification_process")){
            finish()
        }else if(mWebView.canGoBack()){
            mWebView.goBack()
        }else{
            finish()
        }
    }

    override fun initWebView() {
        setMaxSelectCount(1)
    }

    override fun onWebViewJsBase(url: Uri) {
        // Dispatches on the second path segment, and only getTypeisOnlyIdentity gets an answer: a
        // JavaScript call that passes false.
        val host = url.pathSegments[1]
        when(host){
            "getTypeisOnlyIdentity" -> mWebView.loadUrl("javascript:callBackOnlyIdentity(false)")
        }
    }

    override fun onDealWithSpecialUrl(uri: Uri): Boolean {
        if(uri.pathSegments[0] == "base" && uri.pathSegments[1]=="getIndentityResult"){
            var fileInfo = uri.schemeSpecificPart
            // Takes the text after the last indentity_result= marker, so fail or an empty value
            // gives false and any other value gives true; with no marker, the whole part remains
            // and also counts as true.
            var split = fileInfo.split("indentity_result=")
            var indentityResult = split[split.size - 1]
            mIndentityResult = !(StringUtil.isEmpty(indentityResult) || "fail" == indentityResult)
        }else if(uri.pathSegments[0] == "base" && uri.pathSegments[1]=="shareEnterpriseFile"){
            var fileInfo = uri.schemeSpecificPart
            var split = fileInfo.split("fileUrl=")
            var fileUrl = split[split.size - 1]
            LogUtils.d("fileUrl=$fileUrl")
            mInviteButtomDialog.setData(fileUrl)
            mInviteButtomDialog.show()
        }
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        var userInfo = LoginUtil.getUserInfo()
        if(userInfo == null || userInfo.status != 4){
            EventBus.getDefault().post(
                MessageEvent(
                    10104,
                    "刷新数据",
                    null
                )
            )
        }
    }
}
