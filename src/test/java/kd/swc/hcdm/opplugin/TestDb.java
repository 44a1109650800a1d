package kd.swc.hcdm.opplugin;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.h2.tools.RunScript;

import kd.swc.hcdm.example.OperationRunner;

/** An in-memory database built from the shipped schema, and the runner on it. */
public class TestDb {

    private static int count;

    /** Creates a new database with the given statements run on it, and points db.url at it. */
    public static void create(String... statements) throws Exception {
        String url = "jdbc:h2:mem:test" + (++count) + ";DB_CLOSE_DELAY=-1";
        System.setProperty("db.url", url);
        try (Connection con = DriverManager.getConnection(url); Statement statement = con.createStatement()) {
            RunScript.execute(con, new InputStreamReader(TestDb.class.getResourceAsStream("/schema.sql"),
                StandardCharsets.UTF_8));
            for (String sql : statements) {
                statement.execute(sql);
            }
        }
    }

    /** The rows of a query, each as its values joined by "|". */
    public static List<String> rows(String sql) throws Exception {
        List<String> rows = new ArrayList<>();
        try (Connection con = DriverManager.getConnection(System.getProperty("db.url"));
                ResultSet rs = con.createStatement().executeQuery(sql)) {
            while (rs.next()) {
                List<String> values = new ArrayList<>();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    values.add(String.valueOf(rs.getObject(i)).trim());
                }
                rows.add(String.join("|", values));
            }
        }
        return rows;
    }

    /** Runs an operation plug-in of kd.swc.hcdm.opplugin on a JSON array (single quotes allowed). */
    public static List<String> run(String plugIn, String json) throws Exception {
        return OperationRunner.run("kd.swc.hcdm.opplugin." + plugIn, json);
    }
}
