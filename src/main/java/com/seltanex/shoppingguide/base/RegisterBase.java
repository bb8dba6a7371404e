package com.seltanex.shoppingguide.base;

/**
 * 登录注册回调的基接口
 */
public interface RegisterBase {
}
