/*
 * Plays a video whose relative path arrives in the "url" extra, which show puts there. initData
 * builds the full URI from a fixed media host prefix and attaches a media controller and
 * listeners. It then starts playback at once on Wi-Fi, or asks first on any other network type. A
 * progress dialog covers loading and is dismissed when the player is prepared, fails or completes.
 */
package com.talleto.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.widget.MediaController;
import android.widget.VideoView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.talleto.android.R;
import com.talleto.android.base.BaseActivity;
import com.talleto.android.base.BaseApplication;
import com.talleto.android.util.NetworkUtils;

public class InternetVideoDemo extends BaseActivity {

    /**
     * Static entry point. The path given here is the one initData later prefixes with the host.
     */
    public static void show(Activity activity, String url) {
        Intent intent = new Intent(activity, InternetVideoDemo.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        //1.创建绑定的网络视频的地址

        final Uri uri = Uri.parse("http://media-storage.example/" + getIntent().getStringExtra("url"));
        //2.找到控件
        final VideoView videoView = $(R.id.vv_video);
        //3.绑定控制条
        videoView.setMediaController(new MediaController(this));
        //4.绑定监听
        videoView.setOnCompletionListener(new MyPlayerOnCompletionListener());


        // Prepared means playback can begin, so the loading dialog is dismissed here.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                BaseApplication.showToast("开始播放!");
                dismissDialog();
            }
        });
        // Returning false reports the error as unhandled. Under MediaPlayer's contract the
        // completion listener then runs too, so the completion toast can follow the error toast.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                BaseApplication.showToast("播放错误!");
                dismissDialog();
                return false;
            }
        });
        //5.播放
        final int net = NetworkUtils.getCurNetworkType(this);
        // Only TYPE_WIFI plays without asking, and every other value the utility returns goes to
        // the confirm dialog.
        if (net == ConnectivityManager.TYPE_WIFI) {
            showIndeterminateProgressDialog("当前为WIFI网络,正在下载视频", true);
            BaseApplication.showToast("当前为WIFI网络,正在下载视频");
            videoView.setVideoURI(uri);
            videoView.start();
        } else {
            // Cancel finishes the screen. Play repeats the Wi-Fi branch's steps on the UI thread.
            materialDialog = new MaterialDialog.Builder(this)
                    .content("当前为流量上网,是否播放")
                    .theme(Theme.LIGHT)
                    .title(R.string.dialog_title)
                    .positiveText("播放")
                    .negativeText(R.string.cancle)
                    .positiveColorRes(R.color.main_gray)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            finish();
                            BaseApplication.showToast("播放取消!");
                        }
                    })
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // dismissDialog runs before the progress dialog is shown and playback
                            // is started.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissDialog();
                                    showIndeterminateProgressDialog("当前为WIFI网络,正在下载视频", true);
                                    videoView.setVideoURI(uri);
                                    videoView.start();
                                }
                            });
                        }
                    })
                    .show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    private class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mp) {
            dismissDialog();
            BaseApplication.showToast("播放完成了!");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any dialog left open if the screen is destroyed while loading.
        dismissDialog();
    }
}
