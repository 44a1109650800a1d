/*
 * Builds IN-list placeholders and passes SQL with its parameters straight to DB.queryDataSet.
 */
package kd.swc.hcdm.business;

import java.util.Collections;

import kd.bos.algo.DataSet;
import kd.bos.db.DB;

/**
 * @Description 薪酬标准数据库查询工具
 */
public class HCDMDbHelper {

    /**
     * @Description 生成 n 个参数占位符: (?,?,…)
     */
    public static String getFidHolder(int size) {
        // Size 3 gives "(?,?,?)"; size 0 gives "()".
        return "(" + String.join(",", Collections.nCopies(size, "?")) + ")";
    }

    public static DataSet queryDataSet(String sql, Object[] params) {
        return DB.queryDataSet(sql, params);
    }
}
