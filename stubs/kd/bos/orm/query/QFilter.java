// Stand-in for the host platform's QFilter: one condition, "=" or "in", on a property.
package kd.bos.orm.query;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import kd.bos.entity.MainEntityType;

public class QFilter {

    private final String property;

    private final String cp;

    private final Object value;

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    /** The condition as SQL on the entity's table; its values are added to params. */
    public String toSql(MainEntityType type, List<Object> params) {
        String column = type.getColumnName(property);
        if (!"in".equalsIgnoreCase(cp)) {
            params.add(value);
            return column + " " + cp + " ?";
        }
        Collection<?> values = (Collection<?>) value;
        if (values.isEmpty()) {
            return "1 = 0";
        }
        params.addAll(values);
        return column + " in (" + String.join(",", Collections.nCopies(values.size(), "?")) + ")";
    }
}
