/*
 * Lets the user pick question-bank directories from a tree and passes the resulting question
 * details to another screen through EventBus. onCreate reads the subject type and places an empty
 * tree inside llContainer. It then asks QuestionBankParsing for the directory nodes and fills the
 * tree when the callback arrives. After the user confirms in a dialog, filterSubNode reduces the
 * selected nodes, counts are fetched for them, and a TopicEvent carrying the subject type and
 * details is posted before the activity finishes. The result reaches only subscribers that are
 * registered for TopicEvent.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest.createexam;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import me.texy.treeview.TreeNode;
import me.texy.treeview.TreeView;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.data.bean.KsQuestionBank;
import net.ixviza.cadillacsalesassist.data.bean.KsQuestionBankDetail;
import net.ixviza.cadillacsalesassist.ui.examination.QuestionBankParsing;
import net.ixviza.cadillacsalesassist.ui.examination.organizetest.SimpleDialog;
import net.ixviza.cadillacsalesassist.ui.examination.tree.MyNodeViewFactory;

import org.greenrobot.eventbus.EventBus;

public class QuestionBankChoiceActivity extends BaseActivity {

    @BindView(R.id.toolBar)
    Toolbar toolbar;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;

    private TreeNode treeRoot;
    private TreeView treeView;
    private QuestionBankParsing questionBankParsing;
    /**
     * Holds the subject type, which is forwarded unchanged into both the count fetch and the
     * posted event.
     */
    private int subjectType;

    @OnClick({R.id.btn_question_bank_ok})
    void onClick() {
        SimpleDialog simpleDialog = new SimpleDialog(this, "您确定选好题库了吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is read when the user confirms in the dialog, not when the dialog
                // opens.
                List<TreeNode> selectedNodes = treeView.getSelectedNodes();
                ArrayList<KsQuestionBank> selectNodeList = questionBankParsing.filterSubNode(selectedNodes);
                for (TreeNode node : selectedNodes
                ) {
                    KsQuestionBank questionBank = (KsQuestionBank) node.getValue();
                }

                // The event is posted and the screen closed only inside the count callback, so the
                // activity stays open until the fetch calls back.
                questionBankParsing.fetchQuestionCountData0(subjectType, selectNodeList, new QuestionBankParsing.MyCallbackOfCount() {
                    @Override
                    public void cb(List<KsQuestionBankDetail> questionBankDetails) {
                        EventBus.getDefault().post(new TopicEvent(subjectType, questionBankDetails));
                        finish();
                    }
                });
            }
        }, null);
        simpleDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_bank_choice);
        initToolbar(toolbar);
        // This is -1 when the caller omits the "type" extra, and -1 then flows on into the fetch
        // and the event.
        subjectType = getIntent().getIntExtra("type", -1);

        // initView must run before initData, because the directory callback writes into the
        // treeRoot and treeView that initView creates.
        initView();
        initData();
    }

    private void initData() {
        questionBankParsing = new QuestionBankParsing();
        questionBankParsing.fetchQuestionDirectoryData(new QuestionBankParsing.MyCallback() {
            @Override
            public void cb(List<TreeNode> treeNodeList) {
                // The fetched nodes replace the root's children, and refreshTreeView then redraws
                // the tree so that they appear.
                treeRoot.setChildren(treeNodeList);
                treeView.refreshTreeView();
            }
        });
    }

    private void initView() {
        treeRoot = TreeNode.root();

        treeView = new TreeView(treeRoot, this, new MyNodeViewFactory());
        View view = treeView.getView();
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        llContainer.addView(view);
    }
}
