package net.ixviza.cadillacsalesassist.data.bean;

public class OrganizPaper extends BaseBean {

    /**
     * id : 4
     * title : 学车附加题
     * description :
     * accountId : 7777
     * accountName : 学车大神
     * questionType : SINGLE,MULTI
     * questionAmount : 20
     * startTime : 1500515811000
     * endTime : 1501379806000
     * createTime : 1500519620000
     * accountCollect : 7777
     * questionCollect : [{"questionId":3,"difficultScore":2.5,"point":3},{"questionId":2,"difficultScore":3,"point":2}]
     * pageSize : 10
     * pageNum : 1
     * position : 10
     * test : false
     */

    public int id;
    /**
     * The fields are public and have no accessors. Values are filled directly, and the header
     * comment shows the expected shapes.
     */
    public String title;
    public String description;
    public int accountId;
    public String accountName;
    public String questionType;
    public int questionAmount;
    /**
     * The times are epoch milliseconds, as in the example values.
     */
    public long startTime;
    public long endTime;
    public long createTime;
    public String accountCollect;
    /**
     * This is a JSON array held as a string, as in the example above, and it is not parsed here.
     */
    public String questionCollect;
    public int pageSize;
    public int pageNum;
    public int position;
    public boolean test;

}
