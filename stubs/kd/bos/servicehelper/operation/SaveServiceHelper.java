// Stand-in for the host platform's SaveServiceHelper: writes the properties present on each object, by its id.
package kd.bos.servicehelper.operation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.entity.MainEntityType;

public class SaveServiceHelper {

    public static void update(DynamicObject[] dataEntities) {
        // Each value but id becomes a column; entry collections aren't saved as rows, unlike the
        // platform.
        for (DynamicObject dataEntity : dataEntities) {
            MainEntityType type = dataEntity.getDataEntityType();
            List<String> sets = new ArrayList<>();
            List<Object> params = new ArrayList<>();
            for (Map.Entry<String, Object> value : dataEntity.getValues().entrySet()) {
                if (!"id".equals(value.getKey())) {
                    sets.add(type.getColumnName(value.getKey()) + " = ?");
                    params.add(value.getValue());
                }
            }
            params.add(dataEntity.get("id"));
            DB.update("update " + type.getTableName() + " set " + String.join(", ", sets) + " where fid = ?",
                params.toArray());
        }
    }
}
