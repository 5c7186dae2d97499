package com.evrabex.model.response;

import java.io.Serializable;

/**
 * Server answer; its fields are added with the screens that read them.
 */
public class PartnerTransactionListResponse implements Serializable {
}
