package com.lanbebex.steel.hrd.ordermanager.model;

import java.io.Serializable;

/**
 * Order card info, handed to ChatActivity as a Serializable extra. Its demand id is reported as
 * the demand trigger when the first message is sent.
 */
public class HrdOrderCardInfo implements Serializable {
    private String demandId;

    public String getDemandId() {
        return demandId;
    }
}
