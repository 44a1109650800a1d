// Stand-in for the base platform's SWCDataServiceHelper: reads and writes one entity's table by naming convention.
package kd.swc.hsbp.business.servicehelper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.db.DB;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class SWCDataServiceHelper {

    private final MainEntityType type;

    public SWCDataServiceHelper(String entityName) {
        this.type = EntityMetadataCache.getDataEntityType(entityName);
    }

    /** Loads the listed properties, and always the id, of the rows that pass every filter. */
    public DynamicObject[] query(String selectProperties, QFilter[] filters) {
        return queryOriginalCollection(selectProperties, filters).toArray(new DynamicObject[0]);
    }

    /**
     * Each listed path, dotted or not, maps to one column of this entity's own table by the naming
     * rule, such as org.id to forgid, and is stored under that same flat key; the platform instead
     * resolves dotted paths through referenced entities.
     */
    public DynamicObjectCollection queryOriginalCollection(String selectProperties, QFilter[] filters) {
        Set<String> properties = new LinkedHashSet<>();
        properties.add("id");
        for (String property : selectProperties.split(",")) {
            properties.add(property.trim());
        }
        List<String> columns = new ArrayList<>();
        for (String property : properties) {
            columns.add(type.getColumnName(property));
        }
        List<Object> params = new ArrayList<>();
        String where = where(filters, params);
        DataSet dataSet = DB.queryDataSet("select " + String.join(",", columns) + " from " + type.getTableName()
            + where + " order by fid", params.toArray());
        DynamicObjectCollection result = new DynamicObjectCollection();
        while (dataSet.hasNext()) {
            Row row = dataSet.next();
            DynamicObject dataEntity = new DynamicObject(type);
            for (String property : properties) {
                dataEntity.set(property, row.get(type.getColumnName(property)));
            }
            result.add(dataEntity);
        }
        return result;
    }

    public DynamicObject queryOne(String selectProperties, Object id) {
        DynamicObject[] result = query(selectProperties, new QFilter[]{new QFilter("id", "=", id)});
        return result.length == 0 ? null : result[0];
    }

    public int count(QFilter[] filters) {
        List<Object> params = new ArrayList<>();
        String where = where(filters, params);
        DataSet dataSet = DB.queryDataSet("select count(*) num from " + type.getTableName() + where, params.toArray());
        return dataSet.next().getInteger("num");
    }

    public void update(DynamicObject[] dataEntities) {
        SaveServiceHelper.update(dataEntities);
    }

    public void updateOne(DynamicObject dataEntity) {
        update(new DynamicObject[]{dataEntity});
    }

    private String where(QFilter[] filters, List<Object> params) {
        List<String> conditions = new ArrayList<>();
        for (QFilter filter : filters) {
            conditions.add(filter.toSql(type, params));
        }
        return conditions.isEmpty() ? "" : " where " + String.join(" and ", conditions);
    }
}
