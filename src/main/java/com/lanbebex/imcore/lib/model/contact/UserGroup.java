/*
 * Three integer constants, 0 to 2, naming kinds of user accounts.
 */
package com.lanbebex.imcore.lib.model.contact;

public interface UserGroup {
    int NORMAL_USER = 0;
    int SERVICE_ACCOUNT = 1;
    int SUBSCRIPTION_ACCOUNT = 2;
}
