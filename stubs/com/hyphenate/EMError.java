// Stand-in for Hyphenate chat's com.hyphenate.EMError: the error codes the app compares. Only the members it reads.
package com.hyphenate;

public class EMError {

    /** The account logged in on another device, which took the connection. */
    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
}
