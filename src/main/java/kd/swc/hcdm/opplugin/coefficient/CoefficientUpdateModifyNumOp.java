/*
 * Refreshes hasmodifyingcoef on each coefficient table referenced by the operation's coefficients
 * once the transaction ends, one table at a time. For every distinct table id, updateTable counts
 * the audited, enabled coefficients whose ismodify is true. It then reads the table's stored flag
 * and writes the table only when the two values differ. Each table therefore costs a count, a read
 * and at most one write.
 */
package kd.swc.hcdm.opplugin.coefficient;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.bos.orm.query.QFilter;
import kd.swc.hsbp.business.servicehelper.SWCDataServiceHelper;

/**
 * @Description 更新基础表中的 `是否存在修改中的系数` 字段
 */
public class CoefficientUpdateModifyNumOp extends AbstractOperationServicePlugIn {

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e) {
        List<String> fieldKeys = e.getFieldKeys();
        fieldKeys.add("coefficienttab.id");
    }

    @Override
    public void endOperationTransaction(EndOperationTransactionArgs e) {
        DynamicObject[] dataEntities = e.getDataEntities();
        Set<Long> tableIdSet = new HashSet<Long>(dataEntities.length);
        for (DynamicObject dataEntity : dataEntities) {
            tableIdSet.add(dataEntity.getLong("coefficienttab.id"));
        }
        // Each table is handled on its own, so the number of database round trips grows with the
        // number of distinct tables.
        for (Long tableId : tableIdSet) {
            updateTable(tableId);
        }
    }

    /**
     * @Description 更新 基础表中的字段
     */
    private void updateTable(Long tableId) {

        // 当前基础表中 包含修改的系数的数量
        SWCDataServiceHelper coeHelper = new SWCDataServiceHelper("hcdm_coefficient");
        QFilter idFilter = new QFilter("coefficienttab.id", "=", tableId);
        QFilter sFilter = new QFilter("status", "=", "C");
        QFilter eFilter = new QFilter("enable", "=", "1");
        QFilter modifyFilter = new QFilter("ismodify", "=", Boolean.TRUE);
        QFilter[] filters = new QFilter[] { idFilter, sFilter, eFilter, modifyFilter };
        int count = coeHelper.count(filters);
        // Any positive count means the table has a coefficient being modified; a count of 0 gives
        // false, and 3 gives true.
        Boolean hasModifyingCoeff = count > 0;

        // 查询基础表当前的字段值
        SWCDataServiceHelper helper = new SWCDataServiceHelper("hcdm_coefficienttab");
        DynamicObject tabObj = helper.queryOne("hasmodifyingcoef", tableId);
        // XOR of the two flags is true only when they differ, so an unchanged flag causes no
        // write.
        boolean oldHasModifyingCoeff = tabObj.getBoolean("hasmodifyingcoef");
        // 新旧两个值不一样时更新
        if(oldHasModifyingCoeff ^ hasModifyingCoeff){
            tabObj.set("hasmodifyingcoef", hasModifyingCoeff);
            helper.updateOne(tabObj);
        }

    }
}
