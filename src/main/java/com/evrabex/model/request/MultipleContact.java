package com.evrabex.model.request;

import java.io.Serializable;

/**
 * One of the client's contacts; its fields are added with the screens that read them.
 */
public class MultipleContact implements Serializable {
}
