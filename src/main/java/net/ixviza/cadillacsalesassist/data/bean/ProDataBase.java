/*
 * Holds one resource-hub item as six Strings read and written through plain accessors. Even the
 * type code is text, so every check on it is a string comparison.
 */
package net.ixviza.cadillacsalesassist.data.bean;

/**
 * An item of the resource hub (api/prodb/content/list). contentType: "1" image, "2" video,
 * "3" audio, "4" web page; content is the URL of the item, coverImg the card picture.
 */
public class ProDataBase {

    private String id;
    /**
     * Has the same String type as a ProDataBaseSection id, so an item can be matched to its tab
     * with equals.
     */
    private String sectionId;
    /**
     * Compare with equals("1") and the like. A null or unknown value matches none of the four
     * codes, so callers need a fallback branch.
     */
    private String contentType;
    private String content;
    private String coverName;
    private String coverImg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCoverName() {
        return coverName;
    }

    public void setCoverName(String coverName) {
        this.coverName = coverName;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }
}
