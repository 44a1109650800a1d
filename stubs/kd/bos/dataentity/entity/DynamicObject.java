// Stand-in for the host platform's DynamicObject: named values, read by dotted path and converted on read.
package kd.bos.dataentity.entity;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.entity.MainEntityType;

public class DynamicObject {

    private final MainEntityType dataEntityType;

    private final Map<String, Object> values = new LinkedHashMap<>();

    public DynamicObject(MainEntityType dataEntityType) {
        this.dataEntityType = dataEntityType;
    }

    public MainEntityType getDataEntityType() {
        return dataEntityType;
    }

    /** The values set on this object, by property name. */
    public Map<String, Object> getValues() {
        return values;
    }

    public void set(String name, Object value) {
        values.put(name, value);
    }

    public Object get(String path) {
        if (values.containsKey(path)) {
            return values.get(path);
        }
        int dot = path.indexOf('.');
        Object parent = dot > 0 ? values.get(path.substring(0, dot)) : null;
        return parent instanceof DynamicObject ? ((DynamicObject) parent).get(path.substring(dot + 1)) : null;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public long getLong(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).longValue() : value == null ? 0L : Long.parseLong(value.toString());
    }

    public boolean getBoolean(String path) {
        Object value = get(path);
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        return value != null && ("1".equals(value.toString()) || Boolean.parseBoolean(value.toString()));
    }

    public BigDecimal getBigDecimal(String path) {
        Object value = get(path);
        return value == null || "".equals(value.toString()) ? null : new BigDecimal(value.toString());
    }

    public Date getDate(String path) {
        Object value = get(path);
        if (value == null || value instanceof Date) {
            return (Date) value;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(value.toString());
        } catch (ParseException e) {
            throw new IllegalArgumentException(path + ": " + value, e);
        }
    }

    /**
     * When no collection is stored under the path, this stub returns a new empty list that is
     * never kept, so rows added to it are lost; on the platform an entry property already holds a
     * collection owned by the object.
     */
    public DynamicObjectCollection getDynamicObjectCollection(String path) {
        Object value = get(path);
        return value instanceof DynamicObjectCollection ? (DynamicObjectCollection) value : new DynamicObjectCollection();
    }
}
