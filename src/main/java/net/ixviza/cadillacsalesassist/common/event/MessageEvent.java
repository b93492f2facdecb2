/*
 * Immutable wrapper around one text string; each receiver decides from context how to read it.
 */
package net.ixviza.cadillacsalesassist.common.event;

/**
 * 通用的文本事件（推送消息的 JSON 或更新通知）
 */
public class MessageEvent {
    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
