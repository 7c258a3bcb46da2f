/*
 * Describes how one field of an entity maps to a column, and reads or writes that field on an
 * entity by reflection.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database;

import java.lang.reflect.Field;

/**
 * How one field of an entity is stored: the field, its column and the column's default value.
 */
public class Property {

    private Field field;
    private String column;
    private String defaultValue;

    public Field getField() {
        return field;
    }

    public void setField(Field field) {
        this.field = field;
    }

    public String getFieldName() {
        return field == null ? null : field.getName();
    }

    public Class<?> getDataType() {
        return field == null ? null : field.getType();
    }

    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    /** The field's value on the given entity. */
    public Object getValue(Object entity) {
        // setAccessible lets private entity fields be read. The checked IllegalAccessException is
        // rethrown unchecked, so callers need no try block. setField must have been called first.
        try {
            field.setAccessible(true);
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Same reflective access as getValue. The value must fit the field's type: a null or a Long
     * put into an int field makes Field.set throw.
     */
    public void setValue(Object entity, Object value) {
        try {
            field.setAccessible(true);
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
