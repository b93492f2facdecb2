/*
 * Robolectric tests for the settings screen that the me tab of MainActivity opens for the
 * logged-in account zhangsan. One test checks the profile text, then returns a picked PNG through
 * the image picker's activity result. It then follows that photo to the server's storage, the
 * account row and both avatar views. The other test takes the password form through three checks
 * that send no request, then two server round trips, and ends with a login using the new password.
 */
package net.ixviza.cadillacsalesassist.ui.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.ImageView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.ui.MainActivity;
import net.ixviza.cadillacsalesassist.ui.account.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** Profile settings from the me tab: the profile, a new avatar and a new password. */
public class SettingTest extends MeHarness {

    /**
     * Opens the me tab as zhangsan, taps the settings row and returns the screen the tap started.
     * Only the password test uses it, because the avatar test needs its own controller for
     * MainActivity.
     */
    private Activity openSettings() {
        MainActivity main = openMeTab("zhangsan");
        click(main, R.id.cl_setting);
        return follow(main);
    }

    /**
     * Fills the old, new and confirmation fields in that order. Passing "" clears a field, which
     * the empty-password check relies on.
     */
    private static void type(Activity a, String old, String fresh, String again) {
        ((EditText) a.findViewById(R.id.mEditTextOld)).setText(old);
        ((EditText) a.findViewById(R.id.mEditTextNew)).setText(fresh);
        ((EditText) a.findViewById(R.id.mEditTextCofirmation)).setText(again);
    }

    @Test
    public void settingsShowTheProfileAndANewAvatarIsUploadedSavedAndShownOnTheMeTab() throws Exception {
        loginAs("zhangsan");
        // The controller is kept so the me tab can be paused while settings covers it and resumed
        // afterwards, which is when its avatar must refresh.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((TabLayout) main.findViewById(R.id.mainTabLayout)).getTabAt(3).select();
        idle();
        ImageView meAvatar = main.findViewById(R.id.circleImageView_avatar);
        // The old drawable is kept by reference so the last wait can tell a newly set drawable
        // from the one shown before the upload.
        Drawable before = meAvatar.getDrawable();
        click(main, R.id.cl_setting);
        // Pausing here matches MainActivity going to the background when settings opens on top of
        // it.
        controller.pause();
        Activity settings = follow(main);
        // The profile screen must show the name, phone number and job title of account 1001 as the
        // server holds them.
        assertTrue(screenText(settings), screenText(settings).contains("张三") && screenText(settings).contains("13800000001")
                && screenText(settings).contains("展厅销售顾问"));

        click(settings, R.id.cl_avatar_setting);
        // Choosing the album in the dialog starts the picker for a result. The test captures that
        // start instead of running the picker.
        dialogView().findViewById(R.id.tv_photo_album).performClick();
        idle();
        Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        // the picker hands back the one photo the user chose
        File file = new File(app.getCacheDir(), "me.png");
        // A real 40x30 PNG is written so the bytes the server stores can be compared with exactly
        // the bytes on disk.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        byte[] photo = Files.readAllBytes(file.toPath());
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        item.mimeType = "image/png";
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // The result is sent with ImagePicker's own result code and extra key, as a one-item list,
        // just as the picker would return it.
        shadowOf(settings).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        waitUntil("the avatar saved", () -> "上传成功".equals(toast()));

        String avatar = App.getInstance().getAccountManager().getAccount().getAvatar();
        // The avatar URL is the storage address plus an app folder path. The part after the
        // storage address is the key under which server.files holds the uploaded bytes.
        assertTrue(avatar, avatar.startsWith(server.storageAddress + "CadillacSalesAssist/App/"));
        assertArrayEquals("the storage keeps the photo", photo, server.files.get(avatar.substring(server.storageAddress.length())));
        assertEquals(avatar, server.find("accounts", "id", 1001).get("avatar").getAsString());
        // The upload must have fetched a storage token from the server first.
        assertTrue(served("/CadiSaleServer//oss/token"));
        ImageView shown = settings.findViewById(R.id.imageView_avatar);
        waitUntil("the new avatar in the settings", () -> shown.getDrawable() != null);

        // Finishing settings and resuming the controller brings the me tab back. It must then load
        // a drawable that is not the same object as before.
        settings.finish();
        controller.resume();
        waitUntil("the new avatar on the me tab, from the stand-in", () -> meAvatar.getDrawable() != null && meAvatar.getDrawable() != before);
    }

    @Test
    public void passwordChecksThenTheServerChecksTheOldOneAndTheNewOneLogsIn() {
        Activity settings = openSettings();
        click(settings, R.id.cl_change_password);
        Activity password = follow(settings);
        // The next three attempts are an empty new password, a confirmation that differs by one
        // character, and a new password equal to the old one. Each is rejected by a toast on the
        // device, so no updatePassword request may reach the server.
        type(password, "123456", "", "");
        click(password, R.id.button_changePassword);
        assertEquals("密码不能为空！", toast());
        type(password, "123456", "abc789", "abc788");
        click(password, R.id.button_changePassword);
        assertEquals("两次密码输入不一致！", toast());
        type(password, "123456", "123456", "123456");
        click(password, R.id.button_changePassword);
        assertEquals("新密码不能与旧密码相同！", toast());
        assertFalse(served("updatePassword"));

        // A wrong old password passes every local check. The server refuses it and leaves the
        // stored password as 123456.
        type(password, "654321", "abc789", "abc789");
        click(password, R.id.button_changePassword);
        waitUntil("the refusal", () -> "密码修改失败！".equals(toast()));
        assertEquals("123456", server.find("accounts", "id", 1001).get("password").getAsString());

        // The accepted password contains a space and an ampersand, so the test shows it reaches
        // the server unchanged. The screen finishes on success.
        type(password, "123456", "abc 789&", "abc 789&");
        click(password, R.id.button_changePassword);
        waitUntil("the change", password::isFinishing);
        assertEquals("abc 789&", server.find("accounts", "id", 1001).get("password").getAsString());

        // Logging in with the new password must succeed, and LoginActivity finishing is taken as
        // that success.
        Activity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.editText_account_login)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.editText_pwd_login)).setText("abc 789&");
        click(login, R.id.button_login);
        waitUntil("the main screen", login::isFinishing);
    }
}
