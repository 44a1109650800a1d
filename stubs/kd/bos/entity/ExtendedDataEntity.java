// Stand-in for the host platform's ExtendedDataEntity: a data entity and the validation messages it got.
package kd.bos.entity;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.validate.ErrorLevel;

public class ExtendedDataEntity {

    private final DynamicObject dataEntity;

    private final List<String> messages = new ArrayList<>();

    public ExtendedDataEntity(DynamicObject dataEntity) {
        this.dataEntity = dataEntity;
    }

    public DynamicObject getDataEntity() {
        return dataEntity;
    }

    public void addMessage(String message, ErrorLevel level) {
        messages.add(level + ": " + message);
    }

    /** Each message with its level in front. */
    public List<String> getMessages() {
        return messages;
    }
}
