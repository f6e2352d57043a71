/*
 * Holds the user's profile: nickname, avatar, mobile, coded sex and age range, the login platform,
 * the linked third-party accounts and the member card. The class and PlatformlistEntity are
 * Serializable, so a profile can pass between screens. The login account is the platformlist entry
 * whose type equals platform_id.
 */
package com.eltatro.cvs.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's profile. Passed to the profile screen as "userinfo".
 */
public class UserMessage implements Serializable {
    private String nickname;
    /**
     * Avatar of the profile as a string, separate from the face of each linked account.
     */
    private String face;
    private String mobile;
    /**
     * 1 male, 0 female, 2 not told.
     */
    private int sex;
    /**
     * 0 not told; otherwise 1-based index of the age ranges.
     */
    private int age_range;
    /**
     * Platform of the login account, matched with PlatformlistEntity.type.
     */
    private String platform_id;
    /**
     * Linked accounts; the list is returned and replaced as is, so edits by a caller change this
     * profile.
     */
    private List<PlatformlistEntity> platformlist;
    /**
     * Member card, or null.
     */
    private AblMember abl_member;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Uses the codes 1, 0 and 2. WeChatUserInfo codes sex differently (1 male, 2 female, 0
     * unknown), so a value copied from it needs mapping: WeChat 2 becomes 0 here.
     */
    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Returns the stored code as is: 0 for not told, and 3 for the third range, which is index 2
     * in a zero-based list.
     */
    public int getAge_range() {
        return age_range;
    }

    public void setAge_range(int age_range) {
        this.age_range = age_range;
    }

    public String getPlatform_id() {
        return platform_id;
    }

    public void setPlatform_id(String platform_id) {
        this.platform_id = platform_id;
    }

    public List<PlatformlistEntity> getPlatformlist() {
        return platformlist;
    }

    public void setPlatformlist(List<PlatformlistEntity> platformlist) {
        this.platformlist = platformlist;
    }

    public AblMember getAbl_member() {
        return abl_member;
    }

    public void setAbl_member(AblMember abl_member) {
        this.abl_member = abl_member;
    }

    /**
     * A linked third-party account.
     */
    public static class PlatformlistEntity implements Serializable {
        private String type;
        private String nickname;
        private String face;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }
    }
}
