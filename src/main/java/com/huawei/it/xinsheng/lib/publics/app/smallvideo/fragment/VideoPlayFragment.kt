package com.huawei.it.xinsheng.lib.publics.app.smallvideo.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.FragmentTransaction
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.huawei.it.xinsheng.lib.publics.R
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.util.VideoFrameLoader
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.util.VideoUtils
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.view.TexturePlayer
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog
import com.huawei.it.xinsheng.lib.publics.publics.config.SettingInfo
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.StatusBarUtil
import com.huawei.it.xinsheng.lib.publics.widget.scale.ScaleFrameLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import java.io.File
import java.io.Serializable

import z.td.component.manager.toast.ToastEngine
import z.td.component.utils.MediaScanner
import z.td.component.utils.TimeUtils

class VideoPlayFragmentKt : BaseFragment(), View.OnClickListener {

    private lateinit var mBottomLayout: ViewGroup
    private lateinit var mPlayer: TexturePlayer
    private lateinit var mRemainTime: TextView
    private lateinit var mVolumeIcon: ImageView
    private lateinit var mScaleFrameLayout: ScaleFrameLayout

    private var mHasNeverPlay = true
    private var mNeedResumePlay: Boolean = false

    private var mVideoCaptureFilePath: File? = null
    private var mVideoFilePath: File? = null
    private var mVideoFrameLoader: VideoFrameLoader? = null

    private var mDestroyed: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setColor(activity, Color.BLACK)
    }

    override fun initContentView(savedInstanceState: Bundle?): View {
        val view = inflate(R.layout.fragment_video_play)
        view.findViewById<View>(R.id.tv_left_text).setOnClickListener(this)
        view.findViewById<View>(R.id.tv_back).setOnClickListener(this)
        view.findViewById<View>(R.id.tv_done).setOnClickListener(this)
        mVolumeIcon = view.findViewById(R.id.iv_volume)
        mVolumeIcon.setOnClickListener(this)
        mBottomLayout = view.findViewById(R.id.bottom_layout)
        mPlayer = view.findViewById(R.id.video_player)
        mScaleFrameLayout = view.findViewById(R.id.fl_contain_content)
        mRemainTime = view.findViewById(R.id.remain_time)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mScaleFrameLayout.setScaleValue(1f)
        val args = arguments
        mVideoFilePath = args?.get("key_video_file_path") as File
        mVideoCaptureFilePath = args!!.get("key_video_capture_file_path") as File

        notifyScanVideoFile()

        val bottomLayoutHeight = args.getInt("key_bottom_layout_height", 0)
        if (bottomLayoutHeight > 0) {
            val params = mBottomLayout.layoutParams
            params.height = bottomLayoutHeight
            mBottomLayout.layoutParams = params
        }

        mPlayer.setVideoFilePath(mVideoFilePath)
        mPlayer.setKeepVideoAspectRatio(true)

        mPlayer.setOnTexturePlayerListener(object : TexturePlayer.OnTexturePlayerListener {

            override fun onTexturePlayerCreated() {
                if (mHasNeverPlay) {
                    mHasNeverPlay = false
                    play()
                } else if (mNeedResumePlay) {
                    mNeedResumePlay = false
                    play()
                }
            }

            override fun onTexturePlayerDestroyed() {
                if (mPlayer.isPlaying) {
                    pause()
                    mNeedResumePlay = true
                }
            }
        })

        mPlayer.setOnVideoPlayListener(object : TexturePlayer.OnVideoPlayListener {
            override fun onCompletion() {
                mNeedResumePlay = false
                mRemainTime.text = getRemainTimeText(0)
            }
        })
    }

    override fun setCustomAnimations(transaction: FragmentTransaction) {
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    private fun play() {
        mPlayer.play()
        mPlayer.removeCallbacks(mUpdatePlayPositionRunnable)
        mPlayer.post(mUpdatePlayPositionRunnable)
    }

    private fun pause() {
        mPlayer.removeCallbacks(mUpdatePlayPositionRunnable)
        mPlayer.pause()
    }

    private fun switchMute() {
        if (mPlayer.isMute) {
            mPlayer.isMute = false
            mVolumeIcon.setImageResource(R.drawable.ic_video_play_volume_normal)
        } else {
            mPlayer.isMute = true
            mVolumeIcon.setImageResource(R.drawable.ic_video_play_volume_mute)
        }
    }

    private fun getRemainTimeText(ms: Int): String? {
        return "-" + TimeUtils.getPlayTime(ms.toLong())
    }

    private fun notifyScanVideoFile() {
        if (mVideoFilePath != null && mVideoFilePath!!.exists()) {
            MediaScanner.scan(mVideoFilePath!!)
            if (isFirstHint()) {
                ToastEngine.`$`(R.string.video_saved)
                setNotFirstHint()
            }
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {

            R.id.tv_left_text -> {
                showQuitDialog(Runnable {
                    deleteCaptureFile()
                    val activity = activity
                    activity?.setResult(Activity.RESULT_CANCELED)
                    activity?.finish()
                })
            }

            R.id.iv_volume -> {
                switchMute()
            }

            R.id.tv_back -> {
                onBackPressed()
            }

            R.id.tv_done -> {
                if (!checkCaptureFileExists()) {
                    mVideoFrameLoader = VideoFrameLoader(mVideoFilePath!!)
                    mVideoFrameLoader?.start(object : VideoFrameLoader.LoadVideoFrameCallback {

                        override fun onLoadVideoFrameStart() {
                            showProgressDialog()
                        }

                        override fun onLoadVideoFrameComplete(videoPth: File?, capturePath: File?) {
                            mVideoCaptureFilePath = capturePath
                            hideProgressDialog()
                            backToPostPage()
                        }

                        override fun onLoadVideoFrameFailure() {
                            hideProgressDialog()
                            ToastEngine.`$`(R.string.operation_failure)
                            backToVideoRecordFragment()
                        }

                    })

                } else {
                    backToPostPage()
                }
            }
        }
    }

    private val mUpdatePlayPositionRunnable = object : Runnable {
        override fun run() {
            if (!mDestroyed) {
                // update the remaining play time, rounded up to whole seconds
                val currentPosition = mPlayer.videoCurrentPosition
                val videoDuration = mPlayer.videoDuration
                if (currentPosition > 0 && videoDuration > 0) {
                    val remainTimeMs = if ((videoDuration - currentPosition) % 1000 == 0) {
                        (videoDuration - currentPosition) / 1000
                    } else {
                        (videoDuration - currentPosition) / 1000 + 1
                    }
                    mRemainTime.text = getRemainTimeText(remainTimeMs * 1000)
                }

                mPlayer.postDelayed(this, 100)
            }
        }
    }

    private fun onBackPressed() {
        showQuitDialog(Runnable {
            deleteCaptureFile()
            backToVideoRecordFragment()
        })
    }

    private fun checkCaptureFileExists(): Boolean {
        val f = VideoUtils.getCapturePathFromVideoPath(mVideoFilePath)
        return if (f.isFile && f.exists()) true else false
    }

    private fun deleteVideoFile() {
        if (isVideoFilePathValid) {
            if (mVideoFilePath!!.parentFile != null && mVideoFilePath!!.parentFile.exists()) {
                for (f in mVideoFilePath!!.parentFile.listFiles()) {
                    f.delete()
                }
            } else {
                mVideoFilePath!!.delete()
                if (mVideoCaptureFilePath != null) {
                    if (mVideoCaptureFilePath!!.exists()) {
                        mVideoCaptureFilePath!!.delete()
                    }
                }
            }
        }
    }

    // delete the capture file and the .jpg pictures in the video's directory
    private fun deleteCaptureFile() {
        if (mVideoCaptureFilePath != null) {
            if (mVideoCaptureFilePath!!.exists()) {
                mVideoCaptureFilePath!!.delete()
            }
        }

        if (isVideoFilePathValid) {
            if (mVideoFilePath!!.parentFile != null && mVideoFilePath!!.parentFile.exists()) {
                val files = mVideoFilePath!!.parentFile.listFiles()
                val suffix = "jpg"
                val willDeleteFiles = ArrayList<File>()
                for (f in files)
                    if (f.name.endsWith(suffix)) { // delete all .jpg in the parent dir
                        willDeleteFiles.add(f)
                    }
                for (f in willDeleteFiles)
                    f.delete()
            }
        }
    }

    private val isVideoFilePathValid get() = mVideoFilePath != null && mVideoFilePath!!.exists() && mVideoFilePath!!.isFile

    private fun showQuitDialog(runnable: Runnable) {
        QueryDialog.show(mContext,
                R.string.record_camera_exit_dialog_message,
                R.string.video_saved, object : QueryDialog.OnQueryListener() {
            override fun onConfirm() {
                runnable.run()
            }
        })
    }

    private fun showProgressDialog() {
        startLoading(R.string.on_handling)
    }

    private fun hideProgressDialog() {
        endLoading()
    }

    private fun isFirstHint(): Boolean = SettingInfo.getSettingSp().getBoolean(KEY_FIRST_HINT, true)

    private fun setNotFirstHint() {
        SettingInfo.getSettingSp().edit().putBoolean(KEY_FIRST_HINT, false).apply()
    }

    private fun backToVideoRecordFragment() {
        startFragment(MediaRecorderFragment.TAG, arguments)
    }


    private fun backToPostPage() {
        val resultIntent = Intent()
        resultIntent.putExtra("key_video_file_path", mVideoFilePath as Serializable?)
        resultIntent.putExtra("key_video_capture_file_path", mVideoCaptureFilePath as Serializable?)
        val activity = activity
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, resultIntent)
            activity.finish()
        }
    }

    override fun handleBackPressed(): Boolean {
        mVideoFrameLoader?.cancel()
        mVideoFrameLoader = null
        onBackPressed()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        mDestroyed = true
        mPlayer.removeCallbacks(mUpdatePlayPositionRunnable)
        mPlayer.release()
        mVideoFrameLoader?.cancel()
        mVideoFrameLoader = null
    }

    companion object {
        @JvmStatic
        val TAG: String = VideoPlayFragmentKt::class.java.simpleName
        private const val KEY_FIRST_HINT = "is_first_hint"
    }

}
