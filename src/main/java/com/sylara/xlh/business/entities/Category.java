/*
 * Adds no fields; it carries only what BaseEntity declares.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

public class Category extends BaseEntity {

}
