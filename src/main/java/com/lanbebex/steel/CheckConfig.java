package com.lanbebex.steel;

/**
 * 监察者设置
 */
public class CheckConfig {
    /**
     * 机器人开关
     */
    public static boolean ROBOT_ENABLE = false;
}
