/*
 * Operation plugin for the common salary-standard operation. It widens the set of fields loaded
 * into each data package and registers SalaryStandardCommonValidator. That validator reads these
 * fields when it converts a package into a salary-standard entry and runs its validator tree.
 */
package kd.swc.hcdm.opplugin.salarystandard;

import java.util.List;

import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.swc.hcdm.opplugin.validator.salarystandard.SalaryStandardCommonValidator;
import kd.swc.hsbp.opplugin.web.SWCDataBaseOp;

/**
 * 薪酬标准通用标准操作插件
 */
public class SalaryStandardCommonOp extends SWCDataBaseOp {

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e) {
        // Keys added to this list are loaded into the data packages handed to the validator. A
        // field dropped here may be absent when EntityConverter builds the entry data from the
        // package.
        List<String> fieldKeys = e.getFieldKeys();
        fieldKeys.add("isusesalaryrank");
        fieldKeys.add("isusesalarycount");
        fieldKeys.add("salarycountamount");
        fieldKeys.add("jobscm");
        fieldKeys.add("calcmethod");
        //薪酬项目
        fieldKeys.add("salarystditem");
        fieldKeys.add("itemidentity");
        fieldKeys.add("salaryitem");
        fieldKeys.add("itemindex");
        fieldKeys.add("salarystdtype");
        fieldKeys.add("itemlabel");
        fieldKeys.add("itemisusesalaryrank");
        fieldKeys.add("itemisusesalarycount");
        fieldKeys.add("salarygrade");
        fieldKeys.add("gradeidentity");
        fieldKeys.add("gradeindex");
        fieldKeys.add("gradename");
        fieldKeys.add("salaryrank");
        fieldKeys.add("rankidentity");
        fieldKeys.add("rankindex");
        fieldKeys.add("rankname");
        fieldKeys.add("ranklabel");
        fieldKeys.add("rankisuserset");
        fieldKeys.add("rankissyspreset");
        fieldKeys.add("intervalps");
        fieldKeys.add("contrastps");
        fieldKeys.add("pscontrastpropconf");
        fieldKeys.add("pspropindex");
        fieldKeys.add("contrastdata");
        fieldKeys.add("contrastidentity");
        fieldKeys.add("contrastparentidentity");
        fieldKeys.add("contrastpropconf");
        fieldKeys.add("contrastpropvalue");
        fieldKeys.add("rowindex");
        fieldKeys.add("subindex");
        fieldKeys.add("contrastproplabel");
        fieldKeys.add("salarystddata");
        fieldKeys.add("salarystditemid");
        fieldKeys.add("salarydatagrade");
        fieldKeys.add("salarydatarank");
        fieldKeys.add("salarycount");
        fieldKeys.add("min");
        fieldKeys.add("middle");
        fieldKeys.add("max");
    }

    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {
        // A new validator instance is added on each call. It performs all the salary-standard
        // checks, so this plugin itself only prepares data and wires the validator in.
        e.addValidator(new SalaryStandardCommonValidator());
    }

    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs e) {
    }

}
