/*
 * Builds query strings for posting comments and support actions, appending the current user id
 * from UserUtil.
 */
package com.beltevio.wp.tools;

public class ReplayUtil {

    
    public static String getReplayUrl(String action, String gm, int type, int id, int commentId, int commentUId) {
        // A non-zero commentId marks a reply and adds replyid and replyuid. With commentId 0, id 5
        // and type 1, the string ends "&type=1&id=5&uid=" plus the user id. Values are joined as
        // given, without encoding.
        if (commentId != 0) {
            String url = "c=App_Comment&action=" + action + "&gm=" + gm + "&type=" 
                    + type + "&id=" + id + "&uid=" + UserUtil.getUserId() + "&replyid=" + commentId + "&replyuid=" + commentUId ;
            return url;
        } else {
            String url = "c=App_Comment&action=" + action + "&gm=" + gm + "&type=" 
                    + type + "&id=" + id + "&uid=" + UserUtil.getUserId();
            return url;
        }
    }
    
    public static String getSupportUrl(String gm, int type, int id) {
        String url = "c=App_Comment&action=support&gm=" + gm + "&type=" 
                + type + "&id=" + id + "&uid=" + UserUtil.getUserId();
        return url;
    }
}
