/*
 * Asks the server for the latest client version and, when it is newer than the installed
 * versionCode and flagged for display, shows a non-cancelable dialog on a live HomeActivity. Its
 * download button checks storage permission, then fetches the APK into the app's external files
 * directory behind a progress dialog and posts the finished file on EventBus as a FileUpdateBean
 * of type 1, leaving installation to whoever receives that event. A login prompt appears if the
 * isLogin preference is false, either when no update dialog is needed or after cancelling a dialog
 * whose isForce is not "0". PatchTask instead runs PatchUtils on the installed APK and a patch
 * file, then opens the installer for the result.
 */
package com.i1515.ywchangeclient.utils;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.FileUpdateBean;
import com.i1515.ywchangeclient.bean.IsCommitSucceed;
import com.i1515.ywchangeclient.bean.NewVersionBean;
import com.i1515.ywchangeclient.launch.HomeActivity;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.ui.activity.LoginActivity;
import com.i1515.ywchangeclient.view.UpdateDialog2;
import com.i1515.ywchangeclient.view.VersionUpdateDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.FileCallBack;

import io.vov.vitamio.utils.Log;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class UpdateManager {

    private IsCommitSucceed commitResult;
    /**
     * Created anew by each downloadApk call and read by that download's callbacks to show progress
     * and to be dismissed on completion or error.
     */
    private ProgressDialog progressDialog;

    public void checkUpdate(final Context context) {
        // http post
        LogUtils.logLongMessageWithTag("tag", "下载跟新的方法");
        OkHttpUtils.post()
                .url(ApiUrls.CHECK_VERSION)
                .addParams("platform", "custom")
                .addParams("device", "android")
                .build()
                .execute(new Callback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag("tag", "更新下载失败的信息" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        NewVersionBean versionBean = (NewVersionBean) response;
                        // A null bean, which parseNetworkResponse returns when parsing fails, or a
                        // code other than "0" ends the check with nothing shown, not even the
                        // login prompt.
                        if (versionBean != null && "0".equals(versionBean.getCode())) {
                            LogUtils.logLongMessageWithTag("tag", "下载跟新的方法已经成功");

                            // The server number is parsed as an int and compared with the local
                            // versionCode: server 12 against local 11 with isShow "0" shows the
                            // dialog, while a non-numeric number throws NumberFormatException out
                            // of this callback.
                            int localVersion = AppUtils.getVersionCode(context);
                            String newServerVersion = versionBean.getContent().getNumber();
                            String isShow = versionBean.getContent().getIsShow();

                            if (Integer.parseInt(newServerVersion) > localVersion && "0".equals(isShow)) {
                                LogUtils.logLongMessageWithTag("tag", "进入弹框方法");
                                // Only a HomeActivity that is not finishing can host the dialog;
                                // any other context, or a null one, skips both the update dialog
                                // and the login prompt.
                                if (context != null && context instanceof HomeActivity && !((HomeActivity) context).isFinishing()) {
                                    final VersionUpdateDialog dialog = new VersionUpdateDialog(context, R.style.MyDialogStyle, R.layout.update_dialog, versionBean.getContent().getInfo());
                                    // With cancelable off, the dialog closes only through its own
                                    // buttons.
                                    dialog.setCancelable(false);
                                    // 不强制更新则取消按钮正常逻辑，否则提示
                                    if ("0".equals(versionBean.getContent().getIsForce())) {
                                        // With isForce "0", cancel only shows a toast and leaves
                                        // the dialog open, so the download button is the only way
                                        // out.
                                        dialog.setCancelListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                ToastUtils.showToast(context, "请下载新版本");
                                            }
                                        });
                                    } else {
                                        // Any other isForce value lets cancel close the dialog and
                                        // then prompt login when isLogin is false.
                                        dialog.setCancelListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                                if (!SpUtils.getBoolean(context, "isLogin", false)) {
                                                    showLoginDialog(context);
                                                }
                                            }
                                        });
                                    }

                                    dialog.setOkListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            ToastUtils.showToast(context, "进行下载新版本");
                                            dialog.dismiss();
                                            // Without WRITE_EXTERNAL_STORAGE this call only
                                            // requests it from HomeActivity with request code 1
                                            // and starts no download; the dialog is already
                                            // dismissed either way.
                                            if (ContextCompat.checkSelfPermission(context,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                    != PackageManager.PERMISSION_GRANTED) {
                                                ActivityCompat.requestPermissions((HomeActivity) context,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                                            } else {
                                                String updateUrl = versionBean.getContent().getUrl();
                                                downloadApk(updateUrl, context);
                                            }

                                        }
                                    });
                                    dialog.show();
                                }
                            } else {
                                // Reached when the server version is not newer or isShow is not
                                // "0"; the login prompt is shown only when isLogin is false.
                                if (!SpUtils.getBoolean(context, "isLogin", false)) {
                                    showLoginDialog(context);
                                }
                            }

                        }
                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        try {
                            // Any exception while reading or parsing is printed and turned into
                            // null, which onResponse treats as no update.
                            String newJson = response.body().string();
                            Log.e("dbg", newJson);
                            com.google.gson.Gson parser = new com.google.gson.Gson();
                            return parser.fromJson(newJson, NewVersionBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                });
    }

    private void showLoginDialog(final Context context) {
        // The dialog is given empty texts and only its get button is wired, which starts
        // LoginActivity and then dismisses the dialog.
        final UpdateDialog2 dialog = new UpdateDialog2(context, R.layout.home_dialog, "", "", "");
        dialog.setGetListener(new View.OnClickListener() {
                                  @Override
                                  public void onClick(View v) {
                                      Intent intent = new Intent(context, LoginActivity.class);
                                      context.startActivity(intent);
                                      dialog.dismiss();
                                  }
                              }
        );
        dialog.show();
    }

    private void downloadApk(String updateUrl, final Context context) {
        LogUtils.logLongMessageWithTag("tag", "下载地址" + updateUrl);
        String state = Environment.getExternalStorageState();
        // The download needs mounted external storage; otherwise only a toast is shown and no
        // progress dialog is created.
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            ToastUtils.showToast(context, "sd卡错误，请检查sd卡");
            return;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("正在下载...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setIndeterminate(false);
        // Not cancelable, so it stays until onError or onDownloaded dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        OkHttpUtils
                .get()
                .url(updateUrl)
                .build()
                .execute(new FileCallBack(context.getExternalFilesDir(null).getAbsolutePath(), "/client_app.apk") {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(context, "下载失败，请稍后下载");
                        LogUtils.logLongMessageWithTag("tag", e.getMessage());
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        onDownloaded((File) response, id);
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);

                        LogUtils.logLongMessageWithTag("文件总大小", total + "");
                        LogUtils.logLongMessageWithTag("当前进度", progress + "");
                        // progress is a 0 to 1 fraction scaled to the dialog's default 0 to 100
                        // range: 0.42 shows 42.
                        progressDialog.setProgress((int) (progress * 100));
                    }

                    // Installation is not started here; the FileUpdateBean of type 1 carries the
                    // downloaded file to an EventBus subscriber.
                    public void onDownloaded(File file, int id) {
                        progressDialog.dismiss();
                        FileUpdateBean fileUpdateBean = new FileUpdateBean();
                        fileUpdateBean.setFile(file);
                        fileUpdateBean.setType(1);
                        EventBus.getDefault().post(fileUpdateBean);
                    }
                });
    }

    // 安装apk
    private static void installApk(File file, Context context) {
        Intent intent = new Intent();
        // 执行动作
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 安装已经下载的apk
     *
     * @param context
     * @param apkPath apk文件的路径
     */
    public static void installApkFromPath(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }


    /**
     * Builds an APK from the installed one and a patch file in the background, then installs the
     * result on success.
     */
    static class PatchTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {

            // The patch is read from client-app.patch at the external storage root, and the output
            // goes to client/client-app-release.apk there.
            String patchPatc = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "client-app.patch";
            LogUtils.logLongMessageWithTag("tag", "patchPatc=" + patchPatc);


            String newApkPath = Environment.getExternalStorageDirectory().toString() + "/client/client-app-release.apk";

            String oldApkPath = MyApplication.context.getApplicationContext().getApplicationInfo().sourceDir;

            String oldPath = MyApplication.context.getApplicationInfo().sourceDir;
            LogUtils.logLongMessageWithTag("tag", oldApkPath);

            LogUtils.logLongMessageWithTag("tag", oldPath);

            // Arguments go in the order installed APK, output APK, patch file; the returned code
            // decides success in onPatchResult.
            return PatchUtils.patch(oldApkPath, newApkPath, patchPatc);
        }

        @Override
        protected void onPostExecute(Integer result) {

            // onPostExecute runs on the UI thread, so the toasts and the installer start inside
            // onPatchResult happen there.
            onPatchResult(result);

        }

        protected void onPatchResult(Integer result) {
            super.onPostExecute(result);
            // Only 0 counts as success; the output path is rebuilt here and has to match the one
            // written in doInBackground for the installer to find the file.
            if (result.equals(0)) {
                LogUtils.logLongMessageWithTag("tag", "合成apk成功");
                ToastUtils.showToast(MyApplication.context, "合成apk成功");
                String newApkPath = Environment
                        .getExternalStorageDirectory().toString() + "/client/client-app-release.apk";
                installApkFromPath(MyApplication.context, newApkPath);
            } else {
                ToastUtils.showToast(MyApplication.context, "合成apk失败");
                LogUtils.logLongMessageWithTag("tag", "合成apk失败");
            }
        }

    }

}
