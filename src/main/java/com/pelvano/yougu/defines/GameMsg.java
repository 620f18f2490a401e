/*
 * Message type strings sent from the game, one per action: launcher and game init, exit, login,
 * logout, price lookup, payment, server entry, role events and custom info. Each value is spelled
 * exactly like its field name.
 */
package com.pelvano.yougu.defines;

/**
 * 来自游戏的消息类型
 */
public class GameMsg {
    public static String LauncherInit = "LauncherInit";//启动器初始化
    public static String GameInit = "GameInit";//游戏初始化
    public static String TryExit = "TryExit";//尝试退出
    public static String ExitNow = "ExitNow";//立即退出
    public static String Login = "Login";//开始登陆
    public static String Logout = "Logout";//开始注销
    public static String GetPriceInfo = "GetPriceInfo";//获取价格信息
    public static String Pay = "Pay";//开始支付
    public static String EnterSever = "EnterSever";//进入服务器
    public static String CreateRole = "CreateRole";//创建角色
    public static String UpdateRole = "UpdateRole";//更新角色信息
    public static String CustomInfo = "CustomInfo";//自定义信息
}
