/*
 * Shows the two players' avatars while a challenge invitation waits for the opponent, with a
 * two-minute countdown driven by a handler that queues itself again each second. The host
 * BigChallengeActivity supplies the challenge and the role, onStart starts the setup, and
 * updatePKRefuse ends the wait when the opponent declines. The status field is the state shared by
 * the tick handler, onStart and updatePKRefuse, and callers read it through getStatus.
 */
package net.ixviza.cadillacsalesassist.ui.examination.pk;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseFragment;
import net.ixviza.cadillacsalesassist.common.BaseHandler;
import net.ixviza.cadillacsalesassist.data.bean.KSUnionSubject;
import net.ixviza.cadillacsalesassist.data.bean.KsPk;

public class BigChallengeWaitingyActivityFragment extends BaseFragment {

    @BindView(R.id.civ_big_challenge_left)
    CircleImageView civAvatarLeft;
    @BindView(R.id.civ_big_challenge_right)
    CircleImageView civAvatarRight;
    @BindView(R.id.tv_big_challenge_waiting)
    TextView tvWaiting;
    @BindView(R.id.button_finish)
    Button mButtonFinish;

    /**
     * Status values follow the handler's comment; status itself starts at 0 and becomes
     * STATUS_WAITING on the first onStart.
     */
    public static int STATUS_TIMEOUT = 2;
    public static int STATUS_REFUSE = 3;
    public static int STATUS_WAITING = 1;

    /**
     * Deadline in epoch milliseconds; it stays -1 until initView sets it.
     */
    private long endTime = -1;
    private KsPk ksPk;
    private List<KSUnionSubject> mDataList;

    private int status;

    @SuppressLint("HandlerLeak")
    private BaseHandler mHandler = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // 1:等待加入  2：已超时  3：已拒绝
                mHandler.removeMessages(0);

                // Seconds left are truncated: with 95,500 ms left the text ends in (95); once
                // nothing remains the timeout text is shown and no further tick is queued.
                long time = endTime - System.currentTimeMillis();
                if (time > 0) {
                    int second = (int) (time / 1000);
                    tvWaiting.setText("等待对手加入..." + "(" + second + ")");
                    status = STATUS_WAITING;
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    tvWaiting.setText("等待超时");
                    status = STATUS_TIMEOUT;
                }
            }
        }
    };
    private BigChallengeActivity activity;
    private int role = 0;

    @OnClick(R.id.button_finish)
    public void finish() {

        getActivity().finish();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_big_challenge_waiting, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        activity = (BigChallengeActivity) getActivity();
        // A refused or timed-out wait is final, so returning to the fragment does not restart the
        // countdown; any other status resets it.
        if (status == STATUS_REFUSE || status == STATUS_TIMEOUT) {
            return;
        }
        status = STATUS_WAITING;
        initView();
    }

    public void initView() {
        ksPk = activity.ksPk;
        role = activity.role;
        if (ksPk == null) {
            return;
        }

        // Each call sets a fresh deadline of two minutes (120,000 ms) from now.
        endTime = System.currentTimeMillis() + 2 * 60 * 1000;
        mHandler.sendEmptyMessage(0);
        // Role 0 puts the initiator on the left and the target on the right; any other role swaps
        // them.
        if (role == 0) {
            Glide.with(getContext()).load(ksPk.getInitiatorAvatar()).apply(App.glideOptions).into(civAvatarLeft);
            Glide.with(getContext()).load(ksPk.getTargetAvatar()).apply(App.glideOptions).into(civAvatarRight);
        } else {
            Glide.with(getContext()).load(ksPk.getInitiatorAvatar()).apply(App.glideOptions).into(civAvatarRight);
            Glide.with(getContext()).load(ksPk.getTargetAvatar()).apply(App.glideOptions).into(civAvatarLeft);
        }
    }

    public void updatePKRefuse() {
        // Cancelling the pending tick keeps the countdown from overwriting the refusal text.
        mHandler.removeMessages(0);
        tvWaiting.setText("对方已拒绝邀请");
        mButtonFinish.setVisibility(View.VISIBLE);
        status = STATUS_REFUSE;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing queued ticks before dropping the handler leaves no delayed message pointing at
        // the fragment after it is destroyed.
        mHandler.removeMessages(0);
        mHandler = null;
    }
}
