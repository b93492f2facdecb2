/*
 * Second step of choosing a PK opponent: the user enters a title and description and picks
 * question types and a count from dialogs. The screen then builds a JSON request and opens
 * BigChallengeActivity. The opponent arrives as a Personnel extra in onCreate. The button handler
 * validates all four fields before commit builds the request from them, the logged-in account id
 * and the opponent id. The type picker puts display text in siiType and the type numbers in its
 * tag, and commit reads the tag, so the type dialog must be confirmed before submitting.
 */
package net.ixviza.cadillacsalesassist.ui.examination.pk;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.view.SimpleInputItem;
import net.ixviza.cadillacsalesassist.data.bean.Personnel;

import org.json.JSONException;
import org.json.JSONObject;

public class PkTargetSelect2Activity extends BaseActivity {
    @BindView(R.id.toolBar)
    Toolbar mToolBar;
    @BindView(R.id.sii_created_exam_title)
    SimpleInputItem siiTitle;
    @BindView(R.id.sii_created_exam_describe)
    SimpleInputItem siiDescribe;
    @BindView(R.id.sii_created_exam_topic_type)
    SimpleInputItem siiType;
    @BindView(R.id.sii_created_exam_topic_count)
    SimpleInputItem siiCount;

    /**
     * Read from the "target" extra and dereferenced in commit, so the launching Intent must supply
     * it.
     */
    private Personnel target;
    /**
     * Static, so the built request outlives this activity instance; each successful commit
     * replaces it, and it keeps its old value if building fails.
     */
    public static JSONObject pkTopicJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk_target_select2);
        initToolbar(mToolBar);

        target = (Personnel) getIntent().getSerializableExtra("target");

        initView();
    }

    @OnClick(R.id.btn_pk_target_2)
    public void onClick() {
        if(checkAllInput()){
            commit();
        }
    }

    private void commit() {

        String title = siiTitle.getText();
        String describe = siiDescribe.getText();
        // The type numbers come from the tag, e.g. "1,3", not from the visible text.
        String type = (String) siiType.getTag();
        String count = siiCount.getText();

        int accountId = App.getInstance().getAccountManager().getAccount().getId();

        // Resulting shape: ksPk holds initiatorId and targetId, and ksPkPaper holds title,
        // content, questionType and count.
        JSONObject pkTopic = new JSONObject();
        try {
            JSONObject ksPk = new JSONObject();
            ksPk.put("initiatorId",accountId);
            ksPk.put("targetId", target.getId());

            pkTopic.put("ksPk", ksPk);

            JSONObject ksPkPaper = new JSONObject();
            ksPkPaper.put("title", title);
            ksPkPaper.put("content", describe);
            ksPkPaper.put("questionType", (String) type);
            // Integer.valueOf throws NumberFormatException on non-numeric text; the count picker
            // only offers numeric values.
            ksPkPaper.put("count", Integer.valueOf(count));
            pkTopic.put("ksPkPaper", ksPkPaper);

            pkTopicJson = pkTopic;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs even when a JSONException was caught, in which case pkTopicJson still holds the
        // previous request.
        Intent intent = new Intent(this, BigChallengeActivity.class);
        intent.putExtra("role", 0);
        startActivity(intent);

    }

    /**
     * Checks the fields in order and toasts only the first empty one; the type text stays empty if
     * its dialog is confirmed with nothing ticked.
     */
    private boolean checkAllInput() {
        if(StringUtils.isEmpty(siiTitle.getText())){
            ToastUtils.showShort("标题不能为空");
            return false;
        }

        if(StringUtils.isEmpty(siiDescribe.getText())){
            ToastUtils.showShort("描述不能为空");
            return false;
        }

        if(StringUtils.isEmpty(siiType.getText())){
            ToastUtils.showShort("题目类型不能为空");
            return false;
        }

        if(StringUtils.isEmpty(siiCount.getText())){
            ToastUtils.showShort("题目数量不能为空");
            return false;
        }

        return true;
    }

    private void initView() {
        siiType.setIconRight(R.drawable.ic_keyboard_arrow_right_black_24dp);
        // Typing is turned off here; the right icon opens a multi-choice dialog instead.
        siiType.setCanEditable(false);
        siiType.setIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String[] TOPIC_TYPE_LIST = {"单选", "多选", "判断"};
                // Holds the tick state for each type; the multi-choice listener updates it and 确定
                // reads it. Each dialog starts with nothing ticked because no initial checks are
                // passed.
                final boolean[] isCheckedList = {false, false, false, false};
                AlertDialog alertDialog4 = new AlertDialog.Builder(PkTargetSelect2Activity.this)
                        .setTitle("请选择题目类型")
                        .setIcon(R.drawable.ic_svg_search)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // 显示文字与题型编号（从 1 开始）均以逗号分隔
                                String result = "";
                                String result2 = "";
                                for (int i = 0; i < TOPIC_TYPE_LIST.length; i++) {

                                    if (isCheckedList[i]) {
                                        // A comma goes before every entry except the first:
                                        // ticking 单选 and 判断 gives the text 单选,判断 and the tag 1,3.
                                        if(!StringUtils.isEmpty(result)){
                                            result += ",";
                                            result2 += ",";

                                        }
                                        result += TOPIC_TYPE_LIST[i];
                                        result2 += String.valueOf(i+1);
                                    }
                                }

                                siiType.setText(result);
                                siiType.setTag(result2);

                            }

                        })
                        .setMultiChoiceItems(TOPIC_TYPE_LIST, null, new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {

                                isCheckedList[which] = isChecked;

                            }
                        }).create();
                alertDialog4.show();
            }
        });

        siiCount.setIconRight(R.drawable.ic_keyboard_arrow_right_black_24dp);
        siiCount.setCanEditable(false);
        siiCount.setIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Single choice of 100, 50, 25 or 20; tapping an entry writes it and closes the
                // dialog without a confirm button.
                final String[] TOPIC_COUNT_LIST = {"100", "50", "25", "20"};
                new AlertDialog.Builder(PkTargetSelect2Activity.this)
                        .setTitle("请选择题目数量")
                        .setIcon(R.drawable.ic_svg_search)
                        .setSingleChoiceItems(TOPIC_COUNT_LIST, -1,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        siiCount.setText(TOPIC_COUNT_LIST[which]);

                                        dialog.dismiss();

                                    }
                                })
                        .create()
                        .show();
            }
        });

    }

}
