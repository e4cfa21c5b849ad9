package com.lanbebex.steel.libutils.business;

import android.content.Intent;

/**
 * 服务生命周期接口。
 */

public interface IService {

    /** 启动前检查。*/
    public boolean checkBeforeStart(Intent intent, int startId);
    /** 创建时调用。 */
    public void doWhenCreate();
    /** 启动时调用。*/
    public void doWhenStart(Intent intent, int startId);
    /** 销毁时调用。*/
    public void doWhenDestroy();

}
