// Stand-in for Baidu face-platform's com.baidu.idl.face.platform.LivenessTypeEnum: the liveness actions a user can
// be asked to do (the app keeps a list of them in MyApplication.livenessTypes).
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
    Eye,
    Mouth,
    HeadUp,
    HeadDown,
    HeadLeft,
    HeadRight
}
