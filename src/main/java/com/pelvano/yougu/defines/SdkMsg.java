/*
 * Message type strings for SDK callbacks, mostly pairs of an outcome and its failure (init, login,
 * logout, exit, account switch), plus payment with success, fail and cancel, and ProductInfo.
 * Logout has the same value as GameMsg.Logout.
 */
package com.pelvano.yougu.defines;

/**
 * 从SDK回调过来的消息类型
 */
public class SdkMsg {
    public static String ProductInfo = "ProductInfo";//商品信息
    public static String InitSuccess = "InitSuccess";//初始化成功
    public static String InitFail = "InitFail";//初始化失败
    public static String LoginSuccess = "LoginSuccess";//登录成功
    public static String LoginFail = "LoginFail";//登录失败
    public static String Logout = "Logout";//注销
    public static String LogoutFail = "LogoutFail";//注销失败
    public static String PaySuccess = "PaySuccess";//支付成功
    public static String PayFail = "PayFail";//支付失败
    public static String PayCancel = "PayCancel";//取消支付
    public static String ExitGame = "ExitGame";//退出游戏
    public static String ExitGameFail = "ExitGameFail";//退出游戏失败
    public static String SwitchUser = "SwitchUser";//切换账号
    public static String SwitchUserFail = "SwitchUserFail";//切换账号失败
}
