/*
 * Downloads one APK per URL through a single shared manager and mirrors its progress onto a
 * progress bar and a button. Callers run initDownload first to build or keep the task, then
 * initStatusView to attach the views, which restores saved progress and resumes the download.
 * startDownload treats a null task tag as "not running": it sets the tag before enqueueing, and
 * taskEnd clears it. The listener sends byte offsets to DownloadProgressUtils and, on completion,
 * shows the button and hands the file to the installer. All state is held in the singleton's
 * fields, so only the most recently attached views get updates.
 */
package com.fenritor.lottery.app_update;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.blankj.utilcode.util.AppUtils;
import com.fenritor.lottery.utils.DownloadProgressUtils;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * apk更新
 */
public class UpdateAppManager {
    private HorizontalProgressbar mProgressbar;
    private DownloadTask mTask;
    private Button updateBtn;
    private String appNameAndVersion;

    /**
     * The nested holder class is initialized only on the first getInstance call, so INSTANCE is
     * created lazily and exactly once.
     */
    private static class Holder {
        static final UpdateAppManager INSTANCE = new UpdateAppManager();
    }

    public static UpdateAppManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 初始化下载任务
     *
     * @param name app名称 + app版本
     */
    public void initDownload(Context context, String url, String name) {
        this.appNameAndVersion = name;
        // The task is rebuilt only when there is none or the URL has changed. Calling again with
        // the same URL but a new name keeps the old filename, while the tag later uses the new
        // name.
        if (mTask == null || !url.equals(mTask.getUrl())) {
            /*
             * 配置 Task 的参数
             */
            /*设置存储路径，应用专属cache目录*/
            File file = new File(getParentFile(context), "appUpdate");
            String filename = name + ".apk";
            mTask = new DownloadTask.Builder(url, file)
                    /*设置文件名*/
                    .setFilename(filename)
                    /*回调间隔*/
                    .setMinIntervalMillisCallbackProcess(16)
                    /*自动检测目标文件是否已经下载完成*/
                    .setPassIfAlreadyCompleted(true)
                    /*创建一个下载任务*/
                    .build();
        }
    }

    /**
     * 初始化view的状态
     */
    public void initStatusView(HorizontalProgressbar mProgressbar, Button updateBtn) {
        // With a null view the method returns early, so any earlier views stay bound to the
        // listener.
        if (mProgressbar == null || updateBtn == null) {
            return;
        }
        this.mProgressbar = mProgressbar;
        this.updateBtn = updateBtn;
        // initDownload must have run first, since mTask is read here.
        StatusUtil.Status status = StatusUtil.getStatus(mTask);
        if (status == StatusUtil.Status.COMPLETED) {
            // 下载完毕後，进度条显示最大值
            mProgressbar.setProgress(mProgressbar.getMax());
            updateBtn.setVisibility(View.VISIBLE);
            updateBtn.setText("\u5b89\u88c5");
            mProgressbar.setVisibility(View.GONE);
        }
        // A COMPLETED status is not UNKNOWN, so it also falls through. If breakpoint info exists,
        // the button set up above is hidden again and startDownload is called.
        if (status != StatusUtil.Status.UNKNOWN) {
            BreakpointInfo currentInfo = StatusUtil.getCurrentInfo(mTask);
            if (currentInfo == null) {
                return;
            }
            updateBtn.setVisibility(View.GONE);
            mProgressbar.setVisibility(View.VISIBLE);
            // 根据断点信息显示进度
            DownloadProgressUtils.calcProgressToView(mProgressbar, currentInfo.getTotalOffset(), currentInfo.getTotalLength());
            startDownload();
        }
    }

    /**
     * 开始下载
     */
    public void startDownload() {
        // The tag is set before enqueue, so repeated calls while a run is active do not enqueue a
        // second listener.
        boolean isStop = mTask.getTag() == null;
        if (isStop) {
            mTask.setTag(appNameAndVersion);
            mTask.enqueue(createDownloadListener());
        }
    }

    /**
     * 下载过程监听
     */
    private DownloadListener createDownloadListener() {
        return new DownloadListener4WithSpeed() {
            // Filled in infoReady so that progress can pass the full size. If a progress call
            // arrives before infoReady, it passes zero.
            private long totalLength;

            @Override
            public void taskStart(DownloadTask task) {

            }

            @Override
            public void connectStart(DownloadTask task, int blockIndex, Map<String, List<String>> requestHeaderFields) {

            }

            @Override
            public void connectEnd(DownloadTask task, int blockIndex, int responseCode, Map<String, List<String>> responseHeaderFields) {

            }

            @Override
            public void infoReady(DownloadTask task, BreakpointInfo info, boolean fromBreakpoint, Listener4SpeedAssistExtend.Listener4SpeedModel model) {
                totalLength = info.getTotalLength();
                DownloadProgressUtils.calcProgressToView(mProgressbar, info.getTotalOffset(), totalLength);
            }

            @Override
            public void progressBlock(DownloadTask task, int blockIndex, long currentBlockOffset, SpeedCalculator blockSpeed) {

            }

            @Override
            public void progress(DownloadTask task, long currentOffset, SpeedCalculator taskSpeed) {
                DownloadProgressUtils.calcProgressToView(mProgressbar, currentOffset, totalLength);
            }

            @Override
            public void blockEnd(DownloadTask task, int blockIndex, BlockInfo info, SpeedCalculator blockSpeed) {

            }

            @Override
            public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, SpeedCalculator taskSpeed) {
                // Clearing the tag on every end cause, including errors and cancels, lets a later
                // startDownload enqueue the task again.
                mTask.setTag(null);
                updateBtn.setVisibility(View.VISIBLE);
                mProgressbar.setVisibility(View.GONE);
                // For any other cause the button reappears with its earlier text and the bar is
                // hidden, leaving a retry to the caller.
                if (cause == EndCause.COMPLETED) {
                    updateBtn.setText("\u5b89\u88c5");
                    AppUtils.installApp(mTask.getFile());
                }
            }
        };
    }

    /**
     * 获取存储目录
     */
    private File getParentFile(Context context) {
        // getExternalCacheDir returns null when external storage is unavailable, so the internal
        // cache dir is used instead.
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir == null) {
            return context.getCacheDir();
        }
        return externalCacheDir;
    }
}
