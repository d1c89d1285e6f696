/*
 * Reacts to the end of an anti-spam thesaurus download; only completion does work and the other
 * callbacks are empty. The downloaded file's MD5 is checked against the expected info. A mismatch
 * deletes the download, while a match deletes the previous local file, persists the new info and
 * hands loading to the MISC thread.
 */
package com.netease.nimlib.e.c.upload;

import com.netease.nimlib.app.AppThesaurusStore;
import com.netease.nimlib.antispam.ThesaurusInfo;
import com.netease.nimlib.executor.HandlerFactory;
import com.netease.nimlib.log.logger.NimHelper;
import com.netease.nimlib.net.download.DownloadEntry;
import com.netease.nimlib.net.download.TaskListener;
import com.netease.nimlib.superteam.SuperTeamHelper;

import java.io.File;

public class AntiSpamDownloadListener implements TaskListener {

    /**
     * Expected MD5 and the info that is persisted and loaded once the file passes the check.
     */
    public final ThesaurusInfo thesaurusInfo;
    public final String filePath;
    public final AntiSpamThesaurusManager thesaurusManager;
    /**
     * Locates the previous local file that is deleted after a successful check.
     */
    public final ThesaurusInfo tempInfo;

    public AntiSpamDownloadListener(AntiSpamThesaurusManager thesaurusManager, String filePath, ThesaurusInfo thesaurusInfo, ThesaurusInfo tempInfo) {
        this.thesaurusManager = thesaurusManager;
        this.filePath = filePath;
        this.thesaurusInfo = thesaurusInfo;
        this.tempInfo = tempInfo;
    }

    @Override
    public void onStart(DownloadEntry task, long totalSize) {
    }

    @Override
    public void onProgress(DownloadEntry task, long downloadedBytes) {
    }

    @Override
    public void onRetry(DownloadEntry task, String reason) {
    }

    @Override
    public void onComplete(DownloadEntry task) {
        // 下载到的文件校验文件md5
        String md5 = SuperTeamHelper.getFileMd5(filePath);
        // md5校验失败，从下载路径删除该文件
        if (md5 == null || !md5.equals(thesaurusInfo.md5)) {
            File f = new File(filePath);
            if (f.exists()) {
                f.delete();
            }
            return;
        }

        // The path comes from tempInfo, not from the newly downloaded info.
        String path = thesaurusManager.getLocalPath(tempInfo);
        // 删除旧的本地存储文件
        File f = new File(path);
        if (f.exists()) {
            f.delete();
        }

        NimHelper.logUi("download local anti spam thesaurus success");

        // 将新的文件信息持久化存储
        AppThesaurusStore.save(thesaurusInfo);
        // 交给 MISC 线程处理新下载的词库
        HandlerFactory.getInstance().getHandler("MISC").post(new ThesaurusLoadTask(thesaurusManager, thesaurusInfo));
    }

    @Override
    public void onCancel(DownloadEntry task) {
    }

    @Override
    public void onError(DownloadEntry task, String reason) {
    }
}
