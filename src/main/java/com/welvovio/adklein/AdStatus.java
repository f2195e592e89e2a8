/*
 * Maps each ad status to the string that AdController sends to EventReporter as the event's
 * status.
 */
package com.welvovio.adklein;

public enum AdStatus {

    /**
     * 广告状态事件-请求成功
     */
    AD_SUCCESS("success"),

    /**
     * 广告状态事件-请求失败
     */
    AD_FAILED("failed"),

    /**
     * 广告状态事件-请求状态
     */
    AD_REQUEST("request");

    public String value;

    AdStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
