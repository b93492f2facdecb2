/*
 * Response model that adds one upload-token string to whatever BaseServerModel already carries.
 */
package net.ixviza.cadillacsalesassist.data.bean;

/**
 * 上传凭证
 */
public class QiniuToken extends BaseServerModel {
    private String qiniuToken;

    public String getQiniuToken() {
        return qiniuToken;
    }

    public void setQiniuToken(String qiniuToken) {
        this.qiniuToken = qiniuToken;
    }
}
