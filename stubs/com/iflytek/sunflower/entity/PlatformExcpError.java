// Stand-in for iFlytek analytics' com.iflytek.sunflower.entity.PlatformExcpError: one crash, as the project's
// com.iflytek.sunflower.common.CrashHandler fills it.
package com.iflytek.sunflower.entity;

public class PlatformExcpError {

    public String source;
    public String content;
    public long timestamp;
}
