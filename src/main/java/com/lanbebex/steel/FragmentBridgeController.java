/*
 * Declares a contract with two string-keyed methods; the second one returns any Object.
 */
package com.lanbebex.steel;

public interface FragmentBridgeController {


    //fragment切换
    void switchFragment(String target);

    //获取宿主Activity传来的数据
    Object getActivityData(String key);

}
