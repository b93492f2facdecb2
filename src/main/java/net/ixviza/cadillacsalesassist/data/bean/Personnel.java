/*
 * Node of a tree that can hold both units and people: childList nests further Personnel and
 * checked marks selection. Equality uses only id, so a HashSet or contains treats two objects with
 * the same id as one, whatever their names or children.
 */
package net.ixviza.cadillacsalesassist.data.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织架构中的节点（区域、MAC、经销商）或人员
 * principal：负责人；childList：下级节点或人员；checked：是否被选中。
 * 按 id 判等，同一人员多次选入时只留一个。
 */
public class Personnel extends BaseBean {

    private int id;
    private int parentId;
    private String name;
    private String principal;
    /**
     * Starts empty, so adding children needs no null check unless setChildList replaces the list.
     */
    private List<Personnel> childList = new ArrayList<>();
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public List<Personnel> getChildList() {
        return childList;
    }

    public void setChildList(List<Personnel> childList) {
        this.childList = childList;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Personnel && ((Personnel) o).id == id;
    }

    @Override
    public int hashCode() {
        // Returns the id itself, matching equals, so two objects with id 5 hash alike.
        return id;
    }
}
