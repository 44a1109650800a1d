/*
 * Operation plugin for un-auditing coefficient tables. It makes sure id and name are loaded on
 * each table and registers CoefficientTabUnAuditValidator to check the tables before the operation
 * goes ahead.
 */
package kd.swc.hcdm.opplugin.coefficient;

import java.util.List;

import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.swc.hcdm.opplugin.validator.coefficient.CoefficientTabUnAuditValidator;

/**
 * @Description 系数表反审核操作插件
 */
public class CoefficientTabUnAuditOp extends AbstractOperationServicePlugIn {

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e) {
        List<String> fieldKeys = e.getFieldKeys();
        fieldKeys.add("id");
        fieldKeys.add("name");
    }

    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {
        e.addValidator(new CoefficientTabUnAuditValidator());
    }
}
