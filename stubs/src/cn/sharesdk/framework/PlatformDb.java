/*
 * Stand-in for ShareSDK's account store (cn.sharesdk.framework), which no registry serves: the
 * account a Platform stand-in authorised, exported as JSON with userID, nickname and icon.
 */
package cn.sharesdk.framework;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformDb {
    private String userID;
    private String nickname;
    private String icon;

    void set(String userID, String nickname, String icon) {
        this.userID = userID;
        this.nickname = nickname;
        this.icon = icon;
    }

    /** "{}" when no account is authorised. */
    public String exportData() {
        JSONObject json = new JSONObject();
        try {
            if (userID != null) {
                json.put("userID", userID);
                json.put("nickname", nickname);
                json.put("icon", icon);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
