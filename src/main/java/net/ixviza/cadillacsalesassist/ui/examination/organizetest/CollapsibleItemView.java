/*
 * A plain View subclass whose three constructors mirror View's own and each pass their attributes
 * and default style to init, whose body is empty, so the view measures and draws like a bare View.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CollapsibleItemView extends View {

    public CollapsibleItemView(Context context) {
        super(context);
        init(null, 0);
    }

    public CollapsibleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public CollapsibleItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
    }

}
