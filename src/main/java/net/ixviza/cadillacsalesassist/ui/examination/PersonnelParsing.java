/*
 * Loads personnel records from the server and arranges them into a tree of up to three levels.
 * fetchPersonnelData stores the flat list in mList, and Parsing2Tree builds mTreeList under the
 * area root id. The two name lookups read those fields, so each needs its filling call to have
 * finished, or it iterates a null list. fetchHighLevelMan and fetchMan load other lists; fetchMan
 * puts its result under the given node. A callback runs only when the response body is present and
 * its code is 200.
 */
package net.ixviza.cadillacsalesassist.ui.examination;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.ixviza.cadillacsalesassist.data.bean.Personnel;
import net.ixviza.cadillacsalesassist.data.bean.ServerModelList;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.data.remote.JsonCallback;

public class PersonnelParsing {

    /**
     * Records with this parentId become the top nodes of mTreeList.
     */
    private static final int AREA_ROOT_ID = 2;//区域的根节点ID

    /**
     * Null until a fetchPersonnelData request succeeds; getPersonnelByBame reads it.
     */
    public List<Personnel> mList;
    /**
     * Replaced by each Parsing2Tree call; getPersonnelTreeByBame searches it.
     */
    public List<Personnel> mTreeList;

    public PersonnelParsing() {
    }


    public interface MyCallback {
        void cb(List<Personnel> data);
    }

    /**
     * 请求人员列表
     */
    public void fetchPersonnelData(MyCallback mcb) {

        Type type = new TypeToken<ServerModelList<Personnel>>() {
        }.getType();

        OkGo.<ServerModelList<Personnel>>get(Api.FETCH_PERSONNEL_LIST)//
                .tag(this)//
                .execute(new JsonCallback<ServerModelList<Personnel>>(type) {

                    @Override
                    public void onSuccess(Response<ServerModelList<Personnel>> response) {
                        ServerModelList<Personnel> data = response.body();
                        // A null body or a code other than 200 ends here without calling mcb, so
                        // the caller gets no signal for a failed load.
                        if (data != null && data.code == 200) {
                            mList = data.data;
                            mcb.cb(mList);
                        }
                    }
                });
    }

    public void Parsing2Tree(List<Personnel> list, MyCallback mcb, boolean filterInfo) {

        // Entries are removed from the caller's list in place, so the list must support
        // Iterator.remove and stays filtered after the call.
        if (filterInfo) {
            Iterator<Personnel> it = list.iterator();
            while (it.hasNext()) {
                Personnel p = it.next();
                if (p.getName().contains("港泓信息")) {
                    it.remove();
                }
            }
        }

        // Walks the list three times, nested, and attaches only three levels. For example, A
        // (parent 2, id 10) gets B (parent 10, id 20), which gets C (parent 20); a record whose
        // parent is C is not attached. Children are added to each node's existing child list.
        mTreeList = new ArrayList<>();
        for (Personnel i1 : list) {
            if (i1.getParentId() == AREA_ROOT_ID) {//区域根节点
                mTreeList.add(i1);
                for (Personnel i2 : list) {
                    if (i2.getParentId() == i1.getId()) {
                        i1.getChildList().add(i2);
                        for (Personnel i3 : list) {
                            if (i3.getParentId() == i2.getId()) {
                                i2.getChildList().add(i3);
                            }
                        }
                    }
                }
            }
        }
        // The callback runs on the caller's thread, before this method returns.
        mcb.cb(mTreeList);
    }

    public void fetchHighLevelMan(boolean containsArea, boolean containsMac, MyCallback mcb) {
        String url;
        // The flag pair picks the endpoint; if both are false the method returns without a request
        // and never calls mcb.
        if (containsArea && containsMac) {
            url = Api.FETCH_PERSONNEL_LIST_AT_AREA_AND_MAC;
        } else if (containsArea) {
            url = Api.FETCH_PERSONNEL_LIST_AT_AREA;
        } else if (containsMac) {
            url = Api.FETCH_PERSONNEL_LIST_AT_MAC;
        } else {
            return;
        }

        Type type = new TypeToken<ServerModelList<Personnel>>() {
        }.getType();

        OkGo.<ServerModelList<Personnel>>get(url)//
                .tag(this)//
                .execute(new JsonCallback<ServerModelList<Personnel>>(type) {

                    @Override
                    public void onSuccess(Response<ServerModelList<Personnel>> response) {
                        ServerModelList<Personnel> data = response.body();
                        if (data != null && data.code == 200) {
                            // The cast needs data.data to be an ArrayList; Gson builds a List
                            // field as an ArrayList by default.
                            ArrayList<Personnel> list = (ArrayList<Personnel>) data.data;
                            mcb.cb(list);
                        }
                    }
                });
    }


    public void fetchMan(Personnel personnel, MyCallback mcb) {

        Type type = new TypeToken<ServerModelList<Personnel>>() {
        }.getType();

        // The node's id is added to the end of the URL to pick whose staff to load.
        OkGo.<ServerModelList<Personnel>>get(Api.FETCH_PERSONNEL_LIST_AT_ID + personnel.getId())//
                .tag(this)//
                .execute(new JsonCallback<ServerModelList<Personnel>>(type) {

                    @Override
                    public void onSuccess(Response<ServerModelList<Personnel>> response) {
                        ServerModelList<Personnel> data = response.body();
                        if (data != null && data.code == 200) {
                            ArrayList<Personnel> list = (ArrayList<Personnel>) data.data;
                            // Replaces the node's whole child list with the loaded one, then
                            // passes that same list to the callback.
                            personnel.setChildList(list);
                            mcb.cb(personnel.getChildList());
                        }
                    }
                });
    }

    /**
     * Returns the first exact name match in mList, or null when none matches.
     */
    public Personnel getPersonnelByBame(String name) {
        for (Personnel p : mList) {
            if (p.getName().equals(name)) return p;
        }
        return null;
    }

    /**
     * Matches on an exact name plus, when MAC is given, equality with the record's principal.
     */
    public boolean isThePersonnel(Personnel personnel, String name, String MAC) {
        boolean isName = personnel.getName().equals(name);
        // 未指定负责人时只按名称匹配
        boolean isMAC = MAC == null || MAC.equals(personnel.getPrincipal());
        return isName && isMAC;
    }

    /**
     * Searches depth-first: an area, then each child followed by that child's children, before the
     * next area. It returns the first match found in that order, or null.
     */
    public Personnel getPersonnelTreeByBame(String name, String MAC) {
        for (Personnel p : mTreeList) {

            if (isThePersonnel(p, name, MAC)) return p;
            for (Personnel p2 : p.getChildList()) {

                if (isThePersonnel(p2, name, MAC)) return p2;
                for (Personnel p3 : p2.getChildList()) {
                    if (isThePersonnel(p3, name, MAC)) return p3;
                }
            }
        }
        return null;
    }
}
