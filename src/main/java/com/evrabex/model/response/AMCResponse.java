package com.evrabex.model.response;

import java.io.Serializable;

/**
 * The AMC list answer as kept in the local database.
 */
public class AMCResponse implements Serializable {

}
