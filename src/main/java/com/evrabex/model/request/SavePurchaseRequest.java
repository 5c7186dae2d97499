package com.evrabex.model.request;

import java.io.Serializable;

/**
 * Holder of the goal data type sent with purchase product lines.
 */
public class SavePurchaseRequest implements Serializable {
    public static class GoalNMFData implements Serializable {

    }
}
