/*
 * Loads the question-bank directory and turns the flat records into TreeNode trees, giving each
 * node a relativePath. A level-1 node's path is its name, deeper nodes add "->" and their name to
 * the parent path, and a top node joins its children's paths with commas. These paths are sent as
 * levelConditions to the random-question and question-count endpoints. getCheckedList and
 * filterSubNode reduce a selection to its highest checked nodes, so one subtree is not counted
 * twice.
 */
package net.ixviza.cadillacsalesassist.ui.examination;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import me.texy.treeview.TreeNode;

import net.ixviza.cadillacsalesassist.data.bean.KsQuestionBank;
import net.ixviza.cadillacsalesassist.data.bean.KsQuestionBankDetail;
import net.ixviza.cadillacsalesassist.data.bean.ServerModelList;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.data.remote.JsonCallback;

public class QuestionBankParsing {

    public QuestionBankParsing() {
    }

    public interface MyCallback {
        void cb(List<TreeNode> treeNodeList);
    }

    public interface MyCallbackOfCount {
        void cb(List<KsQuestionBankDetail> countList);
    }

    public interface MyCallbackOfRandom {
        void cb(List<String> randomList);
    }

    /**
     * 请求题库目录
     */
    public void fetchQuestionDirectoryData(MyCallback mcb) {

        Type type = new TypeToken<ServerModelList<KsQuestionBank>>() {
        }.getType();

        OkGo.<ServerModelList<KsQuestionBank>>get(Api.FETCH_EXAM_SUBJECT_BANK)//
                .tag(this)//
                .execute(new JsonCallback<ServerModelList<KsQuestionBank>>(type) {

                    @Override
                    public void onSuccess(Response<ServerModelList<KsQuestionBank>> response) {
                        ServerModelList<KsQuestionBank> dataModel = response.body();

                        // A non-200 code shows the server's message as a short toast and skips the
                        // callback; a 200 with null data does neither.
                        if (dataModel.code == 200) {
                            if (dataModel.data != null) {
                                List<TreeNode> treeList = Parsing2Tree(dataModel.data);
                                mcb.cb(treeList);
                            }
                        } else {
                            ToastUtils.showShort(dataModel.message);
                        }
                    }
                });
    }

    /**
     * 请求随机抽题
     */
    public void fetchRandomQuestion(String relativePath, int quantity, MyCallbackOfRandom mcb) {

        Type type = new TypeToken<ServerModelList<String>>() {
        }.getType();

        // The POST body is {"levelConditions": relativePath, "quantity": quantity}, with
        // relativePath in the form built by Parsing2Tree.
        JsonObject body = new JsonObject();
        body.addProperty("levelConditions", relativePath);
        body.addProperty("quantity", quantity);

        OkGo.<ServerModelList<String>>post(Api.FETCH_EXAM_SUBJECT_OF_RANDOM)//
                .tag(this)//
                .upJson(body.toString())
                .execute(new JsonCallback<ServerModelList<String>>(type) {

                    @Override
                    public void onSuccess(Response<ServerModelList<String>> response) {
                        ServerModelList<String> dataModel = response.body();

                        // The callback runs only on success with data; failures give the caller no
                        // signal.
                        if (dataModel.code == 200 && dataModel.data != null)
                            mcb.cb(dataModel.data);
                    }
                });
    }


    /**
     * 请求所选题库的题目数量
     */
    public void fetchQuestionCountData0(int level, Collection<KsQuestionBank> checkedList, MyCallbackOfCount mcb) {

        // Joins relative paths with commas, for example "A->B,C". An empty set sends an empty
        // levelConditions. The value is added to the URL as an encoded query parameter.
        StringBuffer buffer = new StringBuffer();
        // The flag puts the comma between paths only, with none before the first.
        boolean firstFlag = true;
        for (KsQuestionBank iq : checkedList) {

            if (firstFlag) {
                buffer.append(iq.getRelativePath());
                firstFlag = false;
            } else {
                buffer.append("," + iq.getRelativePath());
            }
        }

        // An empty checkedList still sends the request, with an empty levelConditions value.
        Type type = new TypeToken<ServerModelList<KsQuestionBankDetail>>() {
        }.getType();

        OkGo.<ServerModelList<KsQuestionBankDetail>>get(Api.FETCH_EXAM_SUBJECT_COUNT)//
                .tag(this)//
                .params("levelConditions", buffer.toString())//
                .execute(new JsonCallback<ServerModelList<KsQuestionBankDetail>>(type) {

                    @Override
                    public void onSuccess(Response<ServerModelList<KsQuestionBankDetail>> response) {
                        ServerModelList<KsQuestionBankDetail> dataModel = response.body();

                        if (dataModel.code == 200 && dataModel.data != null) {
                            List<KsQuestionBankDetail> detailList = dataModel.data;
                            mcb.cb(detailList);
                        }
                    }
                });
    }

    /**
     * 递归挂载子节点，并为各节点设置相对路径
     */
    private TreeNode treeNodeRecursive(TreeNode rootTreeNode, List<KsQuestionBank> questionBankList) {
        // First attaches every item whose parentId equals this node's id and removes it from the
        // list. This way each item is attached at most once and later calls scan fewer items.
        // Items not reachable from the root stay in the caller's list.
        KsQuestionBank root = (KsQuestionBank) rootTreeNode.getValue();
        Iterator<KsQuestionBank> iterator = questionBankList.iterator();
        while (iterator.hasNext()) {
            KsQuestionBank item = iterator.next();
            if (item.getParentId() == root.getId()) {
                TreeNode child = new TreeNode(item);
                child.setLevel(item.getLevel());
                rootTreeNode.addChild(child);
                iterator.remove();
            }
        }
        if (rootTreeNode.hasChild()) {
            Iterator<TreeNode> subIterator = rootTreeNode.getChildren().iterator();
            //遍历children
            while (subIterator.hasNext()) {
                TreeNode childNode = subIterator.next();
                KsQuestionBank child = (KsQuestionBank) childNode.getValue();
                // Level-0 nodes keep their path here; Parsing2Tree sets it later from their
                // children.
                if (child.getLevel() != 0) {
                    if (child.getLevel() == 1) {
                        child.setRelativePath(child.getName());
                    } else {
                    // The parent's path is already set because it is filled before the recursive
                    // call; for example, "Sales" then "Basics" gives "Sales->Basics".
                    child.setRelativePath(root.getRelativePath() + "->" + child.getName());
                    }
                }
                // Recursion comes after the path is set, so the child's own children can build on
                // it.
                treeNodeRecursive(childNode, questionBankList);
            }
        }
        return rootTreeNode;
    }

    /**
     * 构建题库树，顶层节点的相对路径为其子节点路径的合并
     */
    private List<TreeNode> Parsing2Tree(List<KsQuestionBank> questionBankList) {
        // A placeholder root at level -1. Which items become top-level depends on whether their
        // parentId equals the placeholder's default id.
        TreeNode root = TreeNode.root();
        root.setLevel(-1);
        KsQuestionBank qb = new KsQuestionBank();
        qb.setName("root");
        qb.setLevel(-1);
        root.setValue(qb);
        TreeNode mRoot = treeNodeRecursive(root, questionBankList);
        // Only top nodes with children get a joined path; for example, children "Sales" and
        // "Service" give "Sales,Service".
        if (mRoot.hasChild()) {
            Iterator<TreeNode> lv0Iterator = mRoot.getChildren().iterator();
            while (lv0Iterator.hasNext()) {
                TreeNode subRoot = lv0Iterator.next();
                if (subRoot.hasChild()) {
                    Iterator<TreeNode> lv1Iterator = subRoot.getChildren().iterator();
                    StringBuffer sb = new StringBuffer();
                    while (lv1Iterator.hasNext()) {
                        TreeNode subSubRoot = lv1Iterator.next();
                        KsQuestionBank iq = (KsQuestionBank) subSubRoot.getValue();
                        sb.append(iq.getRelativePath());
                        sb.append(",");
                    }
                    // Drops the trailing comma added after the last child path.
                    if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
                    ((KsQuestionBank)subRoot.getValue()).setRelativePath(sb.toString());
                }
            }
        }
        // Returns the top-level nodes, not the placeholder root.
        return root.getChildren();
    }

    /**
     * Starts at level 0 among the item's sub-items. A set keeps each bank only once even if it is
     * reached twice.
     */
    public HashSet<KsQuestionBank> getCheckedList(KsQuestionBank item) {
        HashSet<KsQuestionBank> checkedList = new HashSet<>();
        recursiveChild(item, checkedList, 0);
        return checkedList;
    }

    //收集当前层级中被勾选的节点，未勾选的节点继续向下一层查找
    private void recursiveChild(KsQuestionBank item, HashSet<KsQuestionBank> result, int level) {
        // At each level a checked sub-item is taken and its subtree skipped, and an unchecked one
        // is searched one level down. Sub-items whose level does not match are skipped along with
        // their subtrees. For example, A (level 0, unchecked) leads to B (level 1, checked), and B
        // is added.
        if (item.hasSubItem()) {
            for (KsQuestionBank sub : item.getSubItems()) {
                if (sub.getLevel() == level) {
                if (sub.isCheck()) {
                    result.add(sub);
                } else {
                    this.recursiveChild(sub, result, level + 1);
                }
            }
            }
        }
    }

    //过滤子节点
    public ArrayList<KsQuestionBank> filterSubNode(List<TreeNode> treeNodeList) {
        ArrayList<KsQuestionBank> dataList = new ArrayList<>();
        HashSet<Object> idList = new HashSet<>();
        for (TreeNode treeNode : treeNodeList) {
            KsQuestionBank item =(KsQuestionBank) treeNode.getValue();
            idList.add(item.getId());
        }
        for (TreeNode treeNode : treeNodeList) {
            KsQuestionBank item =(KsQuestionBank) treeNode.getValue();
            //过滤掉子元素
            if (!idList.contains(item.getParentId())) {
                dataList.add(item);
            }
        }
        return dataList;
    }

}
