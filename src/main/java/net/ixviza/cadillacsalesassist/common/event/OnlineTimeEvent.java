/*
 * Immutable pair of a preformatted time string and an upload flag, both fixed at construction with
 * no setters.
 */
package net.ixviza.cadillacsalesassist.common.event;

/**
 * 累计在线时长（分钟，两位小数）变化；upload 为 1 表示刚上传并清零
 */
public class OnlineTimeEvent {
    private String time;
    private int upload;

    public OnlineTimeEvent(String time, int upload) {
        this.time = time;
        this.upload = upload;
    }

    public String getTime() {
        return time;
    }

    public int getUpload() {
        return upload;
    }
}
