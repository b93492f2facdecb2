/*
 * Inflates the search-details layout when the screen is created and does nothing else at that
 * point.
 */
package net.ixviza.cadillacsalesassist.ui.home;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import net.ixviza.cadillacsalesassist.R;

public class SearchDetailsActivity extends AppCompatActivity {
    private String searchTypeString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_details);

    }
}
