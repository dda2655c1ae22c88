/*
 * Base for objects that write or delete one domain type's data in the ActiveAndroid database.
 * Subclasses implement persist and delete. getEntities turns a common object into entity models
 * through the converter registered for that object's payload domain type.
 * persistModelsWithTransaction saves a model array inside a single transaction.
 */
package com.dratetro.avidcentral.framework.data.provider.persistence;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.command.Command;
import com.dratetro.avidcentral.framework.data.provider.database.CommonObjectConverterResolver;
import com.dratetro.avidcentral.framework.plugin.data.CommonObjectConverter;
import com.dratetro.avidcentral.framework.util.Ln;

import java.util.Map;

public abstract class DataPersister<TYPE> {

    private static final String TAG = "{DataPersister}";

    private DomainType domainType;

    private IntentPayload intentPayload;

    public DomainType getDomainType() {
        return domainType;
    }

    public void setDomainType(DomainType domainType) {
        this.domainType = domainType;
    }

    public void setIntentPayload(IntentPayload intentPayload) {
        this.intentPayload = intentPayload;
    }

    public IntentPayload getIntentPayload() {
        return intentPayload;
    }

    public abstract void persist(Command command,CommonObject<TYPE> data) throws Exception;
    public abstract void delete(Command command,CommonObject<TYPE> data) throws Exception;

    protected Model[] getEntities(IntentPayload intentPayload,Map<String,Object> params,CommonObject<TYPE> data){
        CommonObjectConverterResolver converterResolver = CommonObjectConverterResolver.getInstance();
        // The converter is chosen by the data's own payload domain type, not by the intentPayload
        // parameter or the domainType field. An unregistered type makes resolveConverter throw.
        CommonObjectConverter<TYPE> converter = converterResolver.resolveConverter(data.getIntentPayload().getDomainType());
        return converter.convertToEntity(intentPayload,params,data);
    }

    public void persistModelsWithTransaction(Model[] model){
        // endTransaction runs in finally. If any save throws, setTransactionSuccessful is skipped
        // and the transaction is rolled back, so none of the batch stays written.
        try{
            ActiveAndroid.beginTransaction();
            persistModels(model);
            ActiveAndroid.setTransactionSuccessful();
        }finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Called directly, without a surrounding transaction, each save stands alone; an exception
     * partway leaves the earlier models written.
     */
    public void persistModels(Model[] models){
        Ln.d("%s persistModel<BEGIN>: models=[%s]",TAG,models);
        for(Model modelItem : models){
            Ln.d("%s persistModel<SAVING>: model=[%s]",TAG,modelItem);
            modelItem.save();
        }
        Ln.d("%s persistModel<END>",TAG);
    }
}
