/*
 * Holds three fixed strings: the listener name, the SDK name and the callback name.
 */
package com.pelvano.yougu.defines;

/**
 * 常量定义
 */
public class ConstDefine {
    public static String SdkListening = "SdkSubHandle";//监听名字
    public static String SdkName = "yougu";//SDK名字
    public static String SdkCallback = "SdkCallback";//回调名字
}
