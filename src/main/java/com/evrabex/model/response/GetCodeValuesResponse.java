package com.evrabex.model.response;

import java.io.Serializable;

/**
 * One code value of a BSE code list.
 */
public class GetCodeValuesResponse implements Serializable {

}
