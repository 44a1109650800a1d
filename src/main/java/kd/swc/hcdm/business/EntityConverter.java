/*
 * Copies a salary standard's model into the SalaryStandardEntryData that validators read: the rank
 * flag, the identities of the item, grade and rank entries, and the data rows with their min,
 * middle and max.
 */
package kd.swc.hcdm.business;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardEntryData;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardEntryData.DataRow;

/**
 * 薪酬标准数据包与校验实体的转换
 */
public class EntityConverter {

    /**
     * @param includeEmptyData 为 false 时，跳过最小值、中间值、最大值均为空的标准数据行
     */
    public static SalaryStandardEntryData fetchEntityFromModel(DynamicObject model, boolean includeEmptyData) {
        SalaryStandardEntryData entryData = new SalaryStandardEntryData();
        entryData.setUseSalaryRank(model.getBoolean("isusesalaryrank"));
        addIdentities(entryData.getItems(), model, "salarystditem", "itemidentity");
        addIdentities(entryData.getGrades(), model, "salarygrade", "gradeidentity");
        addIdentities(entryData.getRanks(), model, "salaryrank", "rankidentity");
        // Rows are numbered by position in salarystddata, skipped ones included, from 1. With rows
        // [{}, {min 1}, {min 9, max 1}] and includeEmptyData false, the first row is dropped and
        // the others keep numbers 2 and 3.
        int rowIndex = 0;
        for (DynamicObject data : model.getDynamicObjectCollection("salarystddata")) {
            rowIndex++;
            DataRow row = new DataRow(rowIndex, data.getBigDecimal("min"), data.getBigDecimal("middle"),
                data.getBigDecimal("max"));
            if (includeEmptyData || row.getMin() != null || row.getMiddle() != null || row.getMax() != null) {
                entryData.getDataRows().add(row);
            }
        }
        return entryData;
    }

    private static void addIdentities(List<Long> identities, DynamicObject model, String entryKey, String identityKey) {
        for (DynamicObject entry : model.getDynamicObjectCollection(entryKey)) {
            identities.add(entry.getLong(identityKey));
        }
    }
}
