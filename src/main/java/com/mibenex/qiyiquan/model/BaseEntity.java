/*
 * Serializable base type holding one public numeric index, idx.
 */
package com.mibenex.qiyiquan.model;

import java.io.Serializable;

public class BaseEntity implements Serializable {

    public long idx;
}
