package com.lanbebex.imcore.channel.constant;

/**
 * IM 用到的枚举常量
 */
public class WXType {

    /**
     * 数据网络类型，DataNetworkManager 以 net_state 事件通知
     */
    public enum CommuType {
        commu_null(0),      //无网络
        commu_unknown(1),   //未知
        commu_wifi(2),      //wifi
        commu_wap(3),       //移动网络 wap 接入点
        commu_net(4);       //移动网络 net 接入点

        private final int value;

        CommuType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * getValue 的逆运算，未知的值返回 commu_unknown
         */
        public static CommuType valueOf(int value) {
            for (CommuType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return commu_unknown;
        }
    }

    /**
     * 系统事件类型，ISysListener.onWXSysListener 的第一个参数
     */
    public enum WXSysEventType {
        net_state(1),       //网络类型变化，参数为 CommuType 的值
        net_strength(2);    //信号强度变化

        private final int value;

        WXSysEventType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 添加联系人的方式
     */
    public enum WXAddContactType {
    }

    /**
     * 输入状态
     */
    public enum WXInpuState {
    }

    /**
     * 修改联系人的操作
     */
    public enum WxContactOperate {
    }
}
