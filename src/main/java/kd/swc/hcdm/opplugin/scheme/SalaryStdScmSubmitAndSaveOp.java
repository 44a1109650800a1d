/*
 * Operation plugin for submitting and saving a salary-standard scheme. It asks the framework to
 * load the scheme header, its coefficient table, its effective dates and the salary standard on
 * each entryentity row. It then registers SalaryStdScmSubmitAndSaveValidator, which checks those
 * dates against coefficient and standard history.
 */
package kd.swc.hcdm.opplugin.scheme;

import java.util.List;

import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.swc.hcdm.opplugin.validator.scheme.SalaryStdScmSubmitAndSaveValidator;

/**
 * 薪酬标准方案：提交 保存
 */
public class SalaryStdScmSubmitAndSaveOp extends AbstractOperationServicePlugIn {

    @Override
    public void onPreparePropertys(final PreparePropertysEventArgs e) {
        final List<String> fieldKeys = e.getFieldKeys();
        fieldKeys.add("id");
        fieldKeys.add("name");
        fieldKeys.add("coefficienttab.id");
        fieldKeys.add("coefficienttab.name");
        fieldKeys.add("bsed");
        fieldKeys.add("bsled");
        fieldKeys.add("entryentity");
        fieldKeys.add("salarystandard.id");
    }

    @Override
    public void onAddValidators(final AddValidatorsEventArgs e) {
        e.addValidator(new SalaryStdScmSubmitAndSaveValidator());
    }

}
