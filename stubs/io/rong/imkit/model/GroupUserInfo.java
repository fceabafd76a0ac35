/*
 * Stand-in for RongCloud IMKit's GroupUserInfo: the name a user goes by inside one group.
 */
package io.rong.imkit.model;

public class GroupUserInfo {
    private final String nickname;

    public GroupUserInfo(String groupId, String userId, String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }
}
