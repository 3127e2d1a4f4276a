/*
 * User profile with a nickname, avatar, phone, email, address and token. The two-argument
 * constructor fills only the nickname and avatar; every other field, and every field after the
 * no-argument constructor, starts null. The address has a getter but no setter and is never
 * assigned, so it reads null for every instance.
 */
package com.zaltatro.playerHD.entity;

public final class UserProfile {
    private String nickname;
    private String avatar;
    private String phone;
    private String email;
    private String address;
    private String token;

    public UserProfile() {
    }

    /**
     * The nickname comes first and the avatar second. Both are strings, so swapping the arguments
     * still compiles and silently stores each value in the other field.
     */
    public UserProfile(String string, String string2) {
        nickname = string;
        avatar = string2;
    }

    public final String getToken() {
        return token;
    }

    public final void setToken(String string) {
        token = string;
    }

    public final String getNickname() {
        return nickname;
    }

    public final void setNickname(String string) {
        nickname = string;
    }

    public final String getAvatar() {
        return avatar;
    }

    public final void setAvatar(String string) {
        avatar = string;
    }

    public final String getEmail() {
        return email;
    }

    public final void setEmail(String string) {
        email = string;
    }

    public final String getPhone() {
        return phone;
    }

    public final void setPhone(String string) {
        phone = string;
    }

    public final String getAddress() {
        return address;
    }
}
