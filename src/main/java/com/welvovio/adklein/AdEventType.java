/*
 * Gives numeric codes 0 to 3 to the load, loaded, show and click ad events.
 */
package com.welvovio.adklein;

public enum  AdEventType {

    /**
     * 加载事件
     */
    LOAD_EVENT(0),

    /**
     * 加载成功事件
     */
    LOADED_EVENT(1),

    /**
     * 渲染事件
     */
    SHOW_EVENT(2),

    /**
     * 点击事件
     */
    CLICK_EVENT(3);


    public int code;

    AdEventType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
