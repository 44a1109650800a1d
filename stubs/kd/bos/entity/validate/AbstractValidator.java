// Stand-in for the host platform's AbstractValidator: keeps each message on its data entity.
package kd.bos.entity.validate;

import kd.bos.entity.ExtendedDataEntity;

public abstract class AbstractValidator {

    private ExtendedDataEntity[] dataEntities;

    public abstract void validate();

    public ExtendedDataEntity[] getDataEntities() {
        return dataEntities;
    }

    public void setDataEntities(ExtendedDataEntity[] dataEntities) {
        this.dataEntities = dataEntities;
    }

    public void addMessage(ExtendedDataEntity dataEntity, String message, ErrorLevel level) {
        dataEntity.addMessage(message, level);
    }

    public void addFatalErrorMessage(ExtendedDataEntity dataEntity, String message) {
        addMessage(dataEntity, message, ErrorLevel.FatalError);
    }
}
