/*
 * Keeps one question and the user's response as comma-separated text, and converts that text to
 * and from typed objects. setMyAnswerObjedt normalizes any input into myAnswer. getMyAnswerObject,
 * getTrueAnswerObject and checkAnswer all parse according to the current type, so type must be set
 * before any of them is called.
 */
package net.ixviza.cadillacsalesassist.data.bean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * 考题
 * type：1单选 2多选 3判断 4填空；items：选项以"|"分隔；
 * answer：从1起的选项号以","分隔（如"1,3"），判断题"1"为对、其余为错。
 * 作答以与 answer 同样格式的字符串保存（交卷的 testDetail 与回顾读回都用它），
 * 对象形式按题型给出：单选 Integer，多选 HashSet<Integer>，判断 Boolean。
 */
public class KSUnionSubject extends BaseBean {

    private String code;
    private String title;
    private int type;
    private String items;
    private String answer;
    private String answerAnalyze;
    /**
     * 我的作答，未作答时为null
     */
    private String myAnswer;
    /**
     * 选题时是否勾选
     */
    private boolean check;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getItems() {
        return items;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnswerAnalyze() {
        return answerAnalyze;
    }

    public void setAnswerAnalyze(String answerAnalyze) {
        this.answerAnalyze = answerAnalyze;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * 保存作答：单选 Integer 或数字字符串，多选选项号集合（空集合视为未作答），判断 Boolean
     */
    public void setMyAnswerObjedt(Object obj) {
        if (obj == null) {
            myAnswer = null;
        } else if (obj instanceof Collection) {
            // Each element is parsed from its trimmed text; a non-numeric element throws
            // NumberFormatException before myAnswer is changed.
            List<Integer> list = new ArrayList<>();
            for (Object o : (Collection<?>) obj) {
                list.add(Integer.valueOf(String.valueOf(o).trim()));
            }
            // Sorting makes the stored text independent of order: {3, 1} is stored as "1,3". A
            // list with repeats such as [2, 2] keeps them as "2,2".
            Collections.sort(list);
            myAnswer = list.isEmpty() ? null : join(list);
        } else if (obj instanceof Boolean) {
            myAnswer = (Boolean) obj ? "1" : "0";
        } else {
            // Anything else, such as Integer 2 or the text " 2 ", is stored as its trimmed string
            // "2" without being parsed.
            myAnswer = String.valueOf(obj).trim();
        }
    }

    public Object getMyAnswerObject() {
        return toAnswerObject(myAnswer);
    }

    public Object getTrueAnswerObject() {
        return toAnswerObject(answer);
    }

    /**
     * 判题：单选/多选所选选项号集合与答案相同（不计顺序），判断题对错一致；未作答与填空题算错
     */
    public boolean checkAnswer() {
        if (myAnswer == null || answer == null) {
            return false;
        }
        switch (type) {
            case 1:
            case 2:
                HashSet<Integer> mine = toNumberSet(myAnswer);
                // Set equality ignores order and repeats, so "3,1" matches "1,3". A response that
                // parses to no numbers, such as ",", is always wrong.
                return !mine.isEmpty() && mine.equals(toNumberSet(answer));
            case 3:
                // Only a trimmed "1" reads as true, so any two values other than "1", such as "0"
                // and "2", count as equal.
                return isTrue(myAnswer) == isTrue(answer);
            default:
                // Fill-in questions and unknown types always grade as wrong.
                return false;
        }
    }

    private Object toAnswerObject(String text) {
        if (text == null) {
            return null;
        }
        switch (type) {
            case 1: {
                HashSet<Integer> set = toNumberSet(text);
                // Text "2" gives Integer 2. With several numbers, the one returned follows HashSet
                // iteration order, and text with no numbers gives null.
                return set.isEmpty() ? null : set.iterator().next();
            }
            case 2:
                return toNumberSet(text);
            case 3:
                return isTrue(text);
            default:
                return text;
        }
    }

    private static boolean isTrue(String text) {
        return "1".equals(text.trim());
    }

    private static HashSet<Integer> toNumberSet(String text) {
        HashSet<Integer> set = new HashSet<>();
        // Blank pieces are skipped, so " 1, ,3 " gives {1, 3}; a non-numeric piece throws
        // NumberFormatException.
        for (String s : text.split(",")) {
            s = s.trim();
            if (!s.isEmpty()) {
                set.add(Integer.valueOf(s));
            }
        }
        return set;
    }

    private static String join(List<Integer> list) {
        StringBuilder builder = new StringBuilder();
        for (Integer i : list) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(i);
        }
        return builder.toString();
    }
}
