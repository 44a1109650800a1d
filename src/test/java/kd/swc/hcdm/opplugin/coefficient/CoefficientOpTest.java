/*
 * Runs the coefficient operation plug-ins against a fresh in-memory database per test. Each test
 * checks either the printed lines or the table rows left behind.
 */
package kd.swc.hcdm.opplugin.coefficient;

import static java.util.Arrays.asList;
import static kd.swc.hcdm.opplugin.TestDb.rows;
import static kd.swc.hcdm.opplugin.TestDb.run;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import kd.swc.hcdm.opplugin.TestDb;

public class CoefficientOpTest {

    /**
     * Id, modifying flag and latest count per table, such as "1|0|null" for table 1 as inserted.
     */
    private static final String TABS = "select fid, fhasmodifyingcoef, flatestcoefnum from t_hcdm_coefficienttab order by fid";

    /**
     * Tables: 1 audited and enabled, 2 not audited, 3 not enabled, 4 audited and enabled without
     * counted coefficients. Table 1 has two audited, enabled coefficients (one being modified) and a
     * third, not audited, being modified; table 4 has one disabled coefficient being modified.
     */
    @Before
    public void createDb() throws Exception {
        TestDb.create(
            "insert into t_hcdm_coefficienttab values (1, 'Tab A', 'C', '1', '0', null)",
            "insert into t_hcdm_coefficienttab values (2, 'Tab B', 'A', '1', '0', null)",
            "insert into t_hcdm_coefficienttab values (3, 'Tab C', 'C', '0', '0', null)",
            "insert into t_hcdm_coefficienttab values (4, 'Tab D', 'C', '1', '1', 7)",
            "insert into t_hcdm_coefficient values (11, 11, 'Coef 1', 1, 'C', '1', '1', '1', '2024-01-01', '2024-12-31')",
            "insert into t_hcdm_coefficient values (12, 12, 'Coef 2', 1, 'C', '1', '0', '1', '2024-01-01', '2024-12-31')",
            "insert into t_hcdm_coefficient values (13, 13, 'Coef 3', 1, 'A', '1', '1', '1', '2024-01-01', '2024-12-31')",
            "insert into t_hcdm_coefficient values (41, 41, 'Coef 4', 4, 'C', '0', '1', '1', '2024-01-01', '2024-12-31')");
    }

    @Test
    public void submitRefusesOnlyCoefficientsOfTablesNotAuditedOrNotEnabled() throws Exception {
        String error = "FatalError: 只可对数据状态为已审核且使用状态为启用的【薪酬标准系数表】添加系数。";
        // Index 1 (table 2, unaudited) and index 2 (table 3, disabled) are refused. Index 4 names
        // table 9, which does not exist, and still passes, so 3 pass.
        assertEquals(asList("[1] " + error, "[2] " + error, "entities: 5, passed: 3, failed: 2"),
            run("coefficient.CoefficientSubmitAndSaveOp", "[{'coefficienttab': {'id': 1}}, {'coefficienttab': {'id': 2}},"
                + " {'coefficienttab': {'id': 3}}, {'coefficienttab': {'id': 1}}, {'coefficienttab': {'id': 9}}]"));
    }

    @Test
    public void unAuditRefusesTablesThatHaveCoefficientsNamingThem() throws Exception {
        // Only table 4 is refused, because coefficient 41 names it even though that coefficient is
        // disabled. Tables 3 and 2 have no coefficients.
        assertEquals(asList("[1] FatalError: 【薪酬标准系数表-Tab D】已关联系数，无法反审核。", "entities: 3, passed: 2, failed: 1"),
            run("coefficient.CoefficientTabUnAuditOp",
                "[{'id': 3, 'name': 'Tab C'}, {'id': 4, 'name': 'Tab D'}, {'id': 2, 'name': 'Tab B'}]"));
    }

    @Test
    public void calLatestNumCountsAuditedEnabledCoefficients() throws Exception {
        // The second entity names its table by the flat key 'coefficienttab.id' and must count
        // like the nested form.
        run("coefficient.CoefficientCalLatestNumOp",
            "[{'coefficienttab': {'id': 1}}, {'coefficienttab.id': 1}, {'coefficienttab': {'id': 4}}]");
        // Table 1 counts 11 and 12 but not unaudited 13, and its flag becomes 1 since 11 is being
        // modified. Table 4 drops from 7 to 0 and from flag 1 to 0, as 41 is disabled.
        assertEquals(asList("1|1|2", "2|0|null", "3|0|null", "4|0|0"), rows(TABS));
    }

    @Test
    public void hasModifyWritesOnlyTheFlag() throws Exception {
        run("coefficient.CoefficientHasModifyOp", "[{'coefficienttab': {'id': 1}}, {'coefficienttab': {'id': 4}}]");
        // The fifth column goes 0 to 1 for table 1 and 1 to 0 for table 4, while table 4's count
        // of 7 stays.
        assertEquals(asList("1|Tab A|C|1|1|null", "4|Tab D|C|1|0|7"),
            rows("select * from t_hcdm_coefficienttab where fid in (1, 4) order by fid"));
    }

    @Test
    public void updateModifyNumChangesTheFlagOfCountedCoefficients() throws Exception {
        run("coefficient.CoefficientUpdateModifyNumOp", "[{'coefficienttab': {'id': 1}}, {'coefficienttab': {'id': 4}}]");
        // The flags end as after hasModify, and the counts stay as inserted.
        assertEquals(asList("1|1|null", "2|0|null", "3|0|null", "4|0|7"), rows(TABS));
    }
}
