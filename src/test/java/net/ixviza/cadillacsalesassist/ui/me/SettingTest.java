package net.ixviza.cadillacsalesassist.ui.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.ui.MainActivity;
import net.ixviza.cadillacsalesassist.ui.account.LoginActivity;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/** Profile settings from the me tab: the profile, a new avatar and a new password. */
public class SettingTest extends MeHarness {

    private Activity openSettings() {
        MainActivity main = openMeTab("zhangsan");
        click(main, R.id.cl_setting);
        return follow(main);
    }

    private static void type(Activity a, String old, String fresh, String again) {
        ((EditText) a.findViewById(R.id.mEditTextOld)).setText(old);
        ((EditText) a.findViewById(R.id.mEditTextNew)).setText(fresh);
        ((EditText) a.findViewById(R.id.mEditTextCofirmation)).setText(again);
    }

    @Test
    public void settingsShowTheProfileAndANewAvatarIsUploadedAndSaved() throws Exception {
        Activity settings = openSettings();
        assertTrue(screenText(settings), screenText(settings).contains("张三") && screenText(settings).contains("13800000001")
                && screenText(settings).contains("展厅销售顾问"));

        click(settings, R.id.cl_avatar_setting);
        dialogView().findViewById(R.id.tv_photo_album).performClick();
        idle();
        Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        // the picker hands back the one photo the user chose
        byte[] photo = "a photo of the sales assistant".getBytes(StandardCharsets.UTF_8);
        File file = new File(app.getCacheDir(), "me.jpg");
        Files.write(file.toPath(), photo);
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        item.mimeType = "image/jpeg";
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(settings).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        waitUntil("the avatar saved", () -> "上传成功".equals(toast()));

        String avatar = App.getInstance().getAccountManager().getAccount().getAvatar();
        assertTrue(avatar, avatar.startsWith("http://files.example/CadillacSalesAssist/App/"));
        assertArrayEquals("the storage keeps the photo", photo, server.files.get(avatar.substring("http://files.example/".length())));
        assertEquals(avatar, server.find("accounts", "id", 1001).get("avatar").getAsString());
        assertTrue(served("/CadiSaleServer//oss/token"));
    }

    @Test
    public void passwordChecksThenTheServerChecksTheOldOneAndTheNewOneLogsIn() {
        Activity settings = openSettings();
        click(settings, R.id.cl_change_password);
        Activity password = follow(settings);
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

        type(password, "654321", "abc789", "abc789");
        click(password, R.id.button_changePassword);
        waitUntil("the refusal", () -> "密码修改失败！".equals(toast()));
        assertEquals("123456", server.find("accounts", "id", 1001).get("password").getAsString());

        type(password, "123456", "abc 789&", "abc 789&");
        click(password, R.id.button_changePassword);
        waitUntil("the change", password::isFinishing);
        assertEquals("abc 789&", server.find("accounts", "id", 1001).get("password").getAsString());

        Activity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.editText_account_login)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.editText_pwd_login)).setText("abc 789&");
        click(login, R.id.button_login);
        waitUntil("the main screen", login::isFinishing);
    }
}
