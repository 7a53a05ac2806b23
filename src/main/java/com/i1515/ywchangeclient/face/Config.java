package com.i1515.ywchangeclient.face;

/**
 * The face SDK's licence, given to FaceSDKManager.initialize at start: the licence id and the name
 * of the licence file among the app's assets. Placeholders, like the tree's other keys.
 */
public class Config {

    public static String licenseID = "YOUR_FACE_LICENSE_ID";

    public static String licenseFileName = "YOUR_FACE_LICENSE_FILE";
}
