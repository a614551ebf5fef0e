/*
 * Checks the server for a newer app version, shows a blocking update dialog, downloads the APK
 * with FileDownloader while a dialog and a notification show progress, then opens the system
 * installer. State lives in companion fields: getUpgradeInfo fills mApkInfo, which downPath and
 * downloadAPP read, so a check with upgrade way 1 must succeed before a download can start.
 * downloadAPP calls initNotification before starting the task, and the listener callbacks update
 * the same notification id 0 and builder in place.
 */
package com.solrotra.hjtcompany.update

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import com.android.framework.extension.toast
import com.solrotra.hjtcompany.App
import com.solrotra.hjtcompany.R
import com.solrotra.hjtcompany.domain.ApkInfo
import com.solrotra.hjtcompany.domain.MessageEvent
import com.solrotra.hjtcompany.extension.call
import com.solrotra.hjtcompany.network.NetWorkUtil
import com.solrotra.hjtcompany.util.AppUtil
import com.solrotra.hjtcompany.util.Constants
import com.solrotra.hjtcompany.util.LogUtils
import com.solrotra.hjtcompany.util.StringUtil
import com.solrotra.hjtcompany.widget.dialog.ProgressDialog
import com.solrotra.hjtcompany.widget.dialog.UpdateDialog
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.net.SocketException

class UpdateUtil  private constructor(){
    companion object {


        /*-----------------提示更新手动更新(下载,安装等)----------------------------*/
        var mApkInfo: ApkInfo? = null
        /**
         * Replaced on each downloadAPP call; the listener callbacks act on whichever dialog is
         * stored here at that moment.
         */
        var mProgressDialog: ProgressDialog? = null
        /**
         * The manager and builder are created once by initNotification and kept for later
         * downloads, so the builder keeps whatever title and text the last callback set.
         */
        var mNotificationManager: NotificationManager? = null
        var mBuilder: NotificationCompat.Builder? = null
        /**
         * Reused by showUpdateDialog while it belongs to the same context.
         */
        var mUpdateDialog: UpdateDialog? = null
        var channelName = "桂薪保"
            private set
        /**
         * Evaluated once when the companion is initialised; every download and install uses a file
         * in this folder.
         */
        val fileDownPath: String =  Environment.getExternalStorageDirectory().absolutePath + File.separator + "gitConpanyFile/"

        /**
         * The !! throws unless mApkInfo is set; for versionCode "12" the path ends in
         * "hjtCompany_v12.apk", so each version gets its own file.
         */
        val downPath: String
            get() = fileDownPath + "hjtCompany_v" + mApkInfo!!.versionCode + ".apk"


        /**
         * The failure callback is empty, so a failed request leaves mApkInfo unchanged and posts
         * nothing.
         */
        private fun getUpgradeInfo(context: Context){
            val service = NetWorkUtil.create()
            call(service.getUpgradeInfo(Constants.getBaseUrl() + "admin/app/getupgradeinfo"),{
                // Any other upgradeWay, or null data, does nothing.
                when(it.data?.upgradeWay){
                    1->{
                        // Only a server versionCode strictly greater than the installed one
                        // counts; equal or missing versions are ignored.
                        if(it.data?.versionCode!=null && it.data?.versionCode!! > AppUtil.getVersionCode(App.app)){
                            val info = ApkInfo()
                            info.upgradeWay = it.data!!.upgradeWay!!
                            info.updateDetail = it.data?.upgradeInfo
                            info.forceUpdate = it.data?.forceUpdate == 1
                            info.versionCode = "${it.data?.versionCode}"
                            info.versionName = "${it.data?.versionName}"
                            info.url = it.data?.url
                            mApkInfo = info
                            // Posted sticky, so a subscriber that registers later still receives
                            // code 10107.
                            EventBus.getDefault().postSticky(MessageEvent(10107,"有版本",null))
                        }
                    }
                    2->{
                        // Way 2 passes the upgrade text to PugyUpdate and leaves mApkInfo
                        // untouched.
                        PugyUpdate.checkUpdate(context,it.data?.upgradeInfo)
                    }
                }
            }, {

            })
        }


        fun checkUpdate(context: Context) {
            getUpgradeInfo(context)
        }

        fun dismissUpdateDialog(){
            mUpdateDialog?.dismiss()
        }

        fun showUpdateDialog(context: Context) {
            // The dialog's context is cast to ContextWrapper and its base compared, so a dialog
            // built for another screen is replaced, not reused.
            if (mUpdateDialog == null || (mUpdateDialog!!.context as ContextWrapper).baseContext != context) {
                mUpdateDialog = UpdateDialog(context)
            }
            // The listener is set again on each call so it captures the current context.
            mUpdateDialog?.setOnClickListener(object : UpdateDialog.OnClickListener {
                override fun onConfrimClick() {
                    // When this flag is false, confirm does nothing and the dialog stays up.
                    if (Constants.NET_WORK_STATUS_ABLE) {
                        downloadAPP(context)
                    }
                }
            })
            mUpdateDialog?.setForceUpdate()
            mUpdateDialog?.setCancelable(false)
            // Checking isShowing avoids a second show on the same dialog.
            if (!mUpdateDialog!!.isShowing) {
                mUpdateDialog?.show()
            }
        }



        fun  downloadAPP(context: Context){
            // Without info or a URL, no dialog or notification appears.
            if(mApkInfo==null || StringUtil.isEmpty(mApkInfo?.url)){
                return
            }
            mProgressDialog = ProgressDialog(context)
            initNotification(context)
            mProgressDialog?.setCancelable(false)
            mProgressDialog?.show()
            // Only a starting maximum; the first progress callback replaces it with totalBytes.
            mProgressDialog?.setNumberProgressBarMax(10000000)
            val targetFilePath = downPath
            val url = mApkInfo!!.url!!
            // setup must run before getImpl so the downloader has a context.
            FileDownloader.setup(context)
            // setForceReDownload(true) fetches again even if a file already exists at
            // targetFilePath, overwriting it.
            FileDownloader.getImpl().create(url)
                    .setPath(targetFilePath)
                    .setForceReDownload(true)
                    .setListener(object : FileDownloadListener() {
                        override fun warn(task: BaseDownloadTask?) {
                            Thread.currentThread().run {
                                LogUtils.d("FileDownloader   $name) ", "已存在相同下载  ")
                            }
                        }

                        // The notification shows "下载完成" first; installApk then rebuilds it with a
                        // tap action and starts the installer.
                        override fun completed(task: BaseDownloadTask?) {
                            Thread.currentThread().run {
                                LogUtils.d("FileDownloader   $name", "完成下载")
                            }
                            mProgressDialog?.dismiss()
                            mNotificationManager?.notify(0, mBuilder?.setContentTitle("下载完成")?.setContentText("点击安装")?.build())
                            installApk(context)
                        }

                        override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                            Thread.currentThread().run {
                                LogUtils.d("FileDownloader   $name", "等待soFarBytes = $soFarBytes   totalBytes = $totalBytes")
                            }
                        }

                        // Dialog and notification are both updated so neither keeps showing
                        // progress; a SocketException gets a network hint, other errors show their
                        // message.
                        override fun error(task: BaseDownloadTask?, e: Throwable?) {
                            Thread.currentThread().run {
                                LogUtils.d("FileDownloader   $name", e.toString() + " 下载出错 " + e?.message + "  ")
                            }
                            mProgressDialog?.dismiss()
                            mNotificationManager?.notify(0, mBuilder?.setContentTitle("下载失败")?.build())
                            if (e is SocketException) {
                                toast(context,"网络连接失败，请联网重试",Toast.LENGTH_LONG)
                            } else {
                                toast(context,"下载出错 " + e?.message,Toast.LENGTH_LONG)
                            }
                        }

                        // Byte counts go to both dialog and notification; 3,000,000 of 12,000,000
                        // bytes fills a quarter of each bar.
                        override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                            Thread.currentThread().run {
                                LogUtils.d("FileDownloader   $name  soFarBytes = $soFarBytes    totalBytes = $totalBytes", "下载进度回调")
                            }
                            mProgressDialog?.setNumberProgressBarMax(totalBytes)
                            mProgressDialog?.setNumberProgressBarProgress(soFarBytes)
                            mNotificationManager?.notify(0, mBuilder?.setProgress(totalBytes, soFarBytes, false)?.build())
                        }

                        override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                            Thread.currentThread().run {
                                LogUtils.d("FileDownloader   $name  soFarBytes = $soFarBytes    totalBytes = $totalBytes", "暂停")
                            }
                        }

                    }).start()
        }

        /**
         * The manager is obtained before the builder because getNotificationBuilder registers the
         * channel through mNotificationManager; swapped, the channel would not be created on first
         * use.
         */
        private fun initNotification(context: Context) {
            if (mNotificationManager == null) {
                mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            }
            if (mBuilder == null) {
                mBuilder = getNotificationBuilder(context,"1", channelName)
                        .setProgress(100, 0, false)
                        .setSmallIcon(R.mipmap.app_logo)
                        .setContentInfo("下载中...")
                        .setContentTitle("正在下载")
            }
            // Id 0 is reused by every later update, so one notification changes in place.
            mNotificationManager?.notify(0, mBuilder?.build())
        }

         private fun installApk(context: Context) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // From Android N a FileProvider content URI is used; getUriForFile throws if no
                // provider matches the authority, which the catch turns into a toast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val apkFile = File(downPath)
                    val contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile)
                    // Assigning flags replaces them all, so the read grant must be added
                    // afterwards or the installer could not read the file.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
                } else {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.setDataAndType(Uri.parse("file://$downPath"), "application/vnd.android.package-archive")
                }
                // The same intent is attached to the notification, so tapping it reopens the
                // installer later.
                val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                mNotificationManager?.notify(0, mBuilder?.setContentTitle("下载完成")?.setContentText("点击安装")?.setContentIntent(pendingIntent)?.build())
                context.startActivity(intent)
            } catch (e: Exception) {
                println("安装失败")
                toast(context, "安装失败", Toast.LENGTH_LONG)
                e.printStackTrace()
            }

        }

        /**
         * Channels exist only from Android O; before that the channelId is ignored.
         */
        private fun getNotificationBuilder(context: Context, channelId:String, channelName:String):NotificationCompat.Builder {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                var channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
                channel.canBypassDnd()
                channel.setLightColor(Color.RED)
                channel.enableLights(false)
                channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET)
                channel.canShowBadge()
                channel.setBypassDnd(true)
                channel.setSound(null, null)
                channel.shouldShowLights()
                channel.enableVibration(false)
                channel.setVibrationPattern(longArrayOf(100, 100, 200))
                // This LOW importance replaces the DEFAULT given to the constructor before the
                // channel is registered.
                channel.importance = NotificationManager.IMPORTANCE_LOW
                channel.group
                mNotificationManager?.createNotificationChannel(channel)
            }
            var builder = NotificationCompat.Builder(context, channelId)
            builder.priority = NotificationCompat.PRIORITY_DEFAULT
            builder.setSmallIcon(R.mipmap.app_logo)
            //设置点击消失
            builder.setAutoCancel(true)
            return builder
        }
    }


}
