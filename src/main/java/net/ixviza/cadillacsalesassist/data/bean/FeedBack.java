package net.ixviza.cadillacsalesassist.data.bean;

/**
 * A feedback the user sent and the reply to it, carried as JSON in a message of type FeedBack.
 */
public class FeedBack {

    private int id;
    private String content;
    private String feedback;
    private long createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
