/*
 * Holds the string keys that other code uses to store and read cached values, so that writers and
 * readers of the same entry share one spelling. A value here is the literal key. If a value
 * changes, entries written under the old string can no longer be reached through the constant.
 */
package net.ixviza.cadillacsalesassist.common.utils;

public class CacheKeys {
  
    public static final String ACCOUNT = "account";
    public static final String BADGE_NUM = "badge_num";
    public static final String SEARCH = "search";
    public static final String KD_ACCOUNT = "kdaccount";

    public static final String WHTING_UPDLOAD_LIST = "waiting_upload_list";
    
    public static final String MESSAGE_READ = "message_read";
    
    public static final String OLD_TIME = "old_time";
    public static final String NOTIFY_ID = "notify_id";
    public static final String ONLINE_TIEM = "online_tiem";

    public static final String ONLINE_INTEGRAL_TIEM = "online_integral_tiem";
    public static final String OLD_INTEGRAL_TIME = "old_integral_time";
    public static final String ONLINE_INTEGRAL_LEVEL = "online_integral_level";


}
