package com.mivovio.thllibrary.bean;

/**
 * 功能描述: EventBus 事件 (10 订单变化, 110/111/112 支付结果, 9000 登录过期)
 */
public class ObjectEvent {

    public int eventCode;

    public ObjectEvent(int eventCode) {
        this.eventCode = eventCode;
    }
}
