/*
 * Public-field holder for a contact's nickname, id, avatar, phone, phone name, sort letters and
 * name spelling, plus a ContactStatus. The nested enum maps status ints 0 to 2 both ways.
 */
package com.lanbebex.steel.im.model;

public class MemberInfo {
    public String nick;
    public String memberId;
    public String avatar;
    public String phone;
    public String phoneName;
    public String sortLetters; //显示数据拼音的首字母
    public String nameSpell; //显示数据拼音的总和
    /**
     * Null until assigned; nothing here sets a default status.
     */
    public ContactStatus state;

    public enum ContactStatus {

        alreadyFriend(0), //通讯录已经添加
        alreadyRegister(1),//通讯录已经注册，但未添加
        notRegister(2); //未注册


        private final int value;

        ContactStatus(int value) {
            this.value = value;
        }

        /**
         * Overload taking an int: 0, 1 and 2 map to their constants and any other value maps to
         * notRegister, e.g. valueOf(7) gives notRegister; getValue gives the reverse mapping.
         */
        public static ContactStatus valueOf(int status) {
            switch (status) {
                case 0:
                    return alreadyFriend;
                case 1:
                    return alreadyRegister;
                case 2:
                    return notRegister;
                default:
                    return notRegister;
            }
        }

        public int getValue() {
            return value;
        }

    }
}
