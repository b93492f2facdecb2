/*
 * Record of one challenge between two accounts, with mirrored initiator and target fields for id,
 * name and avatar. A viewer decides which side is theirs by comparing their own id with
 * initiatorId or targetId. Status, timing and paper are stored as received; nothing here changes
 * pkStatus or checks its range.
 */
package net.ixviza.cadillacsalesassist.data.bean;

/**
 * PK记录
 * pkStatus：-1已拒绝 0等待应战 1已接受 2已取消；createDate：发起时间（毫秒）；duration：答题时长（分钟）
 */
public class KsPk extends BaseBean {

    private int id;
    private int initiatorId;
    private int targetId;
    private String initiatorName;
    private String targetName;
    private String initiatorAvatar;
    private String targetAvatar;
    /**
     * Primitive int, so an absent status reads as 0, the same value as waiting for a reply.
     */
    private int pkStatus;
    /**
     * Milliseconds, so it can be passed straight to new Date(createDate). duration counts minutes
     * instead and needs multiplying by 60000 to match, so 10 minutes is 600000 ms.
     */
    private long createDate;
    private int pkPaperId;
    private int duration;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getInitiatorId() {
        return initiatorId;
    }

    public void setInitiatorId(int initiatorId) {
        this.initiatorId = initiatorId;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public String getInitiatorName() {
        return initiatorName;
    }

    public void setInitiatorName(String initiatorName) {
        this.initiatorName = initiatorName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getInitiatorAvatar() {
        return initiatorAvatar;
    }

    public void setInitiatorAvatar(String initiatorAvatar) {
        this.initiatorAvatar = initiatorAvatar;
    }

    public String getTargetAvatar() {
        return targetAvatar;
    }

    public void setTargetAvatar(String targetAvatar) {
        this.targetAvatar = targetAvatar;
    }

    public int getPkStatus() {
        return pkStatus;
    }

    public void setPkStatus(int pkStatus) {
        this.pkStatus = pkStatus;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public int getPkPaperId() {
        return pkPaperId;
    }

    public void setPkPaperId(int pkPaperId) {
        this.pkPaperId = pkPaperId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
