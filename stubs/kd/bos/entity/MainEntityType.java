// Stand-in for the host platform's entity metadata: entity hcdm_x is stored in table t_hcdm_x,
// property p in column fp and ref.id in column frefid.
package kd.bos.entity;

public class MainEntityType {

    private final String name;

    public MainEntityType(String name) {
        this.name = name;
    }

    public String getTableName() {
        return "t_" + name;
    }

    public String getColumnName(String property) {
        return "f" + property.replace(".", "");
    }
}
