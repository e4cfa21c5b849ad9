/*
 * Receives contact relationship changes as a raw int type with account, extra text and time; the
 * nested enum turns those ints into named states.
 */
package com.lanbebex.imcore.channel.event;

public interface IContactRelationChangeListener {

    public void relationshipChanged(int eSNSOperationNotifyType, String account, String extra, long time);

    public enum EContactStatusNotifyType {
        RECEIVED(1), AGREED(2), REJECTED(3), DELETED(4),
        AGREED_FROM_OTHER(5), DELETED_FROM_OTHER(6);

        private int value;

        private EContactStatusNotifyType(int value) {
            this.value = value;

        }
        /**
         * Compares the code with each constant's value in turn; any unmatched code, such as 0 or
         * 7, falls back to RECEIVED, so it can't be told apart from 1.
         */
        public static EContactStatusNotifyType getEContactStatusNotifyType(int type){
            EContactStatusNotifyType eType=RECEIVED;
            if (type==RECEIVED.value) {
                eType=RECEIVED;
            } else if (type==AGREED.value) {
                eType=AGREED;
            }else if (type==REJECTED.value) {
                eType=REJECTED;
            }
            else if (type==DELETED.value) {
                eType=DELETED;
            }
            else if (type==AGREED_FROM_OTHER.value) {
                eType=AGREED_FROM_OTHER;
            }
            else if (type==DELETED_FROM_OTHER.value) {
                eType=DELETED_FROM_OTHER;
            }        
            return eType;
        }
    }

}
