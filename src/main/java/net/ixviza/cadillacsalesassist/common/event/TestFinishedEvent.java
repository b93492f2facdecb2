/*
 * Immutable event holding raw message text; its own type lets subscribers tell it apart from
 * MessageEvent.
 */
package net.ixviza.cadillacsalesassist.common.event;

/**
 * 发布的考试已截止（推送消息的 JSON）
 */
public class TestFinishedEvent {
    private String message;

    public TestFinishedEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
