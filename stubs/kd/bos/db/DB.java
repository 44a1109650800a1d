// Stand-in for the host platform's database access: plain JDBC to the URL in the system property db.url.
package kd.bos.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kd.bos.algo.DataSet;

public class DB {

    public static DataSet queryDataSet(String sql, Object[] params) {
        try (Connection con = getConnection(); PreparedStatement ps = prepare(con, sql, params);
                ResultSet rs = ps.executeQuery()) {
            ResultSetMetaData meta = rs.getMetaData();
            List<Map<String, Object>> rows = new ArrayList<>();
            while (rs.next()) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    row.put(meta.getColumnLabel(i).toLowerCase(Locale.ROOT), rs.getObject(i));
                }
                rows.add(row);
            }
            return new DataSet(rows);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Each call opens its own auto-commit connection, so a failure in a later step undoes nothing
     * here, unlike an operation transaction on the platform, which rolls back its updates.
     */
    public static int update(String sql, Object[] params) {
        try (Connection con = getConnection(); PreparedStatement ps = prepare(con, sql, params)) {
            return ps.executeUpdate();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Connection getConnection() throws SQLException {
        return DriverManager.getConnection(System.getProperty("db.url"));
    }

    private static PreparedStatement prepare(Connection con, String sql, Object[] params) throws SQLException {
        PreparedStatement ps = con.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            Object param = params[i];
            // two-state fields are stored as '1'/'0'
            if (param instanceof Boolean) {
                param = (Boolean) param ? "1" : "0";
            }
            ps.setObject(i + 1, param);
        }
        return ps;
    }
}
