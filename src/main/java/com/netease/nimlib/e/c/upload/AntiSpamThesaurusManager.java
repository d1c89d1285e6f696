package com.netease.nimlib.e.c.upload;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.antispam.ThesaurusInfo;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The local anti-spam word list: one file per version, named by its md5. */
public class AntiSpamThesaurusManager {
    public volatile Set<String> words = Collections.emptySet();

    public String getLocalPath(ThesaurusInfo info) {
        return NimCore.getContext().getFilesDir() + "/nim/anti_spam/" + info.md5;
    }

    /** Loads the words of a list file, one a line. */
    public void load(ThesaurusInfo info) throws IOException {
        words = new HashSet<>(Files.readAllLines(Paths.get(getLocalPath(info)), StandardCharsets.UTF_8));
    }
}
