// Stand-in for the host platform's metadata cache: every entity is known by its name.
package kd.bos.entity;

public class EntityMetadataCache {

    public static MainEntityType getDataEntityType(String entityName) {
        return new MainEntityType(entityName);
    }
}
