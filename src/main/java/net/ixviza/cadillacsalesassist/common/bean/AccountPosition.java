/*
 * Parses a comma-separated position string into a set of PositionEnum values and answers
 * membership and level queries on it. The set is typed as Set<Enum>, but the level methods cast
 * its elements to PositionEnum, so any other enum placed there through setPositionLevelSet makes
 * them throw ClassCastException.
 */
package net.ixviza.cadillacsalesassist.common.bean;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class AccountPosition implements Serializable {
    private Set<Enum> positionLevelSet = new HashSet<>();

    public AccountPosition(String position) {
        // A null position throws NullPointerException here. split drops trailing empty strings, so
        // "a,b," yields two names, while ",a" or "a,,b" passes an empty name to getPositionByName.
        if (position.contains(",")) {

            //数据可能为dealer_member,sales_member,service_member,obsales_member,
            String[] ps = position.split(",");
            for (int i = 0; i < ps.length; i++) {
                PositionEnum pe = PositionEnum.getPositionByName(ps[i]);
                // Every listed name is added, whatever its level or place; an unknown name adds
                // pos_unknown.
                positionLevelSet.add(pe);
            }

        } else {
            // Also taken for a name without commas and for the empty string.
            PositionEnum pe = PositionEnum.getPositionByName(position);
            //添加职位Set
            positionLevelSet.add(pe);
        }
    }

    public Set<Enum> getPositionLevelSet() {
        // Hands out the live set, so changes to it change this object.
        return positionLevelSet;
    }

    public void setPositionLevelSet(Set<Enum> positionLevelSet) {
        this.positionLevelSet = positionLevelSet;
    }

    public int getPositionSize() {
        return positionLevelSet.size();
    }

    public int getMaxPositionLevel() {
        // Starts from pos_unknown's level, so an empty set, or one whose levels are all at or
        // above it, returns pos_unknown's level.
        int maxLevel = PositionEnum.pos_unknown.getLevel();

        //取最小的值即为权限最大的
        for (PositionEnum pe : (Set<PositionEnum>) (Set) positionLevelSet) {
            if (pe.level < maxLevel) {
                maxLevel = pe.getLevel();
            }
        }
        return maxLevel;
    }

    public int getMinPositionLevel() {
        // Starts at 0, so an empty set returns 0; otherwise the result is the largest level in the
        // set.
        int minLevel = 0;
        //取最大的值即为权限最小的
        for (PositionEnum pe : (Set<PositionEnum>) (Set) positionLevelSet) {
            if (pe.level >= minLevel) {
                minLevel = pe.getLevel();
            }
        }
        return minLevel;
    }

    public boolean contain(PositionEnum... pes) {
        // True as soon as any one argument is in the set; no arguments gives false.
        if (pes == null || pes.length == 0) return false;

        for (PositionEnum pe : pes) {
            if (positionLevelSet.contains(pe))
                return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return "AccountPosition{" +
                "positionLevelSet=" + positionLevelSet.toString() +
                '}';
    }
}
