package net.ixviza.cadillacsalesassist.ui.more.Resourcehub;

import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * Pages of the competitor hub: one CompetitorResourceFragment per section, titled by the section names.
 */
public class CompetitorAdapter extends ResourceAdapter {

    public CompetitorAdapter(ArrayList<CompetitorResourceFragment> fragments, String[] titles, FragmentManager fm) {
        super(fragments, titles, fm);
    }
}
