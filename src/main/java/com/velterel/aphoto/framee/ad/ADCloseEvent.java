/*
 * Empty event posted on EventBus to signal that a fullscreen ad closed.
 */
package com.velterel.aphoto.framee.ad;

/**
 * 关闭全屏广告
 */
public class ADCloseEvent {
    public ADCloseEvent() {
    }
}
