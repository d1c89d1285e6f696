package com.netease.nimlib.e.c.upload;

import com.netease.nimlib.antispam.ThesaurusInfo;
import com.netease.nimlib.log.logger.NimHelper;

public class ThesaurusLoadTask implements Runnable {
    public final AntiSpamThesaurusManager manager;
    public final ThesaurusInfo info;

    public ThesaurusLoadTask(AntiSpamThesaurusManager manager, ThesaurusInfo info) {
        this.manager = manager;
        this.info = info;
    }

    @Override
    public void run() {
        try {
            manager.load(info);
        } catch (Exception e) {
            NimHelper.logErrorWithThrowable("AntiSpam", "load thesaurus failed", e);
        }
    }
}
