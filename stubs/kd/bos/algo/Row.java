// Stand-in for the host platform's Row: one result row, its column labels matched whatever their case.
package kd.bos.algo;

import java.util.Locale;
import java.util.Map;

public class Row {

    private final Map<String, Object> values;

    Row(Map<String, Object> values) {
        this.values = values;
    }

    public Object get(String field) {
        return values.get(field.toLowerCase(Locale.ROOT));
    }

    public Long getLong(String field) {
        Object value = get(field);
        return value == null ? null : Long.valueOf(value.toString());
    }

    public Integer getInteger(String field) {
        Long value = getLong(field);
        return value == null ? null : value.intValue();
    }
}
