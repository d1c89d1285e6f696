package com.netease.nimlib.log;

public class LogZipHelper extends LogZipper {
}
