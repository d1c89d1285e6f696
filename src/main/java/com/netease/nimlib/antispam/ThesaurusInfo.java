package com.netease.nimlib.antispam;

/** One anti-spam word list file. */
public class ThesaurusInfo {
    /**
     * Saved under k_anti_spam_md5 by AppThesaurusStore.
     */
    public String md5;
}
