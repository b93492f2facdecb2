/*
 * Carries a single text message as a plain event object.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest.createexam;

public class TopicDetailEvent {

    public String msg;

}
