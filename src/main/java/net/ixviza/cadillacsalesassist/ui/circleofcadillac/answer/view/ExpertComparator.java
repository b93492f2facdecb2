/*
 * Orders expert entries by their upper-cased sort letters and puts any entry whose key does not
 * start with A to Z after all letter entries. Entries in the same group compare by plain string
 * order.
 */
package net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.view;

import java.util.Comparator;
import java.util.Locale;

import net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.bean.ExpertSortModel;

/**
 * 按排序字母 A-Z 排列专家，非字母（"#"）排在最后
 */
public class ExpertComparator implements Comparator<ExpertSortModel> {

    @Override
    public int compare(ExpertSortModel o1, ExpertSortModel o2) {
        String l1 = letterOf(o1);
        String l2 = letterOf(o2);
        boolean other1 = !isLetter(l1);
        boolean other2 = !isLetter(l2);
        // The group decides only when exactly one side is a non-letter: "B" against "#" gives -1,
        // so B sorts first.
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        return l1.compareTo(l2);
    }

    private static String letterOf(ExpertSortModel model) {
        // A null key becomes "#" and so joins the trailing group.
        return model.sortLetters == null ? "#" : model.sortLetters.toUpperCase(Locale.CHINESE);
    }

    private static boolean isLetter(String letter) {
        return letter.length() > 0 && letter.charAt(0) >= 'A' && letter.charAt(0) <= 'Z';
    }
}
