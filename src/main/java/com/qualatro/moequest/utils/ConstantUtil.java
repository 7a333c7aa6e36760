package com.qualatro.moequest.utils;

public class ConstantUtil {

    /** Set to 0 by the version check when the server's update fixes the picture display. */
    public static int xiaomiflag = 1;
}
