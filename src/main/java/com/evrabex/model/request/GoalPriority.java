package com.evrabex.model.request;

import java.io.Serializable;

/**
 * One goal's place in the priority order sent to the server.
 */
public class GoalPriority implements Serializable {

}
