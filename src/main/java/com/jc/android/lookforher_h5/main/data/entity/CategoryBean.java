/*
 * Lombok generates accessors, equals, hashCode and toString for id and groupName.
 */
package com.jc.android.lookforher_h5.main.data.entity;

import lombok.Data;

/** A course category. */
@Data
public class CategoryBean {
    private String id;
    private String groupName;
}
