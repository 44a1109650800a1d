// Stand-in for the host platform's DataSet: the rows of one query, read once.
package kd.bos.algo;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DataSet {

    private final Iterator<Map<String, Object>> rows;

    public DataSet(List<Map<String, Object>> rows) {
        this.rows = rows.iterator();
    }

    public boolean hasNext() {
        return rows.hasNext();
    }

    public Row next() {
        return new Row(rows.next());
    }

    public void close() {
    }
}
