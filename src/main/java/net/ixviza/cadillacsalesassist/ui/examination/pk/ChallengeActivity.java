/*
 * Shows the signed-in user's challenge record (name, total games, wins and win rate), fetched from
 * the server when the screen opens, and launches target selection with that record. fetchData
 * requests the record, initView fills the views and keeps the record in mPkInfo, and onClickPick
 * hands mPkInfo to PkTargetSelectActivity.
 */
package net.ixviza.cadillacsalesassist.ui.examination.pk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.bean.Account;
import net.ixviza.cadillacsalesassist.common.utils.FeatureStatistics;
import net.ixviza.cadillacsalesassist.data.bean.PkInfo;
import net.ixviza.cadillacsalesassist.data.bean.ServerModelObject;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.data.remote.JsonCallback;

public class ChallengeActivity extends BaseActivity {


    @BindView(R.id.toolBar)
    Toolbar mToolBar;
    @BindView(R.id.tv_challenge_name)
    TextView tvName;
    @BindView(R.id.tv_challenge_total)
    TextView tvWinTotal;
    @BindView(R.id.tv_challenge_win_rate)
    TextView tvWinRate;
    @BindView(R.id.tv_challenge_win)
    TextView tvWinCount;
    @BindView(R.id.civ_challenge)
    CircleImageView civAvatar;

    /**
     * Null until a fetch succeeds; a click before then passes a null "PkInfo" extra.
     */
    private PkInfo mPkInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge);
        initToolbar(mToolBar);
        fetchData();

        setFeatureStatistics(FeatureStatistics.STATISTIC_EXAM_BIG_CHALLENGE);
    }


    @OnClick(R.id.btn_challenge)
    public void onClickPick() {
        Intent intent = new Intent(this, PkTargetSelectActivity.class);
        intent.putExtra("PkInfo", mPkInfo);
        ActivityUtils.startActivity(intent);
    }

    private void fetchData() {
        int id = App.getInstance().getAccountManager().getAccount().getId();
        // The anonymous TypeToken subclass captures the full generic type, so the JSON callback
        // can parse the nested ServerModelObject<PkInfo>.
        Type type = new TypeToken<ServerModelObject<PkInfo>>() {
        }.getType();
        // The account id is appended to the endpoint path.
        OkGo.<ServerModelObject<PkInfo>>get(Api.FETCH_MY_PK + id).execute(new JsonCallback<ServerModelObject<PkInfo>>(type) {
            @Override
            public void onSuccess(Response<ServerModelObject<PkInfo>> response) {
                ServerModelObject<PkInfo> body = response.body();
                // Only a body with code 200 updates the screen; any other code or a null body
                // leaves the views unchanged.
                if (body != null && body.code == 200) {
                    PkInfo info = body.data;
                    initView(info);
                }
            }
        });
    }

    private void initView(PkInfo data) {
        mPkInfo = data;
        int totalCount = data.getTotal();
        int winCount = data.getWin();

        String rate = "0%";
        // The percentage is an integer and truncated: 7 wins out of 9 gives 700 / 9 = 77, shown as
        // "77%"; zero games shows "0%" and skips the division.
        if (totalCount > 0) {
            rate = winCount * 100 / totalCount + "%";
        }
        tvName.setText(data.getName());
        tvWinTotal.setText(totalCount + "");
        tvWinRate.setText(rate);
        tvWinCount.setText(winCount + "");
        Account account = App.getInstance().getAccountManager().getAccount();

        // The reply can arrive after the activity is closed, and Glide will not load into a
        // destroyed activity, so only the avatar step is skipped; the text views are already set
        // by then.
        if(isDestroyed()){
            return;
        }
        // The avatar comes from the local account, not from the fetched record.
        Glide.with(this).load(account.getAvatar()).apply(App.glideOptions).into(civAvatar);


    }
}
