/*
 * Submit and save validator for salary-standard schemes. It checks each scheme's effective period
 * against the version history of its coefficient table's coefficients and of the salary standards
 * in its entryentity rows. A first pass over the packages gathers scheme numbers, standard ids and
 * names, and coefficient table ids. Batched helper queries then load coefficient and standard
 * history, grouped by string keys. A second pass, keyed by scheme number, raises fatal errors,
 * treating a missing end date as defaultDate.
 */
package kd.swc.hcdm.opplugin.validator.scheme;

import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.swc.hcdm.business.salarystandardscm.SalaryStandardScmHelper;
import kd.swc.hsbp.common.util.SWCDateTimeUtils;

/**
 * 薪酬标准方案：提交 保存
 */
public class SalaryStdScmSubmitAndSaveValidator extends AbstractValidator {

    private static final Log LOGGER = LogFactory.getLog(SalaryStdScmSubmitAndSaveValidator.class);

    /**
     * End date used for schemes whose bsled is empty. If parsing fails, the error is only logged
     * and this field stays null.
     */
    private static Date defaultDate;

    static {
        try {
            defaultDate = SWCDateTimeUtils.parseDate("2199-12-31");
        } catch (ParseException e) {
            LOGGER.error("时间转换出错：" + e.getMessage());
        }
    }

    @Override
    public void validate() {
        ExtendedDataEntity[] dataEntities = this.getDataEntities();

        Map<String, ExtendedDataEntity> scmEntityMap = new HashMap<>(dataEntities.length);
        Map<String, List<Long>> scmStdIdMap = new HashMap<>(16);
        Set<Long> coefTabIdSet = new HashSet<>(dataEntities.length);
        Set<Long> salaryStdIdSet = new HashSet<>(16);
        Map<Long, String> stdNameMap = new HashMap<>(16);

        for (ExtendedDataEntity dataEntity : dataEntities) {
            String number = dataEntity.getDataEntity().getString("number");
            long coefTabId = dataEntity.getDataEntity().getLong("coefficienttab.id");

            DynamicObjectCollection collection = dataEntity.getDataEntity().getDynamicObjectCollection("entryentity");

            for (DynamicObject dynamicObject : collection) {
                long stdId = dynamicObject.getLong("salarystandard.id");
                String stdName = dynamicObject.getString("salarystandard.name");

                salaryStdIdSet.add(stdId);
                stdNameMap.put(stdId, stdName);

                // The list is created when absent or empty and appended to otherwise; putting the
                // same list back is harmless. Packages that share a number pool their standard ids
                // under one key.
                List<Long> list = scmStdIdMap.get(number);
                if (null != list && !list.isEmpty()) {
                    list.add(stdId);
                    scmStdIdMap.put(number, list);
                } else {
                    list = new ArrayList<>();
                    list.add(stdId);
                    scmStdIdMap.put(number, list);
                }
            }

            // Ids of zero or less are left out, so no coefficient query runs when no scheme has a
            // table set.
            if (coefTabId > 0) {
                coefTabIdSet.add(coefTabId);
            }

            // A later package with the same number replaces an earlier one, so only the last of
            // them is checked in the second pass.
            scmEntityMap.put(number, dataEntity);
        }

        Map<String, List<DynamicObject>> coeffTabIdMap = new HashMap<>(16);
        Map<String, String> coefficientNameMap = new HashMap<>(16);
        // Coefficients are looked up by table, then their history by coefficient id. The history
        // is grouped by table id for lookup per scheme, and the latest name per coefficient id
        // feeds the error messages.
        if (!coefTabIdSet.isEmpty()) {
            DynamicObjectCollection coefDyObj = SalaryStandardScmHelper.queryCoefByTabId(coefTabIdSet);
            Set<Long> coefIds = SalaryStandardScmHelper.getCoefIds(coefDyObj);
            DynamicObjectCollection coefHisDyObjs = SalaryStandardScmHelper.queryCoefHisInfoByIds(coefIds);
            coeffTabIdMap = SalaryStandardScmHelper.groupByCoeffTabId(coefHisDyObjs);
            coefficientNameMap = SalaryStandardScmHelper.getLastVersionIdNameMap(coefHisDyObjs);
        }

        DynamicObjectCollection stdHisDyObjs = SalaryStandardScmHelper.queryDateInStdHisById(salaryStdIdSet);
        Map<String, List<DynamicObject>> stdHisByBo = SalaryStandardScmHelper.groupByBo(stdHisDyObjs);

        Iterator<Map.Entry<String, ExtendedDataEntity>> scmIterator = scmEntityMap.entrySet().iterator();
        while (scmIterator.hasNext()) {
            Map.Entry<String, ExtendedDataEntity> scmEntityEntry = scmIterator.next();
            String scmNumber = scmEntityEntry.getKey();
            ExtendedDataEntity scmEntity = scmEntityEntry.getValue();
            DynamicObject dataEntity = scmEntity.getDataEntity();
            String scmName = dataEntity.getString("name");
            String coefTabName = dataEntity.getString("coefficienttab.name");
            Date bsed = dataEntity.getDate("bsed");
            Date tempbrled = dataEntity.getDate("bsled");
            // Example: a scheme with bsed set and bsled empty is compared up to defaultDate.
            Date bsled = null != tempbrled ? tempbrled : defaultDate;

            // The id is read as a string because coeffTabIdMap uses string keys.
            String coefTabId = dataEntity.getString("coefficienttab.id");
            Set<Long> errorCoefSet = new HashSet<>(16);
            int coefNum=0;
            if (null != coefTabId) {
                List<DynamicObject> coefHisdyObjList = coeffTabIdMap.get(coefTabId);
                long latestcoefnum = scmEntity.getDataEntity().getLong("coefficienttab.latestcoefnum");
                // A zero latestcoefnum and a table with no history are both handled by the fatal
                // "no usable coefficient" error below.
                if (latestcoefnum != 0  && coefHisdyObjList != null) {
                    Map<String, List<DynamicObject>> coefMap = SalaryStandardScmHelper.groupByBo(coefHisdyObjList);
                    // coefNum counts the distinct coefficients. Each one is tested separately, and
                    // its id is recorded when isCovered returns false.
                    coefNum=coefMap.size();
                    Iterator<Map.Entry<String, List<DynamicObject>>> boIterator = coefMap.entrySet().iterator();
                    while (boIterator.hasNext()) {
                        Map.Entry<String, List<DynamicObject>> boEntry = boIterator.next();
                        List<DynamicObject> boDyObjList = boEntry.getValue();
                        boolean iscovered = isCovered(bsed, bsled, boDyObjList);
                        if (!iscovered) {
                            errorCoefSet.add(Long.parseLong(boEntry.getKey()));
                        }
                    }
                } else {
                    String errorPattern = ResManager.loadKDString("薪酬标准方案设置中所选的【{0}】无可用系数。",
                            "SalaryStdScmSubmitAndSaveValidator_2", "swc-hcdm-opplugin",
                            new Object[]{});
                    String errorMsg = MessageFormat.format(errorPattern, coefTabName);
                    this.addFatalErrorMessage(scmEntity, errorMsg);
                }
            }

            // The scheme fails only when every coefficient fails. With 3 coefficients of which 2
            // fail, no error is raised; if all 3 fail, three messages are added, one per
            // coefficient. errorCoefSet is only filled inside the branch above, so the
            // no-coefficient path never reaches this message.
            if (!errorCoefSet.isEmpty() && errorCoefSet.size() == coefNum) {
                String pattern = ResManager.loadKDString("【{0}】生失效日期与【{1}】中【{2}】生失效日期不重叠，请重新设置。",
                        "SalaryStdScmSubmitAndSaveValidator_0", "swc-hcdm-opplugin",
                        new Object[]{});
                for (Long coefId : errorCoefSet) {
                    String content = MessageFormat.format(pattern, scmName, coefTabName,
                            coefficientNameMap.get(String.valueOf(coefId)));
                    this.addFatalErrorMessage(scmEntity, content);
                }
            }

            Set<Long> errorStdSet = new HashSet<>(16);
            List<Long> stdIdList = scmStdIdMap.get(scmNumber);
            if (stdIdList != null) {
                // Unlike coefficients, each standard is judged on its own. A standard with no
                // history at all, or whose history fails isCovered, adds one message naming it.
                for (Long stdId : stdIdList) {
                    List<DynamicObject> dynamicObjectList = stdHisByBo.get(String.valueOf(stdId));

                    if (null == dynamicObjectList) {
                        errorStdSet.add(stdId);
                    } else {
                        boolean iscovered = isCovered(bsed, bsled, dynamicObjectList);
                        if (!iscovered) {
                            errorStdSet.add(stdId);
                        }
                    }
                }
            }

            if (!errorStdSet.isEmpty()) {
                String pattern = ResManager.loadKDString("【{0}】生失效日期与【{1}】生失效日期不重叠，请重新设置。",
                        "SalaryStdScmSubmitAndSaveValidator_1", "swc-hcdm-opplugin",
                        new Object[]{});
                for (Long stdId : errorStdSet) {
                    String content = MessageFormat.format(pattern, scmName, stdNameMap.get(stdId));
                    this.addFatalErrorMessage(scmEntity, content);
                }
            }
        }
    }

    /**
     * Returns true as soon as SalaryStandardScmHelper.checkDateCovered returns false for one
     * version record, so a single such version is enough. An empty list returns false.
     */
    private boolean isCovered(Date bsed, Date bsled, List<DynamicObject> datas) {
        for (DynamicObject data : datas) {
            Date dataBred = data.getDate("bsed");
            Date dataBrled = data.getDate("bsled");
            if (!SalaryStandardScmHelper.checkDateCovered(bsed, bsled, dataBred, dataBrled)) {
                return true;
            }
        }
        return false;
    }
}
