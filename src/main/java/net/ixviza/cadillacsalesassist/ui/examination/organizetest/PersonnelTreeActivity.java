/*
 * Loads the organization list from the server, builds a TreeView of up to three levels from parent
 * ids, and shows a breadcrumb bar of ancestor buttons. A TreeEvent from EventBus rebuilds the
 * breadcrumb from the event's node upward. For a level-2 node it also fetches that node's accounts
 * and adds them as level-3 children. Saving collects the values of the selected nodes and opens
 * PersonnelListActivity with them. Events are received between registration in onCreate and
 * unregistration in onDestroy.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.texy.treeview.TreeNode;
import me.texy.treeview.TreeView;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.event.TreeEvent;
import net.ixviza.cadillacsalesassist.data.bean.Personnel;
import net.ixviza.cadillacsalesassist.data.bean.ServerModelList;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.data.remote.JsonCallback;
import net.ixviza.cadillacsalesassist.ui.examination.tree.MyNodeViewFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonnelTreeActivity extends BaseActivity {

    @BindView(R.id.toolBar)
    Toolbar mToolbar;
    @BindView(R.id.ll_personnel_tree)
    LinearLayout llContainer;
    @BindView(R.id.ll_personnel_tree_nav)
    LinearLayout llContainerNav;
    private TreeView treeView;
    private TreeNode root;
    private ArrayList<Personnel> dataList;
    // 第3层人员节点对应的人员
    private HashMap<TreeNode, Personnel> manNodes = new HashMap<>();
    // 第2层组织节点对应的组织
    private HashMap<TreeNode, Personnel> orgNodes = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personnel_tree);
        initToolbar(mToolbar);
        EventBus.getDefault().register(this);

        Type type = new TypeToken<ServerModelList<Personnel>>() {
        }.getType();
        GetRequest request = OkGo.<ServerModelList<Personnel>>get(Api.FETCH_PERSONNEL_LIST).tag(this);
        // The callback uses root and treeView, which are created later in onCreate, so the
        // response must arrive after onCreate returns.
        request.execute(new JsonCallback<ServerModelList<Personnel>>(type) {
            @Override
            public void onSuccess(Response<ServerModelList<Personnel>> response) {
                ServerModelList<Personnel> body = response.body();
                // Only a non-null body with code 200 builds the tree; any other response leaves it
                // empty without a message.
                if (body != null && body.code == 200) {
                    dataList = (ArrayList<Personnel>) body.data;
                    initTree();
                    treeView.refreshTreeView();
                }
            }
        });

        // The root node has no visible value; every shown node hangs beneath it.
        root = TreeNode.root();
        treeView = new TreeView(root, this, new MyNodeViewFactory());
        View view = treeView.getView();
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        llContainer.addView(view);
    }

    private void initTree() {
        // Top-level entries are those with parentId 1, and each deeper level rescans the whole
        // list. Example: entries id 2 with parent 1, id 5 with parent 2, and id 9 with parent 5
        // become levels 0, 1 and 2. An entry with parent 9, or one whose chain never reaches
        // parentId 1, is not added.
        for (Personnel data : dataList) {
            if (data.getParentId() == 1) {
                // Nodes hold only the name string, not the Personnel object.
                TreeNode nodeData = new TreeNode(data.getName());
                nodeData.setLevel(0);
                root.addChild(nodeData);
                for (Personnel data1 : dataList) {
                    if (data1.getParentId() == data.getId()) {
                        final TreeNode nodeData1 = new TreeNode(data1.getName());
                        nodeData1.setLevel(1);
                        nodeData.addChild(nodeData1);
                        for (Personnel data12 : dataList) {
                            if (data12.getParentId() == data1.getId()) {
                                TreeNode nodeData12 = new TreeNode(data12.getName());
                                nodeData12.setLevel(2);
                                nodeData1.addChild(nodeData12);
                                orgNodes.put(nodeData12, data12);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the breadcrumb recursively from the given node upward. Each button is inserted at
     * index 0, so the bar reads from the top ancestor down; for C under B under A it becomes A>,
     * B>, C>.
     */
    public void initTreeNav(final TreeNode treeNode) {
        final Button button = new Button(this);
        button.setText((String) treeNode.getValue()+">");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                treeNode.setExpanded(false);
                treeView.refreshTreeView();
                // Clicking a crumb collapses its node and removes that crumb and every one after
                // it. Example: with 3 crumbs, clicking the second gives index 1 and count 3, so 2
                // views are removed and only the first remains.
                final int index = llContainerNav.indexOfChild(button);
                final int count = llContainerNav.getChildCount();
                llContainerNav.removeViews(index, count - index);
            }
        });
        llContainerNav.addView(button, 0);
        TreeNode parent = treeNode.getParent();
        // Recursion stops before an ancestor with no value, so that ancestor gets no button.
        if(parent != null && parent.getValue() != null) {
            initTreeNav(parent);
        }
    }

    /**
     * Delivered on the main thread because it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTreeEvent(TreeEvent event) {
        final TreeNode message = event.getMessage();
        ToastUtils.showLong(message.toString());
        // The bar is rebuilt from scratch for every event.
        llContainerNav.removeAllViews();
        initTreeNav(message);
        // Each level-2 event appends the fetched names as level-3 children; earlier children are
        // not removed first.
        if(message.getLevel() == 2) {
            Type type = new TypeToken<ServerModelList<Personnel>>() {
            }.getType();
            Personnel organization = orgNodes.get(message);
            GetRequest request = OkGo.<ServerModelList<Personnel>>get(Api.FETCH_PERSONNEL_LIST_AT_ID + organization.getId()).tag(this);
            request.execute(new JsonCallback<ServerModelList<Personnel>>(type) {
                @Override
                public void onSuccess(Response<ServerModelList<Personnel>> response) {
                    ServerModelList<Personnel> body = response.body();
                    if (body != null && body.code == 200) {
                        for (Personnel data1 : (ArrayList<Personnel>)body.data) {
                            final TreeNode nodeData1 = new TreeNode(data1.getName());
                            nodeData1.setLevel(3);
                            message.addChild(nodeData1);
                            manNodes.put(nodeData1, data1);
                        }
                        treeView.refreshTreeView();
                    }
                }
            });
        }
    }

    @OnClick({R.id.tv_toolbar_save})
    public void onClickSave() {
        // The selected people (level-3 nodes) are handed on as ticked Personnel.
        List<TreeNode> selectedNodes = treeView.getSelectedNodes();
        ArrayList<Personnel> selectList = new ArrayList<>();
        for (int i = 0; i < selectedNodes.size(); i++) {
            Personnel man = manNodes.get(selectedNodes.get(i));
            if (man != null) {
                man.setChecked(true);
                selectList.add(man);
            }
        }

        Intent intent = new Intent(this, PersonnelListActivity.class);
        // The people go under the key selectList, which PersonnelListActivity reads. The activity
        // is started with a plain startActivity, so no result comes back here.
        intent.putExtra("selectList", selectList);
        startActivity(intent);
    }

    private String getSelectedNodes() {
        StringBuilder builder = new StringBuilder();
        builder.append("You have selected: ");
        List<TreeNode> nodes = treeView.getSelectedNodes();
        for (int i = 0; i < nodes.size(); i++) {
            if (i < 5) {
                TreeNode node = nodes.get(i);
                builder.append(node.getValue().toString() + ",");
            } else {
                builder.append("...and " + (nodes.size() - 5) + " more.");
                break;
            }
        }
        return builder.toString();
    }

    private void buildTree() {
        for (int i = 0; i < 9; i++) {
            TreeNode nodeOne = new TreeNode(new String("Region-" + i + "区"));
            nodeOne.setLevel(0);
            for (int j = 0; j < 5; j++) {
                TreeNode nodeTwo = new TreeNode(new String("Mac-" + j + "总"));
                nodeTwo.setLevel(1);
                for (int k = 0; k < 5; k++) {
                    TreeNode nodeThree = new TreeNode(new String("瓜皮-" + k + "-职位：打杂"));
                    nodeThree.setLevel(2);
                    nodeTwo.addChild(nodeThree);
                }
                nodeOne.addChild(nodeTwo);
            }
            root.addChild(nodeOne);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the bus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
