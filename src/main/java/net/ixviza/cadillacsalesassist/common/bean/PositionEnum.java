/*
 * Maps each staff position to a numeric level, a display name and an organisation label, and
 * resolves a position from its display name by a linear search over the constants.
 */
package net.ixviza.cadillacsalesassist.common.bean;

import org.jetbrains.annotations.NotNull;

/**
 * Des： 职位的优先级
 */
public enum PositionEnum {

    /**
     * Returned by getPositionByName when no display name matches; its level of 1000 is far outside
     * the 1 to 22 range used by every other constant.
     */
    pos_unknown(1000,"未知",""),      //未知
    pos_admin(1,"总部管理员","示例品牌"),      //总部管理员
    pos_department_leader(2,"运营管理员","示例品牌"),      //运营管理员
    pos_area_leader(3,"大区经理","示例品牌"),  //大区经理
    pos_mac_leader(4,"MAC经理","示例品牌"),    //MAC经理
    pos_dealer_manager(5,"总经理","示例品牌"),    //总经理
    pos_sale_manager(6,"销售经理","示例品牌"),    //销售经理
    /**
     * Levels are not unique: this shares level 6 with pos_sale_manager, and levels 7 and 8 are
     * each shared too, so a level alone does not identify a position.
     */
    pos_market_leader(6,"市场经理","示例品牌"),        //市场经理
    pos_DCC_leader(7,"DCC主管","示例品牌"),     //DCC主管
    pos_gallery_leader(7,"展厅经理","示例品牌"),     //展厅经理
    pos_drive_leader(7,"试乘试驾专员","示例品牌"),    //试乘试驾专员
    pos_teacher(7,"内训师","示例品牌"),         //内训师
    pos_DCC_consultant(8,"DCC销售顾问","示例品牌"),  //DCC销售顾问
    pos_sales_face(8,"直销员","示例品牌"),       //直销员
    pos_sales_phone(8,"电销员","示例品牌"),      //电销员
    pos_gallery_consultant(8,"展厅销售顾问","示例品牌"),  //展厅销售顾问
    pos_market_sale(8,"市场营销专员","示例品牌"),     //市场营销专员
    pos_ganghong_normarl_teacher(19,"普通老师","示例机构"),
    pos_ganghong_expert(20,"专家老师","示例机构"),
    pos_ganghong_teacher(21,"区域老师","示例机构"),
    pos_ganghong_highexpert(22,"高级专家","示例机构"),

    ;

    int level;//优先级
    String position;//职位
    String company;//公司

     PositionEnum(int level, String position, String company) {
        this.level = level;
        this.position = position;
        this.company = company;
    }

    public int getLevel() {
        return level;
    }

    public String getPosition() {
        return position;
    }

    /**
     * Compares the trimmed input with each display name in declaration order and returns the first
     * exact, case-sensitive match, e.g. " 销售经理 " gives pos_sale_manager; empty or unmatched text
     * gives pos_unknown. Callers must not pass null.
     */
    public static PositionEnum getPositionByName(@NotNull String name){

         for(PositionEnum positionEnum:PositionEnum.values()){
             if(positionEnum.getPosition().equals(name.trim())){
                 return positionEnum;
             }
         }
         return pos_unknown;

    }
}
