package com.evrabex.model.response;

import java.io.Serializable;

/**
 * Server answer to saving the goal order.
 */
public class GoalDeleteResponse implements Serializable {

}
