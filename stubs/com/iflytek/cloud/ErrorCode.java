// Stand-in for iFlytek MSC's com.iflytek.cloud.ErrorCode: the answer codes of the stand-in recognizer.
package com.iflytek.cloud;

public class ErrorCode {

    public static final int SUCCESS = 0;
    /** The recognizer heard no speech (this machine has no microphone input). */
    public static final int ERROR_NO_SPEECH = 1;
}
