/*
 * Two text fields returned after publishing; the command is kept verbatim, and either field stays
 * null if the response omits it.
 */
package net.ixviza.cadillacsalesassist.data.bean;

/**
 * 发布口令考试的结果：考卷标题与口令
 */
public class KsCreateCommandResult extends BaseBean {

    private String title;
    private String command;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }
}
