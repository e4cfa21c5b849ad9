package com.lanbebex.steel.libutils.net;

import com.lanbebex.steel.libutils.model.BaseModelIM;

/**
 * 以BaseModelIM<R>为响应类型的回调
 *
 * @param <R> 响应数据类型
 */
public abstract class CallbackIMV2<R> extends BaseCallbackIMV2<BaseModelIM<R>, R> {
}
