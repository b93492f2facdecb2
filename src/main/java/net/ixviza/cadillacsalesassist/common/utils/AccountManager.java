/*
 * Holds the logged-in account. getAccount loads it lazily from the disk cache and keeps it in
 * memory until saveAccountInCache or clearCache replaces it. Saving also passes the token to Api
 * as the common token. fetchAccount refreshes profile data from the server and saves it only if
 * the same account is still logged in. logout clears the caches, resets the JPush alias and tags,
 * and opens the login screen as a fresh task; getDeviceCode is static and does not depend on
 * login.
 */
package net.ixviza.cadillacsalesassist.common.utils;

import android.content.Intent;
import android.provider.Settings;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashSet;
import java.util.UUID;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.common.bean.Account;
import net.ixviza.cadillacsalesassist.data.bean.KdAccount;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.ui.account.LoginActivity;

/**
 * 当前登录的账号：保存在磁盘缓存 "account"（试乘试驾账号在 "kdaccount"），登录后设置请求头 token
 */
public class AccountManager {

    private static final String DEVICE_CODE = "device_code";
    private static AccountManager instance;
    private static App sApp;
    /**
     * In-memory copy of the cached account; null means not yet loaded or logged out.
     */
    private Account mAccount;

    private AccountManager() {
    }

    /**
     * 每个 Application 一个实例（内存里的账号跟着该应用的缓存目录）
     */
    public static synchronized AccountManager getInstance() {
        if (instance == null || sApp != App.getInstance()) {
            instance = new AccountManager();
            sApp = App.getInstance();
        }
        return instance;
    }

    /**
     * 未登录时为 null
     */
    public Account getAccount() {
        // A null result is not remembered, so each call while logged out reads the disk again.
        if (mAccount == null) {
            mAccount = (Account) CacheDiskUtils.getInstance().getSerializable(CacheKeys.ACCOUNT);
        }
        return mAccount;
    }

    /**
     * account must be non-null, because its token is read here.
     */
    public void saveAccountInCache(Account account) {
        mAccount = account;
        CacheDiskUtils.getInstance().put(CacheKeys.ACCOUNT, account);
        // 之后的请求都带上这个账号的 token
        Api.setCommonToken(account.getToken());
    }

    public void saveKdAccountInCache(KdAccount kdAccount) {
        // Stored only on disk, not in memory; clearCache removes it as well.
        CacheDiskUtils.getInstance().put(CacheKeys.KD_ACCOUNT, kdAccount);
    }

    /**
     * Drops only account data; logout adds the push reset and the navigation.
     */
    public void clearCache() {
        mAccount = null;
        CacheDiskUtils.getInstance().remove(CacheKeys.ACCOUNT);
        CacheDiskUtils.getInstance().remove(CacheKeys.KD_ACCOUNT);
    }

    /**
     * 从服务器取当前账号的最新资料（GET api/account/{id}），保留本地的 token
     */
    public void fetchAccount() {
        final Account account = getAccount();
        if (account == null) {
            return;
        }
        // For an account with id 42, the request goes to UPDATE_ACCOUNT_INFO + "/42"; the token
        // header comes from the account captured at the start.
        OkGo.<String>get(Api.UPDATE_ACCOUNT_INFO + "/" + account.getId())
                .tag(this)
                .headers("token", account.getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject json;
                        try {
                            json = JSONObject.parseObject(response.body());
                        } catch (JSONException e) {
                            return;
                        }
                        // Only code 200 with a data field replaces the cached account; any other
                        // reply leaves it unchanged.
                        if (json == null || json.getIntValue("code") != 200 || json.getString("data") == null) {
                            return;
                        }
                        // 请求期间退出登录或换了账号时不覆盖
                        Account current = getAccount();
                        if (current == null || current.getId() != account.getId()) {
                            return;
                        }
                        Account fresh = JSONObject.parseObject(json.getString("data"), Account.class);
                        // An empty token in the reply is replaced with the current one, so
                        // saveAccountInCache does not install an empty common token.
                        if (StringUtils.isEmpty(fresh.getToken())) {
                            fresh.setToken(current.getToken());
                        }
                        fresh.updateSelfInfo();
                        saveAccountInCache(fresh);
                    }
                });
    }

    /**
     * 清除账号和推送别名/标签，回到登录页
     */
    public void logout() {
        clearCache();
        App app = App.getInstance();
        JPushInterface.setAlias(app, 1, "");
        JPushInterface.setTags(app, 1, new HashSet<String>());
        Intent intent = new Intent(app, LoginActivity.class);
        // NEW_TASK is required to start an activity from the Application context, and CLEAR_TASK
        // removes the existing screens so Back cannot return to logged-in pages.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        app.startActivity(intent);
    }

    /**
     * 本机的设备码：ANDROID_ID，取不到时用一个保存下来的随机 UUID
     */
    public static String getDeviceCode() {
        // Once stored in SharedPreferences, this first chosen value is returned on every later
        // call.
        String code = SPUtils.getInstance().getString(DEVICE_CODE, "");
        if (StringUtils.isEmpty(code)) {
            code = Settings.Secure.getString(App.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
            if (StringUtils.isEmpty(code)) {
                code = UUID.randomUUID().toString();
            }
            SPUtils.getInstance().put(DEVICE_CODE, code);
        }
        return code;
    }
}
