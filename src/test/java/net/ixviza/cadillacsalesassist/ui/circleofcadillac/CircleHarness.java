package net.ixviza.cadillacsalesassist.ui.circleofcadillac;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import net.ixviza.cadillacsalesassist.AppHarness;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.server.BackendServer;
import net.ixviza.cadillacsalesassist.ui.MainActivity;

import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** What the circle tests share: reaching the tabs, the lists and their footer, pictures to pick. */
public abstract class CircleHarness extends AppHarness {
    protected static final String BASE = "http://127.0.0.1:" + BackendServer.DEFAULT_PORT + BackendServer.CONTEXT;

    /** The main screen on the given bottom tab (2 凯迪圈, 3 我的). */
    protected MainActivity mainTab(String user, int tab) {
        loginAs(user);
        MainActivity main = launch(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.mainTabLayout)).getTabAt(tab).select();
        idle();
        return main;
    }

    /** The circle tab's 问答 segment. */
    protected void answerSegment(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.tl_kaidi)).getChildAt(1).performClick();
        idle();
    }

    protected RecyclerView loaded(Activity activity, int id) {
        waitUntil("the list " + activity.getResources().getResourceEntryName(id),
                () -> activity.findViewById(id) != null && ((RecyclerView) activity.findViewById(id)).getAdapter() != null);
        return activity.findViewById(id);
    }

    protected View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        later(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls to the list's end (where the load-more footer gets bound and asks for the next page). */
    protected void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        later(50);
    }

    /** Scrolls to the end, for use in a waitUntil condition. */
    protected boolean scrolledToEnd(RecyclerView list) {
        scrollToEnd(list);
        return true;
    }

    protected boolean endFooterShown(RecyclerView list) {
        scrollToEnd(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View end = list.getChildAt(i).findViewById(R.id.load_more_load_end_view);
            if (end != null && end.getVisibility() == View.VISIBLE) return true;
        }
        return false;
    }

    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        T found = fragment(activity.getSupportFragmentManager(), type);
        if (found == null) throw new AssertionError("no " + type.getSimpleName());
        return found;
    }

    /** The tabs' fragments are nested: the circle tab holds news and Q&A, news holds its pages. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return (T) f;
            T nested = fragment(f.getChildFragmentManager(), type);
            if (nested != null) return nested;
        }
        return null;
    }

    /** The activity of that type started last from the screen or the app (others started are passed over). */
    protected Intent started(Activity from, Class<? extends Activity> type) {
        Intent found = null;
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (next.getComponent().getClassName().equals(type.getName())) found = next;
        }
        for (Intent next; found == null && (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent().getClassName().equals(type.getName())) found = next;
        }
        assertNotNull(type.getSimpleName() + " was not started", found);
        return found;
    }

    /** Picks pictures on a screen with an ImagePickerAdapter: the add item, 相册, and the picker's result. */
    protected void pickPictures(Activity screen, RecyclerView pictures, String... names) throws IOException {
        row(pictures, pictures.getAdapter().getItemCount() - 1).performClick();
        dialogView().findViewById(R.id.tv_photo_album).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        ArrayList<ImageItem> chosen = new ArrayList<>();
        for (String name : names) {
            File file = new File(app.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(("picture " + name).getBytes("UTF-8"));
            }
            ImageItem item = new ImageItem();
            item.path = file.getAbsolutePath();
            chosen.add(item);
        }
        shadowOf(screen).receiveResult(picker.intent, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, chosen));
        idle();
    }

    /** A request of another account's device, straight to the backend. */
    protected static String post(String path, String json) throws IOException {
        Request request = new Request.Builder().url(BASE + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
